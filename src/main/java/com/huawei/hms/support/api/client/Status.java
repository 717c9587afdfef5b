/*
 * Immutable status code with an optional message; the two shared constants cover success and
 * generic failure.
 */
package com.huawei.hms.support.api.client;

/** Status code of an HMS call: 0 success. */
public class Status {
    public static final Status SUCCESS = new Status(0);
    public static final Status FAILURE = new Status(1);
    /** The HMS core service could not be reached. */
    public static final int SERVICE_UNAVAILABLE = 907135000;

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode) {
        // A status built from a code alone carries a null message, which toString prints as
        // "null".
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        // Any code at or below 0 counts as success, negative codes included; FAILURE (1) and
        // SERVICE_UNAVAILABLE do not.
        return statusCode <= 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage + "}";
    }
}
