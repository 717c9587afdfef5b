package cn.fenvonix.westore;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.fenvonix.westore";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "qq";
    public static final int VERSION_CODE = 330;
    public static final String VERSION_NAME = "3.3.0";
}
