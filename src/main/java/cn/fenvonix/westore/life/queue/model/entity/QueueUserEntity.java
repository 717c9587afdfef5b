/*
 * Describes a user's queue record on top of QueueBaseEntity, which is parameterized with this
 * class itself. The record holds a credit number and a list of QueueNumEntity entries. Accessors
 * first check InstantFixClassMap and route to an IncrementalChange when one is returned; otherwise
 * they read or write the public field.
 */
package cn.fenvonix.westore.life.queue.model.entity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class QueueUserEntity extends QueueBaseEntity<QueueUserEntity> {

    /**
     * Defaults to 0, and setCredit stores any int unchecked.
     */
    public int credit;

    /**
     * Null until set; setQueues keeps the caller's own list reference.
     */
    public List<QueueNumEntity> queues;

    public QueueUserEntity() {
        InstantFixClassMap.get(2012, 14898);
    }

    public int getCredit() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2012, 14899);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(14899, this)).intValue()
                : credit;
    }

    public List<QueueNumEntity> getQueues() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2012, 14901);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(14901, this) : queues;
    }

    public void setCredit(int credit) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2012, 14900);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14900, this, new Integer(credit));
            return;
        }
        this.credit = credit;
    }

    public void setQueues(List<QueueNumEntity> queues) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2012, 14902);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14902, this, queues);
            return;
        }
        this.queues = queues;
    }
}
