package cn.fenvonix.westore.ui.mine.order.list;

import android.content.Context;

import cn.fenvonix.westore.models.callback.SecureModel;

import com.android.volley.VolleyError;

import java.util.List;

/**
 * Three roles for the order list. OrderListPresenter holds the items and starts requests; the
 * proxies fix its type to OrderItemEntity. OrderListView drives display state, and OrderListUi
 * receives load, paging, selection and message events. Request methods return a boolean and report
 * results later through OrderRequestCallback; this contract does not define what the boolean
 * means. setQuery has the same signature on presenter and view, so a view can pass it
 * straight through. OrderListUi is generic, yet onItemAdded and onItemRemoved take Object, so
 * implementations must cast those items themselves.
 */
public interface OrderListContract {
    /**
     * 标记M行为
     * @param <A>
     */
    interface OrderListPresenter<A> {
        /**
         * 刷新
         */
        void refresh();

        /**
         * 获得内容集合
         * @return
         */
        List<A> getItems();

        /**
         * 获得选中的记录集合
         * @return
         */
        List<A> getSelectedItems();

        /**
         * 返回内容数量
         * @return
         */
        int getItemCount();

        /**
         * 返回最后一页状态
         * @return
         */
        boolean hasMore();

        /**
         * 取消订单
         * @param orderId
         * @param orderType
         * @param orderStatus
         * @param callback
         * @return
         */
        boolean cancelOrder(long orderId, int orderType, int orderStatus, OrderRequestCallback callback);

        /**
         * 删除订单
         * @param orderId
         * @param callback
         * @return
         */
        boolean deleteOrder(long orderId, OrderRequestCallback callback);

        /**
         * 执行订单操作
         * @param orderId
         * @param action
         * @param callback
         * @return
         */
        boolean runOrderAction(long orderId, String action, OrderRequestCallback callback);

        /**
         * 加载下一页
         * @param callback
         * @return
         */
        boolean loadNextPage(OrderRequestCallback callback);

        /**
         * 查询数据
         * @param reset
         * @param callback
         * @return
         */
        boolean queryOrders(boolean reset, OrderRequestCallback callback);

        /**
         * 确认收货
         * @param orderId
         * @param callback
         * @return
         */
        boolean confirmReceipt(long orderId, OrderRequestCallback callback);

        /**
         * 设定查询的用户、令牌和订单状态
         * @param userId
         * @param token
         * @param orderStatus
         */
        void setQuery(long userId, String token, int orderStatus);

        /**
         * 检查记录是否存在
         * @param item
         * @return
         */
        default boolean containsItem(A item) {
            return containsOrderItem(item);
        }

        /**
         * 删除记录
         * @param item
         */
        void removeItem(A item);

        /**
         * 添加记录
         * @param item
         */
        void addItem(A item);

        /**
         * 返回用户标识
         * @return
         */
        long getUserId();

        /**
         * 根据位置标识查询实体
         * @param selectedPosition
         * @return
         */
        A getItem(int selectedPosition);

        // The implementations name the selection members in two ways; each name maps onto the
        // other, so an implementation overrides one of each pair.
        default boolean containsOrderItem(A item) {
            return containsItem(item);
        }

        default void addOrderItem(A item) {
            addItem(item);
        }

        default void removeOrderItem(A item) {
            removeItem(item);
        }

        default A getItemAt(int index) {
            return getItem(index);
        }

        default void selectItem(A item) {
            addItem(item);
        }

        default void deselectItem(A item) {
            removeItem(item);
        }
    }

    /**
     * 视图层处理事务
     */
    interface OrderListView {
        /**
         * 标记记录事项被选中
         * @param position
         * @param checked
         */
        void setItemSelected(int position, boolean checked);

        /**
         * 清除选中状态
         */
        void clearSelection();

        /**
         * 加载下一页
         */
        void loadNextPage();

        /**
         * 支付选中的订单
         */
        void paySelectedOrders();

        /**
         * 设定查询的用户、令牌和订单状态
         * @param userId
         * @param token
         * @param orderStatus
         */
        void setQuery(long userId, String token, int orderStatus);

        /**
         * 支付订单
         * @param position
         */
        void payOrder(int position);

        /**
         * 取消订单
         * @param position
         */
        void cancelOrder(int position);

        /**
         * 删除订单
         * @param position
         */
        void deleteOrder(int position);

        /**
         * 确认收货
         * @param position
         */
        void confirmReceipt(int position);

        /**
         * 查询订单
         * @param reset
         * @param showProgress
         */
        void queryOrders(boolean reset, boolean showProgress);

        /**
         * 设定上下文
         * @param context
         */
        void setContext(Context context);
    }

    /**
     * 上下文UI层处理抽象
     * @param <A>
     */
    interface OrderListUi<A> {
        /**
         * 加载开始
         */
        void onLoadStart();

        /**
         * 加载完毕
         */
        void onLoadFinish();

        /**
         * 加载空数据
         */
        void onLoadEmpty();

        /**
         * 加载记录集合
         * @param items
         */
        void onItemsLoaded(List<A> items);

        /**
         * 询问失败返回
         * @param requestTag
         * @param error
         */
        void onRequestError(SecureModel requestTag, VolleyError error);

        /**
         * 页面改变
         * @param model
         * @param page
         */
        void onPageChanged(int model, int page);

        /**
         * 刷新完成
         * @param hasMore
         */
        void onRefreshDone(boolean hasMore);

        /**
         * 添加记录
         * @param item
         */
        void onItemAdded(Object item);

        /**
         * 删除记录
         * @param item
         */
        void onItemRemoved(Object item);

        /**
         * 选择变化
         * @param selected
         * @param type
         */
        void onSelectionChanged(boolean selected, String type);

        /**
         * 消息
         * @param tips
         */
        void onMessage(String tips);

        /**
         * 状态改变
         * @param pageState
         */
        void onStatusChanged(int pageState);
    }
}
