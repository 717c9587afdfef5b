package cn.fenvonix.westore.ui.home.casher.trolley.adapter;

/**
 * 购物车接口事件回调
 */
public interface CartActionListener {

    void notifyAction(int action, int pos, String barcode, int num, Object bag);


    /**
     * From the edit dialog, diff carries the new absolute count and action is 3.
     */
    void notifyQuantityChange(int action, int pos, String barcode, long diff, Object bag);

    /**
     * @param action 操作类型
     * @param pos    position
     * @param tab    barcode
     */
    void notifyActionWithNum(int action, int pos, String tab, long count, int num, Object bag);
}
