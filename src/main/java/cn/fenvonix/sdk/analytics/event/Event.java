package cn.fenvonix.sdk.analytics.event;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * An analytics event. Its text (toString) is the report path followed by its values as a query,
 * e.g. "/report_events?e=1001&c=1&t=1700000000".
 */
public class Event {
    public String mName;
    public int mChannelId = 1;
    public long mTime;

    public Event(String name) {
        mName = name;
        mTime = System.currentTimeMillis() / 1000L;
    }

    public String getName() {
        return mName;
    }

    public void setChannelId(int channelId) {
        mChannelId = channelId;
    }

    /**
     * Appends "&key=value" with the value URL-encoded; a null value is left out.
     */
    public void putValue(StringBuilder builder, String key, String value) {
        if (value == null) {
            return;
        }
        builder.append(builder.indexOf("?") < 0 ? '?' : '&').append(key).append('=');
        try {
            builder.append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            builder.append(value);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(getName());
        putValue(builder, "c", String.valueOf(mChannelId));
        putValue(builder, "t", String.valueOf(mTime));
        return builder.toString();
    }
}
