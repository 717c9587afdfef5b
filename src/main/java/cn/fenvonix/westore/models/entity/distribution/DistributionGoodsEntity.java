/*
 * Carries one goods item of the distribution lists: an id, source, name and image, prices and type
 * names as text, stock, a poster, a rebate and two icon lists. Because it implements Serializable,
 * Java serialization writes a whole instance and takes along poster, rebate and the list elements,
 * which then must be serializable as well. Each accessor asks InstantFixClassMap for an
 * IncrementalChange under its own id. When one is present the call goes to _access$dispatch and
 * the field is skipped; otherwise the public field is used directly.
 */
package cn.fenvonix.westore.models.entity.distribution;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * members changes it, and instances serialized earlier can then no longer be read.
 */
public class DistributionGoodsEntity implements Serializable {

    public PosterEntity poster;
    /**
     * A long, so ids beyond the int range survive; the setter boxes the value as Long and the
     * getter unboxes a dispatched result through Number.longValue().
     */
    public long goods_id;
    public String source;
    public String goods_name;
    public String goods_img;
    /**
     * Prices are Strings, so nothing is rounded here, but callers must parse them before doing
     * arithmetic or comparing; as text, "9.00" sorts after "10.00" because '9' is greater than
     * '1'.
     */
    public String market_price;
    public String sale_price;
    /**
     * Plain int; an unset stock reads as 0, the same as a real stock of zero.
     */
    public int total_stock;
    public String country_image;
    public RebateEntity rebate;
    public String transport_type_name;
    public String sale_type_name;
    /**
     * Wildcard lists with no fixed element type, so readers must cast each element themselves.
     */
    public List<?> picons;
    public List<?> icons;

    public DistributionGoodsEntity() {
        InstantFixClassMap.get(2198, 16426);
    }

    public PosterEntity getPoster() {
        IncrementalChange change = InstantFixClassMap.get(2198, 16427);
        return change != null ? (PosterEntity) change._access$dispatch(16427, this) : poster;
    }

    public void setPoster(PosterEntity poster) {
        IncrementalChange change = InstantFixClassMap.get(2198, 16428);
        if (change != null) {
            change._access$dispatch(16428, this, poster);
        } else {
            this.poster = poster;
        }
    }

    public long getGoods_id() {
        IncrementalChange change = InstantFixClassMap.get(2198, 16429);
        // A dispatched result must be a Number: an Integer 7 becomes 7L through longValue(), while
        // any other type throws ClassCastException.
        return change != null ? ((Number) change._access$dispatch(16429, this)).longValue() : goods_id;
    }

    public void setGoods_id(long goods_id) {
        IncrementalChange change = InstantFixClassMap.get(2198, 16430);
        if (change != null) {
            change._access$dispatch(16430, this, new Long(goods_id));
        } else {
            this.goods_id = goods_id;
        }
    }

    public String getSource() {
        IncrementalChange change = InstantFixClassMap.get(2198, 16431);
        return change != null ? (String) change._access$dispatch(16431, this) : source;
    }

    public void setSource(String source) {
        IncrementalChange change = InstantFixClassMap.get(2198, 16432);
        if (change != null) {
            change._access$dispatch(16432, this, source);
        } else {
            this.source = source;
        }
    }

    public String getGoods_name() {
        IncrementalChange change = InstantFixClassMap.get(2198, 16433);
        return change != null ? (String) change._access$dispatch(16433, this) : goods_name;
    }

    public void setGoods_name(String goods_name) {
        IncrementalChange change = InstantFixClassMap.get(2198, 16434);
        if (change != null) {
            change._access$dispatch(16434, this, goods_name);
        } else {
            this.goods_name = goods_name;
        }
    }

    public String getGoods_img() {
        IncrementalChange change = InstantFixClassMap.get(2198, 16435);
        return change != null ? (String) change._access$dispatch(16435, this) : goods_img;
    }

    public void setGoods_img(String goods_img) {
        IncrementalChange change = InstantFixClassMap.get(2198, 16436);
        if (change != null) {
            change._access$dispatch(16436, this, goods_img);
        } else {
            this.goods_img = goods_img;
        }
    }

