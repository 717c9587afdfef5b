/*
 * Holds two mutable static int codes, 200 and 201, for use as request codes.
 */
package cn.fenvonix.westore.common.request;

import com.android.tools.fd.runtime.InstantFixClassMap;

public class RequestCodes {
    public static int REQUEST_CODE_FIRST = 200;
    public static int REQUEST_CODE_SECOND = 201;

    public RequestCodes() {
        InstantFixClassMap.get(1675, 12752);
    }
}
