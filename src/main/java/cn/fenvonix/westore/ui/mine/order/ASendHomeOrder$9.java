package cn.fenvonix.westore.ui.mine.order;

import android.widget.CompoundButton;

class ASendHomeOrder$9 implements CompoundButton.OnCheckedChangeListener {
    final ASendHomeOrder activity;

    ASendHomeOrder$9(ASendHomeOrder activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Second button sets filter 1 and clears the others. Unlike the other three handlers, it
        // does not call showEmptyView.
        if (isChecked) {
            this.activity.statusFilter = 1;
            this.activity.reloadOrders();
            this.activity.radioAll.setChecked(false);
            this.activity.radioSecond.setChecked(false);
            this.activity.radioThird.setChecked(false);
        }
    }
}
