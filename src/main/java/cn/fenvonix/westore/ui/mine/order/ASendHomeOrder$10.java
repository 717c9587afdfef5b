package cn.fenvonix.westore.ui.mine.order;

import android.widget.CompoundButton;

/**
 * Third button sets filter 2 and reloads. It then clears the other buttons, whose listeners act
 * only on a checked event, so no further reloads follow.
 */
class ASendHomeOrder$10 implements CompoundButton.OnCheckedChangeListener {
    final ASendHomeOrder activity;

    ASendHomeOrder$10(ASendHomeOrder activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.activity.statusFilter = 2;
            this.activity.reloadOrders();
            this.activity.radioFirst.setChecked(false);
            this.activity.radioAll.setChecked(false);
            this.activity.radioThird.setChecked(false);
            this.activity.showEmptyView();
        }
    }
}
