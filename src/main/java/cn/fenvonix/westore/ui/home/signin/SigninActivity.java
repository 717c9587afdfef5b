/*
 * Shows today's sign-in state for the current user and lets them sign in. onStart sends a status
 * request, and a button tap sends a sign-in request and shows a progress dialog while isSignined
 * is false. Both requests report to this activity, which tells them apart by comparing the
 * callback's request with the two model fields. A successful sign-in triggers a fresh status
 * request, so the text, button style and total score follow the server.
 */
package cn.fenvonix.westore.ui.home.signin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.ui.THProgressDialog;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.signin.SigninStadusEntity;
import cn.fenvonix.westore.models.signin.SigninModel;
import cn.fenvonix.westore.models.signin.SigninStadusModel;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class SigninActivity extends UserAuthenticationActivity implements RequestListener {

	/**
	 * A new model is made for each sign-in tap, so this field refers to the latest call and the ==
	 * checks in the callbacks match only it.
	 */
	private SigninModel mSigninModel;
    
	private SigninStadusModel mSigninStadusModel;
	
    private TextView mStadusTextView;
    
    private TextView mAllTextView;
    
    private Button mSigninBu;
		
	private THProgressDialog mCustomProgressDialog;
	
	/**
	 * Set only from the status response; while it is true, button taps send nothing.
	 */
	private boolean isSignined = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);
		initView();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the screen becomes visible, so the status is reloaded on every
		// return, unless the activity is already finishing.
		if (!isFinishing()) {
			sendSigninStadusRequest();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	private void initView() {
		View backView = findViewById(R.id.titlebar_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView titleView = (TextView) findViewById(R.id.titlebar_center_title);
		titleView.setText(R.string.singnin_title);
		
		mStadusTextView = (TextView) findViewById(R.id.signin_stadus_title);
		mAllTextView = (TextView) findViewById(R.id.titlebar_sigin_all_macth);		
		mSigninBu = (Button) findViewById(R.id.signin_bu);
		
		mSigninBu.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				if (!isSignined) {
					sendSigninRequest();
					mCustomProgressDialog.setMessage(R.string.singnin_doing);
		            mCustomProgressDialog.show();
				}
				
			}
		});
		
		// The dialog is built after the click listener is set; this works because the listener
		// reads the field only on a tap, after onCreate is done.
		mCustomProgressDialog = THProgressDialog.createDialog(this);
	}
	
	private void sendSigninRequest() {
		mSigninModel = new SigninModel(this);
		mSigninModel.setParams(mUserId.intValue(), mAccessToken);
		mSigninModel.start();
	}
	
	/**
	 * 发送获取签到状态请求
	 */
	private void sendSigninStadusRequest() {
		mSigninStadusModel = new SigninStadusModel(this);
		mSigninStadusModel.setParams(mUserId.intValue(), mAccessToken);
		mSigninStadusModel.start();
	}
	
	@Override
	public void onSuccess(BaseModel<?> request,
			Object response) {
		// Only the sign-in request opened the dialog, so only its reply closes it.
		if (mSigninModel == request) {
			mCustomProgressDialog.dismiss();
		}
		
		// Both reply types are read as BaseEntity; any code other than 200 shows the server
		// message instead of updating the screen.
		if (((BaseEntity) response).getCode() == 200) {
			if (mSigninModel == request) {
				THToast.showRightToast(this, ((BaseEntity) response).getMessage());
				mSigninBu.setText(R.string.singnined_bu);
				// Re-reads the status so isSignined, the score text and the button background
				// match the server after signing in.
				sendSigninStadusRequest();
			} else if (mSigninStadusModel == request) {
				SigninStadusEntity signinStadusEntity = (SigninStadusEntity) response;
				if (signinStadusEntity != null) {
					// 1 表示今天已签到
					if (signinStadusEntity.getSigned() == 1) {
						isSignined = true;
						mStadusTextView.setText(
								getResources().getString(R.string.singnin_score,
										signinStadusEntity.getScore()));
						mSigninBu.setBackgroundResource(R.drawable.bt_sign_selected);
						mSigninBu.setText(R.string.singnined_bu);
					} else {
						isSignined = false;
						mStadusTextView.setText(R.string.singnin_not);
						mSigninBu.setBackgroundResource(R.drawable.bt_sign_default);
						mSigninBu.setText(R.string.singnin_bu);
					}
					
					// The total score is shown whatever the signed value, e.g. a total of 120
					// displays "120".
					mAllTextView.setText(new StringBuilder().append(signinStadusEntity.getScore_total()).toString());
				}
			} 
		} else {
			if (!isGoToLogin) {
				THToast.showWrongToast(this, ((BaseEntity) response).getMessage());
			} 
		}
	}

	@Override
	public void onFailure(BaseModel<?> request, VolleyError error) {
		// The isGoToLogin flag decides whether a toast is shown.
		if (mSigninModel == request) {
			mCustomProgressDialog.dismiss();
		}
		
		if (!isGoToLogin) {
			// Volley errors map to four messages: connection or network, timeout, server or parse,
			// and everything else.
			if ((error instanceof NoConnectionError) || (error instanceof NetworkError)) {
				THToast.showWrongToast(this, R.string.connection_error);
			} else if (error instanceof TimeoutError) {
				THToast.showWrongToast(this, R.string.timeout_error);
			} else if ((error instanceof ServerError) || (error instanceof ParseError)) {
				THToast.showWrongToast(this, R.string.server_error);
			} else {
				THToast.showWrongToast(this, R.string.other_error);
			}
		}

		THLog.e(error.getMessage());
	}
}
