/*
 * Packs a field number and a three-bit wire type into one int tag, and splits a tag back into
 * those two parts.
 */
package com.calvadex.wire;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class WireFormat {
    /**
     * makeTag(1, 3) is 8 | 3 = 11. In the same way, END_GROUP_TAG is 12, VARINT_TAG is 16 and
     * LENGTH_DELIMITED_TAG is 26.
     */
    public static final int START_GROUP_TAG = makeTag(1, 3);
    public static final int END_GROUP_TAG = makeTag(1, 4);
    public static final int VARINT_TAG = makeTag(2, 0);
    public static final int LENGTH_DELIMITED_TAG = makeTag(3, 2);

    public static int getTagWireType(int tag) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1176, 8817);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(8817, new Integer(tag))).intValue() : tag & 7;
    }

    public static int makeTag(int fieldNumber, int wireType) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1176, 8819);
        // wireType must be in the range 0 to 7, or its upper bits mix into the field number.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(8819, new Integer(fieldNumber), new Integer(wireType))).intValue() : (fieldNumber << 3) | wireType;
    }

    public static int getTagFieldNumber(int tag) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1176, 8818);
        // The unsigned shift stops a negative tag from giving a negative field number. Tag 26
        // gives field 3, and getTagWireType gives wire type 2.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(8818, new Integer(tag))).intValue() : tag >>> 3;
    }
}
