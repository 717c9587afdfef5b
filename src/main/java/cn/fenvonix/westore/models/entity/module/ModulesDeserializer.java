/*
 * Turns a page JSON response into a PageInfoEntity. Top-level status fields are copied only when
 * present. The required pageinfo object then supplies the position, the module list and an
 * optional sugoo block. Each element of the modules array goes through the inherited getModules,
 * sharing one Gson instance for the whole call. The PageDetail is filled first and attached to the
 * entity last.
 */
package cn.fenvonix.westore.models.entity.module;

import a.does.not.Exists2;

import android.os.Build;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModulesDeserializer extends ModulesBaseDeserializer {

    public ModulesDeserializer() {
        super();
        InstantFixClassMap.get(2347, 18256);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Optional top-level keys are skipped when absent, but pageinfo, its position and its modules
     * array are required: a missing one makes the getter throw JSONException to the caller. When
     * InstantFixClassMap.get returns an IncrementalChange, its _access$dispatch result is returned
     * instead and nothing below runs.
     */
    public static PageInfoEntity deserialize(JSONObject jsonObject) throws JSONException {

        final IncrementalChange incrementalChange = InstantFixClassMap.get(2347, 18257);
        if (incrementalChange != null) {
            return (PageInfoEntity) incrementalChange._access$dispatch(18257, jsonObject);
        }
        Gson gson = new Gson();
        PageInfoEntity entity = new PageInfoEntity();
        PageInfoEntity.PageDetail pageDetail = entity.cratePageDetail();

        // has() only checks presence, so a key that is present but not numeric still makes getInt
        // throw rather than being skipped.
        if (jsonObject.has("code"))
            entity.setCode(jsonObject.getInt("code"));
        if (jsonObject.has("message"))
            entity.setMessage(jsonObject.getString("message"));
        if (jsonObject.has("cart_num"))
            entity.setCart_num(jsonObject.getInt("cart_num"));
        if (jsonObject.has("timestamp"))
            entity.setTimestamp(jsonObject.getString("timestamp"));
        if (jsonObject.has("cart_num_store"))
            entity.setCart_num_store(jsonObject.getInt("cart_num_store"));

        JSONObject jsonPageInfo = jsonObject.getJSONObject("pageinfo");
        String position = jsonPageInfo.getString("position");
        pageDetail.position = position;
        JSONArray jsonArray = jsonPageInfo.getJSONArray("modules");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            // A null result means getModules produced no module for this element, and it is
            // dropped; 5 elements with 1 unmapped yield 4 modules, still in array order.
            ModulesEntity data = getModules(object, gson);
            if (data != null)
                pageDetail.modules.add(data);
        }

        // sugoo is optional and is mapped by Gson from its string form; when the key is absent,
        // pageDetail.sugoo stays null.
        if (jsonPageInfo.has("sugoo")) {
            pageDetail.sugoo = gson.fromJson(jsonPageInfo.getJSONObject("sugoo").toString(), PageInfoEntity.Sugoo.class);
        }

        entity.pageinfo = pageDetail;
        return entity;
    }
}
