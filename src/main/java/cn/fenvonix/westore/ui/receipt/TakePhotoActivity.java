package cn.fenvonix.westore.ui.receipt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;

import java.io.File;

/**
 * Takes the photo of a receipt with the camera app and hands the file to SelectPhotoActivity. The
 * mall travels on as MALL_NAME and MALL_ID. Coming back from SelectPhotoActivity (retake) opens the
 * camera again; cancelling the camera closes this screen.
 */
public class TakePhotoActivity extends Activity {

    public static final int REQUEST_TAKE_PHOTO = 1;
    private static final String KEY_PHOTO_PATH = "KEY_PHOTO_PATH";

    private String photoPath;
    /** True while the camera app is open; its result comes after onRestart. */
    private boolean waitingForCamera;

    public static void start(Context context, String mallName, String mallId) {
        Intent intent = new Intent(context, TakePhotoActivity.class);
        intent.putExtra("MALL_NAME", mallName);
        intent.putExtra("MALL_ID", mallId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(KEY_PHOTO_PATH);
            waitingForCamera = photoPath != null;
        } else {
            takePhoto();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PHOTO_PATH, photoPath);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from SelectPhotoActivity: the user wants another photo.
        if (!waitingForCamera) {
            takePhoto();
        }
    }

    private void takePhoto() {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File photo = new File(dir, "receipt_" + System.currentTimeMillis() + ".jpg");
        photoPath = null;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        if (intent.resolveActivity(getPackageManager()) == null) {
            ThToast.showErrorMessage(this, R.string.receipt_take_photo_fail);
            finish();
            return;
        }
        photoPath = photo.getAbsolutePath();
        waitingForCamera = true;
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        waitingForCamera = false;
        if (resultCode == RESULT_OK && photoPath != null && new File(photoPath).exists()) {
            SelectPhotoActivity.start(this, photoPath);
        } else {
            finish();
        }
    }
}
