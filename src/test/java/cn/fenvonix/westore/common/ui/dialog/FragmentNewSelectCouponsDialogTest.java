/*
 * Drives the casher coupon dialog through the real submit page against the test server. Three
 * coupons are seeded into the server's casher_coupons table, a cart is parsed and passed to the
 * submit page, and the dialog opens from a click on the submit area once the page shows three
 * usable coupons. Rows are found by scrolling them into view. Greyness is read from the title's
 * current text colour, compared with the colordadada resource. The server's call count shows that
 * a click on a grey row sends nothing.
 */
package cn.fenvonix.westore.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;
import cn.fenvonix.westore.ui.home.casher.order.ACasherSubmitOrder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The casher order's coupons, opened as the order's submit opens them: checking one asks the server which others it
 * can't be combined with (coupon_exclusions of the core seed: 6101 and 6102 exclude each other); those turn grey and
 * can't be checked, the others stay usable; unchecking it makes them usable again.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentNewSelectCouponsDialogTest extends SignedInShopTest {

    /**
     * Adds one coupon for member 1001 at mall 1001; only the id and amount vary, and the code and
     * title are built from the id, so coupon("6101", "10") gets code C6101.
     */
    private static void coupon(String cpId, String amount) {
        server.table("casher_coupons").add(new Gson().fromJson("{\"member_id\":1001,\"mall_id\":\"1001\",\"cp_id\":\"" + cpId
                + "\",\"cp_code\":\"C" + cpId + "\",\"cp_title\":\"券" + cpId + "\",\"cp_type\":\"cash\",\"amount\":\"" + amount
                + "\",\"amount_detail\":\"满100元可用\",\"cp_use_start_time\":\"2026.11.01 00:00:00\","
                + "\"cp_use_end_time\":\"2026.12.31 23:59:59\",\"cp_malls_limit\":\"示例广场可用\"}", JsonObject.class));
    }

    /** The row of the coupon, brought into the dialog's narrow window. */
    private static View row(RecyclerView list, int position) {
        // The dialog's window is narrow, so a row outside it may have no view holder until
        // scrolled to, and the holder lookup would then return null.
        list.scrollToPosition(position);
        idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean grey(RecyclerView list, int position) {
        // Grey means the title's colour equals this resource colour exactly; any other colour
        // counts as usable.
        int gray = list.getResources().getColor(R.color.colordadada);
        return ((TextView) row(list, position).findViewById(R.id.tvTitle)).getCurrentTextColor() == gray;
    }

    @Test
    public void aCheckedCouponGreysTheCouponsItExcludes() throws Exception {
        signIn();
        coupon("6101", "10");
        coupon("6102", "30");
        coupon("6103", "5");
        // The cart is for mall 1001, the same mall the seeded coupons carry.
        CasherCartGoodsEntity cart = new Gson().fromJson("{\"mallid\":\"1001\",\"total_sale_price\":336.5,\"total_unit_price\":340,"
                + "\"total_sale_discount\":3.5,\"goods\":[{\"product_name\":\"鲜榨橙汁\",\"barcode\":\"6901001\",\"num\":2,"
                + "\"sale_price\":168.25,\"market_price\":170,\"subtotal\":336.5}]}", CasherCartGoodsEntity.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ACasherSubmitOrder.start(from, cart);
        // The submit page is the activity that start() launched from the bare host.
        ACasherSubmitOrder submit = (ACasherSubmitOrder) follow(from);
        View root = submit.getWindow().getDecorView();
        // The page gets its coupons from the server, so the test waits up to five seconds for
        // "3张可用" before opening the dialog.
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("3张可用"), 5000));

        submit.findViewById(R.id.ll_casher_submit).performClick();   // coupons to choose: the dialog opens
        idle(100);
        FragmentNewSelectCouponsDialog dialog = (FragmentNewSelectCouponsDialog) submit
                .getSupportFragmentManager().findFragmentByTag("cs");
        RecyclerView list = dialog.getView().findViewById(R.id.rcv);
        assertEquals("the order's coupons are listed", 3, list.getAdapter().getItemCount());
        // Before any check, 6102 at position 1 is usable, so any grey seen later comes from
        // checking 6101.
        assertFalse(grey(list, 1));

        row(list, 0).performClick();   // 6101 checked
        // Which coupons are excluded comes back from the server, so the grey is awaited rather
        // than asserted at once.
        assertTrue("6102 greyed", waitFor(() -> grey(list, 1), 5000));
        assertFalse("6103 combines with 6101", grey(list, 2));
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cbCheck)).isChecked());
        // The call count is saved so the next click can be shown to send no request.
        int sent = server.calls().size();
        row(list, 1).performClick();   // a grey coupon can't be checked: nothing is sent
        idle(200);
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.cbCheck)).isChecked());
        assertEquals(sent, server.calls().size());

        // A second click on the checked row unchecks it, which must lift the exclusion on 6102.
        row(list, 0).performClick();   // 6101 unchecked: 6102 is usable again
        assertTrue("6102 usable again", waitFor(() -> !grey(list, 1), 5000));
        row(list, 1).performClick();
        // 6102 can now really be checked, not just shown in its normal colour.
        assertTrue(waitFor(() -> ((CheckBox) row(list, 1).findViewById(R.id.cbCheck)).isChecked(), 5000));
        dialog.dismiss();
        idle(100);
    }
}
