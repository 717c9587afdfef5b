package cn.fenvonix.westore.ui.mine.order.comment.order;

import android.content.Context;
import android.content.Intent;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.BaseListAdapter;
import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.universal.UniversalListActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * Paged list of one order's items for commenting. Each page is fetched by OrderCommentListRequest
 * and drawn with the comment-center row layout.
 */
public class OrderCommentActivity extends UniversalListActivity<OrderCommentListRequest, OrderListResponse.Data.Order> {
    public static final String ORDER_ID_KEY = "ORDER_ID";

    public OrderCommentActivity() {
        InstantFixClassMap.get(4569, 33809);
    }

    public static void start(Context context, String orderId) {
        // If InstantFixClassMap returns a replacement, the call goes to it with the same arguments
        // and this body is skipped. Every method in these classes follows that rule.
        IncrementalChange incrementalChange = InstantFixClassMap.get(4569, 33810);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33810, context, orderId);
        } else {
            Intent intent = new Intent(context, OrderCommentActivity.class);
            // If orderId is null, the extra is null and every page request is built with a null
            // id.
            intent.putExtra(ORDER_ID_KEY, orderId);
            context.startActivity(intent);
        }
    }

    @Override
    public void doInitView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4569, 33811);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33811, this);
        } else {
            super.doInitView();
            mRecyclerView.addItemDecoration(new OrderCommentActivity$1(this));
        }
    }

    @Override
    public void onList(int page, ListCallback<OrderCommentListRequest, OrderListResponse.Data.Order> listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4569, 33812);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33812, this, new Integer(page), listener);
        } else {
            // The order id is read from the intent for each page, so all pages use the same id.
            new OrderCommentListRequest(getIntent().getStringExtra(ORDER_ID_KEY), page, listener).buildRequest();
        }
    }

    @Override
    public BaseListAdapter provideItemAdapter(Context context, List<OrderListResponse.Data.Order> data,
                                              OnItemClickListener onItemClickListener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4569, 33813);
        // The activity is passed both as owner and as Context; the context argument is not used.
        return incrementalChange != null ? (BaseListAdapter) incrementalChange._access$dispatch(33813, this, context, data, onItemClickListener)
                : new OrderCommentActivity$2(this, this, R.layout.list_item_order_of_comment, data, onItemClickListener);
    }
}
