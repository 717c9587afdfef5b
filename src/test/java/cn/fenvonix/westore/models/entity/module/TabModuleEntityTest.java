/*
 * Parses a page whose only module is a tab module and checks that TabModuleEntity turns its pages
 * into tab-strip entries, with the name as title and group_id as value. It also checks that
 * modules are kept per group id. The first page's nested modules are what the current list returns
 * before any selection. After setCurrentGroupId, addModulesList files new modules under that
 * group, which then becomes the current list.
 */
package cn.fenvonix.westore.models.entity.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import cn.fenvonix.westore.models.entity.SlidingEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page's tab module: its tabs for the tab strip, and the modules kept under the selected tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)   // parsing only: no app start
public class TabModuleEntityTest {

    static final String PAGE = "{\"pageinfo\":{\"position\":\"home\",\"modules\":[{\"type\":\"tab:1\",\"data\":{\"pages\":["
            + "{\"name\":\"新品\",\"group_id\":\"3\",\"modules\":[{\"type\":\"pic:1\",\"data\":{\"pictures\":[]}}]},"
            + "{\"name\":\"热卖\",\"group_id\":\"5\"}]}}]}}";

    @Test
    public void tabsComeFromThePagesAndModulesLoadedLaterStayUnderTheSelectedTab() throws Exception {
        TabModuleEntity tab = ModulesDeserializer.deserialize(new JSONObject(PAGE)).pageinfo.modules.get(0).tab;
        List<SlidingEntity> tabs = tab.getSlidingList();
        assertEquals(2, tabs.size());
        assertEquals("热卖", tabs.get(1).getTitle());
        assertEquals("5", tabs.get(1).getValue());
        assertEquals("pic", tab.getCurrentListModules().get(0).getType());   // the first tab starts selected

        // Selecting must come first: addModulesList stores the list under whatever group id is
        // current, here "5", which had no modules in the page.
        tab.setCurrentGroupId("5");
        List<ModulesEntity> loaded = new ArrayList<>();
        loaded.add(new ModulesEntity());
        tab.addModulesList(loaded);
        assertSame(loaded.get(0), tab.modulesHashMap.get("5").get(0));
        assertEquals(1, tab.getCurrentListModules().size());
    }
}
