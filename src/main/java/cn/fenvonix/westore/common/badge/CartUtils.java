/*
 * Answers cart and order questions for the store screens: whether a goods list holds items of
 * given sources, which icon or promotion label a source or type maps to, what the selected cart
 * lines add up to, and how a numeric badge TextView is sized and filled. Source tests are exact,
 * case-sensitive string matches, and the list scans stop at the first matching item.
 * calculateTotals depends on findSelectedSku to resolve the SKU that supplies each line's price.
 * Most methods first ask InstantFixClassMap for an IncrementalChange and, when one comes back,
 * hand their arguments to it and return its result instead of running their own body.
 */
package cn.fenvonix.westore.common.badge;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class CartUtils {

    public static final String MEMBER_DISC_SOURCE = "MemberDisc";
    /**
     * NUMBER_ONE is the badge threshold below which a count is hidden, and NUMBER_ZERO is the
     * quantity that calculateTotals skips.
     */
    public static final int NUMBER_ZERO = 0;
    public static final int NUMBER_ONE = 1;
    public static final int NUMBER_TWO = 2;
    public static final int NUMBER_THREE = 3;
    public static final int NUMBER_FOUR = 4;
    public static final int NUMBER_FIVE = 5;
    public static final int NUMBER_SIX = 6;
    public static final int NUMBER_SEVEN = 7;
    public static final int NUMBER_EIGHT = 8;

    public CartUtils() {
        InstantFixClassMap.get(1688, 12821);
    }

    /**
     * 判断购物车商品是否有海淘商品
     */
    public static boolean hasHwhtTrolleyGoods(List<TrolleyGoodsEntity> goodsItemEntities) {
        // When the lookup returns a replacement, the call is forwarded with the same argument and
        // its result is cast back, so nothing below runs; the same guard opens most methods here.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1688, 12825);
        if (incrementalChange != null) {
            return (boolean) incrementalChange._access$dispatch(12825, goodsItemEntities);
        }
        boolean isHwht = false;
        if (goodsItemEntities != null && goodsItemEntities.size() > 0) {
            for (TrolleyGoodsEntity skuBean : goodsItemEntities) {
                String source = skuBean.getSource();
                // Only the exact source "hwht" counts here, unlike isHwhtSource, which also
                // accepts "ht_hw". A null or empty list returns false, and the loop exits at the
                // first match.
                if (source != null && source.equals("hwht")) {
                    isHwht = true;
                }
                if (isHwht) {
                    break;
                }
            }
        }
        return isHwht;
    }

    /**
     * 判断订单商品是否有海淘商品
     */
    public static boolean hasHwhtOrderGoods(List<OrderGoodsItemEntity> goodsItemEntities) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1688, 12826);
        if (incrementalChange != null) {
            return (boolean) incrementalChange._access$dispatch(12826, goodsItemEntities);
        }
        boolean isHwht = false;
        if (goodsItemEntities != null && goodsItemEntities.size() > 0) {
            for (OrderGoodsItemEntity skuBean : goodsItemEntities) {
                String source = skuBean.getSource();
                // This applies the same rule as hasHwhtTrolleyGoods to order lines: exact "hwht"
                // only, and false for a null or empty list.
                if (source != null && source.equals("hwht")) {
                    isHwht = true;
                }
                if (isHwht) {
                    break;
                }
            }
        }
        return isHwht;
    }

    /**
     * 是否是hwht或ht_hw来源
     */
    public static boolean isHwhtSource(String source) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1688, 12829);
        if (incrementalChange != null) {
            return (boolean) incrementalChange._access$dispatch(12829, source);
        }
        // Accepts exactly "hwht" or "ht_hw". isHtSource accepts these two plus "ht", so every
        // source passing here also passes there.
        return source != null && (source.equals("hwht")
                                 || source.equals("ht_hw"));
    }

    /**
     * 存在海淘商品标识
     */
    public static boolean hasHtTrolleyGoods(List<TrolleyGoodsEntity> goodsItemEntities) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1688, 12824);
        if (incrementalChange != null) {
            return (boolean) incrementalChange._access$dispatch(12824, goodsItemEntities);
        }
        boolean isHt = false;
        if (goodsItemEntities != null && goodsItemEntities.size() > 0) {
            for (TrolleyGoodsEntity skuBean : goodsItemEntities) {
                String source = skuBean.getSource();
                // isHt is overwritten on each item, but the break keeps the first true. The result
                // is true if any item passes isHtSource; for example, sources [store, ht] give
                // true on the second item.
                isHt = isHtSource(source);
                if (isHt) {
                    break;
                }
            }
        }
        return isHt;
    }

    /**
     * 订单商品中存在海淘商品标识
     */
    public static boolean hasHtOrderGoods(List<OrderGoodsItemEntity> goodsItemEntities) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1688, 12827);
        if (incrementalChange != null) {
            return (boolean) incrementalChange._access$dispatch(12827, goodsItemEntities);
        }
        boolean isHt = false;
        if (goodsItemEntities != null && goodsItemEntities.size() > 0) {
            for (OrderGoodsItemEntity skuBean : goodsItemEntities) {
                String source = skuBean.getSource();
                // This is the order-line counterpart of hasHtTrolleyGoods, with the same
                // first-match exit and false for a null or empty list.
                isHt = isHtSource(source);
                if (isHt) {
                    break;
                }
            }
        }
        return isHt;
    }

    /**
     * 来源不同标识不同
     */
    public static int getSourceIcon(String source) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1688, 12823);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(12823, source)).intValue();
        }
        int redId = R.drawable.icon_tianhong;
        // The shop icon is chosen only for a non-null source outside platform, invoiceOrg, hwht
        // and store. Null and those four keep the default drawable, so "ht" gets the shop icon
        // while "hwht" does not.
        if (source != null && !source.equals("platform") && !source.equals("invoiceOrg")
                && !source.equals("hwht") && !source.equals("store")) {
            redId = R.drawable.icon_details_shop;
        }
        return redId;
    }

    /**
     * 海淘订单
     */
    public static boolean isHtSource(String source) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1688, 12828);
        if (incrementalChange != null) {
            return (boolean) incrementalChange._access$dispatch(12828, source);
        }
        // Any of "ht", "hwht" or "ht_hw" counts. Null and every other value, including a different
        // letter case, give false.
        return source != null && (source.equals("ht")
                                || source.equals("hwht")
                                || source.equals("ht_hw"));
    }

    /**
     * 判断来源是否为platform、invoiceOrg、hwht或store
     */
    public boolean isStoreSource(String source) {
        // This is the only instance method here, so callers need a CartUtils object, and its
        // dispatch passes this along with the source. It is true for exactly the four sources that
        // getSourceIcon leaves on the default icon.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1688, 12822);
        if (incrementalChange != null) {
            return (boolean) incrementalChange._access$dispatch(12822, this, source);
        }
        return source != null && (source.equals("platform")
                                || source.equals("invoiceOrg")
                                || source.equals("hwht")
                                || source.equals("store"));
    }

    /**
     * 获得促销标签
     *
     * @param type 标签种类
     * @return 标签显示内容
     */
    public static String getPromotionLabel(String type) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1688, 12834);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(12834, type);
        }
        // A null or empty type returns null, while a non-empty but unrecognised type returns an
        // empty string, so callers must handle both results.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        String labelstr = "";
        if (type.equals("TotalGift")) {// 满赠
            labelstr = "满赠";
        } else if (type.equals("TotalDisc")) {// 满减
            labelstr = "满减";
        } else if (type.equals("ProductGift")) {// 赠品
            labelstr = "赠品";
        } else if (type.equals("ProductDisc")) {// 直减
            labelstr = "直减";
        } else if (type.equals("Total_XN")) {
            labelstr = "满额任选";// 满额任选
        }
        return labelstr;
    }

    /**
     * 显示红色圆点，isHideGone为true时以GONE方式隐藏
     */
    public static void showRedPointWithGone(int value, TextView tvNum, boolean isHideGone) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1688, 12836);
        if (incrementalChange != null) {
            incrementalChange
                    ._access$dispatch(12836, value, tvNum, Boolean.valueOf(isHideGone));
            return;
        }
        // Counts of zero or below hide the badge. INVISIBLE keeps its space in the layout, GONE
        // removes it.
        if (value < NUMBER_ONE) {
            if (!isHideGone) {
                tvNum.setVisibility(View.INVISIBLE);
            } else {
                tvNum.setVisibility(View.GONE);
            }
        } else {
            tvNum.setVisibility(View.VISIBLE);
            // One-digit counts use a 13 by 13 dp round background, and from 10 up the width grows
            // to 20 dp. Sizes are dp times screen density, truncated to int; density 2.75 gives 35
            // by 35 px or 55 by 35 px. The view must already have layout params, which are edited
            // in place.
            if (value < 10) {
                tvNum.setBackgroundResource(R.drawable.icon_circle_red_point);
                ViewGroup.LayoutParams layoutParams = tvNum.getLayoutParams();
                layoutParams.width = (int) (13.0F * WestoreApplication.getInstance()
                        .getResources().getDisplayMetrics().density);
                layoutParams.height = (int) (13.0F * WestoreApplication.getInstance()
                        .getResources().getDisplayMetrics().density);
                tvNum.setLayoutParams(layoutParams);
            } else {
                tvNum.setBackgroundResource(R.drawable.icon_red_point);
                ViewGroup.LayoutParams layoutParams = tvNum.getLayoutParams();
                layoutParams.width = (int) (20.0F * WestoreApplication.getInstance()
                        .getResources().getDisplayMetrics().density);
                layoutParams.height = (int) (13.0F * WestoreApplication.getInstance()
                        .getResources().getDisplayMetrics().density);
                tvNum.setLayoutParams(layoutParams);
            }
            tvNum.invalidate();
            // Above 99 the text becomes an ellipsis, so 100 shows "…" while 99 shows "99".
            if (value > 99) {
                tvNum.setText("…");
            } else {
                tvNum.setText(value + "");
            }
        }
    }

    /**
     * 通用 显示提示文字背景(默认隐藏）
     *
     * @param value 显示内容
     * @param tvNum 显示文本控件
     */
    public static void showRedPoint(int value, TextView tvNum) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1688, 12835);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12835, value, tvNum);
            return;
        }
        // Delegates with isHideGone set to false, so a zero count leaves an invisible badge that
        // still takes up space.
        showRedPointWithGone(value, tvNum, false);
    }

    /**
     * 计算商品价格
     */
    public static Pair<Pair<Long, Double>, Pair<Double, Double>> calculateTotals(
            List<TrolleyGoodsEntity> trolleyGoodsEntityList) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1688, 12830);
        if (incrementalChange != null) {
            return (Pair) incrementalChange._access$dispatch(12830, trolleyGoodsEntityList);
        }
        long totalCount = 0;
        double totalPrice = 0;
        double totalTax = 0;
        double htTotalPrice = 0; // 海淘总价
        if (trolleyGoodsEntityList != null && trolleyGoodsEntityList.size() > 0) {
            for (TrolleyGoodsEntity goods : trolleyGoodsEntityList) {
                if (goods.isSelected()) {
                    SKUEntity skuBean = findSelectedSku(goods);
                    // A line counts only if it is selected, its selected code matches one of its
                    // SKUs, and its quantity is not zero. Unselected or unmatched lines add
                    // nothing to any of the four totals.
                    if (skuBean != null && goods.getQuantity() != CartUtils.NUMBER_ZERO) {
                        totalCount = totalCount + goods.getQuantity();
                        // The sale price is concatenated into a string and parsed as a float, so
                        // its text must be something Float.parseFloat accepts or a
                        // NumberFormatException escapes.
                        totalPrice += goods.getQuantity() * Float
                                .parseFloat(skuBean.getSale_price() + "");
                        // Tax is the line's own getTotalTax, not multiplied by quantity, and it is
                        // added only when getSkuHtTaxPrice is above zero.
                        if (goods.getSkuHtTaxPrice() > 0) {
                            totalTax = totalTax + goods.getTotalTax();
                        }
                        if (goods.getHt_declare_type() == 1) {
                            htTotalPrice += goods.getQuantity() * Float
                                    .parseFloat(skuBean.getSale_price() + "");
                        }
                    }
                }
            }
        }
        // Rounding happens once, on the sums after the loop, through MoneyUtils.round with scale
        // 2; individual lines are never rounded.
        totalTax = MoneyUtils.round(totalTax, 2);
        totalPrice = MoneyUtils.round(totalPrice, 2);
        htTotalPrice = MoneyUtils.round(htTotalPrice, 2);
        Pair<Long, Double> totalTempPair = new Pair<Long, Double>(Long.valueOf(totalCount),
                Double.valueOf(htTotalPrice));
        Pair<Double, Double> priceTempPair = new Pair<Double, Double>(Double.valueOf(totalPrice),
                Double.valueOf(totalTax));
        Pair<Pair<Long, Double>, Pair<Double, Double>> pair = new Pair<Pair<Long, Double>, Pair<Double, Double>>(
                totalTempPair, priceTempPair);
        return pair;
    }

    /**
     * 获取选中的SKU
     */
    public static SKUEntity findSelectedSku(TrolleyGoodsEntity goodsItemEntity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1688, 12831);
        if (incrementalChange != null) {
            return (SKUEntity) incrementalChange._access$dispatch(12831, goodsItemEntity);
        }
        // Returns null for a null entity, a null selected code or no match; otherwise it returns
        // the first SKU whose code equals the selected code. getSku() is iterated without a null
        // check, so a non-null entity must carry a list, though an empty one is fine.
        SKUEntity skuBean = null;
        if (goodsItemEntity != null) {
            List<SKUEntity> skuBeanList = goodsItemEntity.getSku();
            String sku_code = goodsItemEntity.getSelected_sku_code();
            for (SKUEntity skuBeanTemp : skuBeanList) {
                if (sku_code != null && skuBeanTemp.getSku_code() != null && sku_code
                        .equals(skuBeanTemp.getSku_code())) {
                    skuBean = skuBeanTemp;
                    break;
                }
            }
        }
        return skuBean;
    }

    /**
     * Returns true only when every split order has "53" somewhere in its shipping array. A null or
     * empty list also returns true, since nothing breaks the rule. Each array and its entries are
     * read unchecked and must be non-null; for example, [["53","1"],["2"]] gives false at the
     * second order.
     */
    public static boolean isAllShippingType53(List<SplitOrderEntity.SplitOrder> splitOrders) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1688, 12833);
        if (incrementalChange != null) {
            return (boolean) incrementalChange._access$dispatch(12833, splitOrders);
        }
        boolean isAllShipping53 = true;
        if (splitOrders != null && splitOrders.size() > 0) {
            for (SplitOrderEntity.SplitOrder splitOrder : splitOrders) {
                String[] tempShipping = splitOrder.getShipping_tpye();
                boolean isShipping53 = false;
                for (String shipping_type : tempShipping) {
                    if (shipping_type.equals("53")) {
                        isShipping53 = true;
                        break;
                    }
                }
                if (!isShipping53) {
                    isAllShipping53 = false;
                    break;
                }
            }
        }
        return isAllShipping53;
    }

    /**
     * 显示白色圆点
     *
     * @param value 显示内容
     * @param tvNum 显示文本控件
     */
    public static void showWhitePoint(int value, TextView tvNum) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1688, 12837);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12837, value, tvNum);
            return;
        }
        // Works like showRedPointWithGone with the white drawables, but a count below one always
        // becomes INVISIBLE, never GONE. The same 13 dp and 20 dp sizing and the cap at 99 apply.
        if (value < NUMBER_ONE) {
            tvNum.setVisibility(View.INVISIBLE);
        } else {
            tvNum.setVisibility(View.VISIBLE);
            if (value < 10) {
                tvNum.setBackgroundResource(R.drawable.icon_circle_white_point);
                ViewGroup.LayoutParams layoutParams = tvNum.getLayoutParams();
                layoutParams.width = (int) (13.0F * WestoreApplication.getInstance()
                        .getResources().getDisplayMetrics().density);
                layoutParams.height = (int) (13.0F * WestoreApplication.getInstance()
                        .getResources().getDisplayMetrics().density);
                tvNum.setLayoutParams(layoutParams);
            } else {
                tvNum.setBackgroundResource(R.drawable.icon_white_point);
                ViewGroup.LayoutParams layoutParams = tvNum.getLayoutParams();
                layoutParams.width = (int) (20.0F * WestoreApplication.getInstance()
                        .getResources().getDisplayMetrics().density);
                layoutParams.height = (int) (13.0F * WestoreApplication.getInstance()
                        .getResources().getDisplayMetrics().density);
                tvNum.setLayoutParams(layoutParams);
            }
            tvNum.invalidate();
            if (value > 99) {
                tvNum.setText("…");
            } else {
                tvNum.setText(value + "");
            }
        }
    }

    /**
     * 格式化金钱
     */
    public static String formatMoney(Double price) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1688, 12832);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(12832, price);
        }
        // price is unboxed, so a null Double throws. The value is rounded with scale 2 before
        // MoneyUtils.format sees it.
        return MoneyUtils.format(Double.valueOf(MoneyUtils.round(price.doubleValue(), 2)));
    }

    /**
     * This alias of findSelectedSku has no dispatch guard of its own; the delegate still runs its
     * guard.
     */
    public static SKUEntity getSkuEntity(TrolleyGoodsEntity goodsItemEntity) {
        return findSelectedSku(goodsItemEntity);
    }

    /**
     * True when one of the goods comes from an overseas (cross-border) merchant.
     */
    public static boolean isCrossBorder(List<TrolleyGoodsEntity> goods) {
        // Uses the same test as hasHtTrolleyGoods, so any item whose source is ht, hwht or ht_hw
        // makes it true.
        return hasHtTrolleyGoods(goods);
    }

    /**
     * Cross-border orders need the buyer's identity card.
     */
    public static boolean isNeedIdCard(List<TrolleyGoodsEntity> goods) {
        // Shares hasHtTrolleyGoods' rule, so for the same list it is true exactly when
        // isCrossBorder is true.
        return hasHtTrolleyGoods(goods);
    }
}
