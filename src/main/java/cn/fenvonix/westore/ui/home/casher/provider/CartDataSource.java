package cn.fenvonix.westore.ui.home.casher.provider;

/**
 * Storage contract for cart rows. Updates and removals also report their outcome through a
 * ResultListener.
 */
public interface CartDataSource {

    /**
     * 添加数据
     *
     * @param cart Cart对象
     * @return 插入数据的id
     */
    int addItem(Cart cart);

    /**
     * Adds the goods to the user's cart of the given mall; the listener gets the outcome and the
     * cart's total count.
     */
    void addItem(String mallId, String mallName, Cart cart, ResultListener listener);

    /**
     * 更新数据
     *
     * @param key  关键字
     * @param item Cart对象
     */
    int updateItem(String key, String findType , Cart item, ResultListener listener);

    /**
     * 删除一条或者多条数据
     *
     * @param key 用于筛选数据需要删除的数据的关键字
     */
    void removeItem(String key, ResultListener listener);

    /**
     * 获取符合所给关键字的数据的个数。
     *
     * @param key 筛选数据需要的关键字
     * @return 数据的个数
     */
    long countByKey(String key);


    /**
     * 判断是否存在;
     */
    boolean exists(String key);
}
