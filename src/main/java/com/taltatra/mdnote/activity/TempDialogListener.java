/*
 * Makes the same updates as HotRecordTempListener, but reaches the activity and dialog through its
 * TempDialogClickListener. It stores the float, shows it with ℃, sets the hot-type label, closes
 * the dialog and refreshes the view.
 */
package com.taltatra.mdnote.activity;

import com.taltatra.rhbase.utils.CustomDialog;
import com.taltatra.rhbase.utils.GTemUtils;

class TempDialogListener implements CustomDialog.TempListener {
    final TempDialogClickListener clickListener;

    TempDialogListener(TempDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void response(String data) {
        clickListener.activity.temperature = Float.parseFloat(data);
        clickListener.activity.temperatureText.setText(data + "℃");
        // The label reads the text written one line earlier, so this order must stay.
        clickListener.activity.hotTypeText.setText(GTemUtils.JudgeTemText(GTemUtils.getTem(clickListener.activity.temperatureText)));
        clickListener.dialog.dismiss();
        clickListener.activity.updateTemperatureView();
    }
}
