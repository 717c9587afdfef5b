/*
 * Carries share text, a title and a URL in a BaseEntity subclass. Each getter/setter pair defers
 * to an IncrementalChange when InstantFixClassMap returns one, and otherwise reads or writes its
 * field directly.
 */
package cn.fenvonix.westore.models.entity.mine;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class ShareAppEntity extends BaseEntity {

    /**
     * If this object goes through Java serialization, this fixed value is what gets compared on
     * reading, instead of one computed from the class's shape.
     */
    public static final long serialVersionUID = 35456456346L;

    /**
     * share_content : 分享内容
     * share_title : 分享主题
     * url : 分享地址
     *
     */

    public String share_content;
    /**
     * content and share_content are separate fields with their own accessors. Nothing here copies
     * one into the other, so a caller must read whichever one the data filled in.
     */
    public String content;
    public String share_title;


    public String url;

    /**
     * The constructor only runs the lookup, so all four strings start null.
     */
    public ShareAppEntity() {
        InstantFixClassMap.get(2320, 18074);
    }

    public String getShare_content() {
        IncrementalChange change = InstantFixClassMap.get(2320, 18075);
        if (change != null) return ((String) change._access$dispatch(18075, this));
        return share_content;
    }

    public String getContent() {
        IncrementalChange change = InstantFixClassMap.get(2320, 18079);
        if (change != null) return ((String) change._access$dispatch(18079, this));
        return content;
    }

    /**
     * Writes content only and leaves share_content untouched.
     */
    public void setContent(String content) {
        IncrementalChange change = InstantFixClassMap.get(2320, 18080);
        if (change != null) { change._access$dispatch(18080, this, content); return; }
        this.content = content;
    }

    /**
     * Writes share_content only, so getContent keeps returning whatever was stored there before.
     */
    public void setShare_content(String share_content) {
        IncrementalChange change = InstantFixClassMap.get(2320, 18076);
        if (change != null) { change._access$dispatch(18076, this, share_content); return; }
        this.share_content = share_content;
    }

    public String getShare_title() {
        IncrementalChange change = InstantFixClassMap.get(2320, 18077);
        if (change != null) return ((String) change._access$dispatch(18077, this));
        return share_title;
    }

    public void setShare_title(String share_title) {
        IncrementalChange change = InstantFixClassMap.get(2320, 18078);
        if (change != null) { change._access$dispatch(18078, this, share_title); return; }
        this.share_title = share_title;
    }

    public String getUrl() {
        IncrementalChange change = InstantFixClassMap.get(2320, 18081);
        if (change != null) return ((String) change._access$dispatch(18081, this));
        return url;
    }

    /**
     * Stores the URL as given, with no format or null check.
     */
    public void setUrl(String url) {
        IncrementalChange change = InstantFixClassMap.get(2320, 18082);
        if (change != null) { change._access$dispatch(18082, this, url); return; }
        this.url = url;
    }
}
