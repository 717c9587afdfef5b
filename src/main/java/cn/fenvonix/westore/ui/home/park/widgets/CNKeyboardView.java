/*
 * An on-screen keyboard for typing plates into EditText fields; it is loaded from an XML keyboard
 * layout and stays hidden until needed. registerEditText stops the system keyboard from opening
 * for a field and attaches focus and click listeners that call showCustomKeyboard and
 * hideCustomKeyboard. The view handles its own key events: onKey finds the focused EditText in the
 * window and deletes the character before the cursor for the delete code. For other codes it
 * inserts the pressed key's label in capitals. Keys with KEY_CODE_I or KEY_CODE_O get grey letters
 * drawn over them and insert nothing.
 */
package cn.fenvonix.westore.ui.home.park.widgets;

import a.does.not.Exists2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import cn.fenvonix.westore.R;

import com.ali.fixHelper;

public class CNKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {

    /**
     * Primary codes from the keyboard XML; onKey and onDraw compare key.codes[0] against them.
     */
    public static final int KEY_CODE_DELETE = 112;
    public static final int KEY_CODE_I = 52;
    public static final int KEY_CODE_O = 53;
    public Paint mPaint = new Paint();

    static {
        fixHelper.fixfunc(new int[]{1701, 1702, 1703, 1704, 1705, 1706, 1707, 1708, 1709, 1710, 1711, 1712, 1713, 1714,
                1715});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public CNKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        // 18dp converted to pixels for the current screen density, so the letters keep their size
        // across screens.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.0F,
                getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#999999"));
        mPaint.setAlpha(255);
        setBackgroundColor(Color.parseColor("#d0d4dd"));
        // 5dp of padding on each side in pixels; onDraw adds the left and top padding to key
        // positions to line up with the drawn keys.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        // Starts hidden; only showCustomKeyboard makes it visible.
        setVisibility(View.GONE);
        setKeyboard(new Keyboard(context, R.xml.province_short_keyboard));
        // This view receives its own key events, so its own onKey and related methods are the
        // input path.
        setOnKeyboardActionListener(this);
        setPreviewEnabled(false);
    }

    /**
     * Plates are written in capitals.
     */
    private CharSequence adjustCase(CharSequence text) {
        return text == null ? null : text.toString().toUpperCase();
    }

    /**
     * Scans the current keyboard's keys for the first whose primary code equals code, skipping
     * keys without codes; null means no match, which onKey treats as nothing to insert.
     */
    private CharSequence findKeyLabel(int code) {
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            if (key.codes != null && key.codes.length > 0 && key.codes[0] == code) {
                return key.label;
            }
        }
        return null;
    }

    /**
     * The two-argument getColor is used above API 22 and the one-argument form below it.
     */
    public static int getColor(Resources resources, int id) {
        return Build.VERSION.SDK_INT > 22 ? resources.getColor(id, null) : resources.getColor(id);
    }

    public static Drawable getDrawable(Resources resources, int id) {
        return Build.VERSION.SDK_INT >= 22 ? resources.getDrawable(id, null)
                : resources.getDrawable(id);
    }

    private void setSystemInputGone(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }

    /**
     * Reverses showCustomKeyboard by hiding and disabling the keyboard.
     */
    public void hideCustomKeyboard() {
        setVisibility(View.GONE);
        setEnabled(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // I and O are not used on plates: their keys are drawn greyed.
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            if (key.codes[0] == KEY_CODE_I || key.codes[0] == KEY_CODE_O) {
                // Centres the text vertically; ascent is negative, so it is subtracted. For
                // example, height 100, ascent -40 and descent 10 give key.y + top padding + 65.
                float baseline = key.y + getPaddingTop() + (key.height - mPaint.ascent() - mPaint.descent()) / 2;
                // The key's horizontal centre; the paint's CENTER alignment centres the letter on
                // this x.
                canvas.drawText(key.codes[0] == KEY_CODE_I ? "I" : "O", key.x + getPaddingLeft() + key.width / 2f,
                        baseline, mPaint);
            }
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // The keyboard keeps no target of its own: it writes into whichever EditText holds focus
        // in this view's window, and does nothing if focus is elsewhere or absent.
        View focus = getRootView().findFocus();
        if (!(focus instanceof EditText)) {
            return;
        }
        EditText editText = (EditText) focus;
        android.text.Editable text = editText.getText();
        // getSelectionStart can be -1 when the field has no cursor, so it is clamped to 0 and text
        // goes at the start.
        int start = Math.max(editText.getSelectionStart(), 0);
        if (primaryCode == KEY_CODE_DELETE) {
            // At position 0 there is nothing before the cursor, so delete does nothing.
            if (start > 0) {
                text.delete(start - 1, start);
            }
        } else if (primaryCode != KEY_CODE_I && primaryCode != KEY_CODE_O) {
            // Inserts the key's label rather than its code, upper-cased, so a key labelled "a"
            // inserts "A".
            CharSequence label = adjustCase(findKeyLabel(primaryCode));
            if (label != null) {
                text.insert(start, label);
            }
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    /**
     * The field then types on this keyboard: it opens when the field gets focus or is clicked, and closes when
     * the field loses focus.
     */
    public void registerEditText(EditText editText) {
        // The system keyboard is switched off first; the wrapped focus listener still receives
        // each event after this keyboard reacts to it, while the click listener replaces any the
        // field had.
        setSystemInputGone(editText);
        editText.setOnFocusChangeListener(new CNKeyboardFocusListener(this, editText.getOnFocusChangeListener()));
        editText.setOnClickListener(new CNKeyboardClickListener(this));
    }

    /**
     * The system keyboard is hidden for the view's window so the two do not show at once; with a
     * null view this keyboard is still shown.
     */
    public void showCustomKeyboard(View view) {
        if (view != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        setVisibility(View.VISIBLE);
        setEnabled(true);
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }
}
