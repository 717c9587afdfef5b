/*
 * Models one page of search results: a total count, the matched items, category-style filter
 * entries, grouped refinement options in SearchItems, a merchant advertisement and a promotion
 * title. Gson's @SerializedName maps the merchant_ad and promo_title keys onto the m-prefixed
 * fields. The refinement options are split into category and brand groups of CommonItem, a
 * sale-type group of SaleTypeData and a price range; both item classes implement CheckAndShowText
 * so selection state, display text and copying can be handled without knowing which group an item
 * came from. Most accessors first consult InstantFixClassMap, while the SaleTypeObject and Price
 * getters read fields directly.
 */
package cn.fenvonix.westore.models.entity.search;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.common.data.SearchMatch;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;
import cn.fenvonix.westore.ui.home.shop.banner.MerchantInfo;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class SearchResultListEntity extends BaseEntity {

    /**
     * Stored separately from matches, so it can differ from matches.size(); nothing here ties the
     * two together.
     */
    public int total;
    public List<SearchMatch.MatchItem> matches;
    //分类信息
    public SearchItems searchItems;
    /**
     * Starts as an empty ArrayList instead of null, so a newly constructed entity can be iterated
     * without a null check; assigning null to this public field removes that guarantee.
     */
    public List<Filter> filter = new ArrayList<>();
    @SerializedName("merchant_ad")
    public MerchantInfo mAdvertisement;

    public SearchResultListEntity() {
        InstantFixClassMap.get(2444, 19295);
    }

    /**
     * 商家广告
     */

    public MerchantInfo getAdvertisement() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2444, 19298);
        return incrementalChange != null ? (MerchantInfo) incrementalChange._access$dispatch(19298, new Object[]{this}) : mAdvertisement;
    }

    public List<SearchMatch.MatchItem> getMatches() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2444, 19299);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(19299, new Object[]{this}) : matches;
    }

    public void setMatches(List<SearchMatch.MatchItem> matches) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2444, 19300);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19300, new Object[]{this, matches});
        } else {
            this.matches = matches;
        }
    }

    /**
     * Declared between methods but read only by getPromoTitle; with no setter, it is set through
     * Gson's promo_title mapping or by assigning the public field.
     */
    @SerializedName("promo_title")
    public String mPromoTitle;

    public String getPromoTitle() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2444, 19302);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19302, new Object[]{this}) : mPromoTitle;
    }

    public SearchItems getSearchItems() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2444, 19301);
        return incrementalChange != null ? (SearchItems) incrementalChange._access$dispatch(19301, new Object[]{this}) : searchItems;
    }

    /**
     * Unboxes the dispatched result through Number.intValue, since _access$dispatch returns an
     * Object.
     */
    public int getTotal() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2444, 19296);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(19296, new Object[]{this})).intValue() : total;
    }

    public void setTotal(int total) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2444, 19297);
        if (incrementalChange != null) {
            // The int is wrapped in an Integer so it fits the Object array passed to the
            // dispatcher.
            incrementalChange._access$dispatch(19297, new Object[]{this, new Integer(total)});
        } else {
            this.total = total;
        }
    }

    /**
     * 筛选
     */
    public static class Filter extends CategoryItemEntity {
        /**
         * Reports key as the filter name, so any code working with a CategoryItemEntity sees a
         * Filter's key where it expects the filter name.
         */
        @Override
        public String getFilterName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2437, 19264);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19264, new Object[]{this}) : key;
        }

        public String key;

        /**
         * Reports val as the category name; together with getFilterName this lets a key/val pair
         * stand in for a category entry. Example: a Filter with key "color" and val "red" answers
         * getFilterName with "color" and getCatename with "red".
         */
        @Override
        public String getCatename() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2437, 19263);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19263, new Object[]{this}) : val;
        }

        public String val;

        public Filter() {
            InstantFixClassMap.get(2437, 19262);
        }
    }

    /**
     * Groups the refinement options of a result page: cate and brand hold CommonObject groups,
     * saleType a SaleTypeObject and price a Price. Each field stays null when not set, so callers
     * of the getters must allow for a missing group.
     */
    public static class SearchItems {
        public CommonObject cate;

        public CommonObject getCate() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2443, 19291);
            return incrementalChange != null ? (CommonObject) incrementalChange._access$dispatch(19291, new Object[]{this}) : cate;
        }

        public CommonObject getBrand() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2443, 19292);
            return incrementalChange != null ? (CommonObject) incrementalChange._access$dispatch(19292, new Object[]{this}) : brand;
        }

        public SaleTypeObject getSaleType() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2443, 19293);
            return incrementalChange != null ? (SaleTypeObject) incrementalChange._access$dispatch(19293, new Object[]{this}) : saleType;
        }

        public Price getPrice() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2443, 19294);
            return incrementalChange != null ? (Price) incrementalChange._access$dispatch(19294, new Object[]{this}) : price;
        }

        public CommonObject brand;
        public SaleTypeObject saleType;
        public Price price;

        public SearchItems() {
            InstantFixClassMap.get(2443, 19290);
        }


        /**
         * Common view of a selectable option: a checked flag, the text to show and a copy method,
         * implemented by CommonItem and SaleTypeData so list code can toggle and display either
         * kind.
         */
        public interface CheckAndShowText {

            void setCheck(boolean isCheck);

            boolean isCheck();

            String getShowText();

            CheckAndShowText cloneMe();
        }

        @SuppressWarnings("serial")
        public static class CommonItem implements CheckAndShowText {
            /**
             * Selection state kept on the item itself; cloneMe does not copy it.
             */
            public boolean isCheck;
            public String id;
            public String name;
            /**
             * Defaults to 0; cloneMe carries it over to the copy along with id and name.
             */
            public int doc_count;

            public CommonItem() {
                InstantFixClassMap.get(2438, 19265);
            }

            public String getId() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2438, 19267);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(19267, new Object[]{this}) : id;
            }

            public String getName() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2438, 19268);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(19268, new Object[]{this}) : name;
            }

            public int getDoc_count() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2438, 19269);
                return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(19269, new Object[]{this})).intValue() : doc_count;
            }

            @Override
            public boolean isCheck() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2438, 19270);
                return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(19270, new Object[]{this})).booleanValue() : isCheck;
            }

            @Override
            public void setCheck(boolean isCheck) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2438, 19271);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(19271, new Object[]{this, new Boolean(isCheck)});
                } else {
                    this.isCheck = isCheck;
                }
            }

            /**
             * Shows the item's name, so a null name yields null display text.
             */
            @Override
            public String getShowText() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2438, 19272);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(19272, new Object[]{this}) : name;
            }

            /**
             * On the direct path, builds a new CommonItem with id, name and doc_count copied but
             * isCheck left at false, so the copy starts unselected whatever the source's state.
             * Example: cloning a checked item with name "A" and doc_count 5 gives an unchecked
             * item named "A" with doc_count 5.
             */
            @Override
            public CheckAndShowText cloneMe() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2438, 19266);
                if (incrementalChange != null) {
                    return (CheckAndShowText) incrementalChange._access$dispatch(19266, new Object[]{this});
                } else {
                    CommonItem item = new CommonItem();
                    item.id = id;
                    item.name = name;
                    item.doc_count = doc_count;
                    return item;
                }
            }
        }


        /**
         * One named group of CommonItem options; both name and data are public and stay null until
         * set.
         */
        public static class CommonObject {


            public CommonObject() {
                InstantFixClassMap.get(2439, 19273);
            }

            public String getName() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2439, 19274);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(19274, new Object[]{this}) : name;
            }

            public String name;

            public List<CommonItem> getData() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2439, 19275);
                return incrementalChange != null ? (List) incrementalChange._access$dispatch(19275, new Object[]{this}) : data;
            }

            public List<CommonItem> data;

        }

        /**
         * Same selectable contract as CommonItem but without a count field.
         */
        @SuppressWarnings("serial")
        public static class SaleTypeData implements CheckAndShowText {
            public boolean isCheck;
            public String id;
            public String name;

            public SaleTypeData() {
                InstantFixClassMap.get(2441, 19280);
            }

            public String getId() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2441, 19282);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(19282, new Object[]{this}) : id;
            }

            public String getName() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2441, 19283);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(19283, new Object[]{this}) : name;
            }

            @Override
            public boolean isCheck() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2441, 19284);
                return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(19284, new Object[]{this})).booleanValue() : isCheck;
            }

            @Override
            public void setCheck(boolean isCheck) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2441, 19285);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(19285, new Object[]{this, new Boolean(isCheck)});
                } else {
                    this.isCheck = isCheck;
                }
            }

            /**
             * Display text is the name, matching CommonItem's behaviour.
             */
            @Override
            public String getShowText() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2441, 19286);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(19286, new Object[]{this}) : name;
            }

            /**
             * Copies id and name into a fresh SaleTypeData; isCheck is not copied, so the copy
             * begins unchecked.
             */
            @Override
            public CheckAndShowText cloneMe() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2441, 19281);
                if (incrementalChange != null) {
                    return (CheckAndShowText) incrementalChange._access$dispatch(19281, new Object[]{this});
                } else {
                    SaleTypeData data = new SaleTypeData();
                    data.id = id;
                    data.name = name;
                    return data;
                }
            }
        }

        /**
         * A named group of SaleTypeData options; unlike most classes here, its getters read the
         * fields directly with no dispatch lookup.
         */
        public static class SaleTypeObject {
            static {
                // Registers this class's two ids with fixHelper once at class initialisation; the
                // Exists2 branch runs only when SDK_INT is zero or below.
                fixHelper.fixfunc(new int[]{460, 461});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            public SaleTypeObject() {
                InstantFixClassMap.get(2442, 19287);
            }

            public List<SaleTypeData> data;

            public List<SaleTypeData> getData() {
                return data;
            }

            public String getName() {
                return name;
            }

            public String name;

        }

        /**
         * Holds the price range as Strings, so any numeric comparison needs parsing by the caller;
         * its three getters read fields directly.
         */
        public static class Price {
            public String max_price;
            public String min_price;
            public String name;

            static {
                // Passes three ids to fixHelper at class initialisation, one more than the other
                // static blocks here; the Exists2 branch runs only for SDK_INT of zero or less.
                fixHelper.fixfunc(new int[]{2032, 2033, 2034});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            public Price() {
                InstantFixClassMap.get(2440, 19276);
            }

            public String getMax_price() {
                return max_price;
            }

            public String getMin_price() {
                return min_price;
            }

            public String getName() {
                return name;
            }
        }
    }

}
