/*
 * EditText that undoes multi-character inserts when they leave any character outside the
 * XML-allowed ranges, which is how emoji are caught. beforeTextChanged saves the text.
 * onTextChanged checks the whole text, shows a toast, restores the saved text and moves the cursor
 * to the end. The suppressChanges flag stops the restoring setText from saving or checking its own
 * change.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

public class UnEmojiEditText extends EditText {
    public Context mContext;
    public boolean suppressChanges;
    public String savedText;
    public int savedSelectionEnd;

    public UnEmojiEditText(Context context) {
        super(context);
        mContext = context;
        setupTextWatcher();
    }

    public UnEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupTextWatcher();
    }

    public UnEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setupTextWatcher();
    }

    /**
     * Checks one UTF-16 unit. The surrogate halves 0xD800 to 0xDFFF that encode characters above
     * 0xFFFF, including most emoji, fall in no range, so they count as invalid, as do 0xFFFE,
     * 0xFFFF and controls 0x01 to 0x08.
     */
    private static boolean isValidXmlChar(char c){
        return c == 0x0000 || c == 0x0009 || c == 0x000A || c == 0x000D ||
                (c >= 0x0020 && c <= 0xD7FF) ||
                (c >= 0xE000 && c <= 0xFFFD) ||
                (c >= 0x10000 && c <= 0x10FFFF);
    }

    /**
     * Returns true at the first invalid unit; an empty string returns false.
     */
    public static boolean containsEmoji(String text){
        int length = text.length();
        for (int i = 0; i < length; i ++){
            if (!isValidXmlChar(text.charAt(i))){
                return true;
            }
        }
        return false;
    }

    private void setupTextWatcher() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!suppressChanges) {
                    savedSelectionEnd = UnEmojiEditText.this.getSelectionEnd();
                    savedText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!suppressChanges) {
                    // One emoji stored as a surrogate pair arrives as count 2, while a single
                    // typed character (count 1) skips the check.
                    if (count >= 2) {
                        if (containsEmoji(s.toString())) {
                            // setText below calls this watcher again at once: beforeTextChanged
                            // skips its save, and onTextChanged takes the else branch, which
                            // clears the flag.
                            suppressChanges = true;
                            Toast.makeText(mContext, "不支持输入Emoji表情符号",
                                    Toast.LENGTH_SHORT).show();
                            if (savedText != null)
                                setText(savedText);
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                // Puts the cursor at the end of the restored text rather than
                                // where the rejected insert was.
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    suppressChanges = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
