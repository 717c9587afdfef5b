/*
 * Two tests of the cart's quantity dialog, each opened with goods parsed from JSON and found by
 * class-name tag. The first test signs in and types a number over the maximum, expecting the field
 * to be clamped at once. It then confirms and checks both the callback's goods and the server's
 * carts table, which is polled because the update reaches the server later. The second test uses
 * goods whose maximum is zero and checks that the plus button still adds one.
 */
package cn.fenvonix.westore.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cart's quantity dialog holds a typed number to the purchase limit and sends the confirmed one to the cart. */
@RunWith(RobolectricTestRunner.class)
public class FragmentNumberDialogTest extends SignedInShopTest {

    @Test
    public void typedQuantityIsHeldToTheLimitAndConfirmedToTheCart() throws Exception {
        signIn();   // the cart is the member's
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // The goods start at quantity 2 with limits 1 to 3, and the selected sku S1 has stock 10,
        // so the limit is the maximum and not the stock.
        TrolleyGoodsEntity goods = new Gson().fromJson("{\"goods_id\":8801,\"quantity\":2,\"selected_sku_code\":\"S1\","
                + "\"limit_buy_min_number\":1,\"limit_buy_max_number\":3,\"sku\":[{\"sku_code\":\"S1\",\"sku_num\":10}]}",
                TrolleyGoodsEntity.class);
        final TrolleyGoodsEntity[] confirmed = {null};
        FragmentNumberDialog.showNumberDialog(host.getSupportFragmentManager(), goods, g -> confirmed[0] = g);
        idle(100);

        FragmentNumberDialog dialog = (FragmentNumberDialog) host.getSupportFragmentManager()
                .findFragmentByTag(FragmentNumberDialog.class.getName());
        EditText number = dialog.getView().findViewById(R.id.etNumber);
        assertEquals("2", number.getText().toString());
        // Typing 8, past the maximum of 3, is rewritten in the field itself: the text reads 3
        // right after setText, with no confirm needed.
        number.setText("8");
        assertEquals("3", number.getText().toString());

        dialog.getView().findViewById(R.id.btnOk).performClick();
        // The callback gets goods carrying the clamped quantity 3, not the typed 8.
        assertEquals(3, confirmed[0].getQuantity());
        assertTrue("the new quantity reaches the cart",
                waitFor(() -> server.table("carts").get(0).getAsJsonObject().get("quantity").getAsInt() == 3, 10000));
    }

    @Test
    public void plusStepsUpGoodsWithNoPurchaseLimit() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // A maximum of 0 is treated here as no limit: from quantity 2 the plus button must reach
        // 3, and the stock of 10 leaves room.
        TrolleyGoodsEntity goods = new Gson().fromJson("{\"goods_id\":8801,\"quantity\":2,\"selected_sku_code\":\"S1\","
                + "\"limit_buy_max_number\":0,\"sku\":[{\"sku_code\":\"S1\",\"sku_num\":10}]}", TrolleyGoodsEntity.class);
        // No sign-in and a callback that does nothing, because this test checks only the field and
        // not the cart.
        FragmentNumberDialog.showNumberDialog(host.getSupportFragmentManager(), goods, g -> { });
        idle(100);

        FragmentNumberDialog dialog = (FragmentNumberDialog) host.getSupportFragmentManager()
                .findFragmentByTag(FragmentNumberDialog.class.getName());
        dialog.getView().findViewById(R.id.ibAdd).performClick();
        assertEquals("3", ((EditText) dialog.getView().findViewById(R.id.etNumber)).getText().toString());
    }
}
