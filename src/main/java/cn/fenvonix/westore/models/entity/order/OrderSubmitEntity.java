/*
 * Models the result of submitting an order. It holds a main record with ids, order numbers, a
 * pay-card flag and a double total, plus a list of SubOrder entries, each with its own ids, String
 * amount, pay state and merchant data. Values come in through the public fields or setters and go
 * out through getters. getOrder_id is the only accessor that combines two fields, preferring
 * order_id and falling back to orderId. Each accessor first checks InstantFixClassMap for an
 * IncrementalChange under its own id and, when one exists, hands the call to _access$dispatch
 * instead of touching the field.
 */
package cn.fenvonix.westore.models.entity.order;

import android.text.TextUtils;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class: 订单提交实体类 <br>
 *
 */
public class OrderSubmitEntity extends BaseEntity {
    /**
     * Identifies the outer entity's layout for Java serialization; a reader whose value differs
     * fails with InvalidClassException.
     */
    public static final long serialVersionUID = 34534346L;

    /**
     * SubOrder is a static nested class, so it can be built with new SubOrder() without an
     * OrderSubmitEntity. Every field is a String, int or boolean, so Java serialization writes it
     * without custom code.
     */
    public static class SubOrder implements Serializable {
        /**
         * Java serialization checks this value when reading a SubOrder back; changing it makes
         * earlier serialized SubOrders fail to load with InvalidClassException.
         */
        public static final long serialVersionUID = 34536536L;
        /**
         * sub_order_no and order_no are independent fields with separate accessor pairs; nothing
         * here keeps them consistent.
         */
        public String sub_order_no;
        public String order_id;
        public String order_no;
        /**
         * The amount is a String here but a double on the enclosing entity, so a caller that moves
         * an amount between them must parse or format it.
         */
        public String total_pay_amount;
        /**
         * A SubOrder built with new reports order_pay_card 0, canPay 1 and orderType -1 until a
         * setter or direct assignment changes them.
         */
        public int order_pay_card = 0;
        public int canPay = 1;
        /**
         * 订单类型
         */
        public int orderType = -1;
        public String merchant_id;
        public String merchant_type;
        /**
         * Defaults to false, so an unset SubOrder reads as unpaid.
         */
        public boolean is_payed;
        public int goods_quantity;

        /**
         * The lookup result is discarded, so the field initializers above always apply on
         * construction.
         */
        public SubOrder() {
            InstantFixClassMap.get(2390, 18550);
        }

