/*
 * Drives the search mode of the distribution screen: it finds the views under the given root,
 * loads the saved history list and attaches listeners that each hold this helper and reach its
 * state through the static getters. A touch on the field opens the mask and result layouts and
 * redraws the history tags; Enter or a tag tap calls search(), which moves the word to the front
 * of the history, saves it, closes the mode through CancelClickListener and opens
 * DistributionSearchResult. historyList is shared mutable state that ConfirmClickListener clears
 * and TabClickListener reads by position.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.ObjectPrefsUtils;
import cn.fenvonix.westore.ui.views.TabsGroupLayout;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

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
    public List<String> historyList;
    /**
     * Preferences key the history is saved and loaded under; changing it leaves earlier saved
     * history unread.
     */
    public String key = "Distribution";

    static {
        fixHelper.fixfunc(new int[]{1418, 1419, 1420, 1421, 1422, 1423});
        // never taken; only keeps a reference to Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public DistributionSearchHelper(DistributionHomeActivity activity, View view) {
        this.activity = activity;
        this.mView = view;
        // initView must run first, because setListener calls methods on the views it finds.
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
     * Lets the listener classes, which sit outside this class, call the private refresh.
     */
    public static void invokeRefresh(DistributionSearchHelper helper) {
        helper.refresh();
    }

    /**
     * Returns the live list, raw-typed; callers cast its elements to String, and anything they
     * change is the helper's own state.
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
    private void initView() {
        searchEditText = (EditText) mView.findViewById(R.id.et_search);
        clearButton = (ImageView) mView.findViewById(R.id.iv_clear);
        searchIcon = (ImageView) mView.findViewById(R.id.iv_search);
        searchMaskLayout = (RelativeLayout) mView.findViewById(R.id.rl_search_mask);
        searchResultLayout = (RelativeLayout) mView.findViewById(R.id.rl_search_result);
        historyLayout = (LinearLayout) mView.findViewById(R.id.ll_history);
        tabsGroup = (TabsGroupLayout) mView.findViewById(R.id.tgl_history);
        tipText = (TextView) mView.findViewById(R.id.tv_tip);
        emptyText = (TextView) mView.findViewById(R.id.tv_empty);
        // Unchecked cast of what is stored under key; when nothing was saved the result is null
        // and an empty list takes its place, so refresh and search never meet a null list.
        historyList = (List<String>) ObjectPrefsUtils.loadObject(key, activity);
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
    }

    /** The history tags follow the saved history; with none, the history part is hidden. */
    private void refresh() {
        // Example: with history ["shoes"] the history part shows one tag; after
        // ConfirmClickListener empties the list, the next call shows only emptyText.
        if (historyList.isEmpty()) {
            historyLayout.setVisibility(View.GONE);
            tabsGroup.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            tabsGroup.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            tabsGroup.setData(historyList);
        }
    }

    /**设置事件监听*/
    private void setListener() {
        searchEditText.setOnTouchListener(new SearchTouchListener(this));
        searchEditText.setOnKeyListener(new SearchKeyListener(this));
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        // The cancel and clear-history views are looked up only to attach listeners; no field
        // keeps them.
        mView.findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));
        mView.findViewById(R.id.iv_clear_history).setOnClickListener(new ConfirmClickListener(this));
        tabsGroup.setOnItemClickListener(new TabClickListener(this));
    }

    /**开始搜索*/
    public void startSearch(EditText searchText, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SearchTouchListener calls this only after it has given the field focus.
        imm.showSoftInput(searchText, 0);
    }

    /**取消搜索*/
    public void cancelSearch(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the field, so the passed activity is used only to reach the
        // input service.
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        searchEditText.clearFocus();
    }

    /**
     * 搜索: the word goes to the front of the saved history (once), the search mode closes, and
     * the result screen opens with it.
     */
    public void search(String keyword) {
        // remove drops the first equal entry, so with ["a","b","c"] searching "b" gives
        // ["b","a","c"]; words are not trimmed here, so "b " would be a separate entry.
        historyList.remove(keyword);
        historyList.add(0, keyword);
        ObjectPrefsUtils.saveObject(key, activity, historyList);
        // Runs the same close steps as the cancel button; emptying the field does not change
        // keyword, which is already a separate String.
        new CancelClickListener(this).onClick(searchEditText);
        DistributionSearchResult.start(activity, keyword);
    }
}
