/*
 * Requests /page/info with method code 1 and reads a PageInfoEntity, and the page type given to
 * the constructor decides which position parameter is sent. The page types map to positions as
 * follows: TYPE_HOME to APP_INDEX, TYPE_JF to APP_JF, TYPE_JF_NORMAL to APP_JF_NORMAL and TYPE_DJ
 * to APP_DJ. TYPE_JF also adds platform=app, and TYPE_NONE adds nothing. The host follows
 * ApiConfig.useSnapshot at call time.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.module.PageInfoEntity;

import cn.fenvonix.westore.common.ApiConfig;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class PageInfoModel extends SecureModel<PageInfoEntity> {

    @Override
    public String getBaseUrl() {
        return ApiConfig.useSnapshot ? ApiConfig.apiHostSnapshot : ApiConfig.apiHost;
    }

    @Override
    public String getPath() {
        return "/page/info";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<PageInfoEntity> getEntityClass() {
        return PageInfoEntity.class;
    }

    /**
     * 首页
     */
    public static final int TYPE_HOME = 1;

    /**
     * 默认页
     */
    public static final int TYPE_NONE = 0;

    /**
     * 金服
     */
    public static final int TYPE_JF = 3;

    /**
     * This type sends position=APP_JF_NORMAL without the platform parameter that TYPE_JF adds.
     */
    public static final int TYPE_JF_NORMAL = 4;

    /**
     * This type sends position=APP_DJ.
     */
    public static final int TYPE_DJ=5;

    /**
     * 页面类型 缺省值 {@link #TYPE_HOME}
     */
    public int type = TYPE_HOME;
    public String url = "";

    static {
        fixHelper.fixfunc(new int[]{2559, 2560, 2561, 2562});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * 构造方法
     *
     * @param pageType {@link #type}
     * @param callback {@link ResponseCallback}
     */
    public PageInfoModel(int pageType, ResponseCallback callback) {
        super(callback);
        InstantFixClassMap.get(2543, 19861);
        // A page type outside the five constants, such as 2, matches no case and leaves the
        // request without a position, the same as TYPE_NONE. For example, TYPE_JF (3) adds
        // position=APP_JF and platform=app.
        switch (pageType) {
            case TYPE_NONE: {

            }
            // Without this break, the empty TYPE_NONE block would fall through into TYPE_HOME and
            // add position=APP_INDEX.
            break;
            case TYPE_HOME: {
                this.addParam("position", "APP_INDEX");
            }
            break;
            case TYPE_JF: {
                this.addParam("position", "APP_JF");
                this.addParam("platform", "app");
            }
            break;
            case TYPE_JF_NORMAL: {
                this.addParam("position", "APP_JF_NORMAL");
            }
            break;
            case TYPE_DJ:{
                this.addParam("position", "APP_DJ");
            }
            break;
        }
    }
}
