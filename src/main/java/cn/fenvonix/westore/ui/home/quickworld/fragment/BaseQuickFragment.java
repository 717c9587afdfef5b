/*
 * Shows the shopping trolley for one store, whose code and name come from the host activity's
 * intent extras, as a pull-to-refresh expandable list with a bottom bar for select-all, totals and
 * checkout. Every load goes through QuickWorldTrolleyPresenter with a list request built from the
 * user id, access token and store code. The presenter answers through the
 * MessageTypes.ListCallback methods at the end of the class, which forward to the typed handlers
 * that swap the data, the empty view or the error view. The adapter shares the trolleyEntities
 * list and reports selection changes back through onTotalsChanged, which redraws the totals and
 * the buy button.
 */
package cn.fenvonix.westore.ui.home.quickworld.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.utils.TrolleyNumManager;
import cn.fenvonix.westore.models.cart.CartListRequest;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.models.entity.trolley.TrolleyListEntity;
import cn.fenvonix.westore.ui.ShowTextActivity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.home.quickworld.CaptureActivity;
import cn.fenvonix.westore.ui.home.quickworld.factory.EntityFactory;
import cn.fenvonix.westore.ui.home.quickworld.request.QuickWorldTrolleyPresenter;
import cn.fenvonix.westore.ui.home.quickworld.trolley.TrolleyExpandableAdapter;
import cn.fenvonix.westore.ui.home.quickworld.widget.PullToRefreshExpandableListView;
import cn.fenvonix.westore.ui.home.quickworld.widget.SlideExpandableListView;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.base.MessageTypes;
import cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BaseQuickFragment extends AbstractFragment implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener<SlideExpandableListView>,
        TrolleyExpandableAdapter.TotalsListener, SlideExpandableListView.SlideRemoveListener, MessageTypes.ListCallback {

    private TextView moneyText;
    private TextView bottomTip;
    private Button buyButton;

    private TextView postageText;
    private RelativeLayout checkRow;
    private CheckBox checkAll;
    private View checkLayout;
    private ImageView indicatorImage;

    private PullToRefreshExpandableListView pullToRefreshList;
    private ViewStub errorView;
    private ViewGroup scanLayout;
    private ViewGroup titleLayout;
    private View bottomStub;
    private ViewGroup bottomLayout;
    private ViewGroup contentLayout;


    private ViewGroup titlebarRight;
    private ViewGroup titlebar_back;
    private ViewGroup empty_view;
    private TextView titlebar_title;
    private SlideExpandableListView listView;
    private String storeCode = "";   //小店code
    private String mMallName = "";

    /**
     * Created in the constructor and handed to the adapter in initView, so the fragment and the
     * adapter read the same list instance; it is only ever cleared or refilled in place, never
     * reassigned.
     */
    private List<TrolleyEntity> trolleyEntities;
    private TrolleyExpandableAdapter trolleyAdapter;
    private QuickWorldTrolleyPresenter presenter;
    /**
     * Store cart count from the last non-empty load; it is passed on to the scanner and mirrored
     * into the activity intent by setCartNum.
     */
    private long cartNum;

    /**
     * The list and presenter exist from construction, so presenter callbacks that arrive before
     * initView still find a non-null list.
     */
    public BaseQuickFragment() {
        trolleyEntities = new ArrayList<TrolleyEntity>();
        presenter = new QuickWorldTrolleyPresenter(this);
        cartNum = 0;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_quick_trolley;
    }


    @Override
    public void initView() {
        // getStringExtra gives null when an extra is absent, and that null replaces the
        // empty-string defaults of storeCode and mMallName.
        if (getActivity() != null && getActivity().getIntent() != null) {
            storeCode = getActivity().getIntent().getStringExtra("store_code");
            mMallName = getActivity().getIntent().getStringExtra("store_name");
        }

        indicatorImage = (ImageView) findViewById(R.id.iv_indicator);
        if (indicatorImage != null) {
            indicatorImage.setVisibility(View.GONE);
        }
        titleLayout = (ViewGroup) findViewById(R.id.ll_title);
        titlebar_title = (TextView) findViewById(R.id.titlebar_title);

        titlebarRight = (ViewGroup) findViewById(R.id.titlebar_right);
        titlebar_back = (ViewGroup) findViewById(R.id.titlebar_back);
        titlebar_title.setText(mMallName);
        scanLayout = (ViewGroup) findViewById(R.id.vg_scan);

        bottomLayout = (ViewGroup) findViewById(R.id.rl_bottom);
        bottomStub = findViewById(R.id.vs_bottom);

        pullToRefreshList = (PullToRefreshExpandableListView) findViewById(R.id.ptr_list);
        // The pull-to-refresh wrapper owns the real list view; listView is that inner view, which
        // receives the adapter and the slide-to-remove settings.
        listView = (SlideExpandableListView) pullToRefreshList.getRefreshableView();
        errorView = (ViewStub) findViewById(R.id.viewstub_error);
        contentLayout = (ViewGroup) findViewById(R.id.ll_content);
        empty_view = (ViewGroup) findViewById(R.id.empty_view);


        listView.setGroupIndicator(null);
        // The wrapper switches between content, the error stub and empty_view through setState;
        // the numbers used later are 1 after data arrives, 2 when the list is empty and 3 after a
        // failed load.
        pullToRefreshList.setErrorView(errorView);
        pullToRefreshList.setEmptyView(empty_view);
        pullToRefreshList.setPullLoadEnabled(false);
        pullToRefreshList.setPullRefreshEnabled(true);
        pullToRefreshList.setOnRefreshListener(this);
        pullToRefreshList.setErrorClickListener(R.id.reload_bu, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reload button on the error view repeats the same request that initData
                // sends.
                presenter.startRequest(EntityFactory.createListRequest(mUserId,mAccessToken,CartListRequest
                        .PARAM_STORE_HT,storeCode));
            }
        });
        listView.setRemoveListener(this);
        listView.setRemoveViewId(R.id.ll_main);

        scanLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        titlebarRight.setOnClickListener(this);
        titlebar_back.setOnClickListener(this);

        // Must run before the adapter is attached, because onTotalsChanged and updateTotals write
        // to the bottom-bar views that bindViews looks up.
        bindViews();

        trolleyAdapter = new TrolleyExpandableAdapter(getActivity(), trolleyEntities, listView);
        listView.setAdapter(trolleyAdapter);
        // Registered after setAdapter; from here on, selection changes in the adapter reach
        // onTotalsChanged.
        trolleyAdapter.setTotalsListener(this);
    }


    @Override
    public void initData() {
        // First load for this store; the presenter's answer arrives through the ListCallback
        // methods.
        presenter.startRequest(EntityFactory.createListRequest(mUserId,mAccessToken,CartListRequest
                .PARAM_STORE_HT,storeCode));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for this request code reloads the trolley whatever the result code, so
        // changes made in the launched screen show on return.
        if (requestCode == 2108) {
            presenter.startRequest(EntityFactory.createListRequest(mUserId,mAccessToken,CartListRequest
                    .PARAM_STORE_HT,storeCode));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vg_scan) {
            openScanner();
        } else if (v.getId() == R.id.ll_title) {
            // title clicks are taken but do nothing
        } else if (v.getId() == R.id.titlebar_right) {
            openHelpText();
        } else if (v.getId() == R.id.titlebar_back) {
            // Closes the hosting activity rather than popping only this fragment.
            getActivity().finish();
        } else if (v.getId() == R.id.trolley_buy_bu) {
            //结算
            checkout();

        } else if (v.getId() == R.id.trolley_check || v.getId() == R.id.trolley_check_lin) {
            // A click on the checkbox arrives after it has toggled, so its new state is applied. A
            // click on the surrounding row toggles the checkbox first.
            if (v.getId() == R.id.trolley_check_lin) {
                // The row has no check state of its own, so it flips the checkbox here; for
                // example, an unchecked box becomes checked and then every item is selected.
                checkAll.setChecked(!checkAll.isChecked());
            }
            setAllChecked(checkAll.isChecked());

        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any progress dialog and stops the pending request, so a late answer is not applied
        // to this destroyed fragment.
        showDialog(false);
        presenter.cancelRequest();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SlideExpandableListView> refreshView) {
        // Both pull directions stay off while the request is in flight; resetTrolley turns
        // pull-down back on, which stops repeated pulls from stacking requests.
        pullToRefreshList.setPullRefreshEnabled(false);
        pullToRefreshList.setPullLoadEnabled(false);
        presenter.startRequest(EntityFactory.createListRequest(mUserId,mAccessToken,CartListRequest
                .PARAM_STORE_HT,storeCode));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SlideExpandableListView> refreshView) {
        //不支持, 为了从写方法
    }

    /**
     * Public entry point for the host to reload the trolley, for example when it comes back to the
     * foreground.
     */
    public void onRestart() {
        presenter.startRequest(EntityFactory.createListRequest(mUserId,mAccessToken,CartListRequest
                .PARAM_STORE_HT,storeCode));
    }


    @Override
    public void onTotalsChanged(String total, String savings, String tax, long selectCount, long totalCount) {
        updateTotals(total, savings, tax, selectCount, totalCount);
        // Republishes the mall and store counts held in ApiEndpoints.CounterState to
        // TrolleyNumManager on every totals change.
        TrolleyNumManager.getInstance().notifyTrolleyNumChanged(ApiEndpoints.CounterState.mallCartCount, ApiEndpoints.CounterState.storeCartCount);
        // The button turns grey while any selected item fails the checks in hasUnavailableGoods,
        // and red otherwise; checkout runs the same test before it proceeds.
        if (!hasUnavailableGoods(trolleyAdapter.getList())) {
            buyButton.setBackgroundResource(R.drawable.button_red_selector);
        } else {
            buyButton.setBackgroundResource(R.drawable.bt_grey_pressed);
        }
    }

    @Override
    public void onRemove(View v, int position) {
        listView.closeSlide();
    }


    /**
     * The argument is the number of selected items: 0 shows the plain pay label, 5 fills the
     * formatted label with "5", and 150 fills it with "99+".
     */
    public void setBuyButtonText(long id) {
        String num = id + "";

        if (id > 99) {
            num = "99+";
        }

        if (id == 0) {
            buyButton.setText(R.string.trolley_pay);
        } else {
            buyButton.setText(getResources().getString(R.string.trolley_pay_s, num));
        }

    }

    /**
     * The count is also written into the host activity's intent as a string under "CartNum", so
     * anything reading that intent sees the latest value; getActivity() must be non-null here.
     */
    public void setCartNum(long num) {
        cartNum = num;
        if (getActivity().getIntent() != null) {
            getActivity().getIntent().putExtra("CartNum", "" + cartNum);
        }
    }

    private void openHelpText() {
        ShowTextActivity.start(getActivity(), 64);
    }

    private void openScanner() {
        // The scanner receives the store code and the current cart count.
        CaptureActivity.start(getActivity(), storeCode,cartNum);

    }


    /**
     * Empties each group's child list before clearing the group list, so a group object still held
     * elsewhere has no goods left in it.
     */
    private void clearTrolley() {
        if (trolleyEntities != null) {
            for (int i = 0; i < trolleyEntities.size(); i++) {
                if (trolleyEntities.get(i) != null && trolleyEntities.get(i).getChild() != null)
                    trolleyEntities.get(i).getChild().clear();
            }
            trolleyEntities.clear();

        }

        if (trolleyAdapter != null) {
            trolleyAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Clears and then refills the shared list in place, keeping the adapter's reference valid, and
     * notifies the adapter of the change.
     */
    private void replaceData(List<TrolleyEntity> entities) {
        clearTrolley();
        if (trolleyEntities != null) {
            trolleyEntities.addAll(entities);
        }
        if (trolleyAdapter != null) {
            trolleyAdapter.notifyDataSetChanged();
        }
    }

    private void bindViews() {

        // The bottom bar stays hidden until a load returns at least one group.
        bottomLayout.setVisibility(View.GONE);

        checkRow = (RelativeLayout) findViewById(R.id.trolley_check_re);
        checkAll = (CheckBox) findViewById(R.id.trolley_check);
        checkLayout = findViewById(R.id.trolley_check_lin);

        moneyText = (TextView) findViewById(R.id.money_text);
        bottomTip = (TextView) findViewById(R.id.trolley_bottom_tip);
        buyButton = (Button) findViewById(R.id.trolley_buy_bu);
        postageText = (TextView) findViewById(R.id.postage_text);

        // The row, the checkbox and the buy button all send clicks to onClick, which tells them
        // apart by view id.
        checkLayout.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        checkAll.setOnClickListener(this);
    }

    public TrolleyExpandableAdapter getTrolleyAdapter() {
        return trolleyAdapter;
    }

    private void updateTotals(String total, String savings, String tax, long selectCount, long totalCount) {
        // Double.valueOf throws on null or non-numeric text. For example, tax "0.00" hides the
        // postage line, and "8.5" shows it.
        if (Double.valueOf(tax) > 0.0) {
            postageText.setVisibility(View.VISIBLE);
            postageText.setText(getString(R.string.trolley_postage_no_tax_quick, tax));
        } else {
            postageText.setVisibility(View.INVISIBLE);
        }

        // moneyText is hidden for a total of zero or below but still gets the formatted text
        // below, so it shows the right amount once it becomes visible.
        if (Double.valueOf(total) <= 0.0) {
            moneyText.setVisibility(View.INVISIBLE);
        } else {
            moneyText.setVisibility(View.VISIBLE);
        }

        moneyText.setText(getString(R.string.trolley_price, total + ""));

        // With an empty list the select-all box keeps its current state. Otherwise it is checked
        // only when every item is selected: 3 of 3 checks it, while 2 of 3 or 0 of 0 clears it.
        if (trolleyAdapter.getList() != null && trolleyAdapter.getList().size() != 0) {
            if (selectCount == 0 || selectCount != totalCount) {
                checkAll.setChecked(false);
            } else {
                checkAll.setChecked(true);
            }
        }
        setBuyButtonText(selectCount);
    }


    /**
     * Null or empty text hides the tip row entirely (GONE) rather than leaving a blank line.
     */
    private void showTip(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            bottomTip.setText(tips);
            bottomTip.setVisibility(View.VISIBLE);
        } else {
            bottomTip.setVisibility(View.GONE);
        }
    }


    public void showError(QuickWorldTrolleyPresenter presenter, int code, String message) {
        ThToast.showPrompt(getActivity(), message);
    }

    public void showDialogState(QuickWorldTrolleyPresenter presenter, boolean show) {
        showDialog(show);
    }

    /**
     * Resets the pull state and empties the group list without clearing each group's child list,
     * unlike clearTrolley; fromSwitch is not read.
     */
    public void resetTrolley(QuickWorldTrolleyPresenter presenter, boolean fromSwitch) {
        ((SlideExpandableListView) pullToRefreshList.getRefreshableView()).closeSlide();
        setCartNum(0);
        pullToRefreshList.setPullRefreshEnabled(true);
        pullToRefreshList.setPullLoadEnabled(false);
        pullToRefreshList.onPullDownRefreshComplete();
        pullToRefreshList.onPullUpRefreshComplete();
        //清空购物车数据
        if (trolleyEntities != null) {
            trolleyEntities.clear();
        }
        if (trolleyAdapter != null) {
            trolleyAdapter.notifyDataSetChanged();
        }

    }

    public void onRefreshFailed(QuickWorldTrolleyPresenter presenter, String message) {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
        // Hides the content and sets the wrapper to state 3, the error view whose reload button
        // repeats the request.
        pullToRefreshList.setState(3);
    }

    public void onRefreshDone(QuickWorldTrolleyPresenter presenter, TrolleyListEntity entities) {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }

        // Called when the presenter reports no data; checkEmptyState switches to the empty layout
        // when the list holds nothing.
        checkEmptyState();
    }

    /**
     * A ViewStub can be inflated only once, so the first empty result inflates it and replaces
     * bottomStub with the inflated view; later empty results only make that view visible. It
     * returns false on every path.
     */
    public boolean checkEmptyState() {
        if (getData() == null || getData().size() <= 0) {
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.GONE);
            }
            if (bottomStub != null) {
                if (bottomStub instanceof ViewStub) {
                    bottomStub = ((ViewStub) bottomStub).inflate();
                } else {
                    bottomStub.setVisibility(View.VISIBLE);
                }
            }
            pullToRefreshList.setState(2);
        }

        return false;
    }

    /**
     * A null answer or an empty data list changes nothing beyond showing the content layout, so
     * the previous items stay on screen.
     */
    public void onDataRefreshed(QuickWorldTrolleyPresenter presenter, TrolleyListEntity entities) {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        if (entities != null && entities.getDataList() != null && entities.getDataList().size() > 0) {
            setCartNum(entities.getStoreHtTotal());
            // Only an inflated stub can be hidden; while bottomStub is still a ViewStub there is
            // nothing on screen to hide.
            if (bottomStub != null && !(bottomStub instanceof ViewStub)) {
                bottomStub.setVisibility(View.GONE);
            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            pullToRefreshList.setState(1);
            // The cart count and layout are updated before the list is replaced, and the tip row
            // is shown or hidden from the response's tips.
            replaceData(entities.getDataList());
            showTip(entities.getTips());
        }
    }

    public List<TrolleyEntity> getData() {
        return trolleyEntities;
    }


    private void setAllChecked(boolean check) {
        if (check) {
            if (trolleyAdapter != null) {
                trolleyAdapter.setAllSelected(true);
            }
        } else {
            if (trolleyAdapter != null) {
                trolleyAdapter.setAllSelected(false);
            }
        }
    }

    /**
     * Checks run in a fixed order: an item at the index from findOverseasIndex is scrolled to and
     * marked red first, then unavailable goods block the order, then an empty selection shows a
     * toast, and only after all of these does the order screen open.
     */
    private void checkout() {
        if (trolleyAdapter == null) {
            return;
        }

        int checkTabIndex = trolleyAdapter.findOverseasIndex();

        if (checkTabIndex != -1) {
            listView.setSelection(checkTabIndex);
            trolleyAdapter.setRed(checkTabIndex);
        } else if (hasUnavailableGoods(trolleyAdapter.getList())) {
            ThToast.showMessage(getActivity(), R.string.trolley_canot_order_toast);
        } else {

            // The same selected goods are passed to the order screen and then to the tracking
            // events.
            Vector<TrolleyGoodsEntity> selectGoods = trolleyAdapter.getSelectedGoods();
            if (selectGoods == null || selectGoods.size() <= 0) {
                ThToast.makeTextById(getActivity(), R.string.trolley_none_goods, Toast.LENGTH_SHORT).show();
                return;
            }
            OrderCheckActivity.startWithStoreCode(mContext,selectGoods,storeCode);
            submitGoods(selectGoods);
        }
    }


    /**
     * Sends one tracking event for each selected item, carrying its quantity cast to int and the
     * merchant id of the group whose goods contain it.
     */
    private void submitGoods(Vector<TrolleyGoodsEntity> selectGoods) {
        if (selectGoods != null && selectGoods.size() > 0) {
            for (int i = 0; i < selectGoods.size(); i++) {
                TrolleyGoodsEntity entity = selectGoods.get(i);
                QuickTrolleyTracker.TrolleyGoodsTrack track = new QuickTrolleyTracker.TrolleyGoodsTrack(getActivity());
                // Any exception while finding the merchant id is printed and swallowed, so the
                // event is still sent, only without a merchant id; when several groups contain the
                // item, the last one wins.
                try {
                    for (TrolleyEntity tEntity : trolleyEntities) {
                        if (tEntity.getGoods().contains(entity)) {
                            track.setMerchantId(tEntity.getMerchant_id());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                track.setCount((int) entity.getQuantity());
                track.fillEvent(entity);
                track.start();
            }
        }
    }


    /**
     * Only selected goods are checked. An item counts as unavailable when its selected SKU is
     * flagged deleted (1), it is not marketable (0), no SKU matches its selected SKU code, or the
     * matching SKU's stock is zero or less; the first such item returns true.
     */
    private boolean hasUnavailableGoods(List<TrolleyEntity> trolleyEntities) {
        if (trolleyEntities != null) {
            for (int i = 0; i < trolleyEntities.size(); i++) {
                for (int j = 0; trolleyEntities.get(i).getChild() != null
                        && j < trolleyEntities.get(i).getChild().size(); j++) {
                    TrolleyGoodsEntity goodsEntity = trolleyEntities.get(i).getChild().get(j);
                    if (goodsEntity != null && goodsEntity.isSelected()) {
                        SKUEntity selectSku = CartUtils.findSelectedSku(goodsEntity);
                        int deleted = 0;
                        if (selectSku != null) {
                            deleted = selectSku.getDeleted();//deleted为1标记为失效的
                        }
                        int marketable = goodsEntity.getMarketable();

                        SKUEntity sku = null;
                        List<SKUEntity> skuEntities = goodsEntity.getSku();
                        String goodsSku = goodsEntity.getSelected_sku_code();
                        // Each selected item must have a non-null SKU list, or this loop throws;
                        // when several SKUs share the selected code, the last match is used.
                        for (SKUEntity skuEntity : skuEntities) {
                            if (goodsSku != null && skuEntity.getSku_code() != null && goodsSku.equals(skuEntity.getSku_code())) {
                                sku = skuEntity;
                            }
                        }

                        if (deleted == 1 || marketable == 0 || sku == null || sku.getSku_num() <= 0) {
                            //已经被删除或者下架或者商品库存不足
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * The ListCallback methods below cast the presenter to QuickWorldTrolleyPresenter and the data
     * to TrolleyListEntity, so any other type throws ClassCastException.
     */
    @Override
    public void showError(MessageContract.PresenterView presenter, int code, String message) {
        showError((QuickWorldTrolleyPresenter) presenter, code, message);
    }


    @Override
    public void showMessage(MessageContract.PresenterView presenter, String message) {
        onRefreshFailed((QuickWorldTrolleyPresenter) presenter, message);
    }


    /**
     * The loading flag is passed as fromSwitch, which resetTrolley does not read, so every
     * setLoading call resets the trolley whether the flag is true or false.
     */
    @Override
    public void setLoading(MessageContract.PresenterView presenter, boolean loading) {
        resetTrolley((QuickWorldTrolleyPresenter) presenter, loading);
    }


    @Override
    public void setBusy(MessageContract.PresenterView presenter, boolean busy) {
        showDialogState((QuickWorldTrolleyPresenter) presenter, busy);
    }


    @Override
    public void showData(MessageContract.PresenterView presenter, Object data) {
        onDataRefreshed((QuickWorldTrolleyPresenter) presenter, (TrolleyListEntity) data);
    }

    /**
     * Empty results go to onRefreshDone, which leaves the stored list as it is and lets
     * checkEmptyState decide what to show.
     */
    @Override
    public void showEmptyData(MessageContract.PresenterView presenter, Object data) {
        onRefreshDone((QuickWorldTrolleyPresenter) presenter, (TrolleyListEntity) data);
    }

}
