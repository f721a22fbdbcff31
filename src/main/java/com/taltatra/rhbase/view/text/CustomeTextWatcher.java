/*
 * After each text change, enables the button only while every watched EditText holds non-blank
 * text, and swaps its background drawable to match.
 */
package com.taltatra.rhbase.view.text;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.taltatra.rhbase.R;

import java.util.List;

public class CustomeTextWatcher implements TextWatcher {

    /**
     * The whole list is rechecked on every change, whichever field fired it.
     */
    private List<EditText> editTexts;
    private Button button;

    public CustomeTextWatcher(List<EditText> editTexts, Button button) {

        this.editTexts = editTexts;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateButtonState();
    }

    private void updateButtonState() {

        // Stops at the first field that is empty or only whitespace; an empty list leaves the
        // button enabled.
        for (EditText editText : editTexts) {
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {

                button.setBackgroundResource(R.drawable.selector_btn_next);
                button.setEnabled(false);
                return;
            }

        }

        button.setBackgroundResource(R.drawable.button_register);
        button.setEnabled(true);
    }
}
