/*
 * Lays out a home-screen row of up to four nav images and reports where any "quick_shop" image
 * sits on screen. initData takes the bound NavModuleEntity, keeps its first four navs in the nav
 * fields and sizes each image by the nav's space weight. While the row is attached, the holder is
 * a pre-draw listener. Each frame, it checks the visible images against those nav fields and
 * passes the screen bounds of each matching image to MainActivityNew.showLayer.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.NavModuleEntity;
import cn.fenvonix.westore.models.entity.module.NavModuleEntity.Nav;
import cn.fenvonix.westore.ui.home.MainActivityNew;

import com.facebook.drawee.view.SimpleDraweeView;

public class NavViewHolder2 extends BaseRecycleViewHolder
        implements ViewTreeObserver.OnPreDrawListener {
    public SimpleDraweeView firstImage;
    public SimpleDraweeView secondImage;
    public SimpleDraweeView thirdImage;
    public SimpleDraweeView fourthImage;
    /**
     * Each nav field pairs with the image of the same position and is read by
     * reportQuickShopIfVisible on every pre-draw.
     */
    public Nav firstNav;
    public Nav secondNav;
    public Nav thirdNav;
    public Nav fourthNav;
    /**
     * Reused for every getGlobalVisibleRect call, so frequent pre-draw callbacks don't allocate a
     * new Rect each time.
     */
    public Rect rect = new Rect();


    public NavViewHolder2(View itemView) {
        super(itemView);
        firstImage = itemView.findViewById(R.id.sdv1);
        secondImage = itemView.findViewById(R.id.sdv2);
        thirdImage = itemView.findViewById(R.id.sdv3);
        fourthImage = itemView.findViewById(R.id.sdv4);
        // The holder listens to the window's draws only while its row is attached.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Each attach re-registers with the observer of the new window's tree.
                registerPreDrawListener(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                unregisterPreDrawListener(v);
            }
        });

        firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        secondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        thirdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        fourthImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Shows the image, loads nav.img, sets the aspect ratio and makes nav.space its share of the
     * row's width.
     */
    public void bindNav(Nav nav, SimpleDraweeView img) {
        img.setAspectRatio(nav.width / nav.height);
        img.setImageURI(nav.img);
        img.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) img.getLayoutParams();
        imgParams.weight = nav.space;
        img.setLayoutParams(imgParams);

        if ("coupon_list".equalsIgnoreCase(nav.type)) {
            img.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Keeps an empty slot taking up row width without drawing anything, unlike GONE, which would
     * give its share to the bound images.
     */
    public void setImageWeight(SimpleDraweeView img, int weight) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img.getLayoutParams();
        lp.weight = weight;
        img.setLayoutParams(lp);
        img.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        NavModuleEntity rootNavEntity = (NavModuleEntity) contentEntity;
        // Cleared first because the holder is recycled, so a nav from an earlier binding cannot
        // keep matching in reportQuickShopIfVisible.
        firstNav = null;
        secondNav = null;
        thirdNav = null;
        fourthNav = null;
        int allCount = 0;
        int itemCount = rootNavEntity.data.size();

        // Navs past the fourth still add to allCount but get no slot.
        for (int i = 0; i < rootNavEntity.data.size(); i++) {
            Nav nav = rootNavEntity.data.get(i);
            allCount += nav.space;
            switch (i) {
                case 0:
                    firstNav = nav;
                    break;
                case 1:
                    secondNav = nav;
                    break;
                case 2:
                    thirdNav = nav;
                    break;
                case 3:
                    fourthNav = nav;
                    break;
            }
        }

        // With total space of at least 4, every bound image keeps its own weight and unused slots
        // are hidden. For example, three navs bind the first three images and make the fourth
        // GONE; two navs make both the third and fourth GONE.
        if (allCount >= 4) {
            if (itemCount > 2) {
                bindNav(thirdNav, thirdImage);
            }
            bindNav(firstNav, firstImage);
            if (itemCount > 1) {
                bindNav(secondNav, secondImage);
            } else {
                secondImage.setVisibility(View.GONE);
            }
            if (itemCount == 4) {
                fourthImage.setVisibility(View.VISIBLE);
                bindNav(fourthNav, fourthImage);
            } else {
                if (itemCount <= 2) {
                    thirdImage.setVisibility(View.GONE);
                }
                fourthImage.setVisibility(View.GONE);
            }
        } else {
            // With less than 4 total space, the row is padded with invisible weight-1 slots up to
            // a total weight of 4. For example, one nav of space 2 gets weights 2, 1, 1 and the
            // fourth slot is GONE. Two navs of space 1 and 2 get weights 1, 2, 1 and the fourth is
            // GONE. Any other list size leaves the views as they were.
            switch (rootNavEntity.data.size()) {
                case 1:
                    bindNav(firstNav, firstImage);
                    setImageWeight(secondImage, 1);
                    setImageWeight(thirdImage, 1);
                    setImageWeight(fourthImage, 1);
                    if (firstNav.space == 2) {
                        fourthImage.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    bindNav(firstNav, firstImage);
                    bindNav(secondNav, secondImage);
                    setImageWeight(thirdImage, 1);
                    setImageWeight(fourthImage, 1);
                    if (firstNav.space == 2 || secondNav.space == 2) {
                        fourthImage.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    bindNav(firstNav, firstImage);
                    bindNav(secondNav, secondImage);
                    bindNav(thirdNav, thirdImage);
                    setImageWeight(fourthImage, 1);
                    break;
                default:
                    break;
            }
        }
    }

    private void registerPreDrawListener(View anchor) {
        try {
            // Observer calls throw once the observer is no longer alive. Removing before adding
            // keeps repeated attaches from registering this holder twice.
            if (anchor.getViewTreeObserver().isAlive()) {
                anchor.getViewTreeObserver().removeOnPreDrawListener(this);
                anchor.getViewTreeObserver().addOnPreDrawListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterPreDrawListener(View anchor) {
        try {
            ViewTreeObserver observer = anchor.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onPreDraw() {
        reportQuickShopIfVisible(firstImage);
        reportQuickShopIfVisible(secondImage);
        reportQuickShopIfVisible(thirdImage);
        reportQuickShopIfVisible(fourthImage);
        return true;
    }

    private void reportQuickShopIfVisible(View v) {
        // Hidden and GONE slots are never reported, which includes the padding slots from
        // setImageWeight.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // The view is matched to its nav by identity, so each call runs at most one of these four
        // branches.
        if (v == firstImage && null != firstNav
                && !TextUtils.isEmpty(firstNav.type)
                && firstNav.type.compareToIgnoreCase("quick_shop") == 0) {
            reportVisibleRect(firstNav, v);
        }
        if (v == secondImage && null != secondNav
                && !TextUtils.isEmpty(secondNav.type)
                && secondNav.type.compareToIgnoreCase("quick_shop") == 0) {
            reportVisibleRect(secondNav, v);
        }
        if (v == thirdImage && null != thirdNav
                && !TextUtils.isEmpty(thirdNav.type)
                && thirdNav.type.compareToIgnoreCase("quick_shop") == 0) {
            reportVisibleRect(thirdNav, v);
        }
        if (v == fourthImage && null != fourthNav
                && !TextUtils.isEmpty(fourthNav.type)
                && fourthNav.type.compareToIgnoreCase("quick_shop") == 0) {
            reportVisibleRect(fourthNav, v);
        }
    }

    // Passes the view's on-screen bounds to the main activity once it has been measured.
    private void reportVisibleRect(Nav nav, View v) {
        // Before the first layout the view measures zero, and there are no bounds worth passing
        // on.
        if (0 == v.getMeasuredHeight()
                || 0 == v.getMeasuredWidth()) {
            return;
        }
        // Reports nothing when the holder's context is a different activity.
        if (mContext instanceof MainActivityNew) {
            MainActivityNew activity = (MainActivityNew) mContext;
            v.getGlobalVisibleRect(rect);
            activity.showLayer(0, rect.left, rect.top, rect.right, rect.bottom);
        }
    }
}
