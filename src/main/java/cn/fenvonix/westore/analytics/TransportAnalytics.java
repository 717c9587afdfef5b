/*
 * Tracker that keeps the Config it was built with. On flush it reads every persisted Record
 * through an asynchronous callback and passes any non-empty batch to TransportService to report.
 * The report uses the base URL from getBaseUrl and the task interval from the config.
 */
package cn.fenvonix.westore.analytics;

import android.content.Context;
import android.support.annotation.Nullable;

import cn.fenvonix.sdk.analytics.core.Config;
import cn.fenvonix.sdk.analytics.core.TransportService;
import cn.fenvonix.sdk.analytics.event.Event;
import cn.fenvonix.sdk.analytics.persistence.PersistenceService;
import cn.fenvonix.sdk.analytics.persistence.Record;

import java.util.ArrayList;

public class TransportAnalytics implements Tracker {

    public Config mConfig;

    public TransportAnalytics(Config config) {
        mConfig = config;
    }

    public String getBaseUrl() {
        return "";
    }

    @Override
    public Config getConfig() {
        return mConfig;
    }

    @Override
    public void track(Context context, Event event) {
        // track does work only when a Config is present; with a null config the event is ignored.
        if (mConfig != null) {
            buildUrl(context, event);
        }
    }

    @Override
    public void flush(final Context context) {
        // The result arrives in the callback rather than as a return value. A null or empty list
        // starts no report. Otherwise the report gets the application context, not the caller's
        // context.
        PersistenceService.readAllRecordList(context, new PersistenceService.SQLCallback<ArrayList<Record>>() {
            @Override
            public void callback(ArrayList<Record> records) {
                if (records != null && !records.isEmpty()) {
                    String baseUrl = getBaseUrl();
                    TransportService.startReport(context.getApplicationContext(), baseUrl, records,
                            TransportAnalytics.this.mConfig.getTaskInterval());
                }
            }
        });
    }

    private String buildUrl(Context context, Event event) {
        return "";
    }

    @Nullable
    private String buildPayload(Event event, String clientId, String userId) {
        return "";
    }
}
