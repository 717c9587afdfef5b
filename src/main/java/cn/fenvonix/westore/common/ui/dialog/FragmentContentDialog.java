/*
 * Shows a simple dialog with a title and description taken from a DialogContent object, closed by
 * an icon button.
 */
package cn.fenvonix.westore.common.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.DialogContent;

public class FragmentContentDialog extends FragmentBaseDialogNew {
    public TextView tvTitle;
    public TextView tvDes;
    public DialogContent content;

    public FragmentContentDialog() {
    }

    /**
     * The content is set on the instance before show. Any exception from show is dropped, so the
     * dialog may just not appear.
     */
    public static void showContentDialog(FragmentManager fragmentManager, DialogContent dialogContent) {
        FragmentContentDialog fragmentCouponDialog = new FragmentContentDialog();
        fragmentCouponDialog.content = dialogContent;
        try {
            fragmentCouponDialog.show(fragmentManager, FragmentContentDialog.class.getName());
        } catch (Exception e) {
        }
    }

    @Override
    public void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All setup happens while the content is created. The views are looked up right after
        // setContentView, and if no content was given, the title and description keep their layout
        // text.
        setContentView(R.layout.d_content);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDes = (TextView) findViewById(R.id.tvDes);
        if (content != null) {
            tvTitle.setText(content.getTitle());
            tvDes.setText(content.getContent());
        }
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
