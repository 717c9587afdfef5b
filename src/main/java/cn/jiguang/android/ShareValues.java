/*
 * Holds keyed Serializable values together with a ValueType for each key, in two maps kept in
 * step. A set can travel through a Parcel and can be written to or read from SharedPreferences. A
 * caller can build a set of keys, clear its values with keysOnly, then fill them with readFrom,
 * merge or loadFrom; isComplete reports whether any key is still empty. The maps' insertion order
 * decides the order in which entries go to a Parcel and to an editor.
 */
package cn.jiguang.android;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A set of typed values by key, passed between the push core's processes and saved to shared preferences.
 * A key may be held without a value (keysOnly), which asks for it to be read.
 */
public final class ShareValues implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ShareValues> CREATOR = new ShareValuesCreator();

    /**
     * The type and value maps share their keys. Every put writes both, but readFrom, keysOnly and
     * loadFrom on a non-empty set change only the value.
     */
    private final LinkedHashMap<String, ValueType> types = new LinkedHashMap<String, ValueType>();
    private final LinkedHashMap<String, Serializable> values = new LinkedHashMap<String, Serializable>();

    public ShareValues() {
    }

    public ShareValues(ShareValues other) {
        // Only the map entries are copied, so the value objects are shared with the other set. A
        // null other gives an empty set.
        if (other != null) {
            types.putAll(other.types);
            values.putAll(other.values);
        }
    }

    public ShareValues(Parcel in) {
        // Reads the layout that writeToParcel produces: a count, then for each entry its key, type
        // code and serialized value, in that order.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            ValueType type = ValueType.fromCode(in.readInt());
            Serializable value = in.readSerializable();
            types.put(key, type);
            values.put(key, value);
        }
    }

    public <T extends Serializable> ShareValues put(String key, T value) {
        // The type is worked out from the value by ValueType.typeOf, while putString fixes it to
        // TYPE_STRING even for a null value.
        types.put(key, ValueType.typeOf(value));
        values.put(key, value);
        return this;
    }

    public ShareValues putString(String key, String value) {
        types.put(key, ValueType.TYPE_STRING);
        values.put(key, value);
        return this;
    }

    public ShareValues setString(String key, String value) {
        return putString(key, value);
    }

    public ShareValues putInt(String key, int value) {
        return put(key, Integer.valueOf(value));
    }

    public ShareValues putLong(String key, long value) {
        return put(key, Long.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    public <T extends Serializable> T get(String key, T defaultValue) {
        Serializable value = values.get(key);
        // A missing or null value, or one that is not an instance of the default's class, yields
        // the default. With a stored Long 5, get(key, 0) compares Integer against Long and returns
        // 0. With a null default, any stored value is returned as it is.
        if (value == null || (defaultValue != null && !defaultValue.getClass().isInstance(value))) {
            return defaultValue;
        }
        try {
            return (T) value;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /** A copy holding the same keys and types but no values. */
    public ShareValues keysOnly() {
        // Sets every value of this same set to null and returns it. Keys and types stay, so a
        // later readFrom or loadFrom knows which keys to fill.
        for (String key : values.keySet()) {
            values.put(key, null);
        }
        return this;
    }

    /** True when every key holds a value. */
    public boolean isComplete() {
        for (Serializable value : values.values()) {
            if (value == null) {
                return false;
            }
        }
        // A set with no keys has nothing to check and counts as complete.
        return true;
    }

    /** Fills this set's keys with the values the other set holds for them. */
    public ShareValues readFrom(ShareValues other) {
        if (other != null) {
            // Only keys already in this set are filled, and only from non-null values in the other
            // set; their types are left unchanged.
            for (String key : values.keySet()) {
                Serializable value = other.values.get(key);
                if (value != null) {
                    values.put(key, value);
                }
            }
        }
        return this;
    }

    /** Takes the other set's values: all of them when overwrite, else only for keys this set has no value for. */
    public ShareValues merge(ShareValues other, boolean overwrite) {
        if (other != null) {
            for (Map.Entry<String, Serializable> e : other.values.entrySet()) {
                // A null value in the other set never replaces anything. With overwrite false, a
                // key here holding "a" keeps it, while a key that is absent or null here takes the
                // other set's value and type.
                if (e.getValue() != null && (overwrite || values.get(e.getKey()) == null)) {
                    types.put(e.getKey(), other.types.get(e.getKey()));
                    values.put(e.getKey(), e.getValue());
                }
            }
        }
        return this;
    }

    /** Reads this set's keys from the preferences (all stored values when the set is empty). */
    @SuppressWarnings("unchecked")
    public ShareValues loadFrom(SharedPreferences prefs) {
        if (prefs == null) {
            return this;
        }
        Map<String, ?> all = prefs.getAll();
        // An empty set means load everything. Each stored entry goes through put, so it gets a
        // type as well.
        if (values.isEmpty()) {
            for (Map.Entry<String, ?> e : all.entrySet()) {
                Object v = e.getValue();
                if (v instanceof Set) {
                    // A string set is copied into a HashSet, which is Serializable, instead of
                    // keeping the set the preferences returned.
                    v = new HashSet<String>((Set<String>) v);
                }
                if (v instanceof Serializable) {
                    put(e.getKey(), (Serializable) v);
                }
            }
            return this;
        }
        for (String key : values.keySet()) {
            // Keys absent from the preferences come back null and are skipped, so any current
            // value for them stays.
            Object v = all.get(key);
            if (v instanceof Set) {
                v = new HashSet<String>((Set<String>) v);
            }
            if (v instanceof Serializable) {
                values.put(key, (Serializable) v);
            }
        }
        return this;
    }

    /** Writes the values to the preferences; commit waits for the write and answers whether it succeeded. */
    @SuppressWarnings("unchecked")
    public boolean saveTo(SharedPreferences prefs, boolean commit) {
        if (prefs == null) {
            return false;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Serializable> e : values.entrySet()) {
            Serializable v = e.getValue();
            String key = e.getKey();
            // Keys without a value are left out of the edit; they are not removed from the
            // preferences.
            if (v == null) {
                continue;
            }
            if (v instanceof String) {
                editor.putString(key, (String) v);
            } else if (v instanceof Integer) {
                editor.putInt(key, (Integer) v);
            } else if (v instanceof Boolean) {
                editor.putBoolean(key, (Boolean) v);
            } else if (v instanceof Long) {
                editor.putLong(key, (Long) v);
            } else if (v instanceof Float) {
                editor.putFloat(key, (Float) v);
            } else if (v instanceof HashSet) {
                editor.putStringSet(key, (Set<String>) v);
            }
        }
        if (commit) {
            return editor.commit();
        }
        // apply writes in the background, so true here only means the edit was queued.
        editor.apply();
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(values.size());
        for (Map.Entry<String, Serializable> e : values.entrySet()) {
            dest.writeString(e.getKey());
            ValueType type = types.get(e.getKey());
            // A key with no recorded type is written with code 0.
            dest.writeInt(type == null ? 0 : type.code);
            dest.writeSerializable(e.getValue());
        }
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
