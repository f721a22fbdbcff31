package com.taltatra.mdmeasure;

import android.content.Intent;
import android.view.View;

class BleHomeClickListener implements View.OnClickListener {
    final BleTestActivity activity;

    BleHomeClickListener(BleTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Intent targets a fragment class, not an activity.
        Intent intent=new Intent(activity,MsHomeFragment.class);
        activity.startActivity(intent);
    }
}
