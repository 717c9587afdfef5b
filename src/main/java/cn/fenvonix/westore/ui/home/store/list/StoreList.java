/*
 * Gson response body for the store list: the "datalists" array fills mData, which get() returns,
 * and no pagination object is reported.
 */
package cn.fenvonix.westore.ui.home.store.list;

import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;
import cn.fenvonix.westore.ui.home.store.details.Store;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreList extends ListResponse {

    /**
     * Stays null if the response has no "datalists" key, so get() can return null.
     */
    @SerializedName("datalists")
    public List<Store> mData;

    public StoreList() {
    }

    @Override
    public List<Store> get() {
        return mData;
    }

    @Override
    public PaginationEntity getPagination() {
        return null;
    }
}
