/*
 * Shows an order confirmation screen for the cart items passed in the launching intent. It lets
 * the user choose delivery or pickup, a time slot, invoice settings and a consignee or pickup
 * point, then submits the order. The consignee list is loaded on create, and each address change
 * leads to a postage request. Replies come back through onSuccess and onFailure, which tell
 * requests apart by comparing the request object with the model fields. Every postage request
 * first clears the stored postage, so getTotalPrice includes freight only after the newest postage
 * reply has arrived. Submitting needs that reply, because the freight JSON is built from it; a
 * successful submit opens the payment screen and finishes this one.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.local.files.TextFileCacheUtils;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.ui.THProgressDialog;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullScrollView;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullToRefreshScrollView;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyEntity;
import cn.fenvonix.westore.models.entity.mine.ListConsigneeAddressEntity;
import cn.fenvonix.westore.models.entity.order.GetAddressListEntity;
import cn.fenvonix.westore.models.entity.order.GetPostageEntity;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;
import cn.fenvonix.westore.models.mine.address.ListConsigneeAddressModel;
import cn.fenvonix.westore.models.order.GetPostageModel;
import cn.fenvonix.westore.models.order.OrderSubmitModel;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.mine.trolley.TrolleyFragment;
import cn.fenvonix.westore.ui.mine.ListConsigneeAddressActivity;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * 订单确认页面
 * </p>
 * 
 */
@SuppressLint("SimpleDateFormat")
public class OrderCheckActivity extends UserAuthenticationActivity implements View.OnClickListener, RequestListener {

    /**
     * Request code for the DeliveryActivity started with startActivityForResult; onActivityResult
     * reads the chosen slot only when both this code and RESULT_OK match.
     */
    public static final int ACTIVITY_REQUEST_CODE_DELIVERY = 0;
    /**
     * Intent extra key for the serializable List<TrolleyEntity>. initView reads it once into
     * mGoodsData.
     */
    public static final String PARAM_DATA = "data";

    private List<TrolleyEntity> mGoodsData; // 商品数据

    /**
     * Defaults shown before a slot is picked. mDeliveryDay and mDeliveryTime are sent with the
     * order as they are, so without a DeliveryActivity result both stay 1.
     */
    private String mDeliveryWay = "配送上门";
    private String mDeliveryDetail = "工作日 白天";
    private int mDeliveryDay = 1;
    private int mDeliveryTime = 1;

    private EditText mRemarkEditText;
    private TextView mMoneyText;
    private TextView mFreightText;

    private TextView mAdressText;
    private TextView mManText;

    private TextView mDeliveryText;
    private TextView mDeliveryDetailText;

    private RelativeLayout mInvoiceRe;
    private RelativeLayout mDeliveryRe;
    private LinearLayout mManLin;

    private Button mPayButton;
    private GridView mGoodsListView;

    private PullToRefreshScrollView mPullToRefreshScrollView;
    private PullScrollView mContentScrollView;
    private View mContentLayout;

    private ListConsigneeAddressModel mListConsigneeAddressModel;
    private ListConsigneeAddressEntity mListConsigneeAddressEntity;
    private OrderCheckAdapter mOrderCheckAdapter;

    private OrderSubmitModel mOrderSubmitModel;

    private THProgressDialog mTHProgressDialog; // 创建dialog

    /**
     * Loaded from shared preferences by refreshInvoice in onStart. It is sent as 1 or 0 in the
     * submit request.
     */
    private Boolean isInvoiceNeed = false;// 发票是否需要
    private String invoiceTitle = null;
    /**
     * Stays -1 until the first onStart. There refreshInvoice replaces it with the stored tag, or 1
     * if none is stored.
     */
    private int invoiceTag = -1;

