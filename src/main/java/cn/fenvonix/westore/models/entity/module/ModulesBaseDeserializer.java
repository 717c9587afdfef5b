/*
 * Turns one module JSON object into a ModulesEntity by splitting its "type" field and parsing
 * "data" into the content class for that type. Each recognized type fills both its own typed field
 * and contentEntity. An unrecognized type returns the entity without setting any content field.
 */
package cn.fenvonix.westore.models.entity.module;

import a.does.not.Exists2;

import android.os.Build;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ModulesBaseDeserializer {


    public static ModulesEntity getModules(JSONObject item, Gson gson) throws JSONException {
        IncrementalChange change = InstantFixClassMap.get(2346, 18255);
        if (change != null) {
            return (ModulesEntity) change._access$dispatch(18255, item, gson);
        }
        ModulesEntity entity = new ModulesEntity();
        // "type" has the form "<module type>:<template id>"
        String[] types = item.getString("type").split(":");
        // Text with no template part, such as "goods" or "goods:", splits to one element, so
        // types[1] throws ArrayIndexOutOfBoundsException. This, and any JSONException from the
        // getString calls, happens before the try and reaches the caller.
        entity.type = types[0];
        entity.templateId = types[1];
        entity.data = item.getString("data");
        // Any exception thrown by a parser turns the whole result into null. This includes a
        // JSONException from getJSONObject when "data" is not an object.
        try {
            if (entity.type.equals("navbar")) {
                entity.contentEntity = entity.nav = gson.fromJson(entity.data, NavModuleEntity.class);
            } else if (entity.type.equals("category")) {
                entity.contentEntity = entity.category = gson.fromJson(entity.data, CategoryModuleEntity.class);
            } else if (entity.type.equals("pic")) {
                entity.contentEntity = entity.pic = gson.fromJson(entity.data, PicModuleEntity.class);
            } else if (entity.type.equals("theme")) {
                entity.contentEntity = entity.theme = gson.fromJson(entity.data, ThemeModuleEntity.class);
            } else if (entity.type.equals("goods")) {
                // goods and tab use their own deserializers on the "data" object rather than Gson.
                entity.contentEntity = entity.good = GoodsDeserializer.deserialize(item.getJSONObject("data"));
            } else if (entity.type.equals("goodstheme")) {
                entity.contentEntity = entity.group = gson.fromJson(entity.data, GoodsThemeModule.class);
            } else if (entity.type.equals("tab")) {
                entity.contentEntity = entity.tab = TabDeserializer.deserialize(item.getJSONObject("data"));
            } else if (entity.type.equals("radio")) {
                // radio is parsed from the whole item, not from its "data" value.
                entity.contentEntity = entity.radio = gson.fromJson(item.toString(), RadioModuleEntity.class);
            }
        } catch (Exception e) {
            entity = null;
        }
        return entity;
    }

    public ModulesBaseDeserializer() {
        InstantFixClassMap.get(2346, 18254);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
