/*
 * Forwards clicks to the adapter's ivClickListener, passing only the clicked view's id; when no
 * listener is set, the click is ignored.
 */
package com.taltatra.mdmeasure.View;

import android.view.View;

class IvClickListenerAdapter implements View.OnClickListener{
    final AdapterView2 adapterView;

    IvClickListenerAdapter(AdapterView2 adapterview) {
        adapterView = adapterview;
    }

    @Override
    public void onClick(View v) {
        if (adapterView.ivClickListener != null) {
            adapterView.ivClickListener.onClick(v.getId());
        }
    }
}
