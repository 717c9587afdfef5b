/*
 * Holds the state of one checkout: the cart lines it starts from, the per-merchant split orders,
 * coupons, per-merchant storage promotions and postage. It derives keys, a freight JSON string and
 * money amounts from that state. setSplitOrderEntity is expected first, since it fills mData and
 * the deduplicated coupon list. applyStoragePromotion and applyPostage then write promotion lists
 * and tax prices into the goods of those orders. getOrderAmounts reads those results for one
 * order, and getTotalPrice sums every order and subtracts the selected coupons; fields are public
 * and getters hand out the same list objects.
 */
package cn.fenvonix.westore.ui.mine.order.ordercheck;

import android.text.TextUtils;
import android.util.Pair;

import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.models.entity.Promotion;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.models.entity.mine.StoragePromotionEntity;
import cn.fenvonix.westore.models.entity.order.GetPostageEntity;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderCheckoutData {

    public List<TrolleyGoodsEntity> trolleyGoods;
    /**
     * Replaced in setSplitOrderEntity by the split entity's own result list, not a copy, so goods
     * edited through mData are edited in that entity too.
     */
    public List<SplitOrderEntity.SplitOrder> mData = new ArrayList<>();
    public SplitOrderEntity splitOrderEntity;

    // 去重优惠券
    public ArrayList<SplitOrderEntity.OnLineCouponsEntity> uniqueCoupons = new ArrayList<>();
    // 选中优惠券
    public ArrayList<SplitOrderEntity.OnLineCouponsEntity> selectedCoupons = new ArrayList<>();
    // 按券码索引的优惠券
    public LinkedHashMap<String, SplitOrderEntity.OnLineCouponsEntity> couponsByCode = new LinkedHashMap<>();
    // 已计算的优惠信息
    public List<StoragePromotionEntity> storagePromotions = new ArrayList<>();
    // 邮费
    public GetPostageEntity postage;
    /**
     * The list findFreight searches; it is taken from the postage in applyPostage and cleared when
     * the postage or its list is null, after which every freight and tax lookup finds nothing.
     */
    public ArrayList<GetPostageEntity.Freight> merchant_freight_list = new ArrayList<>();

    public OrderCheckoutData(List<TrolleyGoodsEntity> trolleyGoodsEntities) {
        this.trolleyGoods = trolleyGoodsEntities;
    }

    /**
     * Joins goodsId_sku_quantity entries with commas, using split-order goods when a split result
     * exists and the cart lines otherwise; goods 12 with sku A and quantity 2 plus goods 7 with
     * sku B and quantity 1 give "12_A_2,7_B_1". With neither source present, or an empty source,
     * the key is an empty string.
     */
    public String buildGoodsKey() {
        StringBuilder goodsKey = new StringBuilder();
        if (splitOrderEntity != null && splitOrderEntity.getResult() != null) {
            for (int i = 0; i < splitOrderEntity.getResult().size(); i++) {
                List<OrderGoodsItemEntity> orderGoods = splitOrderEntity.getResult().get(i).getGoods();
                for (OrderGoodsItemEntity entity : orderGoods) {
                    String skuCode = entity.getSelected_sku_code();
                    // Split-order goods ids are strings here and go through Long.parseLong, so a
                    // non-numeric id throws NumberFormatException.
                    long goodId = Long.parseLong(entity.getGoods_id());
                    String num = entity.getQuantity() + "";
                    goodsKey.append(goodId).append("_").append(skuCode).append("_").append(num).append(",");
                }
            }
            // Drops the trailing comma; the length check keeps an empty builder from being cut.
            if (goodsKey.length() > 0) {
                goodsKey.delete(goodsKey.length() - 1, goodsKey.length());
            }
        } else if (trolleyGoods != null) {
            for (TrolleyGoodsEntity entity : trolleyGoods) {
                String skuCode = entity.getSelected_sku_code();
                long goodId = entity.getGoods_id();
                String num = entity.getQuantity() + "";
                goodsKey.append(goodId).append("_").append(skuCode).append("_").append(num).append(",");
            }
            if (goodsKey.length() > 0) {
                goodsKey.delete(goodsKey.length() - 1, goodsKey.length());
            }
        }
        return goodsKey.toString();
    }

    public SplitOrderEntity getSplitOrderEntity() {
        return splitOrderEntity;
    }

    public ArrayList<SplitOrderEntity.OnLineCouponsEntity> getUniqueCoupons() {
        return uniqueCoupons;
    }

    public ArrayList<SplitOrderEntity.OnLineCouponsEntity> getSelectedCoupons() {
        return selectedCoupons;
    }

    public GetPostageEntity getPostage() {
        return postage;
    }

    /**
     * Parses each selected coupon's key_no with Double.valueOf and sums them through
     * MoneyUtils.add; an empty selection gives 0, and a non-numeric key_no throws.
     */
    public double getSelectedCouponsTotal() {
        double result = 0;
        for (SplitOrderEntity.OnLineCouponsEntity entity : selectedCoupons) {
            result = MoneyUtils.add(Double.valueOf(entity.key_no), result);
        }
        return result;
    }

    /**
     * The loop does not stop at the first match; any order whose merchant type equals "BBC"
     * ignoring case makes the result true, and an empty mData gives false.
     */
    public boolean hasBbcMerchant() {
        boolean hasBBC = false;
        for (SplitOrderEntity.SplitOrder splitOrder : mData) {
            if (splitOrder.getMerchant_type().equalsIgnoreCase("BBC")) {
                hasBBC = true;
            }
        }
        return hasBBC;
    }

    public List<SplitOrderEntity.SplitOrder> getOrders() {
        return mData;
    }

    public SplitOrderEntity.SplitOrder getSplitOrder(int index) {
        return mData.get(index);
    }

    /**
     * Sums the second value of getOrderAmounts for each order, subtracts the selected coupon
     * total, rounds to 2 places and formats it; orders of 50.0 and 30.5 with coupons worth 10 give
     * 70.5 before formatting.
     */
    public String getTotalPrice() {
        double result = 0;
        for (int i = 0; i < mData.size(); i++) {
            final Pair<Double, Double> currentPrice = getOrderAmounts(i);
            result = MoneyUtils.add(result, currentPrice.second);
        }
        return MoneyUtils.format(MoneyUtils.round(result - getSelectedCouponsTotal(), 2));
    }

    public List<StoragePromotionEntity> getStoragePromotions() {
        return storagePromotions;
    }

    /**
     * Returns the first goods entry of the order's storage promotion whose goods id and sku id
     * both match, or null when nothing matches or no storage promotion was attached to the order.
     */
    public StoragePromotionEntity.ResultBean.GoodsBean findPromotionGoods(SplitOrderEntity.SplitOrder splitOrder, String gooodsId, String skuCode) {
        StoragePromotionEntity.ResultBean.GoodsBean goodsBean = null;
        if (splitOrder.storagePromotionEntity != null) {
            for (StoragePromotionEntity.ResultBean.GoodsBean goodsBean1 :
                    splitOrder.storagePromotionEntity.getResult().getGoods()) {
                if (gooodsId.equals(goodsBean1.getGoods_id()) && skuCode.equals(goodsBean1.getSku_id())) {
                    goodsBean = goodsBean1;
                    break;
                }
            }
        }
        return goodsBean;
    }

    /**
     * Attaches the promotion to the first order whose merchant id equals the promotion's, then
     * stops; only on such a match is the entity also appended to storagePromotions. If no order
     * matches, nothing changes.
     */
    public void applyStoragePromotion(StoragePromotionEntity storagePromotionEntity) {
        if (mData != null) {
            for (SplitOrderEntity.SplitOrder order : mData) {
                if (order.getMerchant_id().equals(
                        storagePromotionEntity.getResult().getMerchant_id())) {
                    order.storagePromotionEntity = storagePromotionEntity;
                    for (OrderGoodsItemEntity orderGoodsItemEntity : order.getGoods()) {
                        // Clearing both lists first means a goods line with no matching promotion
                        // entry adds no promotion or VIP discount in getOrderAmounts.
                        orderGoodsItemEntity.setPromotion(new ArrayList<Promotion>());
                        orderGoodsItemEntity
                                .setVip_promotion(
                                        new ArrayList<OrderGoodsItemEntity.VipPromotionBean>());
                        // Matched on goods id alone, not sku; if several entries share a goods id,
                        // the last one's promotion list wins.
                        for (StoragePromotionEntity.ResultBean.GoodsBean goodsBean : storagePromotionEntity.getResult().getGoods()) {
                            if (goodsBean.getGoods_id().equals(orderGoodsItemEntity.getGoods_id())) {
                                orderGoodsItemEntity.setPromotion(goodsBean.getPromotion());
                            }
                        }
                    }
                    storagePromotions.add(storagePromotionEntity);
                    break;
                }
            }
        }
    }

    /**
     * Stores the postage. For each order whose merchant freight has tax entries, each goods line
     * takes skuHtTaxPrice from the entry matching its goods id and sku code. Lines without a match
     * keep their earlier tax price.
     */
    public void applyPostage(GetPostageEntity postage) {
        this.postage = postage;
        if (this.postage != null && this.postage.getMerchant_freight_list() != null) {
            merchant_freight_list = this.postage.getMerchant_freight_list();
            for (SplitOrderEntity.SplitOrder order : mData) {
                String merchantId = order.getMerchant_id();
                GetPostageEntity.Freight freight = findFreight(merchantId);
                if (freight != null && freight.getSkuHtTaxPrice_list().size() > 0) {
                    for (OrderGoodsItemEntity goodsItemEntity : order.getGoods()) {
                        GetPostageEntity.MatchTax matchTax = findTax(merchantId, goodsItemEntity
                                .getGoods_id()
                                + "", goodsItemEntity.getSelected_sku_code());
                        if (matchTax != null) {
                            goodsItemEntity.setSkuHtTaxPrice(matchTax.getSkuHtTaxPrice());
                        }
                    }
                }
            }
        } else {
            merchant_freight_list.clear();
        }
    }

    /**
     * Builds a JSON object mapping each merchant id to its freight, so merchants m1 and m2 give
     * {"m1":x,"m2":y}; with no postage or no freight list the result is {}.
     */
    public String buildFreightJson() {
        StringBuilder freightConvertKey = new StringBuilder();
        freightConvertKey.append("{");
        if (postage != null && postage.getMerchant_freight_list() != null) {
            for (GetPostageEntity.Freight freight : postage.getMerchant_freight_list()) {
                freightConvertKey.append("\"" + freight.getMerchantId() + "\"");
                freightConvertKey.append(":");
                freightConvertKey.append(freight.getFreight());
                freightConvertKey.append(",");
            }
            // A length above 2 means at least one entry followed "{", so the last character is a
            // trailing comma to remove; an empty list leaves just "{".
            if (freightConvertKey.length() > 2) {
                freightConvertKey.replace(freightConvertKey.length() - 1,
                        freightConvertKey.length(), "");
            }
        }
        freightConvertKey.append("}");
        return freightConvertKey.toString();
    }

    /**
     * Resets the coupon index and rebuilds it from every order. The first coupon seen with a
     * non-empty code is kept; later coupons with the same code only append their order's merchant
     * id to it, so a code shared by merchants A and B ends with merchantId "A,B". uniqueCoupons
     * lists the kept coupons in first-seen order, and selectedCoupons is left as it was. The
     * argument must be non-null; a null result keeps the previous mData and leaves both coupon
     * collections empty.
     */
    public void setSplitOrderEntity(SplitOrderEntity splitOrderEntity) {
        this.splitOrderEntity = splitOrderEntity;
        // 重置优惠券
        uniqueCoupons.clear();
        couponsByCode.clear();
        if (this.splitOrderEntity.getResult() != null) {
            mData = this.splitOrderEntity.getResult();
            for (SplitOrderEntity.SplitOrder order : this.splitOrderEntity.getResult()) {
                for (SplitOrderEntity.OnLineCouponsEntity element : order.onlineCoupons) {
                    // Set before the duplicate check, so a duplicate gets its own merchant id and
                    // unchecked state even though the index keeps only the first coupon.
                    element.merchantId = order.getMerchant_id();
                    element.isCheck = 0;
                    if (couponsByCode.containsKey(element.coupon_code)) {
                        SplitOrderEntity.OnLineCouponsEntity exist = couponsByCode
                                .get(element.coupon_code);
                        exist.merchantId = exist.merchantId + "," + order.getMerchant_id();
                        System.out.print(exist.merchantId);
                    } else {
                        if (!TextUtils.isEmpty(element.coupon_code)) {
                            couponsByCode.put(element.coupon_code, element);
                        }
                    }
                }
            }
            for (Map.Entry<String, SplitOrderEntity.OnLineCouponsEntity> entry : couponsByCode.entrySet()) {
                uniqueCoupons.add(entry.getValue());
            }
        }
    }

    /**
     * Copies the given elements into the existing lists instead of adopting the passed lists;
     * passing this object's own list empties it, because clear runs before addAll.
     */
    public void setCouponSelections(ArrayList<SplitOrderEntity.OnLineCouponsEntity> selectedCoupons,
                                    ArrayList<SplitOrderEntity.OnLineCouponsEntity> uniqueCoupons) {
        this.selectedCoupons.clear();
        this.selectedCoupons.addAll(selectedCoupons);
        this.uniqueCoupons.clear();
        this.uniqueCoupons.addAll(uniqueCoupons);
    }

    /**
     * Returns (freight, tax) for the merchant, each rounded to 2 places; a merchant with no
     * freight entry gets (0, 0). The tax is the merchant-level value, not the per-sku prices
     * applyPostage writes to goods.
     */
    public Pair<Double, Double> getFreightAndTax(String merchantId) {
        double freightPrice = 0;
        double taxPrice = 0;
        GetPostageEntity.Freight freight = findFreight(merchantId);
        if (freight != null) {
            freightPrice = freight.getFreight();
            taxPrice = freight.getSkuHtTaxPrice();
        }
        freightPrice = MoneyUtils.round(freightPrice, 2);
        taxPrice = MoneyUtils.round(taxPrice, 2);
        return new Pair<>(freightPrice, taxPrice);

    }

    /**
     * Linear search for the first entry with an equal merchant id; a null or empty id on either
     * side never matches, so such lookups return null.
     */
    public GetPostageEntity.Freight findFreight(String merchantId) {

        for (GetPostageEntity.Freight property1 : merchant_freight_list) {
            if (!TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(property1.getMerchantId())
                    && merchantId.equals(property1.getMerchantId())) {
                return property1;
            }
        }
        return null;
    }

    /**
     * Returns (discount, amount) for one order. Each line's unit price is the storage promotion
     * price for its goods and sku when present, else the sale price, rounded to 2 places and
     * multiplied by quantity. The discount adds each line's first promotion amount and first VIP
     * promotion amount. The amount is freight + goods + tax − discount − the order's selected
     * coupon key_no, rounded half-up to 3 places. Two units at 10.00 with freight 5, tax 1.2,
     * promotion 3 and a coupon of 2 give 21.2.
     */
    public Pair<Double, Double> getOrderAmounts(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from List.get.
        final SplitOrderEntity.SplitOrder splitOrder = getSplitOrder(position);
        Double total = 0.0;
        Double orgAmount = 0.0;
        if (splitOrder != null && splitOrder.getGoods() != null && splitOrder.getGoods().size() > 0) {
            for (OrderGoodsItemEntity goodsItemEntity : splitOrder.getGoods()) {
                double goodPrice = 0;
                double goodCount = 0;
                StoragePromotionEntity.ResultBean.GoodsBean goodsBean = findPromotionGoods(splitOrder, goodsItemEntity.getGoods_id (), goodsItemEntity.getSelected_sku_code());
                if (goodsBean != null) {
                    goodPrice = Double.valueOf(goodsBean.getPromotion_price()).doubleValue();
                    goodPrice = MoneyUtils.round(goodPrice, 2);
                } else {
                    goodPrice = MoneyUtils.round(goodsItemEntity.getSale_price(), 2);
                }
                goodCount = goodsItemEntity.getQuantity();
                total += goodPrice * goodCount;

                if (goodsItemEntity.getPromotion() != null && goodsItemEntity.getPromotion().size() > 0) {
                    orgAmount += goodsItemEntity.getPromotion().get(0).getPromotionAmount();
                }
                if (goodsItemEntity.getVip_promotion() != null && goodsItemEntity.getVip_promotion().size() > 0) {
                    orgAmount += Double.valueOf(goodsItemEntity.getVip_promotion().get(0).getPromotionAmount());
                }
            }
        }

        // Also reached for an order with no goods, whose amount is then freight plus tax minus any
        // selected coupon.
        Pair<Double, Double> freightAndTax = getFreightAndTax(splitOrder.getMerchant_id());
        Double orderAmount = (freightAndTax.first + total) + freightAndTax.second - orgAmount;

        if (splitOrder.getSelectedEntity() != null) {
            //订单价格-优惠活动价格
            orderAmount = orderAmount - Float.valueOf(splitOrder.getSelectedEntity().key_no).floatValue();
        }

        // new BigDecimal(double) takes the exact binary value of the double before rounding to 3
        // places.
        orderAmount = new BigDecimal(orderAmount.doubleValue()).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();

        Pair<Double, Double> result = new Pair<>(orgAmount, orderAmount);

        return result;
    }

    /**
     * Returns the first tax entry in the merchant's freight whose goods id and code equal the
     * given ones. It returns null when the merchant has no freight or no entry matches.
     */
    public GetPostageEntity.MatchTax findTax(String merchantId, String productId, String skuCode) {
        GetPostageEntity.MatchTax result = null;
        GetPostageEntity.Freight freight = findFreight(merchantId);
        if (freight != null) {
            for (int i = 0; i < freight.getSkuHtTaxPrice_list().size(); i++) {
                GetPostageEntity.MatchTax matchTax = (GetPostageEntity.MatchTax) freight
                        .getSkuHtTaxPrice_list().get(i);
                if (matchTax.getGood_id().equals(productId)
                        && matchTax.getCode().equals(skuCode)) {
                    result = matchTax;
                    break;
                }
            }
        }

        return result;
    }
}
