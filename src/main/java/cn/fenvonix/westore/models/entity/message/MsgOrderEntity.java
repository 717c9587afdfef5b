/*
 * Adds an order message's user id, body content, order id and link value to the BaseMsgEntity
 * fields, all as Strings. Every accessor checks InstantFixClassMap and forwards to a returned
 * replacement through _access$dispatch, otherwise reading or writing the field. No field here is
 * primitive, so nothing is boxed.
 */
package cn.fenvonix.westore.models.entity.message;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MsgOrderEntity extends BaseMsgEntity {
    /**
     * A String here but an int in MsgCouponEntity, so the two user ids cannot be assigned to each
     * other without conversion.
     */
    public String user_id;
    public String content;
    /**
     * Held as a String, so leading zeros and non-numeric ids are kept unchanged.
     */
    public String order_id;
    public String href_value;

    public String getContent() {
        IncrementalChange change = InstantFixClassMap.get(2280, 17647);
        return change != null ? (String) change._access$dispatch(17647, new Object[]{this}) : content;
    }

    public String getHref_value() {
        IncrementalChange change = InstantFixClassMap.get(2280, 17651);
        return change != null ? (String) change._access$dispatch(17651, new Object[]{this}) : href_value;
    }

    public String getOrder_id() {
        IncrementalChange change = InstantFixClassMap.get(2280, 17649);
        return change != null ? (String) change._access$dispatch(17649, new Object[]{this}) : order_id;
    }

    public String getUser_id() {
        IncrementalChange change = InstantFixClassMap.get(2280, 17645);
        return change != null ? (String) change._access$dispatch(17645, new Object[]{this}) : user_id;
    }

    public void setContent(String content) {
        IncrementalChange change = InstantFixClassMap.get(2280, 17648);
        // Only the next statement belongs to each branch of this brace-less if/else.
        if (change != null)
            change._access$dispatch(17648, new Object[]{this, content});
        else this.content = content;
    }

    public void setHref_value(String href_value) {
        IncrementalChange change = InstantFixClassMap.get(2280, 17652);
        if (change != null)
            change._access$dispatch(17652, new Object[]{this, href_value});
        else this.href_value = href_value;
    }

    public void setOrder_id(String order_id) {
        IncrementalChange change = InstantFixClassMap.get(2280, 17650);
        if (change != null)
            change._access$dispatch(17650, new Object[]{this, order_id});
        else this.order_id = order_id;
    }

    public void setUser_id(String user_id) {
        IncrementalChange change = InstantFixClassMap.get(2280, 17646);
        if (change != null)
            change._access$dispatch(17646, new Object[]{this, user_id});
        else this.user_id = user_id;
    }

    public MsgOrderEntity() {
        super();
        // Runs after BaseMsgEntity's constructor; neither constructor sets any field.
        InstantFixClassMap.get(2280, 17644);
    }
}
