/*
 * Holds a goods module: its groups, a flat goods list, a map of goods lists keyed by string, the
 * raw goods JSON, a pagination block and the selected group id. The selected id in mSelectGroupId
 * drives two methods: getSelecedGoods filters goodsList by group, and getCurrentIndex finds that
 * group's position in groups. genearySelf and createGroup make new instances tied to this module's
 * data. The nested Goods type maps each product's JSON keys to fields through Gson annotations and
 * overrides the price, stock and image getters of PriceUtils.GoodsItem.
 */
package cn.fenvonix.westore.models.entity.module;

import a.does.not.Exists2;

import android.os.Build;
import android.text.TextUtils;

import cn.fenvonix.thbase.utils.SignUtils;
import cn.fenvonix.westore.common.goods.PriceUtils;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsModuleEntity extends ModuleContentEntity {

    public List<Group> groups = new ArrayList<>();
    public List<Goods> goodsList = new ArrayList<>();

    /**
     * Lists keyed by a string, read through getGoods(String), which never returns null.
     */
    public HashMap<String, List<Goods>> goodsHashMap = new HashMap<>();

    public JsonElement goods;

    public PageEntity pagination;

    public class PageEntity {
        public int page_index;
        public int total;
        public int page_size;
        public int has_next;

        public PageEntity() {
            InstantFixClassMap.get(2339, 18200);
        }
    }

    public class Group {
        public int group_id;
        public String name;

        public Group() {
            InstantFixClassMap.get(2338, 18199);
        }
    }

    public String mSelectGroupId;

    public GoodsModuleEntity() {
        InstantFixClassMap.get(2340, 18201);
    }

    public List<Group> getGroups() {
        IncrementalChange change = InstantFixClassMap.get(2340, 18202);
        if (change != null) {
            //noinspection unchecked
            return (List<Group>) change._access$dispatch(18202, this);
        }
        return groups;
    }

    public List<Goods> getGoods(String key) {
        IncrementalChange change = InstantFixClassMap.get(2340, 18203);
        if (change != null) {
            return (List<Goods>) change._access$dispatch(18203, this, key);
        }
        // A missing key gives a fresh empty list that is not put into the map, so adding to it
        // leaves goodsHashMap unchanged.
        List<Goods> list = goodsHashMap.get(key);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * With no selected group, returns goodsList itself, not a copy. Otherwise returns a new list
     * of the goods whose group id and the selected id both pass SignUtils.isNumeric and are equal
     * as doubles. So "3" matches "3.0", and a good with a non-numeric group id is dropped. Double
     * precision keeps whole ids up to 2^53 distinct.
     */
    public List<Goods> getSelecedGoods() {
        IncrementalChange change = InstantFixClassMap.get(2340, 18204);
        if (change != null) {
            return (List<Goods>) change._access$dispatch(18204, this);
        }
        List<Goods> allList = new ArrayList<>();
        if (!TextUtils.isEmpty(mSelectGroupId)) {
            for (Goods goods : goodsList) {
                String groupId = goods.getGroupId();
                // A selected id that fails isNumeric makes every good fail this test, so the
                // result is an empty list even when goodsList has items.
                if (SignUtils.isNumeric(groupId) && SignUtils.isNumeric(mSelectGroupId)) {
                    if (Double.parseDouble(groupId) == Double.parseDouble(mSelectGroupId)) {
                        allList.add(goods);
                    }
                }
            }
        } else {
            allList = goodsList;
        }
        return allList;
    }

    public String getSelectGroupId() {
        IncrementalChange change = InstantFixClassMap.get(2340, 18205);
        if (change != null) {
            return (String) change._access$dispatch(18205, this);
        }
        // Writes "" back into the field, so after this call the id stays non-null until
        // setmSelectGroupId stores null again.
        if (mSelectGroupId == null) {
            mSelectGroupId = "";
        }
        return mSelectGroupId;
    }

    public int getCurrentIndex() {
        IncrementalChange change = InstantFixClassMap.get(2340, 18206);
        if (change != null) {
            return ((Number) change._access$dispatch(18206, this)).intValue();
        }
        // Compares by exact text against the group id in decimal form, unlike getSelecedGoods.
        // With group 3 at index 1, "3" returns 1 but "3.0" returns 0. The result is also 0 when
        // nothing is selected or no group matches.
        if (!TextUtils.isEmpty(mSelectGroupId)) {
            for (int i = 0; i < groups.size(); i++) {
                if (mSelectGroupId.equals("" + groups.get(i).group_id)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public void setmSelectGroupId(String mSelectGroupId) {
        IncrementalChange change = InstantFixClassMap.get(2340, 18207);
        if (change != null) {
            change._access$dispatch(18207, this, mSelectGroupId);
            return;
        }
        this.mSelectGroupId = mSelectGroupId;
    }


    /**
     * Copies the header fields and the selected group id and shares the groups list by reference;
     * the passed goods list becomes goodsList as is. goodsHashMap, goods and pagination are not
     * copied and keep their new-instance values.
     */
    public ModuleContentEntity genearySelf(List<Goods> goods) {
        IncrementalChange change = InstantFixClassMap.get(2340, 18210);
        if (change != null) {
            return (ModuleContentEntity) change._access$dispatch(18210, this, goods);
        }
        GoodsModuleEntity entity = new GoodsModuleEntity();
        entity.module_name = module_name;
        entity.module_title = module_title;
        entity.more_link = more_link;
        entity.groups = groups;
        entity.goodsList = goods;
        entity.mSelectGroupId = mSelectGroupId;
        return entity;
    }

    public List<Goods> getGoods() {
        IncrementalChange change = InstantFixClassMap.get(2340, 18208);
        if (change != null) {
            //noinspection unchecked
            return (List<Goods>) change._access$dispatch(18208, this);
        }
        return goodsList;
    }

    public void setGoods(ArrayList<Goods> list) {
        IncrementalChange change = InstantFixClassMap.get(2340, 18209);
        if (change != null) {
            change._access$dispatch(18209, this, list);
            return;
        }
        this.goodsList = list;
    }


    /**
     * Group is an inner class and so needs an enclosing instance; this method supplies this module
     * as that instance for callers outside the class.
     */
    public Group createGroup() {
        IncrementalChange change = InstantFixClassMap.get(2340, 18211);
        if (change != null) {
            return (Group) change._access$dispatch(18211, this);
        }
        return new Group();
    }


    /**
     * Static nested, so it can be created without an enclosing GoodsModuleEntity.
     */
    public static class Goods extends PriceUtils.GoodsItem {
        @SerializedName("name") public String mName;
        /**
         * Market price, short name and short description start as "", so they read as empty rather
         * than null when the object is built through the no-argument constructor and the JSON
         * leaves them out.
         */
        @SerializedName("goods_market_price") public String mGoodsMarketPrice = "";
        @SerializedName("goods_sale_price") public String mGoodsSalePrice;
        @SerializedName("group_id") public String mGroupId;
        @SerializedName("intro") public String mIntro;
        @SerializedName("short_name") public String mShortName = "";
        @SerializedName("goods_stock") public String mGoodsStock;
        @SerializedName("short_desc") public String mShortDesc = "";
        @SerializedName("goods_img_url") public String mGoodsImgUrl;
        @SerializedName("image") public String mImage;

        // Registers the native implementations of the methods below
        static {
            fixHelper.fixfunc(new int[]{52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        @Override
        public String getMarketPrice() {
            return mGoodsMarketPrice;
        }

        @Override
        public String getSalePrice() {
            return mGoodsSalePrice;
        }

        public String getGroupId() {
            return mGroupId;
        }

        public String getIntro() {
            return mIntro;
        }

        @Override
        public long getTotalStock() {
            // Null or empty stock counts as 0. Other text is parsed as a float and truncated
            // toward zero, so "12.9" gives 12. A float keeps whole numbers exact only up to 2^24,
            // and text that is not a number throws NumberFormatException.
            return TextUtils.isEmpty(mGoodsStock) ? 0 : (long) Float.parseFloat(mGoodsStock);
        }

        public String getShortName() {
            return mShortName;
        }

        public String getShortDesc() {
            return mShortDesc;
        }

        @Override
        public String getGoodsImg() {
            return mGoodsImgUrl;
        }

        /**
         * Reads mGoodsImg from the superclass, not the goods_img_url field that getGoodsImg
         * returns.
         */
        public String getGoods_img() {
            return mGoodsImg;
        }

        public String getImage() {
            return mImage;
        }

        public String getName() {
            return mName;
        }

        @SerializedName("goods_sale_integral") public String goods_sale_integral;

        public String getGoodsStock() {
            return mGoodsStock;
        }

        public Goods() {
            InstantFixClassMap.get(2337, 18184);
        }

        public String getGoodsSaleIntegral() {
            return goods_sale_integral;
        }

        @Override
        public String toString() {
            // The goods_id shown comes from the superclass field mGoodsId.
            return "Goods{name=" + mName + ", group_id=" + mGroupId + ", goods_id=" + mGoodsId + "}";
        }
    }
}
