/*
 * Pairs a hint text with a url in a BaseEntity subtype. Each accessor first asks
 * InstantFixClassMap for an IncrementalChange under class id 2431 and its own method id, passes
 * the call to its _access$dispatch when one is found, and otherwise reads or writes the field.
 */
package cn.fenvonix.westore.models.entity.search;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class SearchHintEntity extends BaseEntity {
    /**
     * Both fields are public, so callers may bypass the accessors; doing so also skips the
     * dispatch check.
     */
    public String text;
    public String url;

    public SearchHintEntity() {
        InstantFixClassMap.get(2431, 19208);
    }


    public String getText() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2431, 19209);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19209, new Object[]{this}) : text;
    }

    public void setText(String text) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2431, 19210);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19210, new Object[]{this, text});
        } else {
            this.text = text;
        }
    }

    public String getUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2431, 19211);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19211, new Object[]{this}) : url;
    }

    public void setUrl(String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2431, 19212);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19212, new Object[]{this, url});
        } else {
            this.url = url;
        }
    }
}
