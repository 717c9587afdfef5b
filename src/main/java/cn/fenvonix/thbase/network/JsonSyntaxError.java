/*
 * A Volley error for a response whose body could not be parsed as JSON; it keeps the raw response
 * so callers can read the body text.
 */
package cn.fenvonix.thbase.network;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;

public class JsonSyntaxError extends VolleyError {

    public NetworkResponse mOriginResponse;

    public JsonSyntaxError(Throwable cause, NetworkResponse origin) {
        super(cause);
        mOriginResponse = origin;
    }

    public NetworkResponse getOriginResponse() {
        return mOriginResponse;
    }

    /**
     * Decodes as UTF-8 and falls back to the platform default charset; returns null when no
     * response was kept.
     */
    public String getBodyString() {
        if (mOriginResponse != null) {
            try {
                return new String(mOriginResponse.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return new String(mOriginResponse.data);
            }
        }
        return null;
    }
}
