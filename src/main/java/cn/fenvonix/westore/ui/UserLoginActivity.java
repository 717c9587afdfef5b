/*
 * Runs the sign-in screen, with phone and password or with WeChat, QQ or Weibo. Password login
 * hashes the password with MD5 and sends it through LoginModel. Each third-party flow first gets
 * an open id, gender, nickname and avatar from that platform's SDK or API, then sends them through
 * thirdPartyLogin. Both server requests come back through onSuccess or onFailure, matched by
 * comparing the request against the two model fields. On a 200 reply with no store code, a store
 * must be chosen before credentials are written to shared preferences; the activity finishes once
 * they are written.
 */
package cn.fenvonix.westore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.local.sharedprefs.SharedPreferencesUtil;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.thirdparty.AccessTokenKeeper;
import cn.fenvonix.westore.common.thirdparty.QQUtil;
import cn.fenvonix.westore.common.thirdparty.SinaWeiboUtil;
import cn.fenvonix.westore.common.thirdparty.WeiXinUtil;
import cn.fenvonix.westore.common.thirdparty.sinaweibo.ErrorInfo;
import cn.fenvonix.westore.common.thirdparty.sinaweibo.User;
import cn.fenvonix.westore.common.ui.THProgressDialog;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.common.utils.MD5Utils;
import cn.fenvonix.westore.models.LoginModel;
import cn.fenvonix.westore.models.ThirdPartyFetchUserInfoModel;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.entity.LoginEntity;
import cn.fenvonix.westore.models.entity.ThirdPartyLoginEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.mine.StoreChooseActivity;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks for every control on the screen, and the result callbacks of both request
 * models, which it tells apart by identity.
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {
	private TextView centerTitleTextView;

	private View backView;

	private View loginView;
	private TextView registerTextView;
	private View forgetPasswordView;
	private View weixinLoginView;
	private View qqLoginView;
	private View weiboLoginView;

	private EditText usernameEditText;
	private EditText passwordEditText;

	private LoginModel mLoginModel;

	/**
	 * The three request codes below are compared in onActivityResult; any other code is passed to
	 * the Weibo SSO handler.
	 */
	private static final int REQUEST_CODE_GO_REGISTER = 1;

	/**
	 * Kept after a successful password login so that onActivityResult can save it once a store has
	 * been chosen.
	 */
	private LoginEntity mLoginEntity;
	private static final int REQUEST_CODE_GO_CHOOSED_MALL_BY_LOGIN = 2;

	/**
	 * Kept after a successful third-party login so that onActivityResult can save its user id and
	 * token once a store has been chosen.
	 */
	private ThirdPartyLoginEntity mThirdPartyLoginEntity;
	private ThirdPartyFetchUserInfoModel mThirdPartyFetchUserInfoModel;
	private static final int REQUEST_CODE_GO_CHOOSED_MALL_BY_THIRD_PARTY_LOGIN = 3;

	/**
	 * Set while the password request is in flight, and cleared in onSuccess or onFailure; onClick
	 * uses it to reject repeated login taps.
	 */
	private boolean isLogining;
	/**
	 * Set when a third-party login request is sent, and cleared when that request answers; it
	 * blocks all four login buttons meanwhile.
	 */
	private boolean isLoginingThirdParty;

	private THProgressDialog progressDialog;

	private SharedPreferencesUtil mSharedPreferencesUtil;
	/**
	 * Push device token read once in onCreate; null when none is stored, in which case
	 * thirdPartyLogin leaves out device_token.
	 */
	private String deviceToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mSharedPreferencesUtil = new SharedPreferencesUtil(this);
		deviceToken = mSharedPreferencesUtil.getString("device", null);

		// Drops any earlier WeChat token, Weibo session, QQ session and saved login before the
		// screen is built, so a fresh sign-in starts from empty state.
		clearAndLogoutThirdparty();

		initView();
		// Checked by asynchronous callbacks before they start a request or show the dialog;
		// onDestroy sets it to true.
		destroyed = false;
	}

	/**
	 * Resets all three third-party sessions and the stored login info; it also runs when store
	 * choice after a third-party login is not confirmed.
	 */
	private void clearAndLogoutThirdparty() {
		// 清理微信
		WeiXinUtil.getInstance().setWechatLoginToken(null);
		// 清理微博
		SinaWeiboUtil sinaWeiboUtil = SinaWeiboUtil.getInstance();
		sinaWeiboUtil.sinaWeiboLogout(getApplicationContext());
		// 清理QQ
		QQUtil qqUtil = QQUtil.getInstance(getApplicationContext());
		if (qqUtil.ready()) {
			qqUtil.logout(this);
		}
		// Removes the saved login from shared preferences, as done before every fresh save
		// elsewhere in this class.
		mSharedPreferencesUtil.clearLoginInfo();
	}

	/**
	 * Set when the WeChat button is tapped; the next onResume treats the return to this screen as
	 * the end of the WeChat authorization.
	 */
	private boolean isAuthingWeChat;

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared at once so that only the first resume after the WeChat tap fetches the profile;
		// later resumes do nothing.
		if (isAuthingWeChat) {
			isAuthingWeChat = false;
			final WeiXinUtil weiXinUtil = WeiXinUtil.getInstance();
			final WeiXinUtil.WechatLoginToken wechatLoginToken = weiXinUtil
					.getWechatLoginToken();
			// No token or no open id means authorization did not complete, and nothing further
			// happens.
			if (wechatLoginToken != null) {
				String openid = wechatLoginToken.getOpenid();
				if (openid != null) {
					// Runs the blocking HTTPS fetch of the WeChat profile off the main thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							String url_str = "https://api.weixin.qq.com/sns/userinfo?";
							String access_token_param = "access_token="
									+ wechatLoginToken.getAccess_token();
							String openid_param = "&openid="
									+ wechatLoginToken.getOpenid();
							url_str += access_token_param + openid_param;
							URL urlGet = null;
							InputStream inputStream = null;
							BufferedReader reader = null;
							StringBuilder stringBuilder = null;
							try {
								urlGet = new URL(url_str);
								// 组建https请求
								HttpsURLConnection http = (HttpsURLConnection) urlGet
										.openConnection();

								// 设置通用的请求属性
								http.setDoOutput(true);
								http.setDoInput(true);
								http.connect();

								// 接收返回数据
								inputStream = http.getInputStream();

								stringBuilder = new StringBuilder();

								reader = new BufferedReader(
										new InputStreamReader(inputStream));
								String line = "";
								while ((line = reader.readLine()) != null) {
									stringBuilder.append(line);
								}

								// Closed and nulled here so that the finally block does not close
								// them again on the normal path.
								reader.close();
								inputStream.close();
								reader = null;
								inputStream = null;

								final String jsonString_2 = stringBuilder
										.toString();
								JSONObject jsonObject = new JSONObject(
										jsonString_2);
								final String head_img_url = jsonObject
										.optString("headimgurl", "");
								final String nickname = jsonObject.optString(
										"nickname", "");
								// WeChat sex defaults to 2 when the field is absent;
								// thirdPartyLogin turns any value other than 1 into "2", so a sex
								// of 0 is also sent as "2".
								final int gender = jsonObject.optInt("sex", 2);

								// The login request and the dialog must be used on the UI thread,
								// and only while the activity is still alive.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (!isFinishing() && !destroyed) {
											// Type 3 marks WeChat for the server; QQ uses 1 and
											// Weibo uses 2.
											thirdPartyLogin(3,
													wechatLoginToken
															.getOpenid(),
													gender, nickname,
													head_img_url);

											isLoginingThirdParty = true;
											progressDialog.show();
										}
									}
								});
							} catch (MalformedURLException e) {
								// On a URL, network or JSON failure the trace is only printed; no
								// request is sent and the dialog is not shown.
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							} finally {
								if (reader != null) {
									try {
										reader.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								if (inputStream != null) {
									try {
										inputStream.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}).start();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marked before the models are cancelled so that any callback still posted skips its work.
		destroyed = true;
		if (mLoginModel != null) {
			mLoginModel.cancel();
		}
		if (mThirdPartyFetchUserInfoModel != null) {
			mThirdPartyFetchUserInfoModel.cancel();
		}
	}

	private void initView() {
		centerTitleTextView = (TextView) findViewById(R.id.title);
		backView = findViewById(R.id.back);
		registerTextView = (TextView) findViewById(R.id.titlebar_text_right);

		// 设置标题
		centerTitleTextView.setText(R.string.login);

		backView.setOnClickListener(this);
		registerTextView.setText(R.string.register);
		registerTextView.setOnClickListener(this);

		// 登陆
		loginView = findViewById(R.id.button_login);
		loginView.setOnClickListener(this);

		forgetPasswordView = findViewById(R.id.forget_password);
		forgetPasswordView.setOnClickListener(this);

		// 三方登陆
		weixinLoginView = findViewById(R.id.weixin_login);
		qqLoginView = findViewById(R.id.qq_login);
		weiboLoginView = findViewById(R.id.weibo_login);
		// 设置监听器
		weixinLoginView.setOnClickListener(this);
		qqLoginView.setOnClickListener(this);
		weiboLoginView.setOnClickListener(this);

		// 获取编辑框
		usernameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);

		// A single progress dialog is shared by the password and third-party logins; it is shown
		// when a request starts and dismissed in onSuccess or onFailure.
		progressDialog = THProgressDialog.createDialog(this);
		progressDialog.setMessage(R.string.logining);
	}

	@Override
	public void onClick(View v) {
		// 登陆进行中时忽略登陆按钮的重复点击
		if ((loginView == v || weixinLoginView == v || weiboLoginView == v || qqLoginView == v)
				&& (isLogining || isLoginingThirdParty)) {
			THToast.makeThToast(this, "正在登陆中", Toast.LENGTH_SHORT).show();
			return;
		}
		if (backView == v) {
			finish();
		} else if (registerTextView == v) {
			// Registration success ends this screen too; see onActivityResult.
			startActivityForResult(new Intent(this, UserRegisterActivity.class),
					REQUEST_CODE_GO_REGISTER);
		} else if (loginView == v) {
			// Both fields are trimmed, so input made only of spaces counts as empty and is
			// rejected below.
			String username = usernameEditText.getText().toString().trim();
			String password = passwordEditText.getText().toString().trim();

			if ("".equals(username)) {
				THToast.makeThToast(this, R.string.username_not_null,
						Toast.LENGTH_SHORT).show();
			} else if ("".equals(password)) {
				THToast.makeThToast(this, R.string.password_not_null,
						Toast.LENGTH_SHORT).show();
			} else {
				MD5Utils mMD5Utils = new MD5Utils();
				// Only the MD5 hash of the trimmed password is sent, never the plain text.
				String md5_pwd_str = mMD5Utils.encryptToMd5(password);
				mLoginModel = new LoginModel(this);
				mLoginModel.addParam("phone", username);
				mLoginModel.addParam("password", md5_pwd_str);
				// Read again here with "" as the default, so an absent token leaves out the device
				// param.
				String deviceToken = new SharedPreferencesUtil(this).getString(
						"device", "");
				if (!"".equals(deviceToken)) {
					mLoginModel.addParam("device", deviceToken);
				}
				mLoginModel.start();

				// Set after start() so that later taps are blocked until onSuccess or onFailure
				// clears it.
				isLogining = true;
				progressDialog.show();
			}
		} else if (forgetPasswordView == v) {
			Intent intent = new Intent(this, ForgetPasswordActivity.class);
			startActivity(intent);
		} else if (weixinLoginView == v) {
			// 微信登陆
			WeiXinUtil weiXinUtil = WeiXinUtil.getInstance();
			isAuthingWeChat = true;
			// The result of this call comes back through onResume, guarded by isAuthingWeChat.
			weiXinUtil.weChatLogin(this);
		} else if (qqLoginView == v) {
			final QQUtil qqUtil = QQUtil.getInstance(UserLoginActivity.this);
			isAuthingQQ = true;
			qqUtil.login(UserLoginActivity.this,
					new QQUtil.BaseUiListener() {
						@Override
						public void doComplete(JSONObject values) {
							try {
								isAuthingQQ = false;
								// Stores the QQ token from the auth reply; if the JSON is
								// unusable, the JSONException branch below shows the auth-failed
								// toast.
								qqUtil.setQQToken(values);
								THToast.makeThToast(UserLoginActivity.this,
										R.string.qq_auth_success,
										Toast.LENGTH_SHORT).show();

								Tencent mTencent = qqUtil.getTencent();
								// The profile is fetched only with a valid session; otherwise the
								// flow ends silently after the success toast.
								if (mTencent != null && mTencent.isSessionValid()) {
									UserInfo info = new UserInfo(
											UserLoginActivity.this,
											mTencent.getQQToken());
									info.getUserInfo(new IUiListener() {
										@Override
										public void onError(UiError e) {
										}

										@Override
										public void onComplete(Object response) {
											JSONObject json = (JSONObject) response;
											String head_img_url = null;
											try {
												// The avatar is read from figureurl_qq_2 only when
												// figureurl is present; otherwise it stays null and
												// thirdPartyLogin leaves out avatar.
												if (json.has("figureurl")) {
													head_img_url = json.getString("figureurl_qq_2");
												}
												// getString throws when nickname or gender is
												// missing; that is caught below and only printed.
												String nickname = json
														.getString("nickname");
												String strGender = json
														.getString("gender");
												QQUtil.TencentQQToken tencentQQToken = qqUtil
														.getQqToken();
												if (tencentQQToken != null) {
													String openid = tencentQQToken
															.getOpenid();
													if (openid != null) {
														int gender;
														// Gender text is compared with the Chinese word for
														// male; it becomes 1 on a match and 2 otherwise.
														if ("男"
																.equals(strGender)) {
															gender = 1;
														} else {
															gender = 2;
														}
														if (!isFinishing()
																&& !destroyed) {
															// Type 1 marks QQ for the server.
															thirdPartyLogin(
																	1,
																	openid,
																	gender,
																	nickname,
																	head_img_url);

															isLoginingThirdParty = true;
															progressDialog
																	.show();
														}
													} else {
														THToast.makeThToast(
																UserLoginActivity.this,
																R.string.thirdparty_data_wrong,
																Toast.LENGTH_SHORT)
																.show();
													}
												} else {
													THToast.makeThToast(
															UserLoginActivity.this,
															R.string.thirdparty_data_wrong,
															Toast.LENGTH_SHORT)
															.show();
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}

										@Override
										public void onCancel() {
										}
									});
								}
							} catch (JSONException e) {
								THToast.makeThToast(UserLoginActivity.this,
										R.string.qq_auth_fail,
										Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
						}
					});
		} else if (weiboLoginView == v) {
			// The SSO result comes back through onActivityResult and its final branch, which calls
			// authorizeCallBack.
			auth(this);
			isAuthingWeibo = true;
		}
	}

	/**
	 * Builds and starts the third-party request: type, openid and sex are always sent, while
	 * nickname, avatar and device_token are added only when present. onSuccess reads these params
	 * back by key when the server answers 404.
	 */
	private void thirdPartyLogin(int type, String openid, int gender,
			String nickname, String head_img_url) {
		mThirdPartyFetchUserInfoModel = new ThirdPartyFetchUserInfoModel(this);
		mThirdPartyFetchUserInfoModel.addParam("type", "" + type);
		mThirdPartyFetchUserInfoModel.addParam("openid", openid);
		// Any gender other than 1 is sent as "2"; for example, 0 or 2 both become "2".
		if (gender == 1) {
			mThirdPartyFetchUserInfoModel.addParam("sex", "1");
		} else {
			mThirdPartyFetchUserInfoModel.addParam("sex", "2");
		}

		if (!TextUtils.isEmpty(nickname)) {
			mThirdPartyFetchUserInfoModel.addParam("nickname", nickname);
		}

		if (!TextUtils.isEmpty(head_img_url)) {
			mThirdPartyFetchUserInfoModel
					.addParam("avatar", head_img_url);
		}
		if (deviceToken != null) {
			mThirdPartyFetchUserInfoModel.addParam("device_token",
					deviceToken);
		}
		mThirdPartyFetchUserInfoModel.start();
	}

	@Override
	public void onSuccess(BaseModel<?> request, Object response) {
		// Clears the busy flag that matches the answering request and hides the dialog in every
		// case, before the reply code is looked at.
		if (mLoginModel == request) {
			isLogining = false;
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} else if (mThirdPartyFetchUserInfoModel == request) {
			isLoginingThirdParty = false;
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} else {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		// Any code other than 200 is an error. The one exception is a 404 from the third-party
		// request, which means the account still needs a phone number.
		if (((BaseEntity) response).getCode() != 200) {
			if (mThirdPartyFetchUserInfoModel == request
					&& ((BaseEntity) response).getCode() == 404) {
				// Rebuilds the third-party profile from the request's own params. For example,
				// type "3" becomes the int 3, and sex is either "1" or "2", so both parse.
				// Nickname and avatar extras are null when they were left out.
				Intent intent = new Intent(this, BindPhoneActivity.class);
				Map<String, String> map = mThirdPartyFetchUserInfoModel
						.getParams();

				intent.putExtra("type", Integer.parseInt(map.get("type")));
				intent.putExtra("openid", map.get("openid"));
				intent.putExtra("gender", Integer.parseInt(map.get("sex")));
				intent.putExtra("nickname", map.get("nickname"));
				intent.putExtra("head_img_url", map.get("avatar"));
				startActivity(intent);
				// Closes this screen so that the bind-phone screen takes over the login flow.
				finish();
			} else {
				THToast.showWrongToast(this, ((BaseEntity) response).getMessage());
			}
		} else {
			if (mLoginModel == request) {
				mLoginEntity = (LoginEntity) response;
				// An empty store code means no store is linked yet, so the user must pick one
				// first. The login is saved only when that screen returns RESULT_OK.
				if (TextUtils.isEmpty(mLoginEntity.getStore_code())) {
					Intent intent = new Intent(this,
							StoreChooseActivity.class);
					intent.putExtra("user_id", mLoginEntity.getUser()
							.getMember_id());
					intent.putExtra("access_token",
							mLoginEntity.getAccess_token());
					startActivityForResult(intent,
							REQUEST_CODE_GO_CHOOSED_MALL_BY_LOGIN);
				} else {
					SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(
							this);
					// Cleared before saving so that no field from an earlier account is left
					// behind.
					sharedPreferencesUtil.clearLoginInfo();
					saveLoginInfo(mLoginEntity);
					finish();
				}
			} else if (mThirdPartyFetchUserInfoModel == request) {
				mThirdPartyLoginEntity = (ThirdPartyLoginEntity) response;
				if (TextUtils.isEmpty(mThirdPartyLoginEntity
						.getStore_code())) {
					Intent intent = new Intent(this,
							StoreChooseActivity.class);
					intent.putExtra("user_id",
							mThirdPartyLoginEntity.getUser_id());
					intent.putExtra("access_token",
							mThirdPartyLoginEntity.getAccess_token());
					startActivityForResult(intent,
							REQUEST_CODE_GO_CHOOSED_MALL_BY_THIRD_PARTY_LOGIN);
				} else {
					SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(
							this);
					sharedPreferencesUtil.clearLoginInfo();
					// A third-party login saves only the user id, the token and a flag marking the
					// account as third-party, not the full profile fields.
					sharedPreferencesUtil.setValue(
							"user_id",
							mThirdPartyLoginEntity.getUser_id());
					sharedPreferencesUtil
							.setValue(
									"access_token",
									mThirdPartyLoginEntity.getAccess_token());
					sharedPreferencesUtil
							.setValue(
									"is_third_party_account",
									true);
					finish();
				}
			}
		}
	}

	@Override
	public void onFailure(BaseModel<?> request, VolleyError error) {
		// Maps the Volley error class to a user message; connection and network errors share one
		// message, as do server and parse errors.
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
		// Clears the matching busy flag as onSuccess does, so the login buttons work again after a
		// failure.
		if (mLoginModel == request) {
			isLogining = false;
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} else if (mThirdPartyFetchUserInfoModel == request) {
			isLoginingThirdParty = false;
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} else {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		THLog.e(error.getMessage());
	}

	/**
	 * Writes each profile field of a password login to shared preferences. Nothing is written when
	 * the entity or its user is null.
	 */
	private void saveLoginInfo(LoginEntity loginEntity) {
		if (loginEntity != null && loginEntity.getUser() != null) {
			SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(
					this);
			sharedPreferencesUtil
					.setValue("user_id",
							loginEntity.getUser().getMember_id());
			sharedPreferencesUtil.setValue(
					"access_token",
					loginEntity.getAccess_token());
			sharedPreferencesUtil.setValue(
					"timestamp",
					loginEntity.getTimestamp());
			sharedPreferencesUtil.setValue(
					"phone",
					loginEntity.getUser().getPhone());
			sharedPreferencesUtil.setValue(
					"nickname",
					loginEntity.getUser().getNickname());
			sharedPreferencesUtil.setValue(
					"realname",
					loginEntity.getUser().getRealname());
			sharedPreferencesUtil.setValue(
					"head_img_url",
					loginEntity.getUser().getHeadimgurl());
			sharedPreferencesUtil.setValue(
					"sex", loginEntity
							.getUser().getGender());
			sharedPreferencesUtil.setValue(
					"province", loginEntity
							.getUser().getProvince());
			sharedPreferencesUtil.setValue(
					"city", loginEntity
							.getUser().getCity());
			sharedPreferencesUtil.setValue(
					"enable_push",
					loginEntity.getUser().getEnable_app_push());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK from registration finishes this screen as well; any other result keeps it
		// open.
		if (REQUEST_CODE_GO_REGISTER == requestCode) {
			if (Activity.RESULT_OK == resultCode) {
				finish();
			}
		} else if (REQUEST_CODE_GO_CHOOSED_MALL_BY_LOGIN == requestCode) {
			if (Activity.RESULT_OK == resultCode) {
				SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(
						this);
				sharedPreferencesUtil.clearLoginInfo();
				// Saves the entity kept from onSuccess now that a store has been chosen.
				saveLoginInfo(mLoginEntity);
				finish();
			}
		} else if (REQUEST_CODE_GO_CHOOSED_MALL_BY_THIRD_PARTY_LOGIN == requestCode) {
			if (Activity.RESULT_OK == resultCode) {
				SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(
						this);
				sharedPreferencesUtil.clearLoginInfo();
				sharedPreferencesUtil
						.setValue(
								"user_id",
								mThirdPartyLoginEntity.getUser_id());
				sharedPreferencesUtil
						.setValue(
								"access_token",
								mThirdPartyLoginEntity.getAccess_token());
				sharedPreferencesUtil
						.setValue(
								"is_third_party_account",
								true);
				finish();
			} else {
				// Leaving store choice without confirming undoes the third-party sign-in, so the
				// next attempt starts clean.
				clearAndLogoutThirdparty();
			}
		} else {// 微博
			// Every other request code is passed to the Weibo SSO handler when one exists, and
			// that handler reports through AuthListener.
			if (mSsoHandler != null) {
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Set when Weibo auth starts and cleared in every AuthListener callback.
	 */
	boolean isAuthingWeibo;

	/** 微博认证授权回调类 */
	class AuthListener implements WeiboAuthListener {

		private Activity activity;

		public AuthListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onComplete(Bundle values) {
			isAuthingWeibo = false;
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				// 保存 Token
				AccessTokenKeeper.writeAccessToken(UserLoginActivity.this,
						mAccessToken);
				THToast.makeThToast(activity,
						R.string.weibosdk_toast_auth_success,
						Toast.LENGTH_SHORT).show();

				String openid = mAccessToken.getUid();
				SinaWeiboUtil sinaWeiboUtil = SinaWeiboUtil.getInstance();
				// The Weibo uid is parsed to a long because the profile lookup takes it as a
				// number.
				long uid = Long.parseLong(openid);
				sinaWeiboUtil.show(UserLoginActivity.this, uid,
						new RequestListener() {
							@Override
							public void onComplete(String response) {
								// 调用 User#parse 将JSON串解析成User对象
								if (!TextUtils.isEmpty(response)) {
									User user = User.parse(response);
									if (user != null) {
										String head_img_url = null;
										// Avatar choice order is avatar_large, then
										// profile_image_url, then avatar_hd; it stays null if all
										// three are empty.
										if (!TextUtils.isEmpty(user.avatar_large)) {
											head_img_url = user.avatar_large;
										} else if (!TextUtils
												.isEmpty(user.profile_image_url)) {
											head_img_url = user.profile_image_url;
										} else if (!TextUtils
												.isEmpty(user.avatar_hd)) {
											head_img_url = user.avatar_hd;
										}
										String nickname = user.screen_name;
										String strGender = user.gender;
										int gender;
										// Weibo marks male as "m", which becomes 1; every other
										// value becomes 2.
										if ("m".equals(strGender)) {
											gender = 1;
										} else {
											gender = 2;
										}
										if (!isFinishing() && !destroyed) {
											thirdPartyLogin(
													2,
													mAccessToken
															.getUid(),
													gender,
													nickname,
													head_img_url);

											isLoginingThirdParty = true;
											progressDialog.show();
										}
									} else {
										// When the reply cannot be parsed into a User, the raw
										// reply text is shown as a long toast.
										Toast.makeText(UserLoginActivity.this,
												response, Toast.LENGTH_LONG)
												.show();
									}
								}
							}

							@Override
							public void onWeiboException(WeiboException e) {
								ErrorInfo info = ErrorInfo.parse(e
										.getMessage());
								Toast.makeText(UserLoginActivity.this,
										info.toString(), Toast.LENGTH_LONG)
										.show();
								Log.e("weibore", info.toString());
							}
						});
			} else {
				// 授权失败，提示中附带返回的 code
				String code = values.getString("code");
				String message = activity.getString(R.string.weibosdk_toast_auth_failed);
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				THToast.makeThToast(activity, message, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onCancel() {
			isAuthingWeibo = false;
			THToast.makeThToast(activity, R.string.weibosdk_toast_auth_canceled,
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			isAuthingWeibo = false;
			THToast.makeThToast(activity, R.string.weibosdk_toast_auth_exception,
					Toast.LENGTH_SHORT).show();
		}
	}

	/** 微博授权信息 */
	private AuthInfo mAuthInfo;
	private SsoHandler mSsoHandler;
	boolean isAuthingQQ;
	private Oauth2AccessToken mAccessToken;

	/**
	 * Builds the Weibo auth info from an app key, a redirect URL and a scope list, then starts
	 * SSO. The handler is kept in mSsoHandler so that onActivityResult can pass results to it.
	 */
	public void auth(Activity activity) {
		mAuthInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY",
				"http://www.shop.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		mSsoHandler = new SsoHandler(activity, mAuthInfo);
		mSsoHandler.authorize(new AuthListener(activity));
	}

	/**
	 * False after onCreate and true after onDestroy; callbacks on the UI thread test it together
	 * with isFinishing.
	 */
	private boolean destroyed = false;
}
