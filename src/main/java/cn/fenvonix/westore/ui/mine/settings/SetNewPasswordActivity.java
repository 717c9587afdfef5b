/*
 * Lets a user set a new password after a phone verification step, taking the phone number and
 * validation code from the launching intent's extras. Typing enables the commit button once the
 * text is longer than five characters. Committing checks the trimmed text with PasswordValidator,
 * builds the reset request and shows a loading dialog. The request field and the submitting flag
 * tie onClick to the onSuccess and onFailure callbacks: only the answer to the request built here
 * clears the flag and dismisses the dialog. A success closes the screen with RESULT_OK after a
 * one-second pause.
 */
package cn.fenvonix.westore.ui.mine.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.common.badge.PasswordValidator;
import cn.fenvonix.westore.models.ResetPasswordModel;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.volley.VolleyError;

public class SetNewPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys the caller must put into the launching intent; onClick reads both from
     * getIntent().getExtras() when the password is committed.
     */
    public static final String TELEPHONE_KEY = "telephone";
    public static final String VALIDATE_CODE_KEY = "validate_code";

    public TextView titleView;
    public View backButton;
    public View commitButton;
    public ImageView hideToggle;
    public EditText passwordInput;
    /**
     * Starts true to match the masked input; each tap on hideToggle switches the icon and input
     * type, then flips this flag.
     */
    public boolean passwordHidden = true;
    public LoadingDialog loadingDialog;
    /**
     * Compared by identity in the callbacks, so only the answer to this request resets submitting
     * and the dialog.
     */
    public ResetPasswordModel request;
    /**
     * Set when a request is built and cleared by the matching callback; while true, further commit
     * taps do nothing.
     */
    public boolean submitting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        initView();
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        findViewById(R.id.titlebar_text_right).setVisibility(View.INVISIBLE);

        titleView.setText(R.string.set_new_password);
        backButton.setOnClickListener(this);

        commitButton = findViewById(R.id.commit);
        commitButton.setOnClickListener(this);
        // Stays disabled until the text watcher sees at least six characters.
        commitButton.setEnabled(false);
        hideToggle = (ImageView) findViewById(R.id.iv_psw_hide);
        hideToggle.setOnClickListener(this);
        passwordInput = (EditText) findViewById(R.id.new_password);
        // Caps input at 20 characters, so the text that can enable commit is 6 to 20 characters
        // long.
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than five characters enables commit: "abc12" (5) keeps it disabled,
                // "abc123" (6) enables it. Spaces count here, but the committed value is trimmed,
                // so PasswordValidator still judges the final text.
                if (s.length() > 5) {
                    commitButton.setEnabled(true);
                } else {
                    commitButton.setEnabled(false);
                }
                commitButton.requestLayout();
            }
        });
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setMessageRes(R.string.processing);
    }

    @Override
    public void onClick(View v) {
        if (backButton == v) {
            finish();
        } else if (hideToggle == v) {
            // If the password is currently shown, mask it again; otherwise reveal it as
            // visible-password text.
            if (!passwordHidden) {
                hideToggle.setImageResource(R.drawable.icon_password_hide);
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                hideToggle.setImageResource(R.drawable.icon_password_show);
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
            passwordHidden = !passwordHidden;
        } else if (commitButton == v && !submitting) {
            // Leading and trailing spaces are dropped before validation and sending. The request
            // and flag are set only when PasswordValidator accepts the text, so a rejection leaves
            // submitting false and the user can retry.
            final String password = passwordInput.getText().toString().trim();
            if (PasswordValidator.checkPassword(password, mContext)) {
                Bundle bundle = getIntent().getExtras();
                String phone = bundle.getString(TELEPHONE_KEY);
                String validateCode = bundle.getString(VALIDATE_CODE_KEY);
                request = ApiRequestFactory.buildResetPasswordRequest(this, phone, password, validateCode);
                submitting = true;
                hideSoftKey();
                loadingDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(SecureModel model, Object response) {
        // The flag and dialog are reset only for the request made here, but the response code
        // below is checked for any model.
        if (request == model) {
            submitting = false;
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        // A non-OK code from any model shows the server message and leaves the screen open.
        if (((BaseEntity) response).getCode() == BaseEntity.SC_OK) {
            if (request == model) {
                ThToast.makeTextById(this, R.string.password_setted, Toast.LENGTH_LONG).show();

                // The one-second delay keeps the toast visible before RESULT_OK is set and the
                // activity finishes.
                commitButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 1000);
            }
        } else {
            ThToast.showError(this, ((BaseEntity) response).getMessage());
        }
    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        // The shared error handler runs for every failed model before this screen resets its own
        // state.
        new ErrorHandler().handleError(this, model, error);
        if (request == model) {
            submitting = false;
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
