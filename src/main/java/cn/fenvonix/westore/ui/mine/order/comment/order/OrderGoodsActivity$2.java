package cn.fenvonix.westore.ui.mine.order.comment.order;

import android.content.Context;
import android.view.View;

import cn.fenvonix.westore.base.adapter.SimpleRecyclerAdapter;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * Row adapter for OrderGoodsActivity. It shares the holder and binding of the comment-list adapter
 * but handles no clicks.
 */
public class OrderGoodsActivity$2 extends SimpleRecyclerAdapter {
    public final OrderGoodsActivity activity;

    public OrderGoodsActivity$2(OrderGoodsActivity orderGoodsActivity, Context context, int layoutId, List list) {
        super(context, layoutId, list);
        InstantFixClassMap.get(4573, 33825);
        this.activity = orderGoodsActivity;
    }

    public CommentCenterActivity.CommentCenterHolder newCommentHolder(View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4573, 33826);
        return incrementalChange != null ? (CommentCenterActivity.CommentCenterHolder) incrementalChange._access$dispatch(33826, this, view) : new CommentCenterActivity.CommentCenterHolder(view);
    }

    public void bindOrderHolder(CommentCenterActivity.CommentCenterHolder commentCenterHolder, int i, OrderListResponse.Data.Order order) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4573, 33827);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33827, this, commentCenterHolder, new Integer(i), order);
            return;
        }
        // Rows here come from fromGoodsItem. They carry STATE_UNCOMMENTED and leave id, goods id,
        // order number and message unset.
        commentCenterHolder.bind(order, order.getCommentState());
    }

    @Override
    public ToggleViewHolder createViewHolder(View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4573, 33829);
        // createViewHolder and bindView are paired: the cast in bindView holds only because this
        // builds a CommentCenterHolder.
        return incrementalChange != null ? (ToggleViewHolder) incrementalChange._access$dispatch(33829, this, view) : newCommentHolder(view);
    }

    @Override
    public void bindView(ToggleViewHolder toggleViewHolder, int i, Object obj) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4573, 33828);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33828, this, toggleViewHolder, new Integer(i), obj);
            return;
        }
        // A list item that is not an Order throws ClassCastException here.
        bindOrderHolder((CommentCenterActivity.CommentCenterHolder) toggleViewHolder, i, (OrderListResponse.Data.Order) obj);
    }
}
