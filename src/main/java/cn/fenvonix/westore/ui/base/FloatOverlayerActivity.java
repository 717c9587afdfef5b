/*
 * Adds a floating button as an overlay window above subclass activities, and shows an update
 * dialog when a "version" broadcast arrives. onCreate first builds the window layout params and
 * then inflates the clickable button view. setIsUpScrollViewAble and window focus changes add or
 * remove that view through the WindowManager, and isUpScrollViewAdded records whether it is
 * attached. The receiver is registered only between onResume and onPause. It passes the
 * broadcast's entity to showVersion, which compares the installed version name with the latest one
 * using compareVersion and shows a CommonDialog that is built once and reused.
 */
package cn.fenvonix.westore.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;

import java.math.BigInteger;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.pulltorefresh.PullScrollView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;
import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.models.entity.VesionEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public abstract class FloatOverlayerActivity extends BaseActivity {

    /**
     * Built in initLayoutParams: overlay window type chosen by SDK level, top-left gravity, not
     * focusable, so touches on the activity's own window keep working.
     */
    public WindowManager.LayoutParams mUpScrollViewLayoutParams;
    public WindowManager mWindowManager;

    public View mUpScrollView;

    public PullScrollView mRootPullScrollView;

    public final int MAX_LIST_LINE = 12;

    /**
     * True while mUpScrollView is attached to the WindowManager. The add and remove methods check
     * it so the view is never added twice or removed while detached, both of which WindowManager
     * rejects with an exception.
     */
    public boolean isUpScrollViewAdded = false;
    /**
     * The caller's wish to show the button. It is kept apart from isUpScrollViewAdded so that
     * focus changes can restore the overlay after hiding it.
     */
    public boolean isUpScrollViewAble = false;

    /**
     * Called when the floating button is tapped; each subclass decides what the button does.
     */
    public abstract void onUpScrollViewClick();

    public final float mLowAlpha = 0.7f;
    public CommonDialog mThUpdateDialog;

    public String ACTION_NAME = "version";
    /**
     * Reads the "data" extra as a VesionsEntity and passes it to showVersion. It only gets
     * broadcasts while the activity is resumed.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_NAME)) {
                BaseEntity.VesionsEntity version = (BaseEntity.VesionsEntity) intent.getSerializableExtra("data");
                showVersion(version);
            }
        }
    };

    public FloatOverlayerActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: createOverlays runs last, so the view it inflates and wires to the
        // click listener replaces the views inflated in initLayoutParams and is the one later
        // added as the overlay.
        super.onCreate(savedInstanceState);
        initLayoutParams();
        createOverlays();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NAME);
        registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void createOverlays() {
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mUpScrollView = LayoutInflater.from(this).inflate(R.layout.up_scroll_view, null);
        mUpScrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpScrollViewClick();
            }
        });
    }

    /**
     * Computes the overlay type and position. The views inflated here only provide a root view for
     * measuring and are overwritten by createOverlays.
     */
    private void initLayoutParams() {
        mUpScrollView = LayoutInflater.from(this).inflate(R.layout.up_scroll_view, null);
        View rootView = mUpScrollView.getRootView();
        Rect visibleFrameRect = new Rect();
        // The inflated view is not attached to any window yet, so the frame it reports depends on
        // what the framework returns for a detached view.
        rootView.getWindowVisibleDisplayFrame(visibleFrameRect);
        mUpScrollViewLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
        mUpScrollViewLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        // SDK 26 and up uses TYPE_APPLICATION_OVERLAY. SDK 25 gets 2002, SDK 19 to 24 gets 2005,
        // and below 19 gets 2002. For example, SDK 23 falls through both inner checks and gets
        // 2005.
        if (Build.VERSION.SDK_INT >= 19){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mUpScrollViewLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT > 24) {
                mUpScrollViewLayoutParams.type = 2002; //TYPE_PHONE
            }else {
                mUpScrollViewLayoutParams.type = 2005; //TYPE_TOAST
            }
        }else{
            mUpScrollViewLayoutParams.type = 2002; //TYPE_PHONE
        }

        mUpScrollView = LayoutInflater.from(this).inflate(R.layout.up_scroll_view, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        // Places the button 80dp left of the frame's right edge and 170dp below its vertical
        // middle. With density 2, right 1080 and bottom 1920, x = 1080 - 160 = 920 and y = 960 +
        // 340 = 1300.
        mUpScrollViewLayoutParams.x = visibleFrameRect.right - (int)(80 * density);
        mUpScrollViewLayoutParams.y = visibleFrameRect.bottom / 2 + (int)(170 * density);
    }

    private void showUpScrollOverlays(){
        if (!isUpScrollViewAdded){
            mWindowManager.addView(mUpScrollView, mUpScrollViewLayoutParams);
            isUpScrollViewAdded = true;
        }
    }

    public void removeUpScrollOverlays(){
        if (isUpScrollViewAdded){
            mWindowManager.removeView(mUpScrollView);
            isUpScrollViewAdded = false;
        }
    }

    /**
     * Stores the flag and acts on it at once. If the window is unfocused, onWindowFocusChanged
     * will later remove or restore the overlay to match this flag.
     */
    public void setIsUpScrollViewAble(boolean isAble){
        this.isUpScrollViewAble = isAble;
        if (isAble){
            showUpScrollOverlays();
        }else{
            removeUpScrollOverlays();
        }
    }

    /**
     * The scroll listener is attached only to the first view passed in. Later calls replace the
     * stored reference but do not attach a listener.
     */
    public void setRootScrollView(PullScrollView pullScrollView){
        if (mRootPullScrollView == null){
            doUpScrollViewAction(pullScrollView);
        }
        this.mRootPullScrollView = pullScrollView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus){
            removeUpScrollOverlays();
        }else {
            if (isUpScrollViewAble){
                showUpScrollOverlays();
            }
        }
    }

    public void doUpScrollViewAction(PullScrollView pullScrollView){
        pullScrollView.setOnScrollChangedListener(new PullScrollView.OnScrollChangedListener() {
            public final int scrollThreshold = (int) (200 * getResources().getDisplayMetrics().density);
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {

            }
        });
    }

    /**
     * List-based pages send every scroll callback to the activity's onScroll hook, so a subclass
     * can track position without replacing the listener.
     */
    public void doUpScrollViewAction(PullToRefreshAbsBase pullToRefreshAbsBase){
        pullToRefreshAbsBase.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                FloatOverlayerActivity.this.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    /**
     * Empty by default; subclasses override it to react to list scrolling.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Does nothing for a null entity, a missing version name, or an installed version that is not
     * older than the latest one.
     */
    public void showVersion(BaseEntity.VesionsEntity entity){
        if(entity != null){
            String url = entity.getAndroid_app_url().trim();
            String versionName = AppUtils.getAppVersionName(mContext);
            String newVersion = entity.getLatest_version();
            String content = entity.getMessage();
            String hm_cancel_btn =entity.getCancel_btn();
            String hm_ok_btn =entity.getOk_btn();
            int updateType =entity.getUpdate_type();
            if(versionName !=null && newVersion !=null){
                if (compareVersion(versionName, newVersion)<0){

                    // Title, button labels and content are taken only from the first entity that
                    // triggers the dialog. Later calls reuse the dialog with its original text.
                    if(mThUpdateDialog ==null) {
                        mThUpdateDialog=new CommonDialog(mContext);
                        mThUpdateDialog.setTitle(R.string.app_name);
                        if(!TextUtils.isEmpty(hm_cancel_btn)){
                            mThUpdateDialog.setCancelText(hm_cancel_btn);
                        }
                        if(!TextUtils.isEmpty(hm_ok_btn)){
                            mThUpdateDialog.setOkText(hm_ok_btn);
                        }
                        mThUpdateDialog.setContent(content);
                        mThUpdateDialog.setCancelable(false);
                    }
                    //稍后更新
                    if (updateType == VesionEntity.UPDATE_TYPE_CAN){
                        // The dialog is shown only while the application's activity count is 0,
                        // and showing it sets the count to 1. So this optional prompt appears once
                        // until something resets the counter.
                        int cnt = ((WestoreApplication) WestoreApplication.getInstance()).getActivityCount();
                        mThUpdateDialog.setCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        mThUpdateDialog.setOkClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        if (cnt == 0) {
                            mThUpdateDialog.show();
                            ((WestoreApplication) WestoreApplication.getInstance()).setActivityCount(1);
                        }
                    }//强制更新
                    else if (updateType == VesionEntity.UPDATE_TYPE_NEED){
                        // For a forced update the cancel listener is cleared and the dialog cannot
                        // be cancelled, so it is shown on every matching broadcast.
                        mThUpdateDialog.setCancelClickListener(null);
                        mThUpdateDialog.setOkClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        mThUpdateDialog.show();
                    }
                }

            }
        }
    }

    /**
     * Compares dot-separated versions segment by segment and returns a negative, zero or positive
     * value. A missing segment counts as "0", so "1.2" and "1.2.0" give 0.
     */
    public static int compareVersion(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int c;
            // Segments made only of digits are compared as numbers, so "10" beats "9" and "1.10"
            // ranks above "1.9". BigInteger avoids overflow on long digit runs. Any other segment,
            // such as "2a" or an empty one from "1..2", is compared as text.
            if (p.matches("\\d+") && q.matches("\\d+")) {
                c = new BigInteger(p).compareTo(new BigInteger(q));
            } else {
                c = p.compareTo(q);
            }
            // The first segment that differs decides the result; later segments are not looked at.
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

}
