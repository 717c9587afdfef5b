/*
 * Lays out compound buttons in a horizontal flow and reports the index of any button whose checked
 * state changes. Each CompoundButton child is hooked in addView. With singleCheck on, checking one
 * button unchecks the others and reports only the newly checked index, while unchecks go
 * unreported; with it off, both checks and unchecks are reported. The listener must be set before
 * any button changes state.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

public class CompoundButtonGroup extends HorizontalFlowLayout implements
        CompoundButton.OnCheckedChangeListener {

    public interface CheckedIndexListener {
        void onIndexChecked(int index);
    }

    public CheckedIndexListener checkedListener;
    public boolean singleCheck;

    public CompoundButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only CompoundButton children get this group as their listener; other views are added
        // unchanged.
        if (child instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) child;
            button.setOnCheckedChangeListener(this);
        }
        super.addView(child, index, params);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (singleCheck) {
            if (checked) {
                for (int index = 0; index < getChildCount(); index++) {
                    View child = getChildAt(index);
                    if (child == compoundButton || !(child instanceof CompoundButton)) {
                        continue;
                    }
                    CompoundButton button = (CompoundButton) child;
                    if (button.isChecked()) {
                        // Unchecking here calls back into this method with checked false, which
                        // single-check mode ignores, so only one index is reported.
                        button.setChecked(false);
                    }

                }
                // The index counts all children, including any that are not buttons.
                checkedListener.onIndexChecked(indexOfChild(compoundButton));
            }
        } else {
            checkedListener.onIndexChecked(indexOfChild(compoundButton));
        }
    }

    public void setOnCheckedChangeListener(CheckedIndexListener listener) {
        checkedListener = listener;
    }

    public void setSingleCheck(boolean singleCheck) {
        this.singleCheck = singleCheck;
    }
}
