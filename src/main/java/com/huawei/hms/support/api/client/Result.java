package com.huawei.hms.support.api.client;

/** The answer of an HMS call: its status, and what the subclass adds. */
public abstract class Result {
    private Status status = Status.FAILURE;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
