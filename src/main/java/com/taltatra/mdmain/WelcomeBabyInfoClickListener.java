/*
 * Opens CompleteBabyInforActivity for a result with request code 0. The welcome screen's
 * fromSource is passed as the "from" extra.
 */
package com.taltatra.mdmain;

import android.content.Intent;
import android.view.View;

import com.taltatra.mdmine.activity.login.CompleteBabyInforActivity;

class WelcomeBabyInfoClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomeBabyInfoClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CompleteBabyInforActivity.class);
        intent.putExtra("from", activity.fromSource);
        activity.startActivityForResult(intent, 0);
    }
}
