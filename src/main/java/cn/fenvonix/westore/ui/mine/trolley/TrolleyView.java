package cn.fenvonix.westore.ui.mine.trolley;

import cn.fenvonix.westore.models.entity.trolley.TrolleyListEntity;
import cn.fenvonix.westore.ui.base.LoadStateView;

/**
 * [ 购物车 View ]
 *
 */
public interface TrolleyView extends LoadStateView {
    /**
     * 展示购物车列表
     */
    void showTrolleyList(TrolleyListEntity entity);

    /**
     * 展示购物车空试图
     */
    void showEmpty();

    /**
     * 展示购物车列表请求失败视图
     */
    void showTrolleyListError();

    /**
     * 购物车正在加载视图
     */
    void hideTrolleyLoading();

    /**
     * 管理购物车正在加载视图
     */
    void showTrolleyLoading();

    /**
     * 更新商品数量
     *
     * @param count 修改成的数量
     */
    void updateGoodsNum(long id, String locationId, int count);

    /**
     * These are separate success hooks for a count change and for a removal. A list load reports
     * instead through showTrolleyList, showEmpty or showTrolleyListError.
     */
    void onUpdateSuccess();

    void onDeleteSuccess();
}
