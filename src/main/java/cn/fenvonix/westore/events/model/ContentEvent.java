/*
 * Event with id 10006 that carries a type and a content string, set through setType and
 * setContent. Its toString adds the type as ex1 and, only when the type equals "link" ignoring
 * case, the content as ex2. Each setter and toString first asks InstantFixClassMap for a
 * replacement object and, if one is returned, forwards the call to it instead of running its own
 * body.
 */
package cn.fenvonix.westore.events.model;

import cn.fenvonix.sdk.analytics.event.THEvent;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class ContentEvent extends THEvent {
    public static final int EVENT_ID = 10006;

    public static final String PARAM_TYPE = "type";

    public static final String PARAM_CONTENT = "content";

    public static final String TYPE_LINK = "link";

    public ContentEvent() {
        super(EVENT_ID);
        InstantFixClassMap.get(1570, 12055);
    }

    public String mContent;

    public String mType;


    public void setContent(String content) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1570,
                12057);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12057,
                    this, content);
        } else {
            mContent = content;
        }
    }


    public void setType(String type) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1570,
                12056);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12056,
                    this, type);
        } else {
            mType = type;
        }
    }

    @Override
    public String toString() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1570,
                12058);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(12058,
                    this);
        } else {
            // Starts from THEvent's own text so ex1 and ex2 follow it; for example type "LINK"
            // with content "a" adds both keys, while type "text" adds only ex1.
            StringBuilder builder = new StringBuilder(super.toString());
            putValue(builder, "ex1", mType);
            // mType may be unset when toString is called. If it is null, ex2 is not added.
            if (TYPE_LINK.equalsIgnoreCase(mType)) {
                putValue(builder, "ex2", mContent);
            }
            return builder.toString();
        }
    }
}
