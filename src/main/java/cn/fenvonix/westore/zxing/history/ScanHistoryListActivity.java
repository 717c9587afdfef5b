/*
 * Shows the signed-in user's scan history from a local database in a swipe-to-delete list.
 * onCreate builds the views, reads the user id and token from preferences, and loads that user's
 * rows into the adapter. Deletes go to both the database and the adapter. updateEmptyView switches
 * between the list and a placeholder whenever historyList is empty or null. Tapping a row opens
 * goods details, and the title-bar button clears all history after confirmation.
 */
package cn.fenvonix.westore.zxing.history;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.network.GsonRequest;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.database.ScanHistoryDao;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullToRefreshSlideCutListView;
import cn.fenvonix.westore.common.ui.pulltorefresh.SlideCutListView;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.views.DelectDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * @description 扫描历史列表
 */
public class ScanHistoryListActivity extends FloatOverlayerActivity {
    public PullToRefreshSlideCutListView pullRefreshList;
    public DelectDialog clearDialog;
    public TextView clearButton;
    public RelativeLayout emptyView;
    public SlideCutListView historyListView;
    public ScanHistoryDao historyDao;
    public ScanHistoryListAdapter historyAdapter;
    /**
     * Rows read from the database, each carrying a goods_id. The field is set to null once the
     * history is emptied, and updateEmptyView treats null the same as an empty list.
     */
    public ArrayList<ContentValues> historyList;
    /**
     * Read from preferences and 0 when no user is stored. It is passed as a string key to every
     * database call here.
     */
    public long mUserId;
    public String mAccessToken;

    /**
     * The dialog is built on first use and then reused, and it is shown only if it is not already
     * showing.
     */
    private void showClearDialog() {
        if (clearDialog == null) {
            clearDialog = new DelectDialog(this, new DelectDialog.DelectListener() {
                @Override
                public void onConfirm() {
                    // Confirming with no rows loaded does nothing, so the database clear runs only
                    // when something was listed.
                    if (historyList != null && historyList.size() > 0) {
                        // historyList is nulled before updateEmptyView so that the placeholder
                        // appears.
                        historyList = null;
                        historyAdapter.clearItems();
                        updateEmptyView();
                        historyDao.clear(mUserId + "");
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            clearDialog.setCanceledOnTouchOutside(true);
        }
        if (!clearDialog.isShowing()) {
            clearDialog.show();
        }
    }

    /**
     * Both null and empty hide the list and the clear button, so clearing is never offered with
     * nothing to clear.
     */
    private void updateEmptyView() {
        if (historyList == null || historyList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            pullRefreshList.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            pullRefreshList.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {

        View contentView = getLayoutInflater().inflate(R.layout.activity_scan_list, null);
        setContentView(contentView);

        contentView.findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View rightView = contentView.findViewById(R.id.titlebar_edit);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
        TextView titleView = (TextView) contentView.findViewById(R.id.titlebar_title);
        clearButton = (TextView) contentView.findViewById(R.id.titlebar_edit_text);
        clearButton.setText("");
        clearButton.setBackgroundResource(R.drawable.icon_nav_delete);
        titleView.setText(R.string.scan_history_title);
        pullRefreshList = (PullToRefreshSlideCutListView) contentView.findViewById(R.id.scan_scrollview);
        // Pull-to-refresh is turned off, and the wrapper only hosts the sliding list.
        pullRefreshList.setPullRefreshEnabled(false);
        emptyView = (RelativeLayout) contentView.findViewById(R.id.scan_has_not_re);
        historyListView = (SlideCutListView) pullRefreshList.getmListView();
        historyListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The scroll-to-top control is enabled once the first visible row index reaches 2.
                // For example, index 1 disables it and index 2 enables it. onUpScrollViewClick
                // then jumps back to row 0.
                if (firstVisibleItem >= 2) {
                    setIsUpScrollViewAble(true);
                } else {
                    setIsUpScrollViewAble(false);
                }
            }
        });
        historyListView.setRemoveListener(new SlideCutListView.OnRemoveListener() {
            @Override
            public void onRemove(View view, int position) {
                // Swipes are ignored while the adapter reports a delete in progress. Otherwise the
                // row's goods_id is looked up by position in historyList, so that list must match
                // the adapter's positions. The entry is removed from the database before the
                // adapter removes the view.
                if (!historyAdapter.deleting) {
                    ContentValues value = historyList.get(position);
                    long tempGoodsId = value.getAsLong("goods_id");
                    historyDao.deleteByGoodsId(mUserId + "", tempGoodsId);
                    historyAdapter.removeItem(view, position);
                }
            }
        });
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check covers taps after the list was nulled or shortened. A tap that
                // ends a slide gesture is ignored, so swiping a row does not open its details.
                if (historyList != null && position < historyList.size()) {
                    if (!historyListView.isSliding()) {
                        Intent intent = new Intent(ScanHistoryListActivity.this, GoodsDetailsActivity.class);
                        intent.putExtra("goodsId", historyList.get(position).getAsLong("goods_id").longValue());
                        startActivity(intent);
                    }
                }
            }
        });
        historyAdapter = new ScanHistoryListAdapter(this);
        historyAdapter.setListener(new ScanHistoryListAdapter.OnCountChangedListener() {

            @Override
            public void onCountChanged(int count) {
                // When the adapter reports zero rows after deletions, the list is nulled so that
                // updateEmptyView shows the placeholder.
                if (count == 0) {
                    historyList = null;
                    updateEmptyView();
                }

            }
        });

        // The static default string is filled with the current time as yyyy-MM-dd HH:mm:ss only
        // when it is empty. Once set, it is reused as the adapter's filter on later visits.
        if (TextUtils.isEmpty(GsonRequest.defaultString)) {
            GsonRequest.defaultString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar
                    .getInstance().getTime());
        }
        historyAdapter.setFilter(GsonRequest.defaultString);
        historyListView.setAdapter(historyAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        UserPreference preference = new UserPreference(this);
        // A missing user id defaults to 0, and the history query then uses the key "0".
        mUserId = preference.getLong("user_idv2", 0L);
        mAccessToken = preference.getString("access_tokenv2", null);
        historyDao = ScanHistoryDao.getInstance(this);
        historyList = historyDao.queryByUserId(mUserId + "");
        // The adapter receives the loaded rows before updateEmptyView reads historyList to choose
        // between the list and the placeholder.
        historyAdapter.setItems(historyList);
        updateEmptyView();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onUpScrollViewClick() {
        // We need to jump to top.
        historyListView.setSelection(0);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
