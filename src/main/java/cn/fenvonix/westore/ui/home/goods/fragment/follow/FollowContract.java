/*
 * Groups the follow row's contracts: an animation interface with two transitions and a clear hook,
 * an item view taking a Boolean follow state that can dismiss itself, and an empty presenter.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.follow;

import cn.fenvonix.westore.base.presenter.BasePresenter;
import cn.fenvonix.westore.base.view.PageView;

/**
 * 要点描述: 关注
 */
public interface FollowContract {
    interface FollowAnimation {
        void animateToFollowed();
        void animateToUnfollowed();
        void clearAnimation();
    }

    interface FollowItemView extends PageView<Boolean>, FollowAnimation {
        void dismiss();
    }

    interface FollowPresenter extends BasePresenter {

    }
}
