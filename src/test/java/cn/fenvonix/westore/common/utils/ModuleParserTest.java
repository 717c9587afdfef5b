/*
 * Feeds JSON strings to ModuleParser.parseGoodsModule, whose second argument is a common selected
 * group, and reads the goods names, the selected group id and the current index of the
 * GoodsModuleEntity it returns. GROUPED has three groups, 3, 5 and 9, and the goods under 9 are a
 * string rather than a list. Plain ungrouped goods come back as one list with no selection, and
 * empty input yields null.
 */
package cn.fenvonix.westore.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.fenvonix.westore.models.entity.module.GoodsModuleEntity;

import java.util.ArrayList;
import java.util.List;

import com.facebook.soloader.SoLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a page's goods module is read: grouped goods keyed by group id, or one plain list, and which group is selected. */
@RunWith(RobolectricTestRunner.class)
public class ModuleParserTest {

    @BeforeClass
    public static void noNativeLibraries() {
        SoLoader.setInTestMode();   // the app's start initializes Fresco, which then loads no native library
    }

    /**
     * The goods map's keys are the group ids as text; group 9's entry is a string, not an array.
     */
    private static final String GROUPED = "{\"groups\":[{\"group_id\":3,\"name\":\"新品\"},{\"group_id\":5,\"name\":\"热卖\"},"
            + "{\"group_id\":9,\"name\":\"缺货\"}],\"goods\":{\"3\":[{\"name\":\"a\"},{\"name\":\"b\"}],\"5\":[{\"name\":\"c\"}],"
            + "\"9\":\"broken\"}}";

    private static List<String> names(GoodsModuleEntity module) {
        List<String> names = new ArrayList<>();
        for (GoodsModuleEntity.Goods goods : module.getGoods()) {
            names.add(goods.mName);
        }
        return names;
    }

    @Test
    public void groupedGoodsAreJoinedInGroupOrderSkippingABrokenGroupAndTheLastGroupIsSelected() {
        // With no common group, the goods of 3 and then 5 join to a, b, c, and group 9's string is
        // skipped. 9 is still selected because it is last, at index 2.
        GoodsModuleEntity module = new ModuleParser().parseGoodsModule(GROUPED, "");
        assertEquals(java.util.Arrays.asList("a", "b", "c"), names(module));
        assertEquals("9", module.getSelectGroupId());
        assertEquals(2, module.getCurrentIndex());
    }

    @Test
    public void aCommonSelectedGroupWinsOverTheGroupsOwnIds() {
        // Given "5", group 5 is selected at index 1, its position among 3, 5 and 9.
        GoodsModuleEntity module = new ModuleParser().parseGoodsModule(GROUPED, "5");
        assertEquals("5", module.getSelectGroupId());
        assertEquals(1, module.getCurrentIndex());
        module.setmSelectGroupId("5.0");   // the tab index matches the id text exactly
        // "5.0" matches none of the ids 3, 5 and 9 as text, and the index falls to 0.
        assertEquals(0, module.getCurrentIndex());
    }

    @Test
    public void ungroupedGoodsAreOnePlainListWithNoSelection() {
        // Goods given as a plain array: the common group 7 is ignored, the selection is empty and
        // the index is 0.
        GoodsModuleEntity module = new ModuleParser().parseGoodsModule("{\"goods\":[{\"name\":\"x\"},{\"name\":\"y\"}]}", "7");
        assertEquals(java.util.Arrays.asList("x", "y"), names(module));
        assertEquals("", module.getSelectGroupId());
        assertEquals(0, module.getCurrentIndex());
        // Empty JSON gives null rather than an empty module.
        assertNull(new ModuleParser().parseGoodsModule("", ""));
    }
}
