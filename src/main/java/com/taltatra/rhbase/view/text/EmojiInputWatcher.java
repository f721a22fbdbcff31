/*
 * Blocks emoji typed or pasted into a ContainsEmojiEditText. It remembers the text before each
 * change. When the inserted run contains an emoji, it shows a toast and restores that earlier text
 * with the cursor at the end.
 */
package com.taltatra.rhbase.view.text;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.Toast;

class EmojiInputWatcher implements TextWatcher {

    final ContainsEmojiEditText editText;

    EmojiInputWatcher(ContainsEmojiEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        if (!editText.resetText) {
            editText.textBeforeInput = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!editText.resetText) {
            if (count >= 2)//表情符号的字符长度最小为2
            {
                // start and count bound just the newly inserted chars within s.
                CharSequence input = s.subSequence(start, start + count);
                if (ContainsEmojiEditText.containsEmoji(input.toString())) {
                    // Set before setText because setText fires this watcher again; the flag makes
                    // that round skip the snapshot in beforeTextChanged, and the else branch below
                    // clears it.
                    editText.resetText = true;
                    Toast.makeText(editText.mContext, "意见不能包含表情符号", Toast.LENGTH_SHORT).show();
                    //是表情符号就将文本还原为输入表情符号之前的内容
                    editText.setText(editText.textBeforeInput);
                    CharSequence text = editText.getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                }
            }
        } else {
            editText.resetText = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
