/*
 * Describes the template detail request: method code 0 to /template/detail on the ApiConfig host,
 * with the reply read as BaseEntity. Besides the AccountKeys names, it carries a set of template
 * code strings and a template key. TemplateModel repeats the same seven codes and adds four more,
 * so a code added in one class is not visible through the other.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import cn.fenvonix.westore.common.ApiConfig;

import com.ali.fixHelper;

/**
 * 模版接口
 */
public class TemplateDetailModel extends SecureModel<BaseEntity> implements AccountKeys {

    public static final String TEMPLATE_1001 = "1001";
    public static final String TEMPLATE_1002 = "1002";
    public static final String TEMPLATE_1003 = "1003";
    public static final String TEMPLATE_1004 = "1004";
    public static final String TEMPLATE_1005 = "1005";
    public static final String TEMPLATE_1007 = "1007";
    public static final String TEMPLATE_1009 = "1009";
    /**
     * Kept apart from the code constants above, which are values rather than keys.
     */
    public static final String TEMPLATE_KEY = "template";

    static {
        // registers the native method bodies below
        fixHelper.fixfunc(new int[]{2254, 2255, 2256, 2257});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public TemplateDetailModel(ResultCallback callback) {
        super(callback);
    }

    @Override
    public String getBaseUrl() {
        return ApiConfig.useSnapshot ? ApiConfig.apiHostSnapshot : ApiConfig.apiHost;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/template/detail";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
