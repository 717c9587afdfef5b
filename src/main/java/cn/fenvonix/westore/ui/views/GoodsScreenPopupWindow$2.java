package cn.fenvonix.westore.ui.views;

import android.view.MotionEvent;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Range-bar drag listener. It returns false, so the view's own touch handling still runs.
 */
public class GoodsScreenPopupWindow$2 implements View.OnTouchListener {
    public final GoodsScreenPopupWindow popup;

    public GoodsScreenPopupWindow$2(GoodsScreenPopupWindow popupWindow) {
        InstantFixClassMap.get(5255, 38365);
        this.popup = popupWindow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;
        IncrementalChange change = InstantFixClassMap.get(5255, 38366);
        if (change != null) {
            handled = (Boolean) change._access$dispatch(38366, this, view, motionEvent);
        } else {
            // getAction is not masked, so secondary-pointer events carry extra bits and fall to
            // default.
            switch (motionEvent.getAction()) {
                // ACTION_UP: the stored offset is converted by computeProgress and reapplied, and
                // the flag is cleared after the relayout. If both flags are set, both handles are
                // settled.
                case 1:
                    if (GoodsScreenPopupWindow.isDraggingMin(this.popup)) {
                        float progress = GoodsScreenPopupWindow.computeProgress(this.popup, GoodsScreenPopupWindow.getMinOffset(this.popup));
                        GoodsScreenPopupWindow.setMinProgress(this.popup, progress);
                        GoodsScreenPopupWindow.invalidateLayout(this.popup);
                        GoodsScreenPopupWindow.setDraggingMin(this.popup, false);
                    }
                    if (GoodsScreenPopupWindow.isDraggingMax(this.popup)) {
                        float progress = GoodsScreenPopupWindow.computeProgress(this.popup, GoodsScreenPopupWindow.getMaxOffset(this.popup));
                        GoodsScreenPopupWindow.setMaxProgress(this.popup, progress);
                        GoodsScreenPopupWindow.invalidateLayout(this.popup);
                        GoodsScreenPopupWindow.setDraggingMax(this.popup, false);
                    }
                    break;
                // ACTION_MOVE: the raw x is passed to the setters unconverted, and the layout is
                // refreshed for each dragged handle.
                case 2:
                    float x = motionEvent.getX();
                    if (GoodsScreenPopupWindow.isDraggingMin(this.popup)) {
                        GoodsScreenPopupWindow.setMinProgress(this.popup, x);
                        GoodsScreenPopupWindow.invalidateLayout(this.popup);
                    }
                    if (GoodsScreenPopupWindow.isDraggingMax(this.popup)) {
                        GoodsScreenPopupWindow.setMaxProgress(this.popup, x);
                        GoodsScreenPopupWindow.invalidateLayout(this.popup);
                    }
                    break;
                default:
                    break;
            }
        }
        return handled;
    }
}
