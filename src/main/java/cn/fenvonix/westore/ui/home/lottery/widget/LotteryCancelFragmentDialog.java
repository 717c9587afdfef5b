/*
 * Shows the lottery-cancel layout inside the base normal dialog and hides that dialog's confirm
 * button. It then attaches the listeners given to setPositiveButton and setNegativeButton to the
 * base class's button fields. The overridden button setters only pass their arguments on to the
 * base class.
 */
package cn.fenvonix.westore.ui.home.lottery.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.thbase.ui.dialog.FragmentDialogNormal;
import cn.fenvonix.westore.R;

public class LotteryCancelFragmentDialog extends FragmentDialogNormal {

    @Override
    public void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dialog_lottery_cancel);
    }

    @Override
    public FragmentDialogNormal setPositiveButton(String titleId, View.OnClickListener listener) {
        return super.setPositiveButton(titleId, listener);
    }

    @Override
    public FragmentDialogNormal setNegativeButton(String titleId, View.OnClickListener listener) {
        return super.setNegativeButton(titleId, listener);
    }


    @Override
    public void initData() {
        // super.initData runs first, so its setup is done before btn_ok is hidden; the null check
        // skips hiding when the content has no view with that id.
        super.initData();
        // 屏蔽确认按钮
        if (findViewById(R.id.btn_ok) != null) {
            findViewById(R.id.btn_ok).setVisibility(View.GONE);
        }
    }

    /**
     * Puts the listeners given to setPositiveButton and setNegativeButton on the buttons.
     */
    @Override
    public void setListener() {
        // The base setListener runs first, and these calls then replace any click listener it set
        // on the same buttons; a null button is skipped.
        super.setListener();
        if (positiveButton != null) {
            positiveButton.setOnClickListener(positiveListener);
        }
        if (negativeButton != null) {
            negativeButton.setOnClickListener(negativeListener);
        }
    }
}
