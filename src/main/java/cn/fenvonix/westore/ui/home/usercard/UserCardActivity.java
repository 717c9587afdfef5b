/*
 * Shows the signed-in user's membership card and lets the user bind or unbind it. Card details are
 * requested on create and again on each restart, so returning from the binding screen refreshes
 * the view; the response fills number, points, expiry date and balance, and picks a background and
 * action label by card level. The top-right action opens the binding screen for level "1" and
 * sends an unbind request for levels "2" and "3"; a successful unbind triggers a fresh detail
 * request. Tapping the QR image opens a popup built from the card number. Responses are routed by
 * comparing the request with the last model started.
 */
package cn.fenvonix.westore.ui.home.usercard;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.ui.THProgressDialog;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.common.utils.DateUtils;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.UserCardDetailEntity;
import cn.fenvonix.westore.models.mine.usercard.UserCardDetailModel;
import cn.fenvonix.westore.models.mine.usercard.UserCardUnBindModel;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.views.CodePopupWindow;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class UserCardActivity extends UserAuthenticationActivity implements RequestListener {

	private TextView mActionText;
	private THProgressDialog mTHProgressDialog;
	/**
	 * Last successful detail response; null until one arrives, and both click handlers do nothing
	 * while it or its card is null.
	 */
	private UserCardDetailEntity mCardEntity;
	private UserCardDetailModel mUserCardDetailModel;
	private UserCardUnBindModel mUserCardUnBindModel;
	/** 卡背景图片 */
	private ImageView mCardImage;
	/** 会员卡编号 */
	private TextView mCardNoText;
	/** 积分文本 */
	private TextView mScoreText;

	/** 有效日期日期&时间 */
	private TextView mDateText;
	private TextView mBalanceText;
	/** 二维码 */
	private ImageView mCodeImage;
	/**
	 * Created on first use and reused for later taps.
	 */
	private CodePopupWindow mCodePopupWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card);
		initView();
		getUserCardDetail();
		// Shown after the request starts; onSuccess and onFailure both dismiss it.
		mTHProgressDialog.show();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// A restart while finishing skips the refresh, since its result would land on a closing
		// screen.
		if (isFinishing()) {
			return;
		}
		getUserCardDetail();
		mTHProgressDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mTHProgressDialog = THProgressDialog.createDialog(this);
		mTHProgressDialog.setMessage(R.string.loading);
		// 头标题左边返回键
		View backView = findViewById(R.id.back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView centerTextView = (TextView) findViewById(R.id.title);
		centerTextView.setText(R.string.card_title);

		mCodeImage = (ImageView) findViewById(R.id.card_qr_code);
		mCardImage = (ImageView) findViewById(R.id.card_image);
		mCardNoText = (TextView) findViewById(R.id.card_num_text);
		mScoreText = (TextView) findViewById(R.id.code_integral_text);
		mDateText = (TextView) findViewById(R.id.code_information_time_text);
		mBalanceText = (TextView) findViewById(R.id.code_information_money_text);
		// 绑定解除绑定
		mActionText = (TextView) findViewById(R.id.titlebar_text_right);

		// Blank until a detail response sets the label by card level.
		mActionText.setText("");
		mActionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCardEntity != null && mCardEntity.getCard() != null) {
					String level = mCardEntity.getCard().getLevel();
					String cardNo = mCardEntity.getCard().getNo();
					// Level strings: "1" opens binding, "2" and "3" unbind; any other level makes
					// the tap do nothing.
					if ("1".equals(level)) { // 绑定
						startActivity(new Intent(UserCardActivity.this,
								BindingCardActivity.class));
					} else if ("2".equals(level) || "3".equals(level)) {
						// 解绑
						sendUnbindCardRequest(mUserId.intValue(), cardNo);
						// Later shows of this dialog keep this message, since only initView sets
						// the loading text.
						mTHProgressDialog
								.setMessage(R.string.binding_unbind_progess);
						mTHProgressDialog.show();
					}
				}
			}
		});

		mCodeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCardEntity != null && mCardEntity.getCard() != null) {
					showQRCodeWindow(mCardEntity.getCard().getNo());

				}
			}
		});

	}

	/**
	 * 显示二维码window
	 * 
	 * @param mQRCodeStr
	 */
	private void showQRCodeWindow(String mQRCodeStr) {
		if (mCodePopupWindow == null) {
			mCodePopupWindow = new CodePopupWindow(UserCardActivity.this);
		}
		mCodePopupWindow.setCode(mQRCodeStr);
		// If the popup is already visible, only its code is updated.
		if (!mCodePopupWindow.isShowing()) {
			mCodePopupWindow.showAtLocation(getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * 获取会员卡详情
	 */
	private void getUserCardDetail() {
		// Replaces the field on each call, so onSuccess recognizes only the newest detail request.
		mUserCardDetailModel = new UserCardDetailModel(UserCardActivity.this,
				mUserId.intValue());
		mUserCardDetailModel.start();

	}

	/**
	 * 发送解绑会员卡请求
	 * 
	 * @param userId
	 * @param cardNo
	 */
	private void sendUnbindCardRequest(int userId, String cardNo) {
		mUserCardUnBindModel = new UserCardUnBindModel(UserCardActivity.this,
				userId, cardNo);
		mUserCardUnBindModel.start();
	}

	@Override
	public void onSuccess(final BaseModel<?> request, Object response) {
		mTHProgressDialog.dismiss();
		if (((BaseEntity) response).getCode() != 200) {
			// isGoToLogin comes from the parent activity; while it is set, error toasts are
			// suppressed here and in onFailure.
			if (!isGoToLogin) {
				THToast.showWrongToast(this,
						((BaseEntity) response).getMessage());
			}
		} else {
			if (mUserCardDetailModel == request) {
				mCardEntity = (UserCardDetailEntity) response;
				// With no card in the response the views keep their earlier values, but
				// mCardEntity is already replaced, so the click handlers stop acting.
				if (mCardEntity == null || mCardEntity.getCard() == null) {
					return;
				}
				mCardNoText.setText(mCardEntity.getCard().getNo());
				// Score and balance are joined with an empty string to turn them into text.
				mScoreText.setText(mCardEntity.getCard().getScore() + "");
				String cardValiedDate = mCardEntity.getCard().getCardExpdate();
				DateUtils mDateUtils = new DateUtils();
				String dateString;
				// Converts the expiry date from FORMAT_SHORT_SIMPLE to FORMAT_SHORT before
				// display.
				dateString = mDateUtils.changeDateFormat(cardValiedDate,
						DateUtils.FORMAT_SHORT_SIMPLE, DateUtils.FORMAT_SHORT);

				mDateText.setText(dateString);
				mBalanceText.setText(mCardEntity.getCard().getBalance() + "");
				String cardType = mCardEntity.getCard().getLevel();
				if (null != cardType) {
					// 卡的类型 // 1 微会员，2 银牌, 3 金牌
					if (cardType.equals("1")) {
						mCardImage.setImageResource(R.drawable.image_card_wei);
						mActionText.setText(R.string.binding_detail);
					} else if (cardType.equals("2")) {
						mCardImage.setImageResource(R.drawable.image_card_yin);
						mActionText.setText(R.string.unbinding_detail);
					} else if (cardType.equals("3")) {
						mCardImage.setImageResource(R.drawable.image_card_jin);
						mActionText.setText(R.string.unbinding_detail);
					} else {
						// An unknown level clears the background but leaves the action label as it
						// was.
						mCardImage.setImageBitmap(null);
					}

				}
			} else if (mUserCardUnBindModel == request) {
				// The card is reloaded so level and action label come from the server; the dialog
				// was dismissed above and is not shown again for this reload.
				getUserCardDetail();

			}
		}
	}

	@Override
	public void onFailure(final BaseModel<?> request, VolleyError error) {
		mTHProgressDialog.dismiss();
		if (!isGoToLogin) {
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
		}
		// Logged regardless of the login state.
		THLog.e(error.getMessage());
	}

}
