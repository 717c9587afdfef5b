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
     * Keeps the checked id and tells the listener of it.
     */
    private void setCheckedId(int id) {
        checkedId = id;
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

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    /** Checks the button of the given id (anywhere inside) and unchecks the one checked before; -1 clears. */
    public void check(int id) {
        if (id != -1 && id == checkedId) {
            return;
        }
        if (checkedId != -1) {
            setButtonChecked(checkedId, false);
        }
        if (id != -1) {
            setButtonChecked(id, true);
        }
        setCheckedId(id);
    }

    private void setButtonChecked(int id, boolean checked) {
        View view = findViewById(id);
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        }
    }

    public static abstract interface CheckedChangeListener {
        public abstract void onCheckedChanged(RadioGroup group, int checkedId);
    }
}
