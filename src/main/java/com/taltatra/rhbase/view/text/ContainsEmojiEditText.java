/*
 * EditText that installs an EmojiInputWatcher on itself when it is built, and offers a static
 * check that detects emoji by code point.
 */
package com.taltatra.rhbase.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不能输入表情符号的输入框
 */
public class ContainsEmojiEditText extends EditText {

    //输入表情前的文本
    String textBeforeInput;
    //是否是还原文本引起的变化
    boolean resetText;
    final Context mContext;

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        addTextChangedListener(new EmojiInputWatcher(this));
    }

    /**
     * 是否包含表情符号（补充平面的表情、杂项符号和装饰符号）
     */
    static boolean containsEmoji(String source) {
        // Stepping by code point rather than by char reads a supplementary character, which takes
        // two chars, as the single value tested above 0x1F000.
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if ((codePoint >= 0x1F000 && codePoint <= 0x1FAFF) || (codePoint >= 0x2600 && codePoint <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }
}
