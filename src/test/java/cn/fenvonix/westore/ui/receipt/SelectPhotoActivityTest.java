/*
 * Runs the photo step of the receipt flow with an activity registered to answer image capture. The
 * test writes a 1600x2400 JPEG to the file that TakePhotoActivity's capture intent names and
 * returns RESULT_OK. It then checks the extras and the decoded width in the activity that follows.
 * Last, it presses retake and checks that TakePhotoActivity, when restarted, asks for a new file,
 * and that a cancelled capture finishes it.
 */
package cn.fenvonix.westore.ui.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The camera's photo of a receipt is shown fitted to the screen; "retake" goes back to the camera for another. */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotoActivityTest extends SignedInShopTest {

    /**
     * Fails unless the intent is an image capture; the target file is the path of the Uri in
     * EXTRA_OUTPUT.
     */
    private static File photoOf(Intent capture) {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        return new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }

    @Test
    public void showsTheCamerasPhotoAndRetakesIt() throws Exception {
        // Registers an activity named camera.Capture that handles ACTION_IMAGE_CAPTURE in the
        // DEFAULT category, so a capture intent can be resolved by the package manager.
        ComponentName camera = new ComponentName("camera", "camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capturing);
        Activity receipt = Robolectric.buildActivity(Activity.class).setup().get();
        TakePhotoActivity.start(receipt, "示例广场", "1001");   // as ReceiptActivity's capture button does
        Intent start = shadowOf(receipt).getNextStartedActivity();
        // Built from the intent it was started with, so its mall and shop extras are kept; its
        // setup already starts the capture intent read on the next line.
        ActivityController<TakePhotoActivity> take = Robolectric.buildActivity(TakePhotoActivity.class, start).setup();
        Intent capture = shadowOf(take.get()).getNextStartedActivity();
        File photo = photoOf(capture);
        // A blank image written into the file the camera is meant to fill; its 1600 px width is
        // what the decoded width is checked against below.
        ImageIO.write(new BufferedImage(1600, 2400, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // No data intent comes back, as the photo exists only in the file.
        shadowOf(take.get()).receiveResult(capture, Activity.RESULT_OK, null);

        Activity select = follow(take.get());
        assertEquals(photo.getAbsolutePath(), select.getIntent().getStringExtra("KEY_PHOTO_PATH"));
        assertEquals("1001", select.getIntent().getStringExtra("MALL_ID"));
        ImageView view = select.findViewById(R.id.iv_photo);
        assertTrue(waitFor(() -> view.getDrawable() != null, 2000));
        int shownWidth = ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
        // Example: a view narrower than 1600 decoded at sample size 2 gives 800, and at 4 gives
        // 400; both are below 1600 and divide it evenly.
        assertTrue("decoded at a power-of-two fraction fitting the view: " + shownWidth, shownWidth < 1600 && 1600 % shownWidth == 0);

        // TakePhotoActivity is paused and stopped as it would be under the select screen, so
        // restart() below brings it back through onRestart.
        take.pause().stop();
        ((ViewGroup) view.getParent()).getChildAt(1).performClick();   // "retake"
        // Retake finishes the select screen, which uncovers TakePhotoActivity again.
        assertTrue(select.isFinishing());
        take.restart();
        // On coming back, TakePhotoActivity sends a fresh capture intent.
        Intent retake = shadowOf(take.get()).getNextStartedActivity();
        assertNotEquals("a new photo file for the retake", photo, photoOf(retake));
        shadowOf(take.get()).receiveResult(retake, Activity.RESULT_CANCELED, null);   // the camera closed without one
        // A cancelled capture finishes TakePhotoActivity instead of asking again.
        assertTrue(take.get().isFinishing());
    }
}
