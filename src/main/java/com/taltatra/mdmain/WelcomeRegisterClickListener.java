/*
 * Opens RegisterActivity for a result with request code 0. The welcome screen's fromSource is
 * passed as the "from" extra.
 */
package com.taltatra.mdmain;

import android.content.Intent;
import android.view.View;

import com.taltatra.mdmine.activity.login.RegisterActivity;

class WelcomeRegisterClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomeRegisterClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("from", activity.fromSource);
        activity.startActivityForResult(intent, 0);
    }
}
