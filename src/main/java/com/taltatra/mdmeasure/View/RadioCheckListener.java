package com.taltatra.mdmeasure.View;

import android.widget.RadioGroup;

/**
 * Holds the adapter so a future check change can reach its views; checking a button does nothing
 * here.
 */
class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Called when the checked radio button has changed. When the
     * selection is cleared, checkedId is -1.
     *
     * @param group     the group in which the checked radio button has changed
     * @param checkedId the unique identifier of the newly checked radio button
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    final AdapterView2 adapter;

    RadioCheckListener(AdapterView2 adapter) {
        this.adapter = adapter;
    }
}
