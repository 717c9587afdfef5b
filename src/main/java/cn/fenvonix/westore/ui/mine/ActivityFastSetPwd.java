/*
 * Lets a user who arrives with a member record in the intent set a login password, or skip that
 * step. Two password fields must both be filled to enable the confirm button and must match before
 * a set-password request is built through ApiRequestFactory. Both a successful reply and a skip
 * lead to goNextAfterSetPwd, which either finishes with RESULT_OK or opens ChooseActivity with
 * request code 2. When that screen returns, onActivityResult saves the login data to
 * UserPreference. Views are looked up in doInitView, and doSetListener uses those fields, so
 * doInitView must run first.
 */
package cn.fenvonix.westore.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.SetPasswordModel;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.mine.store.ChooseActivity;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

public class ActivityFastSetPwd extends BaseActivity {
    public SetPasswordModel setPwdRequest;
    public UserPreference loginHelper = null;  // 登录存储类
    public TextView titleCenterTitle;
    public EditText pwdEdit;
    public EditText pwdAgainEdit;
    public Button sureButton;
    public TextView skipView;
    /**
     * Member record passed in as the "member" extra; its member, token and captcha fields feed the
     * request and the navigation that follows.
     */
    public UserInfoEntity userInfo;

    @Override
    public int getContentView() {
        return R.layout.activity_fast_set_pwd;
    }

    @Override
    public void doInitView() {
        super.doInitView();

        titleCenterTitle = (TextView) findViewById(R.id.titlebar_center_title);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        pwdAgainEdit = (EditText) findViewById(R.id.et_pwd_again);
        sureButton = (Button) findViewById(R.id.btn_sure);
        skipView = (TextView) findViewById(R.id.tv_skip);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();

        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityFastSetPwd.this.finish();
            }
        });

        // Caps the first password field at 20 characters; the confirm field has no such filter.
        pwdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        // 密码输入框变化监听
        pwdEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher checks both fields, because typing in either one can decide whether
                // the button is enabled.
                if (!TextUtils.isEmpty(pwdEdit.getText())
                        && !TextUtils.isEmpty(pwdAgainEdit.getText())) {
                    setSureButtonEnabled(true);
                } else {
                    setSureButtonEnabled(false);
                }
            }
        });

        // 确认密码输入框变化监听
        pwdAgainEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(pwdEdit.getText())
                        && !TextUtils.isEmpty(pwdAgainEdit.getText())) {
                    setSureButtonEnabled(true);
                } else {

                    setSureButtonEnabled(false);
                }
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's state changes only after a text change, so it could be tapped
                // before either watcher has run; this check stops a request with an empty field.
                if (TextUtils.isEmpty(pwdEdit.getText())
                        || TextUtils.isEmpty(pwdAgainEdit.getText())) {
                    return;
                }
                // Compares the full strings, so "abc" against "abc " counts as a mismatch and no
                // request is sent.
                if (!pwdEdit.getText().toString().equals(pwdAgainEdit.getText().toString())) {
                    ThToast.showError(ActivityFastSetPwd.this, "两次输入的密码不一致");
                    return;
                }

                requestSetPwd();
            }
        });

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNextAfterSetPwd();
            }
        });
    }

    /**
     * 设置确定按钮是否可用
     * @param mClickable 是否可点击
     */
    public void setSureButtonEnabled(boolean mClickable) {
        // Disabling only turns off clickability and swaps the background to a grey drawable so the
        // button looks inactive.
        sureButton.setClickable(mClickable);
        if (mClickable) {
            sureButton.setBackgroundResource(R.drawable.button_red_selector);
        } else {

            sureButton.setBackgroundResource(R.drawable.bt_grey_pressed);
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        loginHelper = new UserPreference(mContext);

        // A missing or wrong-typed extra leaves userInfo null, and the activity then finishes.
        userInfo = (UserInfoEntity) getIntent().getSerializableExtra("member");

        if (userInfo == null) {
            ActivityFastSetPwd.this.finish();
        }

        titleCenterTitle.setText(R.string.set_pwd);

    }

    /**
     * 设置登录密码
     */
    public void requestSetPwd() {

        // Needs userInfo.member to be non-null; phone, id and the captcha taken from userInfo form
        // the request.
        String phone = userInfo.member.phone;
        long member_id = userInfo.member.member_id;
        String password = pwdEdit.getText().toString();
        String verifyCode = userInfo.captcha;

        // The returned model is kept so onSuccess can tell this request's reply apart from others;
        // the long id becomes text, so 1024 is sent as "1024".
        setPwdRequest = ApiRequestFactory
                .buildSetPasswordRequest(this, "" + member_id, phone, password, verifyCode, mContext);
    }

    @Override
    public void onSuccess(SecureModel callBack, Object result) {
        super.onSuccess(callBack, result);
        BaseEntity base = (BaseEntity) result;
        // Any reply with a code other than SC_OK shows the server's message, whichever request it
        // belongs to.
        if (base.getCode() != BaseEntity.SC_OK) {
            ThToast.showError(ActivityFastSetPwd.this, base.getMessage());
            return;
        }
        // Only the reply to the stored set-password request moves the user on.
        if (setPwdRequest == callBack) {
            goNextAfterSetPwd();
        }
    }

    @Override
    public void onFailure(SecureModel callBack, VolleyError error) {
        super.onFailure(callBack, error);
    }

    /**
     * 设置密码成功或跳过后界面跳转
     */
    public void goNextAfterSetPwd() {
        // A null or empty store code means a store must still be chosen; request code 2 here
        // matches the case handled in onActivityResult.
        if (TextUtils.isEmpty(userInfo.member.store_code)) {
            // 需要选择门店
            ChooseActivity.start(ActivityFastSetPwd.this, userInfo.member.member_id,
                    userInfo.token, 2);
        } else {
            // 不需要选择门店
            MobclickAgent.onEvent(this, getString(R.string.umeng_action_login));
            // RESULT_OK tells the calling screen that the login flow has finished.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, which comes from the store-choice screen, is handled here.
        switch (requestCode) {
            case 2:
                // The login info is saved only when a store was actually chosen; after that the
                // result is reported the same way as in the path that needs no store choice.
                if (Activity.RESULT_OK == resultCode) {
                    // 保存登录信息
                    loginHelper.saveUserInfo(userInfo.token, "6",
                            userInfo.member.member_id, userInfo.member.phone);
                    MobclickAgent.onEvent(this, getString(R.string.umeng_action_login));
                    setResult(Activity.RESULT_OK);
                    finish();

                } else {
                    // Any other result closes this screen without setting RESULT_OK, so the caller
                    // gets the default canceled result.
                    ActivityFastSetPwd.this.finish();
                }
            // Other request codes fall through to here and are ignored.
            default:
                break;
        }
    }
}
