/*
 * Base for paged list answers: subclasses supply the page's items and a PaginationEntity, and
 * emptiness and paging are derived from them. getItems() and get() each default to calling the
 * other, so a subclass must override at least one of them. isEmpty prefers the pagination total
 * over the item count, and hasNext is false whenever no pagination is given.
 */
package cn.fenvonix.westore.base.response;

import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * 分页请求接口返回的数据。
 * <p/>
 */
public abstract class ListResponse<T> extends Response {

    /**
     * The items of this page; answers that override get() instead are read through it.
     */
    @SuppressWarnings("unchecked")
    public List<T> getItems() {
        return (List<T>) get();
    }

    public abstract PaginationEntity getPagination();

    public ListResponse() {
        super();
        InstantFixClassMap.get(1621, 12379);
    }

    @Override
    public Object get() {
        return getItems();
    }

    @Override
    public boolean isEmpty() {
        boolean empty = true;
        IncrementalChange change = InstantFixClassMap.get(1621, 12382);
        if (change != null)
            empty = (Boolean) change._access$dispatch(12382, this);
        else if (getPagination() != null) {
            if (getPagination().getTotal() > 0)
                empty = false;
        } else if ((getItems() != null) && (!getItems().isEmpty()))
            empty = false;
        return empty;
    }

    public boolean hasNext() {
        boolean hasNext = false;
        IncrementalChange change = InstantFixClassMap.get(1621, 12383);
        if (change != null)
            hasNext = (Boolean) change._access$dispatch(12383, this);
        else if (getPagination() != null)
            hasNext = getPagination().hasNextPage();
        return hasNext;
    }
}
