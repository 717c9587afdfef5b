package cn.fenvonix.westore.ui.mine.order.comment.order;

import android.content.Context;
import android.view.View;

import cn.fenvonix.westore.base.adapter.BaseListAdapter;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * Row adapter for OrderCommentActivity. It binds each Order into a CommentCenterHolder and opens
 * the goods detail page on tap.
 */
public class OrderCommentActivity$2 extends BaseListAdapter {
    public final OrderCommentActivity activity;

    public OrderCommentActivity$2(OrderCommentActivity orderCommentActivity, Context context, int layoutId, List list, OnItemClickListener onItemClickListener) {
        super(context, layoutId, list, onItemClickListener);
        InstantFixClassMap.get(4568, 33802);
        this.activity = orderCommentActivity;
    }

    public CommentCenterActivity.CommentCenterHolder newCommentHolder(View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4568, 33803);
        return incrementalChange != null ? (CommentCenterActivity.CommentCenterHolder) incrementalChange._access$dispatch(33803, this, view) : new CommentCenterActivity.CommentCenterHolder(view);
    }

    public void onItemClick(View view, int i, OrderListResponse.Data.Order order) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4568, 33805);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33805, this, view, new Integer(i), order);
            return;
        }
        // The base click handling runs first. The goods detail page then opens with this order's
        // goods id.
        super.onItemClick(view, i, order);
        GoodsDetailsActivity.start(view.getContext(), order.getGoodsId());
    }

    public void bindOrderHolder(CommentCenterActivity.CommentCenterHolder commentCenterHolder, int i, OrderListResponse.Data.Order order) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4568, 33804);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33804, this, commentCenterHolder, new Integer(i), order);
        } else {
            // The holder gets the order's own comment state, so server rows show whatever "type"
            // was sent.
            commentCenterHolder.bind(order, order.getCommentState());
        }
    }

    @Override
    public void onItemClick(View view, int i, Object obj) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4568, 33806);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33806, this, view, new Integer(i), obj);
            return;
        }
        // The cast selects the Order overload. Without it this call would resolve to itself and
        // recurse. A non-Order item throws ClassCastException.
        onItemClick(view, i, (OrderListResponse.Data.Order) obj);
    }

    @Override
    public ToggleViewHolder createViewHolder(View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4568, 33808);
        // createViewHolder and bindView are paired: bindView's holder cast holds only because this
        // builds a CommentCenterHolder.
        return incrementalChange != null ? (ToggleViewHolder) incrementalChange._access$dispatch(33808, this, view) : newCommentHolder(view);
    }

    @Override
    public void bindView(ToggleViewHolder toggleViewHolder, int i, Object obj) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4568, 33807);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33807, this, toggleViewHolder, new Integer(i), obj);
            return;
        }
        // A list item that is not an Order throws ClassCastException here.
        bindOrderHolder((CommentCenterActivity.CommentCenterHolder) toggleViewHolder, i, (OrderListResponse.Data.Order) obj);
    }
}
