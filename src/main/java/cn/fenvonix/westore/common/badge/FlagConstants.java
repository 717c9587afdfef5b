/*
 * Holds three integer flag values, 1 to 3, as public constants; the constructor only performs a
 * map lookup.
 */
package cn.fenvonix.westore.common.badge;

import com.android.tools.fd.runtime.InstantFixClassMap;

public class FlagConstants {

    public static final int  VALUE_ONE =1;
    public static final int  VALUE_TWO =2;
    public static final int  VALUE_THREE =3;

    public FlagConstants() {
        InstantFixClassMap.get(1690, 12843);
    }
}
