package cn.jiguang.device;

/** Where the device id came from (DeviceUtils.idSource holds the value minus one). */
public class IdSource {
    public static final int TOKEN = 1;
    public static final int SYSTEM_SETTING = 2;
    public static final int GENERATED = 3;
    public static final int EXTERNAL_FILE = 4;
}
