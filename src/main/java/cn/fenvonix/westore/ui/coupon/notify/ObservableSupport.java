/*
 * Keeps its own observer list and changed flag in place of Observable's, and overrides every
 * method that touches them. Each observer is added once, and null is rejected with
 * NullPointerException.
 */
package cn.fenvonix.westore.ui.coupon.notify;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ObservableSupport extends Observable {

	public List<Observer> observers;
	public boolean changed = false;

	public ObservableSupport()
	{
		observers = new ArrayList<Observer>();
	}
	
	@Override
	public void addObserver(Observer observer) {
		if (observer != null) {
			synchronized (this) {
				if (!observers.contains(observer)) {
					observers.add(observer);
				}
			}
		} else {
			throw new NullPointerException();
		}
	}

	@Override
	public void clearChanged() {
		changed = false;
	}

	@Override
	public int countObservers() {
		return observers.size();
	}

	@Override
	public synchronized void deleteObserver(Observer observer) {
		observers.remove(observer);
	}

	@Override
	public synchronized void deleteObservers() {
		observers.clear();
	}

	@Override
	public boolean hasChanged() {
		return changed;
	}

	@Override
	public void notifyObservers() {
		notifyObservers(null);
	}

	@Override
	public void notifyObservers(Object data) {
		// The list is copied and the flag cleared under the lock, but update runs outside it, so
		// an observer may add or remove observers during dispatch without changing this round.
		// With the flag unset, nothing is sent.
		Observer[] observername = null;
		synchronized (this) {
			if (hasChanged()) {
				clearChanged();
				observername = new Observer[observers.size()];
				observers.toArray(observername);
			}
		}
		if (observername != null) {
			for (Observer observer : observername) {
				observer.update(this, data);
			}
		}
	}

	@Override
	public void setChanged() {
		changed = true;
	}

}
