package cn.fenvonix.westore.common.ui.dialog;

import android.view.View;

public class FragmentNewPeopleDialog$1 implements View.OnClickListener {
    public final FragmentNewPeopleDialog dialog;

    public FragmentNewPeopleDialog$1(FragmentNewPeopleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
