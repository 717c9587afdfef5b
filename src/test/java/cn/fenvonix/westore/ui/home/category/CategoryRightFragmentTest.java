/*
 * Opens the category screen from a plain activity and waits for the server's two top categories in
 * its left list. It then taps the first one and checks what the right-hand fragment loads for it.
 * The fragment is found by the id of the container it sits in, and its listCategories and
 * expandable list are read directly.
 */
package cn.fenvonix.westore.ui.home.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A top category tapped on the category screen shows its sub-categories, each with its own, from the server. */
@RunWith(RobolectricTestRunner.class)
public class CategoryRightFragmentTest extends ShopServerTest {

    @Test
    public void showsTheTappedCategorysSubCategories() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CategorySortActivity.start(from);
        CategorySortActivity sort = (CategorySortActivity) follow(from);
        // The adapter appears only once the categories arrive, hence the null check before its
        // count.
        assertTrue(waitFor(() -> sort.categoryListView.getAdapter() != null && sort.categoryListView.getAdapter().getCount() == 2, 15000));

        sort.categoryListView.performItemClick(null, 0, 0);   // 女装服饰
        CategoryRightFragment right = (CategoryRightFragment) sort.getSupportFragmentManager()
                .findFragmentById(R.id.layout_category_right);
        assertTrue(waitFor(() -> right.listCategories.size() == 2, 15000));
        assertEquals("连衣裙", right.listCategories.get(0).getCatename());
        assertEquals(2, right.listCategories.get(0).getSubcates().size());
        assertEquals(View.VISIBLE, right.expandableListView.getVisibility());
        // The expandable list has one group for each entry in listCategories.
        assertEquals(2, right.expandableListView.getExpandableListAdapter().getGroupCount());
        assertEquals("外套", right.listCategories.get(1).getCatename());
        sort.finish();
    }
}
