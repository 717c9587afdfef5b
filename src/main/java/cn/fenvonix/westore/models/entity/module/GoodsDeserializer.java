package cn.fenvonix.westore.models.entity.module;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Builds a goods module from its "data" object. "goods" is either an array of goods, or an object
 * that maps each group id to the goods of that group; goodsList then holds all of them in order.
 */
public class GoodsDeserializer {

    public static GoodsModuleEntity deserialize(JSONObject data) throws JSONException {
        Gson gson = new Gson();
        GoodsModuleEntity entity = gson.fromJson(data.toString(), GoodsModuleEntity.class);
        Type listType = new TypeToken<List<GoodsModuleEntity.Goods>>() {
        }.getType();
        if (entity.goods != null && entity.goods.isJsonArray()) {
            List<GoodsModuleEntity.Goods> goods = gson.fromJson(entity.goods, listType);
            entity.goodsList.addAll(goods);
        } else if (entity.goods != null && entity.goods.isJsonObject()) {
            for (Map.Entry<String, JsonElement> group : entity.goods.getAsJsonObject().entrySet()) {
                List<GoodsModuleEntity.Goods> goods = gson.fromJson(group.getValue(), listType);
                entity.goodsHashMap.put(group.getKey(), goods);
                entity.goodsList.addAll(goods);
            }
        }
        return entity;
    }
}
