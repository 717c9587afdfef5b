/*
 * Holds one banner's data as public fields with getter/setter pairs, and serves getCover and
 * getCover_url through IBanner. Every accessor first asks InstantFixClassMap for an
 * IncrementalChange under a pair of numbers. When one comes back, the call goes to its
 * _access$dispatch with the second number, this and any argument, and that result is returned.
 * Otherwise the field is read or written directly. The fields are public, so reading or writing
 * them directly skips that hook.
 */
package cn.fenvonix.westore.models.entity.category;

import cn.fenvonix.westore.models.entity.module.IBanner;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

/**
 * Banner实体
 */
public class BannerEntity implements IBanner, Serializable {
    /**
     * Fixed so that instances written by Java serialization still read back after fields are added
     * or removed; changing this value makes previously serialized banners fail to load.
     */
    public static final long serialVersionUID = -5893021526695142683L;
    
    /**
     * All eight fields are wrapper or String types and start as null, so callers must null-check
     * banner_id and source_id before unboxing them to int.
     */
    public Integer banner_id;
    public String  title;
    public String  cover;
    public String  type;
    public String  content;
    public String  content_type;
    public Integer source_id;
    public String  cover_url;
    
    /**
     * The lookup result is discarded here, so construction is never redirected and every field
     * keeps its null default.
     */
    public BannerEntity() {
        InstantFixClassMap.get(2160, 15886);
    }
    
    public Integer getBanner_id() {
        // Every accessor follows this pattern: a non-null change takes over the call, its Object
        // result is cast to the return type, and the field below is not read.
        IncrementalChange change = InstantFixClassMap.get(2160, 15887);
        if (change != null) {
            return (Integer) change._access$dispatch(15887, this);
        }
        return banner_id;
    }
    
    public String getTitle() {
        IncrementalChange change = InstantFixClassMap.get(2160, 15889);
        if (change != null) {
            return (String) change._access$dispatch(15889, this);
        }
        return title;
    }
    
    public void setTitle(String title) {
        // When a change is present the setter returns right after dispatching, so this.title is
        // written only when the lookup yields null.
        IncrementalChange change = InstantFixClassMap.get(2160, 15890);
        if (change != null) {
            change._access$dispatch(15890, this, title);
            return;
        }
        this.title = title;
    }
    
    /**
     * Overrides the IBanner method. getCover returns cover, while getCover_url below returns the
     * separate cover_url field, and nothing here keeps the two in step.
     */
    @Override
    public String getCover() {
        IncrementalChange change = InstantFixClassMap.get(2160, 15891);
        if (change != null) {
            return (String) change._access$dispatch(15891, this);
        }
        return cover;
    }
    
    public void setCover(String cover) {
        IncrementalChange change = InstantFixClassMap.get(2160, 15892);
        if (change != null) {
            change._access$dispatch(15892, this, cover);
            return;
        }
        this.cover = cover;
    }
    
    public String getType() {
        IncrementalChange change = InstantFixClassMap.get(2160, 15893);
        if (change != null) {
            return (String) change._access$dispatch(15893, this);
        }
        return type;
    }
    
    public void setType(String type) {
        IncrementalChange change = InstantFixClassMap.get(2160, 15894);
        if (change != null) {
            change._access$dispatch(15894, this, type);
            return;
        }
        this.type = type;
    }
    
    public String getContent() {
        IncrementalChange change = InstantFixClassMap.get(2160, 15895);
        if (change != null) {
            return (String) change._access$dispatch(15895, this);
        }
        return content;
    }
    
    public void setContent(String content) {
        IncrementalChange change = InstantFixClassMap.get(2160, 15896);
        if (change != null) {
            change._access$dispatch(15896, this, content);
            return;
        }
        this.content = content;
    }
    
    public String getContent_type() {
        IncrementalChange change = InstantFixClassMap.get(2160, 15897);
        if (change != null) {
            return (String) change._access$dispatch(15897, this);
        }
        return content_type;
    }
    
    public void setContent_type(String content_type) {
        IncrementalChange change = InstantFixClassMap.get(2160, 15898);
        if (change != null) {
            change._access$dispatch(15898, this, content_type);
            return;
        }
        this.content_type = content_type;
    }
    
    public Integer getSource_id() {
        IncrementalChange change = InstantFixClassMap.get(2160, 15899);
        if (change != null) {
            return (Integer) change._access$dispatch(15899, this);
        }
        return source_id;
    }
    
    public void setSource_id(Integer source_id) {
        IncrementalChange change = InstantFixClassMap.get(2160, 15900);
        if (change != null) {
            change._access$dispatch(15900, this, source_id);
            return;
        }
        this.source_id = source_id;
    }
    
    @Override
    public String getCover_url() {
        IncrementalChange change = InstantFixClassMap.get(2160, 15901);
        if (change != null) {
            return (String) change._access$dispatch(15901, this);
        }
        return cover_url;
    }
    
    public void setCover_url(String cover_url) {
        IncrementalChange change = InstantFixClassMap.get(2160, 15902);
        if (change != null) {
            change._access$dispatch(15902, this, cover_url);
            return;
        }
        this.cover_url = cover_url;
    }
    
    /**
     * Stores the boxed id exactly as given, null included.
     */
    public void setBanner_id(Integer banner_id) {
        IncrementalChange change = InstantFixClassMap.get(2160, 15888);
        if (change != null) {
            change._access$dispatch(15888, this, banner_id);
            return;
        }
        this.banner_id = banner_id;
    }
}
