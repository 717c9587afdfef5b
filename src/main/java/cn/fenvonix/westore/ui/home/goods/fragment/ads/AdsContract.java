/*
 * Defines the view contract for the goods detail ad banner, a page view that is shown a list of ad
 * entries.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.ads;

import cn.fenvonix.westore.base.view.PageView;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;

import java.util.List;

/**
 * @desc 商品详情 - 广告BANNER
 */

public interface AdsContract {

    interface AdsView extends PageView<List<GoodsDetailEntity.Ads>> {

    }
}
