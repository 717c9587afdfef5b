package com.huawei.hms.update;

/** Constants of the HMS core update. */
public class UpdateConstants {
    public static final String HMS_PACKAGE_NAME = "com.huawei.hwid";
    /** Answers of the update server below this code carry no usable update. */
    public static final int MIN_RESULT_CODE = 0;
    public static final String UPDATE_FILE_NAME = "hms/HwMobileService.apk";
}
