/*
 * Paged list of Merchant objects whose items come from the datalists key. It declares its own
 * mDataList, which hides the transient one in ListPageEntity, and it overrides both list accessors
 * to use that field.
 */
package cn.fenvonix.westore.models.entity.brand;

import cn.fenvonix.westore.models.entity.base.ListPageEntity;
import cn.fenvonix.westore.models.entity.goods.Merchant;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MerchantListEntity extends ListPageEntity<Merchant> {

    /**
     * Non-transient and renamed to datalists, so Gson fills this field while the inherited
     * transient one stays null. Code typed as ListPageEntity that reads mDataList directly sees
     * the hidden parent field, so go through getDataList.
     */
    @SerializedName("datalists")
    public List<Merchant> mDataList;

    public MerchantListEntity() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2143, 15689);
    }

    @Override
    public List<Merchant> getDataList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2143, 15690);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(15690, this) : mDataList;
    }

    @Override
    public void setDataList(List<Merchant> mDataList) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2143, 15691);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15691, this, mDataList);
        } else {
            this.mDataList = mDataList;
        }
    }

}
