/*
 * Feeds a ListView with one row per split order from an OrderCheckoutData, showing the shop, a
 * nested list of its goods, the item count, freight, tax, merchant discount and amount to pay.
 * getView inflates or reuses a row, fills the price rows from splitData, then calls
 * ViewHolder.bind to set up the clerk-code field for o2o orders, and finally applies the
 * sourceType rule to the freight row, so this order of steps decides what stays visible. Text
 * typed into the code field is written straight back into the order's code field. The confirm
 * button hands the order, its joined goods string and that code to the registered
 * OnSplitSubmitListener. Apart from the constructors, each implemented method first asks
 * InstantFixClassMap for a replacement and, if one is returned, forwards the call to it instead of
 * running its own body.
 */
package cn.fenvonix.westore.ui.mine.order.ordercheck;

import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.ui.views.InputTextWatcher;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class OrderSplitAdapter2 extends BaseAdapter {
    /**
     * Read when the code button is pressed, so it can be set or replaced after rows are drawn;
     * while it is null, pressing the button with a code entered does nothing.
     */
    public OrderSplitAdapter2.OnSplitSubmitListener listener;
    /**
     * 0 hides each row's getLayout; any other value shows it.
     */
    public int mode;
    /**
     * Source of the rows, their freight and tax pair and their amounts; null gives an empty list.
     */
    public OrderCheckoutData splitData;
    /**
     * With value 2 the freight row shows only when freight is above zero; with any other value it
     * is always shown.
     */
    public int sourceType = 0;
    /**
     * Used to inflate rows, build the nested goods adapters, read strings and get the input-method
     * service.
     */
    public FragmentActivity activity;

    public OrderSplitAdapter2(FragmentActivity activity) {
        // The lookup result is not used here; fields start at mode 0 and sourceType 0.
        InstantFixClassMap.get(4738, 34967);
        this.mode = 0;
        this.activity = activity;
    }

    public void setSplitData(OrderCheckoutData splitData) {
        IncrementalChange change = InstantFixClassMap.get(4738, 34968);
        if (change != null) {
            change._access$dispatch(34968, this, splitData);
        } else {
            this.splitData = splitData;
            this.notifyDataSetChanged();
        }
    }

    /**
     * No redraw is needed, because the click handler reads listener only at the moment of the
     * click.
     */
    public void setListener(OrderSplitAdapter2.OnSplitSubmitListener listener) {
        IncrementalChange change = InstantFixClassMap.get(4738, 34966);
        if (change != null) {
            change._access$dispatch(34966, this, listener);
        } else {
            this.listener = listener;
        }
    }

    @Override
    public int getCount() {
        // Zero when either splitData or its order list is null, so the list stays empty until
        // setSplitData supplies orders.
        IncrementalChange change = InstantFixClassMap.get(4738, 34969);
        return change != null ? ((Number) change._access$dispatch(34969, this)).intValue() : (this.splitData != null && this.splitData.getOrders() != null ? this.splitData.getOrders().size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns the same order object that getView renders, taken from splitData by position.
        IncrementalChange change = InstantFixClassMap.get(4738, 34973);
        return change != null ? change._access$dispatch(34973, this, new Integer(position)) : this.getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        IncrementalChange change = InstantFixClassMap.get(4738, 34971);
        return change != null ? ((Number) change._access$dispatch(34971, this, new Integer(position))).longValue() : (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IncrementalChange change = InstantFixClassMap.get(4738, 34972);
        if (change != null) {
            return (View) change._access$dispatch(34972, this, new Integer(position), convertView, parent);
        } else {
            OrderSplitAdapter2.ViewHolder holder;
            // New rows are inflated and their ViewHolder stores itself as the view's tag; recycled
            // rows get it back from the tag, so every piece of row state below must be set again
            // each time.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.activity).inflate(R.layout.listview_order_split_item, null);
                holder = new OrderSplitAdapter2.ViewHolder(convertView);
            } else {
                holder = (OrderSplitAdapter2.ViewHolder) convertView.getTag();
            }

            SplitOrderEntity.SplitOrder order = this.getOrder(position);
            // The first goods item only picks the source icon, so each order needs at least one
            // goods entry.
            OrderGoodsItemEntity entity = (OrderGoodsItemEntity) order.getGoods().get(0);
            // A fresh goods adapter is built for each row with clicks turned off, and it also
            // receives the storage promotion when the order has one.
            OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(this.activity);
            goodsAdapter.setClickEnabled(false);
            goodsAdapter.setData(order.getGoods());
            if (order.storagePromotionEntity != null) {
                goodsAdapter.setStoragePromotion(order.storagePromotionEntity);
            }

            holder.mListView.setAdapter(goodsAdapter);
            int imgRes = CartUtils.getSourceIcon(entity.getSource());
            holder.icon.setImageResource(imgRes);
            holder.tvTitle.setText(order.getShop_name());
            holder.remindLayout.setVisibility(View.GONE);
            if (this.mode == 0) {
                holder.getLayout.setVisibility(View.GONE);
            } else {
                holder.getLayout.setVisibility(View.VISIBLE);
            }

            // first is this merchant's freight and second its tax; a negative freight hides the
            // freight text, while 0.0 is still shown as ￥ plus the formatted zero.
            Pair<Double, Double> freightAndTax = this.splitData.getFreightAndTax(order.getMerchant_id());
            int count;
            if ((Double) freightAndTax.first >= 0.0D) {
                holder.freightText.setVisibility(View.VISIBLE);
                holder.freightText.setText("￥" + MoneyUtils.format((Double) freightAndTax.first));
            } else {
                holder.freightText.setVisibility(View.GONE);
            }

            count = 0;

            // Sums item quantities, e.g. items with quantities 2 and 3 give a count of 5 for the
            // order_sum_goods string.
            for (int i = 0; i < order.getGoods().size(); ++i) {
                count += ((OrderGoodsItemEntity) order.getGoods().get(i)).getQuantity();
            }

            holder.goodsCount.setText(this.activity.getString(R.string.order_sum_goods, new Object[]{Integer.valueOf(count)}));
            // Looked up by position, not merchant id; first is the merchant discount and second
            // the amount to pay.
            Pair<Double, Double> amounts = this.splitData.getOrderAmounts(position);
            double totalMerchantDiscount = ((Double) amounts.first).doubleValue();
            double realMoney = ((Double) amounts.second).doubleValue();
            // The discount is rounded to two decimals before formatting and shown with a minus
            // sign only when above zero.
            if (totalMerchantDiscount > 0.0D) {
                holder.discountLayout.setVisibility(View.VISIBLE);
                holder.discountText.setText("-￥" + MoneyUtils.format(Double.valueOf(MoneyUtils.round(totalMerchantDiscount, 2))));
            } else {
                holder.discountLayout.setVisibility(View.GONE);
            }

            // The tax row shows only when CartUtils.hasHtOrderGoods finds such goods in this
            // order, using the tax from the same freight and tax pair.
            if (CartUtils.hasHtOrderGoods(order.getGoods())) {
                holder.taxLayout.setVisibility(View.VISIBLE);
                holder.taxText.setText("￥" + MoneyUtils.format((Double) freightAndTax.second));
            } else {
                holder.taxLayout.setVisibility(View.GONE);
            }

            // bind may hide the discount, tax and freight rows again for o2o orders, so it has to
            // run after those rows are set above.
            holder.bind(order);
            holder.moneyText.setText("￥" + MoneyUtils.format(Double.valueOf(realMoney)));
            // Runs after bind, so this sets the freight row's final state: with sourceType 2 a
            // freight of 0.0 hides it, and with any other sourceType it is shown even when bind
            // hid it for an o2o order.
            if (this.sourceType == 2) {
                if ((Double) freightAndTax.first > 0.0D) {
                    holder.frereLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.frereLayout.setVisibility(View.GONE);
                }
            } else {
                holder.frereLayout.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    /**
     * Delegates to splitData without a null check, so callers should only ask for positions below
     * getCount.
     */
    public SplitOrderEntity.SplitOrder getOrder(int position) {
        IncrementalChange change = InstantFixClassMap.get(4738, 34970);
        return (SplitOrderEntity.SplitOrder) (change != null ? change._access$dispatch(34970, this, new Integer(position)) : this.splitData.getSplitOrder(position));
    }

    /**
     * Changing the mode redraws all rows so getLayout is updated.
     */
    public void setMode(int mode) {
        IncrementalChange change = InstantFixClassMap.get(4738, 34964);
        if (change != null) {
            change._access$dispatch(34964, this, new Integer(mode));
        } else {
            this.mode = mode;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Unlike setMode this does not redraw; the value applies from the next getView call.
     */
    public void setSourceType(int sourceType) {
        IncrementalChange change = InstantFixClassMap.get(4738, 34965);
        if (change != null) {
            change._access$dispatch(34965, this, new Integer(sourceType));
        } else {
            this.sourceType = sourceType;
        }
    }

    /**
     * Caches a row's child views and wires the clerk-code input and button to the order currently
     * bound to that row.
     */
    public class ViewHolder {
        /**
         * Keeps the input's original key listener so it can be restored after a promoted order
         * made the field read-only.
         */
        public KeyListener defaultKeyListener = null;
        public ImageView icon;
        public TextView tvTitle;
        public TextView titleHint;
        public View remindLayout;
        public View getLayout;
        public TextView freightText;
        public ListView mListView;
        public TextView goodsCount;
        public TextView moneyAllText;
        public TextView moneyText;
        public RelativeLayout taxLayout;
        public TextView taxText;
        public RelativeLayout discountLayout;
        public TextView discountText;
        public RelativeLayout codeLayout;
        public EditText codeInput;
        public Button codeButton;
        public RelativeLayout codeDisLayout;
        public TextView codeDisText;
        public RelativeLayout frereLayout;

        public ViewHolder(View convertView) {
            InstantFixClassMap.get(4737, 34961);
            this.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
            this.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            this.titleHint = (TextView) convertView.findViewById(R.id.tvTitleHint);
            this.remindLayout = convertView.findViewById(R.id.order_remind_lin);
            this.getLayout = convertView.findViewById(R.id.order_get_lin);
            this.freightText = (TextView) convertView.findViewById(R.id.order_fre_text);
            this.mListView = (ListView) convertView.findViewById(R.id.order_list);
            this.goodsCount = (TextView) convertView.findViewById(R.id.tvNumber);
            this.moneyAllText = (TextView) convertView.findViewById(R.id.order_money_all);
            this.moneyText = (TextView) convertView.findViewById(R.id.order_money);
            this.taxLayout = (RelativeLayout) convertView.findViewById(R.id.rlt_tax);
            this.taxText = (TextView) convertView.findViewById(R.id.tv_tax);
            this.discountLayout = (RelativeLayout) convertView.findViewById(R.id.rlt_discout);
            this.discountText = (TextView) convertView.findViewById(R.id.tv_discout);
            this.codeLayout = (RelativeLayout) convertView.findViewById(R.id.rltPreferentialCode);
            this.codeInput = (EditText) convertView.findViewById(R.id.etCode);
            this.codeButton = (Button) convertView.findViewById(R.id.btnCodeSure);
            this.codeDisLayout = (RelativeLayout) convertView.findViewById(R.id.rltPreferentialCodeDis);
            this.codeDisText = (TextView) convertView.findViewById(R.id.tvCodeDis);
            this.frereLayout = (RelativeLayout) convertView.findViewById(R.id.rltOrderFrere);
            convertView.setTag(this);
        }

        // Builds "goodsId_sku_quantity" entries joined by commas.
        public String joinGoodsCodes(List<OrderGoodsItemEntity> goods) {
            IncrementalChange change = InstantFixClassMap.get(4737, 34963);
            if (change != null) {
                return (String) change._access$dispatch(34963, this, goods);
            } else if (goods != null && goods.size() != 0) {
                StringBuilder sb = new StringBuilder();

                // Goods (id 12, sku A1, qty 2) and (id 7, sku B, qty 1) give 12_A1_2,7_B_1; a null
                // or empty list returns an empty string.
                for (OrderGoodsItemEntity goodsItem : goods) {
                    String sku = goodsItem.getSelected_sku_code();
                    // The id is parsed as a long, so "012" is written as 12 and a non-numeric id
                    // throws NumberFormatException.
                    long goodsId = Long.parseLong(goodsItem.getGoods_id());
                    String count = "" + goodsItem.getQuantity();
                    sb.append(goodsId).append("_").append(sku).append("_").append(count).append(",");
                }

                // Drops the trailing comma the loop leaves after the last entry.
                if (sb.length() > 0) {
                    sb.delete(sb.length() - 1, sb.length());
                }

                return sb.toString();
            } else {
                return "";
            }
        }

        public void bind(final SplitOrderEntity.SplitOrder order) {
            IncrementalChange change = InstantFixClassMap.get(4737, 34962);
            if (change != null) {
                change._access$dispatch(34962, this, order);
            } else {
                // Only a merchant type of exactly "o2o" gets the tip text and the clerk-code row,
                // and it hides the discount, tax and freight rows; every other order hides both
                // code rows and shows freight.
                if (order != null && !TextUtils.isEmpty(order.getMerchant_type()) && order.getMerchant_type().equals("o2o")) {
                    this.titleHint.setText(order.getStorage_tip());
                    this.titleHint.setVisibility(View.VISIBLE);
                    this.codeLayout.setVisibility(View.VISIBLE);
                    this.discountLayout.setVisibility(View.GONE);
                    this.taxLayout.setVisibility(View.GONE);
                    this.frereLayout.setVisibility(View.GONE);
                } else {
                    this.titleHint.setVisibility(View.GONE);
                    this.codeLayout.setVisibility(View.GONE);
                    this.codeDisLayout.setVisibility(View.GONE);
                    this.frereLayout.setVisibility(View.VISIBLE);
                }

                // The previous watcher, kept in the tag, belongs to whichever order last used this
                // recycled row; removing it before setText stops the new text from being written
                // into that old order's code.
                if (this.codeInput.getTag() != null) {
                    this.codeInput.removeTextChangedListener((TextWatcher) this.codeInput.getTag());
                }

                // A promotion's clerk code takes precedence over any code typed earlier.
                if (order.storagePromotionEntity != null) {
                    this.codeInput.setText(order.storagePromotionEntity.getResult().getClerk_code());
                } else {
                    this.codeInput.setText(order.code);
                }

                // Copies every edit into order.code, which the button reads, so a typed code
                // survives scrolling and rebinding.
                InputTextWatcher watcher = new InputTextWatcher() {
                    {
                        InstantFixClassMap.get(4735, 34955);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        IncrementalChange textChange = InstantFixClassMap.get(4735, 34956);
                        if (textChange != null) {
                            textChange._access$dispatch(34956, this, s);
                        } else {
                            super.afterTextChanged(s);
                            String text = s.toString();
                            order.code = text;
                        }
                    }
                };
                this.codeInput.addTextChangedListener(watcher);
                // Saved in the tag so the next bind can remove this watcher.
                this.codeInput.setTag(watcher);
                this.codeButton.setOnClickListener(new View.OnClickListener() {
                    {
                        InstantFixClassMap.get(4736, 34957);
                    }

                    @Override
                    public void onClick(View v) {
                        IncrementalChange clickChange = InstantFixClassMap.get(4736, 34958);
                        if (clickChange != null) {
                            clickChange._access$dispatch(34958, this, v);
                        } else {
                            String goods = ViewHolder.this.joinGoodsCodes(order.getGoods());
                            String codeText = order.code;
                            // With an empty code the field is focused and the keyboard opened
                            // instead of submitting; otherwise the listener receives the order,
                            // the joined goods string, the code and the merchant storage adjust as
                            // text.
                            if (TextUtils.isEmpty(codeText)) {
                                ViewHolder.this.codeInput.requestFocus();
                                // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                                InputMethodManager imm = (InputMethodManager) OrderSplitAdapter2.this.activity.getSystemService("input_method");
                                imm.showSoftInput(ViewHolder.this.codeInput, 0);
                            } else if (OrderSplitAdapter2.this.listener != null) {
                                OrderSplitAdapter2.this.listener.onSubmit(order, goods, codeText, "" + order.getMerchant_storage_adjust());
                            }
                        }
                    }
                });
                // Captured once, while the field still has its listener, because the promoted
                // branch below sets it to null.
                if (this.defaultKeyListener == null && this.codeInput.getKeyListener() != null) {
                    this.defaultKeyListener = this.codeInput.getKeyListener();
                }

                // With a promotion the code is locked: no key listener, the field is disabled, the
                // button is hidden and the promotion result is shown in its place.
                if (order.storagePromotionEntity != null) {
                    this.codeButton.setVisibility(View.GONE);
                    this.codeDisLayout.setVisibility(View.VISIBLE);
                    this.codeInput.setKeyListener((KeyListener) null);
                    this.codeInput.setEnabled(false);
                    Double moneyObj = Double.valueOf(order.storagePromotionEntity.getResult().getTotalAdjust());
                    // A show_free_freight of 1 shows the free-freight text; any other value shows
                    // the saveMoney string filled with the total adjust.
                    if (order.storagePromotionEntity.getResult().getShow_free_freight() == 1) {
                        this.codeDisText.setText(R.string.freight_free);
                    } else {
                        this.codeDisText.setText(OrderSplitAdapter2.this.activity.getString(R.string.saveMoney, new Object[]{order.storagePromotionEntity.getResult().getTotalAdjust()}));
                    }
                } else {
                    // Without a promotion the field becomes editable again with the saved
                    // listener, undoing a locked state left on a recycled row.
                    this.codeInput.setKeyListener(this.defaultKeyListener);
                    this.codeInput.setEnabled(true);
                    this.codeDisLayout.setVisibility(View.GONE);
                    this.codeButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Called from a row's confirm button, and only when a code has been entered.
     */
    public interface OnSplitSubmitListener {
        void onSubmit(SplitOrderEntity.SplitOrder order, String goods, String code, String storageAdjust);
    }
}
