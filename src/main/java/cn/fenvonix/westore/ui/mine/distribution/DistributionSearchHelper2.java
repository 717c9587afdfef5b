/*
 * Runs the search bar of the distribution result screen: it looks up the bar's views in the given
 * root view, loads the saved history and attaches listener objects that call back into it. Typed
 * words and tapped history tags both end in search. search moves the word to the front of the
 * history, saves the list, closes the history panel and keyboard, and passes the word to the
 * SearchListener if one is set. The clear-history and tab listeners work on the same history list
 * that refresh shows as tags.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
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

public class DistributionSearchHelper2 {

    public View mView;

    /**
     * Set through setSearchListener; while null, search still updates the history and closes the
     * panel but runs no search.
     */
    public SearchListener searchListener;

    /**
     * The result screen, used as the activity for the intent extra, the keyboard service and the
     * saved preferences.
     */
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
     * Saved search words, newest first; initView makes it non-null, and the listeners change this
     * one list object.
     */
    public List<String> historyList;
    /**
     * Name the history list is saved and loaded under.
     */
    public String key = "Distribution";

    static {
        fixHelper.fixfunc(new int[]{1381, 1382, 1383, 1384, 1385, 1386, 1387, 1388, 1389, 1390, 1391});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public DistributionSearchHelper2(DistributionSearchResult searchResult,
        View mView) {
        this.searchResult = searchResult;
        this.mView = mView;
        // initView must run first: it fills every view field and the history that setListener
        // attaches to. The start text it sets comes before the text watcher exists, so that text
        // does not change the clear button.
        initView();
        setListener();
    }

    /** The bar starts with the word the result screen was opened for. */
    private void initView() {
        searchInput = (EditText) mView.findViewById(R.id.et_search);
        clearButton = (ImageView) mView.findViewById(R.id.iv_clear);
        moreButton = (ImageView) mView.findViewById(R.id.iv_search);
        searchBar = (RelativeLayout) mView.findViewById(R.id.rl_search_mask);
        titleView = (TextView) mView.findViewById(R.id.tv_history_title);
        historyLayout = (LinearLayout) mView.findViewById(R.id.ll_history);
        tabsGroup = (TabsGroupLayout) mView.findViewById(R.id.tgl_history);
        emptyText = (TextView) mView.findViewById(R.id.tv_empty);
        // A missing saved entry gives null, which is replaced below by an empty list so later add,
        // remove and clear calls work.
        historyList = (List<String>) ObjectPrefsUtils.loadObject(key, searchResult);
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        searchInput.setText(searchResult.getIntent().getStringExtra("content"));
    }

    /** The history tags follow the saved history; with none, the history part is hidden. */
    private void refresh() {
        if (historyList.isEmpty()) {
            historyLayout.setVisibility(View.GONE);
            tabsGroup.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            tabsGroup.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            // The tags are built in list order, so a tag's position is its index in historyList,
            // which TabSelectListener relies on.
            tabsGroup.setData(historyList);
        }
    }

    /** Opens the history panel. */
    private void showHistoryPanel() {
        // The tags are redrawn on each opening, so words added by earlier searches appear.
        searchBar.setVisibility(View.VISIBLE);
        refresh();
    }

    /** Closes the history panel. */
    private void hideHistoryPanel() {
        searchBar.setVisibility(View.GONE);
    }

    private void hideKeyboard(Activity mActivity) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    private void setListener() {
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnTouchListener(new SearchTouchListener(this));
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        clearButton.setOnClickListener(new ClearInputClickListener(this));
        moreButton.setOnClickListener(new SearchClickListener(this));
        mView.findViewById(R.id.iv_clear_history).setOnClickListener(new ClearHistoryClickListener(this));
        tabsGroup.setOnItemClickListener(new TabSelectListener(this));
    }

    /** Searches the typed word. */
    private void searchInputText() {
        // The text is trimmed first, so "  shoes " is searched as "shoes", and input of only
        // spaces becomes empty and is ignored.
        search(searchInput.getText().toString().trim());
    }

    private void showKeyboard(EditText searchInput,
        final Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchInput, 0);
    }

    /** A touch on the bar opens the history panel with the keyboard. */
    private void startSearch() {
        showHistoryPanel();
        showKeyboard(searchInput, searchResult);
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Searches a word (an empty one is no search): it goes to the front of the saved history, the
     * panel closes, and the listener runs the search.
     */
    public void search(String searchWords) {
        if (TextUtils.isEmpty(searchWords)) {
            return;
        }
        // Removing before inserting keeps one copy of a repeated word: with [a, b, c], searching b
        // gives [a, c] and then [b, a, c], while a new word d gives [d, a, b, c].
        historyList.remove(searchWords);
        historyList.add(0, searchWords);
        ObjectPrefsUtils.saveObject(key, searchResult, historyList);
        // Writing the word back shows a tapped history word in the bar and fires the text watcher,
        // which makes the clear button visible.
        searchInput.setText(searchWords);
        hideHistoryPanel();
        hideKeyboard(searchResult);
        if (searchListener != null) {
            searchListener.search(searchWords);
        }
    }

    /**
     * Implemented by the code that runs the actual search; it only ever receives a non-empty word.
     */
    public static interface SearchListener {
        void search(String searchWords);
    }

    /**
     * From outside this class, resetSearch and triggerSearch are the only way to reach the private
     * startSearch and searchInputText.
     */
    public static void resetSearch(DistributionSearchHelper2 helper) {
        helper.startSearch();
    }

    public static EditText getSearchInput(DistributionSearchHelper2 helper) {
        return helper.searchInput;
    }

    public static ImageView getClearButton(DistributionSearchHelper2 helper) {
        return helper.clearButton;
    }

    public static void triggerSearch(DistributionSearchHelper2 helper) {
        helper.searchInputText();
    }

    public static List getHistoryList(DistributionSearchHelper2 helper) {
        return helper.historyList;
    }

    public static String getKey(DistributionSearchHelper2 helper) {
        return helper.key;
    }

    public static DistributionSearchResult getSearchResult(
        DistributionSearchHelper2 helper) {
        return helper.searchResult;
    }

    public static TabsGroupLayout getTabsGroup(
        DistributionSearchHelper2 helper) {
        return helper.tabsGroup;
    }

    public static LinearLayout getHistoryLayout(
        DistributionSearchHelper2 helper) {
        return helper.historyLayout;
    }
}
