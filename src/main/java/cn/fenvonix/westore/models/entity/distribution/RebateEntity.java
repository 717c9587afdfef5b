/*
 * Holds two String fields, an int and another String, each with accessors. These defer to an
 * IncrementalChange from InstantFixClassMap.get when one exists, and otherwise use the public
 * field. The class is Serializable.
 */
package cn.fenvonix.westore.models.entity.distribution;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

/**
 * All fields are Serializable types (String and int), so default serialization writes all four
 * values.
 */
public class RebateEntity implements Serializable {

    public String agent_user_id;
    public String rebate_type;

    public RebateEntity() {
        InstantFixClassMap.get(2215, 16649);
    }

    /**
     * The int getter unboxes the handler result through Number, so a null result throws
     * NullPointerException. With no handler, a never-set value reads 0.
     */
    public int getDiscount_type() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2215, 16654);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(16654, new Object[]{this})).intValue() : discount_type;
    }

    /**
     * Boxes the int with new Integer for the Object array before handing it to the handler; the
     * field is written only on the direct path.
     */
    public void setDiscount_type(int discount_type) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2215, 16655);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16655, new Object[]{this, new Integer(discount_type)});
        } else {
            this.discount_type = discount_type;
        }
    }

    /**
     * Declared mid-class, between accessors. Since neither field has an initializer their position
     * changes nothing: discount_type starts at 0 and discount_value at null.
     */
    public int discount_type;
    public String discount_value;

    public String getAgent_user_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2215, 16650);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16650, new Object[]{this}) : agent_user_id;
    }

    public void setAgent_user_id(String agent_user_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2215, 16651);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16651, new Object[]{this, agent_user_id});
        } else {
            this.agent_user_id = agent_user_id;
        }
    }

    public String getRebate_type() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2215, 16652);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16652, new Object[]{this}) : rebate_type;
    }

    public void setRebate_type(String rebate_type) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2215, 16653);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16653, new Object[]{this, rebate_type});
        } else {
            this.rebate_type = rebate_type;
        }
    }

    /**
     * discount_value is text even though discount_type is an int; the two are read separately and
     * nothing here combines or validates them.
     */
    public String getDiscount_value() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2215, 16656);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16656, new Object[]{this}) : discount_value;
    }

    public void setDiscount_value(String discount_value) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2215, 16657);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16657, new Object[]{this, discount_value});
        } else {
            this.discount_value = discount_value;
        }
    }
}
