/*
 * Holds a promotion response in two shapes: a top-level list of promotion entries, and a DataObj
 * bundle that groups promotion entries, coupons and hot goods. Every accessor and toString first
 * asks InstantFixClassMap for a replacement under a class and method number. When one is found, it
 * forwards the receiver and arguments packed in an Object array; otherwise it reads or writes the
 * field. Nothing links the two shapes: data and dataObj.promot are separate lists, and neither
 * setter touches the other.
 */
package cn.fenvonix.westore.models.entity.goods;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.module.GoodsModuleEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionEntity extends BaseEntity {

    /**
     * This field has no annotation, so Gson uses the field name, data, as the JSON key; the list
     * stays null when the response omits it.
     */
    public List<Data> data;

    public DataObj dataObj;

    public PromotionEntity() {
        // The base constructor runs first, then the lookup, whose result is discarded, so
        // construction is not forwarded.
        super();
        InstantFixClassMap.get(2246, 17308);
    }

    /**
     * Its fields carry no annotations, so Gson maps the keys promot, coupons and hotGoodsList
     * exactly as written.
     */
    public static class DataObj{
        public List<PromotionEntity.Data> promot;
        public List<CouponEntity> coupons;
        public List<GoodsModuleEntity.Goods> hotGoodsList;
        public DataObj() {
            InstantFixClassMap.get(2245, 17300);
        }

        public List<CouponEntity> getCoupons() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 17301);
            return (incrementalChange != null ? (List)incrementalChange._access$dispatch(17301, new Object[]{this}) : this.coupons);
        }

        public List<GoodsModuleEntity.Goods> getHotGoodsList() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 17305);
            return (incrementalChange != null ? (List)incrementalChange._access$dispatch(17305, new Object[]{this}) : this.hotGoodsList);
        }

        public List<PromotionEntity.Data> getPromot() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 17303);
            return (incrementalChange != null ? (List)incrementalChange._access$dispatch(17303, new Object[]{this}) : this.promot);
        }

        public void setCoupons(List<CouponEntity> coupons) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 17302);
            if (incrementalChange != null) {
                // After forwarding, the early return skips the assignment, so the field keeps its
                // old value on that path.
                incrementalChange._access$dispatch(17302, new Object[]{this, coupons});
                return;
            }
            this.coupons = coupons;
        }

        public void setHotGoodsList(List<GoodsModuleEntity.Goods> hotGoodsList) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 17306);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17306, new Object[]{this, hotGoodsList});
                return;
            }
            this.hotGoodsList = hotGoodsList;
        }

        public void setPromot(List<PromotionEntity.Data> promot) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 17304);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17304, new Object[]{this, promot});
                return;
            }
            this.promot = promot;
        }

        public String toString() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2245, 17307);
            if (incrementalChange != null) {
                return (String)incrementalChange._access$dispatch(17307, new Object[]{this});
            }
            // Prints all three lists through string concatenation, so a list that was never set
            // shows as null.
            return "DataObj{promot=" + this.promot + ", coupons=" + this.coupons + ", hotGoodsList=" + this.hotGoodsList + '}';
        }
    }

    /**
     * Of its four fields, only description has a getter. savePrice, endDate and startDate are
     * reachable only through the public fields and are kept as raw strings, so the dates and saved
     * price are not parsed here.
     */
    public static class Data {

        @SerializedName("savePrice")
        public String savePrice;
        @SerializedName("endDate")
        public String endDate;
        @SerializedName("startDate")
        public String startDate;
        @SerializedName("description")
        public String description;

        public Data() {
            InstantFixClassMap.get(2244, 17297);
        }

        public String getDescription() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2244, 17298);
            return (incrementalChange != null ? (String)incrementalChange._access$dispatch(17298, new Object[]{this}) : this.description);
        }

        public String toString() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2244, 17299);
            if (incrementalChange != null) {
                return (String)incrementalChange._access$dispatch(17299, new Object[]{this});
            }
            // Shows only the description, so two entries with different prices or dates can print
            // the same text.
            return "Data{description='" + this.description + '\'' + '}';
        }
    }
    public List<Data> getData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2246, 17309);
        // Returns the stored list reference, so changes the caller makes to it are seen by this
        // entity.
        return (incrementalChange != null ? (List)incrementalChange._access$dispatch(17309, new Object[]{this}) : this.data);
    }

    public PromotionEntity.DataObj getDataObj() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2246, 17311);
        return (incrementalChange != null ? (PromotionEntity.DataObj)incrementalChange._access$dispatch(17311, new Object[]{this}) : this.dataObj);
    }

    public void setData(List<Data> data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2246, 17310);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17310, new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    public void setDataObj(PromotionEntity.DataObj dataObj) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2246, 17312);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17312, new Object[]{this, dataObj});
            return;
        }
        this.dataObj = dataObj;
    }
}