    private TextView mSendGetTitleText;// 自提、配送title
    /**
     * Decides which address source is displayed, which postage request is made and which address
     * check runs on pay. The pay check also rejects -1.
     */
    private int mDeliveryWayInt = 0;// 配送方式 0:配送 1:自提
    private GetPostageEntity mGetPostageEntity;
    private GetPostageModel mGetPostageModel;
    /**
     * Slot timestamp returned by DeliveryActivity. It is null until a slot is picked, and it is
     * passed as the submit date argument.
     */
    private String mDeliveryTakeTimeStamp = null;
    /**
     * Blocks a second submit while one is in flight. It is set just before sendSubmitOrderRequest
     * and cleared on every path where the submit does not succeed.
     */
    private boolean isOrderSubmiting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the stored invoice flag on each new checkout, so the refreshInvoice call in
        // onStart reads "not needed" unless the user sets it again.
        mSharedPreferencesUtil.setValue("isInvoiceNeed", false);
        initView();
        requestAddressData();

        // The dialog is created here and reused for every submit attempt; the pay handler checks
        // isShowing on it.
        mTHProgressDialog = THProgressDialog.createDialog(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (!this.isFinishing()) {
            if (mDeliveryWayInt == 1) {
                refreshGetAddress();
                requestPostageData(getGoodsCode());
            }// 自提刷新提货人信息后刷新邮费
            else {
                requestAddressData();
            }
        }
    }

