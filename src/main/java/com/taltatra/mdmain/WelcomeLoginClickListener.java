/*
 * Opens LoginActivity for a result with request code 0. The welcome screen's fromSource is passed
 * as the "from" extra.
 */
package com.taltatra.mdmain;

import android.content.Intent;
import android.view.View;

import com.taltatra.mdmine.activity.login.LoginActivity;

class WelcomeLoginClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomeLoginClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from", activity.fromSource);
        activity.startActivityForResult(intent, 0);
    }
}
