/*
 * Feeds a RecyclerView with a coupon page made of a banner and tab header row, coupon or group
 * rows, and a full-height empty row. Each loaded CouponListEntity becomes CouponListModel rows
 * that go both into the displayed list mList and into a per-type cache in typeResults, alongside
 * the latest pagination for that type. rebuildList and resetEntity start a type afresh with a
 * header, appendEntity adds a further page, and showType either swaps the displayed rows to a
 * cached type or asks the listener to load a type that is not cached. The header's radio group
 * drives showType, and each row model's type picks which holder is created.
 */
package cn.fenvonix.westore.ui.coupon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.MobleTwo;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;
import cn.fenvonix.westore.ui.base.BaseViewHolder;
import cn.fenvonix.westore.ui.coupon.CouponListModel;
import cn.fenvonix.westore.ui.coupon.adapter.holder.CouponListViewHolder;
import cn.fenvonix.westore.ui.coupon.adapter.holder.FoldCouponViewHolder;
import cn.fenvonix.westore.ui.coupon.adapter.holder.FoldViewHolder;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.views.AdvertView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponAdapter extends RecyclerView.Adapter {


    /**
     * Rows currently shown; each element's getType picks its view type, and showType replaces this
     * reference with a new list instead of editing it.
     */
    private List<CouponListModel> mList = new ArrayList<>();

    /**
     * Cache keyed by type string: A holds the latest pagination for that type and B every row
     * model loaded for it, in load order, without the header and empty rows.
     */
    private Map<String, MobleTwo<CouponListEntity.PaginationBean, List<CouponListModel>>> typeResults = new HashMap<>();

    /**
     * Current type string; the banner holder compares it with "0" to "4" to check a tab, so it
     * must be set before a header row is bound.
     */
    private String mType;
    private String style;
    private Context mContext;
    /**
     * Single sentinel row created in the constructor, so rebuildList can find and remove it by
     * identity with contains and remove.
     */
    private CouponListModel emptyItem;
    /**
     * Colours read once from resources and handed to each coupon list holder.
     */
    private int color323232;
    private int redColor;
    private int grayColor;
    private CouponListener listener;
    private LayoutInflater mInflater;
    /**
     * Header row from the last loadEntity call with isNew; showType reuses it as the first row of
     * each cached type, so the banners stay the same when switching tabs.
     */
    private CouponListModel headerItem;
    /**
     * Height used to size the empty row, set through setHeight before that row is created.
     */
    private int mHeight;

    /**
     * View type ids returned by the models' getType and matched in createItemHolder.
     */
    public static final int BANNER = 0;
    public static final int LIST = 1;
    public static final int LIST_COUPON = 2;
    public static final int EMPTY_ITEM = 3;
    public static final int SEARCH_ITEM = 4;

    /**
     * Callbacks to the host: onTypeChange fires when showType finds no cached rows for a type, and
     * onPageChange when it restores a cached one.
     */
    public static interface CouponListener {
        public void onCouponBuy(CouponListEntity.CouponListBean bean);

        public void onCouponClick(CouponListEntity.CouponListBean bean);


        public void onPageChange(CouponListEntity.PaginationBean bean);

        public void onTypeChange(String type, String style);

        public void onSearchClick();
    }

    /**
     * Each non-null holder from createItemHolder is a BaseViewHolder, so this cast holds while
     * every model type is one of the five constants.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    public CouponAdapter(Context context, CouponListener listener) {
        this.mContext = context;
        this.listener = listener;
        mInflater = LayoutInflater.from(this.mContext);
        Resources resources = context.getResources();
        color323232 = resources.getColor(R.color.color323232);
        redColor = resources.getColor(R.color.thp_red);
        grayColor = resources.getColor(R.color.color999999);
        this.emptyItem = new CouponListModel();
        this.emptyItem.markMore();
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * Replaces the rows with a fresh default model at position 0 followed by data; null leaves
     * everything unchanged, and the type cache is not touched.
     */
    public void setData(List<CouponListModel> data) {
        if (data != null) {
            mList.clear();
            mList.add(new CouponListModel());
            mList.addAll(data);
            notifyDataSetChanged();
        }

    }

    /**
     * Takes type and style from the entity; with isNew it first appends a new header row carrying
     * the banners, then addItems appends the coupon and group rows after whatever mList already
     * holds.
     */
    public void loadEntity(CouponListEntity entity, boolean isNew) {

        List<CouponListEntity.BannersBean> banners = entity.getBanners();
        List<CouponListEntity.CouponListBean> couponListEntities = entity.getCoupon_list();
        CouponListEntity.PaginationBean pagination = entity.getPagination();
        List<CouponListEntity.GroupCouponListBean> group_coupon_list = entity.getGroup_coupon_list();

        mType = entity.getType();
        style = entity.getStyle();

        if (isNew) {
            CouponListModel item = new CouponListModel();
            item.showBanners(banners);
            headerItem = item;
            mList.add(item);
        }

        addItems(mType, couponListEntities, pagination, group_coupon_list);

        notifyDataSetChanged();

    }

    /**
     * Coupon rows are added before group rows, each to both the type's cache list and mList. For a
     * type already cached the pagination is overwritten and the existing list extended, so two
     * pages of 10 give 20 cached rows. Both bean lists must be non-null.
     */
    public void addItems(String type1, List<CouponListEntity.CouponListBean> couponListEntities, CouponListEntity.PaginationBean pagination, List<CouponListEntity.GroupCouponListBean> group_coupon_list) {
        //设置最新的Pagination

        List<CouponListModel> couponListModels;
        if (typeResults.containsKey(type1)) {
            typeResults.get(type1).setA(pagination);
            couponListModels = typeResults.get(type1).getB();
        } else {
            couponListModels = new ArrayList<>();
            MobleTwo<CouponListEntity.PaginationBean, List<CouponListModel>> two = new MobleTwo<>();
            two.setA(pagination);
            two.setB(couponListModels);
            typeResults.put(type1, two);
        }

        for (CouponListEntity.CouponListBean item : couponListEntities) {
            CouponListModel model = new CouponListModel();
            model.selectCoupon(item);
            couponListModels.add(model);
            mList.add(model);
        }

        for (CouponListEntity.GroupCouponListBean item : group_coupon_list) {
            CouponListModel model = new CouponListModel();
            model.selectGroup(item);
            couponListModels.add(model);
            mList.add(model);
        }


    }


    /**
     * A type with no cache entry is left to the listener to load and the displayed rows stay as
     * they are. Otherwise the rows become the header, then the empty row only when the type has no
     * rows and the header has no banners, then the cached rows; for example type "3" cached with 0
     * rows and no banners shows just the header and the empty row.
     */
    public void showType(String type, String style) {
        if (typeResults.get(type) == null || typeResults.get(type).getB() == null) {
            if (listener != null) {
                listener.onTypeChange(type, style);
            }
        } else {
            List<CouponListModel> couponListModels = typeResults.get(type).getB();
            CouponListEntity.PaginationBean pagination = typeResults.get(type).getA();
            if (listener != null) {
                listener.onPageChange(pagination);
            }
            List<CouponListModel> tempList = new ArrayList<>();
            tempList.add(headerItem);
            if (couponListModels.size() == 0 && headerItem.getBanners().size() == 0) {
                tempList.add(emptyItem);
            }
            tempList.addAll(couponListModels);

            mList = tempList;
            this.mType = type;
            this.style = style;
            notifyDataSetChanged();
        }

    }


    /**
     * Without isNew no header is added, so the page is appended to the current rows and to its
     * type's cache.
     */
    public void appendEntity(CouponListEntity entity) {
        loadEntity(entity, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Returns null for a view type outside the five constants.
     */
    public BaseViewHolder<CouponListModel> createItemHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<CouponListModel> viewHolder = null;
        switch (viewType) {
            case SEARCH_ITEM:
                View selectView = mInflater.inflate(R.layout.item_coupon_search, parent, false);
                viewHolder = new SearchViewHolder(selectView);
                break;
            case LIST:
                View view = mInflater.inflate(R.layout.item_coupon_fold, parent, false);
                viewHolder = new FoldViewHolder(view, mContext, mInflater, listener);
                break;
            case LIST_COUPON:
                View moreCouponList = mInflater.inflate(R.layout.item_coupon_list, parent, false);
                viewHolder = new CouponListViewHolder(moreCouponList, listener, color323232, redColor, grayColor);
                break;
            case BANNER:
                View bannerView = mInflater.inflate(R.layout.item_infinite_loop, parent, false);
                viewHolder = new BannerViewHolder(bannerView);
                break;
            case EMPTY_ITEM:
                View emptyView = mInflater.inflate(R.layout.view_store_coupon_empty, parent, false);
                ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                // Example: mHeight 1920 at density 3 gives 1920 - 420 = 1500 pixels, leaving 140dp
                // of the given height for the rest of the screen.
                layoutParams.height = (int) (this.mHeight - mContext.getResources().getDisplayMetrics().density * 140);
                emptyView.setLayoutParams(layoutParams);
                viewHolder = new FoldCouponViewHolder(emptyView);

        }
        return viewHolder;
    }

    /**
     * Null when the type was never loaded.
     */
    public CouponListEntity.PaginationBean getPagination(String type) {
        return typeResults.get(type) == null ? null : typeResults.get(type).getA();
    }

    /**
     * Drops every cached type, so later showType calls for other types go back to the listener.
     */
    public void resetEntity(CouponListEntity entity) {
        typeResults.clear();
        rebuildList(entity);
    }

    /**
     * Clears the rows and this type's cache, then loads the entity as a new page so the header
     * comes first.
     */
    public void rebuildList(CouponListEntity entity) {
        mList.clear();

        if (typeResults.containsKey(entity.getType())) {
            typeResults.remove(entity.getType());
        }

        loadEntity(entity, true);
        // 缺省页计算
        if (entity.getBanners().size() > 0) {
            if (mList.contains(emptyItem)) {
                mList.remove(emptyItem);
            }
            return;
        }

        boolean dropItems;
        // The style decides which list counts: "list" checks the coupon rows, any other style the
        // group rows; when that list is empty the sentinel is appended at the end.
        if (entity.getStyle().equals("list")) {
            dropItems = entity.getCoupon_list().size() == 0;
        } else {
            dropItems = entity.getGroup_coupon_list().size() == 0;
        }

        if (dropItems) {
            mList.add(emptyItem);
        } else {
            if (mList.contains(emptyItem)) {
                mList.remove(emptyItem);
            }
        }
    }

    /**
     * Hands the model at this position to the holder, which casts it to CouponListModel.
     */
    public void bindItem(BaseViewHolder<CouponListModel> holder, int position) {
        holder.initData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getType() {
        return mType;
    }

    public String getStyle() {
        return style;
    }

    /**
     * Search row: tapping the search box calls the listener directly, so this row needs a non-null
     * listener.
     */
    private class SearchViewHolder extends BaseViewHolder {
        public SearchViewHolder(View itemView) {
            super(itemView);
            findViewById(R.id.title_bar_search_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSearchClick();
                }
            });
        }

        @Override
        public void initData(Object data) {
            bindSearch((CouponListModel) data);
        }

        private void bindSearch(CouponListModel data) {


        }

    }

    /**
     * Header row holding the banner pager and the type tabs.
     */
    private class BannerViewHolder extends BaseViewHolder implements AdvertView.OnAdvertChangeListener, AdvertView.OnAdvertItemClickListener {

        private RadioGroup radioGroup;
        private AdvertView advertView;
        private List<CouponListEntity.BannersBean> banners;

        public BannerViewHolder(View itemView) {
            super(itemView);
            radioGroup = (RadioGroup) itemView.findViewById(R.id.rg);
            advertView = (AdvertView) findViewById(R.id.av_banner);
            advertView.setOnAdvertItemClickListener(this);
            advertView.setOnAdvertChangeListener(this);
            advertView.setScroll(true);
            advertView.setAutoFit(true);
            advertView.setPullEnable(true);
        }


        @Override
        public void onItemClick(View view, int position) {
            CouponListEntity.BannersBean bannersBean = banners.get(position);
            // The context must be an Activity for this cast; the tapped banner's url is handed to
            // UrlRouter.
            UrlRouter.getInstance((Activity) mContext).parse(bannersBean.getUrl());
        }

        @Override
        public void initData(Object data) {
            CouponListModel item = (CouponListModel) data;
            bindBanners(item);
        }

        public void bindBanners(CouponListModel item) {
            banners = item.getBanners();
            advertView.setAdvertList(banners);
            // With no banners the whole banner container is hidden, not just the pager.
            if (banners.size() == 0) {
                ((View) advertView.getParent()).setVisibility(View.GONE);
            } else {
                ((View) advertView.getParent()).setVisibility(View.VISIBLE);
            }
            // The listener is removed before checking the tab for mType, so this programmatic
            // check does not call showType and reload; it is attached again right after.
            radioGroup.setOnCheckedChangeListener(null);
            if (mType.equals("0")) {
                radioGroup.check(R.id.rbRecommend);
            } else if (mType.equals("1")) {
                radioGroup.check(R.id.rbDepartmentStore);
            } else if (mType.equals("2")) {
                radioGroup.check(R.id.rbSupermarket);
            } else if (mType.equals("3")) {
                radioGroup.check(R.id.rbFood);
            } else if (mType.equals("4")) {
                radioGroup.check(R.id.rbDomesticServices);
            }
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Tabs "0" to "2" use list style and "3" and "4" group style; the style goes
                    // on to onTypeChange when the type is not cached.
                    switch (checkedId) {
                        case R.id.rbRecommend:
                            showType("0", "list");
                            break;
                        case R.id.rbDepartmentStore:
                            showType("1", "list");
                            break;
                        case R.id.rbSupermarket:
                            showType("2", "list");
                            break;
                        case R.id.rbFood:
                            showType("3", "group");
                            break;
                        case R.id.rbDomesticServices:
                            showType("4", "group");
                            break;
                        default:
                            break;
                    }
                }
            });
            advertView.setOnAdvertItemClickListener(this);
        }


        /**
         * Page changes of the banner pager need no action here.
         */
        @Override
        public void onPageChanged(int position) {

        }
    }


}
