package cn.fenvonix.westore.base.response;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 所有 Response 的顶级类。
 */
public abstract class Response<T> extends BaseEntity implements Emptiable {

    static {
        fixHelper.fixfunc(new int[]{314, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public Response() {
        InstantFixClassMap.get(1622, 12385);
    }

    /**
     * Payload of the response; subclasses fix what T is.
     */
    public abstract T get();

    /**
     * Empty when there is no payload; ListResponse overrides it with its own rule.
     */
    @Override
    public boolean isEmpty() {
        return get() == null;
    }
}
