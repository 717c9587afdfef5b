/*
 * Runs GET, ranged GET and POST requests, copying the body of a 200 or 206 answer into the
 * caller's stream and returning the status code. Each request opens a fresh connection that
 * replaces the stored one, which close disconnects. cancel sets a volatile flag that the copy loop
 * checks between chunks, so it can be called from another thread.
 */
package com.huawei.hms.update.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/** HttpClient over HttpURLConnection, one request at a time (TLS set up by TlsHelper). */
public class HttpClientImpl implements HttpClient {
    /**
     * Milliseconds, applied separately to connecting and to each read.
     */
    private static final int TIMEOUT = 30000;
    private volatile boolean canceled;
    private HttpURLConnection connection;

    private HttpURLConnection open(String url) throws IOException {
        // Each new request clears the cancel flag, so cancel affects only a request already
        // opened.
        canceled = false;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (conn instanceof HttpsURLConnection) {
            TlsHelper.applyTls((HttpsURLConnection) conn);
        }
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setUseCaches(false);
        connection = conn;
        return conn;
    }

    private void copy(InputStream in, OutputStream out) throws IOException, UpdateException {
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            // Checked after each read and before writing, so the chunk just read is dropped and
            // UpdateException ends the transfer.
            if (canceled) {
                throw new UpdateException("Download canceled.");
            }
            out.write(buffer, 0, n);
        }
    }

    private int read(HttpURLConnection conn, OutputStream out) throws IOException, UpdateException {
        int code = conn.getResponseCode();
        // Other status codes return without reading the body, leaving the output stream untouched.
        if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
            InputStream in = conn.getInputStream();
            try {
                copy(in, out);
            } finally {
                in.close();
            }
        }
        return code;
    }

    @Override
    public int get(String url, OutputStream out) throws IOException, UpdateException {
        HttpURLConnection conn = open(url);
        conn.setRequestMethod("GET");
        return read(conn, out);
    }

    @Override
    public int getRange(String url, OutputStream out, int from, int total) throws IOException, UpdateException {
        HttpURLConnection conn = open(url);
        conn.setRequestMethod("GET");
        // The end index is inclusive: from 1000 and total 5000 ask for bytes=1000-4999.
        conn.setRequestProperty("Range", "bytes=" + from + "-" + (total - 1));
        return read(conn, out);
    }

    @Override
    public int post(String url, InputStream body, OutputStream out) throws IOException, UpdateException {
        HttpURLConnection conn = open(url);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        // The request body goes through the same cancellable copy before the answer is read.
        OutputStream os = conn.getOutputStream();
        try {
            copy(body, os);
        } finally {
            os.close();
        }
        return read(conn, out);
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    @Override
    public void cancel() {
        canceled = true;
    }
}
