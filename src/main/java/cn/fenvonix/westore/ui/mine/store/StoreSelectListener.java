/*
 * Callbacks from store-list taps: a row gives the name and id, the icon only the id.
 */
package cn.fenvonix.westore.ui.mine.store;

public interface StoreSelectListener {
    void onMallSelected(String name, String id);

    void onMallDetailClick(String id);
}
