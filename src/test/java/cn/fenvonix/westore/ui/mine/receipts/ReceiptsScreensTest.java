package cn.fenvonix.westore.ui.mine.receipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.mine.receipts.fragment.OpenReceiptsDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Electronic receipts, opened from the mine tab: the service is turned on in its dialog, then the member's
 * receipts are listed by type, and one opens in its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptsScreensTest extends SignedInShopTest {

    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void opensTheServiceAndListsReceiptsByType() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ElectronicReceiptsActivity.start(from);
        ElectronicReceiptsActivity receipts = (ElectronicReceiptsActivity) follow(from);
        assertTrue(waitFor(() -> receipts.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OpenReceiptsDialog), 10000));
        OpenReceiptsDialog open = (OpenReceiptsDialog) receipts.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OpenReceiptsDialog).findFirst().get();
        open.getView().findViewById(R.id.open_btn).performClick();

        assertTrue(waitFor(() -> texts(receipts).contains("测试门店"), 10000));
        assertTrue(texts(receipts).containsAll(List.of("ET2026112001", "鲜榨橙汁", "共2件商品")));
        assertEquals(2, receipts.receiptsList.size());
        assertEquals("示例广场超市", receipts.receiptsList.get(1).getStore_name());
        assertTrue(server.table("receipt_settings").toString().contains("\"status\":1"));

        receipts.findViewById(R.id.type_market).performClick();
        assertTrue(waitFor(() -> texts(receipts).contains("示例广场超市"), 10000));
        assertFalse(texts(receipts).contains("测试门店"));
        assertEquals(1, receipts.receiptsList.size());
    }
}