        /**
         * The dispatch result is narrowed with intValue, so a replacement may return any Number; a
         * null would throw NullPointerException on unboxing.
         */
        public int getCanPay() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18551);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(18551, this))
                        .intValue();
            }
            return canPay;
        }

        /**
         * The value is boxed with new Integer so it can pass through the Object-typed dispatch;
         * the return that follows keeps the field unchanged when a replacement runs.
         */
        public void setCanPay(int canPay) {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18552);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18552, this, new Integer(canPay));
                return;
            }
            this.canPay = canPay;
        }

        /**
         * Reads order_id: SubOrder has no orderId field, so unlike the outer class there is no
         * fallback between two ids.
         */
        public String getOrderId() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18553);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(18553, this);
            }
            return order_id;
        }

        public void setOrderId(String orderId) {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18554);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18554, this, orderId);
                return;
            }
            this.order_id = orderId;
        }

        /**
         * Returns -1 while the type has never been set, since the field starts there.
         */
        public int getOrderType() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18555);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(18555, this))
                        .intValue();
            }
            return orderType;
        }

        public void setOrderType(int orderType) {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18556);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18556, this, new Integer(orderType));
                return;
            }
            this.orderType = orderType;
        }

        /**
         * Starts at 0; the value is passed through unchanged, with no check on its range.
         */
        public int getOrder_pay_card() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18557);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(18557, this))
                        .intValue();
            }
            return order_pay_card;
        }

        public void setOrder_pay_card(int order_pay_card) {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18558);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18558, this,
                        new Integer(order_pay_card));
                return;
            }
            this.order_pay_card = order_pay_card;
        }

        /**
         * String results are cast directly from the dispatch result; a non-String would throw
         * ClassCastException, while null passes through.
         */
        public String getMerchant_id() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18559);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(18559, this);
            }
            return merchant_id;
        }

        /**
         * Unboxes the dispatch result as Boolean, so a replacement must return a Boolean; null
         * would throw NullPointerException.
         */
        public boolean getIs_payed() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18560);
            if (incrementalChange != null) {
                return ((Boolean) incrementalChange._access$dispatch(18560, this))
                        .booleanValue();
            }
            return is_payed;
        }

        /**
         * Boxes with new Boolean for the Object-typed dispatch call.
         */
        public void setIs_payed(boolean is_payed) {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18561);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18561, this, new Boolean(is_payed));
                return;
            }
            this.is_payed = is_payed;
        }

        /**
         * This order_no belongs to the SubOrder and is separate from the enclosing entity's
         * order_no.
         */
        public String getOrder_no() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18562);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(18562, this);
            }
            return order_no;
        }

        public void setOrder_no(String order_no) {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18563);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18563, this, order_no);
                return;
            }
            this.order_no = order_no;
        }

        public String getSub_order_no() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18564);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(18564, this);
            }
            return sub_order_no;
        }

        public void setSub_order_no(String sub_order_no) {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18565);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18565, this, sub_order_no);
                return;
            }
            this.sub_order_no = sub_order_no;
        }

        /**
         * The amount is kept as text, so no parsing or validation happens here; any string, null
         * included, is returned as stored.
         */
        public String getTotal_pay_amount() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18566);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(18566, this);
            }
            return total_pay_amount;
        }

        /**
         * Stores the text as given, so formatting such as decimal places is whatever the caller
         * supplies.
         */
        public void setTotal_pay_amount(String total_pay_amount) {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18567);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18567, this, total_pay_amount);
                return;
            }
            this.total_pay_amount = total_pay_amount;
        }

        public String getMerchant_type() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18568);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(18568, this);
            }
            return merchant_type;
        }

        public void setMerchant_type(String merchant_type) {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18569);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18569, this, merchant_type);
                return;
            }
            this.merchant_type = merchant_type;
        }

        /**
         * Starts at 0; a negative quantity would be stored and returned unchanged.
         */
        public int getGoods_quantity() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18570);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(18570, this))
                        .intValue();
            }
            return goods_quantity;
        }

        public void setGoods_quantity(int goods_quantity) {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2390, 18571);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18571, this, new Integer(goods_quantity));
                return;
            }
            this.goods_quantity = goods_quantity;
        }
    }

    /**
     * order_id and orderId both start as empty strings rather than null; getOrder_id chooses
     * between them.
     */
    public String order_id = "";
    public String orderId = "";
    /**
     * Defaults to 0 and is independent of the order_pay_card held on each SubOrder.
     */
    public int order_pay_card = 0;
    /**
     * Held as an int and 0 until set; its accessors pass it through unchanged.
     */
    public int has_hwht_order;
    /**
     * Unlike order_id, order_no starts as null.
     */
    public String order_no;

    /**
     * Returns the live list, not a copy, so callers that add or remove items change this entity.
     * The dispatch result is cast to a raw ArrayList, which is an unchecked conversion.
     */
    public ArrayList<SubOrder> getOrder_items() {
        IncrementalChange incrementalChange = InstantFixClassMap
                .get(2391, 18578);
        if (incrementalChange != null) {
            return (ArrayList) incrementalChange._access$dispatch(18578, this);
        }
        return order_items;
    }

    /**
     * Stores the reference as given, so the list is shared with the caller; after a null is
     * passed, getOrder_items returns null and the empty starting list is gone.
     */
    public void setOrder_items(ArrayList<SubOrder> order_items) {
        IncrementalChange incrementalChange = InstantFixClassMap
                .get(2391, 18579);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18579, this, order_items);
            return;
        }
        this.order_items = order_items;
    }

    /**
     * Starts as an empty list so a fresh entity reports no sub-orders instead of null. Field
     * initializers run in textual order before the constructor body, so placing this declaration
     * after the accessors changes nothing.
     */
    public ArrayList<SubOrder> order_items = new ArrayList<>();

    /**
     * 总付款
     */
    public double total_pay_amount;

    /**
     * The lookup result is discarded, so the defaults above always apply.
     */
    public OrderSubmitEntity() {
        InstantFixClassMap.get(2391, 18572);
    }

    /**
     * There is no matching setter; order_id and orderId are written directly through their public
     * fields.
     */
    public String getOrder_id() {
        IncrementalChange incrementalChange = InstantFixClassMap
                .get(2391, 18575);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(18575, this);
        }
        // TextUtils.isEmpty is true for null or a zero-length string. Example: order_id "" and
        // orderId "A1" returns "A1"; order_id "B2" returns "B2" whatever orderId holds; with both
        // at their "" defaults the result is "".
        return TextUtils.isEmpty(order_id) ? orderId : order_id;
    }

    /**
     * Reads the outer flag only; it does not look at the sub-orders' own order_pay_card values.
     */
    public int getOrder_pay_card() {
        IncrementalChange incrementalChange = InstantFixClassMap
                .get(2391, 18573);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(18573, this))
                    .intValue();
        }
        return order_pay_card;
    }

    public void setOrder_pay_card(int order_pay_card) {
        IncrementalChange incrementalChange = InstantFixClassMap
                .get(2391, 18574);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18574, this, new Integer(order_pay_card));
            return;
        }
        this.order_pay_card = order_pay_card;
    }

    /**
     * Integer dispatch result narrowed with intValue, like the other int getters.
     */
    public int getHas_hwht_order() {
        IncrementalChange incrementalChange = InstantFixClassMap
                .get(2391, 18576);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(18576, this))
                    .intValue();
        }
        return has_hwht_order;
    }

    public void setHas_hwht_order(int has_hwht_order) {
        IncrementalChange incrementalChange = InstantFixClassMap
                .get(2391, 18577);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18577, this, new Integer(has_hwht_order));
            return;
        }
        this.has_hwht_order = has_hwht_order;
    }

    /**
     * Narrows the dispatch result with doubleValue, so a replacement may return any Number, for
     * example an Integer 12 becomes 12.0.
     */
    public double getTotal_pay_amount() {
        IncrementalChange incrementalChange = InstantFixClassMap
                .get(2391, 18580);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(18580, this))
                    .doubleValue();
        }
        return total_pay_amount;
    }

    /**
     * No rounding or sign check: the double is stored exactly as passed, boxed into a Double only
     * for the dispatch path.
     */
    public void setTotal_pay_amount(double total_pay_amount) {
        IncrementalChange incrementalChange = InstantFixClassMap
                .get(2391, 18581);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18581, this, new Double(total_pay_amount));
            return;
        }
        this.total_pay_amount = total_pay_amount;
    }

    /**
     * Returns main_order_no, a separate field from order_no that stays null until set.
     */
    public String getMain_order_no() {
        IncrementalChange incrementalChange = InstantFixClassMap
                .get(2391, 18582);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(18582, this);
        }
        return main_order_no;
    }

    public void setMain_order_no(String main_order_no) {
        IncrementalChange incrementalChange = InstantFixClassMap
                .get(2391, 18583);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18583, this, main_order_no);
            return;
        }
        this.main_order_no = main_order_no;
    }

    /**
     * Declared after its accessors, which is legal because Java resolves fields for the whole
     * class regardless of position.
     */
    public String main_order_no;

    /**
     * Returns the outer entity's order_no; each SubOrder keeps its own through
     * SubOrder.getOrder_no.
     */
    public String getOrder_no() {
        IncrementalChange incrementalChange = InstantFixClassMap
                .get(2391, 18584);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(18584, this);
        }
        return order_no;
    }

    public void setOrder_no(String order_no) {
        IncrementalChange incrementalChange = InstantFixClassMap
                .get(2391, 18585);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18585, this, order_no);
            return;
        }
        this.order_no = order_no;
    }

}
