/*
 * Drives the quick-buy cart of store S001 against the test server. Each test signs in, starts the
 * cart with the store's id and name, follows the started intent and waits until the first goods,
 * 澳洲羊毛被, shows. From there the tests check the total, the count, select-all and the scanner link,
 * then the quantity dialog's upper limit, the settling of a row swiped when the gesture is
 * cancelled, and the message for minus at the lowest quantity. Each test finishes the cart itself.
 */
package cn.fenvonix.westore.ui.home.quickworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.fenvonix.westore.TestSupport;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.home.quickworld.widget.PullToRefreshExpandableListView;
import cn.fenvonix.westore.ui.home.quickworld.widget.QuickFragmentNumberDialog;
import cn.fenvonix.westore.ui.home.quickworld.widget.SlideExpandableListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The quick-buy cart of a store shows the member's cart at that store, its total and count, from the server. */
@RunWith(RobolectricTestRunner.class)
public class QuickWorldActivityTest extends SignedInShopTest {

    @Test
    public void showsTheMembersCartAtTheStoreAndOpensTheScanner() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        QuickWorldActivity.start(from, "S001", "示例小店");
        Activity quick = follow(from);
        View root = quick.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("澳洲羊毛被"), 15000));
        assertTrue(visibleTexts(root).contains("示例小店"));
        assertTrue(visibleTexts(root).contains("示例海外小店"));
        // Totals the goods shown: one at 899 and two at 159 make 899 + 318 = 1217.00.
        assertTrue("899 + 2 x 159", visibleTexts(root).contains("¥1217.00"));
        // The count is of items, not rows: 1 + 2 = 3.
        assertTrue(visibleTexts(root).contains("去结算(3)"));
        assertFalse("the member's cart at the mall is not this store's", visibleTexts(root).contains("北欧护眼台灯"));
        // The select-all row is looked up under the bar's own container, because each store header
        // has a checkbox with the same id.
        View selectAll = quick.findViewById(R.id.trolley_check_re);   // the bar's select-all row, not a store's
        CheckBox all = selectAll.findViewById(R.id.trolley_check);
        boolean allTicked = all.isChecked();
        // A click on the row's surrounding layout toggles the box, whatever state it started in.
        selectAll.findViewById(R.id.trolley_check_lin).performClick();
        assertEquals(!allTicked, all.isChecked());

        quick.findViewById(R.id.vg_scan).performClick();
        Intent scan = shadowOf(quick).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner is opened for the same store id the cart was opened with.
        assertEquals("S001", scan.getStringExtra(CaptureActivity.EXTRA_MALL_ID));
        quick.finish();
    }

    @Test
    public void aGoodsQuantityOpensTheNumberDialogHeldToTheGoodsLimit() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        QuickWorldActivity.start(from, "S001", "示例小店");
        FragmentActivity quick = (FragmentActivity) follow(from);
        View root = quick.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("澳洲羊毛被"), 15000));

        root.findViewById(R.id.trolley_goods_num_edit).performClick();   // the first goods' quantity
        // The dialog fragment is committed asynchronously, so a short idle comes before looking it
        // up by its class-name tag.
        idle(100);
        QuickFragmentNumberDialog dialog = (QuickFragmentNumberDialog) quick.getSupportFragmentManager()
                .findFragmentByTag(QuickFragmentNumberDialog.class.getName());
        EditText number = dialog.getView().findViewById(R.id.etNumber);
        assertEquals("1", number.getText().toString());
        number.setText("8");
        // The dialog clamps typed text to the goods' buying limit: typing 8 leaves 5.
        assertEquals("the goods' limit", "5", number.getText().toString());
        quick.finish();
    }

    @Test
    public void aGoodsRowDraggedWhenTheGestureIsCancelledSettles() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        QuickWorldActivity.start(from, "S001", "示例小店");
        Activity quick = follow(from);
        View root = quick.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("澳洲羊毛被"), 15000));

        SlideExpandableListView list = (SlideExpandableListView) ((PullToRefreshExpandableListView) quick
                .findViewById(R.id.ptr_list)).getRefreshableView();
        // Child 0 is the store header, so child 1 is the first goods row.
        View row = list.getChildAt(1);   // the first goods, under its store
        int x = list.getWidth() / 2;
        int y = (row.getTop() + row.getBottom()) / 2;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x - 20, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x - 40, y, 0));
        // Two moves of 20 px to the left scroll the row 40 px, within the 60 px of its right-hand
        // button.
        assertEquals("dragged 40 px of the 60 px button", 40, row.getScrollX());
        // A cancel, as when a parent takes over the gesture, must settle the row like a release
        // instead of leaving it half open.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_CANCEL, x - 40, y, 0));   // a parent took the gesture
        idle(500);
        // Calling computeScroll stands in for the next frame, which moves the row to its settled
        // position.
        list.computeScroll();   // the next frame
        // 40 px is past a third of the 60 px button (20 px), so the row opens fully to
        // rightButtonWidth and is no longer sliding.
        assertEquals("past a third: open", list.rightButtonWidth, row.getScrollX());
        assertFalse(list.isSliding);
        quick.finish();
    }

    /** Minus on a goods of quantity 1 that has no minimum purchase says the quantity can go no lower. */
    @Test
    public void minusOnTheLastOneOfAGoodsWithNoMinimumSaysSo() throws Exception {
        signIn();
        // Sets the minimum purchase of goods 7201 to 0 in the server's table before the cart
        // loads, so minus falls to the plain lower-bound case.
        server.table("goods").forEach(goods -> {
            JsonObject one = goods.getAsJsonObject();
            if (one.get("goods_id").getAsLong() == 7201) {
                one.addProperty("limit_buy_min_number", 0);
            }
        });
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        QuickWorldActivity.start(from, "S001", "示例小店");
        Activity quick = follow(from);
        View root = quick.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("澳洲羊毛被"), 15000));

        root.findViewById(R.id.trolley_goods_num_de).performClick();   // the first goods, one of it
        // Minus at quantity 1 sends no request and only shows the minimum-quantity toast.
        assertEquals(quick.getString(R.string.trolley_min_num), TestSupport.toastText());
        quick.finish();
    }
}
