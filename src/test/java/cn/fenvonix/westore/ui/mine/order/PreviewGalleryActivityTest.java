/*
 * Starts the gallery preview the way the comment form does, with two picture paths and the second
 * one shown. It deletes the shown picture and checks the pager, the counter and the paths handed
 * back on back press.
 */
package cn.fenvonix.westore.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.ui.mine.order.comment.write.PreviewGalleryActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The comment's picked pictures open in the preview as the comment form opens them; one is deleted there. */
@RunWith(RobolectricTestRunner.class)
public class PreviewGalleryActivityTest extends ShopServerTest {

    @Test
    public void deletesTheShownPictureAndReportsIt() throws Exception {
        Activity write = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        // Index 1 selects the second path, b.jpg, so the pager must open at item 1.
        PreviewGalleryActivity.start(write, paths, 1);
        PreviewGalleryActivity preview = (PreviewGalleryActivity) follow(write);
        assertEquals(2, preview.viewPager.getAdapter().getCount());
        assertEquals(1, preview.viewPager.getCurrentItem());

        // delete is called directly with null rather than through a click.
        preview.delete(null);
        assertEquals(1, preview.viewPager.getAdapter().getCount());
        // With b.jpg removed, one page remains and the counter reads position over total, 1/1.
        assertEquals("1/1", preview.selectedCountView.getText().toString());
        preview.onBackPressed();
        Intent result = shadowOf(preview).getResultIntent();
        // The back press sets the result: DELETED_KEY lists only the removed path, not the one
        // still kept.
        assertEquals(Arrays.asList("/sdcard/b.jpg"), result.getStringArrayListExtra(PreviewGalleryActivity.DELETED_KEY));
    }
}
