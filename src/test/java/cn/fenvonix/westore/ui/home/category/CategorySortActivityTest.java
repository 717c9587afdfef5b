/*
 * Checks the category page against the test server twice: once opened normally, and once stopped
 * before the server could answer and then brought back. follow returns the activity that the
 * starting one launched, and the texts are read from the page's decor view.
 */
package cn.fenvonix.westore.ui.home.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The category page lists the server's top categories and leaves its loading state. */
@RunWith(RobolectricTestRunner.class)
public class CategorySortActivityTest extends ShopServerTest {

    @Test
    public void listsTheServersTopCategories() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CategorySortActivity.start(from);
        Activity sort = follow(from);
        assertEquals(CategorySortActivity.class, sort.getClass());

        final View root = sort.getWindow().getDecorView();
        boolean ok = waitFor(() -> visibleTexts(root).contains("女装服饰"), 15000);
        assertTrue("the server's categories are listed", ok);
        assertTrue(visibleTexts(root).contains("休闲食品"));
        // The loading layout is hidden once the categories arrive.
        assertEquals(View.GONE, sort.findViewById(cn.fenvonix.westore.R.id.layout_loading).getVisibility());
    }

    /** Left before its categories came in and opened again, the page asks for them again. */
    @Test
    public void listsTheCategoriesWhenOpenedAgainBeforeTheyCame() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<CategorySortActivity> page;
        synchronized (server) {   // the server answers nothing before the page is left
            // Building the page inside the lock sends its first request, and pause and stop then
            // run before the server can answer it.
            page = Robolectric.buildActivity(CategorySortActivity.class, CategorySortActivity.buildIntent(from)).setup();
            page.pause().stop();
        }
        // Once the lock is released, the page restarts in the lifecycle's own order, and the
        // categories must still appear.
        page.restart().start().resume();

        final View root = page.get().getWindow().getDecorView();
        assertTrue("the server's categories are listed", waitFor(() -> visibleTexts(root).contains("女装服饰"), 15000));
        assertEquals(View.GONE, page.get().findViewById(cn.fenvonix.westore.R.id.layout_loading).getVisibility());
    }
}
