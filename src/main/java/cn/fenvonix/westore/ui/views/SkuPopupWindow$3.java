package cn.fenvonix.westore.ui.views;

import cn.fenvonix.thbase.ui.SkuViewGroup;
import cn.fenvonix.westore.models.entity.element.SKUEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Listener for the spec group at index val$j. val$names maps group indexes to spec names.
 */
public class SkuPopupWindow$3 implements SkuViewGroup.ItemChangeListener {
    public final SkuPopupWindow this$0;
    public final int val$j;
    public final String[] val$names;

    public SkuPopupWindow$3(SkuPopupWindow skuPopupWindow, String[] names, int j) {
        InstantFixClassMap.get(5316, 38796);
        this.this$0 = skuPopupWindow;
        this.val$names = names;
        this.val$j = j;
    }

    @Override
    public void onItemChanged(int position, String value) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5316, 38797);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(38797, this, position, value);
            return;
        }
        // Every group's selectable values are refreshed after any change, not just group val$j.
        // checked records which groups still have a pick.
        boolean[] checked = new boolean[SkuPopupWindow.getSkuGroups(this.this$0).size()];
        for (int i = 0; i < SkuPopupWindow.getSkuGroups(this.this$0).size(); ++i) {
            SkuViewGroup skuViewGroup = (SkuViewGroup)SkuPopupWindow.getSkuGroups(this.this$0).get(i);
            String specName = this.val$names[this.val$j];
            // A position of -1 or a null value means the pick was cleared, so the spec is removed
            // rather than stored.
            if (position != -1 && value != null) {
                SkuPopupWindow.getSelectedSpecs(this.this$0).put(specName, value);
                skuViewGroup.setSelectAbleData(SkuPopupWindow.getSpecValues(this.this$0, i));
            } else {
                SkuPopupWindow.getSelectedSpecs(this.this$0).remove(specName);
                skuViewGroup.setSelectAbleData(SkuPopupWindow.getSpecValues(this.this$0, i));
            }
            checked[i] = skuViewGroup.getCheckedPosition() != -1;
        }
        // The SKU lookup runs only after all groups are refreshed, using the key built from the
        // updated selection.
        String skuKey = SkuPopupWindow.getSkuKey(this.this$0);
        SKUEntity sku = SkuPopupWindow.findSku(this.this$0, skuKey);
        SkuPopupWindow.updateSelectedSku(this.this$0, sku);
        SkuPopupWindow.setUpdatingState(this.this$0, false);
        int count = checked.length;
        // If any group is still checked, the selection stands and the method ends here.
        for (int k = 0; k < count; ++k) {
            if (!checked[k]) continue;
            return;
        }
        // Nothing is checked any more: fall back to the current selection and quantity
        SkuPopupWindow.updateSelectedSku(this.this$0, SkuPopupWindow.getSelectedSku(this.this$0));
        SkuPopupWindow.applyQuantity(this.this$0, SkuPopupWindow.getSelectedQuantity(this.this$0));
    }
}
