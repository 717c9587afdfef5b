/*
 * Shows one order's rows as a paged list, and a tap on a row opens the goods detail screen for
 * that row. start puts the order id into the launching intent. onList is the per-page hook: it
 * sends an OrderCommentListRequest built from that id and the page number. provideItemAdapter
 * supplies a CommentListAdapter, which turns each Order into a
 * CommentCenterActivity.CommentCenterHolder row. Each method other than the constructors first
 * asks InstantFixClassMap.get for a dispatcher; when one comes back, the arguments go to it and
 * the local body is skipped.
 */
package cn.fenvonix.westore.ui.mine.order.comment.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.BaseListAdapter;
import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.universal.UniversalListActivity;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class OrderCommentActivity extends UniversalListActivity<OrderCommentListRequest, OrderListResponse.Data.Order> {
    /**
     * Intent extra key that start writes and onList reads back on every page load, so both sides
     * must use this constant.
     */
    public static final String ORDER_ID_KEY = "ORDER_ID";

    public OrderCommentActivity() {
        InstantFixClassMap.get(4569, 33809);
    }

    /**
     * Static, so a dispatcher gets only context and orderId, with no instance. No new-task flag is
     * set, so context is expected to be an Activity. A null orderId is stored as is.
     */
    public static void start(Context context, String orderId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4569, 33810);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33810, context, orderId);
        } else {
            Intent intent = new Intent(context, OrderCommentActivity.class);
            intent.putExtra(ORDER_ID_KEY, orderId);
            context.startActivity(intent);
        }
    }

    /**
     * The base setup runs first because mRecyclerView is used right after it returns. Each call
     * adds one more decoration, and RecyclerView sums the insets of all its decorations.
     */
    @Override
    public void doInitView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4569, 33811);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33811, this);
        } else {
            super.doInitView();
            mRecyclerView.addItemDecoration(new RowGapDecoration(this));
        }
    }

    /**
     * The order id is read again from the intent on every page, so it is null if the activity was
     * opened without start, and the request gets that null unchanged. Results come back through
     * listener, not through a return value.
     */
    @Override
    public void onList(int page, ListCallback<OrderCommentListRequest, OrderListResponse.Data.Order> listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4569, 33812);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33812, this, new Integer(page), listener);
        } else {
            new OrderCommentListRequest(getIntent().getStringExtra(ORDER_ID_KEY), page, listener).buildRequest();
        }
    }

    /**
     * The context parameter is not used: the activity itself is passed both as owner and as
     * context, and every row gets the list_item_order_of_comment layout.
     */
    @Override
    public BaseListAdapter provideItemAdapter(Context context, List<OrderListResponse.Data.Order> data,
                                              OnItemClickListener onItemClickListener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4569, 33813);
        return incrementalChange != null ? (BaseListAdapter) incrementalChange._access$dispatch(33813, this, context, data, onItemClickListener)
                : new CommentListAdapter(this, this, R.layout.list_item_order_of_comment, data, onItemClickListener);
    }

    /**
     * Gives every row a top inset, the first row included, and sets no other side.
     */
    public static class RowGapDecoration extends RecyclerView.ItemDecoration {
        public final OrderCommentActivity activity;

        public RowGapDecoration(OrderCommentActivity orderCommentActivity) {
            InstantFixClassMap.get(4567, 33800);
            this.activity = orderCommentActivity;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4567, 33801);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(33801, this, rect, view, recyclerView, state);
                return;
            }
            // The base call clears the rect first, so only top ends up non-zero. Unit 1 is dip: at
            // density 3.0, 10 × 3.0 = 30.0, which becomes 30 px; at density 1.33, 13.3 is
            // truncated to 13. The value is recomputed on each call from the RecyclerView's
            // resources.
            super.getItemOffsets(rect, view, recyclerView, state);
            // 10dp above each item
            rect.top = (int) TypedValue.applyDimension(1, 10.0f, recyclerView.getResources().getDisplayMetrics());
        }
    }

    /**
     * createViewHolder and bindView work as a pair: the holder built by the first is cast back in
     * the second, so a change to one needs a matching change to the other.
     */
    public static class CommentListAdapter extends BaseListAdapter {
        public final OrderCommentActivity activity;

        public CommentListAdapter(OrderCommentActivity orderCommentActivity, Context context, int layoutId, List list, OnItemClickListener onItemClickListener) {
            super(context, layoutId, list, onItemClickListener);
            InstantFixClassMap.get(4568, 33802);
            this.activity = orderCommentActivity;
        }

        /**
         * Uses the holder type from CommentCenterActivity, the same class that
         * OrderGoodsActivity's adapter uses for its rows.
         */
        public CommentCenterActivity.CommentCenterHolder newCommentHolder(View view) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4568, 33803);
            return incrementalChange != null ? (CommentCenterActivity.CommentCenterHolder) incrementalChange._access$dispatch(33803, this, view) : new CommentCenterActivity.CommentCenterHolder(view);
        }

        /**
         * The Object overload below casts and forwards here. Base click handling runs before the
         * detail screen opens. order must be non-null because getGoodsId is called on it directly.
         */
        public void onItemClick(View view, int position, OrderListResponse.Data.Order order) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4568, 33805);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(33805, this, view, new Integer(position), order);
                return;
            }
            super.onItemClick(view, position, order);
            GoodsDetailsActivity.start(view.getContext(), order.getGoodsId());
        }

        /**
         * The holder gets the row together with the comment state read from that same row, so it
         * sees no state the Order does not carry.
         */
        public void bindOrderHolder(CommentCenterActivity.CommentCenterHolder commentCenterHolder, int position, OrderListResponse.Data.Order order) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4568, 33804);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(33804, this, commentCenterHolder, new Integer(position), order);
            } else {
                commentCenterHolder.bind(order, order.getCommentState());
            }
        }

        /**
         * Bridges the untyped callback to the typed overload; an item that is not an Order throws
         * ClassCastException here.
         */
        @Override
        public void onItemClick(View view, int position, Object item) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4568, 33806);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(33806, this, view, new Integer(position), item);
                return;
            }
            onItemClick(view, position, (OrderListResponse.Data.Order) item);
        }

        /**
         * Every row gets a CommentCenterHolder, which is what lets the cast in bindView succeed.
         */
        @Override
        public ToggleViewHolder createViewHolder(View view) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4568, 33808);
            return incrementalChange != null ? (ToggleViewHolder) incrementalChange._access$dispatch(33808, this, view) : newCommentHolder(view);
        }

        /**
         * Both casts must hold: the holder comes from createViewHolder, and the item comes from
         * the list given to the constructor.
         */
        @Override
        public void bindView(ToggleViewHolder toggleViewHolder, int position, Object item) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4568, 33807);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(33807, this, toggleViewHolder, new Integer(position), item);
                return;
            }
            bindOrderHolder((CommentCenterActivity.CommentCenterHolder) toggleViewHolder, position, (OrderListResponse.Data.Order) item);
        }
    }
}
