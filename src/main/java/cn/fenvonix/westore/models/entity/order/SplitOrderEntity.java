/*
 * Models the order-confirmation response, grouping the goods to confirm into per-merchant
 * SplitOrder entries alongside order-wide delivery dates, the consignee address, user flags,
 * invoice data and RFID store data. getResult creates the group list on first use, and getAllGoods
 * walks it to merge every group's goods into one list. Each group keeps its own coupon list, and
 * getSelectedEntity picks the chosen coupon by its isCheck flag. Fields are public and named like
 * their JSON keys, so Gson can fill them directly, and one coupon field is renamed with
 * SerializedName.
 */
package cn.fenvonix.westore.models.entity.order;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.mine.ListConsigneeAddressEntity;
import cn.fenvonix.westore.models.entity.mine.StoragePromotionEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 订单确认
 */
public class SplitOrderEntity extends BaseEntity {

    /**
     * Can stay null when nothing sets it, so reading the field directly may give null while
     * getResult does not.
     */
    public List<SplitOrder> result;
    public String delivery_time;   //配送日期
    public String delivery_arrive_time;//到货时间
    public ListConsigneeAddressEntity.ConsigneeAddressItem address;
    public String tips;
    public String share_rebate;
    /**
     * Starts at 0, the unverified value, until a value is set.
     */
    public int    is_validate_user=0; //标识 新用户是否认证标识    1：认证   0：未认证
    public int    delivery_now=0;  //标识当前不支持 送货上门  0:已通知 1：需要通知

    /**
     * Starts as an empty map, so reads need no null check unless the setter is given null.
     */
    public Map<String,List<String>> appt_delivery_time = new HashMap<>();

    public RfidInfoBean getRfid_info() {
        return rfid_info;
    }

    public void setRfid_info(RfidInfoBean rfid_info) {
        this.rfid_info = rfid_info;
    }

    public RfidInfoBean rfid_info;

    public Map<String, List<String>> getAppt_delivery_time() {
        return appt_delivery_time;
    }

    public void setAppt_delivery_time(Map<String, List<String>> appt_delivery_time) {
        this.appt_delivery_time = appt_delivery_time;
    }

    public void setAddress(ListConsigneeAddressEntity.ConsigneeAddressItem address) {
        this.address = address;
    }



    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getShare_rebate() {
        return share_rebate;
    }

    public void setShare_rebate(String share_rebate) {
        this.share_rebate = share_rebate;
    }

    public String getDelivery_arrive_time() {
        return delivery_arrive_time;
    }

    public void setDelivery_arrive_time(String delivery_arrive_time) {
        this.delivery_arrive_time = delivery_arrive_time;
    }
    public String getDelivery_time() {
        return delivery_time;
    }
    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    /**
     * Creates and stores an empty list the first time it finds null, so later calls and
     * getAllGoods share that same list instead of each getting a new empty one.
     */
    public List<SplitOrder> getResult() {
        if (result == null)
            result = new ArrayList<SplitOrder>();
        return result;
    }

    public void setResult(List<SplitOrder> result) {
        this.result = result;
    }

    public ListConsigneeAddressEntity.ConsigneeAddressItem getAddress() {
        return address;
    }

    public int getIs_validate_user() {
        return is_validate_user;
    }

    public void setIs_validate_user(int is_validate_user) {
        this.is_validate_user = is_validate_user;
    }

    public int getDelivery_now() {
        return delivery_now;
    }

    public void setDelivery_now(int delivery_now) {
        this.delivery_now = delivery_now;
    }

    /**
     * One merchant's part of the order, with its goods, coupons and shipping types; it is a
     * non-static inner class, so building one by hand needs an enclosing SplitOrderEntity.
     */
    public class SplitOrder implements Serializable {
        public List<OrderGoodsItemEntity> goods;
        public String merchant_id;  //商家id
        public String merchant_code;  //商家id  HT/CK
        public String merchant_name;  //商家名字


        public String goods_total;


        public String getShop_name() {
            return shop_name;
        }

        public String shop_name;


        /**
         * Scans the coupons in list order and returns the first with isCheck equal to 1, or null
         * if none match or the list is empty; with flags [0, 1, 1] it returns the second coupon.
         */
        public OnLineCouponsEntity getSelectedEntity() {
            for (OnLineCouponsEntity couponsEntity : onlineCoupons) {
                if (couponsEntity.isCheck ==1) {
                    return couponsEntity;
                }
            }
            return null;
        }

        public String getGoods_total() {
            return goods_total;
        }

        public void setGoods_total(String goods_total) {
            this.goods_total = goods_total;
        }

        public double getMerchant_storage_adjust() {
            return merchant_storage_adjust;
        }

        public void setMerchant_storage_adjust(double merchant_storage_adjust) {
            this.merchant_storage_adjust = merchant_storage_adjust;
        }

        public int support_score_pay;
        public String storage_tip;
        public StoragePromotionEntity storagePromotionEntity;

        public int getSupport_score_pay() {
            return support_score_pay;
        }

        public void setSupport_score_pay(int support_score_pay) {
            this.support_score_pay = support_score_pay;
        }

        public String getStorage_tip() {
            return storage_tip;
        }

        public void setStorage_tip(String storage_tip) {
            this.storage_tip = storage_tip;
        }

        public double merchant_storage_adjust;

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        /**
         * Starts as an empty string rather than null.
         */
        public String telephone = "";

