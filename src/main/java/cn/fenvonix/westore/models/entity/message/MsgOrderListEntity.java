/*
 * Paged list of MsgListEntity items that Gson fills from the JSON key msg. Unlike the coupon list,
 * both data-list accessors consult InstantFixClassMap and forward to a returned replacement before
 * touching mDataList.
 */
package cn.fenvonix.westore.models.entity.message;

import cn.fenvonix.westore.models.entity.base.ListPageEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MsgOrderListEntity extends ListPageEntity<MsgListEntity> {
    @SerializedName("msg")
    public List<MsgListEntity> mDataList;

    @Override
    public List<MsgListEntity> getDataList() {
        IncrementalChange change = InstantFixClassMap.get(2281, 17654);
        // Casts the replacement's Object result to List<MsgListEntity>; with generic erasure, the
        // element type is not verified here.
        return change != null ? (List<MsgListEntity>) change._access$dispatch(17654, new Object[]{this}) : mDataList;
    }

    @Override
    public void setDataList(List<MsgListEntity> mDataList) {
        // The parameter shadows the field, hence this.mDataList on assignment.
        IncrementalChange change = InstantFixClassMap.get(2281, 17655);
        if (change != null) {
            change._access$dispatch(17655, new Object[]{this, mDataList});
        } else {
            this.mDataList = mDataList;
        }
    }

    public MsgOrderListEntity() {
        super();
        InstantFixClassMap.get(2281, 17653);
    }
}
