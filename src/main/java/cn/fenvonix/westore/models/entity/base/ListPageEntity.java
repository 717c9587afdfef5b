/*
 * Base for paged list responses: it holds a PaginationEntity and a typed item list. Each accessor
 * first asks InstantFixClassMap for an IncrementalChange. If one comes back, the call goes to it
 * by method number; otherwise the field is read or written directly.
 */
package cn.fenvonix.westore.models.entity.base;

import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class ListPageEntity<T> extends BaseEntity {

    public PaginationEntity pagination;

    //分页数据的数据集根据模块不同key不同，已经抽到子类中实现
    public transient List<T> mDataList;

    public ListPageEntity() {
        InstantFixClassMap.get(2137, 15628);
    }

    /**
     * Returns this class's own mDataList. Subclasses that declare a field of the same name hide
     * this one and override both accessors, so call getDataList and setDataList rather than
     * reading the field.
     */
    public List<T> getDataList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2137, 15631);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(15631, this) : mDataList;
    }

    public PaginationEntity getPagination() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2137, 15629);
        return incrementalChange != null ? (PaginationEntity) incrementalChange._access$dispatch(15629, this) : pagination;
    }

    public void setDataList(List<T> dataList) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2137, 15632);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15632, this, dataList);
        } else {
            this.mDataList = dataList;
        }
    }

    public void setPagination(PaginationEntity pagination) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2137, 15630);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15630, this, pagination);
        } else {
            this.pagination = pagination;
        }
    }

}
