package cn.fenvonix.westore.ui.mine.follow.shop;

import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;
import cn.fenvonix.westore.models.entity.goods.Merchant;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Info: 门店收藏Model
 * InfoDetail: 门店收藏Model
 */
public class ShopFollowModel extends ListResponse {

    /**
     * Read from the "pagination" JSON key and returned by getPagination().
     */
    @SerializedName("pagination")
    public PaginationEntity mPagination;
    /**
     * Read from the "datalists" JSON key; left null when the response lacks it, so get() and
     * getItems() then return null.
     */
    @SerializedName("datalists")
    public List<Merchant>   mMerchants;

    public ShopFollowModel() {
        super();
        InstantFixClassMap.get(4337, 32362);
    }

    @Override
    public Object get() {
        // The list payload is the merchant list itself, so this returns the same object as
        // getItems().
        return getItems();
    }

    @Override
    public List<Merchant> getItems() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4337, 32363);
        // When a replacement is registered for this method, the call goes to it and the field is
        // not read.
        if (incrementalChange != null) {
            return (List) incrementalChange._access$dispatch(32363, this);
        }
        return mMerchants;
    }

    @Override
    public PaginationEntity getPagination() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4337, 32364);
        if (incrementalChange != null) {
            return (PaginationEntity) incrementalChange._access$dispatch(32364, this);
        }
        return mPagination;
    }

    @Override
    public String toString() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4337, 32365);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(32365, this);
        }
        return "ShopFollowModel{" + "mPagination=" + mPagination + ", mMerchants=" + mMerchants
            + "} " + super.toString();
    }
}
