/*
 * Common reply envelope for queue responses. errno and errmsg carry the outcome, and result holds
 * a payload of type K; QueueNearEntity and QueueReqEntity set K to their own type.
 */
package cn.fenvonix.westore.life.queue.model.entity;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class QueueBaseEntity<K> extends BaseEntity {
    public int errno;
    public K result;
    public String errmsg;

    public int getErrno() {
        return errno;
    }

    public K getResult() {
        return result;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setResult(K result) {
        this.result = result;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
