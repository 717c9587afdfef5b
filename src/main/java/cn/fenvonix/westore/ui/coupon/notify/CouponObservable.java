/*
 * Same singleton pattern over java.util.Observable: both notify overloads call setChanged first,
 * so observers are updated on every call, not only after a separate setChanged.
 */
package cn.fenvonix.westore.ui.coupon.notify;

import java.util.Observable;

public class CouponObservable extends Observable {

	public static CouponObservable instance = new CouponObservable();

	private CouponObservable() {
		super();
	}

	public static CouponObservable getInstance() {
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
