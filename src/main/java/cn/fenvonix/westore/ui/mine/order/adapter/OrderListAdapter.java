package cn.fenvonix.westore.ui.mine.order.adapter;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.cart.CartBatchAddRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.models.order.ConfirmReceiptRequest;
import cn.fenvonix.westore.models.order.OrderCancelRequest;
import cn.fenvonix.westore.models.order.OrderDeleteRequest;
import cn.fenvonix.westore.models.order.OrderRemindDeliveryRequest;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.mine.order.list.rebuy.ReBuyHandlerFactory;
import cn.fenvonix.westore.ui.mine.order.list.rebuy.ReBuyListener;

import com.ali.fixHelper;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Adapter for the order list. It also handles row clicks and request results. The user id and
 * token are read once in the constructor, and the order list starts empty, never null.
 */
public class OrderListAdapter extends BaseAdapter implements
        View.OnClickListener, ResultCallback {

    /**
     * Set by the static initializer through initialize(), so it is non-null before any instance
     * can build a click join point.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    public static final int ITEM_LAYOUT = R.layout.listview_order_item;

    public OnPositionSelectedListener mPositionListener;
    public OnItemsLoadedListener mListLoadedListener;
    public OnChangeListener mChangeListener;

    public CommonDialog mActionSheet;

    public OrderCancelRequest mOrderModel;

    public OrderDeleteRequest mOrderActionModel;

    public CartBatchAddRequest mOrderTracker;

    public OrderRemindDeliveryRequest mPaymentModel;

    public ConfirmReceiptRequest mRefundModel;

    public int mPageIndex;

    /**
     * -1 means no row is selected. The cancel and confirm-receipt listeners store their row here
     * before starting their request.
     */
    public int mSelectedPosition = -1;

    public int mFilterType = 0;

    /**
     * Starts as an empty string, not null.
     */
    public String mAction = "";

    /**
     * Re-buy handler for a pay button. The button's tag must hold the OrderItemEntity. If the tag
     * is missing, the handler is null or the order number is empty, the click only reaches the
     * analytics aspect.
     */
    public View.OnClickListener mPayClickListener = new View.OnClickListener() {
        public static JoinPoint.StaticPart clickJoinPoint = null;

        static {
            initJoinPoint();
        }

        private static void initJoinPoint() {
            Factory factory = new Factory(
                    "OrderListAdapter.java",
                    OrderListAdapter.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.adatper.OrderListAdapter$6", "android.view.View", "v", "", "void"), 907);
        }

        @Override
        public void onClick(View v) {
            // Built before the try so that the finally block can always report the click, even if
            // the body throws.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            try {
                OrderItemEntity entity = (OrderItemEntity) v.getTag();
                if (entity != null) {
                    ReBuyListener buyHandler = ReBuyHandlerFactory
                            .create((BaseActivity) mContext, 2);
                    if (buyHandler != null) {
                        String order_no = entity.getOrder_no();
                        if (!TextUtils.isEmpty(order_no)) {
                            // Reads the id and token again on every click instead of using the
                            // mUserId and mAccessToken cached by the constructor. A missing id
                            // comes back as 0 and a missing token as null.
                            UserPreference mSharedPreferencesUtil2 = new UserPreference(
                                    null);
                            long id = mSharedPreferencesUtil2.getLong(
                                    "user_idv2", 0L);
                            String token = mSharedPreferencesUtil2.getString(
                                    "access_tokenv2", null);
                            buyHandler.setMallInfo(id, token,
                                    getOrderTitle(OrderListAdapter.this, entity),
                                    getOrderPrice(OrderListAdapter.this, entity),
                                    order_no);
                        }
                    }
                }
            } finally {
                // In finally so the analytics aspect sees every click, whatever the body did.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        }
    };

    public Activity mContext;
    public List<OrderItemEntity> mOrders;
    public UserPreference mSharedPreferencesUtil;
    public long mUserId;
    public String mAccessToken;
    public LoadingDialog mTHProgressDialog;

    static {
        fixHelper.fixfunc(new int[]{4924, 4925, 4926, 4927, 4928, 4929, 4930, 4931, 4932, 4933, 4934, 4935, 4936, 4937,
                4938, 4939, 4940, 4941, 4942, 4943, 4944, 4945, 4946, 4947, 4948, 4949, 4950, 4951, 4952, 4953, 4954,
                4955, 4956});
        // Has to run in the static block so clickJoinPoint is ready before the first onClick.
        initialize();
        // Never taken; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Reads the user id (default 0) and access token (default null) once. Later changes to those
     * preferences are not picked up by this instance.
     */
    public OrderListAdapter(Activity context) {
        super();
        mContext = context;
        mOrders = new ArrayList<OrderItemEntity>();
        mSharedPreferencesUtil = new UserPreference(mContext);
        mUserId = mSharedPreferencesUtil.getLong("user_idv2", 0L);
        mAccessToken = mSharedPreferencesUtil.getString(
                "access_tokenv2", null);
        mTHProgressDialog = LoadingDialog.create(context);
    }

    private native ArrayList<OrderItemEntity> MY();

    public static void initialize() {
        initJoinPoint();
    }

    /**
     * The static accessors below let the listener classes in this package reach the adapter's
     * fields and private methods. This one returns the value it just assigned.
     */
    public static int setSelectedPosition(OrderListAdapter adapter,
            int position) {
        return adapter.mSelectedPosition = position;
    }

    public static CommonDialog getActionSheet(OrderListAdapter adapter) {
        return adapter.mActionSheet;
    }

    public static CommonDialog setActionSheet(OrderListAdapter adapter,
            CommonDialog actionSheet) {
        return adapter.mActionSheet = actionSheet;
    }

    public static String getOrderTitle(OrderListAdapter adapter,
            OrderItemEntity entity) {
        return adapter.b(entity);
    }

    private native void a(Button button, int position);

    /**
     * Takes an order id despite the name and passes it to aJ. CancelClickListener calls it after
     * the user confirms a cancel.
     */
    public static void setOrderUserId(OrderListAdapter adapter, long orderId) {
        adapter.aJ(orderId);
    }

    private native void aJ(long orderId);

    private native void aK(long orderId);

    private native void aL(long orderId);

    private static void initJoinPoint() {
        Factory factory = new Factory(
                "OrderListAdapter.java",
                OrderListAdapter.class);
        // The signature strings and the number only feed the metadata that the analytics aspect
        // receives. They do not choose which method runs.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.adatper.OrderListAdapter", "android.view.View", "v", "", "void"), 504);
    }

    public static Activity getContext(OrderListAdapter adapter) {
        return adapter.mContext;
    }

    private native String b(OrderItemEntity entity);

    public static String getOrderPrice(OrderListAdapter adapter,
            OrderItemEntity entity) {
        return adapter.c(entity);
    }

    private native void b(Button button, int position);

    /**
     * Passes the order id to aK.
     */
    public static void setOrderCancelId(OrderListAdapter adapter, long orderId) {
        adapter.aK(orderId);
    }

    private native String c(OrderItemEntity entity);

    /**
     * Returns a raw List, so callers cast each element to OrderItemEntity.
     */
    public static List getOrders(OrderListAdapter adapter) {
        return adapter.mOrders;
    }

    private native void c(Button button, int position);

    /**
     * Passes the order id to aL. ConfirmReceiptClickListener calls it after receipt is confirmed.
     */
    public static void setOrderDeleteId(OrderListAdapter adapter, long orderId) {
        adapter.aL(orderId);
    }

    public static LoadingDialog getProgressDialog(OrderListAdapter adapter) {
        return adapter.mTHProgressDialog;
    }

    private native String d(OrderItemEntity entity);

    private native void f(long orderId, String orderNo);

    private native void je(int position);

    private native void l(BaseEntity baseEntity);

    public native void Ff();

    public native void Ua();

    public native void Ub();

    public native void a(OrderItemEntity order);

    public native void setOnChangeListener(OnChangeListener listener);

    public native void setOnItemsLoadedListener(OnItemsLoadedListener listener);

    public native void a(OnPositionSelectedListener listener);

    public native void addData(List<OrderItemEntity> orders);

    @Override
    public native int getCount();

    @Override
    public native Object getItem(int position);

    @Override
    public native long getItemId(int position);

    @Override
    public native View getView(int position, View convertView, ViewGroup parent);

    public native void setOrderStatus(int typeIndex);

    @Override
    public native void notifyDataSetChanged();

    @Override
    public native void onClick(View v);


    @Override
    public native void onFailure(SecureModel secureModel, VolleyError error);


    @Override
    public native void onSuccess(SecureModel secureModel, Object result);

    public native void setData(List<OrderItemEntity> orders);

    public interface OnChangeListener {
        public void change();
    }

    public interface OnItemsLoadedListener {
        public void onItemsLoaded(ArrayList<OrderItemEntity> orders);
    }

    public interface OnPositionSelectedListener {
        public void onPositionSelected(int position);
    }

    /**
     * Looks up each row view once. A recycled convertView can then get its holder back with
     * getTag(R.layout.listview_order_item).
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView tvTitle, tvTitleHint, tvOrderTitle, tvMoney;

        public ListView listGoods;

        public Button btnCancel, btnBuy;

        public View checkLayout;

        public CheckBox checkBox;

        public Button btnBuyAgain;

        public ViewGroup checkRegion;

        public TextView tvTotal;

        public Button btnWatchLogistics, btnDelete;

        public ViewHolder(View holderView) {
            icon = (ImageView) holderView.findViewById(R.id.ivIcon);
            tvTitle = (TextView) holderView.findViewById(R.id.tvTitle);
            tvTitleHint = (TextView) holderView.findViewById(R.id.tvTitleHint);
            tvOrderTitle = (TextView) holderView.findViewById(R.id.order_title);
            tvMoney = (TextView) holderView.findViewById(R.id.money_text);
            listGoods = (ListView) holderView.findViewById(R.id.goods_list);
            btnCancel = (Button) holderView.findViewById(R.id.order_cancel_bu);
            btnBuy = (Button) holderView.findViewById(R.id.order_buy_bu);
            checkLayout = holderView.findViewById(R.id.order_check_lin);
            checkBox = (CheckBox) holderView.findViewById(R.id.order_check);
            btnBuyAgain = (Button) holderView.findViewById(R.id.order_buy_re);
            checkRegion = (ViewGroup) holderView
                    .findViewById(R.id.order_check_re);
            tvTotal = (TextView) holderView.findViewById(R.id.total_text);

            btnWatchLogistics = (Button) holderView
                    .findViewById(R.id.btnWatchLogistics);
            btnDelete = (Button) holderView.findViewById(R.id.btnDel);

            // Uses a keyed tag, with the layout id as the key, so the row's plain tag stays free
            // for other data.
            holderView.setTag(R.layout.listview_order_item, this);
        }

        public static Button getDeleteButton(ViewHolder holder) {
            return holder.btnDelete;
        }

        public static Button getWatchLogisticsButton(ViewHolder holder) {
            return holder.btnWatchLogistics;
        }

    }

}
