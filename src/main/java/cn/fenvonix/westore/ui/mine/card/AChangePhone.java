/*
 * A screen for changing the phone number of the user whose id is stored in preferences. The user
 * enters a new number, asks the server for an SMS code, then submits the number and code together.
 * Two text watchers call updateSubmitState on each edit, so the change button is enabled only
 * while the number has at least 11 characters and the code is non-empty. The phone watcher also
 * sets the code button's style at exactly 11 characters. doInitData and doSetListener use the view
 * fields that doInitView fills, so they depend on it having run first. On a successful change, the
 * new number goes back to the caller as the result extra phone.
 */
package cn.fenvonix.westore.ui.mine.card;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.TemplateModel;
import cn.fenvonix.westore.models.api.ModifyPhoneModel;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.views.CountDownTextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import android.text.Editable;
import cn.fenvonix.westore.ui.views.InputTextWatcher;

/**
 * The activity that hosts the phone-change form and sends both server requests: one for the SMS
 * code and one for the number change.
 */
public class AChangePhone extends BaseActivity {


    /**
     * The view fields are null until doInitView looks them up in the layout, and the listeners and
     * watchers read them later.
     */
    public TextView tvTitle;
    public EditText phoneEdit;
    public EditText authCodeEdit;
    public CountDownTextView authCodeButton;
    public Button changeButton;

    /**
     * The lookup result is discarded and no fields are set here; the views are bound later in
     * doInitView.
     */
    public AChangePhone() {
        InstantFixClassMap.get(4206, 31621);
    }

