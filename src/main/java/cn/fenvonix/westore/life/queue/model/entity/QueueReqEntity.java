/*
 * Reply for the req and cancel calls. result is typed as another QueueReqEntity, so orderid,
 * serialid and msg can be read either from this object or from getResult().
 */
package cn.fenvonix.westore.life.queue.model.entity;

public class QueueReqEntity extends QueueBaseEntity<QueueReqEntity> {

    public String orderid;
    public String serialid;
    public String msg;

    public String getMsg() {
        return msg;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getSerialid() {
        return serialid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setSerialid(String serialid) {
        this.serialid = serialid;
    }
}
