/*
 * Shows a list of buttons to take a photo, pick one from the album, optionally delete the current
 * photo, or cancel. Photo buttons start an activity for a result with their own request code;
 * onActivityResult gets a bitmap from the camera extras or by decoding the picked URI, scales it
 * to the configured dp size and passes it to successListener. Size, delete visibility and
 * listeners are plain fields that must be set before the view is built.
 */
package cn.fenvonix.thbase.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import java.io.InputStream;

/**
 * Asks for a photo: taken with the camera or picked from the album, scaled to the set size and
 * handed to the SuccessListener. With the delete button shown, DeleteListener is told when the
 * user removes the current photo.
 */
public class FragmentPhoneDialog extends DialogFragment {

    /**
     * These codes tell apart the two results that come back to onActivityResult.
     */
    public static final int REQUEST_CAMERA = 0x5101;
    public static final int REQUEST_ALBUM = 0x5102;

    public interface SuccessListener {
        void success(Bitmap bitmap);
    }

    public interface DeleteListener {
        void onDelete();
    }

    public int width;
    public int height;
    /**
     * Read only in onCreateView, so changing it after the dialog is shown has no effect on the
     * buttons.
     */
    public boolean deleteVisible = true;
    public SuccessListener successListener;
    public DeleteListener deleteListener;

    /**
     * Size in dp of the bitmap handed back; 0 keeps the photo's own size.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setDeleteVisible(boolean visible) {
        this.deleteVisible = visible;
    }

    public void setSuccessListener(SuccessListener listener) {
        this.successListener = listener;
    }

    public void setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(button("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without EXTRA_OUTPUT the camera app returns only a small thumbnail bitmap in the
                // "data" extra, which is what onActivityResult reads.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
        }));
        root.addView(button("从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        }));
        if (deleteVisible) {
            root.addView(button("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting does not dismiss the dialog; only the cancel button does.
                    if (deleteListener != null) {
                        deleteListener.onDelete();
                    }
                }
            }));
        }
        root.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        return root;
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result does nothing; the dialog stays open in every case,
        // including success.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        // A result whose extras or URI are missing leaves bitmap null, and then the success
        // listener is not called.
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            bitmap = decode(data.getData());
        }
        if (bitmap != null && successListener != null) {
            successListener.success(scale(bitmap));
        }
    }

    /**
     * Any failure while opening or decoding returns null, so an unreadable image is dropped
     * without an error; the stream is closed before returning.
     */
    private Bitmap decode(Uri uri) {
        try {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Either size at 0 or below returns the bitmap as it is; otherwise it is stretched to exactly
     * that size in pixels, for example 100 by 80 dp at density 2.0 gives 200 by 160 px, whatever
     * its aspect ratio.
     */
    private Bitmap scale(Bitmap bitmap) {
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        float density = getResources().getDisplayMetrics().density;
        return Bitmap.createScaledBitmap(bitmap, (int) (width * density), (int) (height * density), true);
    }
}
