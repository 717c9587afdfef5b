/*
 * Drives a RecyclerView list whose first row is a head row with banners, news, a ranking and the
 * user's own entry, followed by rows of hot goods two to a row. setData rebuilds the rows from one
 * DistributionEntity, putting the shared dataModel first, and setGoodsList pairs goods into rows
 * and appends them. The row count and each row's type come from mList, createHolder picks a holder
 * by that type, and bindHolder passes each item row to its holder's initData, which calls bind.
 * Holders use the outer activity to open goods details, share goods or route banner links. setData
 * has to run before later setGoodsList calls so the head row stays at index 0.
 */
package cn.fenvonix.westore.ui.mine.distribution.adapter;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.distribution.DistributionEntity;
import cn.fenvonix.westore.models.entity.distribution.DistributionGoodsEntity;
import cn.fenvonix.westore.models.entity.distribution.RebateEntity;
import cn.fenvonix.westore.ui.base.BaseViewHolder;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.mine.distribution.DistributionListModel;
import cn.fenvonix.westore.ui.mine.distribution.DistributionShareHelper;
import cn.fenvonix.westore.ui.views.AdvertView;
import cn.fenvonix.westore.ui.views.MarqueeViewSecond;

import com.ali.fixHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚钱首页
 */

public class DistributionHomeAdapter extends com.andview.refreshview.c.a_2 {
    /**
     * Rows in display order. After setData, index 0 is dataModel and each later entry holds one or
     * two goods. The list is public, but the adapter only redraws when one of its own methods
     * calls notifyDataSetChanged.
     */
    public List<DistributionListModel> mList = new ArrayList<>();
    /**
     * One head-row model that is reused on every setData call rather than created for each load.
     */
    public DistributionListModel dataModel = new DistributionListModel();
    public LayoutInflater mInflater;
    public FragmentActivity activity;

