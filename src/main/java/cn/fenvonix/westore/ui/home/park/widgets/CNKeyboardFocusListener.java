/*
 * Shows the CNKeyboardView when a view gains focus and hides it when focus leaves, then passes the
 * same event on to the listener the field had before.
 */
package cn.fenvonix.westore.ui.home.park.widgets;

import android.view.View;

public class CNKeyboardFocusListener implements View.OnFocusChangeListener {
    public final CNKeyboardView keyboard;
    public final View.OnFocusChangeListener delegate;

    public CNKeyboardFocusListener(CNKeyboardView keyboardView, View.OnFocusChangeListener listener) {
        keyboard = keyboardView;
        delegate = listener;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            keyboard.showCustomKeyboard(view);
        } else {
            keyboard.hideCustomKeyboard();
        }
        // The delegate is null when the field had no focus listener before being wrapped.
        if (delegate != null) {
            delegate.onFocusChange(view, hasFocus);
        }
    }
}
