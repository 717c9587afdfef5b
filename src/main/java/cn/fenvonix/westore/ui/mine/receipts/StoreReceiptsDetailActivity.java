/*
 * Shows one receipt's detail, identified by the order number and type passed in the launching
 * intent, and drives its action buttons. doInitData and onNewIntent read the extras, set the title
 * and ask ReceiptsDetailPresenter for the detail. The presenter answers through showDetail, which
 * fills the adapter, chooses which buttons show and, for a paid order, starts an OrderPullLooper2.
 * The looper's onComplete, the cancel and delete dialogs, and the discounts action all go back
 * through the presenter, and their callbacks reload this page or close it. detailEntity holds the
 * last successful detail, and the click handlers read it.
 */
package cn.fenvonix.westore.ui.mine.receipts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.NetworkUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.ShareImageManager;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.ereceipts.DiscountsDetailEntity;
import cn.fenvonix.westore.models.entity.mine.ereceipts.StoreReceiptsDetailEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.home.casher.OrderPullLooper2;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;
import cn.fenvonix.westore.ui.mine.receipts.adapter.ReceiptsAdapter;
import cn.fenvonix.westore.ui.mine.receipts.fragment.DetailDiscountsDialogFragment;
import cn.fenvonix.westore.ui.mine.receipts.presenter.ReceiptsDetailContract;
import cn.fenvonix.westore.ui.mine.receipts.presenter.ReceiptsDetailPresenter;

/**
 * 小票详情页
 */
