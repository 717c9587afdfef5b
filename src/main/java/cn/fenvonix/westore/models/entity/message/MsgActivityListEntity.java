/*
 * Paged list whose items are MsgListEntity objects, which Gson reads from the JSON key msg into
 * mDataList. Both data-list accessors check InstantFixClassMap and forward to a replacement when
 * one is returned; otherwise they read or write the field.
 */
package cn.fenvonix.westore.models.entity.message;

import cn.fenvonix.westore.models.entity.base.ListPageEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MsgActivityListEntity extends ListPageEntity<MsgListEntity> {
    /**
     * Without this annotation Gson would look for a JSON key named mDataList, and the array under
     * msg would leave the field null.
     */
    @SerializedName("msg")
    public List<MsgListEntity> mDataList;

    @Override
    public List<MsgListEntity> getDataList() {
        IncrementalChange change = InstantFixClassMap.get(2273, 17587);
        return change != null ? (List<MsgListEntity>) change._access$dispatch(17587, new Object[]{this}) : mDataList;
    }

    /**
     * The parameter shadows the field, which is why the assignment uses this.mDataList.
     */
    @Override
    public void setDataList(List<MsgListEntity> mDataList) {
        IncrementalChange change = InstantFixClassMap.get(2273, 17588);
        if (change != null) {
            change._access$dispatch(17588, new Object[]{this, mDataList});
        } else {
            this.mDataList = mDataList;
        }
    }

    public MsgActivityListEntity() {
        super();
        InstantFixClassMap.get(2273, 17586);
    }
}
