/*
 * Applies a temperature picked in a CustomDialog to HotRecordActivity. It sets the float field,
 * the text with ℃ and the hot-type label, then closes the dialog and refreshes the temperature
 * view.
 */
package com.taltatra.mdnote.activity;

import com.taltatra.rhbase.utils.CustomDialog;
import com.taltatra.rhbase.utils.GTemUtils;

class HotRecordTempListener implements CustomDialog.TempListener {
    final HotRecordActivity activity;
    final CustomDialog dialog;

    HotRecordTempListener(HotRecordActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void response(String data) {
        // parseFloat throws NumberFormatException on non-numeric data, before any view changes.
        activity.temperature = Float.parseFloat(data);
        activity.temperatureText.setText(data + "℃");
        // The label is derived from the text just set, so it must come after setText.
        activity.hotTypeText.setText(GTemUtils.JudgeTemText(GTemUtils.getTem(activity.temperatureText)));
        dialog.dismiss();
        activity.updateTemperatureView();
    }
}
