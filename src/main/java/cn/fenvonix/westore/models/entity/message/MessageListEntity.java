/*
 * Models a paged message list made of a PaginationEntity plus a list of MessageEntity rows, each
 * row carrying content, ids, type, date and a have_read value. The outer accessors consult
 * InstantFixClassMap and forward to a returned replacement before falling back to the fields. The
 * row class's accessors read and write their fields directly. The row class is a non-static inner
 * class, so each row instance is tied to an enclosing MessageListEntity.
 */
package cn.fenvonix.westore.models.entity.message;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class MessageListEntity extends BaseEntity {
    public static final long serialVersionUID = 0x7F03007F;

    /**
     * Declared without static, so creating a row needs an enclosing instance, as in outer.new
     * MessageEntity().
     */
    public class MessageEntity {
        public String content;
        public String cp_id;
        public String cp_type;
        public String create_date;
        public String ext;
        /**
         * Stored as an int; setHave_read accepts any value without checking it.
         */
        public int have_read;
        public String id;
        public String order_id;
        public String source;
        /**
         * An int here, whereas BaseMsgEntity.type is a String, so the two type fields cannot be
         * assigned to each other without conversion.
         */
        public int type;

        // Registers the native accessor bodies with the hotfix runtime
        static {
            fixHelper.fixfunc(new int[]{1628, 1629, 1630, 1631, 1632, 1633, 1634, 1635, 1636, 1637, 1638, 1639, 1640,
                    1641, 1642, 1643, 1644, 1645, 1646, 1647});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * Each row accessor is a plain field read or write with no InstantFixClassMap check.
         */
        public String getCp_id() {
            return cp_id;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getCp_type() {
            return cp_type;
        }

        public int getHave_read() {
            return have_read;
        }

        public int getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getExt() {
            return ext;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getSource() {
            return source;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCp_id(String cp_id) {
            this.cp_id = cp_id;
        }

        public void setCp_type(String cp_type) {
            this.cp_type = cp_type;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setHave_read(int have_read) {
            this.have_read = have_read;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setType(int type) {
            this.type = type;
        }

        public MessageEntity() {
            // The lookup result is ignored, leaving every row field null or 0 after construction.
            InstantFixClassMap.get(2269, 17541);
        }
    }

    public PaginationEntity pagination;
    /**
     * Stays null until setMsg is called or the field is assigned; getMsg returns it as it is, with
     * no empty-list default.
     */
    public List<MessageEntity> msg;

    public List<MessageEntity> getMsg() {
        IncrementalChange change = InstantFixClassMap.get(2270, 17565);
        if (change != null) {
            // The replacement's result is cast to a raw List, so the element type is not checked
            // here.
            return (List) change._access$dispatch(17565, new Object[]{this});
        }
        return this.msg;
    }

    public PaginationEntity getPagination() {
        IncrementalChange change = InstantFixClassMap.get(2270, 17563);
        if (change != null) {
            return (PaginationEntity) change._access$dispatch(17563, new Object[]{this});
        }
        return this.pagination;
    }

    public void setMsg(List<MessageEntity> msg) {
        IncrementalChange change = InstantFixClassMap.get(2270, 17566);
        if (change != null) {
            change._access$dispatch(17566, new Object[]{this, msg});
        } else {
            this.msg = msg;
        }
    }

    public void setPagination(PaginationEntity pagination) {
        IncrementalChange change = InstantFixClassMap.get(2270, 17564);
        if (change != null) {
            change._access$dispatch(17564, new Object[]{this, pagination});
        } else {
            this.pagination = pagination;
        }
    }

    public MessageListEntity() {
        super();
        InstantFixClassMap.get(2270, 17562);
    }
}