public class StoreReceiptsDetailActivity extends UserAuthenticationActivity implements View.OnClickListener
        , OrderPullLooper2.OnCompleteListener, ReceiptsDetailContract.View2 {
    /** 已支付code */
    public String paidStatusCode = "0130";
    /**
     * Order number from the intent extra "orderNo"; it is sent with every detail request,
     * including reloads.
     */
    public String orderNo;
    /**
     * Order type from the intent extra "orderType", defaulting to 0; types 1 and 10 get the market
     * title and 3 and 5 the store title.
     */
    public int orderType;
    /**
     * Shared by the delete and cancel confirmations; each opening replaces it, and the dialog's
     * listeners read this field, so they dismiss the dialog that is currently showing.
     */
    public CommonDialog confirmDialog;
    public TextView titleView;

    public View contentLayout;

    /**
     * Null until the first successful showDetail; most click handlers read it, and only some of
     * them check it for null first.
     */
    public StoreReceiptsDetailEntity detailEntity;
    public ReceiptsAdapter adapter;
    /**
     * Built only when a loaded detail has the paid status and is bound to that order's id. It is
     * cancelled in onPause, resumed in onResume, and dropped on a new intent or after
     * onCloseResult succeeds.
     */
    public OrderPullLooper2 countdownTimer;

    public ReceiptsDetailPresenter presenter;
    /**
     * Status code of an unpaid order; together with order type 10 it shows the pay and cancel
     * buttons.
     */
    public String pendingStatusCode = "0110";
    public Button cancelTicketButton;
    public Button payButton;
    public Button rebuyButton;
    public Button deleteButton;
    public View loadErrorView;

    /**
     * Puts both extras on the intent that buildIntent creates, under the same keys that doInitData
     * and onNewIntent read back.
     */
    public static void start(Context context, String orderNo, int orderType) {
        Intent intent = buildIntent(context);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);
    }

    public static Intent buildIntent(Context context) {
        return new Intent(context, StoreReceiptsDetailActivity.class);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        orderNo = getIntent().getStringExtra("orderNo");
        orderType = getIntent().getIntExtra("orderType", 0);
        // Any other type leaves the title as the layout set it.
        switch (orderType) {
            case 1://集市
            case 10:
                titleView.setText(R.string.market_receipts_title);
                break;
            case 3://门店
            case 5:
                titleView.setText(R.string.store_receipts_title);
                break;
        }

        showLoading();
        // The type travels as a string, so 10 becomes "10".
        presenter.requestDetail(String.valueOf(orderType),orderNo);
    }

    @Override
    public void doInitView() {
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.titlebar_center_title);
        contentLayout = findViewById(R.id.content_layout_b);
        deleteButton = (Button) findViewById(R.id.delete_btn);
        Button serviceButton = (Button) findViewById(R.id.service_btn);
        rebuyButton = (Button) findViewById(R.id.rebuy_btn);
        cancelTicketButton = (Button) findViewById(R.id.cancel_ticket_btn);
        payButton = (Button) findViewById(R.id.pay_btn);

        deleteButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        rebuyButton.setOnClickListener(this);
        cancelTicketButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        findViewById(R.id.reload_bu).setOnClickListener(this);
        loadErrorView = findViewById(R.id.load_err_re);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds 30 pixels of space below the last adapter item only; with 5 items, only the child
        // at position 4 gets the bottom offset.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // 最后一项底部留白
                if (childAdapterPosition == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = 30;
                }
            }
        });
        adapter = new ReceiptsAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        // Row actions from the adapter: "discounts" asks for the discount details, whose reply
        // comes to showSignResult, and "cancel" opens a confirmation before the cancel request.
        // Any other action string does nothing.
        adapter.setActionListener(new ReceiptsAdapter.OnActionListener() {
            @Override
            public void onAction(String action, Object data) {
                switch (action) {
                    case "discounts"://优惠详情
                        presenter.requestSign(String.valueOf(orderType), orderNo);
                        break;
                    case "cancel":
                        // Decided when the dialog is built: status "0130" gives "pay_cancel", and
                        // any other status gives "no_pay_cancel". This line reads detailEntity
                        // without a null check.
                        final String status = detailEntity.getStatus_code().equals(paidStatusCode) ? "pay_cancel" : "no_pay_cancel";
                        confirmDialog = new CommonDialog(StoreReceiptsDetailActivity.this);
                        confirmDialog.setContent("呜呜，真的要放弃已经购买的我吗？取消购买后支付金额将原路返还给小主");
                        confirmDialog.setOkClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                                presenter.requestCount(status,
                                        String.valueOf(detailEntity.getOrder_id()));
                            }
                        });
                        confirmDialog.setCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.show();
                        break;
                }
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_store_receipts_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The service, delete and rebuy buttons do nothing until a detail has loaded.
            case R.id.service_btn://客服
                if (detailEntity != null)
                    ElectronicReceiptsActivity.openGoodsDetail(this, detailEntity.getOut_trade_no(),
                            String.valueOf(detailEntity.getOrder_id()));
                break;
            case R.id.delete_btn://删除
                if (detailEntity != null) {
                    confirmDialog = new CommonDialog(StoreReceiptsDetailActivity.this);
                    confirmDialog.setContent("呜呜，真的要永久删除该小票吗？删除后，您将无法再查看该小票，请谨慎操作！");
                    confirmDialog.setOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            // Uses the loaded entity's own type and number rather than the
                            // intent's; a successful result arrives in onOpenResult, which closes
                            // the page.
                            presenter.requestOpen(String.valueOf(detailEntity.getOrder_type()), detailEntity.getOrder_no());
                        }
                    });
                    confirmDialog.setCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                }
                break;
            case R.id.rebuy_btn: //再次购买
                if (detailEntity != null) {
                    ElectronicReceiptsActivity.rebuy(this, detailEntity.getMall_name(), detailEntity.getOrder_no());
                }
                break;
            case R.id.cancel_ticket_btn:
                // The same paid/unpaid choice as the adapter's cancel action, but with a shorter
                // prompt.
                String status = detailEntity.getStatus_code().equals(paidStatusCode) ? "pay_cancel" : "no_pay_cancel";
                    confirmDialog = new CommonDialog(StoreReceiptsDetailActivity.this);
                    confirmDialog.setContent("呜呜，真的忍心放弃抢手的我吗？");
                    confirmDialog.setCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    // A final copy, so the anonymous listener below can capture the chosen status.
                    final String status1 = status;
                    confirmDialog.setOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            presenter.requestCount(status1,
                                    String.valueOf(detailEntity.getOrder_id()));
                        }
                    });
                confirmDialog.show();
                break;
            case R.id.pay_btn: //待支付 支付
                // The order number is passed for both of the first two arguments, and the id
                // becomes a string. Double.parseDouble turns "12.50" into 12.5 and throws a
                // NumberFormatException for text that is not a number.
                OrderPayActivity.launchFromReceipts(this, detailEntity.getOrder_no(),
                        detailEntity.getOrder_no(), "" + detailEntity.getOrder_id(),
                        Double.parseDouble(detailEntity.getTotal_pay_amount()), orderType,
                        0, 2, detailEntity.getOrder_pay_card());
                break;
            case R.id.reload_bu:
                // Retry from the load-error view; unlike the other requests, it shows no loading
                // dialog.
                presenter.requestDetail(String.valueOf(orderType),orderNo);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate. doInitData, the click handlers and the callbacks all call
        // presenter, so it has to be set before any of them runs.
        presenter = new ReceiptsDetailPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The looper exists only after a paid detail has loaded.
        if (countdownTimer != null)
            countdownTimer.onResume();
    }

    @Override
    public void onNewIntent (Intent intent) {
        super.onNewIntent(intent);
        // The activity is reused for a different order, so the fields are overwritten from the new
        // intent.
        orderNo = intent.getStringExtra("orderNo");
        orderType = intent.getIntExtra("orderType", 0);
        if (countdownTimer != null) {
            // The old looper polls the previous order's id, so it is cancelled and dropped.
            // showDetail then builds a new one if the new order is paid.
            countdownTimer.cancel();
            countdownTimer = null;
        }
        switch (orderType) {
            case 1://集市
            case 10:
                titleView.setText(R.string.market_receipts_title);
                break;
            case 3://门店
            case 5:
                titleView.setText(R.string.store_receipts_title);
                break;
        }

        showLoading();
        presenter.requestDetail(String.valueOf(orderType),orderNo);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelled rather than paused; onResume calls the looper's onResume to continue it.
        if (countdownTimer != null)
            countdownTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the setShareEnabled(false) that showDetail applies to paid orders, so leaving
        // this page turns sharing back on.
        ShareImageManager.getInstance().setShareEnabled(true);
    }

    @Override
    public void onComplete(String orderId) {
        showLoading();
        presenter.requestDetail(String.valueOf(orderType),orderNo);
        ElectronicReceiptsActivity.refreshReceipts();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showDetail(Object o) {
        // A null reply means no data arrived. The error view with its reload button appears only
        // when there is no network; either way the content is hidden.
        if (o == null) {

            if (!NetworkUtils.isNetworkAvailable(this)) {
                loadErrorView.setVisibility(View.VISIBLE);
            } else loadErrorView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            return;
        }
        if (((BaseEntity) o).isSuccessful()) {
            detailEntity = (StoreReceiptsDetailEntity) o;
            adapter.setReceiptsDetail(detailEntity);
            // "0130" marks the order as paid, and that status controls sharing, the looper and the
            // button visibility below.
            boolean isPaid = detailEntity.getStatus_code().equals(paidStatusCode);
            if (isPaid) {
                ShareImageManager.getInstance().setShareEnabled(false);
                deleteButton.setVisibility(View.GONE);
                // Reuses an existing looper, so a reload of a paid order starts the same instance
                // again instead of creating a second one.
                if (countdownTimer == null)
                    countdownTimer = new OrderPullLooper2(String.valueOf(detailEntity.getOrder_id()), this);
                countdownTimer.start();
            } else {
                ShareImageManager.getInstance().setShareEnabled(true);
            }
            contentLayout.setVisibility(View.VISIBLE);
            loadErrorView.setVisibility(View.GONE);

            // The buttons for order type 10 depend on status. Pending "0110" shows pay and cancel,
            // paid "0130" hides all four, and any other status shows rebuy and delete. Every other
            // type shows only delete.
            if (detailEntity.getOrder_type() == 10 && detailEntity.getStatus_code().equals(pendingStatusCode)) {
                payButton.setVisibility(View.VISIBLE);
                cancelTicketButton.setVisibility(View.VISIBLE);
                rebuyButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            } else if (detailEntity.getOrder_type() == 10 && isPaid) {
                payButton.setVisibility(View.GONE);
                cancelTicketButton.setVisibility(View.GONE);
                rebuyButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            } else {
                payButton.setVisibility(View.GONE);
                cancelTicketButton.setVisibility(View.GONE);
                if (detailEntity.getOrder_type() == 10) {
                    rebuyButton.setVisibility(View.VISIBLE);
                } else {
                    rebuyButton.setVisibility(View.GONE);
                }
                deleteButton.setVisibility(View.VISIBLE);
            }
        } else {
            // A reply that is not successful shows its message, hides the content and leaves any
            // earlier detailEntity in place.
            ThToast.showText(this, ((BaseEntity) o).getMessage());
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSignResult(Object o) {
        if (o == null) return;
        DiscountsDetailEntity discountsDetailEntity = (DiscountsDetailEntity) o;
        // The dialog opens only for a successful reply with at least one discount; an empty list
        // or a failure shows nothing.
        if (discountsDetailEntity.isSuccessful() && discountsDetailEntity.getDiscounts().size() > 0) {
            DetailDiscountsDialogFragment detailFragment = new DetailDiscountsDialogFragment();
            detailFragment.setDiscountsDetail(discountsDetailEntity);
            detailFragment.show(getSupportFragmentManager(), "DetailDiscountsDialogFragment");
        }
    }

    @Override
    public void onOpenResult(boolean success) {
        // A failed result leaves the page open without any message.
        if (success) {
            ElectronicReceiptsActivity.refreshReceipts();
            finish();
        }
    }

    @Override
    public void onCloseResult(boolean success) {
        if (success) {
            // The looper is stopped and dropped before the reload, so showDetail creates a new one
            // only if the reloaded status is still paid.
            if (countdownTimer != null)
                countdownTimer.cancel();
            countdownTimer = null;
            presenter.requestDetail(String.valueOf(orderType),orderNo);
            ElectronicReceiptsActivity.refreshReceipts();
        }
    }

}
