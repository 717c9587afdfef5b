package cn.fenvonix.westore.ui.home.goods.fragment;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.ui.comment.list.CommentListRequest;
import cn.fenvonix.westore.ui.comment.list.CommentListResponse;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

/**
 * Comment-list callback bound to one goods key. showComments always receives that captured key as
 * its first argument, whatever the response contains.
 */
public class GoodsDetailPresenterImpl$2 implements RequestCallback {
    public final GoodsDetailPresenterImpl this$0;
    public final String val$goodsKey;

    public GoodsDetailPresenterImpl$2(GoodsDetailPresenterImpl this$0, String str) {
        InstantFixClassMap.get(3478, 26552);
        this.this$0 = this$0;
        this.val$goodsKey = str;
    }

    /**
     * Start and failure have no local effect. Unless a replacement is registered, a failed comment
     * request changes nothing on screen.
     */
    public void handleStart(CommentListRequest request) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3478, 26553);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26553, this, request);
        }
    }

    public void handleSuccess(CommentListRequest request, CommentListResponse result) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3478, 26554);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26554, this, request, result);
        } else {
            GoodsDetailPresenterImpl.accessView(this.this$0).showComments(this.val$goodsKey, result);
        }
    }

    public void handleFailure(CommentListRequest request, VolleyError error) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3478, 26555);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26555, this, request, error);
        }
    }

    @Override
    public void onFailure(THBaseRequest request, VolleyError volleyError) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3478, 26557);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26557, this, request, volleyError);
        } else {
            // This cast assumes the callback is only attached to a CommentListRequest. Any other
            // request type throws ClassCastException here.
            handleFailure((CommentListRequest) request, volleyError);
        }
    }

    @Override
    public void onStart(EntityPresenter entityPresenter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3478, 26556);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26556, this, entityPresenter);
        } else {
            // The EntityPresenter passed in must itself be a CommentListRequest for this cast to
            // succeed.
            handleStart((CommentListRequest) entityPresenter);
        }
    }

    @Override
    public void onSuccess(THBaseRequest request, Object obj) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3478, 26558);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26558, this, request, obj);
        } else {
            // Both casts must hold: the request must be a CommentListRequest and the result a
            // CommentListResponse. A null result passes the cast and reaches showComments as null.
            handleSuccess((CommentListRequest) request, (CommentListResponse) obj);
        }
    }
}