    /**
     * Static accessors that let the PhoneWatcher and AuthCodeWatcher watchers read this screen's
     * views.
     */
    public static EditText getAuthCodeEdit(AChangePhone phone) {
        // Every method in this file starts like this: if a replacement implementation is
        // registered for the method, the call goes to it with the same arguments and the body
        // below is skipped.
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4206, 31630);
        return (incrementalChange != null) ? (EditText) incrementalChange._access$dispatch(31630, phone) : phone.authCodeEdit;
    }

    public static CountDownTextView getAuthCodeButton(AChangePhone phone) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4206, 31631);
        return (incrementalChange != null) ? (CountDownTextView) incrementalChange._access$dispatch(31631, phone) : phone.authCodeButton;
    }

    public static EditText getPhoneEdit(AChangePhone phone) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4206, 31632);
        return (incrementalChange != null) ? (EditText) incrementalChange._access$dispatch(31632, phone) : phone.phoneEdit;
    }

    /**
     * Opens the screen for a result, so the caller gets the new number back under requestCode. A
     * non-empty trace_number extra on the calling activity's intent is copied forward, and a null
     * or empty one is dropped.
     */
    public static void start(Activity activity, int requestCode) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4206, 31622);
        if (incrementalChange != null) {
            // requestCode is boxed because the dispatch call takes its arguments as objects.
            incrementalChange._access$dispatch(31622, activity, new Integer(requestCode));
            return;
        }
        Intent i = new Intent(activity, AChangePhone.class);
        if (activity.getIntent() != null) {
            String tn = activity.getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(tn)) {
                i.putExtra("trace_number", tn);
            }
        }
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    public int getContentView() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4206, 31623);
        return (incrementalChange != null) ? ((Number) incrementalChange._access$dispatch(31623, this)).intValue() : R.layout.a_change_phone;
    }

    @Override
    public void doInitView() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4206, 31624);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31624, this);
            return;
        }

        super.doInitView();

        // The title comes from the shared title bar ids, not from views specific to this form.
        tvTitle = (TextView) findViewById(R.id.titlebar_center_title);

        phoneEdit = (EditText) findViewById(R.id.etPhone);
        authCodeEdit = (EditText) findViewById(R.id.etAuth);
        authCodeButton = (CountDownTextView) findViewById(R.id.getAuthCode);
        changeButton = (Button) findViewById(R.id.btnChange);
    }

    @Override
    public void doInitData() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4206, 31625);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31625, this);
            return;
        }

        super.doInitData();
        // This relies on tvTitle having been bound in doInitView.
        tvTitle.setText(R.string.user_phone);
    }

    @Override
    public void doSetListener() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4206, 31626);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31626, this);
            return;
        }

        super.doSetListener();
        // Typed input is capped at 11 characters, so the >= 11 check in updateSubmitState and the
        // == 11 check in PhoneWatcher both pass only at exactly 11 characters.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneEdit.addTextChangedListener(new PhoneWatcher(this));
        authCodeEdit.addTextChangedListener(new AuthCodeWatcher(this));
        // Back finishes without calling setResult, so the caller receives the default
        // RESULT_CANCELED and no phone extra.
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(4201, 31601);
            }

            @Override
            public void onClick(View v) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(4201, 31602);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(31602, this, v);
                } else {
                    AChangePhone.this.finish();
                }
            }
        });
        // A click only sends the code request with the current field text. The countdown is not
        // started here; requestAuthCode starts it after the server replies with SC_OK.
        authCodeButton.setClicked(new CountDownTextView.CountDownListener() {
            {
                InstantFixClassMap.get(4202, 31605);
            }

            @Override
            public void onCountDownClick() {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(4202, 31606);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(31606, this);
                } else {
                    String phone = phoneEdit.getText().toString();
                    requestAuthCode(phone);
                }
            }
        });

        // Submits whatever both fields hold at click time. The button is clickable only when
        // updateSubmitState last enabled it.
        changeButton.setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(4203, 31607);
            }

            @Override
            public void onClick(View v) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(4203, 31608);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(31608, this, v);
                    return;
                }

                String phone = phoneEdit.getText().toString();
                String authcode = authCodeEdit.getText().toString();
                changePhone(phone, authcode);
            }
        });
    }

    /**
     * Enables the change button only for a phone of at least 11 characters and a non-empty code.
     * For example, phone "0123456789" (10 characters) with code "1234" disables it. Adding one
     * digit enables it, and clearing the code disables it again.
     */
    public void updateSubmitState(String phone, String authcode) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4206, 31627);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31627, this, phone, authcode);
            return;
        }

        if (!TextUtils.isEmpty(phone) && phone.length() >= 11 && !TextUtils.isEmpty(authcode)) {
            changeButton.setEnabled(true);
        } else {
            changeButton.setEnabled(false);
        }
    }

    /**
     * Sends the code request as a TemplateModel. Results arrive through onSuccess and onFailure,
     * which cast the request and response to typed values and forward them to handleSuccess and
     * handleError.
     */
    public void requestAuthCode(String phone) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4206, 31628);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31628, this, phone);
            return;
        }

        TemplateModel getAuthCodeModel = new TemplateModel(new ResponseCallback() {
            {
                InstantFixClassMap.get(4204, 31611);
            }

            public void handleSuccess(TemplateModel model, BaseEntity response) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(4204, 31612);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(31612, this, model, response);
                    return;
                }

                // If the server answers with a code other than SC_OK, its message is shown and the
                // countdown stays idle, so the user can tap again.
                if (response.getCode() == BaseEntity.SC_OK) {
                    // 成功后开始倒计时
                    authCodeButton.start();
                } else {
                    ThToast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handleError(TemplateModel phoneAndAuthModel, VolleyError error) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(4204, 31613);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(31613, this, phoneAndAuthModel, error);
                    return;
                }

                // A network-level failure shows a fixed message, whatever the VolleyError holds.
                ThToast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(4204, 31614);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(31614, this, request, error);
                } else {
                    // The cast holds because this callback is attached only to the TemplateModel
                    // built below.
                    handleError((TemplateModel) request, error);
                }
            }

            @Override
            public void onSuccess(THBaseRequest request, Object response) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(4204, 31615);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(31615, this, request, response);
                } else {
                    handleSuccess((TemplateModel) request, (BaseEntity) response);
                }
            }
        });
        // The context and all params are set before buildRequest is called.
        getAuthCodeModel.setContext(mContext);
        // 验证码场景
        getAuthCodeModel.addParam("phone", phone);
        // The template value is a fixed string sent as-is with every code request from this
        // screen.
        getAuthCodeModel.addParam("sms_template", "1012");
        getAuthCodeModel.buildRequest();
    }

    /**
     * Submits member id, new phone and captcha. phone is final so the success handler can return
     * it to the caller.
     */
    public void changePhone(final String phone, final String authcode) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4206, 31629);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31629, this, phone, authcode);
            return;
        }

        ModifyPhoneModel modifyPhoneModel = new ModifyPhoneModel(new ResponseCallback() {
            {
                InstantFixClassMap.get(4205, 31616);
            }

            public void handleSuccess(ModifyPhoneModel model, BaseEntity response) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(4205, 31617);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(31617, this, model, response);
                    return;
                }

                // A non-empty server message is shown for both success and failure codes.
                if (!TextUtils.isEmpty(response.getMessage())) {
                    ThToast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // On success the phone sent back is the text the user submitted, not a value read
                // from the response. finish then closes the screen with RESULT_OK.
                if (response.getCode() == BaseEntity.SC_OK) {
                    Intent intent = new Intent();
                    intent.putExtra("phone", phone);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            public void handleError(ModifyPhoneModel phoneAndAuthModel, VolleyError error) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(4205, 31618);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(31618, this, phoneAndAuthModel, error);
                    return;
                }

                ThToast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(4205, 31619);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(31619, this, request, error);
                } else {
                    // This cast holds for the same reason as in requestAuthCode: the callback
                    // belongs only to the ModifyPhoneModel created here.
                    handleError((ModifyPhoneModel) request, error);
                }
            }

            @Override
            public void onSuccess(THBaseRequest request, Object response) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(4205, 31620);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(31620, this, request, response);
                } else {
                    handleSuccess((ModifyPhoneModel) request, (BaseEntity) response);
                }
            }
        });
        modifyPhoneModel.setContext(mContext);

        UserPreference userPref = new UserPreference(this);
        // The user id is read under the key user_idv2, with 0L as the default, so when nothing is
        // stored the id 0 is sent.
        Object userId = userPref.getValue("user_idv2", Long.valueOf(0L));

        // Prefixing "" turns the stored object into text through its toString; for example, a
        // stored Long 42 is sent as "42".
        modifyPhoneModel.addParam("member_id", "" + userId);
        modifyPhoneModel.addParam("phone", phone);
        modifyPhoneModel.addParam("captcha", authcode);
        modifyPhoneModel.buildRequest();
    }

    /**
     * 功能说明： 修改手机号码输入第一个input监听器  。
     */
    public static class PhoneWatcher extends InputTextWatcher {
        /**
         * The watcher holds the screen so it can read the other field and update the buttons
         * through the static accessors.
         */
        public final AChangePhone owner;

        @Override
        public void afterTextChanged(Editable s) {
            // 第一个输入框状态监听

            final IncrementalChange incrementalChange = InstantFixClassMap.get(4199, 31598);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(31598, this, s);
                return;
            }

            // The base watcher's handling runs before this screen's checks.
            super.afterTextChanged(s);
            String phone = s.toString();
            String authcode = AChangePhone.getAuthCodeEdit(owner).getText().toString();
            // The new phone text is paired with the current code text, because the submit state
            // depends on both fields.
            owner.updateSubmitState(phone, authcode);
            // The code button looks active only at exactly 11 characters. With the length filter,
            // 10 characters or fewer give false and 11 gives true.
            if (phone.length() == 11) {
                AChangePhone.getAuthCodeButton(owner).updateStyle(true);
            } else {
                AChangePhone.getAuthCodeButton(owner).updateStyle(false);
            }
        }

        public PhoneWatcher(AChangePhone aChangePhone) {
            super();
            InstantFixClassMap.get(4199, 31597);
            this.owner = aChangePhone;
        }
    }

    /**
     * Mirrors PhoneWatcher for the code field. It updates the submit state but leaves the code
     * button's style alone, since that depends only on the phone length.
     */
    public static class AuthCodeWatcher extends InputTextWatcher {
        public final AChangePhone owner;

        public AuthCodeWatcher(AChangePhone aChangePhone) {
            super();
            InstantFixClassMap.get(4200, 31599);
            this.owner = aChangePhone;
        }

        // 第二个输入框的输入监听
        @Override
        public void afterTextChanged(Editable s) {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(4200, 31600);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(31600, this, s);
                return;
            }

            super.afterTextChanged(s);
            // The current phone text is read from the other field so the submit check sees both
            // values after this edit.
            String phone = AChangePhone.getPhoneEdit(owner).getText().toString();
            String authcode = s.toString();
            owner.updateSubmitState(phone, authcode);
        }
    }
}
