/*
 * Unchecked exception for SDK errors; each of its four constructors only passes message and cause
 * on to RuntimeException, so callers need not declare it.
 */
package com.melvitix.payment.sdk.exception;

public class PaymentSDKException extends RuntimeException{
    public PaymentSDKException() {
        super();
    }


    public PaymentSDKException(String message) {
        super(message);
    }

    public PaymentSDKException(String message, Throwable cause) {
        super(message, cause);
    }

    public PaymentSDKException(Throwable cause) {
        super(cause);
    }
}
