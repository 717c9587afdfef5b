/*
 * Keeps the user's id, access token, platform, open id and receipts open state in one lazily
 * created shared instance, filled from a UserPreference store whose null-context default can be
 * swapped through setPrefShare before restoreSession reads it.
 */
package cn.fenvonix.westore.ui.base;

import cn.fenvonix.westore.common.prefs.UserPreference;

/**
 * 用户缓存
 */
public class UserSession {
	public int receiptsOpenState;
	public static UserSession instance;
	public String mAccessToken;
	public long mUserId;
	public String platform;
	// 用户缓存
	public UserPreference mPrefShare;
	public String mOpenId;

	private UserSession() {
		mPrefShare = new UserPreference(null);//默认初始化为空,可随时改变context
	}

	public static UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	/**
	 * Reads all five values from the store and reports a session only when the user id is non-zero
	 * and the token is present. Otherwise it writes 0 as the stored receipts state, while the
	 * field keeps the value just read.
	 */
	public boolean restoreSession() {
		mUserId = mPrefShare.getLong("user_idv2", 0l);
		mAccessToken = mPrefShare.getString("access_tokenv2", null);
		platform = mPrefShare.getString("platform", null);
		mOpenId =  mPrefShare.getString("openid", "");
		receiptsOpenState = mPrefShare.getInt("user_receipts_open_state",-1);
		boolean sessionexist = false;
		if (mUserId == 0 || mAccessToken == null) {
			sessionexist = false;
			mPrefShare.saveInt("user_receipts_open_state", 0);
		} else {
			sessionexist = true;
		}
		return sessionexist;
	}

	public UserPreference getPrefShare() {
		return mPrefShare;
	}

	public void setPrefShare(UserPreference pshare) {
		mPrefShare = pshare;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public String getPlatform(){
		return platform;
	}

	public String getOpenId() {
		return mOpenId;
	}

	public long getUserId() {
		return mUserId;
	}

	public int getReceiptsOpenState() {
		return receiptsOpenState;
	}
}
