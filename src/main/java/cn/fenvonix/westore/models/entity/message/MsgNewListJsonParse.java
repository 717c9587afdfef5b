package cn.fenvonix.westore.models.entity.message;

import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a reply of "/message/list" by hand: every message of the "list" array becomes the
 * BaseMsgEntity subclass its "type" names, so one page can mix activity, vip card, parking, coupon
 * and order messages. Replies without a "list" array (the typed lists, which carry "msg") answer
 * null, and the caller falls back to plain Gson parsing.
 */
public class MsgNewListJsonParse {

    public static final String KEY_LIST = "list";

    private static final Gson gson = new Gson();

    public static MessageNewListEntity parseData(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        JSONArray list = json.optJSONArray(KEY_LIST);
        if (list == null) {
            return null;
        }
        MessageNewListEntity entity = new MessageNewListEntity();
        entity.setCode(json.optInt("code"));
        entity.setMessage(json.optString("message", null));
        entity.setTimestamp(json.optString("timestamp", null));
        JSONObject pagination = json.optJSONObject("pagination");
        if (pagination != null) {
            entity.setPagination(gson.fromJson(pagination.toString(), PaginationEntity.class));
        }
        List<BaseMsgEntity> messages = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                messages.add(gson.fromJson(item.toString(), classOf(item.optString("type"))));
            }
        }
        entity.mDataList = messages;
        return entity;
    }

    /**
     * The entity class of one message type; an unknown type keeps the common fields only.
     */
    public static Class<? extends BaseMsgEntity> classOf(String type) {
        switch (type) {
            case "activity":
                return MsgActivityEntity.class;
            case "vipcard":
                return MsgVipCardEntity.class;
            case "park_enter":
                return MsgParkingInEntity.class;
            case "park_out":
                return MsgParkingOutEntity.class;
            case "coupon":
                return MsgCouponEntity.class;
            case "order":
                return MsgOrderEntity.class;
            default:
                return BaseMsgEntity.class;
        }
    }
}
