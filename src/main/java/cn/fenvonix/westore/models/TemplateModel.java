/*
 * Describes a request with method code 1 to /member/captcha/sms, sent through DialogModel and read
 * as BaseEntity, with the host taken from ApiConfig on each call. Its template codes are a
 * superset of those in TemplateDetailModel: the same seven plus 1011 to 1014. Two constructors let
 * a caller pass either a ResponseCallback or a ResultCallback, and each is forwarded unchanged to
 * DialogModel.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.DialogModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import cn.fenvonix.westore.common.ApiConfig;

import com.ali.fixHelper;

/**
 * 模版接口
 */
public class TemplateModel extends DialogModel<BaseEntity> implements AccountKeys {


    /**
     * Codes are kept as strings; the sequence skips 1006, 1008 and 1010.
     */
    public static final String TEMPLATE_1001 = "1001";
    public static final String TEMPLATE_1002 = "1002";
    public static final String TEMPLATE_1003 = "1003";
    public static final String TEMPLATE_1004 = "1004";
    public static final String TEMPLATE_1005 = "1005";
    public static final String TEMPLATE_1007 = "1007";
    public static final String TEMPLATE_1009 = "1009";
    public static final String TEMPLATE_1011 = "1011";
    public static final String TEMPLATE_1012 = "1012";
    public static final String TEMPLATE_1013 = "1013";
    public static final String TEMPLATE_1014 = "1014";
    public static final String TEMPLATE_KEY = "template";

    static {
        // registers the native method bodies below
        fixHelper.fixfunc(new int[]{2188, 2189, 2190, 2191});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public TemplateModel(ResponseCallback callback) {
        super(callback);
    }

    /**
     * Which overload runs is fixed at compile time by the declared type of the argument.
     */
    public TemplateModel(ResultCallback callback) {
        super(callback);
    }

    @Override
    public String getBaseUrl() {
        return ApiConfig.useSnapshot ? ApiConfig.apiHostSnapshot : ApiConfig.apiHost;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/member/captcha/sms";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
