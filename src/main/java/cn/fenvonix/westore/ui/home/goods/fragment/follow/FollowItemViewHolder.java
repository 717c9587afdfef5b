/*
 * Displays a follow toggle made of a FollowView icon and a text label, hidden by reset() or
 * dismiss(). show(Boolean) makes the item visible, sets the icon state and picks the followed or
 * follow string. The animate methods play the icon's follow or unfollow animation and apply the
 * final state through show() only when the animation ends, so the label and icon state switch
 * after the animation finishes.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.follow;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.ItemViewHolder;
import cn.fenvonix.westore.ui.views.FollowView;

/**
 * 要点描述: 关注控件
 */
public class FollowItemViewHolder extends ItemViewHolder implements FollowContract.FollowItemView {
    public FollowView followView;
    public TextView followText;

    public FollowItemViewHolder(View itemView) {
        super(itemView);
        followView = (FollowView)itemView.findViewById(R.id.follow_view);
        followText = (TextView)itemView.findViewById(R.id.tv_follow);
    }

    @Override
    public void reset() {
        dismiss();
    }

    @Override
    public void start(boolean isRefresh) {
    }

    @Override
    public void empty(String msg) {
    }

    @Override
    public void error(String msg) {
    }

    /**
     * Example: show(true) makes the row visible, marks the icon followed and sets the label to
     * R.string.followed; show(false) uses R.string.follow.
     */
    @Override
    public void show(Boolean isFollow) {
        getItemView().setVisibility(View.VISIBLE);
        followView.setFollowed(isFollow);
        if (isFollow) {
            followText.setText(R.string.followed);
        } else {
            followText.setText(R.string.follow);
        }
    }

    @Override
    public void dismiss() {
        getItemView().setVisibility(View.GONE);
    }

    @Override
    public void clearAnimation() {
    }

    @Override
    public void animateToFollowed() {
        // Of the three listener callbacks only onAnimationEnd acts; it calls show(true) so
        // visibility, icon and label land on the followed state together.
        followView.playFollowAnimation(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                show(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void animateToUnfollowed() {
        // Mirrors animateToFollowed with the unfollow animation, ending in show(false).
        followView.playUnfollowAnimation(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                show(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
