/*
 * Parses SKU spec strings shaped like "color:red;size:M" into per-SKU lists of one-entry maps,
 * then answers lookups over them. The constructor fills skuSpecs, keyed by SKU code. While it
 * parses, parseSpec also collects attrValues, the distinct values seen for each attribute.
 * findSkusByAttr and findSkuCode scan skuSpecs linearly, and findSkuCode logs each comparison it
 * makes through Log.d.
 */
package cn.fenvonix.westore.ui;

import android.util.Log;

import cn.fenvonix.westore.models.entity.element.SKUEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuParser {
    public static final String TAG = "SkuParser";

    /**
     * Maps each SKU code to its specs, one single-entry map per "attr:value" segment, kept in
     * string order.
     */
    public Map<String, List<Map<String, String>>> skuSpecs;
    /**
     * Maps each attribute to its distinct values, in the order they were first seen across all
     * SKUs.
     */
    public Map<String, List<String>> attrValues;

    public SkuParser(List<SKUEntity> list) {
        skuSpecs = buildSkuSpecs(list);
    }

    /**
     * Resets both fields before filling them, and returns the same map it assigns to skuSpecs. If
     * two SKUs share a code, the later one's specs replace the earlier ones, but the earlier
     * values stay in attrValues.
     */
    private  Map<String, List<Map<String, String>>> buildSkuSpecs(List<SKUEntity> list) {
        attrValues = new HashMap<>();
        skuSpecs = new HashMap<>();
        for (SKUEntity sku : list) {
            List<Map<String,String>> specs = parseSpecList(sku.getSkuspec_data());
            skuSpecs.put(sku.getSku_code(), specs);
        }
        return skuSpecs;
    }

    private boolean containsValue(List<String> list, String value) {
        for (String val : list) {
            if (val.equals(value)) {
                return true;
            }
        }
        return false;
    }

    private List<Map<String, String>> parseSpecList(String string) {
        // String.split drops trailing empty pieces, so a trailing ";" adds no entry. An empty
        // string still yields one empty segment, and parseSpec rejects that.
        String[] specs = string.split(";");
        List<Map<String, String>> list = new ArrayList<>();
        for (String spec : specs) {
            list.add(parseSpec(spec));
        }
        return list;
    }

    private Map<String, String> parseSpec(String string) {
        // A segment without ":" yields a one-element array, so pair[1] throws
        // ArrayIndexOutOfBoundsException. Text after a second ":" is dropped.
        String[] pair = string.split(":");
        String attr = pair[0];
        String value = pair[1];
        if (attrValues.containsKey(attr)) {
            List<String> list = attrValues.get(attr);
            if (!containsValue(list, value)) {
                list.add(value);
            }
        } else {
            List<String> list = new ArrayList<>();
            list.add(value);
            attrValues.put(attr, list);
        }
        Map<String, String> spec = new HashMap<>();
        spec.put(attr, value);
        return spec;
    }

    /**
     * Only gets the one-entry maps built by parseSpec, so the final delete always has a comma to
     * remove.
     */
    private String formatSpec(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {

            sb.append(entry.getKey())
                    .append(":")
                    .append(entry.getValue())
                    .append(",");
        }
        //去掉末尾的逗号
        sb.delete(sb.length() - 1, sb.length());
        return sb.toString();
    }

    private void applySkuSpecs(Map<String, List<Map<String, String>>> skus) {


    }

    /**
     * Returns the live map, so a caller's changes alter this parser's state.
     */
    public Map<String, List<String>> getAttrValues() {
        return attrValues;
    }



    /**
     * @param attr 要检索的属性类型
     * @param value 要检索的属性值
     * @return 符合条件的SKu集合
     */
    public Map<String, List<Map<String, String>>> findSkusByAttr(String attr, String value) {
        // Stays null unless some SKU matches, so callers get null rather than an empty map.
        Map<String, List<Map<String, String>>> map = null;
        for (Map.Entry<String, List<Map<String, String>>> skuEntry : skuSpecs.entrySet()) {
            for (Map<String, String> spec : skuEntry.getValue()) {
                if (spec.containsKey(attr) && spec.get(attr).equals(value)) {
                    if (null == map) {
                        map = new HashMap<>();
                    }
                    // Adds the whole spec list of a matching SKU. A second matching spec in the
                    // same SKU just puts the same entry again.
                    map.put(skuEntry.getKey(), skuEntry.getValue());
                }
            }
        }

        return map;
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing SkuParser. It holds a single
     * code-to-specs mapping.
     */
    public class SkuGroup {
        public Map<String, List<Map<String, String>>> skuSpecs;

        public SkuGroup(String skuCode, List<Map<String, String>> specs) {
            skuSpecs = new HashMap<>();


            skuSpecs.put(skuCode, specs);
        }

        public Map<String, List<Map<String, String>>> getSkuSpecs() {
            return skuSpecs;
        }
    }

    /**
     * @param unionQuery 联合查询条件
     * @return 满足全部条件的Sku编码，找不到时为null
     */
    public String findSkuCode(Map<String, String> unionQuery) {
        // Returns the first complete match in HashMap iteration order. An empty query never enters
        // the inner loops, so the method returns null.
        for (Map.Entry<String, List<Map<String, String>>> skuEntry : skuSpecs.entrySet()) {
            Log.d("SkuMap-遍历SKU", skuEntry.getKey());
            //单个sku
            //k:spec.key,v:bool
            Map<String,Boolean> flagMap = new HashMap<>();
            boolean[] checkFlags = new boolean[unionQuery.size()];
            for (Map.Entry<String, String> query : unionQuery.entrySet()) {
                Log.d("遍历联合查询条件", query.getKey()+":"+query.getValue());
                for (Map<String, String> spec : skuEntry.getValue()) {
                    Log.d("遍历Sku的Value集合", formatSpec(spec));
                    if (spec.containsKey(query.getKey())) {
                        //单个条件-true
                        String value = spec.get(query.getKey());
                        String extra = "该Sku"+skuEntry.getKey()+"中的"+query.getKey()+"："+spec.get(query.getKey());
                        if (value.equals(query.getValue())) {
                            flagMap.put(query.getKey(), true);
                            if (flagMap.size() == unionQuery.size()) {
                                for (Map.Entry<String,Boolean> f : flagMap.entrySet()) {
                                    if (!f.getValue()) {

                                    }
                                }
                                Log.d("找满了", extra);
                                return skuEntry.getKey();
                            } else {
                                Log.d(query.getKey()+":"+query.getValue(),extra);
                            }

                        } else {
                            //单个条件-false
                            Log.d("unionQuery:"+query.getValue(),"该value不相符,原value:"+ value);
                        }


                    } else {
                        //单个条件-false
                        Log.d("unionQuery:" ,"不包含该key:" +query.getKey());
                    }



                }
            }
        }
        return null;
    }

}
