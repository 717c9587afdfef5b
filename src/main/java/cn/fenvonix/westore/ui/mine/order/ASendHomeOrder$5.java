package cn.fenvonix.westore.ui.mine.order;

import android.view.View;

/**
 * Also just closes the screen.
 */
class ASendHomeOrder$5 implements View.OnClickListener {
    final ASendHomeOrder activity;

    ASendHomeOrder$5(ASendHomeOrder activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
