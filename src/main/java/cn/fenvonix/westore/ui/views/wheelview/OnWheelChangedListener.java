/*
 * Callback that receives the wheel and its old and new indexes.
 */
package cn.fenvonix.westore.ui.views.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldIndex, int newIndex);
}
