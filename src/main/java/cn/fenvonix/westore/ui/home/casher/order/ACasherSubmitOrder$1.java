package cn.fenvonix.westore.ui.home.casher.order;

/**
 * 价格改变监听
 */
public class ACasherSubmitOrder$1 implements CasherAdapter.OnPriceChangeListener {
    public final ACasherSubmitOrder order;

    public ACasherSubmitOrder$1(ACasherSubmitOrder order) {
        this.order = order;
    }

    @Override
    public void onPriceChanged(double couponDiscount, double creditAmount) {
        // Forwards every adapter price change to the screen's k.
        order.k(couponDiscount, creditAmount);
    }
}
