/*
 * Holds the fields shared by the message entities in this package: id, type, read state, creation
 * time, title and subtitle. The activity, coupon and order message classes here extend it. Every
 * accessor first asks InstantFixClassMap for a replacement keyed by two ints. When one comes back,
 * the call is forwarded through _access$dispatch with this and any arguments packed in an Object
 * array; otherwise the field itself is read or written. The fields are also public, so callers
 * that touch them directly skip that lookup.
 */
package cn.fenvonix.westore.models.entity.message;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a String or an int, so instances and their
 * subclasses can be written to and read from a Java object stream.
 */
public class BaseMsgEntity implements Serializable {
    public String id;
    public String type;
    /**
     * Read state kept as an int rather than a boolean; nothing here checks the value, so any int
     * is stored as given.
     */
    public int is_read;
    /**
     * Exposed under a different name, through getMsgDateTime and setMsgDateTime, so search for
     * both names when renaming.
     */
    public String created_at;
    public String title;
    public String sub_title;

    public BaseMsgEntity() {
        // Only performs the lookup and discards the result, so construction leaves every field at
        // its default of null or 0.
        InstantFixClassMap.get(2267, 17525);
    }

    public String getId() {
        IncrementalChange change = InstantFixClassMap.get(2267, 17529);
        return change != null ? (String) change._access$dispatch(17529, new Object[]{this}) : id;
    }

    public int getIs_read() {
        IncrementalChange change = InstantFixClassMap.get(2267, 17530);
        // A replacement returns an Object, which is cast to Number and unboxed with intValue; a
        // dispatched Integer 1 comes back as int 1.
        return change != null ? ((Number) change._access$dispatch(17530, new Object[]{this})).intValue() : is_read;
    }

    public String getMsgDateTime() {
        IncrementalChange change = InstantFixClassMap.get(2267, 17532);
        // Returns created_at even though the method name differs from the field name.
        return change != null ? (String) change._access$dispatch(17532, new Object[]{this}) : created_at;
    }

    public String getSub_title() {
        IncrementalChange change = InstantFixClassMap.get(2267, 17536);
        return change != null ? (String) change._access$dispatch(17536, new Object[]{this}) : sub_title;
    }

    public String getTitle() {
        IncrementalChange change = InstantFixClassMap.get(2267, 17534);
        return change != null ? (String) change._access$dispatch(17534, new Object[]{this}) : title;
    }

    public String getType() {
        IncrementalChange change = InstantFixClassMap.get(2267, 17527);
        return change != null ? (String) change._access$dispatch(17527, new Object[]{this}) : type;
    }

    public void setId(String id) {
        IncrementalChange change = InstantFixClassMap.get(2267, 17528);
        if (change != null) {
            change._access$dispatch(17528, new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public void setIs_read(int is_read) {
        IncrementalChange change = InstantFixClassMap.get(2267, 17531);
        if (change != null) {
            // The Object array cannot hold a primitive, so is_read is boxed into an Integer before
            // forwarding; setIs_read(0) sends {this, Integer 0}.
            change._access$dispatch(17531, new Object[]{this, new Integer(is_read)});
        } else {
            this.is_read = is_read;
        }
    }

    public void setMsgDateTime(String created_at) {
        IncrementalChange change = InstantFixClassMap.get(2267, 17533);
        if (change != null) {
            change._access$dispatch(17533, new Object[]{this, created_at});
        } else {
            this.created_at = created_at;
        }
    }

    public void setSub_title(String sub_title) {
        IncrementalChange change = InstantFixClassMap.get(2267, 17537);
        if (change != null) {
            change._access$dispatch(17537, new Object[]{this, sub_title});
        } else {
            this.sub_title = sub_title;
        }
    }

    public void setTitle(String title) {
        IncrementalChange change = InstantFixClassMap.get(2267, 17535);
        if (change != null) {
            change._access$dispatch(17535, new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public void setType(String type) {
        IncrementalChange change = InstantFixClassMap.get(2267, 17526);
        if (change != null) {
            change._access$dispatch(17526, new Object[]{this, type});
        } else {
            this.type = type;
        }
    }
}
