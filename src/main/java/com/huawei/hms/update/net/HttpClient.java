package com.huawei.hms.update.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** HTTP for the update: answers the status code; a cancelled transfer throws UpdateException. */
public interface HttpClient {
    int get(String url, OutputStream out) throws IOException, UpdateException;

    /** Fetches bytes from..total-1 of the resource. */
    int getRange(String url, OutputStream out, int from, int total) throws IOException, UpdateException;

    int post(String url, InputStream body, OutputStream out) throws IOException, UpdateException;

    void close();

    void cancel();
}
