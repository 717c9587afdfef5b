/*
 * Shows a paged list of receipts matching a keyword taken from the launching intent, and lets the
 * user search again, open, delete, rebuy, pay for or cancel a receipt. Every list load goes
 * through requestData, which replaces receiptsListRequest; onSuccess and onFailure compare the
 * returned model by identity against that field and the delete and cancel request fields to decide
 * what to do. pageIndex is shared between the pull handlers, the search listener and the
 * callbacks, so a reset to 0 means replace the list and a higher index means append. A successful
 * delete or cancel, or a refresh flag found on resume, reloads page 0.
 */
package cn.fenvonix.westore.ui.mine.receipts;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.casher.ChangeOrderStatusModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.ereceipts.EReceiptsListEntity;
import cn.fenvonix.westore.models.ereceipts.DeleteOnlineTicket;
import cn.fenvonix.westore.models.ereceipts.SearchReceipts;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;
import cn.fenvonix.westore.ui.mine.receipts.adapter.ElectronicReceiptsAdapter;
import cn.fenvonix.westore.ui.mine.receipts.widgets.SearchReceiptsLayout;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class must call doInitView before doInitData, because doInitData uses searchEdit,
 * mListView and searchLayout, which are found in doInitView.
 */
public class SearchReceiptsActivity extends UserAuthenticationActivity implements View.OnClickListener {

    private View loadErrorView, loadEmptyView;
    private TextView searchEdit;
    private SearchReceiptsLayout searchLayout;
    private PullToRefreshListViewEx pullToRefreshListView;
    private ListView mListView;
    private String keyWord;
    /**
     * The adapter is built on this same list, so it is only cleared or appended to in place and
     * then notifyDataSetChanged is called, never reassigned after doInitData.
     */
    private List<EReceiptsListEntity.DataItem> dataList;
    private ElectronicReceiptsAdapter receiptsAdapter;
    /**
     * Zero-based page number sent with each search request; onFailure steps it back when a later
     * page fails.
     */
    private int pageIndex;
    private SearchReceipts receiptsListRequest;
    private CommonDialog deleteDialog, cancelDialog;
    private DeleteOnlineTicket deleteRequest;
    private ChangeOrderStatusModel cancelRequest;

