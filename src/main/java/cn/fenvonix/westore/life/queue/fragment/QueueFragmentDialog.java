/*
 * A dialog whose content is the queue layout with one text field, and getNum hands back what the
 * user typed there. The field is looked up in initView, so getNum only works once the view has
 * been built. The button listeners held by the base class are attached in setListener.
 */
package cn.fenvonix.westore.life.queue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.fenvonix.thbase.ui.dialog.FragmentDialogNormal;
import cn.fenvonix.westore.R;

public class QueueFragmentDialog extends FragmentDialogNormal {

    public EditText numberEditText;

    @Override
    public void createContent(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        setContentView(R.layout.fragment_dialog_queue);
    }

    @Override
    public FragmentDialogNormal setPositiveButton(String btnText, View.OnClickListener clickListener) {
        return super.setPositiveButton(btnText, clickListener);
    }

    @Override
    public FragmentDialogNormal setNegativeButton(String btnText, View.OnClickListener clickListener) {
        return super.setNegativeButton(btnText, clickListener);
    }

    /**
     * Puts the listeners given to setPositiveButton and setNegativeButton on the buttons.
     */
    @Override
    public void setListener() {
        super.setListener();
        positiveButton.setOnClickListener(positiveListener);
        negativeButton.setOnClickListener(negativeListener);
    }

    public String getNum() {
        // Returns the raw text as typed, which may be empty, with no trimming or number parsing.
        // Throws if called before initView has assigned the field.
        return numberEditText.getText().toString();
    }

    @Override
    public void initView() {
        super.initView();
        // The cast assumes the view with id et_content in fragment_dialog_queue is an EditText.
        numberEditText = (EditText) findViewById(R.id.et_content);

    }
}
