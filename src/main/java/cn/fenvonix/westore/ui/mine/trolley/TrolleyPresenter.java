/*
 * Sends trolley list and item-count update requests with itself as the result callback and
 * forwards outcomes to a TrolleyCallback. setUser must run before requestTrolleyList, because the
 * list request is built from mUserId and mAccessToken. Each request method replaces its stored
 * task, and replies are matched to the stored tasks by identity, so a reply from a superseded
 * request is dropped.
 */
package cn.fenvonix.westore.ui.mine.trolley;

import cn.fenvonix.westore.common.request.RequestCodes;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.cart.CartListRequest;
import cn.fenvonix.westore.models.cart.CartUpdateRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.trolley.TrolleyListEntity;

import com.android.volley.VolleyError;

/**
 * [ 购物车信息管理者 ]
 *
 */
public class TrolleyPresenter implements ResultCallback {

    public long mUserId;
    public String mAccessToken;
    /**
     * Only the latest list and update tasks are kept; onSuccess and onFailure compare the
     * reporting model against these references.
     */
    public CartListRequest trolleyListTask;
    public CartUpdateRequest goodsUpdateTask;
    public TrolleyCallback callback;

    /**
     * 请求购物车列表
     */
    public void requestTrolleyList() {
        trolleyListTask = new CartListRequest(this, mUserId, mAccessToken, CartListRequest.PARAM_MALL);
        trolleyListTask.buildRequest();
    }

    public void setCallback(TrolleyCallback callback) {
        this.callback = callback;
    }

    /**
     * 请求修改商品数量
     *
     * @param cartItemId 商品购物车Id
     * @param locationId 地点Id
     * @param count      修改成的数量
     */
    public void requestGoodsUpdate(long cartItemId, String locationId, int count) {
        goodsUpdateTask = new CartUpdateRequest(this);
        goodsUpdateTask.addItem(cartItemId, locationId, count);
        goodsUpdateTask.buildRequest();
    }

    public void setUser(long userId, String token) {
        mUserId = userId;
        mAccessToken = token;
    }

    public interface TrolleyCallback {
        void onRequestFailed();

        void onTrolleyLoaded(TrolleyListEntity entity);

        void onGoodsUpdated();
    }

    @Override
    public void onFailure(SecureModel secureModel, VolleyError error) {
        // A failure from a model that is neither current task is ignored.
        if (trolleyListTask == secureModel || goodsUpdateTask == secureModel) {
            if (callback != null) callback.onRequestFailed();
        }
    }

    @Override
    public void onSuccess(SecureModel secureModel, Object o) {
        // Any reply to a current request whose code is not REQUEST_CODE_FIRST goes to
        // onRequestFailed.
        int code = ((BaseEntity) o).getCode();
        if (code == RequestCodes.REQUEST_CODE_FIRST) {
            if (code == RequestCodes.REQUEST_CODE_FIRST) {
                if (trolleyListTask == secureModel) {
                    if (callback != null) {
                        // A list reply must also be a TrolleyListEntity for this cast.
                        callback.onTrolleyLoaded((TrolleyListEntity) o);
                    }
                } else if (goodsUpdateTask == secureModel) {
                    if (callback != null) {
                        callback.onGoodsUpdated();
                    }
                }
            }
        } else if (trolleyListTask == secureModel || goodsUpdateTask == secureModel) {
            if (callback != null) callback.onRequestFailed();
        }
    }
}
