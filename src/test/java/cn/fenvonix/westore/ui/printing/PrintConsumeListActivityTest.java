package cn.fenvonix.westore.ui.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.printing.record.QRCodeDialogFragment;
import cn.fenvonix.westore.ui.printing.record.RecordListActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A stamp activity's stamps collected, and a gift exchanged for stamps shown by its QR code, as the print detail opens them. */
@RunWith(RobolectricTestRunner.class)
public class PrintConsumeListActivityTest extends SignedInShopTest {

    @Test
    public void listsTheStampsCollectedInTheActivity() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PrintConsumeListActivity.start(from, "61");
        Activity list = follow(from);
        View root = list.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("2026-11-12"), 10000));
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("印花明细", "示例广场", "消费", "2", "签到", "1", "2026-11-10")));
        assertEquals(View.GONE, list.findViewById(R.id.rl_progress).getVisibility());
        list.finish();
    }

    @Test
    public void aGiftsRecordShowsItsQrCode() throws Exception {
        signIn();
        JsonObject exchange = new JsonObject();
        exchange.addProperty("check_id", 71);
        exchange.addProperty("act_id", 61);
        exchange.addProperty("gift_id", "612");
        exchange.addProperty("title", "不锈钢保温杯");
        exchange.addProperty("type", "2");
        exchange.addProperty("need_printing", "3");
        exchange.addProperty("moreover", "5");
        exchange.addProperty("pic", "");
        exchange.addProperty("mall_name", "示例广场");
        exchange.addProperty("verify_at", "2026-12-01 10:00:00");
        server.table("printing_exchanges").add(exchange);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RecordListActivity.start(from, "61");
        FragmentActivity records = (FragmentActivity) follow(from);
        View root = records.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("不锈钢保温杯"), 10000));
        assertTrue(visibleTexts(root).contains("兑换门店：示例广场"));

        View title = find(root, "不锈钢保温杯");
        while (!(title.getParent() instanceof RecyclerView)) {
            title = (View) title.getParent();
        }
        title.performClick();
        idle(100);
        QRCodeDialogFragment qr = (QRCodeDialogFragment) records.getSupportFragmentManager().findFragmentByTag("QRCodeDialogFragment");
        assertNotNull(qr);
        assertEquals("兑换消耗了3枚印花 + 5元", ((TextView) qr.getDialog().findViewById(R.id.tv_total_consumer)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) qr.getDialog().findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap());
        qr.getDialog().findViewById(R.id.ib_close).performClick();
        idle(100);
        assertEquals(null, records.getSupportFragmentManager().findFragmentByTag("QRCodeDialogFragment"));
        records.finish();
    }
}
