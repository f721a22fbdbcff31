/*
 * Starts the HotDeal screen when the view is clicked, launching from the adapter's context, which
 * is cast to Activity and so must be one.
 */
package com.taltatra.mdmeasure.View;

import android.app.Activity;
import android.view.View;

import com.taltatra.rhbase.constant.IntentAction;
import com.taltatra.rhbase.utils.IntentUtil;

class HotDealLaunchListener implements View.OnClickListener{
    final AdapterView2 adapterView;

    HotDealLaunchListener(AdapterView2 adapterview) {
        adapterView = adapterview;
    }

    @Override
    public void onClick(View view) {
        IntentUtil.launch((Activity)adapterView.context,
                IntentAction.HotDeal);
    }
}
