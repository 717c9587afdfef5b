/*
 * One-button message dialog. show creates an instance, hands it the content and shows it with the
 * class name as its tag. createContent then fills the title, text, optional image and button label
 * from that content. If no content was set, the layout's own texts stay, and the button still
 * closes the dialog.
 */
package cn.fenvonix.westore.common.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.DialogContentExpand;

public class FragmentContentSureDialog extends FragmentBaseDialogNew {
    public TextView tvTitle;
    public ImageView imageView;
    public TextView descriptionText;
    public TextView sureButton;
    /**
     * Set only by show, before the dialog is shown, so it is in place when createContent reads it.
     */
    public DialogContentExpand dialogContent;

    /**
     * Any exception while showing is ignored, so the dialog just does not appear.
     */
    public static void show(FragmentManager fragmentManager, DialogContentExpand dialogContent){
        FragmentContentSureDialog dialog = new FragmentContentSureDialog();
        dialog.dialogContent = dialogContent;
        try {
            dialog.show(fragmentManager, FragmentContentSureDialog.class.getName());
        } catch (Exception e) {
        }
    }

    @Override
    public void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.d_content_sure);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        imageView = (ImageView) findViewById(R.id.ivImage);
        descriptionText = (TextView) findViewById(R.id.tvDes);
        sureButton = (TextView) findViewById(R.id.tvSure);
        if (dialogContent != null) {
            tvTitle.setText(dialogContent.getTitle());
            descriptionText.setText(dialogContent.getContent());
            // An image id of zero or less hides the image; for example, 0 gives GONE, while any
            // positive resource id is shown.
            if (dialogContent.getImageId() <= 0) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(dialogContent.getImageId());
            }
            final TextView sureButton = (TextView) findViewById(R.id.tvSure);
            sureButton.setText(dialogContent.getSureText());
        }
        // Attached whether or not content was given, so the button always dismisses the dialog.
        findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
