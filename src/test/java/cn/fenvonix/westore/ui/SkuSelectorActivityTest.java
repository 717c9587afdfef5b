/*
 * Starts SkuSelectorActivity with SKUs parsed from JSON, each spec string listing name:value pairs
 * split by semicolons, and finds rows and tags by their visible text. The first test picks values
 * and checks two things: values that no matching SKU shares become disabled, and a full pick shows
 * the SKU. The other two call the adapter's getView directly with a recycled row. They prove that
 * a reused view is rebuilt from the new position's data, both its values and its checked state.
 */
package cn.fenvonix.westore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.models.entity.element.SKUEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SKU selector: one row a spec; a pick closes the values no SKU has with it; all picked show the SKU. */
@RunWith(RobolectricTestRunner.class)
public class SkuSelectorActivityTest extends ShopServerTest {

    /**
     * Looks a spec row up by its title text, since the row order comes from the adapter's data; an
     * unknown title fails the test.
     */
    private static ViewGroup tags(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return row.findViewById(R.id.cbg_tags);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Finds one value's toggle inside a spec row by its label, and fails the test when the row
     * lacks that value.
     */
    private static CompoundButton tag(ListView list, String title, String text) {
        ViewGroup group = tags(list, title);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (text.equals(((CompoundButton) group.getChildAt(i)).getText().toString())) {
                return (CompoundButton) group.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + text);
    }

    @Test
    public void picksNarrowTheOtherSpecsToTheSku() throws Exception {
        ArrayList<SKUEntity> skus = new Gson().fromJson("[{\"sku_code\":\"A\",\"skuspec_data\":\"颜色:红;尺码:M\"},"
                + "{\"sku_code\":\"B\",\"skuspec_data\":\"颜色:红;尺码:L\"},{\"sku_code\":\"C\",\"skuspec_data\":\"颜色:蓝;尺码:L\"}]",
                new TypeToken<ArrayList<SKUEntity>>() { }.getType());
        Activity from = Robolectric.setupActivity(Activity.class);
        SkuSelectorActivity.start(from, skus);
        Activity selector = follow(from);
        idle(100);
        ListView list = selector.findViewById(R.id.lv_sku);
        // Two specs, 颜色 and 尺码, give two rows.
        assertEquals(2, list.getChildCount());

        tag(list, "颜色", "蓝").setChecked(true);
        idle(100);
        // Only SKU C has 蓝, and its size is L, so M becomes unavailable.
        assertFalse(tag(list, "尺码", "M").isEnabled());
        assertTrue(tag(list, "尺码", "L").isEnabled());

        tag(list, "尺码", "L").setChecked(true);
        idle(100);
        // With both specs picked, only C matches, and the label shows its code, a space and its
        // spec string.
        assertEquals("C 颜色:蓝;尺码:L", ((TextView) selector.findViewById(R.id.tv_sku_selected)).getText().toString());
    }

    /** A row recycled for a spec with more values shows that spec's values, not the ones of the row it was. */
    @Test
    public void aRecycledRowShowsTheValuesOfItsNewSpec() throws Exception {
        ArrayList<SKUEntity> skus = new Gson().fromJson("[{\"sku_code\":\"A\",\"skuspec_data\":\"颜色:红;尺码:S\"},"
                + "{\"sku_code\":\"B\",\"skuspec_data\":\"颜色:红;尺码:M\"},{\"sku_code\":\"C\",\"skuspec_data\":\"颜色:蓝;尺码:L\"}]",
                new TypeToken<ArrayList<SKUEntity>>() { }.getType());
        Activity from = Robolectric.setupActivity(Activity.class);
        SkuSelectorActivity.start(from, skus);
        SkuSelectorActivity selector = (SkuSelectorActivity) follow(from);
        ListView list = selector.findViewById(R.id.lv_sku);
        SkuSelectorActivity.SkuElementAdapter rows = selector.tagAdapter;
        // Finds which adapter position holds the colours, so the test does not depend on the
        // adapter's order.
        int colour = "颜色".equals(rows.data.get(0).get("title")) ? 0 : 1;

        View row = rows.getView(colour, null, list);                   // 红, 蓝
        // Passing the colour row back as convertView mimics ListView recycling. The sizes have
        // three values against the colours' two, so stale children would show.
        row = rows.getView(1 - colour, row, list);                     // the row reused for the sizes
        java.util.List<String> shown = new ArrayList<>();
        ViewGroup group = row.findViewById(R.id.cbg_tags);
        for (int i = 0; i < group.getChildCount(); i++) {
            shown.add(((CompoundButton) group.getChildAt(i)).getText().toString());
        }
        // All three sizes show in data order, so the row grew new tag children instead of keeping
        // the colour labels.
        assertEquals(java.util.Arrays.asList("S", "M", "L"), shown);
    }

    /** A row recycled for another spec with as many values shows that spec's pick, not the one of the row it was. */
    @Test
    public void aRecycledRowShowsThePickOfItsNewSpec() throws Exception {
        ArrayList<SKUEntity> skus = new Gson().fromJson("[{\"sku_code\":\"A\",\"skuspec_data\":\"颜色:红;尺码:M\"},"
                + "{\"sku_code\":\"B\",\"skuspec_data\":\"颜色:红;尺码:L\"},{\"sku_code\":\"C\",\"skuspec_data\":\"颜色:蓝;尺码:M\"},"
                + "{\"sku_code\":\"D\",\"skuspec_data\":\"颜色:蓝;尺码:L\"}]",
                new TypeToken<ArrayList<SKUEntity>>() { }.getType());
        Activity from = Robolectric.setupActivity(Activity.class);
        SkuSelectorActivity.start(from, skus);
        SkuSelectorActivity selector = (SkuSelectorActivity) follow(from);
        idle(100);
        // Picks the first colour, then the second size, each followed by its own idle so the
        // adapter refreshes between picks.
        ListView list = selector.findViewById(R.id.lv_sku);
        ((CompoundButton) tags(list, "颜色").getChildAt(0)).setChecked(true);
        idle(100);
        ((CompoundButton) tags(list, "尺码").getChildAt(1)).setChecked(true);
        idle(100);

        SkuSelectorActivity.SkuElementAdapter rows = selector.tagAdapter;
        int sizes = "尺码".equals(rows.data.get(0).get("title")) ? 0 : 1;
        // The colour row, still checked at its first tag, is reused for the sizes; the result must
        // show the sizes' own pick at position 1.
        View row = rows.getView(sizes, (View) tags(list, "颜色").getParent(), list);   // the colour row reused for the sizes
        ViewGroup group = row.findViewById(R.id.cbg_tags);
        assertFalse(((CompoundButton) group.getChildAt(0)).isChecked());
        assertTrue(((CompoundButton) group.getChildAt(1)).isChecked());
        @SuppressWarnings("unchecked")
        java.util.List<java.util.Map<String, Object>> colours = (java.util.List<java.util.Map<String, Object>>) rows.data.get(1 - sizes).get("items");
        // Rebinding the reused row must not write its old checked state into the colour data,
        // whose first item stays selected and second normal.
        assertEquals("the colours keep their pick", SkuSelectorActivity.SkuItemHolder.STATE_SELECTED, colours.get(0).get("element-state"));
        assertEquals(SkuSelectorActivity.SkuItemHolder.STATE_NORMAL, colours.get(1).get("element-state"));
    }
}
