/*
 * Base activity that wraps a page's layout in a takeaway cart frame. setContentView inflates
 * activity_daojia_frame and inserts the page view beneath it. initDaojiaFrame then wires the dim
 * layer and creates a THDaojiaFrameFragment by calling its onAttach and onViewCreated directly
 * instead of going through a fragment manager, leaving the cart hidden. The activity registers
 * itself with SharedTrolley in onCreate and, when the foreground flag is set, registers a
 * TrolleyNumManager listener in onResume; onDestroy removes both. Cart events, count changes, new
 * intents and restarts become fragment refreshes or reloads, while the back key and onStop close
 * the panel.
 */
package cn.fenvonix.westore.daojia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.utils.TrolleyNumManager;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;

/**
 * THDaojiaFrameActivity是外卖购物车框架容器。<br/>
 *
 * 如果外卖功能使用购物车框架，页面Activity需要继承此类。<br/>
 *
 * 框架容器实现了以下几点功能：<br/>
 *     1.外卖购物车隐藏或显示 <br/>
 *     2.外卖购物车中选项的操作 <br/>
 *     3.购物车遮罩层的隐藏与显示 <br/>
 *     4.购物车购物车面板的展开（也即BottomSheet状态）关闭 <br/>
 */

public class THDaojiaFrameActivity extends FloatOverlayerActivity
        implements THDaojiaFrameFragment.SheetStateListener, SharedTrolley.TrolleyListener {
    /**
     * The page view placed by setupDaojiaFrame; setCartVisible switches its bottom margin between
     * zero and the bottom bar height.
     */
    public View contentView;
    public View fakeDimLayer;
    public THDaojiaFrameFragment daojiaFrameFragment;

    /**
     * Stays null until the first onResume with the foreground flag set, and that null check keeps
     * it from being registered twice.
     */
    public TrolleyNumManager.TrolleyNumListener trolleyNumListener;

        @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeListener in onDestroy.
        SharedTrolley.getInstance().addListener(this);
    }

    /**
     * setContentView之后调用外卖框架接口
     * @param daojiaFrame   外卖框架的根布局
     */
    public void initDaojiaFrame(ViewGroup daojiaFrame) {
        fakeDimLayer = daojiaFrame.findViewById(R.id.fake_dim_layer);
        // Without a title bar from the base class, the dim layer is moved down by the title bar
        // height.
        if(!isAddedTitleBar()) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)fakeDimLayer.getLayoutParams();
            params.topMargin = (int) getResources().getDimension(R.dimen.title_bar_height);
            fakeDimLayer.setLayoutParams(params);
        }
        // The dim layer is shown only once the sheet expands, so tapping it normally collapses the
        // panel.
        fakeDimLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (daojiaFrameFragment != null) {
                    daojiaFrameFragment.toggle();
                }
            }
        });
        // The fragment is never added to a FragmentManager. Its lifecycle calls are made by hand
        // here, in onRestart and in onDestroy.
        daojiaFrameFragment = new THDaojiaFrameFragment();
        daojiaFrameFragment.onAttach((Context) this);
        daojiaFrameFragment.onViewCreated(daojiaFrame, null);

        // The cart starts hidden, which also clears the bottom margin set in setupDaojiaFrame;
        // pages call setCartVisible(View.VISIBLE) to show it.
        setCartVisible(View.GONE);
    }

    public void setFreightDesc(String freightDsc) {
        if(daojiaFrameFragment != null) {
            daojiaFrameFragment.setFreightDesc(freightDsc);
        }
    }

    /**
     * 设置内容，并用外卖框架的布局包裹
     *
     * @param contentView 布局资源id
     */
    @Override
    public void setContentView(int contentView) {
        // Inflated with no parent, so the XML root's layout params are dropped; setupDaojiaFrame
        // assigns fresh ones.
        setContentView(LayoutInflater.from(this).inflate(contentView, null));
    }

    @Override
    public void setContentView(final View contentView) {
        // Order matters: initDaojiaFrame looks up views inside the frame, so the frame must be
        // built and installed first.
        ViewGroup daojiaFrame = setupDaojiaFrame(contentView);
        super.setContentView(daojiaFrame);
        initDaojiaFrame(daojiaFrame);
    }

    /**
     * 把支持外卖购物车当前页面的布局与外卖框架的布局合并
     * @param contentView 支持外卖购物车当前页面的布局
     * @return 合并后的布局
     */
    @NonNull
    public ViewGroup setupDaojiaFrame(View contentView) {
        this.contentView = contentView;
        ViewGroup layout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_daojia_frame, null, false);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.bottomMargin = (int)(getResources().getDimension(R.dimen.bottom_bar_height));
        // Index 0 draws the page under the frame's own children, and the bottom margin leaves room
        // for the bottom bar.
        layout.addView(contentView, 0, params);
        return layout;
    }

    /**
     * 设置购物车
     * @param visibility    购物车是否可以显示
     */
    public void setCartVisible(int visibility) {
        // Does nothing until initDaojiaFrame has created the fragment.
        if(daojiaFrameFragment == null) {
            return;
        }
        if(visibility == View.VISIBLE) {
            daojiaFrameFragment.show();
            if(contentView != null) {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) contentView.getLayoutParams();
                // The margin is restored only if it is currently zero. Example: hidden gives 0,
                // then VISIBLE sets it back to bottom_bar_height.
                if (layoutParams.bottomMargin == 0) {
                    layoutParams.bottomMargin = (int) (getResources().getDimension(R.dimen.bottom_bar_height));
                    contentView.setLayoutParams(layoutParams);
                }
            }
        } else {
            daojiaFrameFragment.hide();
            if(contentView != null) {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.bottomMargin = 0;
                contentView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the cart panel is open, back closes it and its dialog and the event is consumed;
        // otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (daojiaFrameFragment != null &&
                    daojiaFrameFragment.isOpen()) {
                daojiaFrameFragment.close();
                daojiaFrameFragment.dismissDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(daojiaFrameFragment != null) {
            // onDetach is called by hand because the fragment was never added to a manager.
            // Listener removal then runs even if trolleyNumListener was never created and is null.
            daojiaFrameFragment.onDetach();
        }
        SharedTrolley.getInstance().removeListener(this);
        TrolleyNumManager.getInstance().removeListener(trolleyNumListener);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads only while the application's foreground flag is set.
        if (WestoreApplication.getWestoreApplication().isRunningInForeground() && daojiaFrameFragment != null) {
            daojiaFrameFragment.reload();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if(daojiaFrameFragment != null) {
            daojiaFrameFragment.onRestart();
        }
    }

    @Override
    public void onTrolleyChanged(int event, boolean success) {
        // success is SharedTrolley's byRequesting. It is true for UPDATE events this activity did
        // not send; for other types it is the trolley's enabled flag.
        if (success) {
            requestRefreshDaojiaCart();
        }
    }

    @Override
    public void onTrolleyDataChanged(SharedTrolley.TrolleyListener source) {
        // Ignores data changes this activity reported itself.
        if (source != this && daojiaFrameFragment != null) {
            daojiaFrameFragment.showSharedCart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is built and registered at most once per activity, and only while the
        // foreground flag is set; onDestroy removes it.
        if(WestoreApplication.getWestoreApplication().isRunningInForeground() && trolleyNumListener == null) {
            trolleyNumListener = new TrolleyNumManager.TrolleyNumListener() {

                // Starts from the store cart count as it stands when the listener is created.
                private int lastTrolleyNum = ApiEndpoints.CounterState.storeCartCount;

                @Override
                public void onTrolleyNumChange(int eventType, int newTrolleyNum) {
                    // Refreshes only when the count changes to a positive value. Example: 2→3
                    // refreshes, 3→0 does not, and 0→0 does nothing; the new count is recorded in
                    // every case.
                    if (lastTrolleyNum != newTrolleyNum && newTrolleyNum > 0) {
                        requestRefreshDaojiaCart();
                    }
                    lastTrolleyNum = newTrolleyNum;
                }
            };
            TrolleyNumManager.getInstance().addListener(trolleyNumListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(daojiaFrameFragment != null) {
            // Leaving the screen closes the panel and its dialog, so the page comes back with the
            // cart collapsed.
            daojiaFrameFragment.close();
            daojiaFrameFragment.dismissDialog();
        }
    }

    // 根据购物车面板状态显示或隐藏遮罩层
    @Override
    public void onBottomSheetStateChanged(int newState) {
        // Only fully expanded and fully collapsed states change the dim layer; intermediate sheet
        // states leave it as it is.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            if(fakeDimLayer != null) {
                fakeDimLayer.setVisibility(View.VISIBLE);
            }
        } else if(newState == BottomSheetBehavior.STATE_COLLAPSED) {
            if(fakeDimLayer != null) {
                fakeDimLayer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onUpScrollViewClick() {
    }

    public void requestRefreshDaojiaCart() {
        // Refresh requests made before the fragment is attached, or after it detaches, are
        // dropped.
        if(daojiaFrameFragment != null && daojiaFrameFragment.isAttached()) {
            daojiaFrameFragment.refresh();
        }
    }

    public void requestClearDaojiaCart() {
        // Like requestRefreshDaojiaCart, this acts only on an attached fragment.
        if (daojiaFrameFragment != null && daojiaFrameFragment.isAttached()) {
            daojiaFrameFragment.clear();
        }
    }
}
