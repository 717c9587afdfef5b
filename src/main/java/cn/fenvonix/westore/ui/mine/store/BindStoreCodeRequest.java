/*
 * Describes a request that binds a store code to a member: the constructor adds three parameters,
 * and the getters give the method value, path, response class and host that the EntityPresenter
 * base uses. Each getter first asks InstantFixClassMap for a replacement and returns its
 * dispatched result when one exists, otherwise the built-in value.
 */
package cn.fenvonix.westore.ui.mine.store;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class BindStoreCodeRequest extends EntityPresenter<SelectStoreResponse> {


    public BindStoreCodeRequest(String storeCode, long memberId, String xHttpToken, RequestCallback callback) {
        super(callback);
        InstantFixClassMap.get(4963, 36451);
        addParam("store_code", storeCode);
        // The long id is sent as its decimal text, so 1024 becomes "1024".
        addParam("member_id", String.valueOf(memberId));
        // The token travels as an ordinary request parameter named x-http-token, alongside the
        // other two.
        addParam("x-http-token", xHttpToken);
    }

    @Override
    public int getMethod() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4963, 36452);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(36452, this)).intValue() : 0;
    }

    @Override
    public String getPath() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4963, 36453);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(36453, this) : "/member/bind/storecode";
    }

    @Override
    public Class<SelectStoreResponse> getEntityClass() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4963, 36454);
        return incrementalChange != null ? (Class) incrementalChange._access$dispatch(36454, this) : SelectStoreResponse.class;
    }

    @Override
    public String getBaseUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4963, 36455);
        // The host follows ApiEndpoints.debugFlag: true picks apiHostSnapshot, false picks
        // apiHostRelease.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(36455, this) : ApiEndpoints.debugFlag.booleanValue() ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHostRelease;
    }
}
