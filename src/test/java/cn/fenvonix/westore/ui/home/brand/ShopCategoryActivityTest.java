/*
 * Opens merchant 7's page, waits for the server's merchant name, then taps its category button and
 * checks that the categories screen lists 服装, 卫衣 and 配饰. Clicking the first item of the
 * sub-category grid must ask for BrandDetailActivity with the merchant id and category id 11. Both
 * activities are finished at the end.
 */
package cn.fenvonix.westore.ui.home.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The merchant page's category button opens the merchant's categories; a sub-category opens the merchant's goods of it. */
@RunWith(RobolectricTestRunner.class)
public class ShopCategoryActivityTest extends SignedInShopTest {

    @Test
    public void showsTheMerchantsCategoriesAndOpensOne() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BrandDetailActivity.start(from, "7", "示例潮牌", "M007");
        Activity brand = follow(from);
        View brandRoot = brand.getWindow().getDecorView();
        // Waiting on the server's merchant name makes sure the page's data is in before the
        // category button is tapped.
        assertTrue(waitFor(() -> visibleTexts(brandRoot).contains("示例潮牌旗舰店"), 15000));

        brand.findViewById(R.id.bt_category).performClick();   // a category with sub-categories: the whole screen
        Activity categories = follow(brand);
        View root = categories.getWindow().getDecorView();
        // idle lets the categories screen lay out before its texts are read.
        idle(200);
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains("服装"));
        assertTrue(visibleTexts(root).contains("卫衣"));
        assertTrue(visibleTexts(root).contains("配饰"));

        // Index 1 takes the second child of the elv_shop_categories view group to be the
        // sub-category grid; the cast fails if it is not a GridView.
        GridView subCategories = (GridView) ((android.view.ViewGroup) categories.findViewById(R.id.elv_shop_categories)).getChildAt(1);
        subCategories.performItemClick(subCategories.getChildAt(0), 0, 0);
        Intent open = shadowOf(categories).getNextStartedActivity();
        assertEquals(BrandDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7", open.getStringExtra(BrandDetailActivity.INTENT_ID));
        // 11 is the seed id of the first sub-category, and it is sent as a String extra.
        assertEquals("11", open.getStringExtra(BrandDetailActivity.CATEGORY_ID));
        categories.finish();
        brand.finish();
    }
}
