/*
 * Closes the ChuliActivity it was built with on click, by calling finish on it directly.
 */
package com.taltatra.mdmeasure;

import android.view.View;

class FinishClickListener implements View.OnClickListener  {
    private final ChuliActivity activity;

    FinishClickListener(ChuliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
