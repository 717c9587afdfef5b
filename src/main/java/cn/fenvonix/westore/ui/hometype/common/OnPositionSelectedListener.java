/*
 * Callback contract that passes a selected position, as an int, to whoever implements it.
 */
package cn.fenvonix.westore.ui.hometype.common;

public interface OnPositionSelectedListener {
    public void onPositionSelected(int position);
}
