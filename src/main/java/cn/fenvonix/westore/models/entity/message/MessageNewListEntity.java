/*
 * Paged list of BaseMsgEntity items kept in mDataList and exposed by overriding ListPageEntity's
 * data-list accessors; the getter checks InstantFixClassMap for a replacement first, the setter
 * assigns directly.
 */
package cn.fenvonix.westore.models.entity.message;

import cn.fenvonix.westore.models.entity.base.ListPageEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class MessageNewListEntity extends ListPageEntity {
    public List<BaseMsgEntity> mDataList;

    @Override
    public List<BaseMsgEntity> getDataList() {
        IncrementalChange change = InstantFixClassMap.get(2271, 17568);
        return change != null ?
                (List<BaseMsgEntity>) change._access$dispatch(17568, new Object[]{this})
                : mDataList;
    }

    @Override
    public void setDataList(List dataList) {
        // The parameter is a raw List, so any list is accepted unchecked; an element that is not a
        // BaseMsgEntity fails with ClassCastException only when it is read as one.
        this.mDataList = dataList;
    }

    public MessageNewListEntity() {
        super();
        InstantFixClassMap.get(2271, 17567);
    }
}
