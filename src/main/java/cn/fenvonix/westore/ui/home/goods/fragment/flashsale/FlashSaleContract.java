/*
 * Declares how a flash-sale row and the presenter driving its countdown talk: the presenter
 * registers itself on the view, then pushes countdown updates, active state and the end notice.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.flashsale;

import cn.fenvonix.westore.base.presenter.BasePresenter;
import cn.fenvonix.westore.base.view.PageView;
import cn.fenvonix.westore.ui.home.goods.data.model.promotion.Promot;

public interface FlashSaleContract {

    interface ItemView extends PageView<Promot> {
        //抢购已经结束已经删除
        void onPromotionEnd();

        //更新倒计时
        void updateCountdown(boolean onStart, long now, long to);

        //设置 是否有效
        void setItemActive(boolean active);
        void setPresenter(FlashSaleContract.Presenter presenter);
    }

    interface Presenter extends BasePresenter {
        void destroy();
        boolean isActive();
    }
}
