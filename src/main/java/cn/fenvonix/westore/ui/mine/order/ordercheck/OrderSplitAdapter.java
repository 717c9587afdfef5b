/*
 * Fills a list with one row per split order from an OrderCheckoutData, each row holding a nested
 * goods list, a shop header, and freight, tax, discount and total lines. getView reads amounts
 * from the data source by position and by merchant id, and sets row visibility from pickupMode and
 * stateMode. It then calls ViewHolder.bind, which changes some of that visibility for "o2o"
 * merchants and wires up the promotion-code field and its confirm button. Typed codes are written
 * back into the SplitOrder. The confirm button passes the order, a goods string, the code and an
 * adjust value to the OnSubmitListener.
 */
package cn.fenvonix.westore.ui.mine.order.ordercheck;

import android.content.Context;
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
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity.SplitOrder;
import cn.fenvonix.westore.ui.views.InputTextWatcher;

import java.util.List;

public class OrderSplitAdapter extends BaseAdapter {
    private FragmentActivity activity;

    private OrderCheckoutData dataSource;
    private int pickupMode = 0;
    /**
     * A value of 2 hides the reminder row and shows the order-free row only when freight is above
     * zero. Unlike setPickupMode, setStateMode does not call notifyDataSetChanged, so a change
     * only shows on the next redraw.
     */
    private int stateMode = 0;
    private OnSubmitListener listener;

    public interface OnSubmitListener {
        /**
         * goodsParam has the format built by buildGoodsParam, and adjust is the order's merchant
         * storage adjust turned into a string.
         */
        void onSubmit(SplitOrder order, String goodsParam, String code,
                      String adjust);
    }

    public OrderSplitAdapter(FragmentActivity activity) {
        super();
        this.activity = activity;
    }

    public void setDataSource(OrderCheckoutData orderData) {
        this.dataSource = orderData;
        this.notifyDataSetChanged();
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // setDataSource must be called before the list asks for a count, since dataSource is read
        // here without a null check.
        return dataSource.getOrders().size();
    }

