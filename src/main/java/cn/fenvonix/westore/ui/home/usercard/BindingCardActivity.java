/*
 * Screen that binds a membership card to the signed-in user: it collects name, card number, phone
 * and a six-digit code, asks the server to send that code to the phone, then submits the bind.
 * Both requests report back here through onSuccess and onFailure, which tell them apart by
 * comparing the request with the model instance last started. A successful code request stores a
 * start time and posts a once-per-second handler message that counts down 60 seconds on the code
 * button, keeping it disabled until the countdown ends or the screen is destroyed. While the
 * progress dialog is showing, the button handlers send nothing further.
 */
package cn.fenvonix.westore.ui.home.usercard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.ui.THProgressDialog;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.mine.usercard.GetBindingCaptchaModel;
import cn.fenvonix.westore.models.mine.usercard.UserCardBindModel;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.Calendar;

public class BindingCardActivity extends UserAuthenticationActivity
		implements
			View.OnClickListener, RequestListener {

	/**
	 * Message code for the countdown tick; the handler reacts only to this value.
	 */
	private final static int HANDLER_COUNTDOWN = 0;
	private TextView mGetAuthCodeTextView;
	private View mBindingNowView;
	private EditText mPhoneNumberEditText;
	private EditText mCardNumEditText;
	private EditText mAuthCodeEditText;
	private EditText mNameEditText;
	private THProgressDialog mProgressDialog;
	/**
	 * Time the last code was successfully requested; null means no countdown is running, which
	 * also stops any pending tick from rescheduling.
	 */
	private Calendar mStartRefreshCalendar;
	private UserCardBindModel mUserCardBindModel;
	private GetBindingCaptchaModel mGetCaptchaModel;

	/**
	 * Each tick recomputes elapsed seconds from the stored start time instead of decrementing a
	 * counter, so late ticks do not drift. Example: 12.7 s passed gives 12, so the label shows 48;
	 * at 60 or more it restores the label, clears the start time and re-enables the button without
	 * scheduling another tick.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_COUNTDOWN : {
					// A tick arriving after the countdown was cleared is dropped.
					if (mStartRefreshCalendar == null) {
						return;
					}
					Calendar curCalendar = Calendar.getInstance();
					long passedMS = curCalendar.getTimeInMillis()
							- mStartRefreshCalendar.getTimeInMillis();
					int passesSecond = (int) (passedMS / 1000);
					if (passesSecond >= 60) {
						mGetAuthCodeTextView.setText(R.string.get_auth_code);
						mStartRefreshCalendar = null;
						mGetAuthCodeTextView.setEnabled(true);
						return;
					}
					String timeText = getString(
							R.string.get_auth_code_getting, 60 - passesSecond);
					mGetAuthCodeTextView.setText(timeText);
					// Reschedules itself; the chain ends only through the 60-second branch, the
					// null check, or removeMessages in onDestroy.
					mHandler.sendEmptyMessageDelayed(HANDLER_COUNTDOWN, 1000);
					mGetAuthCodeTextView.setEnabled(false);
					break;
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_usercard);
		initView();
	}

	private void initView() {
		View backView = findViewById(R.id.titlebar_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView centerTextView = (TextView) findViewById(R.id.titlebar_center_title);
		centerTextView.setText(R.string.binding_card_title);
		mGetAuthCodeTextView = (TextView) findViewById(R.id.get_auth_code);
		mGetAuthCodeTextView.setOnClickListener(this);
		mBindingNowView = findViewById(R.id.binding_now);
		mBindingNowView.setOnClickListener(this);
		mPhoneNumberEditText = (EditText) findViewById(R.id.binding_phone);
		mCardNumEditText = (EditText) findViewById(R.id.binding_cardnum);
		mAuthCodeEditText = (EditText) findViewById(R.id.auth_code_input);
		mNameEditText = (EditText) findViewById(R.id.binding_name);
		mProgressDialog = THProgressDialog.createDialog(this);
	}

	@Override
	public void onDestroy() {
		// Clearing the start time and removing queued ticks keeps the countdown from touching
		// views after the activity is gone.
		mStartRefreshCalendar = null;
		mGetAuthCodeTextView.setEnabled(true);
		mHandler.removeMessages(HANDLER_COUNTDOWN);
		super.onDestroy();
    }

    @Override
    public void onClick(View v) {
		if (mGetAuthCodeTextView == v) {
			String phone_number = mPhoneNumberEditText.getText().toString()
					.trim();
			// Only emptiness is checked here; the phone format is left to the server.
			if ("".equals(phone_number)) {
				THToast.makeThToast(this, R.string.phone_number_not_null,
						0).show();
				return;
			}
			// A showing dialog means a request is outstanding, so repeated taps are ignored.
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.setMessage(R.string.binding_geting_code);
				mProgressDialog.show();
				// 获取验证码
				mGetCaptchaModel = new GetBindingCaptchaModel(BindingCardActivity.this);
				mGetCaptchaModel.addParam("phone", phone_number);
				mGetCaptchaModel.start();
				hideSoftKey();
			}
		} else if (mBindingNowView == v) {
			String name = mNameEditText.getText().toString().trim();
			String phoneNum = mPhoneNumberEditText.getText().toString().trim();
			String cardNum = mCardNumEditText.getText().toString().trim();
			String authcode = mAuthCodeEditText.getText().toString().trim();
			// Checks run in the order name, card, phone, code, and the first failure shows its
			// toast and stops.
			if ("".equals(name)) {
				THToast.makeThToast(this, R.string.phone_name_not_null,
						0).show();
				return;
			}
			if ("".equals(cardNum)) {
				THToast.makeThToast(this, R.string.cardno_not_null,
						0).show();
				return;
			}
			if ("".equals(phoneNum)) {
				THToast.makeThToast(this, R.string.phone_number_not_null,
						0).show();
				return;
			}
			if (!isAuthcodeRightFormat(authcode)) {
				THToast.makeThToast(this, R.string.authcode_not_right,
						0).show();
				return;
			}
			// 绑定
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.setMessage(R.string.binding_message);
				mProgressDialog.show();
				hideSoftKey();
				sendbindCardRequest(mUserId.intValue(), name, phoneNum, cardNum, authcode);
			}
		}
	}

    /**
	 * 验证码格式验证
	 */
	private boolean isAuthcodeRightFormat(String authcode) {
		// Accepts exactly six ASCII digits: "012345" passes, while "12345" or "12a456" fail; other
		// Unicode digits fail too, since only the '0' to '9' range is tested.
		if (authcode.length() == 6) {
			char[] chs = authcode.toCharArray();
			for (int i = 0; i < chs.length; i++) {
				if (chs[i] < '0' || chs[i] > '9') {
					return false;
				}
			}
			return true;
		}
		return false;
	}

    /**
	 * 绑定会员卡
	 */
	private void sendbindCardRequest(int userId, String name, String phone,
			String cardNo, String checkCode) {
		// Kept in a field so onSuccess can match the response to this request by identity.
		mUserCardBindModel = new UserCardBindModel(BindingCardActivity.this,
				userId, name, phone, cardNo, checkCode);
		mUserCardBindModel.start();
	}

	@Override
	public void onSuccess(BaseModel<?> request, Object response) {
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// Any code other than 200 shows the server's message, whichever request it answers, and
		// starts no countdown.
		if (((BaseEntity) response).getCode() != 200) {
			THToast.showWrongToast(this, ((BaseEntity) response).getMessage());
		} else {
			if (mGetCaptchaModel == request) {
				// 获取验证码
				mStartRefreshCalendar = Calendar.getInstance();
				// The start time set just above is what each tick measures against; the label
				// starts at 60 and the first tick fires a second later.
				String timeText = getString(R.string.get_auth_code_getting, 60);
				mGetAuthCodeTextView.setText(timeText);
				mGetAuthCodeTextView.setEnabled(false);
				mHandler.sendEmptyMessageDelayed(HANDLER_COUNTDOWN, 1000);
			} else if (mUserCardBindModel == request) {
				THToast.showWrongToast(this,
						((BaseEntity) response).getMessage());
				// A successful bind shows the server's message and closes the screen.
				finish();
			}
		}
	}

	@Override
	public void onFailure(BaseModel<?> request, VolleyError error) {
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// Volley errors map to four messages; NoConnectionError is grouped with NetworkError, and
		// anything unmatched gets the generic text.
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

		THLog.e(error.getMessage());
	}
}
