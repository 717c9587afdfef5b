package cn.fenvonix.westore.ui.mine.usercard.presenter;

import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.models.entity.vip.IntegralRecordEntity;

/**
 * @Package: cn.fenvonix.westore.ui.mine.usercard.presenter
 * @Description: 领取积分接口声明
 */
public interface IntegralContract {
    /**
     * 领取积分相关View的接口声明
     */
    public interface IntegralView{

        /**
         * 成功加载到积分获取记录
         * @param integralRecord
         */
        void showIntegralRecords(IntegralRecordEntity integralRecord);

        /**
         * 加载积分记录失败
         */
        void showLoadError();
        /**
         * 显示加载中的view
         */
        void showLoading();

        /**
         * 隐藏加载中的view
         */
        void hideLoading();
    }

    /**
     * 领取积分相关Presenter中的操作接口
     */
    public interface IntegralPresenter extends BasePresenter{
        /**
         * 加载积分
         */
        void loadIntegral();

        /**
         * 加载积分历史记录
         * @param page 第几页
         */
        void loadIntegralPage(int page);
    }
}
