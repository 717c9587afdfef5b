/*
 * Shows up to five goods badges in fixed icon slots found in the item layout. bindBadges or show
 * routes each badge by its position, 0 to 4, to the matching slot, where loadBadge makes it
 * visible and loads its image. Badges with any other position are ignored. hide sets all five
 * slots to GONE, and reset and empty reuse it.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.badge;

import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.image.ImageLoader;
import cn.fenvonix.westore.base.view.holder.ItemViewHolder;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 商品角标
 */
public class BadgeViewHolder extends ItemViewHolder implements BadgeContract.BadgeListView {

    /**
     * Slot views for positions 0 to 4; any may be null if the layout has no such id, which
     * loadBadge and hideView tolerate.
     */
    public SimpleDraweeView badgeIcon0, badgeIcon1, badgeIcon2, badgeIcon3, badgeIcon4;

    public BadgeViewHolder(View itemView) {
        super(itemView);
        badgeIcon0 = (SimpleDraweeView) itemView.findViewById(R.id.iv_badge_0);
        badgeIcon1 = (SimpleDraweeView) itemView.findViewById(R.id.iv_badge_1);
        badgeIcon2 = (SimpleDraweeView) itemView.findViewById(R.id.iv_badge_2);
        badgeIcon3 = (SimpleDraweeView) itemView.findViewById(R.id.iv_badge_3);
        badgeIcon4 = (SimpleDraweeView) itemView.findViewById(R.id.iv_badge_4);
    }

    private void loadBadge(SimpleDraweeView icon, String url) {
        if (icon == null) {
            return;
        }

        icon.setVisibility(View.VISIBLE);
        ImageLoader.load(url).into(icon);
    }

    public static void bindBadges(List<GoodsDetailEntity.GoodsDetail.Badge> badges, BadgeViewHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }

        if (badges != null && !badges.isEmpty()) {
            viewHolder.show(badges);
        } else {
            // Here hide is called directly instead of empty, with the same effect of hiding every
            // slot.
            viewHolder.hide();
        }
    }

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void show(List<GoodsDetailEntity.GoodsDetail.Badge> adses) {
        // All slots are hidden first so that positions missing from the new list do not keep an
        // image from an earlier bind; if two badges share a position, the later one's image wins.
        hide();
        for (GoodsDetailEntity.GoodsDetail.Badge badge : adses) {
            switch (badge.getPosition()) {
                case 0:
                    loadBadge(badgeIcon0, badge.getImageUrl());
                    break;
                case 1:
                    loadBadge(badgeIcon1, badge.getImageUrl());
                    break;
                case 2:
                    loadBadge(badgeIcon2, badge.getImageUrl());
                    break;
                case 3:
                    loadBadge(badgeIcon3, badge.getImageUrl());
                    break;
                case 4:
                    loadBadge(badgeIcon4, badge.getImageUrl());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void hide() {
        hideView(badgeIcon0);
        hideView(badgeIcon1);
        hideView(badgeIcon2);
        hideView(badgeIcon3);
        hideView(badgeIcon4);
    }

    @Override
    public void reset() {
        hide();
    }

    @Override
    public void start(boolean isForward) {

    }

    @Override
    public void empty(String callId) {
        hide();
    }

    @Override
    public void error(String callId) {
        // do nothing
    }
}
