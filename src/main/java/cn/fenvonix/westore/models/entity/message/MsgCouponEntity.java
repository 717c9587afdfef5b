/*
 * Adds a coupon message's user id, body content and link value to the BaseMsgEntity fields. Each
 * accessor checks InstantFixClassMap and forwards to a returned replacement, else uses the field.
 * user_id is an int here and is boxed to Integer when forwarded.
 */
package cn.fenvonix.westore.models.entity.message;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MsgCouponEntity extends BaseMsgEntity {
    /**
     * An int, whereas MsgOrderEntity.user_id is a String, so code handling both kinds must convert
     * between them.
     */
    public int user_id;
    public String content;
    public String href_value;

    public String getContent() {
        IncrementalChange change = InstantFixClassMap.get(2276, 17610);
        return change != null ? (String) change._access$dispatch(17610, new Object[]{this}) : content;
    }

    public String getHref_value() {
        IncrementalChange change = InstantFixClassMap.get(2276, 17612);
        return change != null ? (String) change._access$dispatch(17612, new Object[]{this}) : href_value;
    }

    public int getUser_id() {
        IncrementalChange change = InstantFixClassMap.get(2276, 17608);
        return change != null ? ((Number) change._access$dispatch(17608, new Object[]{this})).intValue() : user_id;
    }

    public void setContent(String content) {
        IncrementalChange change = InstantFixClassMap.get(2276, 17611);
        // Brace-less if/else: only the next statement belongs to each branch.
        if (change != null)
            change._access$dispatch(17611, new Object[]{this, content});
        else
            this.content = content;
    }

    public void setHref_value(String href_value) {
        IncrementalChange change = InstantFixClassMap.get(2276, 17613);
        if (change != null)
            change._access$dispatch(17613, new Object[]{this, href_value});
        else
            this.href_value = href_value;
    }

    public void setUser_id(int user_id) {
        IncrementalChange change = InstantFixClassMap.get(2276, 17609);
        if (change != null)
            change._access$dispatch(17609, new Object[]{this, new Integer(user_id)});
        else
            this.user_id = user_id;
    }

    public MsgCouponEntity() {
        super();
        InstantFixClassMap.get(2276, 17607);
    }
}
