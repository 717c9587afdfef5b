/*
 * Builds a coupon search panel: a text box, a per-user search-history tag list read from
 * SearchCouponHistoryDao, and, in filter mode only, three tabs that choose a coupon category.
 * Showing the panel through setVisibility focuses the box, forces the soft keyboard and reloads
 * history; hiding it clears the text and resets the tab to 0. A search starts from the Enter key
 * or a history tag and goes through performSearch, which maps the tab index to a type string,
 * hides the panel and either calls NeedSearchListener or opens SearchCouponActivity.
 */
package cn.fenvonix.westore.ui.home.search;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.database.SearchCouponHistoryDao;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.views.TabsGroupLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券搜索组件
 */
public class SearchCouponLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Set only by the AttributeSet constructor, which is also the only one that inflates the
     * layout and wires the listeners.
     */
    public Context mContext;
    public EditText searchEdit;
    public View clearHistoryView, searchHistoryView;
    public TabsGroupLayout historyTags;
    public TextView cancelView;
    public List<String> searchRecords;
    public ImageView clearEditButton;
    public View filterLayout;
    public View llMarket;
    public TextView tvMarket;
    public View llRepast;
    public TextView tvRepast;
    public View llParking;
    public TextView tvParking;
    public View marketLine;
    public View repastLine;
    public View parkingLine;
    /**
     * Tab index: 0 market, 1 repast, 2 parking; read by refreshFilterTabs and performSearch.
     */
    public int selectedIndex;
    public NeedSearchListener needSearchListener;

    public final int TYPE_SEARCH = 1;
    public final int TYPE_FILTER = 2;
    /**
     * Stays TYPE_SEARCH until enableFilterMode; it decides whether the filter tabs show and which
     * search path performSearch takes.
     */
    public int mType = TYPE_SEARCH; //默认是搜索
    
    public SearchCouponLayout(Context context) {
        super(context);
    }

    public SearchCouponLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(this.inflate(context, R.layout.search_coupon_layout, this));
        setListener();
    }

    private void initView(View searchView) {
        searchEdit = (EditText) this.findViewById(R.id.title_search_edit);
        historyTags = (TabsGroupLayout) searchView.findViewById(R.id.search_history_tags);
        searchHistoryView = searchView.findViewById(R.id.search_history_view);
        cancelView = (TextView) searchView.findViewById(R.id.title_search_cancel);
        cancelView.setOnClickListener(this);
        clearHistoryView = searchView.findViewById(R.id.clear_search_history);
        clearHistoryView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        clearEditButton = (ImageView) searchView.findViewById(R.id.clear_edt_btn);

        filterLayout = this.findViewById(R.id.ll_my_filter);
        this.tvMarket = (TextView) this.findViewById(R.id.tv_market);
        this.tvRepast = (TextView) this.findViewById(R.id.tv_repast);
        this.tvParking = (TextView) this.findViewById(R.id.tv_parking);
        this.llMarket = this.findViewById(R.id.ll_market);
        this.llMarket.setOnClickListener(this);
        this.llRepast = this.findViewById(R.id.ll_repast);
        this.llRepast.setOnClickListener(this);
        this.llParking = this.findViewById(R.id.ll_parking);
        this.llParking.setOnClickListener(this);
        this.marketLine = this.findViewById(R.id.view_line_market);
        this.repastLine = this.findViewById(R.id.view_line_repast);
        this.parkingLine = this.findViewById(R.id.view_line_parking);
        this.refreshFilterTabs();
    }

    private void setListener() {
        searchEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 66 is the Enter key code; only the key-down half triggers a search, so one press
                // searches once.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == 66) {
                    performSearch(searchEdit.getText().toString().trim());
                }
                // Returning false leaves the key event for other handlers as well.
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the box holds text, so clearing it through the
                // button hides the button again.
                if (TextUtils.isEmpty(s)) {
                    clearEditButton.setVisibility(GONE);
                } else {
                    clearEditButton.setVisibility(VISIBLE);
                }
            }
        });
        historyTags.setOnItemClickListener(new TabsGroupLayout.ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                // pos indexes searchRecords, the same list handed to historyTags.setData by the
                // last loadSearchHistory.
                performSearch(searchRecords.get(pos));
            }
        });
        clearEditButton.setOnClickListener(this);
    }

    /**
     * 加载搜索历史
     */
    private void loadSearchHistory() {
        // Reread from the database each time, so a cleared or changed history shows the next time
        // the panel opens.
        searchRecords = getSearchRecord();
        if (searchRecords.size() > 0) {
            searchHistoryView.setVisibility(VISIBLE);
            historyTags.setData(searchRecords);
        } else {
            searchHistoryView.setVisibility(GONE);
        }
    }

    private List<String> getSearchRecord() {
        UserPreference userPreference = new UserPreference(mContext);
        // The stored id is turned into a string; with no stored value the default 0L gives "0".
        String userId = "" + userPreference.getValue("user_idv2", Long.valueOf(0L));
        ArrayList<ContentValues> datas = SearchCouponHistoryDao.getInstance(mContext).queryByUserId(userId);
        List<String> searchRecords = new ArrayList<>();
        // Keeps the order the DAO returns; a null keyword is added as null.
        for (ContentValues cv : datas) {
            String historyStr = cv.getAsString("keyword");
            searchRecords.add(historyStr);
        }
        return searchRecords;
    }

    /**
     * 设置成筛选模式
     */
    public void enableFilterMode() {
        this.mType = TYPE_FILTER;
        // Refreshes at once so the filter bar shows without waiting for the panel to be shown
        // again.
        refreshFilterTabs();
    }

    /**
     * 填入搜索词、选中的页签并设置可见性
     */
    public void applySearchState(int visibility, CharSequence searchText, int selectedIndex) {
        // The cursor is put after the last character so typing continues the given text.
        this.searchEdit.setText(searchText);
        this.searchEdit.setSelection(searchText.length());
        this.selectedIndex = selectedIndex;
        // Called last because setVisibility(VISIBLE) reloads history and redraws the tabs using
        // the new selectedIndex; any other visibility empties the text just set and resets the
        // index to 0.
        this.setVisibility(visibility);
    }

    public void applySearchText(int visibility, CharSequence searchText) {
        this.searchEdit.setText(searchText);
        // Leaves selectedIndex as it is, so the next search keeps the current tab.
        this.searchEdit.setSelection(searchText.length());
        this.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_market:
                selectedIndex = 0;
                refreshFilterTabs();
                break;
            case R.id.ll_repast:
                selectedIndex = 1;
                refreshFilterTabs();
                break;
            case R.id.ll_parking:
                selectedIndex = 2;
                refreshFilterTabs();
                break;
            case R.id.title_search_cancel:
                InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the panel goes away; hiding the panel alone only
                // clears focus.
                im.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                this.setVisibility(GONE);
                break;
            case R.id.clear_search_history:
                UserPreference userPreference = new UserPreference(mContext);
                String userId = "" + userPreference.getValue("user_idv2", Long.valueOf(0L));
                SearchCouponHistoryDao.getInstance(mContext).clear(userId);
                // Reloading after the delete finds no records and hides the history area.
                loadSearchHistory();
                break;
            case R.id.clear_edt_btn:
                // The empty text fires afterTextChanged, which hides this button.
                searchEdit.setText("");
                break;
            default:break;
        }
    }

    /**
     * 处理筛选的页签
     */
    private void refreshFilterTabs() {
        if (mType == TYPE_FILTER) {
            filterLayout.setVisibility(VISIBLE);
            // Only 0, 1 and 2 are handled; any other index leaves the tab states as they were.
            if (this.selectedIndex == 0) {
                tvMarket.setSelected(true);
                marketLine.setVisibility(VISIBLE);
                tvRepast.setSelected(false);
                repastLine.setVisibility(INVISIBLE);
                tvParking.setSelected(false);
                parkingLine.setVisibility(INVISIBLE);
            } else if (this.selectedIndex == 1) {
                tvMarket.setSelected(false);
                tvRepast.setSelected(true);
                tvParking.setSelected(false);
                marketLine.setVisibility(INVISIBLE);
                repastLine.setVisibility(VISIBLE);
                parkingLine.setVisibility(INVISIBLE);
            } else if (this.selectedIndex == 2) {
                tvMarket.setSelected(false);
                tvRepast.setSelected(false);
                tvParking.setSelected(true);
                marketLine.setVisibility(INVISIBLE);
                repastLine.setVisibility(INVISIBLE);
                parkingLine.setVisibility(VISIBLE);
            }
        } else {
            filterLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            searchEdit.requestFocus();
            // Showing toggles the keyboard with SHOW_FORCED so it appears even when no touch
            // opened it.
            searchEdit.setFocusable(true);
            InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            loadSearchHistory();
            // Redraws the tabs so an index set while hidden is shown.
            if (mType == TYPE_FILTER) {
                refreshFilterTabs();
            }
        } else {
            searchEdit.setText("");
            // Every hide resets to the first tab, so a later show without applySearchState starts
            // on market.
            this.selectedIndex = 0;
            searchEdit.clearFocus();
        }
    }

    /**
     * 搜索数据
     * @param keyword 搜索的关键词
     */
    private void performSearch(String keyword) {
        String type = "";
        // The type is worked out before setVisibility(GONE) below, since hiding resets
        // selectedIndex to 0; with index 2 the type is "park", but after the reset it would become
        // "offline".
        if (this.selectedIndex == 0) {
            type = "offline";
        } else if (this.selectedIndex == 1) {
            type = "shanghu";
        } else if (this.selectedIndex == 2) {
            type = "park";
        }
        // The panel hides even for an empty keyword, which then starts no search.
        this.setVisibility(GONE);
        if (!TextUtils.isEmpty(keyword)) {
            if (this.needSearchListener != null) {
                // A listener, when set, takes over the search; reuse is true only in filter mode.
                this.needSearchListener.onNeedSearch(this.mType == TYPE_FILTER, keyword, type);
            } else if (!TextUtils.isEmpty(keyword)){
                if (this.mType == TYPE_SEARCH) {
                    // Search mode passes just the keyword; filter mode also passes the category
                    // type.
                    SearchCouponActivity.start(this.getContext(), keyword);
                } else {
                    SearchCouponActivity.launch(this.getContext(), keyword, true, type);
                }
            }
        }
    }

    public void setNeedSearchListener(NeedSearchListener needSearchListener) {
        this.needSearchListener = needSearchListener;
    }
    
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Redraws at once; outside filter mode this only keeps the filter bar hidden.
        this.refreshFilterTabs();
    }

    public interface NeedSearchListener {
        /**
         * keyword is trimmed text from the box or a stored history record; type is "offline",
         * "shanghu" or "park" for tabs 0–2, or empty for any other index.
         */
        void onNeedSearch(boolean reuse, String keyword, String type);
    }
}
