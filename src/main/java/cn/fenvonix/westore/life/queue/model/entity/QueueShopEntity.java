/*
 * Holds one shop's queueing data as a mutable, serializable bean: names and images, notices, the
 * waiting count, distance and limit, a raw state code, and a list of QueueNumEntity entries. Every
 * field is public, so callers can read and write fields directly or go through the getters and
 * setters. Each accessor first asks InstantFixClassMap for an IncrementalChange. When one is
 * returned, the call goes to _access$dispatch with the accessor's own id and the normal body is
 * skipped; otherwise the accessor reads or writes the field. isSpecialState sorts the state code
 * into two groups, and toString writes every field into one line of text.
 */
package cn.fenvonix.westore.life.queue.model.entity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.List;

/**
 * No setter checks its input, and no rule ties the fields together: nothing keeps state within the
 * STATE_* constants or total below limit, and any value, null included, is stored as given.
 */
public class QueueShopEntity implements Serializable {

    /**
     * State codes for comparison with state; STATE_OFF (1) is also one of the codes that
     * isSpecialState reports as special.
     */
    public static final int STATE_MOBILE_GET = 0;
    public static final int STATE_QUEUE_GET = 2;
    public static final int STATE_OFF = 1;

    /**
     * Has the same value, 2, as STATE_QUEUE_GET, so a comparison against either name gives the
     * same result.
     */
    public static final int STATE_QUEUE_UNNEED = 2;   // 不需要排队取号
    public String name;                               // 店铺名称
    /**
     * Two identifiers sit side by side, id as text and sid as a number; nothing in this class
     * keeps them consistent with each other.
     */
    public String id;
    public long sid;

    /**
     * Starts at 0.0f until set; read back through floatValue when a replacement supplies it.
     */
    public float score;
    public String logo;                 // 店铺logo
    public String mlogo;                 // 店铺logo
    public String qnotice;              // 不允许取号时的提示信息
    public String discount;             // 店铺优惠信息;
    public String blogo;
    /**
     * Raw state code that defaults to 0, which equals STATE_MOBILE_GET, so an entity whose state
     * was never set reads as that state.
     */
    public int state;
    public String notice;               //取号时候提示信息
    /**
     * Both counts start at 0 and may be set to any long, negative values included.
     */
    public long total;                  // 等候人数
    public long distant;                // 距离
    /**
     * Declared long, but setLimit only accepts an int.
     */
    public long limit; // 限制人数
    /**
     * Stored as an int rather than a boolean, and no code here limits it to particular values.
     */
    public int off;        // 排队结束客人过号是否自动离队
    public String addr;

    public String style;
    public String tel;
    public String open;
    public String avg;
    /**
     * Null until set. With Java serialization, a non-null list is written together with the
     * entity, so every element in it must itself be serializable or writing fails.
     */
    public List<QueueNumEntity> queues;

    public QueueShopEntity() {
        // Leaves every field at its Java default (null references, numeric zero); the lookup's
        // result does not change how the object is built.
        InstantFixClassMap.get(2011, 14853);
    }

