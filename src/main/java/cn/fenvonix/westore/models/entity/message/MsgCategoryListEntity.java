/*
 * Paged list of MsgCategoryEntity items that Gson fills from the JSON key category_list; the two
 * data-list overrides read and write mDataList directly.
 */
package cn.fenvonix.westore.models.entity.message;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.ListPageEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 消息分类列表
 */
public class MsgCategoryListEntity extends ListPageEntity<MsgCategoryEntity> {
    /**
     * A response without category_list leaves mDataList null, and getDataList then returns null
     * rather than an empty list.
     */
    @SerializedName("category_list")
    public List<MsgCategoryEntity> mDataList;

    // Registers the native accessor bodies with the hotfix runtime
    static {
        fixHelper.fixfunc(new int[]{2438, 2439});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public List<MsgCategoryEntity> getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(List<MsgCategoryEntity> dataList) {
        mDataList = dataList;
    }

    public MsgCategoryListEntity() {
        super();
        // The lookup result is ignored and no field is set.
        InstantFixClassMap.get(2275, 17604);
    }
}
