/*
 * Shows one exchange record as a dialog holding its QR code and a line stating the stamps spent.
 * newInstance copies the record's QR content, printing count and extra amount into string
 * arguments, and onCreateDialog reads them back to draw the bitmap and the summary. The amount
 * suffix is added only when the extra amount parses above zero: "0" adds nothing, while "5" adds "
 * + 5元". The close button dismisses the fragment.
 */
package cn.fenvonix.westore.ui.printing.record;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.QrCodeGenerator;
import cn.fenvonix.westore.R;

import com.google.zxing.WriterException;

public class QRCodeDialogFragment extends DialogFragment {
    /**
     * Argument keys are written by newInstance and read by onCreateDialog, so both sides must use
     * the same constants.
     */
    public static final String ARG_QR_CONTENT = "KEY_QR_CONTENT";
    public static final String ARG_COUNT = "KEY_COUNT";
    public static final String ARG_MORE_OVER = "KEY_MORE_OVER";

    public static QRCodeDialogFragment newInstance(RecordListResponse.RecordItem item) {
        Bundle args = new Bundle();
        args.putString(ARG_QR_CONTENT, item.getQrContent());
        args.putString(ARG_COUNT, item.getNeedPrinting());
        args.putString(ARG_MORE_OVER, item.getMoreover());
        QRCodeDialogFragment fragment = new QRCodeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog is built by hand, with no title bar and a transparent window, so only the
        // inflated layout is visible.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // set the content view
        dialog.setContentView(R.layout.dialog_printing_qrcode);

        // gen qrcode
        float density = getResources().getDisplayMetrics().density;
        // The side is 160 dp in pixels. For example 2.75 gives 440 px.
        QrCodeGenerator qrCodeGenerator = new QrCodeGenerator(
                (int) (density * 160), (int) (density * 160));
        // If encoding fails, the stack trace is printed and the image view keeps its inflated
        // state; the summary text and close button are still set up.
        try {
            Bitmap qrCode = qrCodeGenerator.createQrCodeWithHints(getArguments().getString(ARG_QR_CONTENT));
            ((ImageView) dialog.findViewById(R.id.iv_qrcode)).setImageBitmap(qrCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        ((TextView) dialog.findViewById(R.id.tv_total_consumer))
                .setText("兑换消耗了" + getArguments().getString(ARG_COUNT) + "枚印花"
                        + (Float.parseFloat(getArguments().getString(ARG_MORE_OVER)) > 0 ?
                        " + " + getArguments().getString(ARG_MORE_OVER) + "元" : ""));

        // close me!
        dialog.findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("ConstantConditions")
            public void onClick(View v) {
                // Dismisses through the fragment, so the fragment manager removes both the
                // fragment and its dialog.
                dismiss();
            }
        });

        return dialog;
    }
}
