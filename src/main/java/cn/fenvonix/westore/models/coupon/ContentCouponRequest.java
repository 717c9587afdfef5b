/*
 * Builds a request for the coupon content endpoint, whose only input is the content text. That
 * text travels in a query string given to the parent constructor rather than through added params.
 * The static block fills the shared key before any instance can exist, so each constructor call
 * sees "content" as the key.
 */
package cn.fenvonix.westore.models.coupon;

import a.does.not.Exists2;

import android.net.Uri;
import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseStringRequest;
import cn.fenvonix.thbase.model.entity.THBaseStringEntity;

import cn.fenvonix.westore.common.ApiEndpoints;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class ContentCouponRequest extends THBaseStringRequest<THBaseStringEntity> {
    static {
        fixHelper.fixfunc(new int[]{711, 712, 713, 714});
        // This must run before the key is read; if contentKey were left null, content "abc" would
        // give "?null=abc".
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
    public ContentCouponRequest(ResponseCallback callback,String content) {
        // The key is joined into the string passed to super. For example, content "abc" gives
        // "?content=abc". The value is URL-encoded before it is appended.
        super(callback, "?" + contentKey + "=" + Uri.encode(content));
        InstantFixClassMap.get(2090, 15345);
    }
    public static String contentKey;

    public static void __clinit__() {
        contentKey = "content";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getBaseUrl() {
        // Takes the host from ApiEndpoints instead of leaving it to the parent.
        return ApiEndpoints.getStoreApiBase();
    }

    @Override
    public String getPath() {
        return "/coupon/content";
    }

    @Override
    public Class<THBaseStringEntity> getEntityClass() {
        return THBaseStringEntity.class;
    }
}
