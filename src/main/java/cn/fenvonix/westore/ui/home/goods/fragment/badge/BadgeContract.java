/*
 * Pairs a startable badge presenter with a page view that takes the goods detail badge list;
 * BadgePresenter and BadgeViewHolder fill these roles.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.badge;

import cn.fenvonix.westore.base.presenter.BasePresenter;
import cn.fenvonix.westore.base.view.PageView;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;

import java.util.List;

/**
 * @desc 商品角标
 */
public interface BadgeContract {

    interface BadgeStartable extends BasePresenter{}
    interface BadgeListView extends PageView<List<GoodsDetailEntity.GoodsDetail.Badge>>{};
}
