/*
 * Chooses a re-buy handler by type: 1 gives the cashier handler and 2 gives the daojia handler,
 * and both are tied to the given activity.
 */
package cn.fenvonix.westore.ui.mine.order.list.rebuy;

import cn.fenvonix.westore.ui.base.BaseActivity;

public class ReBuyHandlerFactory {

    public static final int TYPE_CASHIER = 1;
    public static final int TYPE_DAOJIA = 2;

    /**
     * Create ReBuyListener
     *
     * @param type    type of ReBuyListener
     */
    public static ReBuyListener create(BaseActivity context, int type) {

        ReBuyListener listener = null;
        // Compares against the literals 1 and 2, which equal TYPE_CASHIER and TYPE_DAOJIA; any
        // other type returns null.
        if (type == 1) {
            listener = new ReBuyCasherHandler(context);
        } else if (type == 2) {
            listener = new ReBuyDaojiaHandler(context);
        }
        return listener;
    }
}
