/*
 * Fetches /group with method code 0 and parses a GrouponEntity. The page index given to the
 * constructor is always sent as page_index. There is no getBaseUrl override, so the host comes
 * from the superclass.
 */
package cn.fenvonix.westore.models.activity;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.activities.GrouponEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class GrouponModel extends SecureModel<GrouponEntity> {

    static {
        fixHelper.fixfunc(new int[]{1182, 1183, 1184});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/group";
    }

    @Override
    public Class<GrouponEntity> getEntityClass() {
        return GrouponEntity.class;
    }

    public GrouponModel(ResultCallback callback, int pageIndex) {
        super(callback);
        InstantFixClassMap.get(2046, 15090);
        // This must come after super, which Java requires first. The int becomes a decimal string
        // through concatenation, so 2 gives "2" and -1 gives "-1", and no range check is made.
        addParam("page_index", "" + pageIndex);
    }
}
