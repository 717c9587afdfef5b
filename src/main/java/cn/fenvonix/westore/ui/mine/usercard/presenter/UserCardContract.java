package cn.fenvonix.westore.ui.mine.usercard.presenter;

import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.models.entity.vip.CardFaceListEntity;

/**
 * @Package: cn.fenvonix.westore.ui.mine.usercard.presenter
 * @Description: 集中声明所有接口
 */
public interface UserCardContract {
    /**
     * 定义View中所应包含的接口通法
     */
    public interface UserCardView{
        /**
         * 加载用户会员权益项目，提示并隐藏loadingView
         *
         * @param cardFaces Card Faces
         */
        void showCardFaces(CardFaceListEntity cardFaces);

        /**
         * 加载会员权益出错
         */
        void showLoadError(String help);

        /**
         * 申请会员权益成功后调用的接口
         */
        void onSubmitSuccess();

        /**
         * 提交申请权益后出错
         */
        void showSubmitError(String help);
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
     * 定义Presenter中的接口
     */
    public interface UserCardPresenter extends BasePresenter {
        /**
         * 加载会员权益项目
         */
        void loadCardFaces();

        /**
         * 申请会员权益
         *
         * @param cardNo Card No
         */
        void submitCard(String cardNo);
    }
}
