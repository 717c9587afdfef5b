/*
 * Response model for an image upload holding one string, assetsUrl. Its getter and setter defer to
 * an IncrementalChange from InstantFixClassMap when one is returned, and otherwise access the
 * field directly.
 */
package cn.fenvonix.westore.models.entity.mine;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class UpLoadImageEntity extends BaseEntity {

    /**
     * assetsUrl : 上传后的全路径
     */

    public String assetsUrl;

    /**
     * The field starts null, so it only gets a value from the setter or when the object is filled
     * in from outside.
     */
    public UpLoadImageEntity() {
        InstantFixClassMap.get(2324, 18112);
    }

    public String getAssetsUrl() {
        IncrementalChange change = InstantFixClassMap.get(2324, 18113);
        if (change != null) return ((String) change._access$dispatch(18113, this));
        return assetsUrl;
    }

    public void setAssetsUrl(String assetsUrl) {
        IncrementalChange change = InstantFixClassMap.get(2324, 18114);
        if (change != null) { change._access$dispatch(18114, this, assetsUrl); return; }
        this.assetsUrl = assetsUrl;
    }
}
