/*
 * Takes a batch of stored records and, on one new thread, posts each record's event text as the
 * body of its own request to the same url, pausing between posts. Each record whose post got a 2xx
 * answer is gathered, and once the loop ends those are deleted from the store through
 * PersistenceService; every other record stays stored for a later batch.
 */
package cn.fenvonix.sdk.analytics.core;

import android.content.Context;
import android.text.TextUtils;
import cn.fenvonix.sdk.analytics.persistence.PersistenceService;
import cn.fenvonix.sdk.analytics.persistence.Record;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Sends stored events to the report url one by one, interval milliseconds apart, and removes
 * each one the server took. Nothing is sent without a url.
 */
public class TransportService {

    public static void startReport(final Context context, final String baseUrl, final ArrayList<Record> records,
                                   final long interval) {
        // An empty url, a null list or an empty list starts no thread and deletes nothing.
        if (TextUtils.isEmpty(baseUrl) || records == null || records.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Record> sent = new ArrayList<>();
                for (Record record : records) {
                    if (post(baseUrl, record.getEvent())) {
                        sent.add(record);
                    }
                    try {
                        // The pause also follows the last record; clamping keeps a negative
                        // interval from making sleep throw.
                        Thread.sleep(Math.max(0, interval));
                    } catch (InterruptedException e) {
                        // An interrupt ends the batch early, but the records already sent are
                        // still deleted below.
                        break;
                    }
                }
                PersistenceService.deleteRecords(context, sent);
            }
        }).start();
    }

    private static boolean post(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write((body == null ? "" : body).getBytes("UTF-8"));
            out.close();
            // Any 2xx code counts as taken, e.g. 204 / 100 == 2; a 3xx, 4xx or 5xx, or any
            // exception, leaves the record stored.
            return connection.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