    /**
     * Getters share one pattern. When InstantFixClassMap yields an IncrementalChange, the value
     * comes from _access$dispatch with this getter's id and the receiver, cast to the field's
     * type; otherwise the field is returned as is. No getter copies a value or substitutes a
     * default, so a null field comes back as null.
     */
    public String getAddr() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14884);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14884, this) : addr;
    }

    public String getAvg() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14892);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14892, this) : avg;
    }

    public String getBlogo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14882);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14882, this) : blogo;
    }

    public String getDiscount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14862);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14862, this) : discount;
    }

    /**
     * Numeric getters unbox the dispatched result through Number, so a replacement may return any
     * Number subclass; for example, an Integer 300 from dispatch comes back here as 300L.
     */
    public long getDistant() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14876);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(14876, this)).longValue()
                : distant;
    }

    public String getId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14866);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14866, this) : id;
    }

    public long getLimit() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14878);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(14878, this)).longValue()
                : limit;
    }

    public String getLogo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14868);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14868, this) : logo;
    }

    public String getMlogo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14880);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14880, this) : mlogo;
    }

    public String getName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14864);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14864, this) : name;
    }

    public String getNotice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14872);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14872, this) : notice;
    }

    public int getOff() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14858);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(14858, this)).intValue() : off;
    }

    public String getOpen() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14890);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14890, this) : open;
    }

    public String getQnotice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14860);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14860, this) : qnotice;
    }

    /**
     * Returns the field's own List reference, so changes made through the result alter this
     * entity's queues. The dispatched value is cast from a raw List without an element check.
     */
    public List<QueueNumEntity> getQueues() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14894);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(14894, this) : queues;
    }

    public float getScore() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14854);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(14854, this)).floatValue()
                : score;
    }

    public long getSid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14856);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(14856, this)).longValue() : sid;
    }

    public int getState() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14870);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(14870, this)).intValue()
                : state;
    }

    public String getStyle() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14886);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14886, this) : style;
    }

    public String getTel() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14888);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14888, this) : tel;
    }

    public long getTotal() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14874);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(14874, this)).longValue()
                : total;
    }

    /**
     * Looks only at state. Codes 1 (STATE_OFF), 6 and 7 give true; every other code, including 0
     * and 2, gives false. For example, after setState(6) this returns true, and after setState(2)
     * it returns false. When a dispatched replacement is present, it decides the result instead of
     * the switch.
     */
    public boolean isSpecialState() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14896);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(14896, this)).booleanValue();
        }
        switch (state) {
            case 1:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    /**
     * Setters share one pattern. When an IncrementalChange is present, the argument goes to
     * _access$dispatch and the method returns without touching the field, so the field changes
     * only if the replacement writes it. Otherwise the argument is stored as given, null included.
     */
    public void setAddr(String addr) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14885);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14885, this, addr);
            return;
        }
        this.addr = addr;
    }

    public void setAvg(String avg) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14893);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14893, this, avg);
            return;
        }
        this.avg = avg;
    }

    public void setBlogo(String blogo) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14883);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14883, this, blogo);
            return;
        }
        this.blogo = blogo;
    }

    public void setDiscount(String discount) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14863);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14863, this, discount);
            return;
        }
        this.discount = discount;
    }

    /**
     * Primitive arguments are boxed (here as a Long) before dispatch, because _access$dispatch
     * takes object arguments.
     */
    public void setDistant(long distant) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14877);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14877, this, new Long(distant));
            return;
        }
        this.distant = distant;
    }

    public void setId(String id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14867);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14867, this, id);
            return;
        }
        this.id = id;
    }

    /**
     * Takes an int even though limit is a long. The value widens on assignment, so a limit above
     * Integer.MAX_VALUE can only be set by writing the public field. On the dispatch path the
     * value is boxed as an Integer, unlike the Long used by setTotal and setDistant.
     */
    public void setLimit(int limit) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14879);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14879, this, new Integer(limit));
            return;
        }
        this.limit = limit;
    }

    public void setLogo(String logo) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14869);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14869, this, logo);
            return;
        }
        this.logo = logo;
    }

    public void setMlogo(String mlogo) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14881);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14881, this, mlogo);
            return;
        }
        this.mlogo = mlogo;
    }

    public void setName(String name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14865);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14865, this, name);
            return;
        }
        this.name = name;
    }

    public void setNotice(String notice) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14873);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14873, this, notice);
            return;
        }
        this.notice = notice;
    }

    public void setOff(int off) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14859);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14859, this, new Integer(off));
            return;
        }
        this.off = off;
    }

    public void setOpen(String open) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14891);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14891, this, open);
            return;
        }
        this.open = open;
    }

    public void setQnotice(String qnotice) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14861);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14861, this, qnotice);
            return;
        }
        this.qnotice = qnotice;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * entity and through getQueues.
     */
    public void setQueues(List<QueueNumEntity> queues) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14895);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14895, this, queues);
            return;
        }
        this.queues = queues;
    }

    public void setScore(float score) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14855);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14855, this, new Float(score));
            return;
        }
        this.score = score;
    }

    public void setSid(long sid) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14857);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14857, this, new Long(sid));
            return;
        }
        this.sid = sid;
    }

    /**
     * Accepts any int without checking it against the STATE_* constants; the next isSpecialState
     * call reads the new value.
     */
    public void setState(int state) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14871);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14871, this, new Integer(state));
            return;
        }
        this.state = state;
    }

    public void setStyle(String style) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14887);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14887, this, style);
            return;
        }
        this.style = style;
    }

    public void setTel(String tel) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14889);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14889, this, tel);
            return;
        }
        this.tel = tel;
    }

    public void setTotal(long total) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14875);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14875, this, new Long(total));
            return;
        }
        this.total = total;
    }

    /**
     * Builds the text from the fields directly rather than through the getters, so a dispatched
     * getter replacement does not change what is printed; only a replacement of toString itself
     * does.
     */
    @Override
    public String toString() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2011, 14897);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(14897, this);
        }
        // The quotes around String fields are literal, so a null name prints as name='null', which
        // looks the same as the text "null". The queues list prints through the list's toString
        // and each element's toString, and a null list prints as queues=null.
        return "QueueShopEntity{" +
                "name='" + name + '\'' +
                ", sid=" + sid +
                ", id='" + id + '\'' +
                ", logo='" + logo + '\'' +
                ", state=" + state +
                ", notice='" + notice + '\'' +
                ", total=" + total +
                ", distant=" + distant +
                ", limit=" + limit +
                ", mlogo='" + mlogo + '\'' +
                ", blogo='" + blogo + '\'' +
                ", addr='" + addr + '\'' +
                ", style='" + style + '\'' +
                ", tel='" + tel + '\'' +
                ", open='" + open + '\'' +
                ", avg='" + avg + '\'' +
                ", queues=" + queues +
                ", off=" + off +
                ", qnotice='" + qnotice + '\'' +
                ", discount='" + discount + '\'' +
                ", score=" + score +
                '}';
    }
}
