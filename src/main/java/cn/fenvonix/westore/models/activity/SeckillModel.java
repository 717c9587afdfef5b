/*
 * Follows the same pattern as GrouponModel, but for /seckill with SeckillEntity: method code 0 and
 * one page_index parameter taken from the constructor.
 */
package cn.fenvonix.westore.models.activity;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.activities.SeckillEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class SeckillModel extends SecureModel<SeckillEntity> {

    static {
        fixHelper.fixfunc(new int[]{1220, 1221, 1222});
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
        return "/seckill";
    }

    @Override
    public Class<SeckillEntity> getEntityClass() {
        return SeckillEntity.class;
    }

    public SeckillModel(ResultCallback callback, int pageId) {
        super(callback);
        InstantFixClassMap.get(2047, 15094);
        // Although the argument is named pageId, it is sent under page_index, the same key
        // GrouponModel uses. For example, pageId 3 sends page_index with the string "3", and no
        // range check is made.
        addParam("page_index", "" + pageId);
    }


}
