/*
 * Shows a dialog asking the user to turn on notifications. Its confirm button closes the dialog
 * and opens the system notification settings for this app, showing a short toast that this version
 * is not supported if that screen cannot be opened. The close icon only closes the dialog.
 */
package cn.fenvonix.westore.common.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;

public class FragmentNoticeDialog extends FragmentBaseDialogNew {

    public FragmentNoticeDialog() {
        super();
    }

    public static void showNotice(FragmentManager fm) {
        FragmentNoticeDialog dialog = new FragmentNoticeDialog();
        try {
            // Any exception from show is swallowed, so the notice is simply skipped.
            dialog.show(fm, FragmentNoticeDialog.class.getName());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.d_notice_content);
        findViewById(R.id.tvImmediate).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                try {
                    // Opens the system notification settings of this app
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    // The package name and uid extras tell the settings screen which app's
                    // notification settings to open.
                    intent.putExtra("app_package", getActivity().getPackageName());
                    intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    ThToast.makeText(getActivity(), "当前版本不支持！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.ivClose).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
