/*
 * Checked exception that carries only a detail message, handed to Exception.
 */
package com.huawei.hms.update.net;

public class UpdateException extends Exception {

    public UpdateException(String detailMessage) {
        super(detailMessage);
    }

}
