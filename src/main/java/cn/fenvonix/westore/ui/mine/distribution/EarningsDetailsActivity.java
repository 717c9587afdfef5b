/*
 * Shows the earnings details of one distribution order, fetched by id. start launches the screen
 * with the id as an intent extra. doInitView binds the widgets, and doInitData builds the
 * state-view controller, the goods list and the presenter, then starts the presenter. The
 * presenter reports back through onInfoLoaded, which fills the buyer's avatar and nickname, the
 * order number, the return amount, the goods list and the status steps. The reload button shows
 * the loading view and asks the presenter to fetch again.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.distribution.DistributionInfoEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.BaseStateView;
import cn.fenvonix.westore.ui.hometype.FullyLinearLayoutManager;
import cn.fenvonix.westore.ui.mine.distribution.adapter.OrderGoodsAdapter;
import cn.fenvonix.westore.ui.mine.distribution.presenter.DistributionInfoPresenterImpl;
import cn.fenvonix.westore.ui.mine.distribution.view.DistributionInfoContract;
import cn.fenvonix.westore.ui.views.CustomerStepView;

import com.facebook.drawee.view.SimpleDraweeView;

public class EarningsDetailsActivity extends BaseActivity implements
        DistributionInfoContract.DistributionInfoView {

    private BaseStateView stateController;
    private SimpleDraweeView avatarImage;
    private TextView nameText;
    private TextView orderMoneyText;
    private CustomerStepView stepView;
    private OrderGoodsAdapter goodsAdapter;
    private RecyclerView rcv;
    private TextView tvOrderNumber;
    private DistributionInfoPresenterImpl presenter;

    /**
     * Opens the screen only when the id is non-empty, so a null or "" id does nothing. The extra
     * key must match the one read in doInitData.
     */
    public static void start(Context context, String distributionId) {
        if (!TextUtils.isEmpty(distributionId)) {
            Intent intent = new Intent(context, EarningsDetailsActivity.class);
            intent.putExtra("distributionId", distributionId);
            context.startActivity(intent);
        }
    }

    @Override
    public void onInfoLoaded(DistributionInfoEntity data) {
        // A null result leaves every widget as it was.
        if (data == null) {
            return;
        }
        DistributionInfoEntity.DataBean.OrderMemberBean order_member = data.getData()
                .getOrder_member();
        DistributionInfoEntity.DataBean.OrderStatusBeanX order_status = data
                .getData()
                .getOrder_status();
        avatarImage.setImageURI(order_member.getOrder_member_headimgurl());
        nameText.setText(order_member.getOrder_member_nickname());
        data.getData().getOrder_goods();
        // The order number is shown after a fixed label, with the label and number joined into one
        // string.
        tvOrderNumber.setText("订单号: " + order_status.getOrder_no());
        orderMoneyText.setText(order_status.getOrder_return_amount());
        goodsAdapter.setData(data.getData().getOrder_goods());
        // The step view gets both the status value and its index from the same order-status
        // object.
        stepView.setData(order_status.getOrder_status(), order_status.getStatus_index());
    }

    @Override
    public void onInfoUpdated(DistributionInfoEntity data) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void doInitData() {
        super.doInitData();

        // Switches between the content, empty, error and loading views of this screen
        stateController = new BaseStateView() {

            // Each init hook assigns one inherited BaseStateView field (empty, error, content,
            // dialog) to a view from this activity's layout. This is how the controller knows
            // which views to swap.
            @Override
            public void initEmpty() {
                this.empty = findViewById(R.id.linearEmpty);

            }

            @Override
            public void initError() {
                this.error = findViewById(R.id.linear_error);

            }

            @Override
            public void initContent() {
                this.content = findViewById(R.id.sv);
            }

            @Override
            public void initDialog() {
                this.dialog = findViewById(R.id.rl_progress);
            }


            @Override
            public void showError() {
                super.showError();
            }
        };


        // The goods list is laid out vertically with FullyLinearLayoutManager rather than the
        // stock manager.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsAdapter = new OrderGoodsAdapter(mContext, LayoutInflater.from(this));
        // This depends on doInitView having already assigned rcv; otherwise the call would hit a
        // null field.
        rcv.setAdapter(goodsAdapter);
        rcv.setLayoutManager(manager);
        // The id is read with the same "distributionId" key that start writes. If the activity was
        // launched some other way, the presenter receives null.
        presenter = new DistributionInfoPresenterImpl(this, stateController, getIntent()
                .getStringExtra("distributionId"));
        presenter.start();
    }

    @Override
    public void doInitView() {
        super.doInitView();

        avatarImage = (SimpleDraweeView) findViewById(R.id.sdv);
        nameText = (TextView) findViewById(R.id.tvName);
        tvOrderNumber = (TextView) findViewById(R.id.tvOrderNumber);
        orderMoneyText = (TextView) findViewById(R.id.tvOrderMoney);
        stepView = (CustomerStepView) findViewById(R.id.csv);
        rcv = (RecyclerView) findViewById(R.id.rcv);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();

        findViewById(R.id.linearBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.reload_bu).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The loading view is shown before the request so it replaces the error view while
                // the presenter reloads.
                stateController.showLoading();
                presenter.loadDistributionInfo();
            }
        });

        findViewById(R.id.linearBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        stepView = (CustomerStepView) findViewById(R.id.csv);

    }

    @Override
    public int getContentView() {
        // Every id looked up in doInitView, doInitData and doSetListener must exist in this
        // layout.
        return R.layout.a_earinings_detail;
    }
}
