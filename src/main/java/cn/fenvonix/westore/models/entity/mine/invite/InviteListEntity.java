/*
 * Gives ListPageEntity its list of InviteEntity items, stored in mDataList, which Gson maps to the
 * JSON key data through @SerializedName.
 */
package cn.fenvonix.westore.models.entity.mine.invite;

import cn.fenvonix.westore.models.entity.base.ListPageEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InviteListEntity extends ListPageEntity<InviteEntity> {
    @SerializedName("data")
    public List<InviteEntity> mDataList;

    public InviteListEntity() {
        InstantFixClassMap.get(2306, 17935);
    }

    /**
     * Overrides the parent's list accessors so code holding a ListPageEntity reaches mDataList.
     * The result is null if the list was never set or the JSON lacked data.
     */
    @Override
    public List<InviteEntity> getDataList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2306, 17936);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(17936, this) : this.mDataList;
    }

    @Override
    public void setDataList(List<InviteEntity> dataList) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2306, 17937);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17937, this, dataList);
        } else {
            this.mDataList = dataList;
        }
    }
}
