package cn.fenvonix.westore.ui.home.park.widgets;

import android.view.View;

/**
 * Shows the keyboard on focus gain and hides it on loss, then forwards the event.
 */
public class CNKeyboardFocusListener implements View.OnFocusChangeListener {
    public final CNKeyboardView keyboard;
    public final View.OnFocusChangeListener delegate;

    public CNKeyboardFocusListener(CNKeyboardView paramCNKeyboardView, View.OnFocusChangeListener paramOnFocusChangeListener) {
        keyboard = paramCNKeyboardView;
        delegate = paramOnFocusChangeListener;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            keyboard.showCustomKeyboard(paramView);
        } else {
            keyboard.hideCustomKeyboard();
        }
        // The delegate is optional and always runs after the keyboard has been shown or hidden.
        if (delegate != null) {
            delegate.onFocusChange(paramView, paramBoolean);
        }
    }
}
