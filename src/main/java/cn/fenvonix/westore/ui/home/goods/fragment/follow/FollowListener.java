/*
 * Callback interface with a no-argument start hook and two hooks receiving a follow flag.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.follow;

/**
 * 要点描述: 关注接口
 */
public interface FollowListener {
    void onStartFollow();

    void onFollow(boolean isFollow);

    void onCancelFollow(boolean isFollow);
}
