/*
 * Binds a page of accounts read from JSON. Gson fills mDataList from the "accountList" key, and
 * the overriding getDataList and setDataList expose that list through ListPageEntity's interface,
 * behind the same InstantFixClassMap dispatch check.
 */
package cn.fenvonix.westore.models.entity.mine;

import cn.fenvonix.westore.models.entity.base.ListPageEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountListEntity extends ListPageEntity<AccountEntity> {
    /**
     * Without this annotation Gson would look for a JSON key named mDataList instead.
     */
    @SerializedName(value = "accountList")
    public List<AccountEntity> mDataList;

    public AccountListEntity() {
        InstantFixClassMap.get(2287, 17741);
    }

    @Override
    public List<AccountEntity> getDataList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2287, 17742);
        // Returns the list reference itself, so changes made through it change this entity's list.
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(17742, this) : this.mDataList;
    }

    @Override
    public void setDataList(List<AccountEntity> dataList) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2287, 17743);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17743, this, dataList);
        } else {
            this.mDataList = dataList;
        }
    }
}
