package cn.fenvonix.westore.zxing.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.common.database.ScanHistoryDao;
import cn.fenvonix.westore.common.database.WestoreDbHelper;
import cn.fenvonix.westore.SignedInShopTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The scan history, opened from the scanner, shows the user's own scans newest first; a goods scanned again is listed
 * once, at the top, and a scan of an earlier day shows its month and day.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanHistoryListActivityTest extends SignedInShopTest {

    @Test
    public void showsTheUsersScansNewestFirstEachGoodsOnce() throws Exception {
        signIn();
        WestoreDbHelper.instance = null;   // the database of this test's application, not an earlier one's
        ScanHistoryDao.instance = null;
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        ScanHistoryDao history = ScanHistoryDao.getInstance(scanner);
        history.insert(USER_ID + "", 1L, "扫到的牛奶", "6901234567890", "", "2026-03-10 09:30:00");
        history.insert(USER_ID + "", 2L, "扫到的面包", "6901234567891", "", "2026-03-10 09:31:00");
        history.insert("2002", 3L, "别人扫的茶", "6901234567892", "", "2026-03-10 09:32:00");
        history.insert(USER_ID + "", 1L, "扫到的牛奶", "6901234567890", "", "2026-03-10 09:33:00");

        scanner.startActivity(new Intent(scanner, ScanHistoryListActivity.class));
        Activity list = follow(scanner);
        final View root = list.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("扫到的面包"), 5000));
        List<String> texts = visibleTexts(root);
        assertTrue(texts.indexOf("扫到的牛奶") >= 0 && texts.indexOf("扫到的牛奶") < texts.indexOf("扫到的面包"));
        assertEquals(texts.indexOf("扫到的牛奶"), texts.lastIndexOf("扫到的牛奶"));
        assertFalse(texts.contains("别人扫的茶"));
        assertTrue("a scan of an earlier day shows its month and day", texts.contains("3月10日 09:33"));
    }
}
