/*
 * Plain holder for a banner item's title, image address, type and content. Its accessors hand each
 * call to an IncrementalChange when InstantFixClassMap supplies one, and otherwise read or write
 * the fields directly. Unlike BannerEntity it has no id and implements neither Serializable nor
 * IBanner.
 */
package cn.fenvonix.westore.models.entity.element;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 功能：数据逻辑对象：Banner项对应的实体化数据对象
 */
public class BannerItemEntity {
    /**
     * Known values for the type field. setType accepts any string, so code that branches on type
     * should compare against these constants with equals. A null or unknown type matches none of
     * them.
     */
    public static final String TYPE_CATEGORY        = "category";
    public static final String TYPE_THEME           = "theme";
    public static final String TYPE_GOODS_CATEGORY  = "goods_category";
    public static final String TYPE_LINK            = "link";
    public static final String TYPE_IMAGE           = "image";
    public static final String TYPE_SECKILL         = "seckill";
    public static final String TYPE_GROUP           = "group";
    /**
     * All four fields start null and are public, so they can also be assigned without going
     * through the setters.
     */
    public String              title;               // 标题
    public String              cover_url;           // 图片地址
    public String              type;                // 类型
    public String              content;             // 内容

    /**
     * The lookup result is discarded, so construction always runs normally.
     */
    public BannerItemEntity() {
        InstantFixClassMap.get(2216, 16658);
    }

    public String getTitle() {
        IncrementalChange change = InstantFixClassMap.get(2216, 16659);
        if (change != null) {
            return (String) change._access$dispatch(16659, this);
        }
        return title;
    }

    public void setTitle(String title) {
        IncrementalChange change = InstantFixClassMap.get(2216, 16660);
        if (change != null) {
            change._access$dispatch(16660, this, title);
            return;
        }
        this.title = title;
    }

    public String getCover_url() {
        IncrementalChange change = InstantFixClassMap.get(2216, 16661);
        if (change != null) {
            return (String) change._access$dispatch(16661, this);
        }
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        IncrementalChange change = InstantFixClassMap.get(2216, 16662);
        if (change != null) {
            change._access$dispatch(16662, this, cover_url);
            return;
        }
        this.cover_url = cover_url;
    }

    public String getType() {
        IncrementalChange change = InstantFixClassMap.get(2216, 16663);
        if (change != null) {
            return (String) change._access$dispatch(16663, this);
        }
        return type;
    }

    public void setType(String type) {
        // The value is stored without any check against the TYPE_ constants.
        IncrementalChange change = InstantFixClassMap.get(2216, 16664);
        if (change != null) {
            change._access$dispatch(16664, this, type);
            return;
        }
        this.type = type;
    }

    public String getContent() {
        IncrementalChange change = InstantFixClassMap.get(2216, 16665);
        if (change != null) {
            return (String) change._access$dispatch(16665, this);
        }
        return content;
    }

    public void setContent(String content) {
        IncrementalChange change = InstantFixClassMap.get(2216, 16666);
        if (change != null) {
            change._access$dispatch(16666, this, content);
            return;
        }
        this.content = content;
    }
}
