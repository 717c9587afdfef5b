/*
 * Serializable bean for one queue ticket, holding its shop, order and serial ids, its number,
 * waiting figures, queue details and a state code from the STATE_ constants. It extends no reply
 * envelope, so it carries no errno or result. Being Serializable, it can travel through Java
 * serialization, such as inside an Android Bundle.
 */
package cn.fenvonix.westore.life.queue.model.entity;

import java.io.Serializable;

public class QueueNumEntity implements Serializable {

    /**
     * 0未取到号，请重新刷新
     */
    public static final int STATE_CAN_GET = 0;
    /**
     * 1正在取号
     */
    public static final int STATE_GETTING = 1;
    /**
     * 2已取号，未安排
     */
    public static final int STATE_GETTED = 2;
    /**
     * 3已安排座位
     */
    public static final int STATE_GET_SUCCESS = 3;
    /**
     * Codes 4, 5 and 6 have no description here beyond their names. In number order they fall
     * between seat assignment (3) and cancellation (7).
     */
    public static final int STATE_CALL = 4;
    public static final int STATE_HAVE = 5;
    public static final int STATE_PASSED = 6;
    /**
     * 7撤消，请从头取号
     */
    public static final int STATE_CANCEL = 7;
    /**
     * 无座位
     */
    public static final int STATE_GET_FAIL = 11;
    public int pos;
    /**
     * sid and queueId are longs, while serialid and orderid are kept as strings.
     */
    public long sid;
    public String serialid;
    public String orderid;
    public String sname;
    /**
     * num, nowwait, waittime and call are kept as text, unlike the int wait, so no number parsing
     * happens in this class.
     */
    public String num;
    public String nowwait;
    /**
     * Holds one of the STATE_ codes. Codes 8 to 10 have no constant, so a value in that range
     * matches none of the names.
     */
    public int state;
    public String notice;
    public String qname;
    public int from;
    public int to;
    public long queueId;
    public String name;
    public String qattr;
    public int type;
    public int wait;
    public String call;
    public String waittime;

    /**
     * Each of the nineteen fields has one plain getter and one setter below, with no checks;
     * setState stores any int, even one outside the STATE_ codes.
     */
    public String getCall() {
        return call;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNowwait() {
        return nowwait;
    }

    public void setNowwait(String nowwait) {
        this.nowwait = nowwait;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getQattr() {
        return qattr;
    }

    public void setQattr(String qattr) {
        this.qattr = qattr;
    }

    public String getQname() {
        return qname;
    }

    public void setQname(String qname) {
        this.qname = qname;
    }

    public long getQueueId() {
        return queueId;
    }

    public void setQueueId(long queueId) {
        this.queueId = queueId;
    }

    public String getSerialid() {
        return serialid;
    }

    public void setSerialid(String serialid) {
        this.serialid = serialid;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWait() {
        return wait;
    }

    public void setWait(int wait) {
        this.wait = wait;
    }

    public String getWaittime() {
        return waittime;
    }

    public void setWaittime(String waittime) {
        this.waittime = waittime;
    }
}
