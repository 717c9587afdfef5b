package cn.fenvonix.westore.daojia;

import cn.fenvonix.westore.ui.widget.NumberEditor;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Quantity editor listener.
 */
public class THDaojiaFrameFragment$5 implements NumberEditor.ValueChangeListener {
    public final THDaojiaFrameFragment fragment;

    public THDaojiaFrameFragment$5(THDaojiaFrameFragment this$0) {
        InstantFixClassMap.get(1925, 14405);
        this.fragment = this$0;
    }

    @Override
    public void onValueChange(NumberEditor editor, double newValue) {
        IncrementalChange change = InstantFixClassMap.get(1925, 14406);
        if (change != null) {
            change._access$dispatch(14406, this, editor, new Double(newValue));
            return;
        }
        // Any value change redraws from the adapter's full cart list, and newValue itself is not
        // read. The adapter must be non-null.
        THDaojiaFrameFragment.updateGoods(this.fragment, THDaojiaFrameFragment.getCartAdapter(this.fragment).getCartList());
    }
}
