/*
 * Keeps several keyed values on a single View tag by storing a TagMap, a HashMap, as the tag.
 * setTagValue creates the map or adds to it, and the getters read from it and fall back when the
 * tag holds something else.
 */
package com.android.support.application;

import android.view.View;

import java.util.HashMap;

public class TagCompat {
    public static final boolean ENABLED = true;

    /**
     * The private constructor means only setTagValue creates these, so instanceof TagMap separates
     * them from tags set elsewhere.
     */
    public static class TagMap extends HashMap<String, Object> {
        private TagMap(String key, Object value) {
            put(key, value);
        }
    }

    public static boolean setTag(View view, String key, Object value) {
        return setTagValue(view, key, value, true);
    }

    /**
     * An existing tag that is not a TagMap is replaced only when overwrite is true; otherwise it
     * stays and false is returned. A null view also gives false.
     */
    public static boolean setTagValue(View view, String key, Object value, boolean overwrite) {
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof TagMap) {
                ((TagMap) tag).put(key, value);
                return true;
            } else if (tag == null || overwrite) {
                view.setTag(new TagMap(key, value));
                return true;
            }
        }
        return false;
    }

    public static Object getTag(View view, String key) {
        return getTagOr(view, key, null);
    }

    /**
     * A stored null counts as missing and yields def, although hasTag still reports the key as
     * present.
     */
    public static Object getTagOr(View view, String key, Object def) {
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof TagMap) {
                Object value = ((TagMap) tag).get(key);
                if (value != null) {
                    return value;
                }
            }
        }
        return def;
    }

    public static boolean hasTag(View view, String key) {
        if (view != null && key != null) {
            Object tag = view.getTag();
            if (tag instanceof TagMap) {
                return ((TagMap) tag).containsKey(key);
            }
        }
        return false;
    }

}