    /**
     * Builds the screen. The content layout goes inside a PullToRefreshScrollView with pulling
     * turned off, the goods list comes from the intent, the first total is shown without freight,
     * and the click targets are wired to onClick.
     */
    private void initView() {

        LayoutInflater layoutInflater = getLayoutInflater();
        View frameView = layoutInflater.inflate(R.layout.activity_order_check, null);
        setContentView(frameView);

        View titleBarBackImageButton = frameView.findViewById(R.id.titlebar_back);
        // 设置返回按钮的监听
        titleBarBackImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderCheckActivity.this.finish();
            }
        });

        TextView titleBarCenterTitleTextView = (TextView) frameView.findViewById(R.id.titlebar_center_title);
        titleBarCenterTitleTextView.setText(R.string.order_check_title);

        mPullToRefreshScrollView = (PullToRefreshScrollView) frameView.findViewById(R.id.order_check_scrollview);
        mPullToRefreshScrollView.setPullRefreshEnabled(false);

        // The content is inflated separately and added to the scroll view's inner refreshable
        // view, so the findViewById calls that follow look for most widgets in mContentLayout, not
        // in frameView.
        mContentLayout = getLayoutInflater().inflate(R.layout.activity_order_check_content, null);
        mContentScrollView = mPullToRefreshScrollView.getRefreshableView();
        mContentScrollView.addView(mContentLayout);
        mContentScrollView.smoothScrollTo(0, 0);

        mInvoiceRe = (RelativeLayout) mContentLayout.findViewById(R.id.order_check_invoice_re);
        mDeliveryRe = (RelativeLayout) mContentLayout.findViewById(R.id.order_check_delivery_re);
        mManLin = (LinearLayout) mContentLayout.findViewById(R.id.order_check_man_lin);
        mPayButton = (Button) frameView.findViewById(R.id.order_check_pay_bu);
        mMoneyText = (TextView) frameView.findViewById(R.id.order_check_money_text);
        mFreightText = (TextView) mContentLayout.findViewById(R.id.order_check_freight_text);
        mSendGetTitleText = (TextView) mContentLayout.findViewById(R.id.order_title);// 自提、配送title
        mManText = (TextView) mContentLayout.findViewById(R.id.order_check_man_text);
        mAdressText = (TextView) mContentLayout.findViewById(R.id.order_check_address_text);
        mDeliveryText = (TextView) mContentLayout.findViewById(R.id.order_check_delivery_text);// 送货方式
        mDeliveryDetailText = (TextView) mContentLayout.findViewById(R.id.order_check_delivery_detail);// 送货详细
        mRemarkEditText = (EditText) mContentLayout.findViewById(R.id.order_check_remark_edit);
        mGoodsListView = (GridView) mContentLayout.findViewById(R.id.order_check_list);
        mDeliveryDetailText.setText(mDeliveryDetail);
        mDeliveryText.setText(mDeliveryWay);

        // Unchecked cast of the intent extra. If the extra is missing, mGoodsData stays null,
        // getTotalPrice returns 0 and getGoodsCode returns an empty string.
        mGoodsData = (List<TrolleyEntity>) getIntent().getSerializableExtra(PARAM_DATA);

        // No postage is known yet, so this first total is the goods sum alone.
        mMoneyText.setText(getResources().getString(R.string.order_all) + "￥" + getTotalPrice());

        // 设置商品信息
        mOrderCheckAdapter = new OrderCheckAdapter(this);
        // The adapter reports a new price, but requestPostageData overwrites the same text right
        // away with getTotalPrice computed from mGoodsData without freight. The figure then
        // changes again when the postage reply arrives.
        mOrderCheckAdapter.setmOnTotalPriceChangedListener(new OrderCheckAdapter.OnTotalPriceChangedListener() {

            @Override
            public void onTotalPriceChanged(double price) {
                mMoneyText.setText(getResources().getString(R.string.order_all) + "￥" + price); // 总价变化

                requestPostageData(getGoodsCode());
            }

        });
        mGoodsListView.setAdapter(mOrderCheckAdapter);

        mPayButton.setOnClickListener(this);

        mInvoiceRe.setOnClickListener(this);
        mDeliveryRe.setOnClickListener(this);
        mManLin.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the goods list to the adapter each time the window regains focus, including after
        // returning from another screen or dialog, not only on first display.
        if (hasFocus && mGoodsData != null) {
            mOrderCheckAdapter.setData(mGoodsData);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When RESULT_OK is returned, data is assumed non-null, since its extras are read without
        // a check.
        if (requestCode == ACTIVITY_REQUEST_CODE_DELIVERY && resultCode == RESULT_OK) {

            mDeliveryWay = data.getStringExtra("delivery_way");// 显示配送方式
            mDeliveryDetail = data.getStringExtra("delivery_detail");// 显示配送时间段
            mDeliveryDay = data.getIntExtra("delivery_day", 1);// 送货日
            mDeliveryTime = data.getIntExtra("delivery_time", 1);// 送货时间
            // If the extra is missing, the mode becomes 1 (pickup), not the field's initial 0.
            mDeliveryWayInt = data.getIntExtra("delivery_way_int", 1);// 配送方式
            mDeliveryTakeTimeStamp = data.getStringExtra("slecteTimeStamp");
            mDeliveryDetailText.setText(mDeliveryDetail);
            mDeliveryText.setText(mDeliveryWay);

            // 根据配送方式刷新地址和邮费
            if (mDeliveryWayInt == 1) {
                refreshGetAddress();
                requestPostageData(getGoodsCode()); // 邮费
            } else {
                refreshSendAddress();
                requestPostageData(getGoodsCode()); // 邮费
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!this.isFinishing()) {
            // Invoice settings are reloaded from shared preferences on every start, so values
            // changed while another screen was in front are current at the next submit.
            refreshInvoice();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any pending address, submit and postage requests before the activity is torn
        // down.
        cancelRequest();
        super.onDestroy();
    }

    @Override
    public void onUpScrollViewClick() {
    }

    @Override
    public void onClick(View v) {
        int view = v.getId();
        switch (view) {
            case R.id.order_check_delivery_re: // 选择时间
                // 获取当前时间
                String slecteTimeStamp = null;
                // DeliveryActivity receives the address entity's timestamp once the address list
                // has loaded. Before that it receives the device's local time formatted as
                // yyyy-MM-dd HH:mm:ss.
                if (mListConsigneeAddressEntity != null) {
                    slecteTimeStamp = mListConsigneeAddressEntity.getTimestamp();
                } else {
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    slecteTimeStamp = sd.format(date);
                }
                Intent intent = new Intent(OrderCheckActivity.this, DeliveryActivity.class);
                intent.putExtra("timeStamp", slecteTimeStamp);
                startActivityForResult(intent, ACTIVITY_REQUEST_CODE_DELIVERY);
                break;
            case R.id.order_check_invoice_re: // 选择发票
                Intent intent2 = new Intent(OrderCheckActivity.this, InvoiceActivity.class);
                startActivity(intent2);
                break;
            case R.id.order_check_pay_bu: // 付款
                // Checks are made in a fixed order: delivery way, then the address required by the
                // mode, then the goods code, and only then the token and the submit guards. Only
                // the first failing check shows a toast.
                if (mOrderCheckAdapter != null) {
                    String mAddressId = "";
                    String getAddressId = "";
                    String mPointName = "";
                    String mContactTle = "";
                    // Both the consignee address and the cached pickup point are collected
                    // whatever the mode, so the submit always carries both sets of fields, with
                    // empty strings where none exists.
                    ListConsigneeAddressEntity.ConsigneeAddressItem mAddressItem = getDefoultAddress();
                    if (mAddressItem != null) {
                        mAddressId = mAddressItem.getDelivery_address_id() + "";
                    }
                    GetAddressListEntity.AddressSaveEntity mSaveEntity = getDefoultGetAddress();
                    if (mSaveEntity != null) {
                        getAddressId = mSaveEntity.getId() + "";
                        mPointName = mSaveEntity.getUserName();
                        mContactTle = mSaveEntity.getUserPhone();
                    }
                    String mRemarkString = mRemarkEditText.getText().toString();

                    // The goods code for the order comes from the adapter, while the postage
                    // requests use this activity's getGoodsCode over mGoodsData.
                    String goodCodeString = mOrderCheckAdapter.getGoodsCode();
                    // 判断配送方式不能为空
                    if (mDeliveryWayInt == -1 || mDeliveryWay == null)

                    {
                        THToast.makeThToast(this, R.string.order_delivery_null, 0).show();
                    }
                    // 配送判断是否选择收货地址
                    else if (mDeliveryWayInt == 0 && mAddressId.isEmpty()) {
                        THToast.makeThToast(this, R.string.order_address_null, 0).show();
                    }
                    // 自提判断是否选择提货点
                    else if (mDeliveryWayInt == 1 && getAddressId.isEmpty()) {
                        THToast.makeThToast(this, R.string.order_get_address_null, 0).show();
                    }
                    // 判断商品不能为空
                    else if (goodCodeString == null || goodCodeString.trim().isEmpty()) {
                        THToast.makeThToast(this, R.string.order_goods_null, 0).show();
                    }
                    // 条件满足，发送请求
                    else {
                        if (mAccessToken != null && goodCodeString != null)

                        {
                            // A showing dialog and isOrderSubmiting both block a second tap from
                            // sending a duplicate order. The flag is cleared in the failure
                            // paths of onSuccess and onFailure, and when no request is sent.
                            if (!mTHProgressDialog.isShowing() && !isFinishing()) {
                                // If the dialog is already showing or a submit is in flight, the
                                // tap does nothing, with no toast.
                                if (!isOrderSubmiting) {
                                    isOrderSubmiting = true;

                                    mTHProgressDialog.setMessage(R.string.progress_order_submit);
                                    mTHProgressDialog.show();
                                    // Positional arguments. sendSubmitOrderRequest passes them to
                                    // setParams in this same order, adding the freight JSON and
                                    // the total freight as a string at the end.
                                    sendSubmitOrderRequest(mUserId, mAccessToken, mDeliveryWayInt,
                                            mAddressId, mDeliveryDay, mDeliveryTime, mDeliveryTakeTimeStamp,
                                            isInvoiceNeed ? 1 : 0, invoiceTitle, invoiceTag, mRemarkString, goodCodeString,
                                            mPointName, mContactTle, getAddressId);
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.order_check_man_lin: // 选择收货人
                // The consignee row opens the address list in delivery mode and the pickup point
                // screen in pickup mode. Any change made there is picked up in onRestart, not
                // through a result.
                if (mDeliveryWayInt == 0) {
                    intent = new Intent(this, ListConsigneeAddressActivity.class);
                    startActivity(intent);
                } else if (mDeliveryWayInt == 1) {
                    intent = new Intent(this, GetGoodsActivity.class);
                    startActivity(intent);
                }

                break;

        }
    }

    /**
     * Builds a JSON object from merchant id to freight out of the postage reply. For example, two
     * merchants 12 and 34 give {"12":f1,"34":f2}, with each freight written in its own string
     * form. With no reply or no list, the result is "{}".
     */
    private String getFreightString() {
        StringBuilder f = new StringBuilder();
        f.append("{");
        if (mGetPostageEntity != null && mGetPostageEntity.getMerchant_freight_list() != null) {
            for (GetPostageEntity.Freight mFreight : mGetPostageEntity.getMerchant_freight_list()) {
                f.append("\"" + mFreight.getMerchantId() + "\"");
                f.append(":");
                f.append(mFreight.getFreight());
                f.append(",");
            }
            // Every entry ends with a comma, and this removes the last one. An empty list leaves
            // just "{", whose length is 1, so nothing is removed.
            if (f.length() > 2) {
                f.replace(f.length() - 1, f.length(), "");
            }
        }

        f.append("}");
        return f.toString();
    }

    // 获取当前默认收货地址
    private ListConsigneeAddressEntity.ConsigneeAddressItem getDefoultAddress() {
        ListConsigneeAddressEntity.ConsigneeAddressItem mAddressItem = null;
        if (mListConsigneeAddressEntity != null && mListConsigneeAddressEntity.getAddress() != null
                && mListConsigneeAddressEntity.getAddress().size() != 0) {
            for (ListConsigneeAddressEntity.ConsigneeAddressItem mAddress : mListConsigneeAddressEntity.getAddress()) {
                if (1 == mAddress.getIs_default()) {
                    mAddressItem = mAddress;
                    return mAddressItem;
                }
            }
            mAddressItem = mListConsigneeAddressEntity.getAddress().get(0);// 如果未获取到默认地址，就取第一个
        }

        return mAddressItem;
    }

    // 从缓存获取提货点信息
    private GetAddressListEntity.AddressSaveEntity getDefoultGetAddress() {
        GetAddressListEntity.AddressSaveEntity mAddress = null;
        TextFileCacheUtils u = new TextFileCacheUtils();
        mAddress = u.getEntityByPath(this, "/get_pickup_list", GetAddressListEntity.AddressSaveEntity.class);
        return mAddress;
    }

    /**
     * Fills the address and consignee texts from getDefoultAddress and sets the delivery title.
     * With no address, both texts are cleared, so an earlier pickup display does not remain.
     */
    private void refreshSendAddress() {
        String mAddress = "";
        String mPerpleString = "";
        ListConsigneeAddressEntity.ConsigneeAddressItem mAddressItem = getDefoultAddress();
        if (mAddressItem != null) {
            mAddress = mAddressItem.getArea() + (mAddressItem.getDetail_address() == null ? "" : mAddressItem.getDetail_address());
            // Name and phone are joined with three spaces.
            mPerpleString = mAddressItem.getConsignee_name() + " " + " " + " " + mAddressItem.getMobile_phone_number();
            mAdressText.setText(mAddress);
            mManText.setText(mPerpleString);
        } else {
            mAdressText.setText(mAddress);
            mManText.setText(mPerpleString);
        }

        mSendGetTitleText.setText(R.string.order_detail_address);
    }

    // 刷新获取缓存提货点信息
    private void refreshGetAddress() {
        GetAddressListEntity.AddressSaveEntity mAddressSaveEntity = getDefoultGetAddress();
        if (mAddressSaveEntity != null) {
            String mAddress = mAddressSaveEntity.getAddress();
            String mPepoleNmae = mAddressSaveEntity.getPoint_name();
            String mPepoleTel = mAddressSaveEntity.getContact_tel();
            if (mPepoleNmae == null) {
                mPepoleNmae = "";
            }
            if (mPepoleTel == null) {
                mPepoleTel = "";
            }
            mManText.setText(mPepoleNmae + "   " + mPepoleTel);
            if (mAddress == null) {
                mAddress = "";
            }
            mAdressText.setText(mAddress);
        } else {
            String mEmpty1 = "";
            String mEmpty2 = "";
            mAdressText.setText(mEmpty1);
            mManText.setText(mEmpty2);
        }
        mSendGetTitleText.setText(R.string.order_detail_address_get);
    }

    private void refreshInvoice() {
        // Fallbacks when nothing is stored: content tag 1, no invoice, empty title.
        invoiceTag = mSharedPreferencesUtil.getInt("invoiceContentTag", 1);
        isInvoiceNeed = mSharedPreferencesUtil.getBoolean("isInvoiceNeed", false);
        invoiceTitle = mSharedPreferencesUtil.getString("invoiceTitle", "");
    }

    /**
     * <p>
     * 提交订单请求
     * </p>
     * 
     */
    private void sendSubmitOrderRequest(int user_id, String access_token, int deliveryWay, String addressId,
            int deliveryTime,
            int day, String date, int isNeedInvoice, String invoiceTitle,
            int type, String remark, String goods_info, String Contact, String Tel, String getAddress) {
        // A postage reply must be held before anything is sent. Otherwise the guard flag is
        // cleared and the dialog dismissed, so the user can tap pay again.
        if (access_token != null && goods_info != null && mGetPostageEntity != null) {
            String mFreight = getFreightString();
            float mTotalFreight = mGetPostageEntity.getTotal_freight();
            // A new model is made for each submit, and onSuccess or onFailure recognise its reply
            // by comparing it with this field.
            mOrderSubmitModel = new OrderSubmitModel(this);
            mOrderSubmitModel.setParams(user_id, access_token, deliveryWay, addressId, deliveryTime, day, date,
                    isNeedInvoice,
                    invoiceTitle, type, remark, goods_info, Contact, Tel, getAddress, mFreight, mTotalFreight
                            + "");
            mOrderSubmitModel.start();
        } else {
            isOrderSubmiting = false;
            mTHProgressDialog.dismiss();
        }
    }

    /**
     * <p>
     * 请求收货人列表
     * </p>
     * 
     */
    private void requestAddressData() {
        // The earlier request is cancelled and the field replaced, so a late reply from the old
        // model no longer matches mListConsigneeAddressModel in the callbacks.
        if (mListConsigneeAddressModel != null) {
            mListConsigneeAddressModel.cancel();
        }
        mListConsigneeAddressModel = new ListConsigneeAddressModel(OrderCheckActivity.this, mUserId, mAccessToken);
        mListConsigneeAddressModel.start();
    }

    /**
     * 获取邮费
     * 
     * @param goodsInfo
     */
    private void requestPostageData(String goodsInfo) {
        // Clears the freight display and the stored postage, then shows the goods-only total. If
        // no address or pickup point is available, no request is sent and mGetPostageEntity stays
        // null until some later postage reply.
        mFreightText.setText("￥0.0");
        if (mGetPostageEntity != null) {
            mGetPostageEntity = null;
        }
        mMoneyText.setText(getResources().getString(R.string.order_all) + "￥" + getTotalPrice());
        if (mDeliveryWayInt == 0) {// 配送地址
            ListConsigneeAddressEntity.ConsigneeAddressItem mAddressItem = getDefoultAddress();
            if (mAddressItem != null) {
                String areId = mAddressItem.getArea_code();
                if (mGetPostageModel != null) {
                    mGetPostageModel.cancel();
                }
                // Type 0 sends the consignee area code. The pickup branch sends type 1 with the
                // pickup point's are_id.
                mGetPostageModel = new GetPostageModel(this, areId, 0, goodsInfo);
                mGetPostageModel.start();
            }
        } else if (mDeliveryWayInt == 1) {// 自提点
            GetAddressListEntity.AddressSaveEntity mAddressSaveEntity = getDefoultGetAddress();
            if (mAddressSaveEntity != null) {
                String areId = mAddressSaveEntity.getAre_id() + "";
                if (mGetPostageModel != null) {
                    mGetPostageModel.cancel();
                }
                mGetPostageModel = new GetPostageModel(this, areId, 1, goodsInfo);
                mGetPostageModel.start();
            }
        }

    }

    /**
     * <p>
     * 取消请求
     * </p>
     * 
     */
    private void cancelRequest() {
        if (mListConsigneeAddressModel != null) {
            mListConsigneeAddressModel.cancel();
        }
        if (mOrderSubmitModel != null) {
            mOrderSubmitModel.cancel();
        }
        if (mGetPostageModel != null) {
            mGetPostageModel.cancel();
        }

    }

    /**
     * 得到商品总价
     * 
     * @return
     */
    public double getTotalPrice() {
        double result = 0;

        if (mGoodsData != null) {
            for (int i = 0; i < mGoodsData.size(); i++) {
                TrolleyEntity mTrolleyEntity = mGoodsData.get(i);
                if (mTrolleyEntity != null) {
                    int num = mTrolleyEntity.getQuantity();
                    SKUEntity sku = getSKUEntity(i);
                    if (sku != null) {
                        // The price is converted to float before multiplying, so the sum picks up
                        // float error. The rounding at the end absorbs it.
                        float price = ((Number) sku.getSale_price()).floatValue();
                        result = result + (num * price);
                    }
                }
            }
        }
        // Freight is part of the total. requestPostageData clears it first, so the total shown
        // excludes freight until the new postage response arrives.
        if (mGetPostageEntity != null) {
            float mFreight = mGetPostageEntity.getTotal_freight();
            result = result + mFreight;
        }

        // BigDecimal built from the double, scale 2 with HALF_UP, then turned back into a double.
        // So 30.799999 becomes 30.8, and trailing zeros are not kept.
        return new BigDecimal(result).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 从TrolleyEntity中获取选中的SKUEntity
     * 
     * @param position
     * @return
     */
    private SKUEntity getSKUEntity(int position) {

        List<SKUEntity> mSkuEntities = mGoodsData.get(position).getSku();
        String skuCode = mGoodsData.get(position).getSelected_sku_code();

        for (SKUEntity entity : mSkuEntities) {
            if ((skuCode != null) && (entity.getSku_code() != null)) {
                if (skuCode.equals(entity.getSku_code()))
                    return entity;
            }
        }

        return null;
    }

    /**
     * <p>
     * 返回商品编码串（商品ID_SKU编码_数量，逗号分隔）
     * </p>
     * 
     */
    public String getGoodsCode() {
        // Builds goodsId_skuCode_quantity entries joined by commas. For example, goods 101 with
        // SKU A and quantity 2, and goods 102 with SKU B and quantity 1, give "101_A_2,102_B_1".
        // With no goods, the result is "".
        StringBuilder goodCodeBuidler = new StringBuilder();
        if (mGoodsData != null) {

            for (int i = 0; i < mGoodsData.size(); i++) {
                String selectSkuCode = mGoodsData.get(i).getSelected_sku_code();
                int goodId = mGoodsData.get(i).getGoods_id();
                String goodNumber = mGoodsData.get(i).getQuantity() + "";
                goodCodeBuidler.append(goodId).append("_").append(selectSkuCode).append("_").append(goodNumber).append(",");
            }
            // Deletes the trailing comma left by the loop. An empty builder is left as it is.
            if (goodCodeBuidler.length() > 0) {
                goodCodeBuidler.delete(goodCodeBuidler.length() - 1, goodCodeBuidler.length());
            }
        }
        return goodCodeBuidler.toString();
    }

    // 请求成功
    @Override
    public void onSuccess(BaseModel<?> request, Object response) {
        // Code 200 means success. The reply is sent to one handler by comparing the request object
        // with each model field.
        if (((BaseEntity) response).getCode() == 200) {
            if (mOrderSubmitModel == request) {
                OrderSubmitEntity orderSubmitEntity = (OrderSubmitEntity) response;
                if (orderSubmitEntity != null) {
                    Intent intent = new Intent(OrderCheckActivity.this, OrderPayActivity.class);

                    intent.putExtra("mainOrderNo", orderSubmitEntity.getOrder_no());
                    intent.putExtra("money", orderSubmitEntity.getTotal_pay_amount());
                    startActivity(intent);
                    // The activity finishes after opening the payment screen, so going back from
                    // payment does not return to this form. The guard flag is not cleared on this
                    // path.
                    finish();
                    mTHProgressDialog.dismiss();
                    THLog.d("Start", "------");
                }
                // This flag is set for every 200 submit reply, even when the cast entity is null.
                TrolleyFragment.firstLoad = true;
            } else if (mListConsigneeAddressModel == request) {
                // The cache is consulted only when the server returns no addresses. The view and
                // postage are refreshed here only when the cache has an address list.
                mListConsigneeAddressEntity = (ListConsigneeAddressEntity) response;
                if (mListConsigneeAddressEntity != null && mListConsigneeAddressEntity.getAddress() != null
                        && mListConsigneeAddressEntity.getAddress().size() > 0) {
                    refreshSendAddress();
                    requestPostageData(getGoodsCode()); // 邮费
                } else {
                    TextFileCacheUtils u = new TextFileCacheUtils(); // 默认收货地址有缓存
                    mListConsigneeAddressEntity = u.getEntityByPath(this, "/delivery_address/list",
                            ListConsigneeAddressEntity.class);
                    if (mListConsigneeAddressEntity != null) {
                        refreshSendAddress();
                        requestPostageData(getGoodsCode()); // 邮费
                    }
                }
            } else if (mGetPostageModel == request) {
                // Once the postage reply is stored, getTotalPrice includes freight, so the total
                // and the freight text are updated together.
                mGetPostageEntity = (GetPostageEntity) response;
                if (mGetPostageEntity != null) {
                    mMoneyText.setText(getResources().getString(R.string.order_all) + "￥" + getTotalPrice()); // 总价变化
                    mFreightText.setText("￥" + mGetPostageEntity.getTotal_freight());
                }
            }

        } else {
            // A non-200 reply shows the server message unless a login redirect is in progress.
            // Only a submit reply also resets the guard and the dialog; address and postage
            // replies leave their state unchanged.
            if (!isGoToLogin) {
                THToast.showWrongToast(this, ((BaseEntity) response).getMessage());
            }
            if (mOrderSubmitModel == request) {
                isOrderSubmiting = false;
                mTHProgressDialog.dismiss();
            }

        }
    }

    // 请求失败
    @Override
    public void onFailure(BaseModel<?> request, VolleyError error) {
        if (!isGoToLogin) {
            // In Volley, NoConnectionError is a subclass of NetworkError, so both fall into the
            // connection message.
            if (error instanceof NoConnectionError || error instanceof NetworkError) {
                THToast.showWrongToast(this, R.string.connection_error);
            } else if (error instanceof TimeoutError) {
                THToast.showWrongToast(this, R.string.timeout_error);
            } else if (error instanceof ServerError || error instanceof ParseError) {
                THToast.showWrongToast(this, R.string.server_error);
            } else {
                THToast.showWrongToast(this, R.string.other_error);
            }
        }
        THLog.e(error.getMessage());
        // A failed submit re-enables the pay button logic. A failed address request falls back to
        // the cached list, in the same way as an empty server reply. A failed postage request
        // leaves mGetPostageEntity null, so the next submit is dropped in sendSubmitOrderRequest.
        if (mOrderSubmitModel == request) {
            isOrderSubmiting = false;
            mTHProgressDialog.dismiss();
        } else if (mListConsigneeAddressModel == request) {
            TextFileCacheUtils u = new TextFileCacheUtils(); // 默认收货地址有缓存
            mListConsigneeAddressEntity = u.getEntityByPath(this, "/delivery_address/list",
                    ListConsigneeAddressEntity.class);
            if (mListConsigneeAddressEntity != null) {
                refreshSendAddress();
                requestPostageData(getGoodsCode()); // 邮费
            }
        }

    }
}
