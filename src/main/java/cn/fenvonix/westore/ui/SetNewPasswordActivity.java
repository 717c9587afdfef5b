/*
 * Last step of password recovery: reads the phone number and SMS code handed over by
 * ForgetPasswordActivity, checks the new password locally, then sends phone, hashed password and
 * code in one request. isCommiting and the progress dialog cover the time the request is pending,
 * and whichever callback answers resets both. On a 200 response it shows a confirmation, then
 * after one second returns RESULT_OK, which makes ForgetPasswordActivity finish as well.
 */
package cn.fenvonix.westore.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.ui.THProgressDialog;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.common.utils.MD5Utils;
import cn.fenvonix.westore.models.GetBackPasswordModel;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class SetNewPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Extra keys that ForgetPasswordActivity uses to hand over the phone number and the SMS code.
	 */
	public static final String KEY_TELEPHONE = "telephone";
	public static final String KEY_VALIDATE_CODE = "validate_code";
	/**
	 * 中间的标题
	 */
	private TextView centerTitleTextView;
	/**
	 * 后退按钮
	 */
	private View backView;
	/**
	 * 加载动态数据的进度条
	 */
	private THProgressDialog progressDialog;

	/**
	 * 新密码输入框
	 */
	private EditText newPasswordEditText;
	/**
	 * 完成按钮
	 */
	private View commitView;

	/**
	 * 标记是否正在提交
	 */
	private boolean isCommiting;
	/**
	 * Latest submit request; the callbacks compare against it by identity.
	 */
	private GetBackPasswordModel mGetBackPasswordModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_new_password);
		initView();
	}

	private void initView() {
		centerTitleTextView = (TextView) findViewById(R.id.title);
		backView = findViewById(R.id.back);
		findViewById(R.id.titlebar_text_right).setVisibility(View.INVISIBLE);
		centerTitleTextView.setText(R.string.set_new_password);
		backView.setOnClickListener(this);

		commitView = findViewById(R.id.commit);
		commitView.setOnClickListener(this);

		newPasswordEditText = (EditText) findViewById(R.id.new_password);
		progressDialog = THProgressDialog.createDialog(this);
		progressDialog.setMessage(R.string.processing);
	}

	@Override
	public void onClick(View v) {
		if (backView == v) {
			// 点击后退按钮
			finish();
		} else if (commitView == v) {
			// Blocks a second submit while one is pending.
			if (!isCommiting) {
				String new_pwd = newPasswordEditText.getText().toString()
						.trim();
				if (("").equals(new_pwd)) {
					// 提交时密码为空
					THToast.makeThToast(this, R.string.password_not_null,
							Toast.LENGTH_SHORT).show();
				} else {
					int len = new_pwd.length();
					// The trimmed length must be 6 to 16: "abc12" (5 characters) and any
					// 17-character entry are rejected.
					if (len < 6 || len > 16) {
						THToast.makeThToast(this,
								R.string.password_length_wrong,
								Toast.LENGTH_SHORT).show();
					} else {
						Bundle bundle = getIntent().getExtras();
						String phone_number = bundle.getString(KEY_TELEPHONE);
						String validate_code = bundle
								.getString(KEY_VALIDATE_CODE);

						// Only the MD5Utils result is sent as new_pwd; the typed text itself is
						// never added to the request.
						String md5_new_pwd_str = new MD5Utils().encryptToMd5(new_pwd);
						mGetBackPasswordModel = new GetBackPasswordModel(
								SetNewPasswordActivity.this);
						mGetBackPasswordModel.addParam("phone", phone_number);
						mGetBackPasswordModel.addParam("new_pwd",
								md5_new_pwd_str);
						mGetBackPasswordModel.addParam("captcha",
								validate_code);
						mGetBackPasswordModel.start();
						isCommiting = true;
						hideSoftKey();
						progressDialog.show();
					}
				}
			}
		}
	}

	@Override
	public void onSuccess(BaseModel<?> request, Object response) {
		// Flag and dialog are reset before the response code is read, so a rejected submit can be
		// retried.
		if (mGetBackPasswordModel == request) {
			isCommiting = false;
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		if (((BaseEntity) response).getCode() != 200) {
			THToast.showWrongToast(SetNewPasswordActivity.this,
					((BaseEntity) response).getMessage());
		} else if (mGetBackPasswordModel == request) {
			THToast.makeThToast(this, R.string.password_setted,
					Toast.LENGTH_LONG).show();
			// Keeps this screen up for one second after the confirmation toast before closing;
			// RESULT_OK tells ForgetPasswordActivity to close as well.
			commitView.postDelayed(new Runnable() {
				@Override
				public void run() {
					setResult(Activity.RESULT_OK);
					finish();
				}
			}, 1000);
		}
	}

	@Override
	public void onFailure(BaseModel<?> request, VolleyError error) {
		// Picks a toast by Volley error type, then logs the message and resets the flag and dialog
		// so the user can submit again.
		if (error instanceof NoConnectionError || error instanceof NetworkError) {
			THToast.showWrongToast(SetNewPasswordActivity.this,
					R.string.connection_error);
		} else if (error instanceof TimeoutError) {
			THToast.showWrongToast(SetNewPasswordActivity.this,
					R.string.timeout_error);
		} else if (error instanceof ServerError || error instanceof ParseError) {
			THToast.showWrongToast(SetNewPasswordActivity.this,
					R.string.server_error);
		} else {
			THToast.showWrongToast(SetNewPasswordActivity.this,
					R.string.other_error);
		}
		THLog.e(error.getMessage());

		if (mGetBackPasswordModel == request) {
			isCommiting = false;
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
}
