/*
 * Paged list of MsgListEntity items that Gson reads from the JSON key msg; getDataList and
 * setDataList access mDataList directly, with no replacement lookup.
 */
package cn.fenvonix.westore.models.entity.message;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.ListPageEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MsgCouponListEntity extends ListPageEntity<MsgListEntity> {
    /**
     * Uses the same msg key and element type as the activity and order list entities, so one
     * response shape deserializes into any of the three.
     */
    @SerializedName("msg")
    public List<MsgListEntity> mDataList;

    // Registers the native accessor bodies with the hotfix runtime
    static {
        fixHelper.fixfunc(new int[]{1395, 1396});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public List<MsgListEntity> getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(List<MsgListEntity> dataList) {
        mDataList = dataList;
    }

    public MsgCouponListEntity() {
        super();
        InstantFixClassMap.get(2277, 17614);
    }
}
