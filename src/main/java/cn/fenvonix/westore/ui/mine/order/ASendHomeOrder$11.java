package cn.fenvonix.westore.ui.mine.order;

import android.widget.CompoundButton;

/**
 * Fourth button sets filter 3. The other three are unchecked afterwards; their handlers ignore
 * unchecked events, so only this reload runs.
 */
class ASendHomeOrder$11 implements CompoundButton.OnCheckedChangeListener {
    final ASendHomeOrder activity;

    ASendHomeOrder$11(ASendHomeOrder activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.activity.statusFilter = 3;
            this.activity.reloadOrders();
            this.activity.radioAll.setChecked(false);
            this.activity.radioFirst.setChecked(false);
            this.activity.radioSecond.setChecked(false);
            this.activity.showEmptyView();
        }
    }
}
