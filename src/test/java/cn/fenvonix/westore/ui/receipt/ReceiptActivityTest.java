/*
 * Tests the receipt screen reached through UrlRouter from a ticket link, with the home mall id and
 * name stored in UserPreference before routing. The records test follows the title action to
 * ListActivity, waits for the member's two receipts from the server and cancels the one under
 * review through the confirmation dialog. It then checks the row's new state, the toast and the
 * new action. The signed-out and no-mall tests check that the login or the mall picker is started
 * first, and that cancelling the picker finishes the screen.
 */
package cn.fenvonix.westore.ui.receipt;

import static cn.fenvonix.westore.ui.home.park.ParkTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.store.ChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A "ticket" link opens the receipt screen for the home mall with the mall's upload help; its title action opens the
 * member's receipts, where a receipt under review is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptActivityTest extends SignedInShopTest {

    /**
     * Callers append type=ticket to this base; that query is the only thing that makes the router
     * open the receipt screen.
     */
    private static final String LINK = "http://shop.example/downloadPage/view/download.html?";

    private static Activity openReceipt(UserPreference preference, String mallId, String mallName) throws Exception {
        preference.putString(UserPreference.HOME_MALL_ID_KEY, mallId);
        preference.putString(UserPreference.HOME_MALL_NAME_KEY, mallName);
        // commit stores the mall before routing, so the screen reads this mall when it starts.
        preference.commit();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // openWithReferrer must return true, meaning the link was routed; "banner" is passed as
        // the referrer.
        assertTrue(UrlRouter.getInstance(from).openWithReferrer(LINK + "type=ticket", "banner"));
        return follow(from);
    }

    @Test
    public void ticketLinkShowsTheMallsHelpAndTheRecordsCancelAReceiptUnderReview() throws Exception {
        Activity receipt = openReceipt(signIn(), "1001", "示例广场");
        View root = receipt.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("小票上传说明"), 10000));
        assertTrue(visibleTexts(root).contains("拍摄示例广场小票"));
        assertTrue("the screen's content has room under the title bar", receipt.findViewById(R.id.bt_next).getHeight() > 0);
        receipt.findViewById(R.id.bt_next).performClick();
        Intent take = shadowOf(receipt).getNextStartedActivity();
        assertEquals(TakePhotoActivity.class.getName(), take.getComponent().getClassName());
        // The capture screen receives the stored home mall id as MALL_ID.
        assertEquals("1001", take.getStringExtra("MALL_ID"));

        receipt.findViewById(R.id.title_action).performClick();
        Activity list = follow(receipt);
        assertEquals(ListActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> ((ListActivity) list).mDataList.size() == 2, 10000));   // the member's two, newest first
        // idle gives the RecyclerView time to lay out its rows before getChildAt reads them.
        idle(200);
        View first = rows.getChildAt(0);
        assertEquals("审核中", ((TextView) first.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("取消上传", ((TextView) first.findViewById(R.id.bt_action)).getText().toString());
        // For a receipt under review, the score's whole container is gone, not just its text.
        assertEquals(View.GONE, ((View) first.findViewById(R.id.tv_score).getParent()).getVisibility());
        View second = rows.getChildAt(1);
        assertEquals("获得320积分", ((TextView) second.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("删除小票", ((TextView) second.findViewById(R.id.bt_action)).getText().toString());

        first.findViewById(R.id.bt_action).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        // The row is read again from position 0 after the change, since rebinding may have given
        // it a new view.
        assertTrue(waitFor(() -> "已取消".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_state)).getText().toString()), 10000));
        assertEquals("已取消上传", lastToast());
        // A cancelled receipt then offers deletion, like the reviewed one.
        assertEquals("删除小票", ((TextView) rows.getChildAt(0).findViewById(R.id.bt_action)).getText().toString());
    }

    @Test
    public void takingAPhotoSignedOutOpensTheSignIn() throws Exception {
        // A new UserPreference with no signIn gives a signed-out member while the mall is still
        // set.
        Activity receipt = openReceipt(new UserPreference(RuntimeEnvironment.getApplication()), "1001", "示例广场");
        receipt.findViewById(R.id.bt_next).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
        // Nothing else was started after the login intent, so the camera screen did not open as
        // well.
        assertNull("no camera before signing in", shadowOf(receipt).getNextStartedActivity());
    }

    @Test
    public void withoutAMallTheMallPickerComesFirst() throws Exception {
        // With no home mall stored, the screen starts ChooseActivity for a result before anything
        // else.
        Activity receipt = openReceipt(signIn(), "", "");
        Intent choose = shadowOf(receipt).getNextStartedActivityForResult().intent;
        assertEquals(ChooseActivity.class.getName(), choose.getComponent().getClassName());
        assertTrue(choose.getBooleanExtra("onlyChoose", false));
        // The picked mall's name and id come back through the result and take the place of the
        // home mall.
        shadowOf(receipt).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putExtra("mall_name", "示例广场").putExtra("mall_id", "1001"));
        assertEquals("拍摄示例广场小票", ((TextView) receipt.findViewById(R.id.bt_next)).getText().toString());
        receipt.findViewById(R.id.bt_next).performClick();
        assertEquals("1001", shadowOf(receipt).getNextStartedActivity().getStringExtra("MALL_ID"));

        Activity cancelled = openReceipt(signIn(), "", "");
        // Cancelling the picker with no data leaves the screen without a mall, and it must finish.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue("no mall, no receipt", cancelled.isFinishing());
    }
}
