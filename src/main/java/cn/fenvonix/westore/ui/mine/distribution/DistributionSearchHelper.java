package cn.fenvonix.westore.ui.mine.distribution;

import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.westore.ui.views.TabsGroupLayout;

import com.ali.fixHelper;

import java.util.List;

/**
 * Holds the search views of the distribution home screen. The public static accessors let this
 * package's listener classes reach its fields and its private refresh.
 */
public class DistributionSearchHelper {
    /**view*/
    public View mView;
    public RelativeLayout searchMaskLayout;
    public RelativeLayout searchResultLayout;
    public LinearLayout historyLayout;
    public EditText searchEditText;

    /**other*/
    public DistributionHomeActivity activity;
    public TabsGroupLayout tabsGroup;
    public TextView tipText,emptyText;
    public ImageView clearButton,searchIcon;
    /**
     * TabClickListener indexes this list by tab position, so its order must match the tab order.
     */
    public List<String> historyList;
    /**
     * Preference key under which ConfirmClickListener saves the history list. Changing it leaves
     * earlier saved history under the old key.
     */
    public String key = "Distribution";

    static {
        // hands the ids of this class's native methods to fixHelper
        fixHelper.fixfunc(new int[]{1418, 1419, 1420, 1421, 1422, 1423});
        // never taken; only keeps a reference to Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public DistributionSearchHelper(DistributionHomeActivity activity, View view) {
        this.activity = activity;
        this.mView = view;
        initView();
        setListener();
    }

    public static View getView(DistributionSearchHelper helper) {
        return helper.mView;
    }

    public static RelativeLayout getSearchMaskLayout(DistributionSearchHelper helper) {
        return helper.searchMaskLayout;
    }

    public static RelativeLayout getSearchResultLayout(DistributionSearchHelper helper) {
        return helper.searchResultLayout;
    }

    public static EditText getSearchEditText(DistributionSearchHelper helper) {
        return helper.searchEditText;
    }

    public static DistributionHomeActivity getActivity(DistributionSearchHelper helper) {
        return helper.activity;
    }

    /**
     * Gives other classes their only way to call the private refresh.
     */
    public static void invokeRefresh(DistributionSearchHelper helper) {
        helper.refresh();
    }

    /**
     * Returns a raw List, so callers must cast each element; TabClickListener casts them to
     * String.
     */
    public static List getHistoryList(DistributionSearchHelper helper) {
        return helper.historyList;
    }

    public static String getKey(DistributionSearchHelper helper) {
        return helper.key;
    }

    public static TabsGroupLayout getTabsGroup(DistributionSearchHelper helper) {
        return helper.tabsGroup;
    }

    public static LinearLayout getHistoryLayout(DistributionSearchHelper helper) {
        return helper.historyLayout;
    }

    /**初始化控件*/
    private native void initView();

    private native void refresh();

    /**设置事件监听*/
    private native void setListener();

    /**开始搜索*/
    public native void startSearch(EditText searchText, Activity activity);

    /**取消搜索*/
    public native void cancelSearch(Activity activity);

    /**搜索*/
    public native void search(String keyword);
}
