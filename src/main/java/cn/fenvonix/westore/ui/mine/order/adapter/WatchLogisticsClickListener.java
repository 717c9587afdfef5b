/*
 * Opens the logistics page for a row's order when that row's logistics button is tapped. The
 * adapter attaches a new instance on each bind of a row whose status offers logistics, fixing the
 * row position. The order is looked up in the adapter's live list only at tap time. Each tap is
 * reported to ViewOnClickListenerAspectj in a finally block after the page is started.
 */
package cn.fenvonix.westore.ui.mine.order.adapter;

import android.view.View;

import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.ui.mine.order.LogisticsActivity;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the logistics page of the order at the given position.
 */
public class WatchLogisticsClickListener implements View.OnClickListener {

    /**
     * Built once by the static initializer, and used to create the join point for each tap.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final OrderListAdapter adapter;
    public final int position;

    /**
     * The position is the row index at bind time. It is not checked against the list size here.
     */
    public WatchLogisticsClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory(
                "OrderListAdapter.java",
                WatchLogisticsClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.adatper.OrderListAdapter$3", "android.view.View", "view", "", "void"), 494);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        try {
            // The order is read twice from the same position, once for its id and once for its
            // type. Both reads use the adapter's current list.
            LogisticsActivity.start(OrderListAdapter.getContext(adapter),
                    ((OrderItemEntity) OrderListAdapter.getOrders(adapter).get(position)).getOrder_id(),
                    ((OrderItemEntity) OrderListAdapter.getOrders(adapter).get(position)).getOrder_type());
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

}
