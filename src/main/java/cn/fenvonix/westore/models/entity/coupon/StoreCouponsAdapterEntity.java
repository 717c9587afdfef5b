/*
 * Groups one CouponEntity, an int type that starts as TYPE_IMAGE_LEFT, and a list of further
 * CouponEntity objects, with accessors that use the same InstantFixClassMap lookup and dispatch
 * fallback as the other entities. setItemList is the only accessor that does more than assign.
 */
package cn.fenvonix.westore.models.entity.coupon;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreCouponsAdapterEntity implements Serializable {

    /**
     * type is never checked against these two values, so setType accepts any int.
     */
    public static final int TYPE_IMAGE_LEFT = 1;
    public static final int TYPE_IMAGE_RIGHT = 2;

    public CouponEntity item;
    public int type = TYPE_IMAGE_LEFT;
    /**
     * Created once here; setItemList refills this same list instead of replacing it.
     */
    public List<CouponEntity> itemList = new ArrayList<>();

    public StoreCouponsAdapterEntity() {
        InstantFixClassMap.get(2185, 16315);
    }

    public CouponEntity getItem() {
        IncrementalChange change = InstantFixClassMap.get(2185, 16318);
        return change != null ? (CouponEntity) change._access$dispatch(16318, this) : this.item;
    }

    public void setItem(CouponEntity item) {
        IncrementalChange change = InstantFixClassMap.get(2185, 16319);
        if (change != null) {
            change._access$dispatch(16319, this, item);
        } else {
            this.item = item;
        }
    }

    public List<CouponEntity> getItemList() {
        IncrementalChange change = InstantFixClassMap.get(2185, 16320);
        //noinspection unchecked
        return change != null ? (List<CouponEntity>) change._access$dispatch(16320, this) :
                this.itemList;
    }

    /**
     * Keeps every element but the first: with [a, b, c] itemList becomes [b, c]; with [a], null or
     * an empty list it ends up empty. The first element is removed from the caller's list itself,
     * so afterwards that list also holds [b, c], and a list that does not support remove throws.
     */
    public void setItemList(List<CouponEntity> list) {
        IncrementalChange change = InstantFixClassMap.get(2185, 16321);
        if (change != null) {
            change._access$dispatch(16321, this, list);
        } else {
            // Cleared first so that earlier contents never survive, even when the new list is null
            // or empty.
            this.itemList.clear();
            if (list != null && list.size() > 0) {
                list.remove(0);
                if (list.size() > 0)
                    itemList.addAll(list);
            }
        }
    }

    public int getType() {
        IncrementalChange change = InstantFixClassMap.get(2185, 16316);
        return change != null ? ((Number) change._access$dispatch(16316, this)).intValue() :
                this.type;
    }

    public void setType(int type) {
        IncrementalChange change = InstantFixClassMap.get(2185, 16317);
        if (change != null) {
            change._access$dispatch(16317, this, new Integer(type));
        } else {
            this.type = type;
        }
    }
}
