/*
 * Describes the address list request for its BaseModel parent: method code 0, the path
 * "/delivery_address/list" and ListConsigneeAddressEntity as the reported class. The user id and
 * token go into a query string built at construction.
 */
package cn.fenvonix.westore.models.mine.address;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.mine.ListConsigneeAddressEntity;

public class ListConsigneeAddressModel extends BaseModel<ListConsigneeAddressEntity> {

    public ListConsigneeAddressModel(RequestListener l, int user_id, String access_token) {
        // Builds the query by concatenation: user_id 12 and token "abc" give
        // "?user_id=12&access_token=abc", handed to the parent's two-argument constructor.
        super(l, "?user_id=" + user_id + "&access_token=" + access_token);
    }

    // GET
    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/delivery_address/list";
    }

    @Override
    public Class<ListConsigneeAddressEntity> getClazz() {
        return ListConsigneeAddressEntity.class;
    }

}
