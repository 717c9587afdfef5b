package cn.fenvonix.westore.ui.mine;

import cn.fenvonix.westore.SignedInShopTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import cn.fenvonix.westore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The signed-in user's address list, opened as the profile screen opens it, comes from the server; a province equal to
 * its city is written once and an empty street is left out. Making another address the default moves the mark once
 * the server agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class ListConsigneeAddressActivityTest extends SignedInShopTest {

    private Activity openList() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        from.startActivity(new Intent(from, ListConsigneeAddressActivity.class));
        Activity list = follow(from);
        assertEquals(ListConsigneeAddressActivity.class, list.getClass());
        assertFalse("a signed-in user stays on the list", list.isFinishing());
        final View root = list.getWindow().getDecorView();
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
        final ListView rows = (ListView) openList().findViewById(R.id.listview);
        assertEquals("默认地址", defaultMark(rows, 0).getText().toString());
        defaultMark(rows, 1).performClick();

        assertTrue(waitFor(() -> "默认地址".equals(defaultMark(rows, 1).getText().toString()), 10000));
        assertTrue(server.calls().contains("/member/set/address"));
        assertEquals("设为默认", defaultMark(rows, 0).getText().toString());
        assertFalse(defaultMark(rows, 0).isChecked());
    }

    private static RadioButton defaultMark(ListView rows, int row) {
        return (RadioButton) rows.getChildAt(row).findViewById(R.id.set_default_address);
    }
}
