/*
 * TextView that shows String text one character per line by putting a newline between characters,
 * and removes newlines again in getText. Only String input is changed; other CharSequence types,
 * such as spanned text, are shown as given.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 竖排显示文本
 */
public class VerticalTextView extends TextView {

    public static final String NEWLINE = "\n";

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CharSequence getText() {
        CharSequence text = super.getText();
        if (text instanceof String) {
            // Removing every newline also drops any that were in the caller's text, so "a\nb" is
            // shown as "a\n\n\nb" and is read back as "ab".
            text = ((String) text).replaceAll(NEWLINE, "");
        }
        return text;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence newText = text;
        if (text instanceof String) {
            // 遍历所有字符，以换行符分隔
            StringBuilder sb = new StringBuilder();
            int size = text.length();
            // E.g. "abc" becomes "a\nb\nc"; an empty or one-character string is unchanged, because
            // no newline follows the last character.
            for (int i = 0; i < size; i++) {
                sb.append(text.charAt(i));
                if (i < size - 1) {
                    sb.append(NEWLINE);
                }
            }
            newText = sb.toString();
        }
        super.setText(newText, type);
    }
}
