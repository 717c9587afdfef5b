package cn.fenvonix.westore.ui.home.park.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The parking records: the parking home's record entry opens the record list (ListActivity) with the member's
 * paid parkings from the server, a record picked opens its detail; the older record screen (RecordListActivity,
 * declared but opened by no caller) lists the same records.
 */
@RunWith(RobolectricTestRunner.class)
public class ListActivityTest extends SignedInShopTest {

    @Test
    public void listsTheMembersRecordsAndOpensOne() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RecordListActivity.start(from);
        final ListActivity list = (ListActivity) follow(from);
        assertTrue("records listed", waitFor(() -> visibleTexts(list.getWindow().getDecorView()).contains("车牌：沪A12345"), 15000));
        assertTrue(visibleTexts(list.getWindow().getDecorView()).contains("停车场：示例广场停车场"));

        RecyclerView rows = list.findViewById(R.id.recycler_view);
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        final RecordDetailActivity record = Robolectric.buildActivity(RecordDetailActivity.class, detail).setup().get();
        assertTrue("the record", waitFor(() -> visibleTexts(record.getWindow().getDecorView()).contains("订单编号：900000"), 15000));
    }

    @Test
    public void theOlderRecordScreenListsTheSameRecords() throws Exception {
        signIn();
        final RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        assertTrue("records listed", waitFor(() -> visibleTexts(list.getWindow().getDecorView()).contains("车牌：沪A12345"), 15000));
        assertEquals(1, list.mDataList.size());
    }
}
