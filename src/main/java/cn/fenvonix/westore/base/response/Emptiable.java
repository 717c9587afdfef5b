package cn.fenvonix.westore.base.response;

/**
 * 是否为空数据接口
 *
 */
public interface Emptiable {

    /**
     * 判断数据是否为空
     *
     * @return 是否为空
     */
    boolean isEmpty();
}
