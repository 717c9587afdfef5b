/*
 * Thin static wrappers over fastjson parsing and serialization; nothing here catches anything, so
 * fastjson exceptions reach the caller unchanged.
 */
package com.melvitix.payment.sdk.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonUtil {
    private static final Logger logger = LoggerFactory.getLogger(JsonUtil.class);

    public static JSONObject json2jsonobj(String jsonStr){
        return JSON.parseObject(jsonStr);
    }

    /**
     * Same parse as json2jsonobj, with the JSONObject returned under the wider Object type.
     */
    public static Object json2obj(String jsonStr){

        return JSON.parseObject(jsonStr);
    }

    public static <T> T json2obj(String jsonStr, Class<T> clazz){
        return JSON.parseObject(jsonStr, clazz);
    }

    public static String obj2json(Object object){
        return JSON.toJSONString(object);
    }
}
