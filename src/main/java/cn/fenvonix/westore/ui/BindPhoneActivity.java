/*
 * Binds a phone number to a third-party login: the user requests an SMS code, types it in, and the
 * screen logs in with that code plus the third-party identity passed in the launching Intent's
 * extras. A successful code request starts a 60-second countdown on the code button. mHandler
 * drives it by posting itself a tick every second while startRefreshTime is set. Both requests
 * answer through the RequestListener callbacks, which tell them apart by comparing the request
 * with the two model fields and clear the matching busy flag. A successful login saves user id and
 * token to shared preferences and finishes; if the member has no store code, it first opens
 * StoreChooseActivity and saves only when that returns RESULT_OK.
 */
package cn.fenvonix.westore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.local.sharedprefs.SharedPreferencesUtil;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.ui.THProgressDialog;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.models.ThirdPartyBindPhoneModel;
import cn.fenvonix.westore.models.ThirdPartyLoginModel;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.mine.StoreChooseActivity;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.Calendar;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, RequestListener {
	/**
	 * 刷新界面
	 */
	private static final int HANDLER_COUNTDOWN = 0x00;

	/**
	 * Request code for StoreChooseActivity, checked in onActivityResult so that only that screen's
	 * result triggers saving the login.
	 */
	private static final int REQUEST_CODE_GO_CHOOSED_MALL = 0x02;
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
		// Each tick works out the remaining time from the wall clock instead of counting messages,
		// so a late tick does not drift the display. Example: 12.4 s after startRefreshTime,
		// passedMS is 12400, 12 s have passed and the button shows 48. Once 60 s have passed, the
		// text and enabled state are reset and no further tick is posted.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_COUNTDOWN: {
				// A null start time means the countdown was stopped, for instance in onDestroy, so
				// a tick that still arrives does nothing and does not post another.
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
						// Posting again here keeps the countdown going; the chain ends when the
						// 60-second branch runs or startRefreshTime has been set to null.
						mHandler.sendEmptyMessageDelayed(HANDLER_COUNTDOWN,
								1000);
						// The button is disabled only from the first tick on, so during the first
						// second the startRefreshTime check in onClick is what blocks a second
						// request.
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
	 * 绑定按钮
	 */
	private View bindPhoneView;

	/**
	 * 标记是否正在登录
	 */
	private boolean isCommiting;

	/**
	 * Model of the latest code request; the callbacks compare against it by identity to know which
	 * request answered.
	 */
	private ThirdPartyBindPhoneModel mThirdPartyBindPhoneModel;

	/**
	 * Intent extra keys read to build the login request; when absent, type falls back to 1 and
	 * gender to 2.
	 */
	public static final String KEY_TYPE = "type";
	public static final String KEY_OPENID = "openid";
	public static final String KEY_GENDER = "gender";
	public static final String KEY_NICKNAME = "nickname";
	public static final String KEY_HEAD_IMG_URL = "head_img_url";

	private ThirdPartyLoginModel mThirdPartyLoginModel;

	/**
	 * Login result kept so that onActivityResult can save it once the store has been chosen.
	 */
	private UserInfoEntity mThirdPartyLoginEntity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		initView();
	}

	private void initView() {
		centerTitleTextView = (TextView) findViewById(R.id.title);
		backView = findViewById(R.id.back);
		findViewById(R.id.titlebar_text_right).setVisibility(View.INVISIBLE);
		centerTitleTextView.setText(R.string.title_bind_phone);
		backView.setOnClickListener(this);

		getAuthCodeTextView = (TextView) findViewById(R.id.get_auth_code);
		getAuthCodeTextView.setOnClickListener(this);

		bindPhoneView = findViewById(R.id.bind);
		bindPhoneView.setOnClickListener(this);

		phoneNumberEditText = (EditText) findViewById(R.id.username);
		authCodeEditText = (EditText) findViewById(R.id.auth_code_input);

		progressDialog = THProgressDialog.createDialog(this);
		progressDialog.setMessage(R.string.processing);
	}

	/**
	 * Stops the countdown: queued ticks are removed, and startRefreshTime is cleared so a tick
	 * already dispatched does nothing.
	 */
	@Override
	public void onDestroy() {
		startRefreshTime = null;
		getAuthCodeTextView.setEnabled(true);
		mHandler.removeMessages(HANDLER_COUNTDOWN);
		super.onDestroy();
	}

	/**
	 * Only an OK result from StoreChooseActivity saves the login; backing out of the store choice
	 * leaves this screen open with nothing saved. These saving steps match the store-code branch
	 * of handleSuccess, so a change to one should be made in the other too.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (REQUEST_CODE_GO_CHOOSED_MALL == requestCode
				&& Activity.RESULT_OK == resultCode) {
			SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(
					this);
			// Called before the new values are written, so whatever it clears cannot include them.
			sharedPreferencesUtil.clearLoginInfo();
			sharedPreferencesUtil.setValue("user_id",
					mThirdPartyLoginEntity.member.member_id);
			sharedPreferencesUtil.setValue("access_token",
					mThirdPartyLoginEntity.token);
			sharedPreferencesUtil.setValue(
					"is_third_party_account", true);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (backView == v) {
			// 点击后退按钮
			finish();
		} else if (getAuthCodeTextView == v) {
			// A request in flight and a running countdown both block a new request; in either case
			// the user only sees the sending toast.
			if (!isSendingForValidateCode && null == startRefreshTime) {
				// 如果还没有发送验证码请求，并且之前没有发送过验证码

				String phone_number = phoneNumberEditText.getText().toString()
						.trim();
				if ("".equals(phone_number)) {
					// 用户名为空
					THToast.makeThToast(this, R.string.phone_number_not_null,
							Toast.LENGTH_SHORT).show();
				} else {
					// The same type extra is sent with the code request and with the login
					// request, defaulting to 1.
					int type = getIntent().getIntExtra(
							BindPhoneActivity.KEY_TYPE, 1);
					mThirdPartyBindPhoneModel = new ThirdPartyBindPhoneModel(
							BindPhoneActivity.this);
					mThirdPartyBindPhoneModel.addParam("phone", phone_number);
					mThirdPartyBindPhoneModel.addParam("type", "" + type);
					mThirdPartyBindPhoneModel.start();
					// Set once the request has started and cleared by whichever callback answers
					// this model.
					isSendingForValidateCode = true;
					THToast.makeThToast(this, R.string.get_auth_code_sending,
							Toast.LENGTH_SHORT).show();
					hideSoftKey();
				}
			} else {
				THToast.makeThToast(this, R.string.get_auth_code_sending,
						Toast.LENGTH_SHORT).show();
			}
		} else if (bindPhoneView == v) {
			// Blocks a second login while one is pending; the flag is set after the request is
			// built and cleared in the callbacks.
			if (!isCommiting) {
				// 用户名
				String phone_number = phoneNumberEditText.getText().toString()
						.trim();
				// 验证码
				String authcode = authCodeEditText.getText().toString().trim();
				if ("".equals(phone_number)) {
					// 用户名为空
					THToast.makeThToast(this, R.string.phone_number_not_null,
							Toast.LENGTH_SHORT).show();
				} else if (!isAuthcodeRightFormat(authcode)) {
					// 验证码格式不对
					THToast.makeThToast(this, R.string.authcode_not_right,
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = getIntent();
					int type = intent.getIntExtra(BindPhoneActivity.KEY_TYPE, 1);
					String openid = intent
							.getStringExtra(BindPhoneActivity.KEY_OPENID);
					int gender = intent.getIntExtra(BindPhoneActivity.KEY_GENDER, 2);
					String nickname = intent
							.getStringExtra(BindPhoneActivity.KEY_NICKNAME);
					String head_img_url = intent
							.getStringExtra(BindPhoneActivity.KEY_HEAD_IMG_URL);
					thirdPartyLogin(phone_number, authcode, type, openid, gender, nickname,
							head_img_url);
					isCommiting = true;
				}
			}
		}
	}

	/**
	 * Builds and sends the login request. Gender 1 becomes sex "1", and every other value,
	 * including the default 2, becomes "2". An empty nickname or avatar URL is left out, and
	 * device_token is added only when a value is stored under "device".
	 */
	private void thirdPartyLogin(String phone, String authcode, int type, String openid,
			int gender, String nickname, String head_img_url) {
		mThirdPartyLoginModel = new ThirdPartyLoginModel(BindPhoneActivity.this);
		mThirdPartyLoginModel.addParam("phone", phone);
		mThirdPartyLoginModel.addParam("captcha", authcode);
		mThirdPartyLoginModel.addParam("type", "" + type);
		mThirdPartyLoginModel.addParam("openid", openid);
		if (gender == 1) {
			mThirdPartyLoginModel.addParam("sex", "1");
		} else {
			mThirdPartyLoginModel.addParam("sex", "2");
		}
		if (!TextUtils.isEmpty(nickname)) {
			mThirdPartyLoginModel.addParam("nickname", "" + nickname);
		}
		if (!TextUtils.isEmpty(head_img_url)) {
			mThirdPartyLoginModel.addParam("avatar", "" + head_img_url);
		}
		String deviceToken = new SharedPreferencesUtil(this).getString(
				"device", null);
		if (null != deviceToken) {
			mThirdPartyLoginModel.addParam("device_token", deviceToken);
		}
		// This model is sent through buildRequest(), while the code request uses start().
		mThirdPartyLoginModel.buildRequest();
	}

	/**
	 * 判断验证码是否合法
	 * 
	 * @param authcode
	 *            要校验的验证码
	 * @return true为验证码合法
	 */
	private boolean isAuthcodeRightFormat(String authcode) {
		// Accepts exactly six ASCII digits: "012345" passes, "12345" fails on length, and "12a456"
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

	// The code request (BaseModel) and the login request (SecureModel) answer here alike.
	@Override
	public void onSuccess(BaseModel<?> request, Object response) {
		handleSuccess(request, response);
	}

	@Override
	public void onSuccess(SecureModel request, Object response) {
		handleSuccess(request, response);
	}

	/**
	 * Shared by both onSuccess overloads. Busy flags are cleared before the response code is read,
	 * so a rejected request can be tried again. Every response is read as a BaseEntity, and a code
	 * other than 200 shows the server's message and skips the branches below.
	 */
	private void handleSuccess(Object request, Object response) {
		if (mThirdPartyBindPhoneModel == request) {
			isSendingForValidateCode = false;
		}
		if (mThirdPartyLoginModel == request) {
			isCommiting = false;
		}
		if (((BaseEntity) response).getCode() != 200) {
			THToast.showWrongToast(BindPhoneActivity.this,
					((BaseEntity) response).getMessage());
		} else if (mThirdPartyBindPhoneModel == request) {
			// The countdown starts only once the server accepts the code request; the first tick
			// is posted one second later.
			startRefreshTime = Calendar.getInstance();
			String timeText = getString(R.string.get_auth_code_getting, 60);
			getAuthCodeTextView.setText(timeText);
			mHandler.sendEmptyMessageDelayed(HANDLER_COUNTDOWN, 1000);
		} else if (mThirdPartyLoginModel == request) {
			// The login request answers a UserInfoEntity (token and member), as ThirdPartyLoginModel declares.
			mThirdPartyLoginEntity = (UserInfoEntity) response;
			// An empty store code sends the member to StoreChooseActivity with user id and token,
			// and saving waits for its result; otherwise the login is saved and the screen closes
			// at once.
			if (TextUtils.isEmpty(mThirdPartyLoginEntity.member.store_code)) {
				Intent intent = new Intent(this, StoreChooseActivity.class);
				intent.putExtra("user_id",
						mThirdPartyLoginEntity.member.member_id);
				intent.putExtra("access_token",
						mThirdPartyLoginEntity.token);
				startActivityForResult(intent, REQUEST_CODE_GO_CHOOSED_MALL);
			} else {
				SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(
						this);
				sharedPreferencesUtil.clearLoginInfo();
				sharedPreferencesUtil.setValue("user_id",
						mThirdPartyLoginEntity.member.member_id);
				sharedPreferencesUtil.setValue("access_token",
						mThirdPartyLoginEntity.token);
				sharedPreferencesUtil.setValue(
						"is_third_party_account", true);
				finish();
			}
		}
	}

	@Override
	public void onFailure(BaseModel<?> request, VolleyError error) {
		handleFailure(request, error);
	}

	@Override
	public void onFailure(SecureModel request, VolleyError error) {
		handleFailure(request, error);
	}

	/**
	 * Shared by both onFailure overloads. It picks a toast by Volley error type, logs the message,
	 * then clears the busy flag of the failed request so the user can retry. In Volley,
	 * NoConnectionError extends NetworkError, and any unmatched type, such as an auth failure,
	 * falls to other_error.
	 */
	private void handleFailure(Object request, VolleyError error) {
		if (error instanceof NoConnectionError || error instanceof NetworkError) {
			THToast.showWrongToast(BindPhoneActivity.this,
					R.string.connection_error);
		} else if (error instanceof TimeoutError) {
			THToast.showWrongToast(BindPhoneActivity.this,
					R.string.timeout_error);
		} else if (error instanceof ServerError || error instanceof ParseError) {
			THToast.showWrongToast(BindPhoneActivity.this, R.string.server_error);
		} else {
			THToast.showWrongToast(BindPhoneActivity.this, R.string.other_error);
		}
		THLog.e(error.getMessage());

		if (mThirdPartyBindPhoneModel == request) {
			isSendingForValidateCode = false;
		}
		if (mThirdPartyLoginModel == request) {
			isCommiting = false;
		}
	}
}
