package cn.fenvonix.westore.ui.home.casher.order;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.pulltorefresh.PullListView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;
import cn.fenvonix.westore.models.entity.order.OrderStatusStatEntity;
import cn.fenvonix.westore.models.order.OrderPageRequest;
import cn.fenvonix.westore.models.order.OrderStatusStatRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

import java.util.List;

/**
 * 收银-订单列表Activity
 */
public class ACasherOrderList extends UserAuthenticationActivity {

    public RelativeLayout contentLayout;
    public View emptyView;
    public LoadingDialog mTHProgressDialog;

    public PullToRefreshListView orderListView;
    public PullListView pullListView;
    //订单文本一览
    public TextView tabAllText, tabPendingText, tabPaidText, tabFinishedText;

    //订单状态 列表Adapter
    public OrderCasherListAdapter adapter;
    //当前页
    public int mPageIndex = 0;
    //当前状态
    public int mOrderStatus = 0;
    public String mall_id;
    // 是否请求中
    public boolean isLoadingMore = false, isRefreshing = false;
    //选中的订单
    public List<OrderItemEntity> orderItems;
    //分页实体
    public PaginationEntity pagination;
    //订单请求接口
    public OrderPageRequest orderListModel;
    //订单状态 数量流程
    public OrderStatusStatRequest orderStatusModel;
    public Animation showAnimation;
    public Animation hideAnimation;
    public ViewStub vs;
    public Button retryButton;

    static {
        // Runs once at class load, before the constructor or any native method of this class can
        // run.
        fixHelper.fixfunc(new int[]{2011, 2012, 2013, 2014, 2015, 2016, 2017, 2018, 2019, 2020, 2021, 2022, 2023, 2024,
                2025, 2026});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ACasherOrderList() {
        super();
        InstantFixClassMap.get(3208, 24472);
    }

    private native void setRefreshView();

    //加载订单
    private native void loadOrders();

    //加载订单状态流程数量
    private native void loadOrderStatus();

    // Static accessors used by the listener classes

    public static int accessSetPageIndex(ACasherOrderList activity, int mPageIndex) {
        // Each accessor first asks InstantFixClassMap for a replacement. When one is returned, its
        // result is used and the field is not written.
        IncrementalChange change = InstantFixClassMap.get(3208, 24492);
        if (change != null) {
            mPageIndex = ((Number) change._access$dispatch(24492, activity, new Integer(mPageIndex))).intValue();
        } else {
            activity.mPageIndex = mPageIndex;
        }
        // Returns the stored value, or the value the dispatch returned, the way an assignment
        // expression yields its value.
        return mPageIndex;
    }

    public static List accessGetOrderItems(ACasherOrderList activity) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24491);
        // This can be null. ACasherOrderList$1 checks for null before passing it on.
        return change != null ? (List) change._access$dispatch(24491, activity) : activity.orderItems;
    }

    public static List accessSetOrderItems(ACasherOrderList activity, List orderItems) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24498);
        List result;
        if (change != null) {
            result = (List) change._access$dispatch(24498, activity, orderItems);
        } else {
            // Stores the caller's list reference without copying, so later changes the caller
            // makes to that list show up here.
            activity.orderItems = orderItems;
            result = orderItems;
        }
        return result;
    }

    public static void accessSetLoading(ACasherOrderList activity, boolean loading) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24493);
        if (change != null) {
            change._access$dispatch(24493, activity, new Boolean(loading));
        } else {
            // setLoading is private, so the listener classes reach it through this accessor.
            activity.setLoading(loading);
        }
    }

    // 把订单列表拼合成字符串
    private native String joinOrderIds(List<OrderItemEntity> yourList);

    public static PullListView accessGetPullListView(ACasherOrderList activity) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24494);
        return change != null ? (PullListView) change._access$dispatch(24494, activity) : activity.pullListView;
    }

    /**
     * Constructs an intent to launch ACasherOrderList
     */
    @NonNull
    public static Intent buildIntent(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24474);
        if (change != null) {
            return (Intent) change._access$dispatch(24474, context);
        }
        // The new intent carries only "trace_number", and only when the context is an Activity
        // whose own intent has a non-empty value for it.
        Intent intent = new Intent(context, ACasherOrderList.class);
        if (context instanceof Activity) {
            Intent fromIntent = ((Activity) context).getIntent();
            if (fromIntent != null) {
                String extra = fromIntent.getStringExtra("trace_number");
                // TextUtils.isEmpty is true for both null and "", so an absent value is never
                // forwarded as an empty extra.
                if (!TextUtils.isEmpty(extra)) {
                    intent.putExtra("trace_number", extra);
                }
            }
        }
        return intent;
    }

    public static PaginationEntity accessGetPagination(ACasherOrderList activity) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24495);
        return change != null ? (PaginationEntity) change._access$dispatch(24495, activity) : activity.pagination;
    }

    private native void setLoading(boolean loading);

    public static boolean accessIsLoadingMore(ACasherOrderList activity) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24496);
        return change != null ? ((Boolean) change._access$dispatch(24496, activity)).booleanValue() : activity.isLoadingMore;
    }

    // Returns the current page index and then advances it
    public static int accessIncrementPageIndex(ACasherOrderList activity) {
        // This is a post-increment. For example, with mPageIndex 0 it returns 0 and leaves the
        // field at 1.
        IncrementalChange change = InstantFixClassMap.get(3208, 24497);
        int pageIndex;
        if (change != null) {
            pageIndex = ((Number) change._access$dispatch(24497, activity)).intValue();
        } else {
            // The read and the write are not synchronized, so the count stays consistent only
            // while every caller runs on the same thread.
            pageIndex = activity.mPageIndex;
            activity.mPageIndex = pageIndex + 1;
        }
        return pageIndex;
    }

    public static void accessLoadOrders(ACasherOrderList activity) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24499);
        if (change != null) {
            change._access$dispatch(24499, activity);
        } else {
            activity.loadOrders();
        }
    }

    public static void accessLoadOrderStatus(ACasherOrderList activity) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24500);
        if (change != null) {
            change._access$dispatch(24500, activity);
        } else {
            activity.loadOrderStatus();
        }
    }

    public static void accessSetRefreshView(ACasherOrderList activity) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24501);
        if (change != null) {
            change._access$dispatch(24501, activity);
        } else {
            activity.setRefreshView();
        }
    }

    public static RelativeLayout accessGetContentLayout(ACasherOrderList activity) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24502);
        return change != null ? (RelativeLayout) change._access$dispatch(24502, activity) : activity.contentLayout;
    }

    /**
     * Start the activity
     */
    public static void start(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3208, 24473);
        if (change != null) {
            change._access$dispatch(24473, context);
        } else {
            // Goes through buildIntent so that the "trace_number" extra is forwarded on every
            // start.
            context.startActivity(buildIntent(context));
        }
    }

    public native void setFlowResult(OrderStatusStatEntity mainOrder);

    // 显示订单列表
    public native void showOrderItems(List orderItems);

    @Override
    public native void doInitData();

    @Override
    public native void doInitView();

    @Override
    public native void doSetListener();

    @Override
    public native int getContentView();

    @Override
    public native void onFailure(SecureModel model, VolleyError error);

    @Override
    public native void onRestart();

    @Override
    public native void onSuccess(SecureModel model, Object data);
}
