/*
 * Drives the bound-plate list against the test server, checking that a plate is deleted and that
 * an edited plate replaces the old one. Each test goes through open(), which signs in, starts the
 * list from a blank activity, follows the started intent and waits until the server's plate shows.
 * The tests then work the screen's rows and dialog directly and check both the visible texts and
 * the server's park_cars table. The shared server is restarted after each test because the tests
 * change its tables.
 */
package cn.fenvonix.westore.ui.home.park.bind;

import static cn.fenvonix.westore.ui.home.park.ParkTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.park.BindCarEntity;
import cn.fenvonix.westore.ui.home.park.api.ParkCarApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The bound plates (the parking home's binding entry): the member's plates from the server in three slots; a
 * plate is deleted after the confirmation, and a plate picked is changed on the plate screen, which the list shows
 * on its return.
 */
@RunWith(RobolectricTestRunner.class)
public class BindListActivityTest extends SignedInShopTest {

    /**
     * Stops and restarts the shared server after every test, so that a plate deleted or changed
     * here does not carry into the next test's table.
     */
    @After
    public void restoreServer() throws Exception {
        server.stop();
        startServer();
    }

    private static BindListActivity open() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BindListActivity.start(from);
        final BindListActivity list = (BindListActivity) follow(from);
        // The plates arrive asynchronously from the server, so this polls the window's visible
        // texts for up to 15 000 ms instead of asserting at once.
        assertTrue("the plates load", waitFor(() -> visibleTexts(list.getWindow().getDecorView()).contains("沪A12345"), 15000));
        return list;
    }

    @Test
    public void deletesAPlateAfterTheConfirmation() throws Exception {
        final BindListActivity list = open();
        ListView rows = (ListView) list.ptr_list.getRefreshableView();
        // Row 0 holds the only plate; its delete icon asks for confirmation before anything is
        // sent.
        rows.getChildAt(0).findViewById(R.id.iv_del).performClick();
        assertTrue(list.mThDialog.isShowing());
        list.mThDialog.okButton.performClick();

        // The delete request is asynchronous, so the test polls until the adapter's data list is
        // empty.
        assertTrue("deleted", waitFor(() -> list.mDataList.isEmpty(), 15000));
        // The server row stores the plate in its car-code form rather than as shown, so the table
        // is searched for that form.
        assertFalse(server.table("park_cars").toString().contains("31A12345"));
        assertFalse(visibleTexts(list.getWindow().getDecorView()).contains("沪A12345"));
    }

    @Test
    public void changesAPickedPlateAndListsTheNewOne() throws Exception {
        final BindListActivity list = open();
        ListView rows = (ListView) list.ptr_list.getRefreshableView();
        // A tap on a row does not edit in place. It starts the plate screen for a result under the
        // update request code, which the next lines read back from the shadow.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ParkCarApi.BIND_UPDATE_REQUEST_CODE, edit.requestCode);

        BindNumActivity plate = Robolectric.buildActivity(BindNumActivity.class, edit.intent).setup().get();
        // The plate view's original text puts a space after each character, so the seven
        // characters of 沪A12345 read "沪 A 1 2 3 4 5 ".
        assertEquals("沪 A 1 2 3 4 5 ", plate.pet_plate.getOrgText());
        // Seven presses of the delete key clear the seven characters of the old plate before the
        // new one is typed.
        for (int i = 0; i < 7; i++) {
            plate.pet_plate.mKeyBoardMgr.listener.onKey(112, null);   // the delete key, once a character
        }
        type(plate.pet_plate, "京B54321");
        plate.findViewById(R.id.bind).performClick();
        // Finishing the plate screen marks a successful change on the server. Its result intent
        // carries the changed CarlistBean.
        assertTrue("changed", waitFor(plate::isFinishing, 15000));
        Intent result = shadowOf(plate).getResultIntent();
        assertEquals("京B54321", ((BindCarEntity.CarlistBean) result.getSerializableExtra(BindNumActivity.INTENT_ITEM)).getCar_number());

        // Hands the plate screen's result back to the list as if it had returned, which makes the
        // list show the new plate in place of the old one.
        shadowOf(list).receiveResult(edit.intent, Activity.RESULT_OK, result);
        assertTrue("the list shows the new plate",
                waitFor(() -> visibleTexts(list.getWindow().getDecorView()).contains("京B54321"), 15000));
        assertFalse(visibleTexts(list.getWindow().getDecorView()).contains("沪A12345"));
    }
}
