/*
 * Runs an on-screen KeyboardView that writes into an EditText while keeping its own copy of the
 * text in mTextRecord. Each key's primary code indexes provinceShort, and the chosen value is
 * stored as that character plus a space. Entry boundaries therefore fall on even offsets, and the
 * cursor is rounded up to an even offset before each insert or delete. After each change the whole
 * record is written back into the field and the selection is moved. showKeyboard, hideKeyboard and
 * isShowKeyBoard switch and read the view's visibility.
 */
package cn.fenvonix.westore.ui.home.park.widgets;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.fenvonix.westore.R;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class PlateKeyBoardManager {
    /**
     * Same value as the literal 15 that onKey tests before an insert.
     */
    public final int MAX_LENGTH = 15;
    /**
     * Holds 71 values indexed by key code. Entries 0 to 34 are written as Unicode escapes, 35 to
     * 44 are the digits 1 to 9 then 0, and 45 to 70 are the letters in QWERTY row order. Any code
     * other than 112, 52 or 53 that lies outside 0 to 70 throws ArrayIndexOutOfBoundsException
     * when indexed.
     */
    public String[] provinceShort;
    /**
     * Built from one-character entries each followed by a space, so its length stays even as long
     * as only the listener changes it.
     */
    public String mTextRecord = "";
    /**
     * Set by the constructor, showKeyboard and hideKeyboard. isShowKeyBoard reads the view itself
     * instead, so the two can differ if the view's visibility is changed elsewhere.
     */
    public boolean isShow = false;
    public boolean isDoubleDel = false;
    public KeyboardView keyboardView;
    /**
     * The view passed in, which must be a KeyboardView because the constructor casts it.
     */
    public View ctx;
    public Keyboard k1;
    public EditText edits;
    public KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        {
            InstantFixClassMap.get(3770, 28820);
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // When InstantFixClassMap returns a change object, the call goes to it with this
            // method's id and arguments and the body is skipped; every method in this file does
            // the same.
            IncrementalChange incrementalChange = InstantFixClassMap.get(3770, 28828);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28828, this, new Integer(primaryCode), keyCodes);
            } else if (primaryCode == 112) {
                // Delete: each entry is one character followed by a space, so two characters are removed
                if (TextUtils.isEmpty(PlateKeyBoardManager.this.edits.getText().toString())) {
                    // An empty EditText clears mTextRecord even if the record still holds text,
                    // which brings the two back in step.
                    PlateKeyBoardManager.this.mTextRecord = "";
                    PlateKeyBoardManager.this.edits.setText(PlateKeyBoardManager.this.mTextRecord);
                } else if (PlateKeyBoardManager.this.mTextRecord == null || PlateKeyBoardManager.this.mTextRecord.length() < 2) {
                    // A null or one-character record cannot hold a full entry, so it is cleared
                    // instead of cut.
                    PlateKeyBoardManager.this.mTextRecord = "";
                    PlateKeyBoardManager.this.edits.setText(PlateKeyBoardManager.this.mTextRecord);
                } else {
                    int cursor;
                    int selectionStart = PlateKeyBoardManager.this.edits.getSelectionStart();
                    // An odd cursor sits between a character and its space, so it is rounded up to
                    // the end of that entry. For example, with "A B " and the cursor at 3, it
                    // becomes 4 and "B " is removed.
                    if (selectionStart % 2 != 0) {
                        cursor = selectionStart + 1;
                    } else {
                        cursor = selectionStart;
                    }
                    String after;
                    // With the cursor at the end, the last entry is removed; for example, "A B "
                    // becomes "A " with the selection at 2. The selection is left alone once the
                    // record is empty.
                    if (cursor == PlateKeyBoardManager.this.mTextRecord.length()) {
                        PlateKeyBoardManager.this.mTextRecord = PlateKeyBoardManager.this.mTextRecord.substring(0, PlateKeyBoardManager.this.mTextRecord.length() - 2);
                        PlateKeyBoardManager.this.edits.setText(PlateKeyBoardManager.this.mTextRecord);
                        if (PlateKeyBoardManager.this.mTextRecord.length() > 0) {
                            PlateKeyBoardManager.this.edits.setSelection(PlateKeyBoardManager.this.mTextRecord.length());
                        }
                    } else if (cursor != 0) {
                        // Removes the two chars ending at cursor. For example, "A B C " with the cursor
                        // at 4 becomes "A C ", and the cursor is set to 2.
                        String before = PlateKeyBoardManager.this.mTextRecord.substring(0, cursor - 2);
                        after = PlateKeyBoardManager.this.mTextRecord.substring(cursor, PlateKeyBoardManager.this.mTextRecord.length());
                        PlateKeyBoardManager.this.mTextRecord = before + after;
                        PlateKeyBoardManager.this.edits.setText(PlateKeyBoardManager.this.mTextRecord);
                        if (PlateKeyBoardManager.this.mTextRecord.length() > 0) {
                            PlateKeyBoardManager.this.edits.setSelection(cursor - 2);
                        }
                    }
                }
                // After every delete the view is reset to k1, including when the cursor is at 0
                // and the text is left untouched.
                PlateKeyBoardManager.this.keyboardView.setKeyboard(PlateKeyBoardManager.this.k1);
            } else if (primaryCode == 52 || primaryCode == 53) {
                // keys 52 and 53 are ignored
            } else {
                String before;
                int cursor;
                String after;
                String entry;
                PlateKeyBoardManager.this.isDoubleDel = false;
                // Inserts only while the record is empty or at most 15 characters long; a longer
                // record makes the key do nothing. For example, a 14-character record takes one
                // more entry and reaches 16, after which input stops.
                if (TextUtils.isEmpty(PlateKeyBoardManager.this.mTextRecord) || PlateKeyBoardManager.this.mTextRecord.length() <= 15) {
                    if (TextUtils.isEmpty(PlateKeyBoardManager.this.mTextRecord)) {
                        // With an empty record only a cursor at 0 equals the length, so the key is
                        // appended as the first entry.
                        cursor = PlateKeyBoardManager.this.edits.getSelectionStart();
                        if (cursor % 2 != 0) {
                            cursor++;
                        }
                        if (cursor == PlateKeyBoardManager.this.mTextRecord.length()) {
                            PlateKeyBoardManager.this.mTextRecord = PlateKeyBoardManager.this.mTextRecord + PlateKeyBoardManager.this.provinceShort[primaryCode];
                            if (PlateKeyBoardManager.this.mTextRecord.length() > 0) {
                                PlateKeyBoardManager.this.mTextRecord += " ";
                            }
                            PlateKeyBoardManager.this.edits.setText(PlateKeyBoardManager.this.mTextRecord);
                            PlateKeyBoardManager.this.edits.setSelection(PlateKeyBoardManager.this.mTextRecord.length());
                        } else {
                            before = PlateKeyBoardManager.this.mTextRecord.substring(0, cursor);
                            after = PlateKeyBoardManager.this.mTextRecord.substring(cursor, PlateKeyBoardManager.this.mTextRecord.length());
                            entry = PlateKeyBoardManager.this.provinceShort[primaryCode] + " ";
                            PlateKeyBoardManager.this.mTextRecord = before + entry + after;
                            PlateKeyBoardManager.this.edits.setText(PlateKeyBoardManager.this.mTextRecord);
                            PlateKeyBoardManager.this.edits.setSelection(cursor + 2);
                        }
                        // This empty-record path resets the view to k1 before returning; the
                        // non-empty path below never touches the keyboard.
                        PlateKeyBoardManager.this.keyboardView.setKeyboard(PlateKeyBoardManager.this.k1);
                        return;
                    }
                    int selectionStart = PlateKeyBoardManager.this.edits.getSelectionStart();
                    if (selectionStart % 2 != 0) {
                        cursor = selectionStart + 1;
                    } else {
                        cursor = selectionStart;
                    }
                    // The appended value is never empty, so the space is always added. For
                    // example, "A B " with the cursor at 4 and key 45 becomes "A B Q " with the
                    // selection at 6.
                    if (cursor == PlateKeyBoardManager.this.mTextRecord.length()) {
                        PlateKeyBoardManager.this.mTextRecord = PlateKeyBoardManager.this.mTextRecord + PlateKeyBoardManager.this.provinceShort[primaryCode];
                        if (PlateKeyBoardManager.this.mTextRecord.length() > 0) {
                            PlateKeyBoardManager.this.mTextRecord += " ";
                        }
                        PlateKeyBoardManager.this.edits.setText(PlateKeyBoardManager.this.mTextRecord);
                        PlateKeyBoardManager.this.edits.setSelection(PlateKeyBoardManager.this.mTextRecord.length());
                        return;
                    }
                    // The new entry goes in at the even cursor and the selection moves past it.
                    // For example, "A B " with the cursor at 2 and key 35 gives "A 1 B " with the
                    // selection at 4.
                    before = PlateKeyBoardManager.this.mTextRecord.substring(0, cursor);
                    after = PlateKeyBoardManager.this.mTextRecord.substring(cursor, PlateKeyBoardManager.this.mTextRecord.length());
                    entry = PlateKeyBoardManager.this.provinceShort[primaryCode] + " ";
                    PlateKeyBoardManager.this.mTextRecord = before + entry + after;
                    PlateKeyBoardManager.this.edits.setText(PlateKeyBoardManager.this.mTextRecord);
                    PlateKeyBoardManager.this.edits.setSelection(cursor + 2);
                }
            }
        }

        @Override
        public void onPress(int primaryCode) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3770, 28827);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28827, this, new Integer(primaryCode));
            }
        }

        @Override
        public void onRelease(int primaryCode) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3770, 28826);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28826, this, new Integer(primaryCode));
            }
        }

        @Override
        public void onText(CharSequence text) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3770, 28825);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28825, this, text);
            }
        }

        @Override
        public void swipeDown() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3770, 28824);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28824, this);
            }
        }

        @Override
        public void swipeLeft() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3770, 28823);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28823, this);
            }
        }

        @Override
        public void swipeRight() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3770, 28822);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28822, this);
            }
        }

        @Override
        public void swipeUp() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3770, 28821);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28821, this);
            }
        }
    };

    /**
     * Casting the view to KeyboardView throws ClassCastException for any other view. The field's
     * current text seeds mTextRecord, so it must already follow the char-plus-space layout for the
     * even-offset cursor logic to line up.
     */
    public PlateKeyBoardManager(View view, EditText editText) {
        InstantFixClassMap.get(3771, 28829);
        this.ctx = view;
        this.edits = editText;
        this.k1 = new Keyboard(this.ctx.getContext(), R.xml.province_short_keyboard);
        this.mTextRecord = this.edits.getText().toString();
        this.keyboardView = (KeyboardView) this.ctx;
        this.keyboardView.setKeyboard(this.k1);
        this.keyboardView.setEnabled(true);
        this.isShow = this.keyboardView.getVisibility() == 0;
        this.keyboardView.setPreviewEnabled(true);
        this.keyboardView.setOnKeyboardActionListener(this.listener);
        this.provinceShort = new String[]{"\u7ca4", "\u8d63", "\u95fd", "\u6e58", "\u82cf", "\u4eac", "\u6caa", "\u6d59", "\u5ddd", "\u664b", "\u8499", "\u7696", "\u5409", "\u6d25", "\u9c81", "\u8c6b", "\u9102", "\u5180", "\u9ed1", "\u6842", "\u743c", "\u6e1d", "\u8fbd", "\u8d35", "\u4e91", "\u85cf", "\u9655", "\u7518", "\u9752", "\u5b81", "\u65b0", "\u6e2f", "\u6fb3", "\u53f0", "\u5b66", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F", "G", "H", "J", "K", "L", "Z", "X", "C", "V", "B", "N", "M"};
    }

    /**
     * Returns true when the character's Unicode block is a CJK ideograph block, CJK symbols and
     * punctuation, halfwidth and fullwidth forms, or general punctuation, so some punctuation
     * counts too.
     */
    private boolean isChinese(char c) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3771, 28835);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(28835, this, new Character(c))).booleanValue();
        }
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(c);
        return unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /**
     * Stops at the first matching character. An empty string gives false, and a null one throws
     * NullPointerException.
     */
    private boolean isChinese(String str) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3771, 28836);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(28836, this, str)).booleanValue();
        }
        char[] toCharArray = str.toCharArray();
        for (int i = 0; i < toCharArray.length; i++) {
            if (isChinese(toCharArray[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only a visible keyboard is hidden, and it becomes INVISIBLE (4), so it keeps its layout
     * space; a GONE keyboard stays GONE.
     */
    public void hideKeyboard() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3771, 28834);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28834, this);
        } else if (this.keyboardView.getVisibility() == 0) {
            this.keyboardView.setVisibility(4);
            this.isShow = false;
        }
    }

    /**
     * Reads the view's actual visibility rather than isShow. A null view, or one that is GONE (8)
     * or INVISIBLE (4), counts as hidden.
     */
    public boolean isShowKeyBoard() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3771, 28832);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(28832, this)).booleanValue();
        }
        if (this.keyboardView != null) {
            int visibility = this.keyboardView.getVisibility();
            if (!(visibility == 8 || visibility == 4)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The index is not read: the view is given k1, the only keyboard this class builds.
     */
    public void setKeyboardIndex(int i) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3771, 28830);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28830, this, new Integer(i));
        } else {
            this.keyboardView.setKeyboard(this.k1);
        }
    }

    /**
     * Replaces only mTextRecord and leaves the EditText alone, so the caller must put the same
     * text into the field or later cursor offsets will not match.
     */
    public void setText(String str) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3771, 28831);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28831, this, str);
        } else {
            this.mTextRecord = str;
        }
    }

    /**
     * Makes a GONE or INVISIBLE keyboard VISIBLE (0) and sets isShow; an already visible one is
     * left as it is.
     */
    public void showKeyboard() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3771, 28833);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28833, this);
            return;
        }
        int visibility = this.keyboardView.getVisibility();
        if (visibility == 8 || visibility == 4) {
            this.keyboardView.setVisibility(0);
            this.isShow = true;
        }
    }
}
