/*
 * First step of password recovery: the user requests an SMS code for a phone number, then enters
 * it and moves on to SetNewPasswordActivity, which sends the code along with the new password. A
 * successful code request starts a 60-second countdown on the code button. mHandler drives it by
 * posting itself a tick every second while startRefreshTime is set. The code request answers
 * through onSuccess and onFailure, which clear isSendingForValidateCode. When
 * SetNewPasswordActivity returns RESULT_OK, this screen finishes too.
 */
package cn.fenvonix.westore.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.ui.THProgressDialog;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.models.SMSCaptchaForgetModel;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.Calendar;

@SuppressLint("HandlerLeak")
public class ForgetPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 刷新界面
	 */
	private static final int HANDLER_COUNTDOWN = 0x00;
	/**
	 * Request code for SetNewPasswordActivity; only an OK result from it closes this screen.
	 */
	private static final int REQUEST_CODE_GO_SETTING_PASSWORD = 0x01;
	/**
	 * 中间的标题
	 */
	private TextView centerTitleTextView;
	/**
	 * 后退按钮
	 */
	private View backView;
	/**
	 * 获取验证码按钮
	 */
	private TextView getAuthCodeTextView;
	/**
	 * 加载动态数据的进度条
	 */
	private THProgressDialog progressDialog;

	/**
	 * 标识是否正在发送验证码请求
	 */
	private boolean isSendingForValidateCode;
	/**
	 * 开始刷新的时间
	 */
	private Calendar startRefreshTime;
	/**
	 * 刷新界面的Handler
	 */
	private Handler mHandler = new Handler() {
		// Remaining time is worked out from the wall clock on each tick. Example: 30.7 s after the
		// start, 30 s have passed and the button reads 30. After 60 s the button is enabled again
		// and the chain of ticks stops.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_COUNTDOWN: {
				// A null start time means the countdown was stopped, for example in onDestroy, so
				// a late tick does nothing and posts nothing.
				if (null != startRefreshTime) {
					Calendar curCalendar = Calendar.getInstance();
					long passedMS = curCalendar.getTimeInMillis()
							- startRefreshTime.getTimeInMillis();
					int passesSecond = (int) (passedMS / 1000);
					if (passesSecond >= 60) {
						getAuthCodeTextView.setText(R.string.get_auth_code);
						startRefreshTime = null;
						getAuthCodeTextView.setEnabled(true);
					} else {
						String timeText = getString(
								R.string.get_auth_code_getting,
								(60 - passesSecond));
						getAuthCodeTextView.setText(timeText);
						mHandler.sendEmptyMessageDelayed(HANDLER_COUNTDOWN,
								1000);
						// The button is disabled from the first tick only; before that, the
						// startRefreshTime check in onClick blocks repeat requests.
						getAuthCodeTextView.setEnabled(false);
					}
				}
				break;
			}
			}
		}

	};
	/**
	 * 手机输入框
	 */
	private EditText phoneNumberEditText;
	/**
	 * 验证码输入框
	 */
	private EditText authCodeEditText;
	/**
	 * 下一步按钮
	 */
	private View commitView;

	/**
	 * Latest code request; the callbacks compare against it by identity to tell whether this
	 * request answered.
	 */
	private SMSCaptchaForgetModel mSMSValidateCodeModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		initView();
	}

	private void initView() {
		centerTitleTextView = (TextView) findViewById(R.id.title);
		backView = findViewById(R.id.back);
		findViewById(R.id.titlebar_text_right).setVisibility(View.INVISIBLE);
		centerTitleTextView.setText(R.string.forget_password);
		backView.setOnClickListener(this);

		getAuthCodeTextView = (TextView) findViewById(R.id.get_auth_code);
		getAuthCodeTextView.setOnClickListener(this);

		commitView = findViewById(R.id.commit);
		commitView.setOnClickListener(this);

		phoneNumberEditText = (EditText) findViewById(R.id.username);
		authCodeEditText = (EditText) findViewById(R.id.auth_code_input);

		progressDialog = THProgressDialog.createDialog(this);
		progressDialog.setMessage(R.string.processing);
	}

	/**
	 * Removes queued ticks and clears the start time, so a tick already dispatched does nothing
	 * once the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		startRefreshTime = null;
		getAuthCodeTextView.setEnabled(true);
		mHandler.removeMessages(HANDLER_COUNTDOWN);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (backView == v) {
			// 点击后退按钮
			finish();
		} else if (getAuthCodeTextView == v) {
			// A pending request and a running countdown both block a new request and show the
			// sending toast instead.
			if (!isSendingForValidateCode && null == startRefreshTime) {
				// 如果还没有发送验证码，并且之前没有发送过验证码
				String phone_number = phoneNumberEditText.getText().toString()
						.trim();
				if ("".equals(phone_number)) {
					// 用户名为空
					THToast.makeThToast(this, R.string.phone_number_not_null,
							Toast.LENGTH_SHORT).show();
				} else {
					mSMSValidateCodeModel = new SMSCaptchaForgetModel(this);
					mSMSValidateCodeModel.addParam("phone", phone_number);
					mSMSValidateCodeModel.start();
					// Cleared in both callbacks, so a failed or rejected request can be tried
					// again.
					isSendingForValidateCode = true;
					THToast.makeThToast(this, R.string.get_auth_code_sending,
							Toast.LENGTH_SHORT).show();
					hideSoftKey();
				}
			} else {
				THToast.makeThToast(this, R.string.get_auth_code_sending,
						Toast.LENGTH_SHORT).show();
			}
		} else if (commitView == v) {
			// 用户名
			String phone_number = phoneNumberEditText.getText().toString()
					.trim();
			// 验证码
			String authcode = authCodeEditText.getText().toString().trim();
			// The code is only checked for format here; it reaches the server when
			// SetNewPasswordActivity submits it with the new password.
			if ("".equals(phone_number)) {
				// 用户名为空
				THToast.makeThToast(this, R.string.phone_number_not_null,
						Toast.LENGTH_SHORT).show();
			} else if (!isAuthcodeRightFormat(authcode)) {
				// 验证码格式不对
				THToast.makeThToast(this, R.string.authcode_not_right,
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, SetNewPasswordActivity.class);
				intent.putExtra(SetNewPasswordActivity.KEY_TELEPHONE,
						phone_number);
				intent.putExtra(SetNewPasswordActivity.KEY_VALIDATE_CODE,
						authcode);
				startActivityForResult(intent,
						REQUEST_CODE_GO_SETTING_PASSWORD);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled password screen leaves this one open, so the user can go on from here.
		if (REQUEST_CODE_GO_SETTING_PASSWORD == requestCode
				&& Activity.RESULT_OK == resultCode) {
			finish();
		}
	}

	/**
	 * 判断验证码是否合法
	 * 
	 * @param authcode
	 *            要校验的验证码
	 * @return true为验证码合法
	 */
	private boolean isAuthcodeRightFormat(String authcode) {
		// Accepts exactly six ASCII digits: "004217" passes, "4217" fails on length, and "12a456"
		// fails at its third character.
		boolean result = false;
		if (authcode.length() == 6) {
			char[] chs = authcode.toCharArray();
			for (int i = 0; i < chs.length; i++) {
				if (chs[i] < '0' || chs[i] > '9') {
					// 验证码非法字符
					return false;
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * The busy flag is cleared before the response code is read, so a rejected request can be
	 * retried. A code other than 200 shows the server's message, and no countdown starts.
	 */
	@Override
	public void onSuccess(BaseModel<?> request, Object response) {
		if (mSMSValidateCodeModel == request) {
			isSendingForValidateCode = false;
		}
		if (((BaseEntity) response).getCode() != 200) {
			THToast.showWrongToast(ForgetPasswordActivity.this,
					((BaseEntity) response).getMessage());
		} else if (mSMSValidateCodeModel == request) {
			// The countdown starts only after the server accepts the request; the first tick comes
			// one second later.
			startRefreshTime = Calendar.getInstance();
			String timeText = getString(R.string.get_auth_code_getting, 60);
			getAuthCodeTextView.setText(timeText);
			mHandler.sendEmptyMessageDelayed(HANDLER_COUNTDOWN, 1000);
		}
	}

	@Override
	public void onFailure(BaseModel<?> request, VolleyError error) {
		// Maps the Volley error type to a toast. NoConnectionError is a subclass of NetworkError,
		// and unmatched types such as auth failures use other_error.
		if (error instanceof NoConnectionError || error instanceof NetworkError) {
			THToast.showWrongToast(ForgetPasswordActivity.this,
					R.string.connection_error);
		} else if (error instanceof TimeoutError) {
			THToast.showWrongToast(ForgetPasswordActivity.this,
					R.string.timeout_error);
		} else if (error instanceof ServerError || error instanceof ParseError) {
			THToast.showWrongToast(ForgetPasswordActivity.this,
					R.string.server_error);
		} else {
			THToast.showWrongToast(ForgetPasswordActivity.this,
					R.string.other_error);
		}
		THLog.e(error.getMessage());

		if (mSMSValidateCodeModel == request) {
			isSendingForValidateCode = false;
		}
	}
}
