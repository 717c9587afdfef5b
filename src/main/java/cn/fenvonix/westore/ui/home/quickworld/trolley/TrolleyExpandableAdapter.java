/*
 * Drives an expandable list of cart groups (TrolleyEntity), each with its goods
 * (TrolleyGoodsEntity) as children, and acts as its own renderer for the GroupedChildAdapter base.
 * The base calls back here to pick layouts and to create and bind TrolleyViewHolder and
 * TrolleyGoodsViewHolder instances. Each notifyDataSetChanged expands every group, refreshes the
 * views and recomputes the totals of the selected goods for the TotalsListener. setAllSelected,
 * setRed and the TrolleyQuickWorldLoader update all end in that refresh. The loader is created
 * with a back-reference to this adapter, and addItems/removeItems register or remove
 * CallbackHolder listeners on it.
 */
package cn.fenvonix.westore.ui.home.quickworld.trolley;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.ui.base.CallbackHolder;
import cn.fenvonix.westore.ui.home.quickworld.loader.QuickWorldLoader;

import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class TrolleyExpandableAdapter extends GroupedChildAdapter<TrolleyEntity, TrolleyGoodsEntity> implements GroupedChildAdapter.ItemRenderer<TrolleyEntity, TrolleyGoodsEntity> {
    /**
     * Used by notifyDataSetChanged to force groups open, which reads it without a null check, so
     * it must be set before any refresh.
     */
    public ExpandableListView listView;
    public QuickWorldLoader<TrolleyGoodsEntity, String> selector;
    /**
     * May be null; totals are then still computed on each refresh but not reported.
     */
    public TotalsListener totalsListener;

    public TrolleyExpandableAdapter(Context context, List<TrolleyEntity> list, ExpandableListView expandableListView) {
        super(context, list);
        InstantFixClassMap.get(3792, 28941);
        this.selector = new TrolleyQuickWorldLoader(this);
        this.listView = expandableListView;
        // Registers this adapter as the renderer, so the base adapter routes layout lookups,
        // holder creation and binding to the overrides below.
        setRenderer(this);
    }

    // Recomputes the totals of the selected goods and reports them to the listener
    private void updateTotals() {
        if (InstantFixClassMap.get(3792, 28957) != null) {
            InstantFixClassMap.get(3792, 28957)._access$dispatch(28957, this);
            return;
        }
        // Accumulators over every group: sale total, savings, tax and two quantity counts. They
        // are reset on each call, so nothing carries over between refreshes.
        double salesTotal = 0.0d;
        double savingsTotal = 0.0d;
        long selectedQuantity = 0L;
        long totalQuantity = 0L;
        double taxTotal = 0.0d;
        List<TrolleyEntity> list = getList();
        // With a null list nothing is reported at all, because the listener call sits inside this
        // check.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                TrolleyEntity trolleyEntity = list.get(i);
                if (trolleyEntity != null && trolleyEntity.getGoods() != null) {
                    double htTotal = 0.0d;
                    for (TrolleyGoodsEntity next : trolleyEntity.getGoods()) {
                        if (next.isSelected()) {
                            // Price terms are added only when a selected SKU is found, but tax and
                            // selected quantity below are counted even without one.
                            SKUEntity findSelectedSku = CartUtils.findSelectedSku(next);
                            if (findSelectedSku != null) {
                                long quantity = next.getQuantity();
                                // Both prices go through String.valueOf and Float.parseFloat, so
                                // they are float precision, and a value that does not parse throws
                                // NumberFormatException.
                                Float valueOf = Float.parseFloat(String.valueOf(findSelectedSku.getSale_price()));
                                Float valueOf2 = Float.parseFloat(String.valueOf(findSelectedSku.getMarket_price()));
                                // The sale price times quantity is a float product widened to
                                // double; for example, 10.0 × 3 adds 30.0.
                                salesTotal = valueOf * quantity + salesTotal;
                                // Savings per line is max(market − sale, 0) × quantity; market
                                // 12.5, sale 10, quantity 3 adds 7.5, while a sale price above
                                // market adds nothing.
                                savingsTotal += (double) ((valueOf2.floatValue() - valueOf.floatValue() < 0.0f ? 0.0f : valueOf2.floatValue() - valueOf.floatValue()) * quantity);
                                if (CartUtils.isHtSource(next.getSource())) {
                                    htTotal += (double) (valueOf * quantity);
                                }
                            }
                            taxTotal += next.getTotalTax();
                            selectedQuantity += next.getQuantity();
                        }
                        // Counts every goods item, selected or not, so the listener gets both the
                        // selected and the overall quantity.
                        totalQuantity += next.getQuantity();
                    }
                }
            }
            if (this.totalsListener != null) {
                // The reported total includes tax; savings and tax are also reported on their own.
                // Each is passed through MoneyUtils.round with 2 and then MoneyUtils.format.
                double total = MoneyUtils.round(salesTotal + taxTotal, 2);
                double savings = MoneyUtils.round(savingsTotal, 2);
                double tax = MoneyUtils.round(taxTotal, 2);
                this.totalsListener.onTotalsChanged(MoneyUtils.format(total), MoneyUtils.format(savings), MoneyUtils.format(tax), selectedQuantity, totalQuantity);
            }
        }
    }

    /**
     * Returns the index of the first group whose getHaiTaoPrice is at least 2000.0; prices [150,
     * 2000, 3000] give 1. It returns -1 when no group qualifies or the list is null.
     */
    public int findOverseasIndex() {
        if (InstantFixClassMap.get(3792, 28943) != null) {
            return ((Number) InstantFixClassMap.get(3792, 28943)._access$dispatch(28943, this)).intValue();
        }
        if (getList() != null) {
            for (int i = 0; i < getList().size(); i++) {
                if (getList().get(i).getHaiTaoPrice() >= 2000.0d) {
                    return i;
                }
            }
        }
        return -1;
    }

    public QuickWorldLoader getSelector() {
        return InstantFixClassMap.get(3792, 28947) != null ? (QuickWorldLoader) InstantFixClassMap.get(3792, 28947)._access$dispatch(28947, this) : this.selector;
    }

    /**
     * Collects the selected goods into a new Vector in group-then-child order, empty when nothing
     * is selected or the list is null. The elements are the adapter's own entities, so changing
     * them changes what the adapter shows.
     */
    public Vector<TrolleyGoodsEntity> getSelectedGoods() {
        if (InstantFixClassMap.get(3792, 28948) != null) {
            return (Vector) InstantFixClassMap.get(3792, 28948)._access$dispatch(28948, this);
        }
        Vector<TrolleyGoodsEntity> vector = new Vector<>();
        if (getList() != null) {
            for (int i = 0; i < getList().size(); i++) {
                TrolleyEntity trolleyEntity = getList().get(i);
                if (trolleyEntity != null && trolleyEntity.getGoods() != null) {
                    Iterator<TrolleyGoodsEntity> it = trolleyEntity.getGoods().iterator();
                    while (it.hasNext()) {
                        TrolleyGoodsEntity next = it.next();
                        if (next.isSelected()) {
                            vector.add(next);
                        }
                    }
                }
            }
        }
        return vector;
    }

    @Override
    public void onChildBound(int groupPosition, int childPosition, boolean isLastChild, TrolleyEntity trolleyEntity, TrolleyGoodsEntity trolleyGoodsEntity, Object holder) {
        if (InstantFixClassMap.get(3792, 28953) != null) {
            InstantFixClassMap.get(3792, 28953)._access$dispatch(28953, this, Integer.valueOf(groupPosition), Integer.valueOf(childPosition), Boolean.valueOf(isLastChild), trolleyEntity, trolleyGoodsEntity, holder);
            return;
        }
        // The holder is the object createChildHolder returned for this row; a null holder is
        // skipped.
        TrolleyGoodsViewHolder trolleyGoodsViewHolder = (TrolleyGoodsViewHolder) holder;
        if (trolleyGoodsViewHolder != null) {
            trolleyGoodsViewHolder.bindData(trolleyGoodsEntity, groupPosition, childPosition, trolleyEntity);
        }
    }

    @Override
    public void onGroupBound(int groupPosition, boolean isExpanded, TrolleyEntity trolleyEntity, Object holder) {
        if (InstantFixClassMap.get(3792, 28952) != null) {
            InstantFixClassMap.get(3792, 28952)._access$dispatch(28952, this, Integer.valueOf(groupPosition), Boolean.valueOf(isExpanded), trolleyEntity, holder);
            return;
        }
        TrolleyViewHolder trolleyViewHolder = (TrolleyViewHolder) holder;
        if (trolleyViewHolder != null) {
            // A child position of -1 and a null parent mark this as a group row, matching
            // createGroupHolder.
            trolleyViewHolder.bindData(trolleyEntity, groupPosition, -1, null);
        }
    }

    public void setTotalsListener(TotalsListener totalsListener) {
        if (InstantFixClassMap.get(3792, 28942) != null) {
            InstantFixClassMap.get(3792, 28942)._access$dispatch(28942, this, totalsListener);
        } else {
            // Only stores the listener; it gets its first totals on the next notifyDataSetChanged.
            this.totalsListener = totalsListener;
        }
    }

    public void addItems(CallbackHolder... callbackHolderArr) {
        if (InstantFixClassMap.get(3792, 28945) != null) {
            InstantFixClassMap.get(3792, 28945)._access$dispatch(28945, this, callbackHolderArr);
        } else if (this.selector == null) {
        } else {
            // The selector is cleared before the holders are added in argument order, so this
            // replaces the registered listeners. Calling it with no arguments only clears them.
            this.selector.clear();
            for (int i = 0; i < callbackHolderArr.length; i++) {
                this.selector.addListener(callbackHolderArr[i]);
            }
        }
    }

    @Override
    public Object createChildHolder(View view, int type, int groupPosition, int childPosition) {
        if (InstantFixClassMap.get(3792, 28955) != null) {
            return InstantFixClassMap.get(3792, 28955)._access$dispatch(28955, this, view, Integer.valueOf(type), Integer.valueOf(groupPosition), Integer.valueOf(childPosition));
        }
        // A new holder is made for each inflated view and given this adapter; bindView records the
        // positions at creation time.
        TrolleyGoodsViewHolder trolleyGoodsViewHolder = new TrolleyGoodsViewHolder(getContext(), this);
        trolleyGoodsViewHolder.bindView(view, type, groupPosition, childPosition);
        return trolleyGoodsViewHolder;
    }

    public void removeItems(CallbackHolder... callbackHolderArr) {
        if (InstantFixClassMap.get(3792, 28946) != null) {
            InstantFixClassMap.get(3792, 28946)._access$dispatch(28946, this, callbackHolderArr);
        } else if (this.selector == null) {
        } else {
            // Walks the array from last to first, so {a, b, c} removes c, then b, then a. Unlike
            // addItems, it does not clear the selector.
            int length = callbackHolderArr.length;
            while (length != 0) {
                int last = length - 1;
                if (last >= 0) {
                    this.selector.removeListener(callbackHolderArr[last]);
                }
                length--;
            }
        }
    }

    public void setAllSelected(boolean selected) {
        if (InstantFixClassMap.get(3792, 28949) != null) {
            InstantFixClassMap.get(3792, 28949)._access$dispatch(28949, this, Boolean.valueOf(selected));
            return;
        }
        // Sets the flag on every goods item of every non-null group; the refresh below then
        // recomputes totals, even when the list is null.
        if (getList() != null) {
            for (TrolleyEntity trolleyEntity : getList()) {
                if (trolleyEntity != null && trolleyEntity.getGoods() != null) {
                    for (TrolleyGoodsEntity trolleyGoodsEntity : trolleyEntity.getGoods()) {
                        trolleyGoodsEntity.setSelected(selected);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupLayout(int type) {
        // The layout id for each type comes from the group view holder's static getContentView.
        return InstantFixClassMap.get(3792, 28950) != null ? ((Number) InstantFixClassMap.get(3792, 28950)._access$dispatch(28950, this, Integer.valueOf(type))).intValue() : TrolleyViewHolder.getContentView(type);
    }

    @Override
    public int getChildLayout(int type) {
        // The layout id for each type comes from the goods view holder's static getContentView.
        return InstantFixClassMap.get(3792, 28951) != null ? ((Number) InstantFixClassMap.get(3792, 28951)._access$dispatch(28951, this, Integer.valueOf(type))).intValue() : TrolleyGoodsViewHolder.getContentView(type);
    }

    @Override
    public Object createGroupHolder(View view, int type, int groupPosition) {
        if (InstantFixClassMap.get(3792, 28954) != null) {
            return InstantFixClassMap.get(3792, 28954)._access$dispatch(28954, this, view, Integer.valueOf(type), Integer.valueOf(groupPosition));
        }
        TrolleyViewHolder trolleyViewHolder = new TrolleyViewHolder(getContext(), this);
        // -1 as the child position marks a group holder.
        trolleyViewHolder.bindView(view, type, groupPosition, -1);
        return trolleyViewHolder;
    }

    @Override
    public void notifyDataSetChanged() {
        if (InstantFixClassMap.get(3792, 28956) != null) {
            InstantFixClassMap.get(3792, 28956)._access$dispatch(28956, this);
            return;
        }
        // Groups are re-expanded before the base refresh, so no group stays collapsed after any
        // data change.
        for (int i = 0; i < getGroupCount(); i++) {
            if (!this.listView.isGroupExpanded(i)) {
                this.listView.expandGroup(i);
            }
        }
        super.notifyDataSetChanged();
        // Totals are recomputed after every refresh. Any change to selection or quantities must
        // end in this method for the listener to stay current.
        updateTotals();
    }

    public void setRed(int groupPosition) {
        if (InstantFixClassMap.get(3792, 28944) != null) {
            InstantFixClassMap.get(3792, 28944)._access$dispatch(28944, this, Integer.valueOf(groupPosition));
            return;
        }
        // An out-of-range position or a null list is ignored, but the refresh still runs. Only
        // true is set here; nothing in this class clears the flag.
        if (getList() != null && groupPosition < getList().size() && groupPosition >= 0) {
            getList().get(groupPosition).setRed(true);
        }
        notifyDataSetChanged();
    }

    public interface TotalsListener {
        /**
         * selectedQuantity sums the quantities of selected goods and totalQuantity those of all
         * goods; the three strings are formatted money values.
         */
        void onTotalsChanged(String total, String savings, String tax, long selectedQuantity, long totalQuantity);
    }
}
