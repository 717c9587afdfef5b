/*
 * Carries one invitation record as three strings, invitee_phone, status and time, all null until
 * set. The class is Serializable, so instances can pass through Java serialization. Each accessor
 * first looks up an IncrementalChange through InstantFixClassMap.get and dispatches to it when one
 * is found, falling back to the field otherwise.
 */
package cn.fenvonix.westore.models.entity.mine.invite;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

public class InviteEntity implements Serializable {
    public String invitee_phone;
    public String status;
    public String time;

    public InviteEntity() {
        InstantFixClassMap.get(2305, 17928);
    }

    public String getInvitee_phone() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2305, 17931);
        // The string passes through unchanged with no trimming or format check, so null or empty
        // comes back as stored.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17931, this) : this.invitee_phone;
    }

    public String getStatus() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2305, 17933);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17933, this) : this.status;
    }

    public String getTime() {
        // time is kept as text, not parsed, so its format is whatever was stored.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2305, 17929);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17929, this) : this.time;
    }

    public void setInvitee_phone(String invitee_phone) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2305, 17932);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17932, this, invitee_phone);
        } else {
            this.invitee_phone = invitee_phone;
        }
    }

    public void setStatus(String status) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2305, 17934);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17934, this, status);
        } else {
            this.status = status;
        }
    }

    public void setTime(String time) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2305, 17930);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17930, this, time);
        } else {
            // This assignment is skipped whenever get returned a replacement; the field is then
            // set only if that replacement does so.
            this.time = time;
        }
    }
}
