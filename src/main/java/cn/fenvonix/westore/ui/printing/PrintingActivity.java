/*
 * Shows the signed-in user's list of activity entries in a pull-to-refresh RecyclerView, with an
 * empty view and a retryable error fragment. A PrintingListPresenter, built with the stored user
 * id, drives the screen through the view callbacks. reset hides everything, show replaces or
 * appends items in the shared mItems list and redraws the adapter, and displayError either shows
 * the error fragment or closes the screen. The adapter binds each ActivityItem into an
 * ItemViewHolder and opens PrintDetailActivity when an item is tapped. Refresh and retry both
 * re-read the user id before asking the presenter to load again.
 */
package cn.fenvonix.westore.ui.printing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.BaseListAdapter;
import cn.fenvonix.westore.base.universal.RefreshHeader;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.base.ErrorFragment;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.widget.GestureRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 得印列表
 */
public class PrintingActivity extends UserAuthenticationActivity implements PrintingContract.PrintingListView,
        GestureRefreshLayout.RefreshListener {

    public GestureRefreshLayout mGestureRefreshLayout;
    public RecyclerView mRecyclerView;
    public View mEmptyView;

    /**
     * Backing list shared with the adapter by reference and changed only in show, so every change
     * must be followed by a notify call on the adapter.
     */
    public List<PrintingResponse.ActivityItem> mItems;
    public PrintingListPresenter presenter;

    public ErrorFragment mErrorFragment;

    /**
     * Explicit intent with no extras, which start uses to open this screen.
     */
    @NonNull
    public static Intent buildIntent(Context context) {
        return new Intent(context, PrintingActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(buildIntent(context));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_printing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The list and presenter are created before super.onCreate so they already exist when base
        // setup runs; doInitView hands both to the adapter, and the user id falls back to 0 when
        // none is stored.
        mItems = new ArrayList<>();
        final long id = new UserPreference(this).getLong("user_idv2", Long.valueOf(0L));
        presenter = new PrintingListPresenter(id, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void doInitView() {
        super.doInitView();

        mGestureRefreshLayout = (GestureRefreshLayout) findViewById(R.id.gesture_refresh_layout);
        mGestureRefreshLayout.setTranslateContent(true);
        mGestureRefreshLayout.setOnRefreshListener(this);

        RefreshHeader refreshHeader = new RefreshHeader(mGestureRefreshLayout.findViewById(R.id.refresh_view));
        // The layout stays in its refreshing state until the header's completion animation ends,
        // and only then does this listener clear it.
        refreshHeader.setAnimationCompleteListener(new RefreshHeader.AnimationCompleteListener() {
            @Override
            public void onAnimationComplete() {
                mGestureRefreshLayout.setRefreshing(false);
            }
        });
        mGestureRefreshLayout.setDistanceToTriggerSync(120);
        mGestureRefreshLayout.setOnGestureChangeListener(refreshHeader);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(new BaseListAdapter<PrintingResponse.ActivityItem, ItemViewHolder>(this, R.layout.list_item_printing, mItems, presenter) {

            // Top margins in pixels for the intro line, filled in by createViewHolder, which
            // always runs for a holder before that holder is bound.
            public int imageTitleMargin;
            public int plainTitleMargin;

            @Override
            public void bindView(ItemViewHolder holder, int position, PrintingResponse.ActivityItem item) {
                holder.nameView.setText(item.getActTitle());
                // A null or empty intro hides the intro line; otherwise its top margin is 10dp
                // when a thumbnail is shown above it and 15dp when there is none. The margin is
                // set on every bind because holders are recycled.
                if (TextUtils.isEmpty(item.getActIntro())) {
                    holder.mTvTitle.setVisibility(View.GONE);
                }else{
                    if (TextUtils.isEmpty(item.getActImage())) {
                        ((LinearLayout.LayoutParams) holder.mTvTitle.getLayoutParams()).topMargin = plainTitleMargin;
                    } else {
                        ((LinearLayout.LayoutParams) holder.mTvTitle.getLayoutParams()).topMargin = imageTitleMargin;
                    }
                    holder.mTvTitle.setVisibility(View.VISIBLE);
                    holder.mTvTitle.setText(item.getActIntro());
                }
                holder.shopView.setText("活动门店：" + item.getActMallName());
                holder.timeView.setText("活动时间：" + item.getActStartTime() + "-" + item.getActEndTime());
                // A null or empty image hides the thumbnail, so a recycled holder never shows a
                // previous item's picture.
                if (TextUtils.isEmpty(item.getActImage())) {
                    holder.thumbnailView.setVisibility(View.GONE);
                } else {
                    holder.thumbnailView.setVisibility(View.VISIBLE);
                    // The ratio is width over height, so 656 by 328 gives 2.0 and the thumbnail is
                    // drawn twice as wide as it is tall; the same default drawable serves as both
                    // placeholders.
                    ImageEngine.getInstance().displayImageWithRatio(item.getActImage(), holder.thumbnailView,
                            R.drawable.image_default_328x328, R.drawable.image_default_328x328, (float) item.getImgWidth() / item.getImgHeight());
                }

            }

            @Override
            public ItemViewHolder createViewHolder(View itemView) {
                // Converts dp to pixels with the item's display metrics, so at density 2.0 the
                // 15dp margin becomes 30px; each new holder recomputes the same values.
                plainTitleMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15F, itemView.getResources().getDisplayMetrics());
                imageTitleMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, itemView.getResources().getDisplayMetrics());
                return new ItemViewHolder(itemView);
            }

            @Override
            public void onItemClick(View view, int position, PrintingResponse.ActivityItem item) {
                super.onItemClick(view, position, item);
                // The detail screen receives the numeric id converted to a string, together with
                // the title.
                PrintDetailActivity.start(view.getContext(),String.valueOf(item.getActId()),item.getActTitle());
            }
        });
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            public int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, getResources().getDisplayMetrics());

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Left, top and right get 10dp and the bottom gets none, so the gap between rows
                // comes from each row's top offset.
                outRect.set(offset, offset, offset, 0);
            }
        });

        mEmptyView = findViewById(R.id.empty);
        mErrorFragment = (ErrorFragment) getSupportFragmentManager().findFragmentById(R.id.error_fragment);
        mErrorFragment.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reading the stored id on retry picks up a login that changed while this
                // screen was open.
                presenter.setUserId(new UserPreference(PrintingActivity.this).getLong("user_idv2", Long.valueOf(0L)));
                presenter.reLoad();
            }
        });
    }

    @Override
    public void doInitData() {
        super.doInitData();
        presenter.start();
    }

    @Override
    public void activeIndicator(boolean active) {
        if (active) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void empty(String message) {
        // Only reveals the empty view; reset is what hides it again.
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void error(String message) {

    }


    @Override
    public void load(int page) {

    }

    @Override
    public void onRefresh() {
        // The id is read fresh for the same reason as on retry, before the presenter reloads from
        // the start.
        presenter.setUserId(new UserPreference(this).getLong("user_idv2", Long.valueOf(0L)));
        presenter.refresh();
    }

    @Override
    public void show(List<PrintingResponse.ActivityItem> items, boolean isRefresh, boolean isFirst) {
        // Hides the error fragment and reveals the list that reset or displayError may have
        // hidden.
        mErrorFragment.hide(getSupportFragmentManager());
        mGestureRefreshLayout.setVisibility(View.VISIBLE);

        // A refresh replaces the contents, while any other load appends the new page after the
        // existing items.
        if (isRefresh) {
            mItems.clear();
        }
        mItems.addAll(items);
        ((BaseListAdapter) mRecyclerView.getAdapter()).notifyDataSetChanged(isFirst);
    }

    @Override
    public void displayError(boolean isNetwork) {
        // A network failure keeps the screen open behind a retry button, and any other failure
        // closes the activity.
        if (isNetwork) {
            mErrorFragment.show(getSupportFragmentManager());
            mGestureRefreshLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void start(boolean isFirst) {

    }

    @Override
    public void reset() {
        // Hides all three views, so nothing is visible until show, empty or displayError reveals
        // one of them.
        mEmptyView.setVisibility(View.GONE);
        mErrorFragment.hide(getSupportFragmentManager());
        mGestureRefreshLayout.setVisibility(View.GONE);
    }

    //*************************   viewHolder  **********************************//

    public class ItemViewHolder extends ToggleViewHolder {
        public TextView nameView;
        public SimpleDraweeView thumbnailView;
        public TextView shopView;
        public TextView mTvTitle;
        public TextView timeView;

        /**
         * Views are looked up once per holder, so bindView can work on the stored fields without
         * searching the layout again.
         */
        public ItemViewHolder(View itemView){
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            thumbnailView = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            shopView = (TextView) itemView.findViewById(R.id.tv_shop);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }

    }
}
