package cn.fenvonix.thbase.network2;

/**
 * 管理Cache的生命周期
 */
public class CacheConfig {

    /** 缓存存储时长(秒): 一天 */
    public static final int ONE_DAY_SECONDS = 86400;

}
