package cn.fenvonix.westore.ui.home.park.widgets;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ali.fixHelper;

/**
 * Layout holding mEditText and a keyboard manager; both constructors end in init.
 */
public class PlateEditText extends LinearLayout {

    public final int WIDTH = -1;
    public final int HEIGTH = 40;
    public EditText mEditText = null;
    public PlateKeyBoardManager mKeyBoardMgr;
    public int mCellWidth = WIDTH;
    public int mCellHeight = HEIGTH;
    public String hint = "";
    public int style = 0;
    public int layout = 0;

    static {
        fixHelper.fixfunc(new int[]{2686, 2687, 2688, 2689, 2690, 2691, 2692, 2693, 2694, 2695, 2696, 2697});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Views created in code pass null attributes, so init must work without any.
     */
    public PlateEditText(Context context) {
        super(context);
        init(context, null);
    }

    public PlateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        if (attrs != null) {
            int hintId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "hint", 0);
            String hintText = hintId != 0 ? context.getString(hintId)
                    : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "hint");
            if (hintText != null) {
                hint = hintText;
            }
        }
        mEditText = buildEditText(context);
        addView(mEditText);
    }

    private EditText buildEditText(final Context context) {
        EditText editText = new EditText(context);
        // The cell height is in dp; the width -1 fills the row.
        int height = (int) (mCellHeight * context.getResources().getDisplayMetrics().density);
        editText.setLayoutParams(new LinearLayout.LayoutParams(mCellWidth, height));
        editText.setHint(hint);
        editText.setSingleLine(true);
        setInputType(editText);
        editText.setOnTouchListener(mTouchListener);
        return editText;
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before init is
     * called.
     */
    public View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        static {
            fixHelper.fixfunc(new int[]{817, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A touch opens the plate keyboard; the field still gets the touch to place its cursor.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showKeyBoardView();
            }
            return false;
        }
    };

    private void setInputType(EditText editText) {
        // Plates are typed on the plate keyboard only: the system keyboard never opens for the field.
        editText.setShowSoftInputOnFocus(false);
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * The field as the keyboard writes it: each character followed by a space.
     */
    public String getOrgText() {
        return mEditText.getText().toString();
    }

    /**
     * The plate without the spaces the keyboard puts between its characters.
     */
    public String getText() {
        return getOrgText().replace(" ", "");
    }

    public void hideKeyBoard() {
        if (mKeyBoardMgr != null) {
            mKeyBoardMgr.hideKeyboard();
        }
    }

    public boolean isShowKeyBoardView() {
        return mKeyBoardMgr != null && mKeyBoardMgr.isShowKeyBoard();
    }

    public void setFocus(int position) {
        mEditText.requestFocus();
        mEditText.setSelection(Math.min(position, mEditText.length()));
    }

    public void setKeyboardView(View keyboardView) {
        mKeyBoardMgr = new PlateKeyBoardManager(keyboardView, mEditText);
    }

    /**
     * Writes a plate in the keyboard's form ("沪A1" becomes "沪 A 1 "), in the field and in the keyboard's record.
     */
    public void setText(String plate) {
        StringBuilder spaced = new StringBuilder();
        if (plate != null) {
            for (char c : plate.replace(" ", "").toCharArray()) {
                spaced.append(c).append(' ');
            }
        }
        mEditText.setText(spaced.toString());
        if (mKeyBoardMgr != null) {
            mKeyBoardMgr.setText(spaced.toString());
        }
    }

    public void showKeyBoardView() {
        if (mKeyBoardMgr != null) {
            mKeyBoardMgr.showKeyboard();
        }
    }
}
