/*
 * Binds brand street data to a pull-to-refresh expandable list where each street is a group row
 * (cover image, title, description, arrow) with exactly one child row holding a brand grid and a
 * banner carousel. Group and child rows are recycled through ParentHolder and ChildHolder objects
 * kept as view tags. Each group's load status, changed through setLoadStatus, decides whether the
 * child row shows the loading, retry or empty panel, or the grid and banners. Grid taps open a
 * merchant or brand detail page, and banner taps go through BannerNavigator. The adapter also
 * serves the sticky header of ExpandableListViewEx, computing header states and redrawing the
 * pinned header from the group view.
 */
package cn.fenvonix.westore.ui.home.brand.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.BannerNavigator;
import cn.fenvonix.westore.models.entity.brand.BrandItemEntity;
import cn.fenvonix.westore.models.entity.brand.BrandStreetEntity;
import cn.fenvonix.westore.models.entity.brand.MerchantItemEntity;
import cn.fenvonix.westore.models.entity.category.BannerEntity;
import cn.fenvonix.westore.ui.home.brand.BrandDetailActivity;
import cn.fenvonix.westore.ui.home.brand.adapter2.BrandExpandableAdapter;
import cn.fenvonix.westore.ui.home.brand.widgets.BgTextViewEx;
import cn.fenvonix.westore.ui.home.brand.widgets.ExpandableListViewEx;
import cn.fenvonix.westore.ui.home.brand.widgets.PullToRefreshExpandableListViewEx;
import cn.fenvonix.westore.ui.views.AdvertView;
import cn.fenvonix.westore.ui.views.MyGridView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 品牌街适配器
 */
