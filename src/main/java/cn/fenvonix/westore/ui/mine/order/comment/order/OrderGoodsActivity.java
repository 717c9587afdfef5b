/*
 * Shows the goods of one order as rows that are built on the caller's side, with no paging and no
 * request made here. start converts an OrderItemEntity into Order rows marked uncommented and
 * passes them in the intent under "KEY_ORDER". doInitView reads that list back, sets up a vertical
 * RecyclerView with an 8dp top gap per row, and binds it through GoodsListAdapter. The adapter
 * uses the same row layout and CommentCenterActivity holder as the comment list screen.
 */
package cn.fenvonix.westore.ui.mine.order.comment.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.SimpleRecyclerAdapter;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单下的商品列表页
 */
public class OrderGoodsActivity extends BaseActivity {
    /**
     * Set in doInitView from the intent; null when start found no goods list on the entity,
     * because the extra is then left out.
     */
    public ArrayList<OrderListResponse.Data.Order> goodsList;

    public OrderGoodsActivity() {
        InstantFixClassMap.get(4574, 33830);
    }

    /**
     * The layout must contain a view with id recycler_view, which doInitView looks up and casts to
     * RecyclerView; if it is missing, setLayoutManager fails on null.
     */
    @Override
    public int getContentView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4574, 33832);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(33832, this)).intValue() : R.layout.activity_order_goods;
    }

    /**
     * entity must be non-null, since fromOrderItem calls getGoods on it. The list goes in as a
     * Serializable extra, which works because both ArrayList and Order are Serializable.
     */
    public static void start(Context context, OrderItemEntity entity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4574, 33831);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33831, context, entity);
        } else {
            Intent it = new Intent(context, OrderGoodsActivity.class);

            ArrayList<OrderListResponse.Data.Order> goodsList = OrderListResponse.Data.Order.fromOrderItem(entity);

            // With a null goods list the extra is skipped and the screen opens with goodsList
            // null. An empty goods list instead gives an empty ArrayList, which is written.
            if (goodsList != null) {
                it.putExtra("KEY_ORDER", goodsList);
            }
            context.startActivity(it);
        }
    }

    @Override
    public void doInitView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4574, 33833);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33833, this);
        } else {
            super.doInitView();
            // The key must match the one start writes; the unchecked cast holds because start
            // stores an ArrayList of Order under it.
            goodsList = (ArrayList<OrderListResponse.Data.Order>) this.getIntent().getSerializableExtra("KEY_ORDER");
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            // Vertical and not reversed, so rows run top to bottom in list order.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            // One decoration per call; its pixel gap is worked out once, in the constructor.
            recyclerView.addItemDecoration(new RowGapDecoration(this));
            // The activity is passed both as owner and as context; goodsList may be null here when
            // the extra was absent.
            recyclerView.setAdapter(new GoodsListAdapter(this, this, R.layout.list_item_order_of_comment, goodsList));
        }
    }

    /**
     * Unlike the decoration in OrderCommentActivity, this one fixes the pixel offset at
     * construction from the activity's resources and fully resets the rect on every call.
     */
    public static class RowGapDecoration extends RecyclerView.ItemDecoration {
        public final OrderGoodsActivity activity;
        /**
         * Top inset in whole pixels, from 8dp with unit 1 (dip): at density 2.0 that is 16 px, and
         * at density 1.33, 10.64 is truncated to 10.
         */
        public int offset;

        public RowGapDecoration(OrderGoodsActivity orderGoodsActivity) {
            InstantFixClassMap.get(4572, 33823);
            this.activity = orderGoodsActivity;
            // 8dp above each item
            this.offset = (int) TypedValue.applyDimension(1, 8.0f, orderGoodsActivity.getResources().getDisplayMetrics());
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4572, 33824);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(33824, this, rect, view, recyclerView, state);
            } else {
                // Left, right and bottom are forced to 0 on every call, so only the top gap
                // applies, the first row included.
                rect.set(0, this.offset, 0, 0);
            }
        }
    }

    /**
     * The same holder pairing as OrderCommentActivity.CommentListAdapter: createViewHolder makes a
     * CommentCenterHolder and bindView casts back to it.
     */
    public static class GoodsListAdapter extends SimpleRecyclerAdapter {
        public final OrderGoodsActivity activity;

        public GoodsListAdapter(OrderGoodsActivity orderGoodsActivity, Context context, int layoutId, List list) {
            super(context, layoutId, list);
            InstantFixClassMap.get(4573, 33825);
            this.activity = orderGoodsActivity;
        }

        public CommentCenterActivity.CommentCenterHolder newCommentHolder(View view) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4573, 33826);
            return incrementalChange != null ? (CommentCenterActivity.CommentCenterHolder) incrementalChange._access$dispatch(33826, this, view) : new CommentCenterActivity.CommentCenterHolder(view);
        }

        /**
         * The comment state comes from the row; rows built by fromOrderItem always carry
         * STATE_UNCOMMENTED.
         */
        public void bindOrderHolder(CommentCenterActivity.CommentCenterHolder commentCenterHolder, int position, OrderListResponse.Data.Order order) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4573, 33827);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(33827, this, commentCenterHolder, new Integer(position), order);
                return;
            }
            commentCenterHolder.bind(order, order.getCommentState());
        }

        @Override
        public ToggleViewHolder createViewHolder(View view) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4573, 33829);
            return incrementalChange != null ? (ToggleViewHolder) incrementalChange._access$dispatch(33829, this, view) : newCommentHolder(view);
        }

        /**
         * An item that is not an Order, or a holder not made by createViewHolder, throws
         * ClassCastException.
         */
        @Override
        public void bindView(ToggleViewHolder toggleViewHolder, int position, Object item) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4573, 33828);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(33828, this, toggleViewHolder, new Integer(position), item);
                return;
            }
            bindOrderHolder((CommentCenterActivity.CommentCenterHolder) toggleViewHolder, position, (OrderListResponse.Data.Order) item);
        }
    }
}
