/*
 * Opens the given CNKeyboardView for any clicked view, which also hides the system soft keyboard
 * for that view's window.
 */
package cn.fenvonix.westore.ui.home.park.widgets;

import android.view.View;

public class CNKeyboardClickListener implements View.OnClickListener {
    public final CNKeyboardView keyboard;

    public CNKeyboardClickListener(CNKeyboardView keyboardView) {
        keyboard = keyboardView;
    }

    @Override
    public void onClick(View view) {
        keyboard.showCustomKeyboard(view);
    }
}
