/*
 * Holds a limited-time sale module as a list of inner Goods records, each with a limit price, an
 * is_over int, an id, names, image URLs and a market price. genearySelf builds a copy of the
 * module's header around a given goods list.
 */
package cn.fenvonix.westore.models.entity.module;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

public class LimitBuyEntity extends ModuleContentEntity {
    /**
     * Has no initializer, so it stays null until something sets it.
     */
    public List<Goods> goods;

    public LimitBuyEntity() {
        InstantFixClassMap.get(2344, 18249);
    }

    public ModuleContentEntity genearySelf(List<Goods> t) {
        IncrementalChange change = InstantFixClassMap.get(2344, 18250);
        if (change != null) {
            return (ModuleContentEntity) change._access$dispatch(18250, this, t);
        }
        LimitBuyEntity entity = new LimitBuyEntity();
        entity.module_name = module_name;
        entity.module_title = module_title;
        entity.more_link = more_link;
        // The cast needs t to be an ArrayList at runtime; any other List type throws
        // ClassCastException here.
        entity.goods = (ArrayList<Goods>) t;
        return entity;
    }

    public class Goods {
        public float limit_price;
        public int is_over;
        public long goods_id;
        public String img_href;
        public String goods_name;
        public String goods_img_url;
        public String goods_market_price;

        public Goods() {
            InstantFixClassMap.get(2343, 18248);
        }
    }
}
