/*
 * Presenter for the followed-goods list: each list call builds a new GoodsFollowRequest for the
 * asked page, using the user id and token given at construction and a ListCallback that passes
 * results to the view.
 */
package cn.fenvonix.westore.ui.mine.follow.goods;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.presenter.BaseListPresenter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 分页加载关注商品列表
 *
 */

public class GoodsListRequest extends BaseListPresenter implements FavoriteGoodsContract.GoodsPresenter{

    public long mUserId;
    public String accessToken;
    public FavoriteGoodsContract.GoodsView view;

    static {
        fixHelper.fixfunc(new int[]{1285, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public GoodsListRequest(long userId, String accessToken, FavoriteGoodsContract.GoodsView view){
        InstantFixClassMap.get(4323, 32282);
        mUserId = userId;
        this.accessToken = accessToken;
        this.view = view;
    }

    @Override
    public void list(int pageIndex) {
        // The reset, clear and error-view flags are read from the base presenter at call time, so
        // each page uses the settings in force when it is requested.
        new GoodsFollowRequest(mUserId, accessToken, pageIndex,
                new ListCallback(view, isNeedResetUI(), isNeedClearList(), isDisplayErrorView())).buildRequest();
    }
}
