/*
 * Builds a titleless dialog in the app's dialog style from a fixed layout, with no arguments or
 * state. The layout's only wired button just dismisses it.
 */
package cn.fenvonix.westore.ui.mine.card;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;

import cn.fenvonix.westore.R;

public class CardCVN2Dialog extends DialogFragment {

    public static final String TAG = "CardCVN2Dialog";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AppBase_Dialog);
        // The window feature is requested before setContentView, because Android requires window
        // features to be set before content is added.
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_card_cvn2);
        dialog.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }

}
