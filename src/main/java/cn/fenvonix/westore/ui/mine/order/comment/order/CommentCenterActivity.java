/*
 * Shows a two-tab review center for the signed-in user's ordered goods: the first tab lists items
 * waiting for a review, and the second lists items already reviewed. Each tab is a
 * UniversalListFragment whose provider fetches pages with a MemberCommentListRequest carrying the
 * stored user id and a type code, 1 for pending and 2 for reviewed. The provider builds its
 * adapter through createAdapter with that same code. The code travels into CommentCenterHolder,
 * which styles the row button and stores the code and the order as view tags, so a tap opens
 * either the review writer or the review detail. Both tab counters are updated from the pending
 * list's responses, and both lists reload on every resume.
 */
package cn.fenvonix.westore.ui.mine.order.comment.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.ResourceUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.BaseListAdapter;
import cn.fenvonix.westore.base.adapter.TabPagerAdapter;
import cn.fenvonix.westore.base.image.ImageLoader;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.universal.UniversalListFragment;
import cn.fenvonix.westore.base.universal.UniversalListProvider;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.base.view.state.LoadingView;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.comment.details.CommentDetailActivity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.mine.order.comment.write.WriteCommentActivity;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 评价中心列表
 */
public class CommentCenterActivity extends UserAuthenticationActivity implements LoadingView {

    /**
     * Counter badges inside the custom tab views; createTabView assigns them during doInitView,
     * and only the pending list's success callback writes them.
     */
    public TextView pendingCountView;
    public TextView commentedCountView;

    /**
     * Created once in doInitView and returned by the pager adapter by position, so the pager and
     * refresh work on the same instances.
     */
    public UniversalListFragment pendingFragment;
    public UniversalListFragment commentedFragment;

    /**
     * Launcher with no extras; the user id is read from preferences when the lists load.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CommentCenterActivity.class));
    }

    /**
     * Shared by both tabs; the anonymous adapter captures the type argument and forwards it to
     * every bind, so each row knows which tab it belongs to.
     */
    @NonNull
    public BaseListAdapter<OrderListResponse.Data.Order, CommentCenterHolder> createAdapter(List<OrderListResponse.Data.Order> list, OnItemClickListener listener, final int type) {
        return new BaseListAdapter<OrderListResponse.Data.Order, CommentCenterHolder>(this, R.layout.list_item_order_of_comment, list, listener) {

            @Override
            public void onItemClick(View view, int position, OrderListResponse.Data.Order model) {
                // Base click handling runs first. A tap on the row body, not the action button,
                // then opens the goods page for that order's goods id; a null model skips the
                // navigation.
                super.onItemClick(view, position, model);
                if (model != null) {
                    GoodsDetailsActivity.start(view.getContext(), model.getGoodsId());
                }
            }

            @Override
            public void bindView(CommentCenterHolder holder, int position, OrderListResponse.Data.Order order) {
                holder.bind(order, type);
            }

            @Override
            public CommentCenterHolder createViewHolder(View itemView) {
                return new CommentCenterHolder(itemView);
            }
        };
    }

    /**
     * Maps the loading-state callback onto the activity's modal progress dialog.
     */
    @Override
    public void activeIndicator(boolean active) {
        if (active) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
    }

