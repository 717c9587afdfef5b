package cn.jiguang.core;

/** Action names of the push core's own messages. */
public class Config {
    /** Name under which the core's own module (DefaultAction) registers. */
    public static final String ACTION_SERVICE_USERAGENT = "cn.jiguang.core.USERAGENT";
    /** Reported once the core has initialised. */
    public static final String initAction = "cn.jiguang.core.INIT";
    /** Messages carrying this action are the keep-alive manager's own, not a module's. */
    public static final String selfAction = "cn.jiguang.core.SELF";
}
