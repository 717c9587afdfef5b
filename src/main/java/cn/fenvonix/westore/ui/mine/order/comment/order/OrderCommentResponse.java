/*
 * Gson-mapped page of order rows where "data" is a flat JSON array, unlike OrderListResponse,
 * where "data" is an object that wraps the rows in "comments"; the overrides hand the pagination
 * block and that array to the list base class.
 */
package cn.fenvonix.westore.ui.mine.order.comment.order;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderCommentResponse extends ListResponse<OrderListResponse.Data.Order> {

    /**
     * Both fields stay null when their keys are missing from the JSON, and the getters return that
     * null unchanged.
     */
    @SerializedName("pagination")
    public PaginationEntity mPagination;
    @SerializedName("data")
    public List<OrderListResponse.Data.Order> mData;

    static {
        // registers the hot-fix ids of the methods below
        fixHelper.fixfunc(new int[]{2897, 2898, 2899});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public OrderCommentResponse() {
        InstantFixClassMap.get(4571, 33819);
    }

    @Override
    public PaginationEntity getPagination() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4571, 33820);
        return incrementalChange != null ? (PaginationEntity) incrementalChange._access$dispatch(33820, this) : mPagination;
    }

    @Override
    public List<OrderListResponse.Data.Order> getItems() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4571, 33821);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(33821, this) : mData;
    }

    /**
     * Returns the same list object that getItems returns, including null when "data" was absent.
     */
    @Override
    public Object get() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4571, 33822);
        return incrementalChange != null ? incrementalChange._access$dispatch(33822, this) : getItems();
    }
}
