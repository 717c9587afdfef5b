/*
 * Extends BaseMsgEntity with activity-message fields: a send time, an image URL with width and
 * height, a link value, a push type and id, and body content. Each accessor asks
 * InstantFixClassMap for a replacement and forwards through _access$dispatch when one exists. Int
 * values are boxed to Integer on the way in and unboxed from Number on the way out. Construction
 * runs BaseMsgEntity's constructor, then the lookup, and sets no fields.
 */
package cn.fenvonix.westore.models.entity.message;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MsgActivityEntity extends BaseMsgEntity {
    /**
     * An int, unlike the String created_at inherited from BaseMsgEntity; no unit or range is
     * enforced here.
     */
    public int send_time;
    public String img_url;
    public String href_value;
    public int push_type;
    /**
     * width and height are stored independently; nothing here checks that they are positive or
     * keeps them in proportion.
     */
    public int width;
    public int height;
    public String push_id;
    /**
     * BaseMsgEntity has title and sub_title but no body field, so an activity message keeps its
     * body text here.
     */
    public String content;

    public String getContent() {
        IncrementalChange change = InstantFixClassMap.get(2272, 17576);
        return change != null ? (String) change._access$dispatch(17576, new Object[]{this}) : content;
    }

    public int getHeight() {
        IncrementalChange change = InstantFixClassMap.get(2272, 17584);
        // Unboxes via Number.intValue, so a replacement may return any Number subtype; a Long 300
        // would yield int 300.
        return change != null ? ((Number) change._access$dispatch(17584, new Object[]{this})).intValue() : height;
    }

    public String getHref_value() {
        IncrementalChange change = InstantFixClassMap.get(2272, 17578);
        return change != null ? (String) change._access$dispatch(17578, new Object[]{this}) : href_value;
    }

    public String getImg_url() {
        IncrementalChange change = InstantFixClassMap.get(2272, 17574);
        return change != null ? (String) change._access$dispatch(17574, new Object[]{this}) : img_url;
    }

    public String getPush_id() {
        IncrementalChange change = InstantFixClassMap.get(2272, 17570);
        return change != null ? (String) change._access$dispatch(17570, new Object[]{this}) : push_id;
    }

    public int getPush_type() {
        IncrementalChange change = InstantFixClassMap.get(2272, 17572);
        return change != null ? ((Number) change._access$dispatch(17572, new Object[]{this})).intValue() : push_type;
    }

    public int getSend_time() {
        IncrementalChange change = InstantFixClassMap.get(2272, 17580);
        return change != null ? ((Number) change._access$dispatch(17580, new Object[]{this})).intValue() : send_time;
    }

    public int getWidth() {
        IncrementalChange change = InstantFixClassMap.get(2272, 17582);
        return change != null ? ((Number) change._access$dispatch(17582, new Object[]{this})).intValue() : width;
    }

    public void setContent(String content) {
        IncrementalChange change = InstantFixClassMap.get(2272, 17577);
        // This if/else has no braces, so only the single statement after each branch belongs to
        // it; adding a line to either branch needs braces.
        if (change != null)
            change._access$dispatch(17577, new Object[]{this, content});
        else this.content = content;
    }

    public void setHeight(int height) {
        IncrementalChange change = InstantFixClassMap.get(2272, 17585);
        // height is boxed into an Integer because the dispatch array holds Objects; setHeight(480)
        // forwards {this, Integer 480}.
        if (change != null)
            change._access$dispatch(17585, new Object[]{this, new Integer(height)});
        else this.height = height;
    }

    public void setHref_value(String href_value) {
        IncrementalChange change = InstantFixClassMap.get(2272, 17579);
        if (change != null)
            change._access$dispatch(17579, new Object[]{this, href_value});
        else this.href_value = href_value;
    }

    public void setImg_url(String img_url) {
        IncrementalChange change = InstantFixClassMap.get(2272, 17575);
        if (change != null)
            change._access$dispatch(17575, new Object[]{this, img_url});
        else this.img_url = img_url;
    }

    public void setPush_id(String push_id) {
        IncrementalChange change = InstantFixClassMap.get(2272, 17571);
        if (change != null)
            change._access$dispatch(17571, new Object[]{this, push_id});
        else this.push_id = push_id;
    }

    public void setPush_type(int push_type) {
        IncrementalChange change = InstantFixClassMap.get(2272, 17573);
        if (change != null)
            change._access$dispatch(17573, new Object[]{this, new Integer(push_type)});
        else this.push_type = push_type;
    }

    public void setSend_time(int send_time) {
        IncrementalChange change = InstantFixClassMap.get(2272, 17581);
        if (change != null)
            change._access$dispatch(17581, new Object[]{this, new Integer(send_time)});
        else this.send_time = send_time;
    }

    public void setWidth(int width) {
        IncrementalChange change = InstantFixClassMap.get(2272, 17583);
        if (change != null)
            change._access$dispatch(17583, new Object[]{this, new Integer(width)});
        else this.width = width;
    }

    public MsgActivityEntity() {
        super();
        InstantFixClassMap.get(2272, 17569);
    }
}
