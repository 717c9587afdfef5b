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

    // Registers the implementations of the native methods below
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

    private native void init(Context context, AttributeSet attrs);

    private native EditText buildEditText(final Context context);

    /**
     * Field initializers run before the constructor body, so this listener exists before init is
     * called.
     */
    public View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        // Registers the implementation of the native onTouch()
        static {
            fixHelper.fixfunc(new int[]{817, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        @Override
        public native boolean onTouch(View v, MotionEvent event);
    };

    private native void setInputType(EditText editText);

    public native EditText getEditText();

    public native String getOrgText();

    public native String getText();

    public native void hideKeyBoard();

    public native boolean isShowKeyBoardView();

    public native void setFocus(int paramInt);

    public native void setKeyboardView(View paramView);

    public native void setText(String paramString);

    public native void showKeyBoardView();
}
