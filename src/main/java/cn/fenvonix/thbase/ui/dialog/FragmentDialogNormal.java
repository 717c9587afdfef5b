/*
 * Standard message dialog with an optional title and up to two buttons, set up through chainable
 * setters before it is shown. The setters only store fields; initData reads them to fill or hide
 * the title, message and buttons and to show the separators. setFlowResult adds the fragment to a
 * FragmentManager.
 */
package cn.fenvonix.thbase.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvonix.thbase.R;

public class FragmentDialogNormal extends FragmentBaseDialog {
    public TextView titleView;

    public TextView messageView;

    public Button positiveButton;

    public Button negativeButton;

    /**
     * 标题
     */
    public String title;

    /**
     * dialog内容
     */
    public String content;

    public String positiveText ;

    public String negativeText;

    public View.OnClickListener positiveListener = null;

    public View.OnClickListener negativeListener = null;

    @Override
    public void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Attaches the layout into container, which the base class passes as rootLayout.
        inflater.inflate(R.layout.fragment_dialog_normal, container);
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = ((TextView) findViewById(R.id.tv_message));
        positiveButton = ((Button) findViewById(R.id.btn_ok));
        negativeButton = ((Button) findViewById(R.id.btn_cancel));
    }

    @Override
    public void initData() {
        // A null title hides the title view; an empty string keeps it visible but blank.
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        messageView.setText(content);

        // A button appears only if its text is non-null; a null listener is allowed and leaves the
        // button without a click handler.
        if (positiveText != null) {
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(positiveListener);
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        if (negativeText != null) {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(negativeListener);
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        // split_line shows when at least one button is visible, and sp only when both are; with
        // only positive text, split_line becomes visible and sp keeps its layout default.
        if (negativeText != null || positiveText != null) {
            findViewById(R.id.split_line).setVisibility(View.VISIBLE);
        }

        if (negativeText != null && positiveText != null) {
            findViewById(R.id.sp).setVisibility(View.VISIBLE);
        }
    }

    public FragmentDialogNormal setTitle(String title) {
        this.title = title;
        return this;
    }

    public FragmentDialogNormal setMessage(String message) {
        this.content = message;
        return this;
    }

    /**
     * Values take effect only when initData runs, so setting them afterwards does not change a
     * dialog already shown.
     */
    public FragmentDialogNormal setPositiveButton(String positive, View.OnClickListener listener) {
        this.positiveText = positive;
        //赋值
        this.positiveListener = listener;
        return this;
    }

    public FragmentDialogNormal setNegativeButton(String negative, View.OnClickListener listener) {
        this.negativeText = negative;
        //赋值
        this.negativeListener = listener;
        return this;
    }

    public void setFlowResult(FragmentManager activity){
        // Adds the fragment with no tag and no container; commitAllowingStateLoss lets the commit
        // run even after the host state is saved, though the addition may then be lost on restore.
        activity.beginTransaction().add(this, null).commitAllowingStateLoss();
    }

}
