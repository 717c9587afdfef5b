package cn.fenvonix.westore.base.view.state;

/**
 * 错误布局显示能力接口
 */
public interface ErrorDisplay {

    /**
     * 错误界面显示/消失
     *
     * @param activable 是否激活错误界面
     */
    void displayError(boolean activable);
}
