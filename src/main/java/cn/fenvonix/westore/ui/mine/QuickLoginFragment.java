package cn.fenvonix.westore.ui.mine;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.thbase.app.MyTHBaseFragment;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.TemplateModel;
import cn.fenvonix.westore.models.UserInfoModel2;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.ui.views.CountDownTextView;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

/**
 * Login screen driven by a phone number and a captcha. It gets results from both SecureModel and
 * THBaseRequest requests, so each result callback has two overloads.
 */
public class QuickLoginFragment extends MyTHBaseFragment implements ResultCallback {
    public final int requestCode = 522;

    public TemplateModel mGetCaptchModel;
    public UserInfoEntity userInfo;

    public UserInfoModel2 loginModel;

    public EditText phoneEdit;
    public EditText captchaEdit;
    public Button submitButton;
    public CountDownTextView countDownView;
    public TextView hintText;

    /**
     * Stays null until something assigns it.
     */
    public UserPreference presenter = null;

    static {
        // registers the native method bodies of this class
        fixHelper.fixfunc(new int[]{1523, 1524, 1525, 1526, 1527, 1528, 1529, 1530, 1531, 1532, 1533, 1534, 1535, 1536});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The lookup result is ignored, so the constructor has no other effect.
     */
    public QuickLoginFragment() {
        InstantFixClassMap.get(4821, 35540);
    }

    /**
     * These static accessors let the listener classes read the view fields. When a replacement is
     * registered for an accessor, the call is forwarded to it and the field is not read.
     */
    public static CountDownTextView getCountDownView(QuickLoginFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(4821, 35555);
        return change != null ? (CountDownTextView) change._access$dispatch(35555, fragment) : fragment.countDownView;
    }

    /**
     * Returns the captcha field. The phone watcher uses it to decide whether submit may be
     * enabled.
     */
    public static EditText getCaptchaEdit(QuickLoginFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(4821, 35556);
        return change != null ? (EditText) change._access$dispatch(35556, fragment) : fragment.captchaEdit;
    }

    /**
     * Returns the phone field. The captcha watcher uses it to check for an 11-character number.
     */
    public static EditText getPhoneEdit(QuickLoginFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(4821, 35557);
        return change != null ? (EditText) change._access$dispatch(35557, fragment) : fragment.phoneEdit;
    }

    /**
     * setup view
     */
    @Override
    public native View onCreateMy(Bundle savedInstanceState);

    /**
     * setup view
     */
    @Override
    public native void initView();

    /**
     * setup listener
     */
    @Override
    public native void setListener();

    @Override
    public native void onDestroyView();

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * setup data
     */
    @Override
    public native void initData();

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onSuccess(SecureModel baseRequest, Object result);

    @Override
    public native void onFailure(SecureModel baseRequest, VolleyError error);



    public native void sendCaptcha();

    public native void login();

    public native void setSubmitEnabled(boolean enabled);
}
