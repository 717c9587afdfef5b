/*
 * Gives a paged list of MsgListEntity items whose JSON array comes from the key msg. The list is
 * exposed through the ListPageEntity overrides getDataList and setDataList, each of which forwards
 * to an IncrementalChange under 2285 when one is registered.
 */
package cn.fenvonix.westore.models.entity.message;

import cn.fenvonix.westore.models.entity.base.ListPageEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MsgVipCardListEntity extends ListPageEntity<MsgListEntity> {
	@SerializedName("msg")
	public List<MsgListEntity> mDataList;

	public MsgVipCardListEntity() {
		super();
		InstantFixClassMap.get(2285, 17715);
	}

	@Override
	public List<MsgListEntity> getDataList() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2285, 17716);
		if (incrementalChange != null) {
			return (List) incrementalChange._access$dispatch(17716, this);
		}
		// Returns the stored list reference itself, which is null if Gson found no msg key.
		return this.mDataList;
	}

	@Override
	public void setDataList(List<MsgListEntity> mDataList) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2285, 17717);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17717, this, mDataList);
		} else {
			this.mDataList = mDataList;
		}
	}
}
