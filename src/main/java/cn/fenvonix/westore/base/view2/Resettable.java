package cn.fenvonix.westore.base.view2;

/**
 * Resettable 能力接口。
 * <p/>
 */
public interface Resettable {

    /**
     * 重置页面状态、展示为初始状态
     */
    void reset();
}
