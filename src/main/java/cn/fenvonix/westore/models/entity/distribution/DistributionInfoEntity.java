/*
 * Models the detail of one order as nested plain data. The outer entity holds a free-shipping
 * amount and a DataBean, and the DataBean holds the list of OrderGoodsBean lines, one
 * OrderMemberBean and an OrderStatusBeanX that carries a list of OrderStatusBean steps. Most
 * accessors first ask InstantFixClassMap for an IncrementalChange under a class key and a method
 * key; when one comes back, they hand the call to it instead of touching the field. The accessors
 * of DataBean and OrderStatusBeanX read and write their fields directly. No getter computes
 * anything and no setter validates or copies, so lists and nested beans are shared by reference
 * with whoever set them.
 */
package cn.fenvonix.westore.models.entity.distribution;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.views.CustomerStepView.StepTitleProvider;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class DistributionInfoEntity extends BaseEntity {

    /**
     * Holds the whole order body and stays null until set through setData or a direct field write,
     * so callers of getData must handle null.
     */
    public DataBean data;
    /**
     * This is a primitive, so it reads 0 when never set, while the String fields of the nested
     * beans stay null.
     */
    public int free_shipping_amount;

    /**
     * Every dispatching accessor in this file has this shape: look up an IncrementalChange for its
     * own key pair, delegate when it is non-null, and otherwise fall through to the field.
     */
    public DataBean getData() {
        // The pair is the class key 2205, shared by this class's accessors and constructor, plus a
        // method key for this method alone; the setter of the same field uses the next key, 16537.
        IncrementalChange change = InstantFixClassMap.get(2205, 16536);
        if (change != null) {
            // The delegate returns Object, so its result is cast back to DataBean and passed on
            // without reading the field.
            return (DataBean) change._access$dispatch(16536, this);
        }
        return this.data;
    }

    public int getFree_shipping_amount() {
        IncrementalChange change = InstantFixClassMap.get(2205, 16534);
        if (change != null) {
            // The delegate's answer comes back boxed, so it is read as a Number and narrowed with
            // intValue to fit the int return type.
            return ((Number) change._access$dispatch(16534, this)).intValue();
        }
        return this.free_shipping_amount;
    }

    public void setData(DataBean data) {
        IncrementalChange change = InstantFixClassMap.get(2205, 16537);
        if (change != null) {
            // When a delegate exists the field keeps its old value; the assignment in the else
            // branch runs only when no change is registered for key 16537.
            change._access$dispatch(16537, this, data);
        } else {
            this.data = data;
        }
    }

    public void setFree_shipping_amount(int free_shipping_amount) {
        IncrementalChange change = InstantFixClassMap.get(2205, 16535);
        if (change != null) {
            // The int argument is boxed because the delegate takes its arguments as objects.
            change._access$dispatch(16535, this, new Integer(free_shipping_amount));
        } else {
            this.free_shipping_amount = free_shipping_amount;
        }
    }

    /**
     * Holds the goods lines, the buyer and the status section of the order.
     */
    public static class DataBean {
        /**
         * Shared by reference with the caller of setOrder_goods, so adding to or clearing that
         * list later changes what this bean reports.
         */
        public List<OrderGoodsBean> order_goods;
        /**
         * A single buyer for the whole order, not one per goods line; it is null until set.
         */
        public OrderMemberBean order_member;
        /**
         * Despite its name this is a single OrderStatusBeanX, not a list; the list of steps sits
         * one level deeper, in OrderStatusBeanX.order_status.
         */
        public OrderStatusBeanX order_status;

        // Registers the native accessors with the hotfix runtime.
        static {
            // A static initializer runs once, when DataBean is first initialized, before any
            // instance is built or any static member is used.
            fixHelper.fixfunc(new int[]{468, 469, 470, 471, 472, 473});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * Unlike the outer entity's getters, the six accessors of DataBean do no delegate lookup
         * and always go straight to the field.
         */
        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public OrderMemberBean getOrder_member() {
            return order_member;
        }

        public OrderStatusBeanX getOrder_status() {
            return order_status;
        }

        public void setOrder_goods(List<OrderGoodsBean> order_goods) {
            this.order_goods = order_goods;
        }

        public void setOrder_member(OrderMemberBean order_member) {
            this.order_member = order_member;
        }

        public void setOrder_status(OrderStatusBeanX order_status) {
            this.order_status = order_status;
        }

        /**
         * Groups the order number, the returned amount, the list of status steps and an index
         * beside that list; all eight of its accessors read or write their field directly.
         */
        public static class OrderStatusBeanX {
            public String order_no;
            /**
             * Kept as a String, so any arithmetic needs parsing by the caller; it is null when
             * never set.
             */
            public String order_return_amount;
            public List<OrderStatusBean> order_status;
            /**
             * An int that defaults to 0; nothing in this class ties its value to the size of
             * order_status.
             */
            public int status_index;

            // Registers the native accessors with the hotfix runtime.
            static {
                fixHelper.fixfunc(new int[]{2824, 2825, 2826, 2827, 2828, 2829, 2830, 2831});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            /**
             * One step entry; besides its own getters it answers StepTitleProvider by reusing its
             * two fields, so the step title is the remark and the subtitle is the time.
             */
            public static class OrderStatusBean implements StepTitleProvider {
                public String remark;
                public String time;

                /**
                 * Returns the same field as getTitle but through its own key, 16511, so a delegate
                 * registered for one method does not change the other.
                 */
                public String getRemark() {
                    IncrementalChange change = InstantFixClassMap.get(2202, 16511);
                    if (change != null) {
                        return (String) change._access$dispatch(16511, this);
                    }
                    return this.remark;
                }

                @Override // cn.fenvonix.westore.ui.views.CustomerStepView.StepTitleProvider
                public String getSubTitle() {
                    IncrementalChange change = InstantFixClassMap.get(2202, 16516);
                    if (change != null) {
                        return (String) change._access$dispatch(16516, this);
                    }
                    return this.time;
                }

                public String getTime() {
                    IncrementalChange change = InstantFixClassMap.get(2202, 16513);
                    if (change != null) {
                        return (String) change._access$dispatch(16513, this);
                    }
                    return this.time;
                }

                @Override // cn.fenvonix.westore.ui.views.CustomerStepView.StepTitleProvider
                public String getTitle() {
                    // Maps the step title onto remark, so an unset remark gives a null title.
                    IncrementalChange change = InstantFixClassMap.get(2202, 16515);
                    if (change != null) {
                        return (String) change._access$dispatch(16515, this);
                    }
                    return this.remark;
                }

                /**
                 * Writes the one field behind both getRemark and getTitle.
                 */
                public void setRemark(String remark) {
                    IncrementalChange change = InstantFixClassMap.get(2202, 16512);
                    if (change != null) {
                        change._access$dispatch(16512, this, remark);
                    } else {
                        this.remark = remark;
                    }
                }

                public void setTime(String time) {
                    IncrementalChange change = InstantFixClassMap.get(2202, 16514);
                    if (change != null) {
                        change._access$dispatch(16514, this, time);
                    } else {
                        this.time = time;
                    }
                }

                /**
                 * The looked-up change is discarded and no field is assigned, so a new instance
                 * starts with remark and time both null.
                 */
                public OrderStatusBean() {
                    InstantFixClassMap.get(2202, 16510);
                }
            }

            /**
             * Returns the stored list itself, or null if it was never set; callers that modify it
             * modify this bean's state.
             */
            public List<OrderStatusBean> getOrder_status() {
                return order_status;
            }

            public int getStatus_index() {
                return status_index;
            }

            /**
             * Stores the caller's list by reference without copying, so later edits to that list
             * show up here.
             */
            public void setOrder_status(List<OrderStatusBean> order_status) {
                this.order_status = order_status;
            }

            public void setStatus_index(int status_index) {
                this.status_index = status_index;
            }

            public String getOrder_return_amount() {
                return order_return_amount;
            }

            public void setOrder_return_amount(String order_return_amount) {
                this.order_return_amount = order_return_amount;
            }

            public String getOrder_no() {
                return order_no;
            }

            /**
             * As in the other constructors, the lookup result is dropped; the String fields start
             * null and status_index starts 0.
             */
            public OrderStatusBeanX() {
                InstantFixClassMap.get(2203, 16517);
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }
        }

        /**
         * The buyer attached to the order: an id, a nickname and a head image URL, each a String
         * behind dispatching accessors under class key 2201.
         */
        public static class OrderMemberBean {
            public String order_member_headimgurl;
            public String order_member_id;
            public String order_member_nickname;

            /**
             * Like the other getters here, it returns the field only when no delegate is
             * registered for its method key.
             */
            public String getOrder_member_headimgurl() {
                IncrementalChange change = InstantFixClassMap.get(2201, 16508);
                if (change != null) {
                    return (String) change._access$dispatch(16508, this);
                }
                return this.order_member_headimgurl;
            }

            public String getOrder_member_id() {
                IncrementalChange change = InstantFixClassMap.get(2201, 16504);
                if (change != null) {
                    return (String) change._access$dispatch(16504, this);
                }
                return this.order_member_id;
            }

            public String getOrder_member_nickname() {
                IncrementalChange change = InstantFixClassMap.get(2201, 16506);
                if (change != null) {
                    return (String) change._access$dispatch(16506, this);
                }
                return this.order_member_nickname;
            }

            /**
             * The setters of this class pair with their getters on consecutive method keys, for
             * example 16508 for reading and 16509 for writing the head image URL.
             */
            public void setOrder_member_headimgurl(String order_member_headimgurl) {
                IncrementalChange change = InstantFixClassMap.get(2201, 16509);
                if (change != null) {
                    change._access$dispatch(16509, this, order_member_headimgurl);
                } else {
                    this.order_member_headimgurl = order_member_headimgurl;
                }
            }

            public void setOrder_member_id(String order_member_id) {
                IncrementalChange change = InstantFixClassMap.get(2201, 16505);
                if (change != null) {
                    change._access$dispatch(16505, this, order_member_id);
                } else {
                    this.order_member_id = order_member_id;
                }
            }

            public void setOrder_member_nickname(String order_member_nickname) {
                IncrementalChange change = InstantFixClassMap.get(2201, 16507);
                if (change != null) {
                    change._access$dispatch(16507, this, order_member_nickname);
                } else {
                    this.order_member_nickname = order_member_nickname;
                }
            }

            /**
             * Leaves all three fields null.
             */
            public OrderMemberBean() {
                InstantFixClassMap.get(2201, 16503);
            }
        }

        /**
         * One goods line of the order. All 21 of its fields are Strings except discount_type, and
         * every accessor dispatches under class key 2200, with a field's getter and setter on
         * consecutive method keys.
         */
        public static class OrderGoodsBean {
            public String created_at;
            /**
             * The only primitive field here, so it reads 0 when unset; getDiscount_type and
             * setDiscount_type unbox and box it for the delegate.
             */
            public int discount_type;
            public String discount_value;
            public String goods_id;
            public String goods_img;
            public String goods_name;
            /**
             * Prices, amounts and counts such as goods_price, return_amount and sale_num are held
             * as text, so comparing or summing them needs parsing first.
             */
            public String goods_price;
            public String id;
            public String member_id;
            public String order_id;
            /**
             * Kept apart from OrderMemberBean.order_member_id; nothing in this file keeps the two
             * equal.
             */
            public String order_member_id;
            public String return_amount;
            public String return_time;
            public String return_type;
            public String return_value;
            public String sale_num;
            public String sku_code;
            public String sku_id;
            public String source_id;
            public String status;
            public String updated_at;

            /**
             * Only the lookup runs, so every String field starts null and discount_type starts 0.
             */
            public OrderGoodsBean() {
                InstantFixClassMap.get(2200, 16460);
            }

            public String getCreated_at() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16499);
                if (change != null) {
                    return (String) change._access$dispatch(16499, this);
                }
                return this.created_at;
            }

            /**
             * Follows the same unboxing rule as the outer getFree_shipping_amount: the delegate's
             * Object result is read as a Number.
             */
            public int getDiscount_type() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16461);
                if (change != null) {
                    return ((Number) change._access$dispatch(16461, this)).intValue();
                }
                return this.discount_type;
            }

            public String getDiscount_value() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16463);
                if (change != null) {
                    return (String) change._access$dispatch(16463, this);
                }
                return this.discount_value;
            }

            public String getGoods_id() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16469);
                if (change != null) {
                    return (String) change._access$dispatch(16469, this);
                }
                return this.goods_id;
            }

            public String getGoods_img() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16473);
                if (change != null) {
                    return (String) change._access$dispatch(16473, this);
                }
                return this.goods_img;
            }

            public String getGoods_name() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16471);
                if (change != null) {
                    return (String) change._access$dispatch(16471, this);
                }
                return this.goods_name;
            }

            public String getGoods_price() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16475);
                if (change != null) {
                    return (String) change._access$dispatch(16475, this);
                }
                return this.goods_price;
            }

            public String getId() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16465);
                if (change != null) {
                    return (String) change._access$dispatch(16465, this);
                }
                return this.id;
            }

            public String getMember_id() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16487);
                if (change != null) {
                    return (String) change._access$dispatch(16487, this);
                }
                return this.member_id;
            }

            public String getOrder_id() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16467);
                if (change != null) {
                    return (String) change._access$dispatch(16467, this);
                }
                return this.order_id;
            }

            public String getOrder_member_id() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16485);
                if (change != null) {
                    return (String) change._access$dispatch(16485, this);
                }
                return this.order_member_id;
            }

            public String getReturn_amount() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16495);
                if (change != null) {
                    return (String) change._access$dispatch(16495, this);
                }
                return this.return_amount;
            }

            public String getReturn_time() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16489);
                if (change != null) {
                    return (String) change._access$dispatch(16489, this);
                }
                return this.return_time;
            }

            public String getReturn_type() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16491);
                if (change != null) {
                    return (String) change._access$dispatch(16491, this);
                }
                return this.return_type;
            }

            public String getReturn_value() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16493);
                if (change != null) {
                    return (String) change._access$dispatch(16493, this);
                }
                return this.return_value;
            }

            public String getSale_num() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16483);
                if (change != null) {
                    return (String) change._access$dispatch(16483, this);
                }
                return this.sale_num;
            }

            public String getSku_code() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16479);
                if (change != null) {
                    return (String) change._access$dispatch(16479, this);
                }
                return this.sku_code;
            }

            public String getSku_id() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16477);
                if (change != null) {
                    return (String) change._access$dispatch(16477, this);
                }
                return this.sku_id;
            }

            public String getSource_id() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16481);
                if (change != null) {
                    return (String) change._access$dispatch(16481, this);
                }
                return this.source_id;
            }

            public String getStatus() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16497);
                if (change != null) {
                    return (String) change._access$dispatch(16497, this);
                }
                return this.status;
            }

            public String getUpdated_at() {
                IncrementalChange change = InstantFixClassMap.get(2200, 16501);
                if (change != null) {
                    return (String) change._access$dispatch(16501, this);
                }
                return this.updated_at;
            }

            /**
             * If a delegate handles this key, created_at is not written here, so a direct read of
             * the public field can then differ from what getCreated_at returns.
             */
            public void setCreated_at(String created_at) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16500);
                if (change != null) {
                    change._access$dispatch(16500, this, created_at);
                } else {
                    this.created_at = created_at;
                }
            }

            /**
             * The boxing mirrors getDiscount_type, so the delegate receives an Integer, not the
             * raw int.
             */
            public void setDiscount_type(int discount_type) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16462);
                if (change != null) {
                    change._access$dispatch(16462, this, new Integer(discount_type));
                } else {
                    this.discount_type = discount_type;
                }
            }

            public void setDiscount_value(String discount_value) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16464);
                if (change != null) {
                    change._access$dispatch(16464, this, discount_value);
                } else {
                    this.discount_value = discount_value;
                }
            }

            public void setGoods_id(String goods_id) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16470);
                if (change != null) {
                    change._access$dispatch(16470, this, goods_id);
                } else {
                    this.goods_id = goods_id;
                }
            }

            public void setGoods_img(String goods_img) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16474);
                if (change != null) {
                    change._access$dispatch(16474, this, goods_img);
                } else {
                    this.goods_img = goods_img;
                }
            }

            public void setGoods_name(String goods_name) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16472);
                if (change != null) {
                    change._access$dispatch(16472, this, goods_name);
                } else {
                    this.goods_name = goods_name;
                }
            }

            public void setGoods_price(String goods_price) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16476);
                if (change != null) {
                    change._access$dispatch(16476, this, goods_price);
                } else {
                    this.goods_price = goods_price;
                }
            }

            public void setId(String id) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16466);
                if (change != null) {
                    change._access$dispatch(16466, this, id);
                } else {
                    this.id = id;
                }
            }

            public void setMember_id(String member_id) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16488);
                if (change != null) {
                    change._access$dispatch(16488, this, member_id);
                } else {
                    this.member_id = member_id;
                }
            }

            public void setOrder_id(String order_id) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16468);
                if (change != null) {
                    change._access$dispatch(16468, this, order_id);
                } else {
                    this.order_id = order_id;
                }
            }

            public void setOrder_member_id(String order_member_id) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16486);
                if (change != null) {
                    change._access$dispatch(16486, this, order_member_id);
                } else {
                    this.order_member_id = order_member_id;
                }
            }

            /**
             * Stores the returned amount as given; no check ties it to goods_price or sale_num.
             */
            public void setReturn_amount(String return_amount) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16496);
                if (change != null) {
                    change._access$dispatch(16496, this, return_amount);
                } else {
                    this.return_amount = return_amount;
                }
            }

            public void setReturn_time(String return_time) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16490);
                if (change != null) {
                    change._access$dispatch(16490, this, return_time);
                } else {
                    this.return_time = return_time;
                }
            }

            public void setReturn_type(String return_type) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16492);
                if (change != null) {
                    change._access$dispatch(16492, this, return_type);
                } else {
                    this.return_type = return_type;
                }
            }

            public void setReturn_value(String return_value) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16494);
                if (change != null) {
                    change._access$dispatch(16494, this, return_value);
                } else {
                    this.return_value = return_value;
                }
            }

            public void setSale_num(String sale_num) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16484);
                if (change != null) {
                    change._access$dispatch(16484, this, sale_num);
                } else {
                    this.sale_num = sale_num;
                }
            }

            public void setSku_code(String sku_code) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16480);
                if (change != null) {
                    change._access$dispatch(16480, this, sku_code);
                } else {
                    this.sku_code = sku_code;
                }
            }

            public void setSku_id(String sku_id) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16478);
                if (change != null) {
                    change._access$dispatch(16478, this, sku_id);
                } else {
                    this.sku_id = sku_id;
                }
            }

            public void setSource_id(String source_id) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16482);
                if (change != null) {
                    change._access$dispatch(16482, this, source_id);
                } else {
                    this.source_id = source_id;
                }
            }

            public void setStatus(String status) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16498);
                if (change != null) {
                    change._access$dispatch(16498, this, status);
                } else {
                    this.status = status;
                }
            }

            /**
             * Like the other setters, it writes the field only when the lookup for its key, here
             * 16502, comes back null.
             */
            public void setUpdated_at(String updated_at) {
                IncrementalChange change = InstantFixClassMap.get(2200, 16502);
                if (change != null) {
                    change._access$dispatch(16502, this, updated_at);
                } else {
                    this.updated_at = updated_at;
                }
            }
        }

        /**
         * The constructor sets up no fields, so order_goods, order_member and order_status all
         * start null until set.
         */
        public DataBean() {
            InstantFixClassMap.get(2204, 16526);
        }
    }

    /**
     * Only the lookup runs, so data starts null and free_shipping_amount starts 0.
     */
    public DistributionInfoEntity() {
        InstantFixClassMap.get(2205, 16533);
    }
}
