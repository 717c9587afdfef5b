package cn.fenvonix.westore.base.view;

/**
 * 定义view的顶级接口
 */
public interface BaseView {
}
