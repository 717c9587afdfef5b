/*
 * Runs a receipt upload from capture to result. A camera component is registered for
 * ACTION_IMAGE_CAPTURE so the capture intent resolves, a real JPEG is written where the intent
 * asks, and an OK result is fed back. The select and upload screens are then followed in turn. The
 * commit must start ResultActivity once the server has stored a ticket whose photo_url points at a
 * file the server serves.
 */
package cn.fenvonix.westore.ui.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.receipt.commit.ResultActivity;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A receipt photographed for a mall: the camera's photo is shown, then uploaded as a multipart file (the server
 * keeps it) and its address sent as the member's ticket; the result screen follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")   // a sandbox of its own, where retrofit starts anew
public class ReceiptUploadTest extends SignedInShopTest {

    @Before
    public void retrofitOnTheMainThread() throws Exception {
        // retrofitAsOnDevice runs before each test, inside this class's own sandbox set by the
        // @Config.
        retrofitAsOnDevice();
    }

    @Test
    public void photoOfTheCameraIsUploadedAndSentAsTheTicket() throws Exception {
        signIn();
        // a camera app answers the capture intent
        ComponentName camera = new ComponentName("camera", "camera.Capture");
        // Registering a component and a filter with the default category lets the package manager
        // resolve the capture intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capturing);
        Activity receipt = Robolectric.buildActivity(Activity.class).setup().get();
        TakePhotoActivity.start(receipt, "示例广场", "1001");   // as ReceiptActivity's capture button does
        Activity take = follow(receipt);
        Intent capture = shadowOf(take).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The photo path comes from EXTRA_OUTPUT, so the file is written exactly where the capture
        // screen will read it.
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A 40 by 60 RGB image, all black by default, is enough for a decodable JPEG.
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // RESULT_OK with no data is what a camera returns after writing to EXTRA_OUTPUT.
        shadowOf(take).receiveResult(capture, Activity.RESULT_OK, null);

        Activity select = follow(take);
        select.findViewById(R.id.bt_use_photo).performClick();
        Activity upload = follow(select);
        assertTrue(visibleTexts(upload.getWindow().getDecorView()).contains("示例广场"));
        upload.findViewById(R.id.bt_commit).performClick();

        // peek leaves the intent queued, so getNextStartedActivity can take it next.
        assertTrue(waitFor(() -> shadowOf(upload).peekNextStartedActivity() != null, 10000));
        Intent result = shadowOf(upload).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The last ticket row is the one this upload added.
        JsonObject ticket = server.table("tickets").get(server.table("tickets").size() - 1).getAsJsonObject();
        // member_id must be the signed-in member's id, which happens to share the value 1001 with
        // the mall.
        assertEquals("1001", ticket.get("member_id").getAsString());
        assertEquals("1001", ticket.get("mall_id").getAsString());
        String link = ticket.get("photo_url").getAsString();
        // The link must lie under the server's uploads path, and reading it must return bytes, so
        // the multipart file was really stored.
        assertTrue(link, link.startsWith(server.host() + "/uploads/"));
        try (InputStream kept = new URL(link).openStream()) {
            assertTrue(kept.readAllBytes().length > 0);
        }
    }
}
