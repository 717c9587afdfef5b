// Stand-in for the Weibo access token (com.sina.weibo.sdk.auth.Oauth2AccessToken): uid, token and expiry
// time (ms since the epoch); valid while the token is set and not expired.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String uid = "";
    private String token = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /** Reads "uid", "access_token" and "expires_in" (seconds from now) of an auth result. */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.setUid(bundle.getString("uid", ""));
        accessToken.setToken(bundle.getString("access_token", ""));
        String expiresIn = bundle.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                long seconds = Long.parseLong(expiresIn);
                if (seconds != 0) {
                    accessToken.setExpiresTime(System.currentTimeMillis() + seconds * 1000L);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
