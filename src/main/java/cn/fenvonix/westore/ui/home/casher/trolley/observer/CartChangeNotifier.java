/*
 * Provides one shared Observable for cart changes. Both notifyObservers overloads call setChanged
 * first, so no call is dropped by Observable's changed-flag check.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.observer;

import java.util.Observable;

public class CartChangeNotifier extends Observable {
    public static CartChangeNotifier instance = new CartChangeNotifier();

    private CartChangeNotifier() {
        // Exist only to defeat instantiation.
    }

    public static CartChangeNotifier getInstance() {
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
