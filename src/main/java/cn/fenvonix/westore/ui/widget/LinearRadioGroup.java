package cn.fenvonix.westore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class LinearRadioGroup extends LinearLayout {
    /**
     * -1 means nothing is checked.
     */
    public int checkedId = -1;
    /**
     * These native methods are bound by the static fixHelper call, so that block must run before
     * any of them is used.
     */
    private void setCheckedId(int paramInt) {
        checkedId = paramInt;
        // This group is no RadioGroup, so the listener gets none.
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(null, checkedId);
        }
    }
    public RadioGroup.OnCheckedChangeListener checkedChangeListener;

    static {
        // 注册下面的 native 方法
        fixHelper.fixfunc(new int[]{5679, 5680, 5681, 5682});
    }

    public LinearRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5369, 39208);
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener paramOnCheckedChangeListener) {
        checkedChangeListener = paramOnCheckedChangeListener;
    }

    /** Checks the button of the given id (anywhere inside) and unchecks the one checked before; -1 clears. */
    public void check(int paramInt) {
        if (paramInt != -1 && paramInt == checkedId) {
            return;
        }
        if (checkedId != -1) {
            I(checkedId, false);
        }
        if (paramInt != -1) {
            I(paramInt, true);
        }
        setCheckedId(paramInt);
    }

    private void I(int paramInt, boolean paramBoolean) {
        View view = findViewById(paramInt);
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(paramBoolean);
        }
    }

    public static abstract interface CheckedChangeListener {
        public abstract void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt);
    }
}
