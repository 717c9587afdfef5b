/*
 * Describes one page request for the user's followed goods at /goods/follow/list, sending user id,
 * access token and page index as string parameters and naming GoodsFollowModel as the entity
 * class. The RequestCallback given to the constructor goes to EntityPresenter.
 */
package cn.fenvonix.westore.ui.mine.follow.goods;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 商品关注request
 *
 */

public class GoodsFollowRequest extends EntityPresenter<GoodsFollowModel> {

    static {
        fixHelper.fixfunc(new int[]{1286, 1287, 1288});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public GoodsFollowRequest(long userId,String accessToken,int pageIndex, RequestCallback requestCallback){
        super(requestCallback);
        InstantFixClassMap.get(4324, 32284);
        // Parameters are added once, at construction, so each page needs a new request.
        addParam("user_id", String.valueOf(userId));
        addParam("access_token", accessToken);
        addParam("page_index", String.valueOf(pageIndex));
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<GoodsFollowModel> getEntityClass() {
        return GoodsFollowModel.class;
    }

    @Override
    public String getPath() {
        return "/goods/follow/list";
    }
}
