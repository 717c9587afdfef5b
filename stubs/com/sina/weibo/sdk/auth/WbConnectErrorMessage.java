// Stand-in for a Weibo sign-in failure (com.sina.weibo.sdk.auth.WbConnectErrorMessage).
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {

    private String errorCode;
    private String errorMessage;

    public WbConnectErrorMessage() {
    }

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
