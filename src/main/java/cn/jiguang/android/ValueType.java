/*
 * Gives each transferred value a type tag with an integer code from 0 to 6, so a type can travel
 * as a number and be turned back into the matching static instance. typeOf picks a tag from a
 * value's runtime class, fromCode maps a code back to its instance, and toString looks up a name
 * in NAMES. The static block fills NAMES first and then creates the seven instances, which are the
 * only ones this class constructs.
 */
package cn.jiguang.android;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.HashSet;

/**
 * 传输值类型，兼容序列化对象
 *
 */

public final class ValueType implements Serializable {

    /** 字符串类型 */
    public static ValueType TYPE_STRING;
    /** 整形类型 */
    public static ValueType TYPE_INTEGER;
    /** 布尔类型 */
    public static ValueType TYPE_BOOLEAN;
    /** 长整形类型 */
    public static ValueType TYPE_LONG;
    /** 浮点型类型 */
    public static ValueType TYPE_FLOAT;
    /** HashSet型类型 */
    public static ValueType TYPE_HASH_SET;
    /** 未知类型 */
    public static ValueType TYPE_UNKNOWN;

    /**
     * Set once per instance by the static block; fromCode and toString both switch on it, so the
     * three mappings must stay in step.
     */
    public int code;

    /**
     * 根据值对象的数据类型得到其类型
     *
     * @param value 任意值对象
     * @return 类型对象
     */
    public static ValueType typeOf(Serializable value) {
        IncrementalChange change = InstantFixClassMap.get(795, 5437);
        if (change != null) {
            return (ValueType) change._access$dispatch(5437, value);
        }
        // Checks run in this order; a LinkedHashSet matches the HashSet test and yields
        // TYPE_HASH_SET, and null matches none of them and falls through to TYPE_UNKNOWN.
        if (value instanceof String) {
            return TYPE_STRING;
        } else if (value instanceof Integer) {
            return TYPE_INTEGER;
        } else if (value instanceof Boolean) {
            return TYPE_BOOLEAN;
        } else if (value instanceof Long) {
            return TYPE_LONG;
        } else if (value instanceof Float) {
            return TYPE_FLOAT;
        } else if (value instanceof HashSet) {
            return TYPE_HASH_SET;
        } else if (value instanceof ValueType) {
            // A ValueType passed as the value is its own type tag and is returned unchanged.
            return (ValueType) value;
        }

        // Any other Serializable, for example a Double, maps to TYPE_UNKNOWN, whose code is 0.
        return TYPE_UNKNOWN;
    }

    /**
     * 根据类型代码得到其数据类型
     *
     * @param code 类型代码
     * @return 类型对象
     */
    public static ValueType fromCode(int code) {
        IncrementalChange change = InstantFixClassMap.get(795, 5436);
        if (change != null) {
            return (ValueType) change._access$dispatch(5436, new Integer(code));
        }
        // Inverse of the code field: for example, fromCode(4) returns TYPE_LONG, which was built
        // with code 4.
        switch (code) {
            case 5:
                return TYPE_FLOAT;
            case 3:
                return TYPE_BOOLEAN;
            case 2:
                return TYPE_INTEGER;
            case 4:
                return TYPE_LONG;
            case 1:
                return TYPE_STRING;
            case 6:
                return TYPE_HASH_SET;
            case 0:
                return TYPE_UNKNOWN;
        }
        // Codes outside 0 to 6, such as 7 or -1, are rejected with NAMES[0] as the message.
        throw new IllegalArgumentException(NAMES[0]);
    }

    /**
     * Private, so the static block is the only place in this class that creates instances.
     */
    private ValueType(int code) {
        InstantFixClassMap.get(795, 5434);
        this.code = code;
    }

    @Override
    public final String toString() {
        IncrementalChange change = InstantFixClassMap.get(795, 5435);
        if (change != null) {
            return (String) change._access$dispatch(5435, this);
        }
        // The NAMES index differs from the code: for example, code 2 (integer) reads NAMES[3], and
        // code 0 reads NAMES[4].
        switch (code) {
            case 0:
                return NAMES[4];
            case 1:
                return NAMES[7];
            case 2:
                return NAMES[3];
            case 3:
                return NAMES[6];
            case 4:
                return NAMES[2];
            case 5:
                return NAMES[5];
            case 6:
                return NAMES[1];
        }
        // Reached only when code has been changed to something outside 0 to 6, which the public
        // field allows, and then falls back to Object's default text.
        return super.toString();
    }

    /**
     * Holds eight entries: index 0 is the fromCode error message, and indexes 1 to 7 are the
     * toString names.
     */
    public static final String[] NAMES;

    static {

        // 逐个解码类型名称
        String[] strings = new String[8];
        String[] encoded = {"", "", "", "", "", "", "", ""};

        // Each string is decoded with the same five-key XOR cycle, and the key position restarts
        // at 0 for every string.
        for (int index = 0; index < encoded.length; index++) {
            char[] charArray = encoded[index].toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 31;
                        break;
                    case 1:
                        key = 7;
                        break;
                    case 2:
                        key = 93;
                        break;
                    case 3:
                        key = 55;
                        break;
                    default:
                        key = 74;
                        break;
                }
                charArray[i] = (char) (key ^ charArray[i]);
            }
            strings[index] = new String(charArray).intern();
        }
        NAMES = strings;

        // These codes must match the cases in fromCode and toString; TYPE_UNKNOWN gets 0, which
        // typeOf returns for values it does not recognise.
        TYPE_STRING = new ValueType(1);
        TYPE_INTEGER = new ValueType(2);
        TYPE_BOOLEAN = new ValueType(3);
        TYPE_LONG = new ValueType(4);
        TYPE_FLOAT = new ValueType(5);
        TYPE_HASH_SET = new ValueType(6);
        TYPE_UNKNOWN = new ValueType(0);
    }

}
