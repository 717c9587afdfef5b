/*
 * Event with id 10003 that describes a search: keyword, type, url and whether suggestions were
 * shown. Its toString adds only the keyword (ext1) and the type (ext2) after THEvent's text; the
 * url goes to the superclass through setUrl and is also kept locally. Each method first checks
 * InstantFixClassMap and forwards the call when a replacement is returned.
 */
package cn.fenvonix.westore.events.model;

import cn.fenvonix.sdk.analytics.event.THEvent;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class SearchEvent extends THEvent {
    public static final int EVENT_ID = 10003;

    public String mKeyword;

    /**
     * No getter exists for the type; in this class only toString reads it.
     */
    public String mType;

    public String mUrl;

    /**
     * False by default; it is carried on the object but not written out by toString here.
     */
    public boolean showSuggestion;

    public boolean isShowSuggestion() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1572, 12080);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(12080, this)).booleanValue() : showSuggestion;
    }

    public void setShowSuggestion(boolean showSuggestion) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1572, 12081);
        if (incrementalChange != null) {
            // Boxed with new Boolean because the forwarded call takes objects.
            incrementalChange._access$dispatch(12081, this, new Boolean(showSuggestion));
        } else {
            this.showSuggestion = showSuggestion;
        }
    }

    public SearchEvent() {
        super(EVENT_ID);
        InstantFixClassMap.get(1572, 12074);
    }

    public String getKeyword() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1572, 12079);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12079, this) : mKeyword;
    }

    public String getUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1572, 12078);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12078, this) : mUrl;
    }

    public void setKeyword(String keyword) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1572, 12075);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12075, this, keyword);
        } else {
            mKeyword = keyword;
        }
    }

    public void setType(String type) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1572, 12076);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12076, this, type);
        } else {
            mType = type;
        }
    }

    @Override
    public void setUrl(String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1572, 12077);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12077, this, url);
        } else {
            // Passes the url to THEvent first, then keeps a copy for getUrl.
            super.setUrl(url);
            mUrl = url;
        }
    }

    @Override
    public String toString() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1572, 12082);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(12082, this);
        } else {
            // Example: keyword "shoes" with type "hot" gives THEvent's text followed by ext1 and
            // ext2 with those values; the keys here are ext1 and ext2, while ContentEvent uses ex1
            // and ex2.
            StringBuilder builder = new StringBuilder(super.toString());
            putValue(builder, "ext1", mKeyword);
            putValue(builder, "ext2", mType);
            return builder.toString();
        }
    }
}
