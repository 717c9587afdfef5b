// Stand-in for the Weibo SDK exception (com.sina.weibo.sdk.exception.WeiboException).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public WeiboException() {
    }

    public WeiboException(String message) {
        super(message);
    }

    public WeiboException(String message, Throwable cause) {
        super(message, cause);
    }

    public WeiboException(Throwable cause) {
        super(cause);
    }
}
