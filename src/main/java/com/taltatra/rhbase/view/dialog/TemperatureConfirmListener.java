/*
 * Confirm button of the temperature picker: writes the chosen value into setTem, gets a level from
 * GTemUtils based on that text and shows it in levelText, then dismisses.
 */
package com.taltatra.rhbase.view.dialog;

import android.view.View;
import android.widget.TextView;

import com.taltatra.rhbase.utils.GTemUtils;

class TemperatureConfirmListener implements View.OnClickListener {
    final CustomDialog widget;
    final TextView setTem;
    final TextView levelText;

    TemperatureConfirmListener(final CustomDialog widget, final TextView setTem, final TextView levelText) {
        this.widget = widget;
        this.setTem = setTem;
        this.levelText = levelText;
    }

    /**
     * 参数设置的确认按钮（确定设置的体温值）
     */
    @Override
    public void onClick(final View v) {
        // For example, 36 and 5 give "36.5℃". The decimal is written as a bare int.
        setTem.setText(widget.temperatureInteger + "." + widget.temperatureDecimal + "℃");
        // Reads the value back from setTem, so it must follow the setText above.
        levelText.setText(GTemUtils.JudgeTem(GTemUtils.getTem(setTem)));
        widget.dialog.dismiss();
    }
}
