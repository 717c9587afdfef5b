/*
 * Response entity that BindStoreCodeRequest parses the bind reply into; its success check is the
 * BaseEntity one unless InstantFixClassMap dispatches a replacement.
 */
package cn.fenvonix.westore.ui.mine.store;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class SelectStoreResponse extends BaseEntity {

    public SelectStoreResponse() {
        InstantFixClassMap.get(4964, 36456);
    }

    @Override
    public boolean isSuccessful() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4964, 36457);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(36457, this)).booleanValue() : super.isSuccessful();
    }

}
