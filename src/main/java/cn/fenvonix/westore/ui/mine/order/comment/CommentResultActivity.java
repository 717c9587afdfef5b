/*
 * Shows a paged list of the member's orders with one header row above them. start() launches the
 * screen with an id stored under "KEY_ID", and viewComment later passes that id to the comment
 * detail screen. onList fetches each page for the stored user id, and provideItemAdapter wraps the
 * rows in CommentResultAdapter. The adapter moves every data row down one slot so that position 0
 * can hold a PlaceholderHolder, which reacts to whether the activity's list is empty. Every method
 * first asks InstantFixClassMap for an IncrementalChange, and if one is returned it dispatches the
 * call there instead of running its own body.
 */
package cn.fenvonix.westore.ui.mine.order.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.BaseListAdapter;
import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.universal.UniversalListActivity;
import cn.fenvonix.westore.base.view.Displayable;
import cn.fenvonix.westore.base.view.holder.FooterViewHolder;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.base.view.list.EmptyView;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.comment.details.CommentDetailActivity;
import cn.fenvonix.westore.ui.mine.order.comment.order.CommentCenterActivity;
import cn.fenvonix.westore.ui.mine.order.comment.order.MemberCommentListRequest;
import cn.fenvonix.westore.ui.mine.order.comment.order.OrderListResponse;
import cn.fenvonix.westore.ui.views.TitleBar;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * List screen whose requests are MemberCommentListRequest and whose rows are
 * OrderListResponse.Data.Order; paging, refresh and empty handling come from
 * UniversalListActivity.
 */
public class CommentResultActivity extends UniversalListActivity<MemberCommentListRequest, OrderListResponse.Data.Order> {
    public CommentResultActivity() {
        InstantFixClassMap.get(4557, 33746);
    }

    /**
     * The id is read back only in viewComment, and defaults to 0 there if this extra is missing.
     */
    public static void start(Context context, long id) {
        IncrementalChange change = InstantFixClassMap.get(4557, 33747);
        if(change != null) {
            change._access$dispatch(33747, new Object[]{context, Long.valueOf(id)});
        } else {
            Intent intent = new Intent(context, CommentResultActivity.class);
            intent.putExtra("KEY_ID", id);
            context.startActivity(intent);
        }
    }

