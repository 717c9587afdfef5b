/*
 * Checks the stamp activity list against the shared test server: after signing in, the list is
 * started from a bare Activity, polled until the activity's title and mall label show, and its
 * first row is tapped. The intent that tap starts must name PrintDetailActivity and carry actId 61
 * and the title as extras.
 */
package cn.fenvonix.westore.ui.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stamp activities from the server; one tapped opens its detail for that activity. */
@RunWith(RobolectricTestRunner.class)
public class PrintingActivityTest extends SignedInShopTest {

    @Test
    public void listsTheStampActivitiesAndOpensOne() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PrintingActivity.start(from);
        Activity list = follow(from);
        View root = list.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("集印花换好礼"), 10000));
        assertTrue(visibleTexts(root).contains("活动门店：示例广场"));

        RecyclerView acts = list.findViewById(R.id.recycler_view);
        // The first laid-out row is the one for activity 61, whose id the started intent must
        // carry.
        acts.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(PrintDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("61", detail.getStringExtra("actId"));
        assertEquals("集印花换好礼", detail.getStringExtra("title"));
    }
}
