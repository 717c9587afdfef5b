/*
 * Declares tag-keyed filter state (checked flags and chosen option positions) tied to an
 * OrderListFragment.
 */
package cn.fenvonix.westore.ui.mine.order.list;

public interface OrderFilterCallback {
    void setPresenter(OrderListFragment presenter);
    boolean isFiltered(String tag);
    void setChecked(String tag, boolean checked);
    void setOption(String tag, int position);

}
