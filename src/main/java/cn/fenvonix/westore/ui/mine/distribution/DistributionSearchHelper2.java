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
 * Search bar helper for the distribution pages. The listener classes in this package reach its
 * private state and methods only through the static accessors below.
 */
public class DistributionSearchHelper2 {

    public View mView;

    public SearchListener searchListener;

    public DistributionSearchResult searchResult;

    public ImageView clearButton;
    public EditText searchInput;
    public ImageView moreButton;
    public RelativeLayout searchBar;
    public TextView titleView;
    public TabsGroupLayout tabsGroup;
    public LinearLayout historyLayout;
    public TextView emptyText;

    /**
     * TabSelectListener indexes this list by tab position, and ClearHistoryClickListener clears it
     * in place. It must be non-null and mutable before either runs.
     */
    public List<String> historyList;
    /**
     * ClearHistoryClickListener passes this as the first argument to ObjectPrefsUtils.saveObject
     * when it saves the history.
     */
    public String key = "Distribution";

    // Hands the native methods of this class to fixHelper
    static {
        fixHelper.fixfunc(new int[]{1381, 1382, 1383, 1384, 1385, 1386, 1387, 1388, 1389, 1390, 1391});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Both setup steps run from the constructor, with initView before setListener, so the helper
     * is wired as soon as it is built.
     */
    public DistributionSearchHelper2(DistributionSearchResult searchResult,
        View mView) {
        this.searchResult = searchResult;
        this.mView = mView;
        initView();
        setListener();
    }

    private native void initView();

    private native void RW();

    private native void RZ();

    private native void Sa();

    private native void J(Activity mActivity);

    private native void setListener();

    private native void RY();

    private native void a(EditText searchInput,
        final Activity activity);

    private native void RX();

    public native void a(SearchListener searchListener);

    public native void gQ(String searchWords);

    public static interface SearchListener {
        void search(String searchWords);
    }

    /**
     * From outside this class, resetSearch and triggerSearch are the only way to reach the private
     * RX and RY.
     */
    public static void resetSearch(DistributionSearchHelper2 seconder) {
        seconder.RX();
    }

    public static EditText getSearchInput(DistributionSearchHelper2 seconder) {
        return seconder.searchInput;
    }

    public static ImageView getClearButton(DistributionSearchHelper2 seconder) {
        return seconder.clearButton;
    }

    public static void triggerSearch(DistributionSearchHelper2 seconder) {
        seconder.RY();
    }

    /**
     * Returned as a raw List, so callers cast each element to String themselves.
     */
    public static List getHistoryList(DistributionSearchHelper2 seconder) {
        return seconder.historyList;
    }

    public static String getKey(DistributionSearchHelper2 seconder) {
        return seconder.key;
    }

    public static DistributionSearchResult getSearchResult(
        DistributionSearchHelper2 seconder) {
        return seconder.searchResult;
    }

    public static TabsGroupLayout getTabsGroup(
        DistributionSearchHelper2 seconder) {
        return seconder.tabsGroup;
    }

    public static LinearLayout getHistoryLayout(
        DistributionSearchHelper2 seconder) {
        return seconder.historyLayout;
    }
}