        public String getMerchant_type() {
            return merchant_type;
        }

        public void setMerchant_type(String merchant_type) {
            this.merchant_type = merchant_type;
        }

        /**
         * Starts as an empty string rather than null, like telephone and code.
         */
        public String merchant_type ="";

        public String code = "";
        public String[] shipping_tpye; //物流方式数组
        /**
         * Starts as an empty list, so getSelectedEntity returns null instead of failing when no
         * coupons are added.
         */
        public ArrayList<OnLineCouponsEntity> onlineCoupons=new ArrayList<>();

        public String[] getShipping_tpye() {
            return shipping_tpye;
        }

        public void setShipping_tpye(String[] shipping_tpye) {
            this.shipping_tpye = shipping_tpye;
        }

        public List<OrderGoodsItemEntity> getGoods() {
            return goods;
        }

        public void setGoods(List<OrderGoodsItemEntity> goods) {
            this.goods = goods;
        }

        public String getMerchant_id() {

            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getMerchant_code() {
            return merchant_code;
        }

        public void setMerchant_code(String merchant_code) {
            this.merchant_code = merchant_code;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }
    }

    /**
     * Builds a fresh list by appending each group's goods in result order, so groups holding 2 and
     * 3 items give a 5-item list, and changing it leaves the groups' own lists alone.
     */
    public List<OrderGoodsItemEntity> getAllGoods() {
        List<OrderGoodsItemEntity> ret = new ArrayList<>();
        // Goes through getResult, not the field, so an unset result yields an empty list rather
        // than failing.
        for (SplitOrder order : getResult()) {
            // Each group's goods must be non-null here, because addAll throws a
            // NullPointerException when given null.
            ret.addAll(order.getGoods());
        }
        return ret;
    }

    public InvoiceInfo getInvoice_info() {
        return invoice_info;
    }

    public void setInvoice_info(InvoiceInfo invoice_info) {
        this.invoice_info = invoice_info;
    }

    /**
     * Left null until something sets it, so callers must check before reading its fields.
     */
    public InvoiceInfo invoice_info;

    /**
     * Invoice data for the confirmation, holding invoice text and an integer is_invoice flag; like
     * SplitOrder, it needs an enclosing instance when built by hand.
     */
    public class InvoiceInfo implements Serializable {
        public String invoice_txt;
        public int is_invoice;



        public String getInvoice_txt() {
            return invoice_txt;
        }

        public void setInvoice_txt(String invoice_txt) {
            this.invoice_txt = invoice_txt;
        }

        public int getIs_invoice() {
            return is_invoice;
        }

        public void setIs_invoice(int is_invoice) {
            this.is_invoice = is_invoice;
        }

    }

    /**
     * One coupon or deduction offered to a merchant group; the selection state lives in isCheck,
     * and getSelectedEntity reads it.
     */
    public class OnLineCouponsEntity implements Serializable {
        /**
         * SerializedName maps the JSON key couponTemplateType onto this field, so a key named
         * template_type would not fill it.
         */
        public @SerializedName("couponTemplateType")
        int template_type = 0;//抵扣类型  0：无类型 2:优惠券 3：积分
        public String merchantId = "";
        public String templateId = "";
        public String name = "";
        public String canDraw = "";
        public String bound = "";
        public String describe = "";
        public int cp_totals = 0;
        public String cp_use_start_time = "";
        public String cp_use_end_time = "";
        public String key_no = "";
        public int cp_geted_number = 0;
        public String coupon_code = "";
        public String cp_img="";
        public String getstatus="";
        public String type="";
        public String couponNo="";
        /**
         * Only the value 1 counts as selected in getSelectedEntity; every other value, including
         * the default 0, counts as not selected.
         */
        public int isCheck = 0;
        /**
         * Starts at -1 until a value is set.
         */
        public int position = -1;
        public String cartItemIds;
        public String coupon_content;

        public boolean memberGray = false;
        public String cp_malls_limit; //平台限制

        public String getCp_img() {
            return cp_img;
        }

        public void setCp_img(String cp_img) {
            this.cp_img = cp_img;
        }

        public String getCp_malls_limit() {
            return cp_malls_limit;
        }

        public void setCp_malls_limit(String cp_malls_limit) {
            this.cp_malls_limit = cp_malls_limit;
        }
    }

    /**
     * A static nested class, unlike the other nested types here, so it can be created without a
     * SplitOrderEntity instance.
     */
    public static class RfidInfoBean{

        public String getIsFreight() {
            return isFreight;
        }

        public void setIsFreight(String isFreight) {
            this.isFreight = isFreight;
        }

        public String getIsHTProduct() {
            return isHTProduct;
        }

        public void setIsHTProduct(String isHTProduct) {
            this.isHTProduct = isHTProduct;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getDeviceNum() {
            return deviceNum;
        }

        public void setDeviceNum(String deviceNum) {
            this.deviceNum = deviceNum;
        }

        /**
         * All five RFID fields are strings with no initializer, so they stay null until a value is
         * set.
         */
        public String isFreight;
        public String isHTProduct;
        public String storeCode;
        public String deviceNum;

        public String getRfidOrderNo() {
            return rfidOrderNo;
        }

        public void setRfidOrderNo(String rfidOrderNo) {
            this.rfidOrderNo = rfidOrderNo;
        }

        public String rfidOrderNo;
    }

}
