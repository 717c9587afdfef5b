/*
 * Extends TabWidget so that each child view added as a tab gets a click listener holding that
 * tab's index, and every click is reported to one TabSelectionListener as onTabSelected(index,
 * true). onClick, addView and setTabSelectionListener first ask InstantFixClassMap for a
 * replacement and, when one is returned, pass the call to it instead of running their own body.
 * The listener has to be set before a tab is clicked, because onClick calls it directly.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabWidget;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MyTabHost extends TabWidget{
    public TabSelectionListener tabSelectionListener;
    public class TabClickListener implements View.OnClickListener {
        public final int position;

        private TabClickListener(int position) {
            InstantFixClassMap.get(5290, 38561);
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5290, 38562);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(38562, this, v);
            } else {
                // The second argument is always true: a click is reported only as a selection.
                tabSelectionListener.onTabSelected(position, true);
            }
        }
    }
    public interface TabSelectionListener {
        void onTabSelected(int position, boolean isSelected);
    }

    @Override
    public void addView(View child) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5291, 38569);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(38569, this, child);
        } else {
            super.addView(child);
            // Read only after super.addView, so the new child is already the last tab: adding a
            // third tab gives a count of 3 and index 2.
            int index = getTabCount() - 1;
            child.setOnClickListener(new TabClickListener(index));
            // TabWidget itself acts as the focus-change listener, so focus moving onto this tab
            // still reaches the widget.
            child.setOnFocusChangeListener(this);
        }
    }
    public void setTabSelectionListener(TabSelectionListener listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5291, 38570);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(38570, this, listener);
        } else {
            tabSelectionListener = listener;
        }
    }

    public MyTabHost(Context context) {
        super(context);
        InstantFixClassMap.get(5291, 38566);
    }

    public MyTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5291, 38567);
    }

    public MyTabHost(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InstantFixClassMap.get(5291, 38568);
    }
}