    @Override
    public Object getItem(int position) {
        return getSplitOrder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Recycled rows reuse the holder that the ViewHolder constructor stored in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.listview_order_split_item, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SplitOrder order = getSplitOrder(position);
        // The first goods item is read without a size check, so every order needs at least one;
        // its source picks the header icon.
        OrderGoodsItemEntity tempEntity = order.getGoods().get(0);

        // A new goods adapter is built on every call, so the nested list always shows this
        // position's goods even in a recycled row.
        OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(activity);
        goodsAdapter.setData(order.getGoods());
        if (order.storagePromotionEntity != null) {
            goodsAdapter.setStoragePromotion(order.storagePromotionEntity);
        }
        holder.mListView.setAdapter(goodsAdapter);

        int sourceId = CartUtils.getSourceIcon(tempEntity.getSource());
        holder.icon.setImageResource(sourceId);
        holder.tvTitle.setText(order.getShop_name());

        // The reminder row shows only when the order has ht goods and stateMode is not 2.
        if (!CartUtils.hasHtOrderGoods(order.getGoods())) {
            holder.remindLayout.setVisibility(View.GONE);
        } else {
            if (stateMode == 2) {
                holder.remindLayout.setVisibility(View.GONE);
            } else {
                holder.remindLayout.setVisibility(View.VISIBLE);
            }
        }

        if (pickupMode == 0) {
            holder.getLayout.setVisibility(View.GONE);
        } else {
            holder.getLayout.setVisibility(View.VISIBLE);
        }

        // first is the freight and second is the tax. A negative freight hides the freight text,
        // while zero still shows it.
        Pair<Double, Double> freightAndTax = dataSource
                .getFreightAndTax(order.getMerchant_id());
        // 运费
        if (freightAndTax.first >= 0) {
            holder.freightText.setVisibility(View.VISIBLE);
            holder.freightText.setText("￥"
                    + MoneyUtils.format(freightAndTax.first));
        } else {
            holder.freightText.setVisibility(View.GONE);
        }

        // Adds up item quantities rather than counting lines, so items with quantities 2 and 3
        // give 5.
        int sumCount = 0;
        for (int i = 0; i < order.getGoods().size(); i++) {
            OrderGoodsItemEntity good = order.getGoods().get(i);
            sumCount += good.getQuantity();
        }
        holder.numberText.setText(activity.getString(R.string.order_sum_goods,
                sumCount));

        // State-组内商品总优惠
        Pair<Double, Double> orderAmounts = dataSource.getOrderAmounts(position);
        // first is the group discount and second is the goods total. The discount is rounded to
        // two decimals before formatting, so 3.456 shows as -￥3.46.
        double discount = orderAmounts.first;
        double sumPrice = orderAmounts.second;
        if (discount > 0) {
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.discountText.setText("-￥"
                    + MoneyUtils.format(MoneyUtils.round(discount, 2)));
        } else {
            holder.discountLayout.setVisibility(View.GONE);
        }

        // 根据是否有海淘调整税金状态
        if (CartUtils.hasHtOrderGoods(order.getGoods())) {
            holder.taxLayout.setVisibility(View.VISIBLE);
            holder.taxText.setText("￥" + MoneyUtils.format(freightAndTax.second));
        } else {
            holder.taxLayout.setVisibility(View.GONE);
        }

        // bind runs after the discount and tax rows are set, so for "o2o" orders its hiding of
        // those rows wins. The stateMode block below runs after bind, so it has the final say on
        // orderFreeLayout.
        holder.bind(order);
        // State-商品总价
        holder.moneyText.setText("￥" + MoneyUtils.format(sumPrice));

        if (stateMode == 2) {
            if (freightAndTax.first > 0) {
                holder.orderFreeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.orderFreeLayout.setVisibility(View.GONE);
            }
        } else {
            holder.orderFreeLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public SplitOrder getSplitOrder(int position) {
        return dataSource.getSplitOrder(position);
    }

    /**
     * 0 hides the pickup row and any other value shows it; the list is redrawn at once.
     */
    public void setPickupMode(int flag) {
        this.pickupMode = flag;
        this.notifyDataSetChanged();
    }

    public void setStateMode(int type) {
        this.stateMode = type;
    }

    class ViewHolder {
        public ListView mListView;
        public ImageView icon;

        private TextView tvTitle, titleHint, freightText, numberText,
                moneyText, moneyAllText, taxText, discountText,
                codeDisText;
        private View remindLayout, getLayout;
        private RelativeLayout taxLayout, discountLayout,
                preferentialCodeLayout, codeDisLayout, orderFreeLayout;

        private EditText codeEdit;
        private Button codeSureButton;
        /**
         * Holds the EditText's original key listener, taken the first time it is non-null. A
         * recycled row that was locked for an applied promotion can then be made editable again.
         */
        private KeyListener defaultKeyListener = null;

        ViewHolder(View convertView) {
            icon = (ImageView) convertView.findViewById(R.id.ivIcon);
            tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

            titleHint = (TextView) convertView.findViewById(R.id.tvTitleHint);
            remindLayout = convertView.findViewById(R.id.order_remind_lin);
            getLayout = convertView.findViewById(R.id.order_get_lin);
            freightText = (TextView) convertView.findViewById(R.id.order_fre_text);
            mListView = (ListView) convertView.findViewById(R.id.order_list);
            numberText = (TextView) convertView.findViewById(R.id.tvNumber);
            moneyAllText = (TextView) convertView
                    .findViewById(R.id.order_money_all);
            moneyText = (TextView) convertView.findViewById(R.id.order_money);
            taxLayout = (RelativeLayout) convertView.findViewById(R.id.rlt_tax);
            taxText = (TextView) convertView.findViewById(R.id.tv_tax);
            discountLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rlt_discout);
            discountText = (TextView) convertView.findViewById(R.id.tv_discout);

            // 优惠码
            preferentialCodeLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rltPreferentialCode);
            codeEdit = (EditText) convertView.findViewById(R.id.etCode);
            codeSureButton = (Button) convertView.findViewById(R.id.btnCodeSure);
            codeDisLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rltPreferentialCodeDis);
            codeDisText = (TextView) convertView.findViewById(R.id.tvCodeDis);
            orderFreeLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rltOrderFrere);
            // Stores the holder so getView can fetch it from a recycled view.
            convertView.setTag(this);
        }

        /**
         * Builds a comma-separated "goodsId_sku_quantity" string. For example, id "12" with sku
         * "A" and quantity 2, then id "7" with sku "B" and quantity 1, gives "12_A_2,7_B_1". A
         * null or empty list gives "". The id goes through Long.parseLong, so leading zeros are
         * dropped and a non-numeric id throws NumberFormatException.
         */
        private String buildGoodsParam(List<OrderGoodsItemEntity> goods) {
            if (goods == null || goods.size() == 0) {
                return "";
            }

            StringBuilder builder = new StringBuilder();
            for (OrderGoodsItemEntity entity : goods) {
                String skuCode = entity.getSelected_sku_code();
                long goodId = Long.parseLong(entity.getGoods_id());
                String quantity = entity.getQuantity() + "";
                builder.append(goodId).append("_").append(skuCode).append("_")
                        .append(quantity).append(",");
            }
            // Removes the trailing comma left by the last item.
            if (builder.length() > 0) {
                builder.delete(builder.length() - 1, builder.length());
            }
            return builder.toString();
        }

        public void bind(final SplitOrder splitOrder) {
            // Only merchant type exactly "o2o" shows the storage tip and the code entry, and hides
            // the discount, tax and order-free rows. Any other type hides the code rows and shows
            // the order-free row.
            if (splitOrder != null && !TextUtils.isEmpty(splitOrder.getMerchant_type())
                    && splitOrder.getMerchant_type().equals("o2o")) {// o2o要展示优惠码输入框
                titleHint.setText(splitOrder.getStorage_tip());
                titleHint.setVisibility(View.VISIBLE);
                preferentialCodeLayout.setVisibility(View.VISIBLE);
                discountLayout.setVisibility(View.GONE);
                taxLayout.setVisibility(View.GONE);
                orderFreeLayout.setVisibility(View.GONE);
            } else {
                titleHint.setVisibility(View.GONE);
                preferentialCodeLayout.setVisibility(View.GONE);
                codeDisLayout.setVisibility(View.GONE);
                orderFreeLayout.setVisibility(View.VISIBLE);
            }

            // The previous watcher is kept in the tag and removed before setText. Without this,
            // the new text would be written into the code of the order the row showed before, and
            // watchers would pile up as rows are recycled.
            if (codeEdit.getTag() != null) {
                codeEdit.removeTextChangedListener((TextWatcher) codeEdit.getTag());
            }

            // An applied promotion shows its clerk code. Otherwise the field shows the code typed
            // earlier, so input survives scrolling.
            if (splitOrder.storagePromotionEntity != null) {
                codeEdit.setText(splitOrder.storagePromotionEntity.getResult().getClerk_code());
            } else {
                codeEdit.setText(splitOrder.code);
            }

            TextWatcher textWatcher = new InputTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    super.afterTextChanged(editable);
                    String string = editable.toString();
                    // Each edit is stored straight into the bound order, and the confirm button
                    // reads it from there.
                    splitOrder.code = string;
                }
            };
            codeEdit.addTextChangedListener(textWatcher);
            codeEdit.setTag(textWatcher);

            codeSureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The goods string and code are read at click time, so the latest typed code
                    // is used.
                    String goodParama = buildGoodsParam(splitOrder.getGoods());
                    String code = splitOrder.code;
                    // An empty code does not submit. Instead it focuses the field and opens the
                    // soft keyboard.
                    if (TextUtils.isEmpty(code)) {
                        codeEdit.requestFocus();
                        ((InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE))
                                .showSoftInput(codeEdit, 0);
                    } else if (listener != null) {
                        listener.onSubmit(splitOrder,
                                goodParama, code, splitOrder.getMerchant_storage_adjust() + "");
                    }
                }
            });

            // 保存keylistener
            if (defaultKeyListener == null && codeEdit.getKeyListener() != null) {
                defaultKeyListener = codeEdit.getKeyListener();
            }

            // With a promotion applied, the field is locked by removing its key listener and
            // disabling it, and the confirm button gives way to the discount text.
            // show_free_freight equal to 1 shows the free-freight string; any other value shows
            // saveMoney filled with the total adjust.
            if (splitOrder.storagePromotionEntity != null) {
                codeSureButton.setVisibility(View.GONE);
                codeDisLayout.setVisibility(View.VISIBLE);
                codeEdit.setKeyListener(null);
                codeEdit.setEnabled(false);
                Double disValue = Double.valueOf(splitOrder.storagePromotionEntity.getResult().getTotalAdjust());
                if (splitOrder.storagePromotionEntity.getResult().getShow_free_freight() == 1) {
                    codeDisText.setText(R.string.freight_free);
                } else {
                    String rStr = activity.getString(R.string.saveMoney, splitOrder.storagePromotionEntity.getResult().getTotalAdjust());
                    codeDisText.setText(rStr);
                }
            } else {
                // Undoes the lock from a previous binding of this recycled row, restoring the
                // saved key listener and the confirm button.
                codeEdit.setKeyListener(defaultKeyListener);
                codeEdit.setEnabled(true);
                codeDisLayout.setVisibility(View.GONE);
                codeSureButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
