/*
 * Holds a single unread-count value, num, on top of BaseEntity; getNum and setNum first ask
 * InstantFixClassMap for a handler and touch the field only when none is registered.
 */
package cn.fenvonix.westore.models.entity.message;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Class Note:
 * 推送消息未读数量实体
 */

public class MessageCountEntity extends BaseEntity {

    public static final long serialVersionUID = 2131822708L;

    // =========================
    //      Output Parameters
    // =========================
    public int num;

    // =========================
    //    Property Methods
    // =========================

    public MessageCountEntity() {
        super();
        InstantFixClassMap.get(2268, 17538);
    }

    public int getNum() {
        IncrementalChange change = InstantFixClassMap.get(2268, 17539);
        // When a handler exists, its result is cast to Number and narrowed with intValue, so the
        // stored field is not read at all.
        return change != null ? ((Number) change._access$dispatch(17539, this)).intValue() : num;
    }

    public void setNum(int num) {
        IncrementalChange change = InstantFixClassMap.get(2268, 17540);
        if (change != null) {
            // The int is boxed because _access$dispatch takes objects; on this path num itself is
            // left unchanged.
            change._access$dispatch(17540, this, new Integer(num));
        } else {
            this.num = num;
        }
    }
}
