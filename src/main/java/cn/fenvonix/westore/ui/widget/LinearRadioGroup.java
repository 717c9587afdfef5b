package cn.fenvonix.westore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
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
    private native void setCheckedId(int paramInt);
    public RadioGroup.OnCheckedChangeListener checkedChangeListener;

    static {
        // 注册下面的 native 方法
        fixHelper.fixfunc(new int[]{5679, 5680, 5681, 5682});
    }

    public LinearRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5369, 39208);
    }

    public native void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener paramOnCheckedChangeListener);

    public native void check(int paramInt);

    private native void I(int paramInt, boolean paramBoolean);

    public static abstract interface CheckedChangeListener {
        public abstract void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt);
    }
}
