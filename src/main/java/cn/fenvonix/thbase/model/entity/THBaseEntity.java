/*
 * Holds the status code, message and timestamp of a returned response in public fields, with
 * getters, setters and a toString. Each accessor first calls InstantFixClassMap.get with a fixed
 * pair of numbers to look up an IncrementalChange. When one is returned, the call goes to its
 * _access$dispatch with the same second number and the instance. Otherwise the field is read or
 * written directly. Because the fields are public, callers can also reach them without going
 * through the accessors.
 */
package cn.fenvonix.thbase.model.entity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class THBaseEntity implements IBaseEntity {

    /**
     * code : 状态码
     * message : 返回的消息
     * timestamp   返回的时间戳
     */
    public int code;
    public String message;
    public String timestamp;

    /**
     * 默认的构造函数
     */
    public THBaseEntity() {
        InstantFixClassMap.get(1434, 10955);
    }

    /**
     * 获取状态码
     *
     * @return 状态码
     */
    public int getCode() {
        IncrementalChange change = InstantFixClassMap.get(1434, 10956);
        // On the dispatch path the result comes back untyped and is cast to Number and unboxed, so
        // any boxed numeric value yields an int.
        return change != null ? ((Number) change._access$dispatch(10956, this)).intValue() : code;
    }

    /**
     * 获取返回的消息内容
     *
     * @return 消息内容
     */
    public String getMessage() {
        IncrementalChange change = InstantFixClassMap.get(1434, 10958);
        return change != null ? (String) change._access$dispatch(10958, this) : message;
    }

    /**
     * 返回时间戳
     *
     * @return 时间戳
     */
    public String getTimestamp() {
        IncrementalChange change = InstantFixClassMap.get(1434, 10960);
        return change != null ? (String) change._access$dispatch(10960, this) : timestamp;
    }

    /**
     * 设置状态码
     *
     * @param code 状态码
     */
    public void setCode(int code) {
        IncrementalChange change = InstantFixClassMap.get(1434, 10957);
        if (change != null) {
            // The int is boxed before being handed to the dispatcher, and on this path the method
            // leaves the field unchanged.
            change._access$dispatch(10957, this, new Integer(code));
        } else {
            this.code = code;
        }
    }

    /**
     * 设置返回的消息
     *
     * @param message 返回的消息的内容
     */
    public void setMessage(String message) {
        IncrementalChange change = InstantFixClassMap.get(1434, 10959);
        if (change != null) {
            change._access$dispatch(10959, this, message);
        } else {
            this.message = message;
        }
    }

    /**
     * 设置时间戳
     *
     * @param timestamp 时间戳
     */
    public void setTimestamp(String timestamp) {
        IncrementalChange change = InstantFixClassMap.get(1434, 10961);
        if (change != null) {
            change._access$dispatch(10961, this, timestamp);
        } else {
            this.timestamp = timestamp;
        }
    }

    @Override
    public String toString() {
        IncrementalChange change = InstantFixClassMap.get(1434, 10962);
        // A null message or timestamp prints as null inside the quotes. For example, code 0 with
        // both unset gives THBaseEntity{code=0, message='null', timestamp='null'}.
        return change != null ? (String) change._access$dispatch(10962, this)
                : "THBaseEntity{"
                + "code=" + code
                + ", message='" + message + '\''
                + ", timestamp='" + timestamp + '\''
                + '}';
    }
}
