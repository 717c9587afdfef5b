/*
 * Keeps verification details (the idno and full_name strings and two photo strings) and persists
 * them per member in a JsonCache. save writes this object under a key built from memberId. load
 * reads the object stored under that same key and copies its four fields into this instance, so it
 * finds only what a save with the same memberId stored. The accessor names differ from the field
 * names: getId and setId use idno, getName and setName use full_name, and getBackup_1 and
 * getBackup_2 use id_photo_head and id_photo_tail.
 */
package cn.fenvonix.westore.models.entity.mine;

import android.content.Context;

import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class AuthEntity extends BaseEntity {
    public String id_photo_head;
    public String id_photo_tail;
    public String full_name;
    public String idno;

    public AuthEntity() {
        InstantFixClassMap.get(2289, 17745);
    }

    public String getId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2289, 17746);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17746, this) : this.idno;
    }

    public void setId(String idno) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2289, 17747);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17747, this, idno);
        } else {
            this.idno = idno;
        }
    }

    public String getName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2289, 17748);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17748, this) : this.full_name;
    }

    public void setName(String full_name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2289, 17749);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17749, this, full_name);
        } else {
            this.full_name = full_name;
        }
    }

    public String getBackup_1() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2289, 17750);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17750, this) : this.id_photo_head;
    }

    public void setBackup_1(String id_photo_head) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2289, 17751);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17751, this, id_photo_head);
        } else {
            this.id_photo_head = id_photo_head;
        }
    }

    public String getBackup_2() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2289, 17752);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17752, this) : this.id_photo_tail;
    }

    public void setBackup_2(String id_photo_tail) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2289, 17753);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17753, this, id_photo_tail);
        } else {
            this.id_photo_tail = id_photo_tail;
        }
    }

    /**
     * The key is "/verify_id" followed by the decimal memberId, so memberId 42 gives
     * "/verify_id42". The boolean returned is whatever JsonCache.put reports. A new JsonCache is
     * created on each call, so this entity holds no cache object between calls.
     */
    public boolean save(Context context, long memberId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2289, 17754);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(17754, this, context, new Long(memberId))).booleanValue();
        } else {
            return new JsonCache().put(context, "/verify_id" + memberId, this);
        }
    }

    public boolean load(Context context, long memberId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2289, 17755);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(17755, this, context, new Long(memberId))).booleanValue();
        } else {
            // The class token tells JsonCache to build an AuthEntity from the stored data. The key
            // must be built exactly as save builds it, or nothing is found.
            AuthEntity entity = new JsonCache().get(context, "/verify_id" + memberId, AuthEntity.class);
            // A null result is treated as having no stored entry: this instance keeps its current
            // field values and the method returns false.
            if (entity == null) {
                return false;
            } else {
                // Only these four fields are copied, read through the loaded copy's getters; any
                // other field of this instance is left as it was.
                this.idno = entity.getId();
                this.full_name = entity.getName();
                this.id_photo_head = entity.getBackup_1();
                this.id_photo_tail = entity.getBackup_2();
                return true;
            }
        }
    }
}
