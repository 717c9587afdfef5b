package cn.fenvonix.westore.daojia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.home.sendhome.SendHomeActivity;
import cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The delivery cart panel of the delivery page (SendHomeActivity, a THDaojiaFrameActivity): back on the page it
 * loads the member's cart of the page's store, counts and prices what is checked, settles it or deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class THDaojiaFrameFragmentTest extends SignedInShopTest {

    private ActivityController<SendHomeActivity> page;

    /** The delivery page of store S001, as the member chose it before, left and come back to. */
    private SendHomeActivity openAndComeBack() throws Exception {
        UserPreference user = signIn();
        user.saveString("user_select_merchant_code", "S001");
        user.saveString("user_select_merchant_id", "S001");
        user.saveString("user_select_merchant", "测试门店");
        user.saveString("user_select_address", "示例路1号");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SendHomeActivity.start(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        page = Robolectric.buildActivity(SendHomeActivity.class, intent).setup();
        page.pause().stop().restart().start().resume();
        return page.get();
    }

    @Test
    public void showsTheStoresCartAndSettlesWhatIsChecked() throws Exception {
        SendHomeActivity home = openAndComeBack();
        View root = home.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("有机鲜橙"), 10000));
        // The loaded goods come checked: 2 oranges at 12.50 and one box of eggs at 15.80.
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).containsAll(Arrays.asList("合计：¥40.80", "3")));
        assertEquals(3, home.daojiaFrameFragment.cartAdapter.getItemCount());

        home.findViewById(R.id.cb_daojia_select_all).performClick();
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).containsAll(Arrays.asList("合计：¥0.00", "0")));
        assertFalse(home.findViewById(R.id.btn_daojia_checkout).isEnabled());

        home.findViewById(R.id.cb_daojia_select_all).performClick();
        // One row unchecked: the oranges leave the total, the select-all box clears.
        RecyclerView rows = (RecyclerView) home.findViewById(R.id.rv_daojia_cart);
        idle(200);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rb_check).performClick();
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).containsAll(Arrays.asList("合计：¥15.80", "1")));
        assertFalse(((CompoundButton) home.findViewById(R.id.cb_daojia_select_all)).isChecked());

        home.findViewById(R.id.btn_daojia_checkout).performClick();
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderCheckActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("S001", order.getStringExtra(OrderCheckActivity.EXTRA_HT_STORE_CODE));
        assertEquals(2, order.getIntExtra(OrderCheckActivity.EXTRA_FROM_TYPE, 0));
        assertEquals(1, ((java.util.Vector<?>) order.getSerializableExtra(OrderCheckActivity.EXTRA_DATA)).size());
        page.pause().stop().destroy();
    }

    @Test
    public void theBarOpensThePanelAndBackClosesItWithoutLeaving() throws Exception {
        SendHomeActivity home = openAndComeBack();
        home.findViewById(R.id.ll_daojia_cart_bar).performClick();
        assertTrue(home.daojiaFrameFragment.isOpen());
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(home.daojiaFrameFragment.isOpen());
        assertFalse(home.isFinishing());
        page.pause().stop().destroy();
    }

    @Test
    public void deletingTheCheckedGoodsRemovesThemFromTheServersCart() throws Exception {
        SendHomeActivity home = openAndComeBack();
        View root = home.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("有机鲜橙"), 10000));
        home.findViewById(R.id.cb_daojia_select_all).performClick();
        home.findViewById(R.id.tv_daojia_cart_delete).performClick();
        assertEquals("nothing checked, nothing asked", home.getString(R.string.daojia_cart_none_checked), toastText());
        assertEquals(null, home.daojiaFrameFragment.dialog);

        home.findViewById(R.id.cb_daojia_select_all).performClick();
        home.findViewById(R.id.tv_daojia_cart_delete).performClick();
        home.daojiaFrameFragment.dialog.okButton.performClick();
        assertTrue(waitFor(() -> !server.table("carts").toString().contains("8851_S8851-1"), 10000));
        assertFalse(server.table("carts").toString().contains("8852_S8852-1"));
        assertTrue(server.table("carts").toString().contains("8811_SK1"));   // another store's cart stays
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains(home.getString(R.string.trolley_none_goods)), 10000));
        page.pause().stop().destroy();
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.toast_msg)).getText().toString();
    }
}
