/*
 * Verifies the user's phone by SMS code after an abnormal login. The full number arrives in the
 * intent, and doInitData stores it as the phone view's tag, which both the code request and the
 * verify request read. A verify response matching pendingRequest fills userInfo. If isSetPwd is 1,
 * the password screen opens with request code 522; otherwise the login result is handled at once.
 * onActivityResult reads token and member from userInfo, so it relies on a verify response having
 * arrived first.
 */
package cn.fenvonix.westore.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.events.model.UserReportEvent;
import cn.fenvonix.westore.models.TemplateModel;
import cn.fenvonix.westore.models.UserInfoModel2;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.MemberEntity;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.views.CountDownTextView;
import cn.fenvonix.westore.ui.views.InputTextWatcher;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

public class ExceptionLogingActivity extends BaseActivity implements ResultCallback {


	public TextView phoneDetailView;
	public Button validateButton;
	public EditText authCodeEditText;
	public CountDownTextView authCodeButton;

	/**
	 * Holds the verify request so onSuccess can tell its response apart from other SecureModel
	 * responses delivered to this callback.
	 */
	public UserInfoModel2 pendingRequest;

	/**
	 * Request code for the password screen, matched again in onActivityResult.
	 */
	public final int fastSetPwdRequestCode = 522;
	/**
	 * Set only by an OK response to pendingRequest.
	 */
	public UserInfoEntity userInfo;

	public UserPreference memberHelper = null;

	/**
	 * The activity starts only when phone is non-empty; otherwise only a toast is shown.
	 */
	public static void launch(Activity from, String phone, int requestCode) {
		Intent intent = new Intent(from, ExceptionLogingActivity.class);
		if (TextUtils.isEmpty(phone)) {
			ThToast.makeText(from, "手机号码不能为空", ThToast.LENGTH_SHORT).show();
		} else {
			intent.putExtra("phone", phone);
			from.startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public int getContentView() {
		return R.layout.a_exception_log;
	}

	@Override
	public void doInitView() {
		super.doInitView();
		phoneDetailView = (TextView) findViewById(R.id.tvPhoneDetail);
		validateButton = (Button) findViewById(R.id.btnValidate);
		authCodeEditText = (EditText) findViewById(R.id.etAuth);
		authCodeButton = (CountDownTextView) findViewById(R.id.getAuthCode);
	}

	@Override
	public void doSetListener() {
		super.doSetListener();
		findViewById(R.id.titlebar_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});
		authCodeButton.setClicked(new CountDownTextView.CountDownListener() {
			@Override
			public void onCountDownClick() {
				// Reads the full number from the tag, not the masked text the user sees.
				String phone = (String) phoneDetailView.getTag();
				sendAuthCode(phone);
			}
		});

		authCodeEditText.addTextChangedListener(new InputTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				String code = s.toString();
				updateValidateState(code);
			}

		});

		validateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyAuthCode();
			}
		});
	}

	public void verifyAuthCode() {
		// Sends the full tagged number with the typed code; the response comes back through
		// onSuccess.
		pendingRequest = ApiRequestFactory.buildCaptchaRequest(this,
				(String) phoneDetailView.getTag(), authCodeEditText.getText()
						.toString(), mContext);
	}

	@Override
	public void doInitData() {
		super.doInitData();
		memberHelper = new UserPreference(mContext);

		// The masking below takes the first three characters and everything from index nine, so
		// phone must have at least nine characters. For example, 13812345678 is shown as
		// 138******78.
		String phone = getIntent().getStringExtra("phone");
		// mask the middle digits of the phone number for display
		String blurPhone = phone.substring(0, 3) + "******"
				+ phone.substring(9);

		phoneDetailView.setText(getString(R.string.phone_detail, blurPhone));
		phoneDetailView.setTag(phone);

		authCodeButton.updateStyle(true);
	}

	public void sendAuthCode(String phone) {
		TemplateModel qrCodeReq = new TemplateModel(new ResponseCallback() {
			public void handleEntity(TemplateModel model, BaseEntity entity) {
				// Only an OK reply starts the countdown; any other code shows the server message
				// and leaves the button usable.
				if (entity.getCode() != BaseEntity.SC_OK) {
					ThToast.makeText(mContext, entity.getMessage(),
							0).show();
				} else {
					authCodeButton.start();
				}
			}

			// Network failures start no countdown and show nothing.
			public void handleError(TemplateModel model, VolleyError error) {
			}

			@Override
			public void onFailure(THBaseRequest request, VolleyError error) {
				handleError((TemplateModel) request, error);
			}

			@Override
			public void onSuccess(THBaseRequest request, Object respond) {
				handleEntity((TemplateModel) request, (BaseEntity) respond);
			}
		});
		qrCodeReq.setContext(mContext);
		qrCodeReq.addParam("phone", phone);
		qrCodeReq.addParam("sms_template", "1014");
		qrCodeReq.buildRequest();
	}

	/**
	 * Keeps the validate button enabled only while the code field is non-empty.
	 */
	public void updateValidateState(String code) {
		if (TextUtils.isEmpty(code)) {
			validateButton.setEnabled(false);
		} else {
			validateButton.setEnabled(true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			// userInfo is dereferenced without a check, so this path assumes a verify response
			// succeeded before the child activity returned.
			String token = userInfo.token;
			MemberEntity member = userInfo.member;
			long uid = member.member_id;

			// Both branches save the same token, uid and phone and log the same event. Only the
			// 522 branch sets RESULT_OK for the caller; request code 2 finishes without a result.
			if (2 == requestCode) {
				memberHelper.saveUserInfo(token,
						"6", uid, member.phone);
				MobclickAgent.onEvent(mContext,
						getString(R.string.umeng_action_regist));
				finish();
			} else if (fastSetPwdRequestCode == requestCode) {
				// 首次设置密码
				memberHelper.saveUserInfo(token,
						"6", uid, member.phone);
				MobclickAgent.onEvent(mContext,
						getString(R.string.umeng_action_regist));

				setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public void onFailure(SecureModel model, VolleyError error) {
		super.onFailure(model, error);
	}

	@Override
	public void onSuccess(SecureModel model, Object respond) {
		super.onSuccess(model, respond);
		// Any response with a non-OK code shows its message, whether or not it belongs to
		// pendingRequest; the cast assumes every response is a BaseEntity.
		if (((BaseEntity) respond).getCode() != BaseEntity.SC_OK) {
			ThToast.showError(mContext, ((BaseEntity) respond).getMessage());
		} else if (pendingRequest == model) {
			userInfo = (UserInfoEntity) respond;

			if (mContext != null) {
				UserReportEvent.sendUserReport(mContext);
			}
			if (userInfo.isSetPwd == 1) {
				// 此账号未设置密码，引导去设置密码
				Intent intent = new Intent(mContext, ActivityFastSetPwd.class);
				// The typed code is copied onto userInfo before it goes into the intent, so the
				// password screen receives it with the member data.
				userInfo.captcha = authCodeEditText.getText().toString();
				intent.putExtra("member", userInfo);

				// The result comes back to onActivityResult under fastSetPwdRequestCode.
				startActivityForResult(intent, fastSetPwdRequestCode);
			} else {
				// 账号已设置过密码，可以快速登录
				userInfo = memberHelper.handleLoginResult(
						ExceptionLogingActivity.this, null, respond,
						"6",
						getString(R.string.umeng_action_login));
			}
		}
	}
}
