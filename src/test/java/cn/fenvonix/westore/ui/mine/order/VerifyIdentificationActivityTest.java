/*
 * Builds a buy-now list of one cross-border goods, starts the order check from a bare activity and
 * checks that the identity row is shown. The first test opens the identity screen from that row
 * and submits a number the screen rejects, then a valid one. It checks the server's
 * member_identities table, then returns the result to the order check and waits for the masked
 * number. The second test only checks that the overseas source ht also shows the row.
 */
package cn.fenvonix.westore.ui.mine.order;

import static cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckRFIDActivityTest.parcelled;
import static cn.fenvonix.westore.ui.mine.order.trolley.CheckoutFlowTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckActivity;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The identity screen, opened from the order check of cross-border goods (bought now from their page) by the
 * identity row: a wrong number shows the code's message; a right one is saved on the server and shown, masked,
 * back on the order check.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyIdentificationActivityTest extends SignedInShopTest {

    /**
     * Reads the message view of the app's custom toast layout.
     */
    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    @Test
    public void savesTheBuyersIdentityForTheCrossBorderOrder() throws Exception {
        // Signing in first makes the identity save under member 1001, which the table check later
        // expects.
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Vector<TrolleyGoodsEntity> goods = new Vector<>();
        TrolleyGoodsEntity wool = new TrolleyGoodsEntity();
        wool.setGoods_id(7201);
        wool.setSelected_sku_code("HW7201");
        wool.setQuantity(1);
        wool.setGoods_name("澳洲羊毛被");
        // The hwht source makes the order check treat these goods as cross-border and show the
        // identity row.
        wool.setSource("hwht");
        goods.add(wool);
        OrderCheckActivity.start(from, goods, 0);
        final OrderCheckActivity check = (OrderCheckActivity) follow(from);
        final View idRow = check.findViewById(R.id.rlt_id);
        assertEquals("cross-border goods need the buyer's identity", View.VISIBLE, idRow.getVisibility());
        // The address fetch is awaited before the click, so the check's own requests do not
        // interleave with the identity screen.
        assertTrue(settle(() -> server.calls().contains("/member/fetch/address"), 10000));
        // A condition that is never true makes settle simply run the looper for half a second,
        // letting any answers still queued land.
        settle(() -> false, 500);

        idRow.performClick();
        Intent asked = shadowOf(check).getNextStartedActivity();
        final VerifyIdentificationActivity verify =
                Robolectric.buildActivity(VerifyIdentificationActivity.class, parcelled(asked)).setup().get();
        assertEquals("no photos for this order", View.GONE, verify.findViewById(R.id.linearPhone).getVisibility());
        verify.nameEdit.setText("张小明");
        // This number differs from the accepted one only in its last character; it is rejected
        // before any save, and the screen stays open.
        verify.idEdit.setText("110105194912310021");
        verify.submitButton.performClick();
        assertEquals("身份证号格式不正确", lastToast());
        assertFalse(verify.isFinishing());

        verify.idEdit.setText("11010519491231002X");
        verify.submitButton.performClick();
        // Once the accepted number is saved the screen finishes with RESULT_OK. The table is then
        // matched as text on the saved fields in that order.
        assertTrue(settle(verify::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertTrue(server.table("member_identities").toString(), server.table("member_identities").toString()
                .contains("\"member_id\":1001,\"full_name\":\"张小明\",\"idno\":\"11010519491231002X\""));

        // The identity screen's result goes back to the check under the same request intent, as if
        // the screen had returned.
        shadowOf(check).receiveResult(asked, Activity.RESULT_OK, parcelled(shadowOf(verify).getResultIntent()));
        final TextView cardText = check.findViewById(R.id.tv_card_id);
        // The first six and last four characters are kept and the eight between become asterisks,
        // 18 characters in all.
        assertTrue(settle(() -> "110105********002X".equals(cardText.getText().toString()), 10000));
        check.finish();
    }

    /** Goods of an overseas shop (source ht) are cross-border too: the order check asks for the buyer's identity. */
    @Test
    public void overseasShopGoodsAskForTheBuyersIdentity() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TrolleyGoodsEntity wool = new TrolleyGoodsEntity();
        wool.setGoods_id(7201);
        wool.setSelected_sku_code("HW7201");
        wool.setQuantity(1);
        wool.setSource("ht");
        Vector<TrolleyGoodsEntity> goods = new Vector<>();
        goods.add(wool);
        OrderCheckActivity.start(from, goods, 0);
        OrderCheckActivity check = (OrderCheckActivity) follow(from);
        assertEquals(View.VISIBLE, check.findViewById(R.id.rlt_id).getVisibility());
        check.finish();
    }
}
