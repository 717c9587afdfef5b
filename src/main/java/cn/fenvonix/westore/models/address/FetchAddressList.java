/*
 * Describes the request that fetches a member's address list, parsed into
 * ListConsigneeAddressEntity and sent with method code 0, unlike the code 1 used by the other
 * address models. Each overload fixes which parameters are attached at construction: member_id
 * alone, with a store id, or with an address type. The two callback-only overloads attach nothing,
 * for callers that add parameters themselves.
 */
package cn.fenvonix.westore.models.address;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.ListConsigneeAddressEntity;

public class FetchAddressList extends SecureModel<ListConsigneeAddressEntity> {
    /**
     * Static key for the store parameter. Constructor parameters named storeCode shadow it, which
     * is why the store-id overload qualifies it with the class name.
     */
    public static final String storeCode = "store_code";//门店代码
    public ResultCallback request;
    /**
     * Only member_id is sent; the long is turned into text by concatenation, so 42 becomes "42".
     */
    public FetchAddressList(ResultCallback callback,long member_id,String storeCode){
        super(callback);
        addParam("member_id",""+member_id);
    }

    public FetchAddressList(ResultCallback callback,long member_id,String storeCode,String storeId){
        super(callback);
        addParam("member_id",""+member_id);
        // The store id, not the storeCode argument, is the value sent under the "store_code" key.
        addParam(FetchAddressList.storeCode,storeId);
    }

    public FetchAddressList(ResultCallback callback,long member_id,String storeCode,int address_type){
        super(callback);
        addParam("member_id",""+member_id);
        // Address type is sent as text, for example 2 becomes "2", alongside member_id.
        addParam("address_type",""+address_type);
    }

    public FetchAddressList(ResultCallback callback){
        super(callback);
    }

    public FetchAddressList(ResponseCallback callback){
        super(callback);
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.debugFlag.booleanValue() ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/member/fetch/address";
    }

    @Override
    public Class<ListConsigneeAddressEntity> getEntityClass() {
        return ListConsigneeAddressEntity.class;
    }
}
