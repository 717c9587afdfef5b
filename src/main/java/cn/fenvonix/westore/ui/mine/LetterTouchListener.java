/*
 * Scrolls the store screen to the city group whose initial the side bar reports, using the
 * activity's scroll view, expandable city list and city adapter.
 */
package cn.fenvonix.westore.ui.mine;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.ExpandableListView;

import cn.fenvonix.westore.ui.views.sortlistview.SideBar;

import com.ali.fixHelper;

class LetterTouchListener implements SideBar.OnTouchingLetterChangedListener {

    StoreChooseActivity activity;

    static {
        fixHelper.fixfunc(new int[]{913, 914});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    LetterTouchListener(StoreChooseActivity activity) {
        super();
        this.activity = activity;
    }

    /** "#" scrolls back to the top; a letter scrolls to the first city of that letter. */
    @Override public void onTouchingLetterChanged(String s) {
        // Until the city list has loaded there is no adapter to look letters up in, so touches are
        // ignored.
        if (activity.cityAdapter == null || s == null) {
            return;
        }
        if (s.compareTo("#") == 0) {
            activity.scrollView.smoothScrollTo(0, 0);
            return;
        }
        // The letter's char code is the section: for "B" (66) this is the index of the first
        // sorted city filed under B, or -1 when no city has that letter.
        int group = activity.cityAdapter.getPositionForSection(s.charAt(0));
        if (group != -1) {
            ExpandableListView list = activity.cityListView;
            int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
            // The flat position becomes an index among the rows now laid out, and a row outside
            // that range gives null.
            View row = list.getChildAt(flat - list.getFirstVisiblePosition());
            if (row != null) {
                // The list sits inside the scroll view, so the list's top plus the row's top gives
                // the scroll offset of the group header.
                activity.scrollView.smoothScrollTo(0, list.getTop() + row.getTop());
            } else {
                list.setSelectedGroup(group);
            }
        }
    }
}
