/*
 * Shows a photo file, named by a path in the launching intent, scaled down to fit its ImageView,
 * then either goes back so the user can retake it or hands the same path on to
 * UploadReceiptActivity. Callers enter through start, which also copies the mall name and id
 * extras from the caller's intent. doInitView posts a task that measures the view and calls
 * loadScaledBitmap, then decodeScaledBitmap, which uses calculateInSampleSize. Each method first
 * asks InstantFixClassMap for an IncrementalChange and, when one is returned, forwards its
 * arguments to _access$dispatch instead of running its own body.
 */
package cn.fenvonix.westore.ui.receipt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.File;

public class SelectPhotoActivity extends BaseActivity{

    /**
     * Static entry point that lets the anonymous Runnable in doInitView reach the private
     * decodeScaledBitmap through an explicit activity argument.
     */
    public static Bitmap loadScaledBitmap(SelectPhotoActivity activity, String fileName, int width, int height) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5156, 37635);
        return incrementalChange != null ? (Bitmap)incrementalChange._access$dispatch(37635, new Object[]{activity, fileName, new Integer(width), new Integer(height)}) : activity.decodeScaledBitmap(fileName, width, height);
    }

    /**
     * Works only on the out fields of options, so the bounds must already have been read. For
     * example, a 3000x4000 image and a 800x1000 request give halves of 1500x2000; at 1 both exceed
     * the request so the size becomes 2, then 1000 is not above 1000, so 2 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5156, 37631);
        if(incrementalChange != null) {
            return ((Number)incrementalChange._access$dispatch(37631, new Object[]{options, new Integer(reqWidth), new Integer(reqHeight)})).intValue();
        } else {
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 1;
            // If the image already fits inside the request on both sides, the sample size stays 1
            // and the image is decoded at full size.
            if(height > reqHeight || width > reqWidth) {
                int halfHeight = height / 2;
                int halfWidth = width / 2;

                // largest power of two that keeps both halved sides above the requested size
                for(; halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth; inSampleSize *= 2) {
                    ;
                }
            }

            return inSampleSize;
        }
    }

    private Bitmap decodeScaledBitmap(String fileName, int requestWidth, int requestHeight) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5156, 37630);
        if(incrementalChange != null) {
            return (Bitmap)incrementalChange._access$dispatch(37630, new Object[]{this, fileName, new Integer(requestWidth), new Integer(requestHeight)});
        } else {
            // read the bounds first, then decode with a sample size fitting the requested size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // In bounds mode decodeFile returns no bitmap and only fills outWidth and outHeight,
            // so its result is ignored here.
            BitmapFactory.decodeFile(fileName, options);
            options.inSampleSize = calculateInSampleSize(options, requestWidth, requestHeight);
            options.inJustDecodeBounds = false;
            // This second pass can still return null when the file cannot be decoded, which is why
            // the caller checks for null.
            return BitmapFactory.decodeFile(fileName, options);
        }
    }

    public SelectPhotoActivity() {
        InstantFixClassMap.get(5156, 37626);
    }

    public static void start(Activity fromActivity, String filePath) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5156, 37627);
        if(incrementalChange != null) {
            incrementalChange._access$dispatch(37627, new Object[]{fromActivity, filePath});
        } else {
            Intent intent = new Intent(fromActivity, SelectPhotoActivity.class);
            intent.putExtra("KEY_PHOTO_PATH", filePath);
            // The mall extras are read from the caller's intent and carried forward, so whichever
            // screen calls start must have received them for them to reach this activity.
            intent.putExtra("MALL_NAME", fromActivity.getIntent().getStringExtra("MALL_NAME"));
            intent.putExtra("MALL_ID", fromActivity.getIntent().getStringExtra("MALL_ID"));
            fromActivity.startActivity(intent);
        }
    }

    @Override
    public void doInitData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5156, 37634);
        if(incrementalChange != null) {
            incrementalChange._access$dispatch(37634, new Object[]{this});
        } else {
            super.doInitData();
        }
    }

    @Override
    public void doInitView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5156, 37629);
        if(incrementalChange != null) {
            incrementalChange._access$dispatch(37629, new Object[]{this});
        } else {
            super.doInitView();
            final ImageView imageView = (ImageView) findViewById(R.id.iv_photo);
            final File photoFile = new File(this.getIntent().getStringExtra("KEY_PHOTO_PATH"));
            // A missing file leaves the ImageView empty and skips the post entirely.
            if(photoFile.exists()) {
                // Posting delays the work until the view has been laid out, so its measured size
                // is the target size for decoding.
                imageView.post(new Runnable() {
                    {
                        InstantFixClassMap.get(5155, 37624);
                    }

                    public void run() {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(5155, 37625);
                        if(incrementalChange != null) {
                            incrementalChange._access$dispatch(37625, new Object[]{this});
                        } else if(imageView.getMeasuredWidth() != 0) {
                            Bitmap bitmap = SelectPhotoActivity.loadScaledBitmap(SelectPhotoActivity.this, photoFile.getAbsolutePath(), imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
                            if(bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }

                        }
                    }
                });
            }

        }
    }

    @Override
    public int getContentView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5156, 37628);
        // Supplies the layout resource id for this screen unless a dispatched replacement returns
        // another value.
        return incrementalChange != null ? ((Number)incrementalChange._access$dispatch(37628, new Object[]{this})).intValue() : R.layout.activity_selete_photo;
    }

    public void reTakePhoto(View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5156, 37632);
        if(incrementalChange != null) {
            incrementalChange._access$dispatch(37632, new Object[]{this, view});
        } else {
            // Leaves this screen the same way as the back key, returning to whatever screen
            // started it.
            this.onBackPressed();
        }
    }

    public void selectPhoto(View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5156, 37633);
        if(incrementalChange != null) {
            incrementalChange._access$dispatch(37633, new Object[]{this, view});
        } else {
            // Passes the unchanged photo path forward, and this activity is not finished, so back
            // navigation returns to the preview.
            UploadReceiptActivity.start(this, this.getIntent().getStringExtra("KEY_PHOTO_PATH"));
        }
    }


}