    @Override
    public void doInitView() {
        super.doInitView();
        // 类型 1：待评价
        pendingFragment = UniversalListFragment.newInstance(
                new UniversalListProvider<MemberCommentListRequest, OrderListResponse.Data.Order, CommentCenterHolder>() {
                    @Override
                    public BaseListAdapter<OrderListResponse.Data.Order, CommentCenterHolder> createAdapter(RecyclerView view, List<OrderListResponse.Data.Order> list, OnItemClickListener listener) {
                        // Each time this provider builds its adapter it adds a decoration that
                        // gives every row a 10 dp top gap. applyDimension converts dp to pixels,
                        // so at density 3.0 the gap is 30 px, and the int cast drops any fraction.
                        view.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics());
                            }

                        });
                        return CommentCenterActivity.this.createAdapter(list, listener, 1);
                    }

                    @Override
                    public void onList(int page, final ListCallback<MemberCommentListRequest, OrderListResponse.Data.Order> callback) {
                        // Page request for type 1. The user id comes from UserPreference under
                        // "user_idv2" and falls back to 0 when absent. The callback is wrapped so
                        // the success path can update the tab counters before the list receives
                        // the data.
                        new MemberCommentListRequest(
                                new UserPreference(CommentCenterActivity.this).getLong("user_idv2", 0L),
                                1,
                                page,
                                new RequestCallback<MemberCommentListRequest, OrderListResponse>() {

                                    @Override
                                    public void onStart(MemberCommentListRequest request) {
                                        callback.onStart(request);
                                    }

                                    @Override
                                    public void onSuccess(MemberCommentListRequest request, OrderListResponse response) {
                                        // Counters change only when both the response and its data
                                        // are present. The list callback is still told of success
                                        // either way, so empty replies are left to the fragment.
                                        if (response != null && response.getData() != null) {
                                            pendingCountView.setText(String.valueOf(response.getData().getUncommentedNum()));
                                            commentedCountView.setText(String.valueOf(response.getData().getCommentedNum()));
                                        }
                                        callback.onSuccess(request, response);
                                    }

                                    @Override
                                    public void onFailure(MemberCommentListRequest request, VolleyError error) {
                                        callback.onFailure(request, error);
                                    }
                                }).buildRequest();
                    }
                }, this);
        // 类型 2：已评价
        commentedFragment = UniversalListFragment.newInstance(
                new UniversalListProvider<MemberCommentListRequest, OrderListResponse.Data.Order, CommentCenterHolder>() {
                    @Override
                    public BaseListAdapter<OrderListResponse.Data.Order, CommentCenterHolder> createAdapter(RecyclerView view, List<OrderListResponse.Data.Order> list, OnItemClickListener listener) {
                        view.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics());
                            }

                        });
                        return CommentCenterActivity.this.createAdapter(list, listener, 2);
                    }

                    @Override
                    public void onList(int page, ListCallback<MemberCommentListRequest, OrderListResponse.Data.Order> callback) {
                        // Type 2 passes the fragment's callback straight through, so loads of the
                        // reviewed tab never touch the counters; only the pending tab's requests
                        // update them.
                        new MemberCommentListRequest(
                                new UserPreference(CommentCenterActivity.this)
                                        .getLong("user_idv2", 0L),
                                2,
                                page,
                                callback).buildRequest();
                    }
                }, this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter reports two pages: position 0 maps to the pending list and position 1 to the
        // reviewed list, and any other position yields a blank fragment.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), 2) {
            @Override
            public Fragment getItem(int position, Object item) {
                if (position == 0) {
                    return pendingFragment;
                } else if (position == 1) {
                    return commentedFragment;
                }
                return new Fragment();
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The tabs are generated from the pager's pages here, so the custom views must be attached
        // afterwards. With auto-refresh on, a change of pager adapter would rebuild the tabs and
        // drop those views.
        tabLayout.setupWithViewPager(viewPager, true);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Replaces each generated tab's content with an inflated layout that holds a number
            // view; this loop is also where the counter fields get assigned.
            tabLayout.getTabAt(i).setCustomView(createTabView(i));
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_order_list_of_comment;
    }

    public View createTabView(int index) {
        // Index 0 uses the pending tab layout and every other index uses the plain one; the
        // counter is looked up as tv_number in either. Inflating with a null parent leaves sizing
        // to the tab.
        View view = LayoutInflater.from(this).inflate(index == 0 ? R.layout.tab_item_comment_pending : R.layout.tab_item_comment, null);
        if (index == 0) {
            pendingCountView = (TextView) view.findViewById(R.id.tv_number);
        }
        if (index == 1) {
            commentedCountView = (TextView) view.findViewById(R.id.tv_number);
        }
        return view;
    }

    @Override public void onResume() {
        super.onResume();
        // Reloading both lists on resume means that returning from writing a review updates both
        // tabs and their counters.
        refresh();
    }

    private void refresh() {
        // isAdded skips any fragment not yet attached to the pager, as on the first resume, when a
        // refresh would have no view to fill.
        if (pendingFragment != null && pendingFragment.isAdded()) pendingFragment.onRefresh();
        if (commentedFragment != null && commentedFragment.isAdded()) commentedFragment.onRefresh();
    }

    /**
     * Row holder for both tabs. One click listener is attached to the action button in the
     * constructor, and it reads what bind stored in the tags, so a recycled view acts on the order
     * bound most recently.
     */
    public static class CommentCenterHolder extends ToggleViewHolder implements View.OnClickListener {
        public SimpleDraweeView image;
        public TextView mTvTitle;
        public TextView skuView;
        public TextView priceView;
        public TextView countView;
        public View divider;
        public Button actionButton;

        public CommentCenterHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            skuView = (TextView) itemView.findViewById(R.id.tv_sku);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            divider = itemView.findViewById(R.id.divider);
            actionButton = (Button) itemView.findViewById(R.id.bt_action);
            actionButton.setOnClickListener(this);
        }

        public void bind(final OrderListResponse.Data.Order order, final int type) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
            // An empty or null image URL clears the picture by setting a null URI, so a recycled
            // row does not keep the previous product image.
            if (!TextUtils.isEmpty(order.getGoodsImage())) ImageLoader.load(order.getGoodsImage())
                    .into(image);
            else image.setImageURI((Uri) null);
            mTvTitle.setText(order.getProductName());
            skuView.setText(order.getFormattedSkuInfo());
            // The label is the localized prefix string with the sale quantity appended directly
            // after it, for example the prefix followed by 3.
            countView.setText(itemView.getResources().getString(R.string.order_goods_account)
                    + order.getSaleNum());
            // 2：已评价，1：待评价
            if (type == 2) {
                // Reviewed rows get a white button that opens the existing review; pending rows
                // (type 1) get a red button for writing one.
                actionButton.setText("查看评价");
                actionButton.setTextColor(ResourceUtils.getColor(itemView.getResources(), R.color.color323232));
                actionButton.setBackgroundResource(R.drawable.button_white_selector);
            } else if (type == 1) {
                actionButton.setText("评价晒图");
                actionButton.setTextColor(ResourceUtils.getColor(itemView.getResources(), R.color.white));
                actionButton.setBackgroundResource(R.drawable.button_red_selector);
            }
            // The tags keep the type and the order on the button itself for onClick to read back,
            // so both are set on every bind.
            actionButton.setTag(R.id.type, type);
            actionButton.setTag(R.id.item, order);
        }

        @Override
        public void onClick(View v) {
            // The type tag was stored as a boxed int and is unboxed here. Type 2 opens the review
            // detail by the order's id, and type 1 opens the review writer with the whole order.
            int type = (int) v.getTag(R.id.type);
            if (type == 2) {
                OrderListResponse.Data.Order order = (OrderListResponse.Data.Order) v.getTag(R.id.item);
                CommentDetailActivity.start(v.getContext(), order.getId());
            }
            if (type == 1) {
                OrderListResponse.Data.Order order = (OrderListResponse.Data.Order) v.getTag(R.id.item);
                WriteCommentActivity.start(v.getContext(), order);
            }
        }
    }
}
