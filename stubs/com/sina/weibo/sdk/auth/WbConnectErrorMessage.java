// Stand-in for a Weibo sign-in failure (com.sina.weibo.sdk.auth.WbConnectErrorMessage).
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
    }
}