    /**
     * Ids are not in declaration order here: market_price uses 16439 and 16440 while sale_price
     * uses 16437 and 16438, so each accessor must keep its own id pair when code is moved or
     * added.
     */
    public String getMarket_price() {
        IncrementalChange change = InstantFixClassMap.get(2198, 16439);
        return change != null ? (String) change._access$dispatch(16439, this) : market_price;
    }

    public void setMarket_price(String market_price) {
        IncrementalChange change = InstantFixClassMap.get(2198, 16440);
        if (change != null) {
            change._access$dispatch(16440, this, market_price);
        } else {
            this.market_price = market_price;
        }
    }

    public String getSale_price() {
        IncrementalChange change = InstantFixClassMap.get(2198, 16437);
        return change != null ? (String) change._access$dispatch(16437, this) : sale_price;
    }

    public void setSale_price(String sale_price) {
        IncrementalChange change = InstantFixClassMap.get(2198, 16438);
        if (change != null) {
            change._access$dispatch(16438, this, sale_price);
        } else {
            this.sale_price = sale_price;
        }
    }

    public int getTotal_stock() {
        IncrementalChange change = InstantFixClassMap.get(2198, 16441);
        return change != null ? ((Number) change._access$dispatch(16441, this)).intValue() : total_stock;
    }

    public void setTotal_stock(int total_stock) {
        IncrementalChange change = InstantFixClassMap.get(2198, 16442);
        if (change != null) {
            change._access$dispatch(16442, this, new Integer(total_stock));
        } else {
            this.total_stock = total_stock;
        }
    }

    public String getCountry_image() {
        IncrementalChange change = InstantFixClassMap.get(2198, 16443);
        return change != null ? (String) change._access$dispatch(16443, this) : country_image;
    }

    public void setCountry_image(String country_image) {
        IncrementalChange change = InstantFixClassMap.get(2198, 16444);
        if (change != null) {
            change._access$dispatch(16444, this, country_image);
        } else {
            this.country_image = country_image;
        }
    }

    /**
     * Cast to RebateEntity; a null result passes through unchanged.
     */
    public RebateEntity getRebate() {
        IncrementalChange change = InstantFixClassMap.get(2198, 16449);
        return change != null ? (RebateEntity) change._access$dispatch(16449, this) : rebate;
    }

    public void setRebate(RebateEntity rebate) {
        IncrementalChange change = InstantFixClassMap.get(2198, 16450);
        if (change != null) {
            change._access$dispatch(16450, this, rebate);
        } else {
            this.rebate = rebate;
        }
    }

    public String getTransport_type_name() {
        IncrementalChange change = InstantFixClassMap.get(2198, 16447);
        return change != null ? (String) change._access$dispatch(16447, this) : transport_type_name;
    }

    public void setTransport_type_name(String transport_type_name) {
        IncrementalChange change = InstantFixClassMap.get(2198, 16448);
        if (change != null) {
            change._access$dispatch(16448, this, transport_type_name);
        } else {
            this.transport_type_name = transport_type_name;
        }
    }

    public String getSale_type_name() {
        IncrementalChange change = InstantFixClassMap.get(2198, 16445);
        return change != null ? (String) change._access$dispatch(16445, this) : sale_type_name;
    }

    public void setSale_type_name(String sale_type_name) {
        IncrementalChange change = InstantFixClassMap.get(2198, 16446);
        if (change != null) {
            change._access$dispatch(16446, this, sale_type_name);
        } else {
            this.sale_type_name = sale_type_name;
        }
    }

    /**
     * The dispatched result is cast to a raw List, so its elements are not checked.
     */
    public List<?> getPicons() {
        IncrementalChange change = InstantFixClassMap.get(2198, 16453);
        return change != null ? (List) change._access$dispatch(16453, this) : picons;
    }

    public void setPicons(List<?> picons) {
        IncrementalChange change = InstantFixClassMap.get(2198, 16454);
        if (change != null) {
            change._access$dispatch(16454, this, picons);
        } else {
            this.picons = picons;
        }
    }

    public List<?> getIcons() {
        IncrementalChange change = InstantFixClassMap.get(2198, 16451);
        return change != null ? (List) change._access$dispatch(16451, this) : icons;
    }

    public void setIcons(List<?> icons) {
        IncrementalChange change = InstantFixClassMap.get(2198, 16452);
        if (change != null) {
            change._access$dispatch(16452, this, icons);
        } else {
            this.icons = icons;
        }
    }
}
