/*
 * Runs the registration screen, which takes a phone number, a password and a six-digit code.
 * Tapping the code button requests a captcha, and a successful reply starts a 60-second countdown
 * driven by the Handler. Tapping register sends the phone, an MD5 hash of the password and the
 * code. A successful registration either opens the membership-card dialog or goes straight to
 * store selection. When store selection returns RESULT_OK, the user data is written to shared
 * preferences and the screen finishes with RESULT_OK. Both network callbacks tell replies apart by
 * comparing the request against the stored model fields, and they clear the busy flags that block
 * duplicate taps.
 */
package cn.fenvonix.westore.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.local.sharedprefs.SharedPreferencesUtil;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.ui.THDialog;
import cn.fenvonix.westore.common.ui.THProgressDialog;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.common.utils.MD5Utils;
import cn.fenvonix.westore.models.GetCaptchaModel;
import cn.fenvonix.westore.models.RegisterModel;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.entity.RegisterEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.mine.usercard.UserCardUnBindModel;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.mine.StoreChooseActivity;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.Calendar;

/**
 * 注册界面
 * 
 */

public class UserRegisterActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView centerTitleTextView;
	private View backView;
	private TextView getAuthCodeTextView;
	private ViewGroup agreeViewGroup;
	private CheckBox agreeCheckBox;

	private View checkPrivatePolicyView;// 查看条款

	/**
	 * Shown only when a registration request starts, but dismissed in both callbacks whenever it
	 * is showing, whichever request finished.
	 */
	private THProgressDialog progressDialog;
	private View registerNowView;

	private EditText phoneNumberEditText;// 手机号输入框
	private EditText passwordEditText;// 密码输入框
	private EditText authCodeEditText;// 验证码输入框

	/**
	 * The latest instance of each model is kept so that onSuccess and onFailure can find out which
	 * request answered by reference equality; each new request replaces the field.
	 */
	private GetCaptchaModel mGetCaptchaModel;
	private RegisterModel mRegisterModel;
	private UserCardUnBindModel mUserCardUnBindModel;

	/**
	 * Used for both paths into StoreChooseActivity; onActivityResult acts only on this code
	 * together with RESULT_OK.
	 */
	private static final int REQUEST_CODE_GO_CHOOSED_MALL = 1;
	private static final int HANDLER_COUNTDOWN = 0;

	/**
	 * Non-null exactly while the captcha countdown runs; onClick also treats it as a reason to
	 * refuse a new captcha request.
	 */
	private Calendar startRefreshTime;
	/**
	 * Both flags are set right after start() and cleared in onSuccess or onFailure when the
	 * matching model answers, so a failed request allows a retry.
	 */
	private boolean isGettingCaptcha;
	private boolean isRegistering;

	/**
	 * Each tick computes elapsed time from the wall clock rather than counting messages, so late
	 * deliveries do not stretch the countdown. For example, 23.4 s elapsed gives passesSecond 23,
	 * the label shows 37 and another tick is queued; at 60 or more the label resets and the button
	 * is enabled.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_COUNTDOWN:
				// After onDestroy clears the start time, a tick that still arrives does nothing
				// and queues no further tick, which ends the chain.
				if (startRefreshTime != null) {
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
						getAuthCodeTextView.setEnabled(false);
					}
				}

				break;
			}
		}
	};

	/**
	 * Set on a successful registration reply and read later by the card dialog buttons, the unbind
	 * callback and saveUserInfo after store selection returns.
	 */
	private RegisterEntity mRegisterEntity;

	/**
	 * Built on first use and reused, so the listeners are attached only once.
	 */
	private THDialog mBindingCardDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);
		initView();
	}

	private void initView() {
		centerTitleTextView = (TextView) findViewById(R.id.title);
		backView = findViewById(R.id.back);

		findViewById(R.id.titlebar_text_right).setVisibility(View.INVISIBLE);
		centerTitleTextView.setText(R.string.register);
		backView.setOnClickListener(this);

		getAuthCodeTextView = (TextView) findViewById(R.id.get_auth_code);
		getAuthCodeTextView.setOnClickListener(this);

		agreeViewGroup = (ViewGroup) findViewById(R.id.agree);
		agreeViewGroup.setOnClickListener(this);
		agreeCheckBox = (CheckBox) agreeViewGroup
				.findViewById(R.id.agree_check);

		checkPrivatePolicyView = findViewById(R.id.private_policy);
		checkPrivatePolicyView.setOnClickListener(this);

		registerNowView = findViewById(R.id.register);
		registerNowView.setOnClickListener(this);

		phoneNumberEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);
		authCodeEditText = (EditText) findViewById(R.id.auth_code_input);

		// One progress dialog is created per activity and carries only the registering message.
		progressDialog = THProgressDialog.createDialog(this);
		progressDialog.setMessage(R.string.registering);
	}

	@Override
	protected void onDestroy() {
		// Clearing the start time and removing queued ticks stops the countdown so no tick touches
		// the views after destruction.
		startRefreshTime = null;
		getAuthCodeTextView.setEnabled(true);
		mHandler.removeMessages(HANDLER_COUNTDOWN);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// User data is persisted only after a store is chosen; if store selection ends with any
		// other result, nothing is saved and this screen stays open.
		if (REQUEST_CODE_GO_CHOOSED_MALL == requestCode
				&& RESULT_OK == resultCode) {
			saveUserInfo(mRegisterEntity);
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (backView == v) {
			finish();
		} else if (getAuthCodeTextView == v) {// 获取验证码
			// A captcha request is refused both while one is in flight and while the countdown is
			// still running.
			if (isGettingCaptcha || startRefreshTime != null) {// 有请求在进行中
				THToast.makeThToast(this, R.string.get_auth_code_sending,
						Toast.LENGTH_SHORT).show();
			} else {
				String phone_number = phoneNumberEditText.getText().toString()
						.trim();
				// Only an empty trimmed number is rejected here; the number's format is not
				// checked.
				if ("".equals(phone_number)) {
					THToast.makeThToast(this, R.string.phone_number_not_null,
							Toast.LENGTH_SHORT).show();
				} else {
					mGetCaptchaModel = new GetCaptchaModel(this);
					mGetCaptchaModel.addParam("phone", phone_number);
					mGetCaptchaModel.start();
					isGettingCaptcha = true;
				}
			}
		} else if (agreeViewGroup == v) {
			agreeCheckBox.toggle();
		} else if (checkPrivatePolicyView == v) {
			Intent intent = new Intent(this, ShowTextActivity.class);
			intent.putExtra("show_type", 1);
			startActivity(intent);
		} else if (registerNowView == v) {// 注册
			// Repeated taps during a pending registration are ignored without any message.
			if (isRegistering) {
				return;
			}
			// Checks run in a fixed order (agreement, phone, password, code), and the first
			// failure shows its toast and stops.
			if (!agreeCheckBox.isChecked()) {
				THToast.showToast(this, R.string.must_agree_private_policy);
			} else {
				String phone_number = phoneNumberEditText.getText().toString()
						.trim();
				String password = passwordEditText.getText().toString().trim();
				String authcode = authCodeEditText.getText().toString().trim();
				if ("".equals(phone_number)) {
					THToast.makeThToast(this, R.string.phone_number_not_null,
							Toast.LENGTH_SHORT).show();
				} else if ("".equals(password)) {
					THToast.makeThToast(this, R.string.password_not_null,
							Toast.LENGTH_SHORT).show();
				} else if (!isAuthcodeRightFormat(authcode)) {
					THToast.makeThToast(this, R.string.authcode_not_right,
							Toast.LENGTH_SHORT).show();
				} else {
					// The trimmed password is hashed before sending, so the plain text never goes
					// into the request parameters.
					String md5_pwd_str = new MD5Utils()
							.encryptToMd5(password);
					mRegisterModel = new RegisterModel(this);
					mRegisterModel.addParam("phone", phone_number);
					mRegisterModel.addParam("password", md5_pwd_str);
					mRegisterModel.addParam("captcha", authcode);
					mRegisterModel.start();
					isRegistering = true;
					hideSoftKey();
					progressDialog.show();
				}
			}
		}
	}

	/**
	 * Returns true only for exactly six characters, all in '0'..'9'. For example, "012345" passes,
	 * while "12345a" fails at the letter and "0123456" fails on length.
	 */
	private boolean isAuthcodeRightFormat(String authcode) {
		boolean result = false;
		if (authcode.length() == 6) {// 6位长度
			char[] chs = authcode.toCharArray();
			for (int i = 0; i < chs.length; i++) {
				if (chs[i] < '0' || chs[i] > '9') {// 不是数字
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * The reply is recognised in onSuccess by mUserCardUnBindModel; on code 200 it sets
	 * has_vip_card to 0 on the stored entity.
	 */
	private void sendUnbindCardRequest(int userId, String cardNo) {
		mUserCardUnBindModel = new UserCardUnBindModel(this, userId, cardNo);
		mUserCardUnBindModel.start();
	}

	@Override
	public void onSuccess(BaseModel<?> request, Object response) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (mRegisterModel == request) {
			isRegistering = false;
		}
		if (mGetCaptchaModel == request) {
			isGettingCaptcha = false;
		}
		// Every reply is read as a BaseEntity; code 200 is success, and any other code takes the
		// error branch whichever request it belongs to.
		int code = ((BaseEntity) response).getCode();
		if (code != 200) {
			// Code 40004 on a captcha request opens a dialog. Its cancel button clears the phone
			// field so another number can be entered, and its OK button finishes with
			// RESULT_CANCELED.
			if (mGetCaptchaModel == request
					&& code == 40004) {
				// 手机号已被注册
				final THDialog mThDialog = new THDialog(this);
				mThDialog.setContent(R.string.phone_used);
				mThDialog.setmCancelBuString(R.string.btn_change_phone);
				mThDialog.setmOkBuString(R.string.btn_login_now);
				mThDialog
						.setOnCancelButtonChlickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								phoneNumberEditText.setText("");
								mThDialog.dismiss();
							}
						});
				mThDialog
						.setOnOKButtonChlickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								mThDialog.dismiss();
								setResult(RESULT_CANCELED);
								finish();
							}
						});
				mThDialog.show();
			} else {
				// Every other error code shows the message text that came from the server.
				THToast.showWrongToast(this,
						((BaseEntity) response).getMessage());
			}
		} else if (mRegisterModel == request) {
			mRegisterEntity = (RegisterEntity) response;
			// If the reply has no user, neither the dialog nor store selection opens, and the
			// screen stays as it is.
			if (mRegisterEntity != null && mRegisterEntity.getUser() != null) {
				int hasVipCard = mRegisterEntity.getUser().getHas_vip_card();
				// A has_vip_card value of 1 asks the user about the existing card first; any other
				// value goes straight to store selection with the member id and access token.
				if (hasVipCard == 1) {
					showBindingCardWindow();
				} else {
					// go to choose mall
					Intent intent = new Intent(this, StoreChooseActivity.class);
					intent.putExtra("user_id", mRegisterEntity
							.getUser().getMember_id());
					intent.putExtra("access_token",
							mRegisterEntity.getAccess_token());
					startActivityForResult(intent,
							REQUEST_CODE_GO_CHOOSED_MALL);
				}
			}
		} else if (mGetCaptchaModel == request) {
			// The countdown starts only once the server accepts the captcha request, and the first
			// tick runs one second later.
			startRefreshTime = Calendar.getInstance();
			String timeText = getString(R.string.get_auth_code_getting, 60);
			getAuthCodeTextView.setText(timeText);
			mHandler.sendEmptyMessageDelayed(HANDLER_COUNTDOWN, 1000);
		} else if (mUserCardUnBindModel == request) {
			// 解绑成功
			mRegisterEntity.getUser().setHas_vip_card(0);
		}
	}

	@Override
	public void onFailure(BaseModel<?> request, VolleyError error) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// Volley error subclasses are mapped to four toasts: no connection and network errors
		// share one message, and server and parse errors share another.
		if (error instanceof NoConnectionError
				|| error instanceof NetworkError) {
			THToast.showWrongToast(this, R.string.connection_error);
		} else if (error instanceof TimeoutError) {
			THToast.showWrongToast(this, R.string.timeout_error);
		} else if (error instanceof ServerError
				|| error instanceof ParseError) {
			THToast.showWrongToast(this, R.string.server_error);
		} else {
			THToast.showWrongToast(this, R.string.other_error);
		}
		if (mRegisterModel == request) {
			isRegistering = false;
		}
		if (mGetCaptchaModel == request) {
			isGettingCaptcha = false;
		}
		THLog.e(error.getMessage());
	}

	/**
	 * 显示绑定会员卡窗口
	 * 
	 */
	private void showBindingCardWindow() {
		// The dialog cannot be cancelled, so the user must pick one of the two buttons before
		// leaving.
		if (mBindingCardDialog == null) {
			mBindingCardDialog = new THDialog(this);
			mBindingCardDialog.setCancelable(false);
			mBindingCardDialog.setContent(R.string.binding_content);
			mBindingCardDialog.setmCancelBuString(R.string.binding_reget);
			mBindingCardDialog.setmOkBuString(R.string.binding_use_this);
			mBindingCardDialog
					.setOnCancelButtonChlickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The cancel button means getting a new card: it opens store selection
							// and, when the user has a card, sends an unbind request at the same
							// time. If that request succeeds before store selection returns,
							// saveUserInfo stores 0 for the card flag.
							mBindingCardDialog.dismiss();

							// register->choosemall
							Intent intent = new Intent(
									UserRegisterActivity.this,
									StoreChooseActivity.class);
							intent.putExtra("user_id",
									mRegisterEntity.getUser().getMember_id());
							intent.putExtra("access_token",
									mRegisterEntity.getAccess_token());
							startActivityForResult(intent,
									REQUEST_CODE_GO_CHOOSED_MALL);

							// 解绑卡
							if (mRegisterEntity.getUser().getVip_card() != null) {
								// The member id is cast to int because the unbind model takes an
								// int user id.
								int userId = (int) mRegisterEntity.getUser()
										.getMember_id();
								String cardNo = mRegisterEntity.getUser()
										.getVip_card().getNo();
								sendUnbindCardRequest(userId, cardNo);
							}
						}
					});
			mBindingCardDialog
					.setOnOKButtonChlickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The OK button keeps the current card, so has_vip_card stays 1 and is
							// saved as such.
							mBindingCardDialog.dismiss();
							// 用当前卡
							// register->choosemall
							Intent intent = new Intent(
									UserRegisterActivity.this,
									StoreChooseActivity.class);
							intent.putExtra("user_id",
									mRegisterEntity.getUser().getMember_id());
							intent.putExtra("access_token",
									mRegisterEntity.getAccess_token());
							startActivityForResult(intent,
									REQUEST_CODE_GO_CHOOSED_MALL);
						}
					});
		}
		mBindingCardDialog.show();
	}

	/**
	 * Returns without writing anything if the entity or its user is null. Otherwise it copies the
	 * user fields under fixed keys; gender is stored under "sex" and has_vip_card under
	 * "enable_vip_card".
	 */
	private void saveUserInfo(RegisterEntity info) {
		if (info == null || info.getUser() == null) {
			return;
		}
		SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(
				this);
		sharedPreferencesUtil.setValue("user_id", info.getUser()
				.getMember_id());
		sharedPreferencesUtil.setValue("access_token",
				info.getAccess_token());
		sharedPreferencesUtil.setValue("timestamp",
				info.getTimestamp());
		sharedPreferencesUtil.setValue("phone", info
				.getUser().getPhone());
		sharedPreferencesUtil.setValue("nickname", info
				.getUser().getNickname());
		sharedPreferencesUtil.setValue("realname", info
				.getUser().getRealname());
		sharedPreferencesUtil.setValue("head_img_url", info
				.getUser().getHeadimgurl());
		sharedPreferencesUtil.setValue("sex", info.getUser()
				.getGender());
		sharedPreferencesUtil.setValue("province", info
				.getUser().getProvince());
		sharedPreferencesUtil.setValue("city", info.getUser()
				.getCity());
		sharedPreferencesUtil.setValue("enable_push", info
				.getUser().getEnable_app_push());
		sharedPreferencesUtil.setValue("enable_vip_card",
				info.getUser().getHas_vip_card());
	}
}
