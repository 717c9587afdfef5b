package cn.fenvonix.westore.ui.mine.order;

import android.view.View;

/**
 * Closes the screen when clicked.
 */
class ASendHomeOrder$3 implements View.OnClickListener {
    final ASendHomeOrder activity;

    ASendHomeOrder$3(ASendHomeOrder activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