    /**
     * Pull-down restarts from page 0, while pull-up asks for the next page, so the success handler
     * must know from pageIndex whether to clear or append.
     */
    private void setupPullToRefresh() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshAbsBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
                pullToRefreshListView.setPullRefreshEnabled(false);
                pageIndex = 0;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
                // onSuccess turns loading back on only when the server reports another page, and
                // onFailure turns it back on so the same page can be asked for again.
                pullToRefreshListView.setPullLoadEnabled(false);
                // Raised before the request so onSuccess appends, and so onFailure can undo it if
                // the page fails.
                pageIndex++;
                requestData();
            }
        });
    }

    /**
     * A new request object is made on every call, so a reply to an older search no longer equals
     * receiptsListRequest and is ignored in both callbacks. The page size is fixed at 10.
     */
    private void requestData() {
        receiptsListRequest = new SearchReceipts(this);
        receiptsListRequest.setSearch(keyWord, pageIndex, 10);
        receiptsListRequest.buildRequest();
    }

    /**
     * Entry point; the keyword travels under the "KeyWord" extra that doInitData reads back.
     */
    public static void start(Context context, String keyWord) {
        Intent intent = new Intent(context, SearchReceiptsActivity.class);
        intent.putExtra("KeyWord", keyWord);
        context.startActivity(intent);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        keyWord = getIntent().getStringExtra("KeyWord");
        searchEdit.setText(keyWord);
        dataList = new ArrayList<>();
        receiptsAdapter = new ElectronicReceiptsAdapter(this, dataList);
        mListView.setAdapter(receiptsAdapter);
        // The first page is requested once the adapter is attached, so the first reply has a list
        // to fill.
        requestData();
        searchLayout.setSearchListener(new SearchReceiptsLayout.SearchListener() {
            @Override
            public void onSearch(String word) {
                keyWord = word;
                searchEdit.setText(keyWord);
                pageIndex = 0;
                requestData();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EReceiptsListEntity.DataItem item = dataList.get(position);
                StoreReceiptsDetailActivity.start(SearchReceiptsActivity.this, item.getOrder_serial_id(), item.getSub_order_type());
            }
        });
        receiptsAdapter.setActionListener(new ElectronicReceiptsAdapter.OnActionClickListener() {
            @Override
            public void onItemAction(View view, final int position, String type) {
                final EReceiptsListEntity.DataItem receipt = dataList.get(position);
                switch (type) {
                    case "item":
                        StoreReceiptsDetailActivity.start(SearchReceiptsActivity.this, receipt.getOrder_serial_id(), receipt.getSub_order_type());
                        break;
                    case "delete": // 删除小票
                        // The dialog is created once and reused; its listeners are set again on
                        // every tap so the OK button acts on the receipt tapped last.
                        if (deleteDialog == null) {
                            deleteDialog = new CommonDialog(SearchReceiptsActivity.this);
                        }
                        deleteDialog.setContent("呜呜，真的要永久删除该小票吗？删除后，您将无法再查看该小票，请谨慎操作！");
                        deleteDialog.setCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                            }
                        });
                        deleteDialog.setOkClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                                // The reply arrives in onSuccess, where matching deleteRequest
                                // triggers a reload of page 0.
                                deleteRequest = new DeleteOnlineTicket(SearchReceiptsActivity.this, String.valueOf(receipt.getSub_order_type()), receipt.getOrder_serial_id());
                                deleteRequest.buildRequest();
                            }
                        });
                        deleteDialog.show();
                        break;
                    case "rebuy": // 重新购买
                        ElectronicReceiptsActivity.rebuy(SearchReceiptsActivity.this, receipt.getStore_name(), receipt.getOrder_serial_id());
                        break;
                    case "service"://售后操作
                        ElectronicReceiptsActivity.openGoodsDetail(SearchReceiptsActivity.this, receipt.getOrder_serial_id(), receipt.getOrder_id());
                        break;
                    case "pay": // 付款
                        // Total_pay_amount must be a numeric string, because Double.parseDouble
                        // throws NumberFormatException on anything else, including null.
                        OrderPayActivity.launchFromReceipts(SearchReceiptsActivity.this, receipt.getOrder_serial_id(), receipt.getOrder_serial_id(),
                                receipt.getOrder_id(), Double.parseDouble(receipt.getTotal_pay_amount()), receipt.getSub_order_type(), 0, 2, receipt.getOrder_pay_card());
                        break;
                    case "cancel": //取消订单
                        if (cancelDialog == null) {
                            cancelDialog = new CommonDialog(SearchReceiptsActivity.this);
                        }
                        // Compares the status label with a fixed string. The result picks both the
                        // dialog text and the action type sent on OK, so the two always agree.
                        final boolean isVerified = receipt.getStatus_name().equals("待核验");
                        if (isVerified) {
                            cancelDialog.setContent("呜呜，真的要放弃已经购买的我吗？取消购买后支付金额将原路返还给小主");
                        } else {
                            cancelDialog.setContent("呜呜，真的忍心放弃抢手的我吗？");
                        }
                        cancelDialog.setCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelDialog.dismiss();
                            }
                        });
                        cancelDialog.setOkClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelDialog.dismiss();
                                // For example, a receipt whose status matches gets "pay_cancel";
                                // any other gets "no_pay_cancel".
                                String type = isVerified ? "pay_cancel" : "no_pay_cancel";
                                // Kept in cancelRequest so onSuccess can recognise the reply by
                                // identity and reload the list.
                                cancelRequest = ApiRequestFactory.buildOrderActionRequest(SearchReceiptsActivity.this, receipt.getOrder_id(), type);
                            }
                        });
                        cancelDialog.show();
                        break;
                }
            }
        });
    }

    @Override
    public void doInitView() {
        super.doInitView();
        findViewById(R.id.my_coupon_icon).setVisibility(View.GONE);
        findViewById(R.id.title_back_btn).setOnClickListener(this);
        searchEdit = (TextView) findViewById(R.id.title_search_edit);
        searchEdit.setOnClickListener(this);
        pullToRefreshListView = (PullToRefreshListViewEx) findViewById(R.id.lv_coupons);
        // The list starts hidden with loading more off; onSuccess shows it and turns loading more
        // on only when the server reports a next page.
        pullToRefreshListView.setNoMoreData(true);
        pullToRefreshListView.setPullRefreshEnabled(false);
        pullToRefreshListView.setVisibility(View.INVISIBLE);
        mListView = (ListView) pullToRefreshListView.getRefreshableView();
        loadEmptyView = findViewById(R.id.load_empty);
        loadErrorView = findViewById(R.id.load_err_re);
        searchLayout = (SearchReceiptsLayout) findViewById(R.id.search_receipts_view);
        // The search overlay stays hidden until the title search text is tapped; onKeyDown hides
        // it again on back.
        searchLayout.setVisibility(View.GONE);
        setupPullToRefresh();

        ImageView emptyImage = (ImageView) findViewById(R.id.img_empty);
        TextView emptyText = (TextView) findViewById(R.id.tv_empty);
        emptyImage.setImageResource(R.drawable.icon_screening_noshopping);
        emptyText.setText(R.string.no_filter_receipts_tips);
        emptyText.setTextColor(getResources().getColor(R.color.color323232));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_search_input;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.title_search_edit:
                // Reopens the search overlay prefilled with the keyword currently shown.
                searchLayout.showWithText(0, keyWord);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(SecureModel model, VolleyError err) {
        super.onFailure(model, err);
        // Only list loads are handled here, and failures of delete or cancel requests get no extra
        // handling.
        if (model != this.receiptsListRequest) {
            return;
        }
        // A failed first page replaces the list with the error view. A failed later page keeps the
        // rows already loaded, steps pageIndex back so the next pull-up asks for the same page,
        // and resets the footer.
        if (pageIndex == 0) {
            loadErrorView.setVisibility(View.VISIBLE);
            pullToRefreshListView.setVisibility(View.GONE);
        } else {
            loadErrorView.setVisibility(View.GONE);
            pullToRefreshListView.setVisibility(View.VISIBLE);
            pageIndex--;
            pullToRefreshListView.onFooterReset();
            pullToRefreshListView.setPullLoadEnabled(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the search overlay if it is open, and only leaves the screen when it
        // is closed.
        if (keyCode == KeyEvent.KEYCODE_BACK && searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 需要时刷新界面
        if (isInit && mSharedPreferencesUtil.getBoolean("is_need_refresh", false)) {
            mSharedPreferencesUtil.putBoolean("is_need_refresh", false);
            // Calls ElectronicReceiptsActivity.refreshReceipts before reloading page 0 of this
            // search.
            ElectronicReceiptsActivity.refreshReceipts();
            pageIndex = 0;
            requestData();
        }
    }

    @Override
    public void onSuccess(SecureModel model, Object result) {
        super.onSuccess(model, result);
        if (model == this.receiptsListRequest) {
            if (result != null) {
                EReceiptsListEntity receiptsListEntity = (EReceiptsListEntity) result;
                // Page 0 replaces the list, and any other page is appended. For example, a first
                // reply of 10 rows then a pull-up reply of 10 gives 20 rows.
                if (pageIndex == 0) {
                    dataList.clear();
                }
                // Has_next of 1 turns pull-up loading on; any other value marks the end of the
                // data and turns it off.
                if (receiptsListEntity.getPagination().getHas_next() == 1) {
                    pullToRefreshListView.setNoMoreData(false);
                    pullToRefreshListView.setPullLoadEnabled(true);
                } else {
                    pullToRefreshListView.setNoMoreData(true);
                    pullToRefreshListView.setPullLoadEnabled(false);
                }
                dataList.addAll(receiptsListEntity.getData());
                loadErrorView.setVisibility(View.GONE);
                // Emptiness is checked after appending, so the empty view appears only when no
                // rows exist at all, not when a later page comes back empty.
                if (dataList.size() == 0) {
                    pullToRefreshListView.setVisibility(View.GONE);
                    loadEmptyView.setVisibility(View.VISIBLE);
                } else {
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                    loadEmptyView.setVisibility(View.GONE);
                }
                receiptsAdapter.notifyDataSetChanged();
                // Scrolls back to the top only after a fresh first page, so appending a page keeps
                // the user's position.
                if (pageIndex == 0) {
                    mListView.setSelection(0);
                }
            }
        } else if (model == this.deleteRequest) {
            // A successful delete reloads from page 0, so the removed receipt disappears and
            // paging starts over.
            if (result != null && ((BaseEntity) result).isSuccessful()) {
                ElectronicReceiptsActivity.refreshReceipts();
                pageIndex = 0;
                requestData();
            }
        } else if (model == this.cancelRequest) {
            // A successful cancel is handled the same way as a delete: the list reloads from page
            // 0.
            if (result != null && ((BaseEntity) result).isSuccessful()) {
                ElectronicReceiptsActivity.refreshReceipts();
                pageIndex = 0;
                requestData();
            }
        }
    }
}
