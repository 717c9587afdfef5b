/*
 * Process-wide ObservableSupport singleton whose notify calls set the changed flag first, so each
 * call reaches every registered observer instead of being dropped.
 */
package cn.fenvonix.westore.ui.coupon.notify;

public class CouponNotifier extends ObservableSupport {

	public static CouponNotifier instance = new CouponNotifier();

	private CouponNotifier() {
		super();
	}

	public static CouponNotifier getInstance() {
		return instance;
	}

	@Override
	public void notifyObservers() {
		setChanged();
		super.notifyObservers();
	}

	@Override
	public void notifyObservers(Object data) {
		setChanged();
		super.notifyObservers(data);
	}
}
