/*
 * Describes the e-receipt keyword search, which returns the same EReceiptsListEntity as the list
 * request. The constructor attaches nothing, so setSearch must be called to add the query and
 * paging parameters.
 */
package cn.fenvonix.westore.models.ereceipts;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.ereceipts.EReceiptsListEntity;

/**
 * 电子小票搜索列表
 */
public class SearchReceipts extends SecureModel<EReceiptsListEntity> {

    public SearchReceipts(ResponseCallback callback) {
        super(callback);
    }

    public void setSearch(String keywords,int page_index,int page_size){
        addParam("keywords",keywords);
        addParam("page_index",String.valueOf(page_index));
        // Sizes of 5 or less are not sent at all; for example, 5 is omitted while 10 is sent as
        // "10".
        if(page_size>5){
            addParam("page_size",String.valueOf(page_size));
        }
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/online_ticket/search";
    }

    @Override
    public Class<EReceiptsListEntity> getEntityClass() {
        return EReceiptsListEntity.class;
    }
}
