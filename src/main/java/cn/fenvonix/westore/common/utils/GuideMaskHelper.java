/*
 * Shows a full-screen MaskLayerView guide over the activity's decor view, one guide step at a
 * time, and uses UserPreference to remember which steps were dismissed. Steps are registered with
 * addItem. setCurrentItem then picks one and loads its saved flag, keyed by PREF_NAME plus the
 * step index and defaulting to true. Each onTargetMeasured call for that step creates or moves the
 * mask. Touching the mask saves false for the step and removes the view, so the step stays hidden
 * on later runs.
 */
package cn.fenvonix.westore.common.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.views.MaskLayerView;

import java.util.ArrayList;
import java.util.List;

public class GuideMaskHelper implements MaskLayerView.MaskTouchListener {
    public GuideListener listener;
    public MaskLayerView maskView;
    public Activity mContext;
    /**
     * Steps in registration order; a step's list index is also its preference key suffix and its
     * item field.
     */
    public List<GuideItem> mList = new ArrayList<>();
    public static final String PREF_NAME = "guide_mask_pref";
    public UserPreference prefStorage = new UserPreference(null);
    /**
     * Defaults to 0; only setCurrentItem changes it, and only to an index inside mList.
     */
    public int currentIndex;

    public GuideMaskHelper(Activity context, GuideListener listener) {
        this.listener = listener;
        mContext = context;
    }

    /**
     * 销毁此UI
     */
    private void destroy() {
        if (mContext.getWindow().getDecorView() != null && maskView != null)
            ((ViewGroup) mContext.getWindow().getDecorView()).removeView(maskView);
        // Cleared even when the decor view is missing, so the next matching onTargetMeasured
        // builds a fresh mask.
        maskView = null;
    }

    private boolean isItemShown(int item) {
        if (item >= 0 && item < mList.size())
            return mList.get(item).isShow;
        return false;
    }

    public void setItemShown(int item, boolean isShow) {
        if (item >= 0 && item < mList.size())
            mList.get(item).isShow = isShow;
    }

    @Override
    public void onMaskTouched(MaskLayerView view) {
        if (currentIndex >= 0 && currentIndex < mList.size()) {
            mList.get(currentIndex).isShow = false;
            prefStorage.saveBoolean(PREF_NAME + currentIndex, false);
        }
        destroy();
    }

    public interface GuideListener {
        void onTargetMeasured(int position, int left, int top, int right, int bottom);
    }

    public void addItem(int index, int mode) {
        GuideItem item = new GuideItem();
        item.resId = index;
        item.isShow = false;
        // Records the position the step will have in mList, e.g. the third addItem call gets 2.
        item.item = mList.size();
        item.mode = mode;

        mList.add(item);
    }

    public void onTargetMeasured(int position, int left, int top, int right, int bottom) {
        // Bounds for any other step are ignored, as are bounds for a step whose saved flag is
        // false.
        if (position == currentIndex)
            if (isItemShown(currentIndex)) {
                if (maskView == null) {
                    maskView = new MaskLayerView(this.mContext);
                    maskView.setMaskTouchListener(this);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    maskView.setLayoutParams(params);
                    maskView.showAt(left, top, bottom - top);
                    if (mContext.getWindow().getDecorView() != null)
                        ((ViewGroup) mContext.getWindow().getDecorView()).addView(maskView);
                }
                int mode = -1;
                if (currentIndex >= 0 && currentIndex < mList.size())
                    mode = mList.get(currentIndex).mode;

                if (mode != -1)
                    maskView.setPosition(mode);

                // Runs for an existing mask too, so repeated measurements move the highlight to
                // the new bounds, passed as left, top and height.
                maskView.showAt(left, top, bottom - top);
            }
    }

    public void setCurrentItem(int item) {
        if (item >= 0 && item < mList.size()) {
            this.currentIndex = item;
            setItemShown(currentIndex, prefStorage.getBoolean(PREF_NAME + currentIndex, true));
        } else
            destroy();
    }

    public class GuideItem {
        public int item;
        public boolean isShow;
        public int resId;
        public int anchorIndex = -1;
        public int mode;
    }
}
