/*
 * Shows one or two points-priced goods side by side in a list row. bindContent stores the module's
 * goods list, and initData fills the first slot from index 0 and the second slot from index 1 only
 * when the list has exactly two entries. For each shown item it loads the image, badges, name,
 * points, tags and sold-out label, and sets a click that opens the goods detail screen. initView,
 * run from the constructor, looks up every child view once so later binds only update them.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.richtext.RichText;
import cn.fenvonix.westore.common.richtext.TagTextHelper;
import cn.fenvonix.westore.models.entity.module.GoodsModuleEntity;
import cn.fenvonix.westore.models.entity.module.ModuleContentEntity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.home.goods.fragment.badge.BadgeViewHolder;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 两个积分商品的视图
 */
public class TwoGoodsCreditViewHolder extends BaseRecycleViewHolder
{

    public SimpleDraweeView image1;
    public SimpleDraweeView image2;
    public TextView name1;
    public TextView name2;
    public TextView score1;
    public TextView score2;
    public TextView status1;
    public TextView status2;
    public RelativeLayout container1;
    public RelativeLayout container2;
    public TextView tags1;
    public TextView tags2;
    public BadgeViewHolder badges1;
    public BadgeViewHolder badges2;

    /**
     * Goods of the module last bound; initData reads only indices 0 and 1, and an empty list makes
     * get(0) throw.
     */
    public List<GoodsModuleEntity.Goods> mList;

    public TwoGoodsCreditViewHolder(View view)
    {
        super(view);
        initView(view);
    }

    /**
     * Text is cleared first so a recycled row never keeps the previous item's tags. The view is
     * collapsed with GONE only when both names are empty. If just one is empty, both are still
     * passed to the helper.
     */
    private void bindTags(TextView tagsView, GoodsModuleEntity.Goods goods)
    {
        tagsView.setText("");
        boolean noUserType = TextUtils.isEmpty(goods.getSaleTypeName());
        boolean noTransType = TextUtils.isEmpty(goods.getTransportTypeName());
        if (noUserType && noTransType) {
            tagsView.setVisibility(View.GONE);
        }
        else {
            tagsView.setVisibility(View.VISIBLE);
            TagTextHelper.addTagsDefault(tagsView, goods.getSaleTypeName(), goods.getTransportTypeName(), null);
        }

    }

    @Override
    public void bindContent(ModuleContentEntity entity)
    {
        // The list is assigned before delegating to the base class, so initData sees the new goods
        // whenever it runs for this bind.
        mList = ((GoodsModuleEntity) entity).getGoods();
        super.bindContent(entity);
    }

    @Override
    public void initData()
    {

        final GoodsModuleEntity.Goods goods1 = mList.get(0);
        ImageEngine.getInstance().displayImageWithRatio(goods1.getGoodsImg(), image1,
                R.drawable.image_default_328x328, R.drawable.image_default_328x328, 1);
        BadgeViewHolder.bindBadges(goods1.getBadges(), badges1);
        name1.setText(goods1.getGoodsName());
        score1.setText(goods1.getGoodsSaleIntegral());

        // The name set just above is passed again here together with the country image URL.
        RichText.of(name1).text(goods1.getGoodsName()).url(goods1.getCountryImage());
        bindTags(tags1, goods1);

        // A list of one, or of more than two, leaves the second slot INVISIBLE rather than GONE.
        // The first slot then keeps its half-width position.
        if (mList.size() == 2) {
            final GoodsModuleEntity.Goods goods2 = mList.get(1);
            container2.setVisibility(View.VISIBLE);
            ImageEngine.getInstance().displayImageWithRatio(goods2.getGoodsImg(), image2,
                    R.drawable.image_default_328x328, R.drawable.image_default_328x328, 1);
            BadgeViewHolder.bindBadges(goods2.getBadges(), badges2);

            score2.setText(goods2.getGoodsSaleIntegral());
            RichText.of(name2).text(goods2.getGoodsName()).url(goods2.getCountryImage());
            bindTags(tags2, goods2);
            // goods2 is final so the listener keeps the item bound at this moment.
            container2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    GoodsDetailsActivity.start(mContext, goods2.getGoodsId(),2);
                }
            });
            // Stock is a string parsed as a float: "3" hides the sold-out label, while "0" or "-1"
            // shows it. A null value throws NullPointerException and non-numeric text throws
            // NumberFormatException, aborting the bind.
            if(Float.parseFloat(goods2.getGoodsStock())>0){
                status2.setVisibility(View.INVISIBLE);
            }else {
                status2.setVisibility(View.VISIBLE);
            }
        }else {
            container2.setVisibility(View.INVISIBLE);
        }
        container1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                GoodsDetailsActivity.start(mContext, goods1.getGoodsId(),2);
            }
        });
        // Same stock rule for the first item; it runs after the second slot, so a bad stock value
        // there skips this step.
        if(Float.parseFloat(goods1.getGoodsStock())>0){
            status1.setVisibility(View.INVISIBLE);
        }else {
            status1.setVisibility(View.VISIBLE);
        }
    }

    public void initView(View view)
    {
        container1 = (RelativeLayout) view.findViewById(R.id.linear_01);
        container2 = (RelativeLayout) view.findViewById(R.id.linear_02);
        image1 = (SimpleDraweeView) view.findViewById(R.id.sdv_01);
        image2 = (SimpleDraweeView) view.findViewById(R.id.sdv_02);
        name1 = (TextView) view.findViewById(R.id.tv_name_01);
        name2 = (TextView) view.findViewById(R.id.tv_name_02);
        score1 = (TextView) view.findViewById(R.id.tv_score_01);
        score2 = (TextView) view.findViewById(R.id.tv_score_02);
        tags1 = (TextView) view.findViewById(R.id.goods_tags_01);
        tags2 = (TextView) view.findViewById(R.id.goods_tags_02);
        status1=(TextView)view.findViewById(R.id.tvStatus1);
        status2=(TextView)view.findViewById(R.id.tvStatus2);
        // Each badge holder wraps its own floating badge container, one per slot.
        badges1 = new BadgeViewHolder(view.findViewById(R.id.float_badges));
        badges2 = new BadgeViewHolder(view.findViewById(R.id.float_badges2));
    }
}
