/*
 * Holds a follow flag and the view it belongs to; start() pushes that flag to the view through
 * show(), so set both before calling start().
 */
package cn.fenvonix.westore.ui.home.goods.fragment.follow;

/**
 * 要点描述: 加载关注状态
 */
public class FollowPresenterImpl implements FollowContract.FollowPresenter {
    public boolean followed;
    public FollowContract.FollowItemView view;
    public FollowPresenterImpl(FollowContract.FollowItemView followView, boolean isFollowed) {
        view = followView;
        followed = isFollowed;
    }

    @Override
    public void start() {
        view.show(followed);
    }
}