    @Override
    public void doInitView() {
        IncrementalChange change = InstantFixClassMap.get(4557, 33748);
        if(change != null) {
            change._access$dispatch(33748, new Object[]{this});
        } else {
            super.doInitView();
            TitleBar titleBar = (TitleBar)this.findViewById(R.id.title_bar);
            // The right action gets a text label, and its listener routes to onBackPressed, so
            // tapping it acts like the back key.
            titleBar.getRightActionTextView().setText("完成");
            titleBar.setActionListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IncrementalChange clickChange = InstantFixClassMap.get(4551, 33722);
                    if(clickChange != null) {
                        clickChange._access$dispatch(33722, new Object[]{this, view});
                    } else {
                        CommentResultActivity.this.onBackPressed();
                    }
                }
            });
            this.mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    IncrementalChange offsetChange = InstantFixClassMap.get(4552, 33726);
                    if(offsetChange != null) {
                        offsetChange._access$dispatch(33726, new Object[]{this, outRect, view, parent, state});
                    } else {
                        super.getItemOffsets(outRect, view, parent, state);
                        // 10dp gap below each order item
                        if(parent.getChildViewHolder(view) instanceof CommentCenterActivity.CommentCenterHolder) {
                            // Unit 1 is dp, so at a display density of 2.0 this gives a 20 px
                            // bottom gap; header and footer rows are not CommentCenterHolder and
                            // get no extra offset.
                            outRect.bottom = (int)TypedValue.applyDimension(1, 10.0F, parent.getResources().getDisplayMetrics());
                        }

                    }
                }
            });
        }
    }

    @Override
    public void empty(String message) {
        IncrementalChange change = InstantFixClassMap.get(4557, 33750);
        if(change != null) {
            change._access$dispatch(33750, new Object[]{this, message});
        } else {
            super.empty(message);
            // After the base class shows the empty message, pull-to-refresh is turned off while
            // the layout itself is kept visible.
            this.mGestureRefreshLayout.setEnabled(false);
            this.mGestureRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        IncrementalChange change = InstantFixClassMap.get(4557, 33753);
        if(change != null) {
            change._access$dispatch(33753, new Object[]{this});
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds and sends one MemberCommentListRequest per page for the user id stored under
     * "user_idv2", using 0 when none is stored; results reach the list through the given callback.
     */
    @Override
    public void onList(int page, ListCallback<MemberCommentListRequest, OrderListResponse.Data.Order> callback) {
        IncrementalChange change = InstantFixClassMap.get(4557, 33749);
        if(change != null) {
            change._access$dispatch(33749, new Object[]{this, Integer.valueOf(page), callback});
        } else {
            (new MemberCommentListRequest((new UserPreference(this)).getLong("user_idv2", Long.valueOf(0L)), 1, page, callback)).buildRequest();
        }
    }

    @Override
    public BaseListAdapter provideItemAdapter(Context context, List<OrderListResponse.Data.Order> list, OnItemClickListener listener) {
        IncrementalChange change = InstantFixClassMap.get(4557, 33751);
        // The context argument is not used; the adapter is built with this activity and the order
        // row layout.
        return change != null?(BaseListAdapter)change._access$dispatch(33751, new Object[]{this, context, list, listener}):new CommentResultAdapter(this, R.layout.list_item_order_of_comment, list, listener);
    }

    /**
     * Opens the comment detail screen for the id passed to start, or for 0 if the intent has no
     * "KEY_ID" extra.
     */
    public void viewComment(View view) {
        IncrementalChange change = InstantFixClassMap.get(4557, 33752);
        if(change != null) {
            change._access$dispatch(33752, new Object[]{this, view});
        } else {
            CommentDetailActivity.start(this, this.getIntent().getLongExtra("KEY_ID", 0L));
        }
    }

    /**
     * Header row at adapter position 0; its layout is expected to have at least two children,
     * because index 1 is toggled.
     */
    public class PlaceholderHolder extends ToggleViewHolder implements EmptyView, Displayable {
        public PlaceholderHolder(View view) {
            super(view);
            InstantFixClassMap.get(4553, 33727);
            // The header view is inflated with no parent, so its root layout params are lost; this
            // restores full width and wrap-content height.
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }

        /**
         * The message is ignored; an empty list only hides the header's second child.
         */
        @Override
        public void empty(String message) {
            IncrementalChange change = InstantFixClassMap.get(4553, 33728);
            if(change != null) {
                change._access$dispatch(33728, new Object[]{this, message});
            } else {
                ((ViewGroup)this.itemView).getChildAt(1).setVisibility(View.GONE);
            }
        }

        @Override
        public void show(Object data) {
            // The data argument is ignored; a non-empty list shows the second child again.
            IncrementalChange change = InstantFixClassMap.get(4553, 33729);
            if(change != null) {
                change._access$dispatch(33729, new Object[]{this, data});
            } else {
                ((ViewGroup)this.itemView).getChildAt(1).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds one header slot in front of the base adapter's rows and builds CommentCenterHolder rows
     * that can close the activity when clicked.
     */
    public class CommentResultAdapter extends BaseListAdapter {
        /**
         * Same value as the literal 2 used by getItemViewType and onCreateViewHolder to mark the
         * header.
         */
        public static final int HEADER_VIEW_TYPE = 2;

        public CommentResultAdapter(Context context, int id, List<OrderListResponse.Data.Order> object, OnItemClickListener onItemClickListener) {
            super(context, id, object, onItemClickListener);
            InstantFixClassMap.get(4556, 33735);
        }

        public void bindOrder(CommentCenterActivity.CommentCenterHolder holder, int position, OrderListResponse.Data.Order order) {
            IncrementalChange change = InstantFixClassMap.get(4556, 33739);
            if(change != null) {
                change._access$dispatch(33739, new Object[]{this, holder, Integer.valueOf(position), order});
            } else {
                // The 1 is passed straight to CommentCenterHolder.bind.
                holder.bind(order, 1);
            }
        }

        @Override
        public void bindView(ToggleViewHolder holder, int position, Object item) {
            IncrementalChange change = InstantFixClassMap.get(4556, 33744);
            if(change != null) {
                change._access$dispatch(33744, new Object[]{this, holder, Integer.valueOf(position), item});
            } else {
                // The casts hold because createViewHolder only produces CommentCenterHolder, and
                // onBindViewHolder never passes the header or footer to the base bind.
                this.bindOrder((CommentCenterActivity.CommentCenterHolder)holder, position, (OrderListResponse.Data.Order)item);
            }
        }

        // The header occupies position 0
        @Override
        public int correctPosition(int position) {
            IncrementalChange change = InstantFixClassMap.get(4556, 33741);
            // Result is one less than the base value: if the base maps adapter position 3 to 3,
            // this returns data index 2.
            return change != null?((Number)change._access$dispatch(33741, new Object[]{this, Integer.valueOf(position)})).intValue():super.correctPosition(position) - 1;
        }

        @Override
        public ToggleViewHolder createViewHolder(View view) {
            IncrementalChange change = InstantFixClassMap.get(4556, 33745);
            // Item holders always come from newItemHolder.
            return change != null?(ToggleViewHolder)change._access$dispatch(33745, new Object[]{this, view}):this.newItemHolder(view);
        }

        public CommentCenterActivity.CommentCenterHolder newItemHolder(View view) {
            IncrementalChange change = InstantFixClassMap.get(4556, 33737);
            return change != null?(CommentCenterActivity.CommentCenterHolder)change._access$dispatch(33737, new Object[]{this, view}):new CommentCenterActivity.CommentCenterHolder(view) {
                @Override
                public void onClick(View clicked) {
                    IncrementalChange clickChange = InstantFixClassMap.get(4555, 33732);
                    if(clickChange != null) {
                        clickChange._access$dispatch(33732, new Object[]{this, clicked});
                    } else {
                        // The base click handling runs first; the activity closes only when the
                        // clicked view's R.id.type tag is the Integer 1.
                        super.onClick(clicked);
                        if(((Integer)clicked.getTag(R.id.type)).intValue() == 1) {
                            CommentResultActivity.this.finish();
                        }

                    }
                }
            };
        }

        @Override
        public int getItemCount() {
            IncrementalChange change = InstantFixClassMap.get(4556, 33742);
            // One more than the base count to make room for the header, so an empty order list
            // still reports at least one row.
            return change != null?((Number)change._access$dispatch(33742, new Object[]{this})).intValue():super.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            IncrementalChange change = InstantFixClassMap.get(4556, 33740);
            // Only position 0 is the header type; every other position keeps the base type.
            return change != null?((Number)change._access$dispatch(33740, new Object[]{this, Integer.valueOf(position)})).intValue():(position == 0?2:super.getItemViewType(position));
        }

        @Override
        public boolean isFooterItem(int position) {
            IncrementalChange change = InstantFixClassMap.get(4556, 33743);
            return change != null?((Boolean)change._access$dispatch(33743, new Object[]{this, Integer.valueOf(position)})).booleanValue():super.isFooterItem(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IncrementalChange change = InstantFixClassMap.get(4556, 33738);
            if(change != null) {
                change._access$dispatch(33738, new Object[]{this, holder, Integer.valueOf(position)});
            } else if(position == 0) {
                // Reads emptiness from the activity, not from this adapter's count, which always
                // includes the header.
                if(CommentResultActivity.this.isAdapterEmpty()) {
                    ((PlaceholderHolder)holder).empty(null);
                } else {
                    ((PlaceholderHolder)holder).show(null);
                }
            } else if(!(holder instanceof FooterViewHolder)) {
                // Footer holders are left unbound here; only order rows reach the base binding.
                super.onBindViewHolder(holder, position);
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            IncrementalChange change = InstantFixClassMap.get(4556, 33736);
            // Header type inflates header_comment_result without a parent into a
            // PlaceholderHolder; every other type is created by the base adapter.
            return change != null?(RecyclerView.ViewHolder)change._access$dispatch(33736, new Object[]{this, parent, Integer.valueOf(viewType)}):(viewType == 2?new CommentResultActivity.PlaceholderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_comment_result, null)) {
            }:super.onCreateViewHolder(parent, viewType));
        }
    }
}
