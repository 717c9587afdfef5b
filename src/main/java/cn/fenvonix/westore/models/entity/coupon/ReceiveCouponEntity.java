/*
 * Stores a flat set of fields for one coupon entry on top of BaseEntity: merchant and template
 * ids, two counts, a status string, a position, a coupon id, a source and a long amount. getStatus
 * turns the getstatus text into a numeric code string; every other method only reads or writes one
 * field. Each accessor first asks InstantFixClassMap for an IncrementalChange under 2180 and
 * dispatches to it when one exists, falling back to the field otherwise. Because the fields are
 * public, direct writes skip that hook.
 */
package cn.fenvonix.westore.models.entity.coupon;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

public class ReceiveCouponEntity extends BaseEntity implements Serializable {
    public static final int LOW_VIP_LEVEL_FAIL = 40004;
    public String merchant_id;
    public String template_id;
    /**
     * The two counts are primitives, so they read as 0 until set, never null.
     */
    public int cp_geted_number;
    public int cp_totals;
    public String getstatus;
    /**
     * pos and cp_id are boxed, so null means unset, and unboxing them unchecked in a caller throws
     * NullPointerException.
     */
    public Integer pos;
    public Long cp_id;
    public String source;
    /**
     * A primitive long that defaults to 0; getFree_shipping_amount returns it without any scaling.
     */
    public long free_shipping_amount;

    public ReceiveCouponEntity() {
        InstantFixClassMap.get(2180, 16242);
    }

    public String getMerchant_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16245);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(16245, this);
        }
        return this.merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16246);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16246, this, merchant_id);
        } else {
            this.merchant_id = merchant_id;
        }
    }

    public String getTemplate_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16247);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(16247, this);
        }
        return this.template_id;
    }

    public void setTemplate_id(String template_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16248);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16248, this, template_id);
        } else {
            this.template_id = template_id;
        }
    }

    public int getCp_geted_number() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16249);
        if (incrementalChange != null) {
            // The dispatched Object is narrowed through Number.intValue, since _access$dispatch
            // cannot return a primitive.
            return ((Number) incrementalChange._access$dispatch(16249, this)).intValue();
        }
        return this.cp_geted_number;
    }

    public void setCp_geted_number(int cp_geted_number) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16250);
        if (incrementalChange != null) {
            // Boxed into a new Integer because dispatch arguments are objects.
            incrementalChange._access$dispatch(16250, this, new Integer(cp_geted_number));
        } else {
            this.cp_geted_number = cp_geted_number;
        }
    }

    public int getCp_totals() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16243);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(16243, this)).intValue();
        }
        return this.cp_totals;
    }

    public void setCp_totals(int cp_totals) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16244);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16244, this, new Integer(cp_totals));
        } else {
            this.cp_totals = cp_totals;
        }
    }

    public String getGetstatus() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16251);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(16251, this);
        }
        return this.getstatus;
    }

    public void setGetstatus(String getstatus) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16252);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16252, this, getstatus);
        } else {
            this.getstatus = getstatus;
        }
    }

    public Integer getPos() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16253);
        if (incrementalChange != null) {
            // May return null, because pos is an Integer that is never defaulted.
            return (Integer) incrementalChange._access$dispatch(16253, this);
        }
        return this.pos;
    }

    public void setPos(Integer pos) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16254);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16254, this, pos);
        } else {
            this.pos = pos;
        }
    }

    public Long getCp_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16255);
        if (incrementalChange != null) {
            // May return null until setCp_id or a direct field write assigns it.
            return (Long) incrementalChange._access$dispatch(16255, this);
        }
        return this.cp_id;
    }

    public void setCp_id(Long cp_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16256);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16256, this, cp_id);
        } else {
            this.cp_id = cp_id;
        }
    }

    public String getSource() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16257);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(16257, this);
        }
        return this.source;
    }

    public void setSource(String source) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16258);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16258, this, source);
        } else {
            this.source = source;
        }
    }

    public long getFree_shipping_amount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16259);
        if (incrementalChange != null) {
            // Narrowed through longValue, so an amount past the int range, such as 5000000000,
            // comes back intact.
            return ((Number) incrementalChange._access$dispatch(16259, this)).longValue();
        }
        return this.free_shipping_amount;
    }

    public void setFree_shipping_amount(long free_shipping_amount) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16260);
        if (incrementalChange != null) {
            // Boxed into a new Long so the primitive can pass as an object argument.
            incrementalChange._access$dispatch(16260, this, new Long(free_shipping_amount));
        } else {
            this.free_shipping_amount = free_shipping_amount;
        }
    }

    /**
     * Derives its result instead of returning a field: "hasget" gives "2", "getover" gives "3",
     * and "canget" or any unmatched text gives "1".
     */
    public String getStatus() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2180, 16261);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(16261, this);
        }
        // The null guard is required because a switch on a null String throws
        // NullPointerException; substituting "" avoids that.
        String status = this.getstatus == null ? "" : this.getstatus;
        // Matching is exact and case-sensitive, so "CanGet" falls through to the default. A null
        // getstatus also reaches the default.
        switch (status) {
            case "canget":
                return "1";
            case "hasget":
                return "2";
            case "getover":
                return "3";
            // This returns the same "1" as "canget", so a caller cannot tell unrecognised text
            // apart from "canget" by the result alone.
            default:
                return "1";
        }
    }
}
