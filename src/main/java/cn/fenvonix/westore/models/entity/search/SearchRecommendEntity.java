/*
 * Carries three lists for search recommendations: channel entries pairing a word with an href,
 * liked goods with name, image, stock, id, group and prices, and plain goods strings. The outer
 * class reads and writes its lists directly. The getters and setters of the two nested classes
 * first look up an IncrementalChange for their method ids and, when one exists, hand the call and
 * its arguments to it instead of touching the field. Each setter of a primitive field boxes the
 * value before dispatching, and each primitive getter unboxes the returned Number.
 */
package cn.fenvonix.westore.models.entity.search;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class SearchRecommendEntity extends BaseEntity {
    /**
     * Used by Java serialization only if BaseEntity makes this class Serializable; in that case
     * keeping the value fixed lets data written before a field change still be read.
     */
    public static final long serialVersionUID = 843034322;
    /**
     * No initializer, so each list stays null until a setter or a direct assignment fills it, and
     * callers must check before iterating.
     */
    public List<Channel> channel;
    public List<SearchGoods> like;
    public List<String> goods;

    // registers the native accessors below
    static {
        fixHelper.fixfunc(new int[]{2874, 2875, 2876, 2877, 2878, 2879});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Calls the lookup for the constructor id but discards the result, so construction never
     * dispatches elsewhere.
     */
    public SearchRecommendEntity() {
        InstantFixClassMap.get(2436, 19255);
    }

    /**
     * Unlike the nested classes, the outer accessors touch the fields directly with no lookup. The
     * setters keep the caller's list object, so later changes to that list show through the
     * entity.
     */
    public List<Channel> getChannel() {
        return channel;
    }

    public void setChannel(List<Channel> channel1) {
        this.channel = channel1;
    }

    public List<SearchGoods> getLike() {
        return like;
    }

    public void setLike(List<SearchGoods> like1) {
        this.like = like1;
    }

    public List<String> getGoods() {
        return goods;
    }

    public void setGoods(List<String> goods1) {
        this.goods = goods1;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing SearchRecommendEntity, as in
     * outer.new SearchGoods(). Its fields are public, so direct writes skip the setters and any
     * dispatched replacement.
     */
    public class SearchGoods {
        public String name;
        public String intro;
        public String source;
        public String goods_img_url;
        public int goods_stock;
        /**
         * A long id, so values above 2147483647 fit; the getter reads a dispatched result with
         * longValue.
         */
        public long goods_id;
        public String goods_name;
        public String group_id;
        /**
         * Prices are doubles, so arithmetic on them rounds in binary: 0.1 + 0.2 gives
         * 0.30000000000000004, not 0.3.
         */
        public double goods_sale_price;
        public double goods_market_price;

        public SearchGoods() {
            InstantFixClassMap.get(2435, 19234);
        }

        public String getName() {
            // Every accessor in the nested classes has this shape: it fetches an IncrementalChange
            // for its own method id. If one is returned, its result is cast to the field type and
            // returned; otherwise the field is read.
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19235);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19235, this) : name;
        }

        public void setName(String name) {
            // With a replacement present, the assignment below is skipped and only the dispatched
            // call runs; null is stored as is, since nothing checks it.
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19236);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19236, this, name);
            } else {
                this.name = name;
            }
        }

        public String getIntro() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19237);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19237, this) : intro;
        }

        public void setIntro(String intro) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19238);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19238, this, intro);
            } else {
                this.intro = intro;
            }
        }

        public String getSource() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19239);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19239, this) : source;
        }

        public void setSource(String source) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19240);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19240, this, source);
            } else {
                this.source = source;
            }
        }

        public String getGoods_img_url() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19241);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19241, this) : goods_img_url;
        }

        public void setGoods_img_url(String goods_img_url) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19242);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19242, this, goods_img_url);
            } else {
                this.goods_img_url = goods_img_url;
            }
        }

        public int getGoods_stock() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19243);
            // The dispatched result is read as a Number and narrowed with intValue, so a returned
            // Long or Double also converts without a cast error.
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(19243, this)).intValue() : goods_stock;
        }

        public void setGoods_stock(int goods_stock) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19244);
            if (incrementalChange != null) {
                // The int is boxed because it is handed to the dispatch call as an object argument
                // together with this.
                incrementalChange._access$dispatch(19244, this, new Integer(goods_stock));
            } else {
                this.goods_stock = goods_stock;
            }
        }

        public long getGoods_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19245);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(19245, this)).longValue() : goods_id;
        }

        public void setGoods_id(long goods_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19246);
            if (incrementalChange != null) {
                // Boxed as Long for the same reason as the Integer in setGoods_stock.
                incrementalChange._access$dispatch(19246, this, new Long(goods_id));
            } else {
                this.goods_id = goods_id;
            }
        }

        public String getGoods_name() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19247);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19247, this) : goods_name;
        }

        public void setGoods_name(String goods_name) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19248);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19248, this, goods_name);
            } else {
                this.goods_name = goods_name;
            }
        }

        public String getGroup_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19249);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19249, this) : group_id;
        }

        public void setGroup_id(String group_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19250);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19250, this, group_id);
            } else {
                this.group_id = group_id;
            }
        }

        public double getGoods_sale_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19251);
            // doubleValue accepts any Number result, so an Integer coming back from the dispatch
            // still yields a double.
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(19251, this)).doubleValue() : goods_sale_price;
        }

        public void setGoods_sale_price(double goods_sale_price) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19252);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19252, this, new Double(goods_sale_price));
            } else {
                this.goods_sale_price = goods_sale_price;
            }
        }

        public double getGoods_market_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19253);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(19253, this)).doubleValue() : goods_market_price;
        }

        public void setGoods_market_price(double goods_market_price) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2435, 19254);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19254, this, new Double(goods_market_price));
            } else {
                this.goods_market_price = goods_market_price;
            }
        }
    }

    /**
     * Non-static inner class pairing a word with an href string. Like SearchGoods, it needs an
     * enclosing instance to be created, and its accessors use the same lookup-then-dispatch
     * pattern.
     */
    public class Channel {
        public String word;
        public String href;

        public Channel() {
            InstantFixClassMap.get(2434, 19229);
        }

        public String getWord() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2434, 19230);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19230, this) : word;
        }

        public void setWord(String word) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2434, 19231);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19231, this, word);
            } else {
                this.word = word;
            }
        }

        public String getHref() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2434, 19232);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19232, this) : href;
        }

        public void setHref(String href) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2434, 19233);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19233, this, href);
            } else {
                this.href = href;
            }
        }
    }
}
