/*
 * Contract with one start call whose flag tells whether it is a refresh.
 */
package cn.fenvonix.westore.base.view2;

public interface Startable {

    void start(boolean isRefresh);
}
