package cn.fenvonix.westore.ui.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.SignedInShopTest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen's second tab, as a new user (not signed in) opens it: its page (PageLoader through PageInfoModel)
 * comes from the server; a page the server does not have shows the error, whose Reload asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopFragmentNewTest extends SignedInShopTest {

    private static MainActivityNew openTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class);
        intent.putExtra(MainActivityNew.KEY_CLS, ShopFragmentNew.class.getName());
        return Robolectric.buildActivity(MainActivityNew.class, intent).setup().get();
    }

    @Test
    public void showsTheServersPage() throws Exception {
        View root = openTab().getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("澳洲羊毛被"), 15000));
        assertTrue(visibleTexts(root).contains("新西兰蜂蜜"));
        assertFalse(visibleTexts(root).contains("重新加载"));
    }

    @Test
    public void aPageTheServerLacksShowsTheErrorAndReloadAsksAgain() throws Exception {
        JsonArray pages = server.table("module_pages");
        JsonElement page = null;
        for (JsonElement row : pages) {
            if ("APP_INDEX".equals(row.getAsJsonObject().get("position").getAsString())) {
                page = row;
            }
        }
        pages.remove(page);
        try {
            View root = openTab().getWindow().getDecorView();
            assertTrue(waitFor(() -> find(root, "重新加载") != null && find(root, "重新加载").isShown(), 15000));
            pages.add(page);
            find(root, "重新加载").performClick();
            assertTrue(waitFor(() -> visibleTexts(root).contains("澳洲羊毛被"), 15000));
        } finally {
            if (!pages.contains(page)) {
                pages.add(page);
            }
        }
    }
}
