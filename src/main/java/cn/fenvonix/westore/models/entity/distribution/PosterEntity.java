/*
 * Carries six String values, each with a getter and setter. These defer to an IncrementalChange
 * from InstantFixClassMap.get when one is returned, and otherwise read or write the public field.
 * The class is Serializable and every field is a String, so an instance can go through Java
 * serialization with all of its values.
 */
package cn.fenvonix.westore.models.entity.distribution;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

/**
 * Nothing is initialized in the constructor, so every field is null until set; an instance filled
 * from partial data keeps nulls that callers must handle.
 */
public class PosterEntity implements Serializable {

    public String goods_id;
    public String cover_img_url;
    public String goods_name;
    public String short_name;
    public String sale_price;
    public String url;

    public PosterEntity() {
        InstantFixClassMap.get(2214, 16636);
    }

    /**
     * A non-null handler's result is cast to String and returned; otherwise the field itself is
     * returned.
     */
    public String getGoods_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 16637);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16637, new Object[]{this}) : goods_id;
    }

    /**
     * No trimming or checking: an empty string or null is stored exactly as given.
     */
    public void setGoods_id(String goods_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 16638);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16638, new Object[]{this, goods_id});
        } else {
            this.goods_id = goods_id;
        }
    }

    public String getCover_img_url() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 16639);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16639, new Object[]{this}) : cover_img_url;
    }

    public void setCover_img_url(String cover_img_url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 16640);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16640, new Object[]{this, cover_img_url});
        } else {
            this.cover_img_url = cover_img_url;
        }
    }

    /**
     * Like every getter here, it returns the stored reference, which is an immutable String, so
     * callers cannot change this entity through it.
     */
    public String getGoods_name() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 16641);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16641, new Object[]{this}) : goods_name;
    }

    public void setGoods_name(String goods_name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 16642);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16642, new Object[]{this, goods_name});
        } else {
            this.goods_name = goods_name;
        }
    }

    public String getShort_name() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 16643);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16643, new Object[]{this}) : short_name;
    }

    public void setShort_name(String short_name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 16644);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16644, new Object[]{this, short_name});
        } else {
            this.short_name = short_name;
        }
    }

    /**
     * The price stays text, so "19.90" is returned exactly as stored, and any arithmetic needs
     * parsing by the caller.
     */
    public String getSale_price() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 16645);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16645, new Object[]{this}) : sale_price;
    }

    public void setSale_price(String sale_price) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 16646);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16646, new Object[]{this, sale_price});
        } else {
            this.sale_price = sale_price;
        }
    }

    public String getUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 16647);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16647, new Object[]{this}) : url;
    }

    /**
     * Stores the url string unchanged; nothing here checks that it is well formed.
     */
    public void setUrl(String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 16648);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16648, new Object[]{this, url});
        } else {
            this.url = url;
        }
    }
}
