/*
 * Tests the consignee address screen against the test server. openList signs in, starts the screen
 * from a bare activity, and returns only after a name from the server's data is on screen, so each
 * test begins with rows already bound. Rows are read through the ListView's child views, and
 * defaultMark picks out each row's radio button. The third test deletes an address from the
 * server's table in place and restores the table in a finally block, so later tests find the same
 * addresses.
 */
package cn.fenvonix.westore.ui.mine;

import cn.fenvonix.westore.SignedInShopTest;
import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The signed-in user's address list, opened as the profile screen opens it, comes from the server; a province equal to
 * its city is written once and an empty street is left out. Making another address the default moves the mark once
 * the server agrees; an address the server no longer has stays unmarked.
 */
@RunWith(RobolectricTestRunner.class)
public class ListConsigneeAddressActivityTest extends SignedInShopTest {

    private Activity openList() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        from.startActivity(new Intent(from, ListConsigneeAddressActivity.class));
        // follow is handed the activity that made the start call; the check below insists that it
        // gives back the address list.
        Activity list = follow(from);
        assertEquals(ListConsigneeAddressActivity.class, list.getClass());
        assertFalse("a signed-in user stays on the list", list.isFinishing());
        final View root = list.getWindow().getDecorView();
        // Rows exist only after the server's answer is bound, so every assertion that follows
        // depends on this wait.
        assertTrue(waitFor(() -> visibleTexts(root).contains("李小红"), 10000));
        return list;
    }

    @Test
    public void listsTheUsersAddressesFromTheServer() throws Exception {
        Activity list = openList();
        View root = list.getWindow().getDecorView();
        assertTrue(visibleTexts(root).contains("张小明"));
        assertTrue(visibleTexts(root).contains("上海市浦东新区世纪大道100号"));
        assertTrue(visibleTexts(root).contains("江苏省南京市鼓楼区中山路8号"));
        assertTrue(server.calls().contains("/member/fetch/address"));
    }

    @Test
    public void makesAnotherAddressTheDefault() throws Exception {
        final ListView rows = openList().findViewById(R.id.listview);
        assertEquals("默认地址", defaultMark(rows, 0).getText().toString());
        // Clicking row 1's mark asks the server to move the default; the label changes only once
        // the answer comes, hence the wait below.
        defaultMark(rows, 1).performClick();

        assertTrue(waitFor(() -> "默认地址".equals(defaultMark(rows, 1).getText().toString()), 10000));
        assertTrue(server.calls().contains("/member/set/address"));
        assertEquals("设为默认", defaultMark(rows, 0).getText().toString());
        assertFalse(defaultMark(rows, 0).isChecked());
    }

    @Test
    public void anAddressGoneFromTheServerStaysUnmarked() throws Exception {
        final ListView rows = openList().findViewById(R.id.listview);
        // Picks the row that is not the default: with row 0 checked, other is 1, else 0; the 1 -
        // other below assumes exactly two rows.
        int other = defaultMark(rows, 0).isChecked() ? 1 : 0;
        String name = ((TextView) rows.getChildAt(other).findViewById(R.id.consignee)).getText().toString();
        JsonArray addresses = server.table("addresses");
        // A deep copy, so the removals below leave the rows kept for restoring untouched.
        JsonArray kept = addresses.deepCopy();
        // Walking from the end keeps the indexes not yet visited valid after a removal.
        for (int i = addresses.size() - 1; i >= 0; i--) {
            if (name.equals(addresses.get(i).getAsJsonObject().get("name").getAsString())) {
                addresses.remove(i);   // deleted elsewhere after the list came
            }
        }
        try {
            defaultMark(rows, other).performClick();
            assertTrue(waitFor(() -> "地址不存在".equals(toastText()), 10000));
            assertFalse(defaultMark(rows, other).isChecked());
            assertTrue(defaultMark(rows, 1 - other).isChecked());
        } finally {
            // The same array object is emptied and refilled because it is the one the removal
            // changed; assigning a new array would leave the server's table without that address.
            while (addresses.size() > 0) {
                addresses.remove(0);
            }
            addresses.addAll(kept);
        }
    }

    /**
     * getChildAt counts visible child views, so a row index matches an address only while every
     * row is on screen.
     */
    private static RadioButton defaultMark(ListView rows, int row) {
        return rows.getChildAt(row).findViewById(R.id.set_default_address);
    }
}
