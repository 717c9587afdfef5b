/*
 * Gson maps the followed-goods response into this class. The "goodses" array fills mGoodsList and
 * "pagination" fills mPagination, and the ListResponse getters return them. A key missing from the
 * JSON leaves its field null.
 */
package cn.fenvonix.westore.ui.mine.follow.goods;

import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取用户关注商品列表
 */
public class GoodsFollowModel extends ListResponse{
    @SerializedName("goodses")
    public List<PriceUtils.Item2> mGoodsList;
    @SerializedName("pagination")
    public PaginationEntity mPagination;

    public GoodsFollowModel() {
        super();
        InstantFixClassMap.get(4322, 32278);
    }

    /**
     * Returns the parsed list itself rather than a copy, or null when the key was absent.
     */
    @Override
    public List<PriceUtils.Item2> getItems() {
        IncrementalChange change = InstantFixClassMap.get(4322, 32279);
        if (change != null) {
            return (List) change._access$dispatch(32279, this);
        }

        return mGoodsList;
    }


    @Override
    public PaginationEntity getPagination() {
        IncrementalChange change = InstantFixClassMap.get(4322, 32280);
        if (change != null) {
            return (PaginationEntity) change._access$dispatch(32280, this);
        }

        return mPagination;
    }
}
