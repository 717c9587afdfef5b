/*
 * Adds a string body to the base response fields, read and written through the same
 * dispatch-or-field pattern as the parent's accessors.
 */
package cn.fenvonix.thbase.model.entity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * toString is inherited from THBaseEntity, so body is left out of the printed text.
 */
public class THBaseStringEntity extends THBaseEntity {

    /**
     * body : 返回的内容
     */
    public String body;

    /**
     * 默认的构造函数
     */
    public THBaseStringEntity() {
        // The parent constructor runs its own InstantFixClassMap lookup before this one.
        super();
        InstantFixClassMap.get(1435, 10963);
    }

    /**
     * 获取body
     *
     * @return body
     */
    public String getBody() {
        IncrementalChange change = InstantFixClassMap.get(1435, 10964);
        return change != null ? (String) change._access$dispatch(10964, this) : body;
    }

    /**
     * 设置body
     *
     * @param body body
     */
    public void setBody(String body) {
        IncrementalChange change = InstantFixClassMap.get(1435, 10965);
        if (change != null) {
            change._access$dispatch(10965, this, body);
        } else {
            this.body = body;
        }
    }
}
