/*
 * Holds a goods theme module: a picture with its size, a cut-picture URL and a link value, plus a
 * list of GoodsBean items. The first time getGoods sees the item list without the sentinel end, a
 * GoodsBean of realType 1, it appends end and copies the module's more_link into it. A caller thus
 * gets the products followed by one more-link entry, which realType tells apart from normal items.
 * The other getters and setters only read and write fields, behind the same InstantFixClassMap
 * dispatch check used elsewhere.
 */
package cn.fenvonix.westore.models.entity.module;

import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GoodsThemeModule extends ModuleContentEntity {

    public String cut_pic_url;

    /**
     * Starts as "" so getHref_value returns empty text, not null, until it is set or filled from
     * JSON.
     */
    public String href_value = "";

    public String pic_url;

    /**
     * Picture size as floats, read by getPic_height and getPic_width; no setters are declared for
     * them here.
     */
    public float pic_height;

    public float pic_width;

    public List<GoodsBean> goods = new ArrayList<>();

    public GoodsThemeModule() {
        InstantFixClassMap.get(2342, 18234);
    }

    /**
     * Gives the same result as the base getter; the override only gives this class its own
     * dispatch check.
     */
    @Override
    public String getModule_title() {
        IncrementalChange change = InstantFixClassMap.get(2342, 18235);
        if (change != null) {
            return (String) change._access$dispatch(18235, this);
        }
        return module_title;
    }

    public String getMore_link() {
        IncrementalChange change = InstantFixClassMap.get(2342, 18236);
        if (change != null) {
            return (String) change._access$dispatch(18236, this);
        }
        return more_link;
    }

    /**
     * Changing more_link after getGoods has appended end does not update end.more_link, because
     * getGoods copies it only at the moment it adds the sentinel.
     */
    public void setMore_link(String more_link) {
        IncrementalChange change = InstantFixClassMap.get(2342, 18237);
        if (change != null) {
            change._access$dispatch(18237, this, more_link);
            return;
        }
        this.more_link = more_link;
    }

    public String getPic_url() {
        IncrementalChange change = InstantFixClassMap.get(2342, 18238);
        if (change != null) {
            return (String) change._access$dispatch(18238, this);
        }
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        IncrementalChange change = InstantFixClassMap.get(2342, 18239);
        if (change != null) {
            change._access$dispatch(18239, this, pic_url);
            return;
        }
        this.pic_url = pic_url;
    }

    public String getCut_pic_url() {
        IncrementalChange change = InstantFixClassMap.get(2342, 18240);
        if (change != null) {
            return (String) change._access$dispatch(18240, this);
        }
        return cut_pic_url;
    }

    public void setCut_pic_url(String cut_pic_url) {
        IncrementalChange change = InstantFixClassMap.get(2342, 18241);
        if (change != null) {
            change._access$dispatch(18241, this, cut_pic_url);
            return;
        }
        this.cut_pic_url = cut_pic_url;
    }

    public String getHref_value() {
        IncrementalChange change = InstantFixClassMap.get(2342, 18242);
        if (change != null) {
            return (String) change._access$dispatch(18242, this);
        }
        return href_value;
    }

    public void setHref_value(String href_value) {
        IncrementalChange change = InstantFixClassMap.get(2342, 18243);
        if (change != null) {
            change._access$dispatch(18243, this, href_value);
            return;
        }
        this.href_value = href_value;
    }

    public float getPic_height() {
        IncrementalChange change = InstantFixClassMap.get(2342, 18244);
        if (change != null) {
            return ((Number) change._access$dispatch(18244, this)).floatValue();
        }
        return pic_height;
    }

    public float getPic_width() {
        IncrementalChange change = InstantFixClassMap.get(2342, 18245);
        if (change != null) {
            return ((Number) change._access$dispatch(18245, this)).floatValue();
        }
        return pic_width;
    }


    /**
     * This getter has a side effect: the first call mutates goods in place. The list set by
     * setGoods or filled from JSON gets end as its last element at that moment, and items added to
     * the list later go after it.
     */
    public List<GoodsBean> getGoods() {
        IncrementalChange change = InstantFixClassMap.get(2342, 18246);
        if (change != null) {
            //noinspection unchecked
            return (List<GoodsBean>) change._access$dispatch(18246, this);
        }
        // Append the "more" entry once, carrying the module's more link
        if (!goods.contains(end)){
            // contains relies on equals, which GoodsBean does not override, so this checks for
            // this module's own end object by identity. A list already holding end skips both
            // steps, and its more_link stays as first copied.
            end.more_link = more_link;
            goods.add(end);
        }
        return goods;
    }

    /**
     * Replaces the list. The next getGoods call appends end to the new list, so end can then sit
     * in both the old and the new list.
     */
    public void setGoods(List<GoodsBean> goods) {
        IncrementalChange change = InstantFixClassMap.get(2342, 18247);
        if (change != null) {
            change._access$dispatch(18247, this, goods);
            return;
        }
        this.goods = goods;
    }

    /**
     * Sentinel item built with realType 1, the value of TYPE_MORE_LINK. There is one per module
     * instance, created by the field initializer, so it exists before getGoods can run.
     */
    public GoodsBean end = new GoodsBean(1);

    /**
     * Static nested, so items can be created without an enclosing GoodsThemeModule.
     */
    public static class GoodsBean {

        /**
         * Values of realType: 0 for a product, 1 for the more-link entry appended by getGoods.
         */
        public static int TYPE_NORMAL = 0;
        public static int TYPE_MORE_LINK = 1;

        public int realType = TYPE_NORMAL;
        /**
         * Set on the more-link entry by GoodsThemeModule.getGoods; otherwise it starts as "".
         */
        public String more_link = "";

        public String source;
        public String goods_sale_price;
        public String goods_name;
        public long goods_stock;

        /**
         * Read from the JSON key "icons" and returned as is by getBadges; it has no initializer,
         * so it is null when nothing sets it.
         */
        @SerializedName("icons")
        public List<GoodsDetailEntity.GoodsDetail.Badge> mBadges;

        public List<GoodsDetailEntity.GoodsDetail.Badge> getBadges() {
            IncrementalChange change = InstantFixClassMap.get(2341, 18212);
            if (change != null) {
                //noinspection unchecked
                return (List<GoodsDetailEntity.GoodsDetail.Badge>) change._access$dispatch(18212, this);
            }
            return mBadges;
        }

        public String goods_market_price;
        public String goods_id;
        public String intro;
        public String name;
        public String goods_img_url;

        /**
         * Used for product items; realType keeps its initializer value 0.
         */
        public GoodsBean() {
            InstantFixClassMap.get(2341, 18213);
        }

        /**
         * Used for the more-link sentinel; the field initializer has already set realType to 0
         * before this line overwrites it.
         */
        public GoodsBean(int realType) {
            InstantFixClassMap.get(2341, 18214);
            this.realType = realType;
        }

        /**
         * goods_name and name are separate fields with separate accessors, getGoods_name and
         * getName.
         */
        public String getGoods_name() {
            IncrementalChange change = InstantFixClassMap.get(2341, 18221);
            if (change != null) {
                return (String) change._access$dispatch(18221, this);
            }
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            IncrementalChange change = InstantFixClassMap.get(2341, 18222);
            if (change != null) {
                change._access$dispatch(18222, this, goods_name);
                return;
            }
            this.goods_name = goods_name;
        }

        public String getGoods_img_url() {
            IncrementalChange change = InstantFixClassMap.get(2341, 18223);
            if (change != null) {
                return (String) change._access$dispatch(18223, this);
            }
            return goods_img_url;
        }

        public void setGoods_img_url(String goods_img_url) {
            IncrementalChange change = InstantFixClassMap.get(2341, 18224);
            if (change != null) {
                change._access$dispatch(18224, this, goods_img_url);
                return;
            }
            this.goods_img_url = goods_img_url;
        }

        public String getGoods_sale_price() {
            IncrementalChange change = InstantFixClassMap.get(2341, 18225);
            if (change != null) {
                return (String) change._access$dispatch(18225, this);
            }
            return goods_sale_price;
        }

        public void setGoods_sale_price(String goods_sale_price) {
            IncrementalChange change = InstantFixClassMap.get(2341, 18226);
            if (change != null) {
                change._access$dispatch(18226, this, goods_sale_price);
                return;
            }
            this.goods_sale_price = goods_sale_price;
        }

        public String getGoods_market_price() {
            IncrementalChange change = InstantFixClassMap.get(2341, 18227);
            if (change != null) {
                return (String) change._access$dispatch(18227, this);
            }
            return goods_market_price;
        }

        public void setGoods_market_price(String goods_market_price) {
            IncrementalChange change = InstantFixClassMap.get(2341, 18228);
            if (change != null) {
                change._access$dispatch(18228, this, goods_market_price);
                return;
            }
            this.goods_market_price = goods_market_price;
        }

        public long getGoods_stock() {
            IncrementalChange change = InstantFixClassMap.get(2341, 18229);
            if (change != null) {
                // The dispatched value is unboxed through Number, so any numeric wrapper works.
                return ((Number) change._access$dispatch(18229, this)).longValue();
            }
            return goods_stock;
        }

        public void setGoods_stock(long goods_stock) {
            IncrementalChange change = InstantFixClassMap.get(2341, 18230);
            if (change != null) {
                // The long is boxed for the dispatch argument list.
                change._access$dispatch(18230, this, new Long(goods_stock));
                return;
            }
            this.goods_stock = goods_stock;
        }

        public String getGoods_id() {
            IncrementalChange change = InstantFixClassMap.get(2341, 18219);
            if (change != null) {
                return (String) change._access$dispatch(18219, this);
            }
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            IncrementalChange change = InstantFixClassMap.get(2341, 18220);
            if (change != null) {
                change._access$dispatch(18220, this, goods_id);
                return;
            }
            this.goods_id = goods_id;
        }

        public String getName() {
            IncrementalChange change = InstantFixClassMap.get(2341, 18215);
            if (change != null) {
                return (String) change._access$dispatch(18215, this);
            }
            return name;
        }

        public void setName(String name) {
            IncrementalChange change = InstantFixClassMap.get(2341, 18216);
            if (change != null) {
                change._access$dispatch(18216, this, name);
                return;
            }
            this.name = name;
        }

        public String getIntro() {
            IncrementalChange change = InstantFixClassMap.get(2341, 18217);
            if (change != null) {
                return (String) change._access$dispatch(18217, this);
            }
            return intro;
        }

        public void setIntro(String intro) {
            IncrementalChange change = InstantFixClassMap.get(2341, 18218);
            if (change != null) {
                change._access$dispatch(18218, this, intro);
                return;
            }
            this.intro = intro;
        }

        public String getSource() {
            IncrementalChange change = InstantFixClassMap.get(2341, 18231);
            if (change != null) {
                return (String) change._access$dispatch(18231, this);
            }
            return source;
        }

        public void setSource(String source) {
            IncrementalChange change = InstantFixClassMap.get(2341, 18232);
            if (change != null) {
                change._access$dispatch(18232, this, source);
                return;
            }
            this.source = source;
        }
    }

}