public class BrandStreetAdapter extends BrandExpandableAdapter<BrandStreetEntity>
        implements ExpandableListViewEx.StickyHeaderAdapter {

    /**
     * Used as the log tag and passed as the source argument to BrandDetailActivity.startByLink.
     */
    public static final String TAG = "BrandStreetAdapter";
    /**
     * Sticky-header state per group position, written by setGroupState and read by getGroupState;
     * a position never written reads as 0.
     */
    public HashMap<Integer, Integer> groupStates = new HashMap<>();
    /**
     * Shared by every ChildHolder: binding data calls its onRefreshComplete, and refreshViews
     * hides its pull label.
     */
    public PullToRefreshExpandableListViewEx pullToRefreshList;
    /**
     * Handed to each BrandAdapter a new ChildHolder creates; the two-argument constructor leaves
     * it false.
     */
    public boolean gridMode = false;

    /**
     * 品牌街父节点ViewHolder
     */
    public class ParentHolder {
        public BgTextViewEx titleView;
        public TextView descView;
        public ImageView arrowView;
        public ViewGroup brandLayout;
        public SimpleDraweeView brandBgView;

        public ParentHolder(View view) {
            titleView = (BgTextViewEx) view.findViewById(R.id.bgtv_title);
            descView = (TextView) view.findViewById(R.id.tv_desc);
            arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
            brandLayout = (ViewGroup) view.findViewById(R.id.fl_brand);
            brandBgView = (SimpleDraweeView) view.findViewById(R.id.iv_brand_bg);
            // Both views get the full screen width and a 1080:270 height, so a 1080 px wide screen
            // gives 270 px and a 720 px screen gives 180 px.
            sizeBrandBackground(1080, 270, brandBgView);
            sizeBrandLayout(1080, 270, brandLayout);
        }

        /**
         * mContext must be an Activity, or the cast below throws ClassCastException.
         */
        private void sizeBrandBackground(int widthRatio, int heightRatio, View itemView) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int mViewPagerWidth = dm.widthPixels;
            // The ratio is computed in float first; with ints, 270 / 1080 would truncate to 0 and
            // the view would get zero height.
            float height = (float) (heightRatio) / (float) (widthRatio) * mViewPagerWidth;
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(mViewPagerWidth, (int) height);
            itemView.setLayoutParams(rllp);
        }

        /**
         * Same computation as sizeBrandBackground, applied to the layout that holds the brand
         * content.
         */
        private void sizeBrandLayout(int widthRatio, int heightRatio, View itemView) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int mViewPagerWidth = dm.widthPixels;
            float height = (float) (heightRatio) / (float) (widthRatio) * mViewPagerWidth;
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(mViewPagerWidth, (int) height);
            itemView.setLayoutParams(rllp);
        }
    }

    /**
     * Holds the views of one child row and answers both grid taps and banner taps; position
     * selects the entry of groups whose load status drives the state panels.
     */
    public class ChildHolder implements AdapterView.OnItemClickListener, AdvertView.OnAdvertItemClickListener {
        public MyGridView gridView;
        public AdvertView advertView;
        public ViewGroup noDataLayout;
        public ViewGroup loadingLayout;
        public ViewGroup retryLayout;
        public ViewGroup emptyLayout;
        public BrandAdapter gridAdapter;
        /**
         * Index into groups read by setData and setBanners; getChildItemView reassigns it at the
         * end of every bind.
         */
        public int position;
        public List<BrandItemEntity> mData = null;
        public List<BannerEntity> banners = null;

        /**
         * The pull label call runs only on SDK 16 or later; noDataLayout is always hidden here, so
         * the state switch that follows in getChildItemView must re-show it when needed.
         */
        public void refreshViews() {
            if (Build.VERSION.SDK_INT >= 16) {
                pullToRefreshList.setPullLabelVisible(View.INVISIBLE);
            }
            noDataLayout.setVisibility(View.GONE);
        }

        /**
         * mData keeps the same list given to gridAdapter, so a grid tap position indexes mData
         * directly.
         */
        public void setData(List data) {
            mData = data;
            Log.i(TAG, "setData");
            gridAdapter.setData(data);
            gridView.forceRefresh();
            pullToRefreshList.onRefreshComplete();
            // Reads groups.get(position), so position must be a valid index into groups.
            setLoadingState(groups.get(position).getLoad_status());
        }

        /**
         * Status 0 shows the loading panel, 1 the retry panel; 2 shows the empty panel only when
         * mData is null or empty and otherwise hides the whole panel. Any other value changes
         * nothing.
         */
        private void setLoadingState(int state) {
            switch (state) {
                case 0:
                    noDataLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    retryLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    noDataLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    if (mData != null && mData.size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        retryLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                default:
            }
        }

        /**
         * Same mapping as setLoadingState, applied after banners are set.
         */
        private void setRetryState(int state) {
            switch (state) {
                case 0:
                    noDataLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    retryLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    noDataLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    if (mData != null && mData.size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        retryLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                default:
            }
        }

        /**
         * Stores the list so banner taps can look entries up, hands it to advertView and ends the
         * pull refresh.
         */
        public void setBanners(List datas) {
            banners = datas;
            advertView.setAdvertList(banners);
            pullToRefreshList.onRefreshComplete();
            setRetryState(groups.get(position).getLoad_status());
        }

        /**
         * With a null view every view field stays null; the advert view is set not to scroll and
         * to allow pulling.
         */
        public ChildHolder(View view, int position) {
            if (view != null) {
                gridView = (MyGridView) view.findViewById(R.id.gv_brand);
                noDataLayout = (ViewGroup) view.findViewById(R.id.no_data_layout);
                loadingLayout = (ViewGroup) view.findViewById(R.id.ll_loading);
                retryLayout = (ViewGroup) view.findViewById(R.id.ll_retry);
                emptyLayout = (ViewGroup) view.findViewById(R.id.ll_nodata);
                advertView = (AdvertView) view.findViewById(R.id.av_banner);
                advertView.setScroll(false);
                advertView.setPullEnable(true);
                gridView.setOnItemClickListener(this);
                advertView.setOnAdvertItemClickListener(this);
                // The grid adapter is created only when position indexes an existing group;
                // otherwise gridAdapter stays null and the grid gets no adapter.
                if (groups != null && groups.size() > 0 && position < groups.size()) {
                    gridAdapter = new BrandAdapter(mContext, gridMode);
                }
                this.position = position;
                gridView.setAdapter(gridAdapter);
            }
        }

        @Override
        public void onItemClick(View view, final int position) {
            // A tap is ignored when banners is null or empty, the position is out of range or the
            // entry is null.
            if (banners != null && banners.size() > 0 && position < banners.size() && banners.get(position) != null) {
                BannerNavigator.startBannerWithSource(mContext, banners.get(position), false);
            }
        }

        /**
         * AspectJ static join point describing the execution of onItemClick, built once by the
         * static initializer through the Factory below.
         */
        public static JoinPoint.StaticPart ajc$tjp_0 = null;

        private static void ajc$preClinit() {
            Factory factory = new Factory("BrandStreetAdapter.java", ChildHolder.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onItemClick",
                            "cn.fenvonix.westore.ui.home.brand.adapter.BrandStreetAdapter$ChildHolder",
                            "android.widget.AdapterView:android.view.View:int:long",
                            "arg0:arg1:arg2:arg3", "", "void"),
                    366);
        }

        static {
            ajc$preClinit();

        }

        /** A merchant of the grid opens its shop page, a brand its brand page. */
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            // arg2 indexes mData, which setData must have filled before any tap reaches here.
            BrandItemEntity item = mData.get(arg2);
            if (item instanceof MerchantItemEntity) {
                MerchantItemEntity merchant = (MerchantItemEntity) item;
                BrandDetailActivity.start(mContext, String.valueOf(merchant.getMerchant_id()),
                        merchant.getMerchant_name(), merchant.getMerchant_code());
            } else {
                // Brand entries pass TAG as the source, with brand id and store id turned into
                // strings.
                BrandDetailActivity.startByLink(mContext, TAG, item.getBrand_name(),
                        String.valueOf(item.getBrand_id()), String.valueOf(item.getStore_id()));
            }
        }

    }

    /**
     * With this constructor gridMode keeps its default of false.
     */
    public BrandStreetAdapter(Context context,PullToRefreshExpandableListViewEx lstview) {
        super(context);
        pullToRefreshList = lstview;
    }

    public BrandStreetAdapter(Context context,
                              PullToRefreshExpandableListViewEx pullToRefreshList,boolean gridMode) {
        super(context, gridMode);
        this.gridMode = gridMode;
        this.pullToRefreshList = pullToRefreshList;
    }

    public void setLoadStatus(int groupPosition, int status) {
        // An empty groups list or an out-of-range position drops the status, but
        // notifyDataSetChanged still runs, rebinding rows so getChildItemView reads the current
        // statuses.
        if (groups != null && groups.size() > 0 && groupPosition < groups.size()) {
            groups.get(groupPosition).setLoad_status(status);
        }
        notifyDataSetChanged();
    }

    // Sizes a grid item to a third of the screen width, keeping the given aspect ratio
    private void setGridItemSize(int widthRatio, int heightRatio, View itemView) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // widthPixels / 3 is integer division before the float margin is subtracted; with a 1080
        // px screen and a 10 px margin the width is 360 - 20 - 3 = 337 px.
        int itemWidth = (int) (dm.widthPixels / 3
                - mContext.getResources().getDimension(R.dimen.brand_grid_margin) * 2.0F - 3.0F);
        // The 1.0F factor keeps the ratio in float; a 4:3 ratio on 337 px gives 337 / 4 * 3 =
        // 252.75, truncated to 252 px.
        int itemHeight = (int) (1.0F * itemWidth / widthRatio * heightRatio);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
    }

    /**
     * Rebinds the single child row from the group's load status, creating a ChildHolder only when
     * no recycled view is given.
     */
    @Override
    public View getChildItemView(List list, int position, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_brandstreet_child, null);
            childHolder = new ChildHolder(convertView, position);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        if (childHolder != null) {
            // Grid and banners start hidden so a recycled row shows them again only when status 2
            // brings data.
            childHolder.gridView.setVisibility(View.GONE);
            childHolder.advertView.setVisibility(View.GONE);
            // Listeners are set again on every bind so the recycled row reports taps to its
            // current holder.
            childHolder.gridView.setOnItemClickListener(childHolder);
            childHolder.advertView.setOnAdvertItemClickListener(childHolder);
            childHolder.refreshViews();
            // -1 leaves all states untouched when there is no group data
            int loadstatus = -1;
            if (groups != null) {
                // groups.get(position) must not throw, so position must lie within groups; only a
                // null entry is guarded.
                if (groups.get(position) != null) {
                    loadstatus = groups.get(position).getLoad_status();
                }
            }
            // Statuses 0 and 1 match setLoadingState; any status other than 0, 1 or 2 leaves the
            // panels as refreshViews left them.
            switch (loadstatus) {
                case 0:
                    childHolder.noDataLayout.setVisibility(View.VISIBLE);
                    childHolder.loadingLayout.setVisibility(View.VISIBLE);
                    childHolder.retryLayout.setVisibility(View.GONE);
                    childHolder.emptyLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    childHolder.noDataLayout.setVisibility(View.VISIBLE);
                    childHolder.loadingLayout.setVisibility(View.GONE);
                    childHolder.retryLayout.setVisibility(View.VISIBLE);
                    childHolder.emptyLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    //显示Grid
                    if (list != null && list.size() > 0) {
                        // setData and setBanners each end the pull refresh and reapply the state
                        // panels using the holder's stored position, which is updated only after
                        // this switch.
                        childHolder.setData(list);
                        childHolder.setBanners(groups.get(position).getBanners());
                        childHolder.gridView.setVisibility(View.VISIBLE);
                        childHolder.noDataLayout.setVisibility(View.GONE);
                    } else {
                        // An empty or null list clears mData and the grid adapter data, then shows
                        // the empty panel.
                        childHolder.setData(null);
                        childHolder.noDataLayout.setVisibility(View.VISIBLE);
                        childHolder.emptyLayout.setVisibility(View.VISIBLE);
                        childHolder.loadingLayout.setVisibility(View.GONE);
                        childHolder.retryLayout.setVisibility(View.GONE);
                    }
                    //广告
                    if (groups.get(position).getBanners() != null && groups.get(position).getBanners().size() > 0) {
                        childHolder.setBanners(groups.get(position).getBanners());
                        childHolder.advertView.setVisibility(View.VISIBLE);
                    } else {
                        // Clearing the banners also empties the advert view, which stays hidden.
                        childHolder.setBanners(null);
                    }
            }
            childHolder.position = position;
        }
        return convertView;
    }

    /**
     * Binds title, description and cover image, and points the arrow up when the group is expanded
     * and down when collapsed.
     */
    @Override
    public View getGroupItemView(BrandStreetEntity groupItem, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentHolder parentHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_brandstreet_parent, null);
            parentHolder = new ParentHolder(convertView);
            convertView.setTag(parentHolder);
        } else {
            parentHolder = (ParentHolder) convertView.getTag();
        }
        if (parentHolder != null) {
            BrandStreetEntity entity = groupItem;
            if (entity != null) {
                parentHolder.titleView.setText(entity.getStreet_title());
                parentHolder.descView.setText(entity.getDesc());
                String bgUrl = entity.getCover_img();
                // With an empty cover URL no load is started, and the view shows the default
                // background image.
                if (!TextUtils.isEmpty(bgUrl)) {
                    ImageEngine.getInstance().displayImageWithPlaceholders(bgUrl, parentHolder.brandBgView, R.drawable.image_brand_bg, R.drawable.image_brand_bg);
                } else {
                    parentHolder.brandBgView.setImageResource(R.drawable.image_brand_bg);
                }
                if (isExpanded) {
                    parentHolder.arrowView.setImageResource(R.drawable.icon_brand_extension_up);
                } else {
                    parentHolder.arrowView.setImageResource(R.drawable.icon_brand_extension_down);
                }
            }
        }
        return convertView;
    }

    /**
     * Every group has exactly one child row, the grid; getHeaderState relies on this count.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * With one child, the last child index is 0. Child 0 visible gives 2; no visible child (-1)
     * but an expanded group gives 1; -1 with a collapsed group gives 0.
     */
    @Override
    public int getHeaderState(ExpandableListView expandableListView, int firstVisibleGroupPos, int firstVisibleChildPos) {
        int groupState;
        if (firstVisibleChildPos == getChildrenCount(firstVisibleGroupPos) - 1) {
            groupState = 2;
        } else {
            if (firstVisibleChildPos != -1 || expandableListView.isGroupExpanded(firstVisibleGroupPos)) {
                groupState = 1;
            } else {
                groupState = 0;
            }
        }
        return groupState;
    }

    /**
     * alpha is ignored; the pinned header is built with the expanded flag always true, reusing
     * itemView as the recycled view.
     */
    @Override
    public void configureHeader(ExpandableListView expandableListView, View itemView, int firstVisibleGroupPos, int firstVisibleChildPos, int alpha) {
        Log.i(TAG, "configureHeader");
        ((ExpandableListViewEx) expandableListView).setHeaderView(getGroupView(firstVisibleGroupPos, true, itemView, expandableListView));
    }

    @Override
    public void setGroupState(int groupPos, int state) {
        groupStates.put(groupPos, state);
    }

    /**
     * Groups never stored by setGroupState read as 0, matching the collapsed header state.
     */
    @Override
    public int getGroupState(int groupPos) {
        if (groupStates.containsKey(groupPos)) {
            return groupStates.get(groupPos);
        }
        return 0;
    }

}
