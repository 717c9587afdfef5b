/*
 * Contract for a location provider: status queries, a result callback and start.
 */
package cn.fenvonix.thbase.thirdparty.location;

public interface LocationService {

    boolean isAvailable();

    boolean isRunning();

    /** 获取该服务是否允许开启 */
    boolean isEnabled();

    void setCallback(LocationCallback callback);

    boolean start();

}
