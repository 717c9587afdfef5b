/*
 * Loads the current user's card faces and submits a card application, reporting both results to a
 * UserCardView. Both requests use this presenter as their callback. onSuccess and onFailure tell
 * them apart by identity against the two fields, so each field must hold the request just built.
 * The view is used without null checks and must stay valid while a request is in flight.
 */
package cn.fenvonix.westore.ui.mine.usercard.presenter;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.vip.CardFaceListEntity;
import cn.fenvonix.westore.models.vip.CardFaceListRequest;
import cn.fenvonix.westore.models.vip.CardFaceQuery;
import cn.fenvonix.westore.ui.base.UserSession;

import com.android.volley.VolleyError;

/**
 * @Package: cn.fenvonix.westore.ui.mine.usercard.presenter
 * @Description: 用户会员业务逻辑
 */
public class UserCardPresenterImpl implements ResultCallback, UserCardContract.UserCardPresenter{
    /**
     * The View.
     */
    public UserCardContract.UserCardView view;
    /**
     * The Card face request.
     */
    public CardFaceListRequest cardFaceRequest;
    /**
     * The Submit request.
     */
    public CardFaceQuery submitRequest;

    /**
     * Instantiates a new User card presenter.
     *
     * @param view the view
     */
    public UserCardPresenterImpl(UserCardContract.UserCardView view) {
        this.view = view;
    }


    /**
     * Create card face request card face list request.
     *
     * @return the card face list request
     */
    private CardFaceListRequest createCardFaceRequest() {
        CardFaceListRequest cardFaceListRequest = new CardFaceListRequest(this, UserSession.getInstance().getUserId() + "");
        return cardFaceListRequest;
    }

    @Override
    public void loadCardFaces() {
        cardFaceRequest=createCardFaceRequest();
        cardFaceRequest.buildRequest();
    }

    @Override
    public void submitCard(String cardNo) {
        // Only submission shows the loading view, yet both callbacks hide it whichever request
        // answers.
        view.showLoading();
        submitRequest=new CardFaceQuery(this,UserSession.getInstance().getUserId()+"",cardNo);
        submitRequest.buildRequest();
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        view.hideLoading();
        // A response from an earlier request that a newer one of the same kind has replaced
        // matches neither branch. It only hides the loading view.
        if(request==cardFaceRequest){
            view.showLoadError(error.getMessage());
        }else if(request==submitRequest){
            view.showSubmitError(error.getMessage());
        }
    }

    @Override
    public void onSuccess(SecureModel request, Object object) {
        view.hideLoading();
        if(request==cardFaceRequest){
            // The cast needs the card face request to deliver a CardFaceListEntity.
            view.showCardFaces((CardFaceListEntity)object);
        }else if(request==submitRequest){
            view.onSubmitSuccess();
        }

    }

    @Override
    public void start() {
        //获取相关会员商品信息
        cardFaceRequest=createCardFaceRequest();
        // This builds and sends the same request as loadCardFaces, replacing any earlier one, so
        // only its response is routed to showCardFaces.
        cardFaceRequest.buildRequest();
    }
}
