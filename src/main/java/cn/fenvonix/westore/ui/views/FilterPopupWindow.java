/*
 * Drives a filter popup with a first and a second ListView. Both report item taps to onItemClick,
 * which records the tapped position for that column and passes it, plus both lists' current picks,
 * to any listeners set. setAdapter routes an adapter to a list by a numeric column code, and
 * notifyDataChanged refreshes by the same codes. The window makes itself its own dismiss listener:
 * onDismiss marks dismissed and calls every listener added through setOnDismissListener. Layout
 * and view lookup come from overrides of ExPopupWindow's getLayoutId, initView and initData.
 */
package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.fenvonix.westore.R;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FilterPopupWindow<T, K> extends ExPopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public static JoinPoint.StaticPart ajc$tjp_1 = null;

    static {
        fixHelper.fixfunc(new int[]{4740, 4741, 4742, 4743, 4744, 4745, 4746, 4747, 4748, 4749, 4750, 4751});
        __clinit__();
        // SDK_INT is never <= 0, so this branch never runs
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public static final int MODE_NORMAL = 0;
    /**
     * mode decides in setAdapter whether column code 10 goes to the first list; it is set only by
     * the constructor.
     */
    public static final int MODE_SELECT = 1;

    public interface FilterListener {
        void onSelectionChanged(int firstPosition, int secondPosition);

        void onItemFiltered(int firstPosition, int secondPosition, boolean isNoList);
    }

    public interface ItemClickListener {
        void onItemSelected(AdapterView<?> parent, View view, int column, int position, long id);
    }

    public ListView listView;
    public ListView secondListView;

    public List<T> items;
    public List<K> secondaryItems;

    public BaseAdapter adapter;
    public BaseAdapter secondAdapter;
    /**
     * Holds the adapter for any other column code. No view is given this adapter here; only
     * notifyDataChanged touches it.
     */
    public BaseAdapter thirdAdapter;

    public FilterListener filterListener;
    public ItemClickListener itemClickListener;

    public GridView mGridView;

    public int mode = MODE_NORMAL;

    /**
     * Last tapped position per list: 0 by default and after reset. selectedPos3 records taps from
     * an AdapterView that is neither list, and selectedPos4 is only ever cleared.
     */
    public int selectedPos1 = 0;
    public int selectedPos2 = 0;
    public int selectedPos3 = 0;
    public int selectedPos4 = 0;

    /**
     * Filled by the overridden setOnDismissListener, while the PopupWindow's own listener slot
     * holds this window.
     */
    public List<PopupWindow.OnDismissListener> dismissListeners = new ArrayList<PopupWindow.OnDismissListener>();
    /**
     * Becomes true at the first dismissal and is never set back to false here.
     */
    public boolean dismissed = false;

    public Button resetButton;
    public Button confirmButton;

    public View anchorView;
    public View headerView;

    public ViewGroup contentLayout;

    public FilterPopupWindow(Context context, List<T> items, List<K> secondaryItems) {
        // Normal mode means column code 10 in setAdapter goes to the third adapter.
        this(context, items, secondaryItems, MODE_NORMAL);
    }

    public FilterPopupWindow(Context context, List<T> items, List<K> secondaryItems, int mode) {
        super(context);

        this.items = items;
        this.secondaryItems = secondaryItems;
        this.mode = mode;
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setItemClickListener(FilterPopupWindow.ItemClickListener l) {
        this.itemClickListener = l;
    }

    /**
     * Column 6 is the first list, 7 the second; in select mode column 10 (the coupon types) is the first list. Any
     * other column is kept as the third adapter.
     */
    public void setAdapter(int column, BaseAdapter adapter) {
        // && binds tighter than ||, so this reads as column 6, or column 10 in select mode. Column
        // 10 in normal mode falls to the last branch.
        if (column == 6 || column == 10 && mode == MODE_SELECT) {
            this.adapter = adapter;
            // listView must already be looked up, so setAdapter works only after initView has run.
            listView.setAdapter(adapter);
        } else if (column == 7) {
            this.secondAdapter = adapter;
            secondListView.setAdapter(adapter);
        } else {
            this.thirdAdapter = adapter;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_filter_window;
    }

    /** Runs from ExPopupWindow's constructor, before this class's fields are initialised. */
    @Override
    public void initView() {
        contentLayout = (ViewGroup) contentView.findViewById(R.id.ll_filter_content);
        listView = (ListView) contentView.findViewById(R.id.lv_filter_first);
        secondListView = (ListView) contentView.findViewById(R.id.lv_filter_second);
        // Calls the superclass setter so this window becomes the real dismiss listener. The
        // override below would only add it to the list.
        super.setOnDismissListener(this);
    }

    @Override
    public void initData() {
        listenToItemClicks();
    }

    private void listenToItemClicks() {
        listView.setOnItemClickListener(this);
        secondListView.setOnItemClickListener(this);
    }

    public void notifyDataChanged(int selectedTab) {
        // Maps 6 to the first adapter, 7 to the second and any other code to the third; a code
        // with no adapter yet is skipped.
        BaseAdapter changed = selectedTab == 6 ? adapter : selectedTab == 7 ? secondAdapter : thirdAdapter;
        if (changed != null) {
            changed.notifyDataSetChanged();
        }
    }

    /** Reset clears the selections; any other view closes the popup. */
    @Override
    public void onClick(View v) {
        if (v == resetButton) {
            // Resets all four picks and refreshes both lists' adapters; the popup stays open.
            selectedPos1 = selectedPos2 = selectedPos3 = selectedPos4 = 0;
            notifyDataChanged(6);
            notifyDataChanged(7);
        } else {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Column codes match setAdapter: 6 for the first list, 7 for the second, 8 for any other
        // AdapterView.
        int column = parent == listView ? 6 : parent == secondListView ? 7 : 8;
        if (column == 6) {
            selectedPos1 = position;
        } else if (column == 7) {
            selectedPos2 = position;
        } else {
            selectedPos3 = position;
        }
        if (itemClickListener != null) {
            // itemClickListener hears the raw tap with its column code. For example, tapping row 2
            // of the second list after row 1 of the first gives column 7, position 2.
            itemClickListener.onItemSelected(parent, view, column, position, id);
        }
        if (filterListener != null) {
            // a filter reads both lists' picks: the first list's (the type) and the second's (the category)
            filterListener.onItemFiltered(selectedPos1, selectedPos2, false);
        }
    }

    /** Listeners are collected; the window itself reports to onDismiss, which tells them all. */
    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // Duplicates are kept, so a listener added twice is called twice.
        dismissListeners.add(onDismissListener);
    }

    @Override
    public void onDismiss() {
        dismissed = true;
        // Listeners are called in the order they were added.
        for (PopupWindow.OnDismissListener listener : dismissListeners) {
            listener.onDismiss();
        }
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FilterPopupWindow.java", FilterPopupWindow.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.views.FilterPopupWindow", "android.view.View", "v", "", "void"), 251);
        // Describes the executions of onClick and onItemClick as static join points, stored in
        // ajc$tjp_0 and ajc$tjp_1.
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "cn.fenvonix.westore.ui.views.FilterPopupWindow", "android.widget.AdapterView:android.view.View:int:long", "arg0:arg1:pos:arg3", "", "void"), 281);
    }
}
