// Stand-in for the QQ session token (com.tencent.connect.auth.QQToken): access token, expiry, openid.
package com.tencent.connect.auth;

public class QQToken {

    private String accessToken;
    private long expireTimeMillis = -1;
    private String openId;

    public QQToken(String appId) {
    }

    /** expiresIn: seconds from now, as the QQ login result gives it. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        this.expireTimeMillis = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : -1;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && accessToken.length() > 0 && System.currentTimeMillis() < expireTimeMillis;
    }
}
