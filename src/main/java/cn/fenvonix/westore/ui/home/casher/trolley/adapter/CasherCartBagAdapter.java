/*
 * Binds bag items of a cart goods list into rows of R.layout.item_casher_bag and turns each row's
 * plus and minus buttons into quantity requests for a CartActionListener. The base ListDataAdapter
 * creates rows through getContentView and getViewHolder, then fills them through
 * updateViewAndData, which calls bindItem. bindItem stores the item's position, barcode and count
 * in a CartGoodsTag on both buttons, so onClick reads them back without looking up the list. Until
 * setListener is called, clicks do nothing.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fenvonix.thbase.app.ListDataAdapter;
import cn.fenvonix.thbase.app.ListDataAdapter.ViewCreator;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;

import java.util.List;

public class CasherCartBagAdapter extends ListDataAdapter<CasherCartGoodsEntity.BagItem> implements View.OnClickListener, ViewCreator {

    public Context context;
    public CartActionListener listener;

    public CasherCartBagAdapter(Context context, List<CasherCartGoodsEntity.BagItem> lst) {
        super(context, lst);
        this.context = context;
        // The adapter is its own ViewCreator, so the overrides below supply the layouts and
        // holders.
        setViewCreator((ViewCreator) this);
    }

    private String formatText(String text) {
        return null == text ? "" : text;
    }

    private String formatPrice(Double price) {
        return null == price ? "" : String.valueOf(price);
    }

    public void bindItem(final int pos, CasherCartGoodsEntity.BagItem item, Object holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (viewHolder == null || item == null) {
            return;
        }

        viewHolder.decreaseButton.setOnClickListener(this);
        viewHolder.increaseButton.setOnClickListener(this);

        // Both buttons share this one tag object, and each bind rewrites it, so a recycled row's
        // buttons report the item the row now shows.
        viewHolder.itemTag.goods = item;
        viewHolder.itemTag.num = item.getNum();
        viewHolder.itemTag.barcode = item.getBarcode();
        viewHolder.itemTag.pos = pos;
        viewHolder.itemTag.is_fresh = 0; // 非生鲜
        viewHolder.increaseButton.setTag(viewHolder.itemTag);
        viewHolder.decreaseButton.setTag(viewHolder.itemTag);
        viewHolder.titleView.setText(formatText(item.getName()));
        viewHolder.tv_price.setText(formatText("￥" + item.getPrice()));

        // A count above zero marks the row active: red text, red frame and the quantity box shown.
        // Zero or less greys the row and hides the box with INVISIBLE, which keeps its space.
        if (item.getNum() > 0) {
            viewHolder.titleView.setSelected(true);
            viewHolder.tv_price.setSelected(true);
            viewHolder.contentView.setSelected(true);

            viewHolder.quantityContainer.setVisibility(View.VISIBLE);
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.th_color_red));
            viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.th_color_red));
            viewHolder.contentView.setBackgroundResource(R.drawable.rounded_rectangle_red);
            viewHolder.quantityText.setText("" + item.getNum());
        } else {
            viewHolder.titleView.setSelected(false);
            viewHolder.tv_price.setSelected(false);
            viewHolder.contentView.setSelected(false);

            viewHolder.quantityContainer.setVisibility(View.INVISIBLE);
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.text_th_dip_grey));
            viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.text_th_dip_grey));
            viewHolder.contentView.setBackgroundResource(R.drawable.rounded_rectangle_grey);
            viewHolder.quantityText.setText("");
        }

        // A selected item is drawn red with the box visible even at count zero, overriding the
        // grey branch above.
        if (item.isSelected()) {
            viewHolder.titleView.setSelected(true);
            viewHolder.tv_price.setSelected(true);
            viewHolder.contentView.setSelected(true);


            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.th_color_red));
            viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.th_color_red));
            viewHolder.contentView.setBackgroundResource(R.drawable.rounded_rectangle_red);
            viewHolder.quantityContainer.setVisibility(View.VISIBLE);
        }

        // Every bind scans the whole list. If no item has a positive count, the box is removed
        // with GONE, overriding both branches above. For example, counts 0,0,0 hide every box even
        // on a selected item, while counts 0,2 leave the rules above in force.
        boolean allZero = true;
        for(int i=0; i<this.getCount(); i++)
        {
            CasherCartGoodsEntity.BagItem bagItem = (CasherCartGoodsEntity.BagItem) this.getItem(i);
            if (bagItem != null && bagItem.getNum() > 0)
            {
                allZero = false;
            }
        }
        if (allZero)
        {
            viewHolder.quantityContainer.setVisibility(View.GONE);
        }


    }

    public static class ViewHolder {
        public View contentView;
        public ViewGroup quantityContainer;
        public TextView titleView;
        public TextView tv_price;
        public ImageButton decreaseButton;
        public ImageButton increaseButton;
        public TextView quantityText;
        public CartGoodsTag itemTag;

        public ViewHolder(View parent) {
            contentView = parent.findViewById(R.id.ll_bag);
            titleView = (TextView) parent.findViewById(R.id.tv_title);
            tv_price = (TextView) parent.findViewById(R.id.tv_price);
            decreaseButton = (ImageButton) parent.findViewById(R.id.trolley_bag_num_de);
            quantityText = (TextView) parent.findViewById(R.id.trolley_bag_num_edit);
            increaseButton = (ImageButton) parent.findViewById(R.id.trolley_bag_num_add);
            quantityContainer = (ViewGroup) parent.findViewById(R.id.trolley_bag_num_lin);
            itemTag = new CartGoodsTag();
        }
    }

    public void setListener(CartActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getContentView(int index) {
        return R.layout.item_casher_bag;
    }

    @Override
    public Object getViewHolder(View convertView, int index) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onClick(View v) {
        // Minus sends the count already reduced by one, so 3 becomes 2. Plus sends the unchanged
        // count and the fresh flag through a different callback.
        if (v.getId() == R.id.trolley_bag_num_de) {
            CartGoodsTag tag = (CartGoodsTag) v.getTag();
            if (null != listener)
                listener.notifyQuantityChange(2, tag.pos, tag.barcode, tag.num - 1, tag.goods);
        } else if (v.getId() == R.id.trolley_bag_num_add) {
            CartGoodsTag tag = (CartGoodsTag) v.getTag();
            if (null != listener)
                listener.notifyActionWithNum(2, tag.pos, tag.barcode, tag.num, tag.is_fresh, tag.goods);
        }
    }

    @Override
    public void updateViewAndData(int position, Object parent, Object holder) {
        // Casts the item object to BagItem. bindItem returns early when the item or the holder is
        // null.
        bindItem(position, (CasherCartGoodsEntity.BagItem) parent, holder);
    }
}
