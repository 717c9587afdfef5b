/*
 * Holds a goods detail badge list and its view, and on start hands the list to that view.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.badge;

import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;

import java.util.List;

/**
 * 商品角标 Presenter
 */
public class BadgePresenter implements BadgeContract.BadgeStartable {
    public List<GoodsDetailEntity.GoodsDetail.Badge> badges;
    public BadgeContract.BadgeListView listView;

    public BadgePresenter(List<GoodsDetailEntity.GoodsDetail.Badge> badges, BadgeContract.BadgeListView listView) {
        this.badges = badges;
        this.listView = listView;
    }

    @Override
    public void start() {
        // A null or empty list is reported through empty with a null call id instead of show.
        if (badges != null && !badges.isEmpty()) {
            listView.show(badges);
        } else {
            listView.empty(null);
        }
    }
}
