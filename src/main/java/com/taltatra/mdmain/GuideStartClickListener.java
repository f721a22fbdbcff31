/*
 * Forwards a click on the guide fragment's start control to the fragment's clickListener. When no
 * listener is set, the click does nothing.
 */
package com.taltatra.mdmain;

import android.view.View;

class GuideStartClickListener implements View.OnClickListener {
    final MainActivity.GuideFragment guideFragment;

    GuideStartClickListener(MainActivity.GuideFragment guideFragment) {
        this.guideFragment = guideFragment;
    }

    @Override
    public void onClick(View v) {
        if (guideFragment.clickListener != null) {
            guideFragment.clickListener.onClick(v);
        }
    }
}
