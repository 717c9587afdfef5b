/*
 * Drives one comment from writing to display. It signs in, opens the comment screen for sub-order
 * SO9003-1 and follows it to the order's goods. From there it opens the write screen and hands it
 * two generated JPEG files as a multi-select picker result, then rates, types and submits. Last it
 * opens the comment list for 8811 and checks the new text, the 有图(1) tab, today's date and the
 * number of picture views across the bound rows.
 */
package cn.fenvonix.westore.ui.mine.order.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.comment.list.CommentListActivity;
import cn.fenvonix.westore.ui.mine.order.OrderScreens;
import cn.fenvonix.westore.ui.mine.order.comment.order.OrderCommentActivity;
import cn.fenvonix.westore.ui.mine.order.comment.write.WriteCommentActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A comment written on an order's goods with two pictures: the goods' comment list counts it under 有图, shows its
 * pictures and its date as it shows the seed's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")   // a sandbox of its own, where retrofit starts anew
public class WrittenCommentPicturesTest extends SignedInShopTest {

    /**
     * JUnit runs this before each test method, so the inherited retrofitAsOnDevice setting is in
     * place before signIn makes any request.
     */
    @Before
    public void retrofitOnTheMainThread() throws Exception {
        retrofitAsOnDevice();
    }

    @Test
    public void theCommentsPicturesAndDateShowInTheGoodsComments() throws Exception {
        signIn();
        // A bare Activity, built and set up only to launch from; follow then returns the screen
        // its start intent opened.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        OrderCommentActivity.start(list, "SO9003-1");
        Activity goods = follow(list);
        View root = goods.getWindow().getDecorView();
        // Waits up to 10000 ms for the goods name, so the goods have loaded before findViewById
        // looks for bt_action, which returns the first such id in the tree.
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("北欧护眼台灯"), 10000));
        root.findViewById(R.id.bt_action).performClick();
        WriteCommentActivity write = (WriteCommentActivity) follow(goods);

        // two pictures chosen in the picker the add slot opens
        write.mRecyclerView.getChildAt(0).performClick();
        // The click on the first slot started the picker; getNextStartedActivity takes that intent
        // so the result below can be delivered against it.
        Intent pick = shadowOf(write).getNextStartedActivity();
        ClipData chosen = null;
        // Each name becomes a real 40×60 JPEG in the cache dir, so its file Uri opens. The first
        // item creates the ClipData with the image/jpeg type, and the second is appended, giving
        // one result with two items.
        for (String name : new String[]{"one.jpg", "two.jpg"}) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(photo));
            if (chosen == null) {
                chosen = new ClipData("pictures", new String[]{"image/jpeg"}, item);
            } else {
                chosen.addItem(item);
            }
        }
        Intent picked = new Intent();
        picked.setClipData(chosen);
        // receiveResult delivers the ClipData as RESULT_OK for the picker request; one image path
        // per item gives the size 2 checked next.
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(2, write.imagePaths.size());

        write.ratingBar.setCount(4);
        write.commentEditText.setText("台灯很亮");
        write.submitButton.performClick();
        // The write screen finishing is the only sign here that the submit round trip ended; 15000
        // ms allows for the picture upload.
        assertTrue(OrderScreens.waitFor(write::isFinishing, 15000));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommentListActivity.start(from, "8811");
        Activity comments = follow(from);
        View shown = comments.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(shown).contains("台灯很亮"), 10000));
        // The message argument prints every visible text when the tab label is not 有图(1).
        assertTrue(visibleTexts(shown).toString(), visibleTexts(shown).contains("有图(1)"));
        // Today's date in the default time zone, in the same yyyy-MM-dd form the list shows.
        assertTrue(visibleTexts(shown).contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        RecyclerView rows = comments.findViewById(R.id.recycler_view);
        int pictures = 0;
        // Adds up the children of each bound row's flex_box, counting 0 for a row without one; 2
        // means the written comment's two pictures are the only ones among those rows.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(R.id.flex_box);
            pictures += row == null ? 0 : ((ViewGroup) row).getChildCount();
        }
        assertEquals(2, pictures);
    }
}
