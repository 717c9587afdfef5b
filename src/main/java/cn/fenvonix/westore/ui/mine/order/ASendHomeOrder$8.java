package cn.fenvonix.westore.ui.mine.order;

import android.widget.CompoundButton;

class ASendHomeOrder$8 implements CompoundButton.OnCheckedChangeListener {
    final ASendHomeOrder activity;

    ASendHomeOrder$8(ASendHomeOrder activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // "All" sets filter 0, reloads and shows the empty view, then clears the others. Their
        // listeners skip unchecked events.
        if (isChecked) {
            this.activity.statusFilter = 0;
            this.activity.reloadOrders();
            this.activity.showEmptyView();
            this.activity.radioFirst.setChecked(false);
            this.activity.radioSecond.setChecked(false);
            this.activity.radioThird.setChecked(false);
        }
    }
}
