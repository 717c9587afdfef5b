/*
 * Change-password screen that reads the old and new password, checks both with PasswordValidator
 * and, if both pass, builds a change-password request through ApiRequestFactory, then waits for
 * onSuccess or onFailure. The submitting flag and pendingRequest work together: the flag blocks
 * repeat submits while a request is in flight, and comparing pendingRequest with the callback's
 * model picks out this request's result from any other. Icon clicks switch the new password
 * between masked and plain text. A forgot-password link opens ForgetPasswordActivity with the
 * stored phone number.
 */
package cn.fenvonix.westore.ui.mine.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.log.AppLogger;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.badge.PasswordValidator;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.ChangePasswordModel;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;

import com.android.volley.VolleyError;

/**
 * 修改密码页面
 *
 */
public class ChangePasswordActivity extends UserAuthenticationActivity implements View.OnClickListener {
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private View commitButton;

    private TextView titleView;

    private View backButton;

    /**
     * True from building the request until its success or failure callback; while true, further
     * commit clicks are ignored.
     */
    private boolean submitting;
    /**
     * Compared by identity with the model passed to each callback.
     */
    private ChangePasswordModel pendingRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        isAuth();
        initView();
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        findViewById(R.id.titlebar_text_right).setVisibility(View.INVISIBLE);

        titleView.setText(R.string.mine_password_title);
        backButton.setOnClickListener(this);

        commitButton = findViewById(R.id.commit);
        commitButton.setOnClickListener(this);
        oldPasswordInput = (EditText) findViewById(R.id.old_pwd);
        newPasswordInput = (EditText) findViewById(R.id.new_password);

        // setFilters replaces the whole filter array, so each field ends with this single
        // 20-character cap.
        oldPasswordInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
        newPasswordInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
        // The tag holds a Boolean masking state for the anonymous toggle below, where true means
        // masked.
        newPasswordInput.setTag(true);
        passwordToggleIcon = (ImageView) findViewById(R.id.iv_psw_hide);
        passwordToggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((boolean) newPasswordInput.getTag()) {
                    newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPasswordInput.setTag(false);
                } else {
                    newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordInput.setTag(true);
                }
            }
        });
        findViewById(R.id.tv_forget_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到忘记密码的界面，带上mobile
                String mobile = new UserPreference(null).getString("phone", null);
                Intent intent = new Intent(mContext, ForgetPasswordActivity.class);
                if (!TextUtils.isEmpty(mobile)) {
                    intent.putExtra("phone", mobile);
                }
                startActivity(intent);
            }
        });
        mTHProgressDialog = LoadingDialog.create(this);
        mTHProgressDialog.setMessage(R.string.processing);
        // Routes icon clicks to this activity's onClick, where passwordHidden drives the toggle.
        passwordToggleIcon.setOnClickListener(this);
    }

    /**
     * Starts true to match the masked new-password field.
     */
    private boolean passwordHidden = true;
    private ImageView passwordToggleIcon;

    @Override
    public void onClick(View v) {
        if (backButton == v) {
            finish();
        } else if (commitButton == v) {
            if (!submitting) {
                String oldPassword = oldPasswordInput.getText().toString().trim();
                String newPassword = newPasswordInput.getText().toString().trim();
                // Both passwords must pass; because && short-circuits, the new password is not
                // checked once the old one fails.
                if (PasswordValidator.checkPassword(oldPassword, mContext)
                        && PasswordValidator.checkPassword(newPassword,
                                mContext)) {
                    // 调接口修改密码
                    isAuth();
                    // mUserId is turned into a String by concatenating it with an empty string.
                    pendingRequest = ApiRequestFactory.buildChangePasswordRequest(this, mUserId + "", oldPassword,
                            newPassword);
                    // Set straight after the request is built so that a second tap while the
                    // dialog opens cannot submit twice.
                    submitting = true;
                    hideSoftKey();
                    mTHProgressDialog.show();
                }
            }
        } else if (passwordToggleIcon == v) {
            // TYPE_TEXT_VARIATION_PASSWORD masks the input and
            // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD shows it as plain text, each combined with
            // TYPE_CLASS_TEXT; the icon image changes to match.
            if (!passwordHidden) {
                passwordToggleIcon.setImageResource(R.drawable.icon_password_hide);
                newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                passwordToggleIcon.setImageResource(R.drawable.icon_password_show);
                newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
            // Flipped after the branch, so it describes the state just applied.
            passwordHidden = !passwordHidden;
        }
    }

    @Override
    public void onSuccess(SecureModel model, Object response) {
        // Only this screen's own request resets the flag and closes the dialog; responses to other
        // models leave both as they are.
        if (pendingRequest == model) {
            submitting = false;
            if (mTHProgressDialog.isShowing()) {
                mTHProgressDialog.dismiss();
            }
        }
        // An error message is shown for any non-OK response, whichever model sent it, but the
        // success toast and finish happen only for the pending request.
        if (((BaseEntity) response).getCode() != BaseEntity.SC_OK) {
            ThToast.showError(this, ((BaseEntity) response).getMessage());
        } else if (pendingRequest == model) {
            ThToast.makeTextById(this, R.string.process_success, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        AppLogger.error(error.getMessage());
        // Clearing the flag and closing the dialog lets the user tap commit again after a failed
        // request.
        if (pendingRequest == model) {
            submitting = false;
            if (mTHProgressDialog.isShowing()) {
                mTHProgressDialog.dismiss();
            }
        }
    }
}
