/*
 * String-wheel change handler that rebuilds the wheel's highlighting adapter and stores the item
 * at the new index in the dialog's selectedItem.
 */
package com.taltatra.rhbase.utils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class StringWheelListener implements OnWheelChangedListener {
    final CustomDialog dialog;
    final WheelView stringWheel;
    final String[] items;

    StringWheelListener(CustomDialog customDialog, WheelView stringWheel, String[] items) {
        this.dialog = customDialog;
        this.stringWheel = stringWheel;
        this.items = items;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        stringWheel.setViewAdapter(dialog.new HighlightArrayAdapter(dialog.mContext, items,stringWheel));
        // newValue must be a valid index into items; with items {"A","B"} and index 1, "B" is
        // stored.
        dialog.selectedItem = items[newValue];
    }
}
