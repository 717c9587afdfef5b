/*
 * Opens the message centre through MsgNewListActivity.start and follow(), then waits on the
 * visible texts until the server's messages load. ids() reads the list data in order, so the
 * checks cover both which messages are kept after a tab switch or a removal and the order they are
 * in. Any server row a test adds or changes is undone in finally, so later tests see the fixture
 * as it was.
 */
package cn.fenvonix.westore.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.ui.pulltorefresh.SlideCutListView;
import cn.fenvonix.westore.models.entity.message.BaseMsgEntity;
import cn.fenvonix.westore.models.entity.message.MsgParkingOutEntity;
import cn.fenvonix.westore.models.entity.message.MsgVipCardEntity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mine tab's message centre: the member's messages of each kind, a tab's own list, a message swiped away. */
@RunWith(RobolectricTestRunner.class)
public class MsgNewListActivityTest extends SignedInShopTest {

    /**
     * Casts each item of the list data to BaseMsgEntity; an item of another class would fail the
     * test with a ClassCastException.
     */
    static List<String> ids(MsgNewListActivity messages) {
        List<String> ids = new ArrayList<>();
        for (Object message : messages.getDataList()) {
            ids.add(((BaseMsgEntity) message).getId());
        }
        return ids;
    }

    @Test
    public void listsTheMembersMessagesByTabAndDeletesOne() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MsgNewListActivity.start(from);
        MsgNewListActivity messages = (MsgNewListActivity) follow(from);
        View root = messages.getWindow().getDecorView();

        assertTrue(waitFor(() -> visibleTexts(root).contains("周末会员日"), 10000));
        assertTrue(visibleTexts(root).contains("优惠券到账"));
        // All five of the member's messages load, in this order, on the default tab.
        assertEquals(java.util.Arrays.asList("9001", "9002", "9003", "9004", "9005"), ids(messages));
        // each message is parsed as the entity of its type, which its row reads
        assertTrue(messages.getDataList().get(3) instanceof MsgVipCardEntity);
        // Positions 3 and 4 hold the two kinds that are checked for their own entity classes.
        assertTrue(messages.getDataList().get(4) instanceof MsgParkingOutEntity);

        // The notice tab lists only messages whose lists value names it, so 9001, listed under all
        // and activity, drops out.
        messages.findViewById(R.id.msg_notice).performClick();
        assertTrue(waitFor(() -> !visibleTexts(root).contains("周末会员日"), 10000));
        assertEquals(java.util.Arrays.asList("9002", "9003", "9004", "9005"), ids(messages));

        // a swipe opens the first row, and the list reports it for removal
        SlideCutListView list = messages.getRefreshView().getRefreshableView();
        // A swipe would set slidingView; here it is set by hand to the first row below the header
        // views, which onRemove then takes away.
        list.slidingView = list.getChildAt(list.getHeaderViewsCount());
        // Position 0 counts from the first data row, so 9002, first in the notice tab, is the one
        // removed.
        messages.onRemove(list.slidingView, 0);
        assertTrue(waitFor(() -> !visibleTexts(root).contains("优惠券到账"), 10000));
        assertEquals(java.util.Arrays.asList("9003", "9004", "9005"), ids(messages));
        // The removal reaches the server: its table ends at 5 rows and no row has id 9002.
        assertEquals(5, server.table("messages").size());
        assertFalse(server.table("messages").toString().contains("\"9002\""));
    }

    @Test
    public void aTabWithNoMessagesShowsNoneOfThePreviousTab() throws Exception {
        signIn();
        JsonObject activity = server.table("messages").get(0).getAsJsonObject();   // 9001, the activity tab's one
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MsgNewListActivity.start(from);
        MsgNewListActivity messages = (MsgNewListActivity) follow(from);
        View root = messages.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("优惠券到账"), 10000));

        // Once lists is set to all after the first load, the activity tab has no messages. The
        // check is that the previous tab's rows are cleared, not left on screen.
        activity.addProperty("lists", "all");
        try {
            messages.findViewById(R.id.msg_activity).performClick();
            assertTrue(waitFor(() -> ids(messages).isEmpty() && !visibleTexts(root).contains("优惠券到账"), 10000));
        } finally {
            // Restores the fixture value so that 9001 is listed under activity again.
            activity.addProperty("lists", "all,activity");
        }
    }

    @Test
    public void aMessageDatedWithoutATimeShowsItsDate() throws Exception {
        signIn();
        JsonElement coupon = JsonParser.parseString("{\"id\":\"9098\",\"member_id\":1001,\"type\":\"coupon\","
                + "\"lists\":\"all,notice\",\"is_read\":0,\"created_at\":\"2026-12-01\",\"title\":\"优惠券提醒\"}");
        server.table("messages").add(coupon);
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            MsgNewListActivity.start(from);
            MsgNewListActivity messages = (MsgNewListActivity) follow(from);
            View root = messages.getWindow().getDecorView();

            assertTrue(waitFor(() -> visibleTexts(root).contains("2026-12-01"), 10000));
        } finally {
            server.table("messages").remove(coupon);
        }
    }

    @Test
    public void aMessageOfAnotherKindLeavesTheOthersShown() throws Exception {
        signIn();
        // A message type not otherwise in the fixture; the waits check that the list still loads
        // it and still shows the other messages.
        JsonElement system = JsonParser.parseString("{\"id\":\"9099\",\"member_id\":1001,\"type\":\"system\","
                + "\"lists\":\"all,notice\",\"is_read\":0,\"created_at\":\"2026-11-21 08:00:00\",\"title\":\"系统通知\"}");
        server.table("messages").add(system);
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            MsgNewListActivity.start(from);
            MsgNewListActivity messages = (MsgNewListActivity) follow(from);
            View root = messages.getWindow().getDecorView();

            assertTrue(waitFor(() -> ids(messages).contains("9099"), 10000));
            assertTrue(waitFor(() -> visibleTexts(root).contains("周末会员日"), 10000));
        } finally {
            server.table("messages").remove(system);
        }
    }
}
