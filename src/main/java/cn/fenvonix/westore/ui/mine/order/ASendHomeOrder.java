package cn.fenvonix.westore.ui.mine.order;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.pulltorefresh.PullListView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;
import cn.fenvonix.westore.models.entity.order.OrderStatusStatEntity;
import cn.fenvonix.westore.models.order.OrderListRequest;
import cn.fenvonix.westore.models.order.OrderStatusStatRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.mine.order.adapter.SendHomeOrderAdapter;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

import java.util.List;

/**
 * Order list screen filtered by four radio buttons. The nested listener classes read and write its
 * package-private fields directly, so renaming or hiding those fields breaks them.
 */
public class ASendHomeOrder extends UserAuthenticationActivity {

    private Button actionButton;
    PullListView listView;
    private PullToRefreshListView orderListView;
    private SendHomeOrderAdapter orderAdapter;
    private ViewStub emptyStub;
    private View emptyView;

    /**
     * Zero-based page for the next load. Pull-down resets it to 0, and the scroll listener
     * increments it before asking for more.
     */
    int pageIndex;
    /**
     * Read by the scroll listener so that it does not advance pageIndex while a load is still
     * pending.
     */
    boolean loading;

    RadioButton radioAll;
    RadioButton radioFirst;
    RadioButton radioSecond;
    RadioButton radioThird;

    private TextView allCountText;
    private TextView firstCountText;
    private TextView secondCountText;
    private TextView thirdCountText;

    private OrderStatusStatRequest statPresenter;

    /**
     * 0 for radioAll, and 1, 2, 3 for radioFirst, radioSecond, radioThird. The listeners assign it
     * before calling reloadOrders.
     */
    int statusFilter;
    protected LoadingDialog loadingDialog;

    /**
     * Replaced wholesale by the adapter's checked-items callback. It stays null until that
     * callback first fires, which is why the action click checks for null.
     */
    List<OrderItemEntity> orderItems;
    RelativeLayout loadingLayout;
    private OrderListRequest orderPresenter;
    private boolean initialized;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    // Registers the methods whose bodies are supplied natively by the hotfix runtime.
    static {
        fixHelper.fixfunc(new int[]{637, 638, 639, 640, 641, 642, 643, 644, 645, 646, 647, 648, 649, 650, 651, 652, 653});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native void onSuccess(SecureModel requestError, Object data);

    @Override
    public native void onFailure(SecureModel requestError, VolleyError error);

    @Override
    public native void doInitData();

    /**
     * While this is null, the scroll listener never requests another page and shows the
     * no-more-data footer.
     */
    PaginationEntity paginationEntity;

    final native void showOrderList();

    final native void refreshOrders();

    private String traceNumber;

    @Override
    public native void doInitView();

    private native void loadOrders(boolean increase);

    // Lets the listener classes trigger a page load.
    static void access$3500(ASendHomeOrder order, boolean increase) {
        order.loadOrders(increase);
    }

    public native void reloadOrders();

    @Override
    public native void doSetListener();
    @Override
    public native int getContentView();
    @Override
    public native void onRestart();

    final native void showEmptyView();

    /**
     * Copies a non-empty "trace_number" extra from the calling activity's intent. From a
     * non-activity context no extra is passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ASendHomeOrder.class);
        if (context instanceof Activity) {
            if (((Activity) context).getIntent() != null) {
                String trace_number = ((Activity) context).getIntent().getStringExtra("trace_number");
                if (!TextUtils.isEmpty(trace_number)) {
                    intent.putExtra("trace_number", trace_number);
                }
            }
        }
        context.startActivity(intent);
    }

    public native void updateStatCounts(OrderStatusStatEntity orderStat);

    public native void showOrders(List<OrderItemEntity> orders);
}