    static {
        fixHelper.fixfunc(new int[]{1188, 1189, 1190, 1191, 1192, 1193, 1194, 1195, 1196, 1197, 1198, 1199});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public DistributionHomeAdapter(LayoutInflater inflater, FragmentActivity activity) {
        this.mInflater = inflater;
        this.activity = activity;
        // Runs setEmptyRow on the shared head model once, before any setData call gives it a
        // distribution.
        dataModel.setEmptyRow();
    }

    /**
     * The count is the size of mList, so it includes the head row once setData has run.
     */
    @Override
    public int Rn() {
        return mList.size();
    }

    /**
     * The view type is read from the row's model. createHolder maps TYPE_ONE and TYPE_TWO to
     * layouts and any other value to an empty placeholder.
     */
    @Override
    public int jL(int position) {
        return mList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder b(ViewGroup parent, int viewType, boolean isItem) {
        // isItem is passed along, but createHolder chooses only by viewType.
        return createHolder(parent, viewType, isItem);
    }

    /** The head row (type one), rows of two goods (type two), and rows with no content. */
    public BaseViewHolder<DistributionListModel> createHolder(ViewGroup parent, int viewType, boolean isItem) {
        if (viewType == DistributionListModel.TYPE_ONE) {
            return new BannerHolder(mInflater.inflate(R.layout.item_distribution_banner, parent, false));
        } else if (viewType == DistributionListModel.TYPE_TWO) {
            return new DistributionSecondHolder(mInflater.inflate(R.layout.item_discount_double, parent, false));
        }
        // Any other type gets a bare View, so an unexpected type shows nothing instead of
        // inflating a layout.
        return new PlaceholderHolder(new View(parent.getContext()));
    }

    @Override
    public RecyclerView.ViewHolder eo(View view) {
        return getHolder(view);
    }

    /**
     * A view supplied here is only wrapped and never filled, because PlaceholderHolder binds
     * nothing.
     */
    public BaseViewHolder<DistributionListModel> getHolder(View view) {
        return new PlaceholderHolder(view);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHolder((BaseViewHolder<DistributionListModel>) holder, position, isItem);
    }

    public void bindHolder(BaseViewHolder<DistributionListModel> holder, int position, boolean isItem) {
        // When isItem is false, nothing is read from mList and the holder stays as it was created.
        if (isItem) {
            holder.initData(mList.get(position));
        }
    }

    /** A next page of hot goods is appended, paired into rows of two as the first page is. */
    public void setGoodsList(List<DistributionGoodsEntity> goodsList) {
        if (goodsList != null) {
            // Five goods give i = 0, 2, 4, so the sublists are [0,2), [2,4) and [4,5). That makes
            // three rows, and the last holds one good. No row is ever empty, which
            // DistributionSecondHolder.bind relies on when it reads index 0.
            for (int i = 0; i < goodsList.size(); i += 2) {
                DistributionListModel row = new DistributionListModel();
                // The subList view is copied into a new ArrayList, so the row does not change if
                // the caller later changes its list.
                row.setGoods(new ArrayList<>(goodsList.subList(i, Math.min(i + 2, goodsList.size()))));
                mList.add(row);
            }
        }
        // This runs even when goodsList is null, so setData still redraws and shows just the head
        // row.
        notifyDataSetChanged();
    }

    /** A full answer: its head row first, then its hot goods two a row. */
    public void setData(DistributionEntity entity) {
        // Clearing first makes setData a full replacement. The entity must not be null, because
        // getHotList is called on it.
        mList.clear();
        dataModel.setDistribution(entity);
        // The same dataModel instance is filled and added back each time, so after this call the
        // head row is always index 0.
        mList.add(dataModel);
        setGoodsList(entity.getHotList() != null ? entity.getHotList().getData() : null);
    }

    public native void start();

    public native void stop();

    /** Whether the last page has been loaded, so the list footer tells there is no more. */
    public boolean noMore;

    public void showNoMore() {
        // Both methods only change noMore and redraw the whole list. Neither touches mList.
        noMore = true;
        notifyDataSetChanged();
    }

    public void showLoadMore() {
        noMore = false;
        notifyDataSetChanged();
    }

    /**
     * 分销商品
     */
    public class DistributionSecondHolder extends BaseViewHolder<DistributionListModel> {

        public LinearLayout parentLayout;

        /**
         * The two halves of a row, taken as children 0 and 1 of linearParent.
         */
        public ViewGroup leftItem;
        public ViewGroup rightItem;

        public SimpleDraweeView leftImage;
        public TextView leftDesc;
        public TextView leftPrice;
        public TextView leftShareMoney;
        public ImageButton leftShareButton;


        public SimpleDraweeView rightImage;
        public TextView rightDesc;
        public TextView rightPrice;
        public TextView rightShareMoney;
        public ImageButton rightShareButton;


        /**
         * The goods and rebates last bound to this holder. The click listeners read them when a
         * click happens, so a recycled holder acts on whatever bind set last.
         */
        public DistributionGoodsEntity goodsLeft;
        public DistributionGoodsEntity goodsRight;
        public RebateEntity rebateLeft;
        public RebateEntity rebateRight;

        public DistributionSecondHolder(View itemView) {
            super(itemView);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.linearParent);

            leftItem = (ViewGroup) parentLayout.getChildAt(0);
            rightItem = (ViewGroup) parentLayout.getChildAt(1);

            // Both halves use the same child ids, so each lookup is scoped to its own half instead
            // of itemView; that is how left and right are told apart.
            leftImage = (SimpleDraweeView) leftItem.findViewById(R.id.sdvGoods1);
            leftDesc = (TextView) leftItem.findViewById(R.id.tvGoodsDes1);
            leftPrice = (TextView) leftItem.findViewById(R.id.tvPrice1);
            leftShareMoney = (TextView) leftItem.findViewById(R.id.tvShareMoney1);
            leftShareButton = (ImageButton) leftItem.findViewById(R.id.btnShareMoney1);


            rightImage = (SimpleDraweeView) rightItem.findViewById(R.id.sdvGoods1);
            rightDesc = (TextView) rightItem.findViewById(R.id.tvGoodsDes1);
            rightPrice = (TextView) rightItem.findViewById(R.id.tvPrice1);
            rightShareMoney = (TextView) rightItem.findViewById(R.id.tvShareMoney1);
            rightShareButton = (ImageButton) rightItem.findViewById(R.id.btnShareMoney1);

            // Listeners are attached once per holder. The null checks ignore clicks that come
            // before the first bind, or on a row whose right half is empty.
            leftItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodsLeft != null) {
                        GoodsDetailsActivity.start(activity, goodsLeft.getGoods_id(), 1);
                    }
                }
            });

            rightItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodsRight != null) {
                        GoodsDetailsActivity.start(activity, goodsRight.getGoods_id(), 1);
                    }
                }
            });

            leftShareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sharing needs both the good and its rebate, because the rebate's type and
                    // value are passed to DistributionShareHelper. A good without a rebate cannot
                    // be shared from this button.
                    if (goodsLeft != null && rebateLeft != null) {
                        DistributionShareHelper.getInstance().share(activity, goodsLeft, rebateLeft.getDiscount_type(), rebateLeft.getDiscount_value());
                    }
                }
            });


            rightShareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (goodsRight != null && rebateRight != null) {
                        DistributionShareHelper.getInstance().share(activity, goodsRight, rebateRight.getDiscount_type(), rebateRight.getDiscount_value());
                    }
                }
            });


        }


        public void bindRebate(TextView textView, RebateEntity rebateEntity) {

            // A null rebate hides the text as INVISIBLE, so it keeps its space and the card layout
            // does not shift.
            if (rebateEntity == null) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
                // Type 1 shows a fixed amount and any other type a percentage. For example, type 1
                // with value 5 shows 赚￥5, and type 2 with value 10 shows 赚10%.
                if (rebateEntity.getDiscount_type() == 1) {
                    textView.setText("赚￥" + rebateEntity.getDiscount_value());
                } else {
                    textView.setText("赚" + rebateEntity.getDiscount_value() + "%");
                }
            }
        }

        public void bind(DistributionListModel data) {
            // The list is expected to hold one or two goods, as setGoodsList builds it. An empty
            // list would throw at get(0).
            List<DistributionGoodsEntity> goodsList = data.getList();
            goodsLeft = goodsList.get(0);
            leftImage.setImageURI(goodsLeft.getGoods_img());
            leftDesc.setText(goodsLeft.getGoods_name());
            // Appending an empty string turns whatever getSale_price returns into text for
            // setText.
            leftPrice.setText(goodsLeft.getSale_price() + "");

            rebateLeft = goodsLeft.getRebate();
            bindRebate(leftShareMoney, rebateLeft);

            // With exactly two goods the right half is filled. Otherwise the right half is made
            // INVISIBLE and goodsRight is cleared, so its card click and share button do nothing.
            if (goodsList.size() == 2) {
                rightItem.setVisibility(View.VISIBLE);
                goodsRight = goodsList.get(1);
                rightImage.setImageURI(goodsRight.getGoods_img());
                rightDesc.setText(goodsRight.getGoods_name());
                rightPrice.setText(goodsRight.getSale_price() + "");

                rebateRight = goodsRight.getRebate();
                bindRebate(rightShareMoney, rebateRight);

            } else {
                rightItem.setVisibility(View.INVISIBLE);
                goodsRight = null;
            }

        }

        @Override
        public void initData(DistributionListModel row) {
            bind(row);
        }
    }

    /**
     * 赚钱广播
     */
    public class BannerHolder extends BaseViewHolder<DistributionListModel> implements AdvertView.OnAdvertChangeListener, AdvertView.OnAdvertItemClickListener {

        public AdvertView advert;
        public MarqueeViewSecond marquee;

        public TextView upPeopleText;

        public SimpleDraweeView top1Image;
        public TextView top1Name;
        public TextView top1Money;

        public SimpleDraweeView top2Image;
        public TextView top2Name;
        public TextView top2Money;

        public SimpleDraweeView top3Image;
        public TextView top3Name;
        public TextView top3Money;

        //自己的
        public SimpleDraweeView myImage;
        public TextView myName;
        public TextView myRanking;
        public TextView myMoney;

        public TextView goodsTitle;


        public BannerHolder(View itemView) {
            super(itemView);
            marquee = (MarqueeViewSecond) itemView.findViewById(R.id.mvs);

            advert = (AdvertView) itemView.findViewById(R.id.av_banner);
            upPeopleText = (TextView) itemView.findViewById(R.id.tvMakeMoneyUpPeople);


            top1Image = (SimpleDraweeView) itemView.findViewById(R.id.sdvTop1);
            top2Image = (SimpleDraweeView) itemView.findViewById(R.id.sdvTop2);
            top3Image = (SimpleDraweeView) itemView.findViewById(R.id.sdvTop3);

            top1Name = (TextView) itemView.findViewById(R.id.tvTopName1);
            top2Name = (TextView) itemView.findViewById(R.id.tvTopName2);
            top3Name = (TextView) itemView.findViewById(R.id.tvTopName3);

            top1Money = (TextView) itemView.findViewById(R.id.tvTopMoney1);
            top2Money = (TextView) itemView.findViewById(R.id.tvTopMoney2);
            top3Money = (TextView) itemView.findViewById(R.id.tvTopMoney3);

            myImage = (SimpleDraweeView) itemView.findViewById(R.id.sdvMy);
            myName = (TextView) itemView.findViewById(R.id.tvMyName);
            myRanking = (TextView) itemView.findViewById(R.id.tvMyRanking);
            myMoney = (TextView) itemView.findViewById(R.id.tvMyMoney);

            goodsTitle = (TextView) itemView.findViewById(R.id.tvGoodsTitle);

            // The holder itself receives both the banner's page changes and its item clicks.
            advert.setOnAdvertItemClickListener(this);
            advert.setOnAdvertChangeListener(this);

            advert.setScroll(true);
            advert.setAutoFit(true);
            advert.setPullEnable(true);

        }

        /**
         * Kept from the last bind so onItemClick can map a clicked position back to its banner.
         */
        public List<DistributionEntity.BannerBean> banners;

        public void bind(DistributionListModel data) {
            // Distribution, its hot list, news, rank, the user's own entry and the top list are
            // all used without null checks, so each must be present.
            DistributionEntity distribution = data.getDistribution();
            DistributionEntity.HotListBean hotList = distribution.getHotList();
            DistributionEntity.NewsBean news = distribution.getNews();
            DistributionEntity.RankBean rank = distribution.getRank();
            DistributionEntity.RankBean.MyBean my = rank.getMy();
            List<DistributionEntity.RankBean.TopBean> top = rank.getTop();

            upPeopleText.setText(rank.getTitle());
            marquee.setData(news.getList(), 0);

            banners = distribution.getBanner();
            advert.setAdvertList(banners);

            // Only the first three ranking entries have slots. Entries from index 3 on fall to the
            // default case and are not shown.
            for (int i = 0; i < top.size(); i++) {
                DistributionEntity.RankBean.TopBean rankEntity = top.get(i);
                switch (i) {
                    case 0:
                        top1Image.setImageURI(rankEntity.getHeadimgurl());
                        top1Name.setText(rankEntity.getNickname());
                        top1Money.setText(rankEntity.getScore() + "元");

                        break;

                    case 1:
                        top2Image.setImageURI(rankEntity.getHeadimgurl());
                        top2Name.setText(rankEntity.getNickname());
                        top2Money.setText(rankEntity.getScore() + "元");
                        break;

                    case 2:
                        top3Image.setImageURI(rankEntity.getHeadimgurl());
                        top3Name.setText(rankEntity.getNickname());
                        top3Money.setText(rankEntity.getScore() + "元");
                        break;
                    default:
                        break;
                }
            }

            myImage.setImageURI(my.getHeadimgurl());
            // A rank of 0 shows 暂无排名 instead of a number. A rank of 7 shows 第7名.
            if (my.getRank() == 0) {
                myRanking.setText("暂无排名");
            } else {
                myRanking.setText("第" + my.getRank() + "名");
            }

            myName.setText(my.getNickname());
            // Scores get the 元 suffix, so a score of 12.5 shows 12.5元.
            myMoney.setText(my.getScore() + "元");
            goodsTitle.setText(hotList.getTitle());

        }

        @Override
        public void initData(DistributionListModel row) {
            bind(row);
        }

        /**
         * Page changes need no action here.
         */
        @Override
        public void onPageChanged(int position) {
        }

        @Override
        public void onItemClick(View view, int position) {
            // Ignores clicks that come before bind or when the banner list is empty. With a
            // non-empty list, position is used directly as the index.
            if (banners == null || banners.size() == 0) {
                return;
            }

            DistributionEntity.BannerBean bannerBean = banners.get(position);
            // The banner's URL is passed to UrlRouter, built with the outer activity, which
            // decides where the link leads.
            UrlRouter urlRouter = UrlRouter.getInstance(activity);
            urlRouter.parse(bannerBean.getUrl());
        }
    }

    /**
     * Holder for unknown view types and for views given to getHolder. It binds nothing, so its
     * view keeps whatever it was created with.
     */
    public class PlaceholderHolder extends BaseViewHolder<DistributionListModel> {

        public PlaceholderHolder(View itemView) {
            super(itemView);
        }

        public void bind(DistributionListModel data) {
        }


        @Override
        public void initData(DistributionListModel row) {
            bind(row);
        }
    }


}
