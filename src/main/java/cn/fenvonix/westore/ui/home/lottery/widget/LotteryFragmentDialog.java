/*
 * Shows the lottery layout inside the base normal dialog and puts the positive and negative
 * listeners on their buttons. Unlike the cancel dialog, it leaves both buttons visible.
 */
package cn.fenvonix.westore.ui.home.lottery.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.thbase.ui.dialog.FragmentDialogNormal;
import cn.fenvonix.westore.R;

public class LotteryFragmentDialog extends FragmentDialogNormal {

    @Override
    public void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dialog_lottery);
    }

    @Override
    public FragmentDialogNormal setPositiveButton(String titleId, View.OnClickListener listener) {
        return super.setPositiveButton(titleId, listener);
    }

    @Override
    public FragmentDialogNormal setNegativeButton(String titleId, View.OnClickListener listener) {
        return super.setNegativeButton(titleId, listener);
    }

    /**
     * Puts the listeners given to setPositiveButton and setNegativeButton on the buttons.
     */
    @Override
    public void setListener() {
        // Runs after super, so these listeners replace any that the base class put on the same
        // buttons; a null button is skipped.
        super.setListener();
        if (positiveButton != null) {
            positiveButton.setOnClickListener(positiveListener);
        }
        if (negativeButton != null) {
            negativeButton.setOnClickListener(negativeListener);
        }
    }
}
