package cn.fenvonix.westore.models.entity.module;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a tab module from its "data" object: "pages" lists the tabs (name and group_id), and each
 * page's "modules" array holds the modules shown under that tab, kept by group id. The first tab
 * starts as the current one.
 */
public class TabDeserializer {

    public static TabModuleEntity deserialize(JSONObject data) throws JSONException {
        Gson gson = new Gson();
        TabModuleEntity entity = new TabModuleEntity();
        entity.module_name = data.optString("module_name", null);
        entity.module_title = data.optString("module_title", null);
        entity.more_link = data.optString("more_link", "");
        JSONArray pages = data.optJSONArray("pages");
        if (pages == null) {
            return entity;
        }
        for (int i = 0; i < pages.length(); i++) {
            JSONObject page = pages.getJSONObject(i);
            TabModuleEntity.PageInfo pageInfo = entity.new PageInfo();
            pageInfo.name = page.optString("name");
            pageInfo.group_id = page.optString("group_id");
            entity.pages.add(pageInfo);

            List<ModulesEntity> modules = new ArrayList<>();
            JSONArray items = page.optJSONArray("modules");
            if (items != null) {
                for (int j = 0; j < items.length(); j++) {
                    // Modules that fail to parse are dropped, as on the page itself.
                    ModulesEntity module = ModulesBaseDeserializer.getModules(items.getJSONObject(j), gson);
                    if (module != null) {
                        modules.add(module);
                    }
                }
            }
            entity.modulesHashMap.put(pageInfo.group_id, modules);
        }
        if (!entity.pages.isEmpty()) {
            entity.currentGroupId = entity.pages.get(0).group_id;
            entity.currentTitle = entity.pages.get(0).name;
        }
        return entity;
    }
}
