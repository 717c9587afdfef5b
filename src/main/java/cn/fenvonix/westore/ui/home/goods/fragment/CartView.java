/*
 * A cart panel shown over a goods page. setData flattens the goods of every shop into one list for
 * the panel's ListView and sums their quantities into the count shown on the linked CartBar.
 * setLowView must be called to link the two: only then do count updates reach the bar and taps on
 * the bar open and close the panel.
 */
package cn.fenvonix.westore.ui.home.goods.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.element.TrolleyEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.models.entity.trolley.TrolleyListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel over a goods page listing what is in the cart (name and quantity), with the freight note.
 * The CartBar under it shows the count and opens or closes it.
 */
public class CartView extends FrameLayout {

    public ListView listView;
    public TextView freightText;
    public CartBar lowView;
    /**
     * Shared with the adapter, which reads it directly; it is only changed in setData, followed by
     * a notify.
     */
    public List<TrolleyGoodsEntity> goods = new ArrayList<>();
    public GoodsListAdapter adapter = new GoodsListAdapter();

    public CartView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_goods_cart_panel, this, true);
        listView = (ListView) findViewById(R.id.lv_cart_panel);
        freightText = (TextView) findViewById(R.id.tv_cart_panel_freight);
        listView.setAdapter(adapter);
    }

    public void setLowView(CartBar cartBar) {
        this.lowView = cartBar;
        // Links both ways, so the bar's tap can toggle this panel and count updates reach the bar.
        cartBar.setCartView(this);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // INVISIBLE keeps the panel's space in the layout; toggle treats both INVISIBLE and GONE
        // as hidden and shows the panel.
        setVisibility(INVISIBLE);
    }

    public void toggle() {
        if (getVisibility() == VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    public void setFreightDesc(String freightDesc) {
        freightText.setText(freightDesc);
        // A null or empty description hides the freight line instead of leaving a blank row.
        freightText.setVisibility(TextUtils.isEmpty(freightDesc) ? GONE : VISIBLE);
    }

    /** The cart count as the app counts it (the bar shows it before the list is loaded). */
    public void setTrolleyNum(int num) {
        // Does nothing until setLowView has linked a bar.
        if (lowView != null) {
            lowView.setCount(num);
        }
    }

    /** A null list empties the panel. */
    public void setData(TrolleyListEntity trolleyList) {
        // Cleared first, so a null list or a list with no cart leaves the panel empty and sets the
        // count to 0.
        goods.clear();
        long count = 0;
        if (trolleyList != null && trolleyList.getCart() != null) {
            for (TrolleyEntity shop : trolleyList.getCart()) {
                if (shop.getGoods() != null) {
                    for (TrolleyGoodsEntity item : shop.getGoods()) {
                        goods.add(item);
                        // The count adds up quantities, not rows. For example, one shop with
                        // quantities 2 and 1 and another with 3 gives 3 rows and a count of 6.
                        count += item.getQuantity();
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (lowView != null) {
            lowView.setCount(count);
        }
    }

    public class GoodsListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public Object getItem(int position) {
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The goods id becomes the row id.
            return goods.get(position).getGoods_id();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the row the ListView hands back and inflates only when there is none.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_cart_panel, parent, false);
            }
            TrolleyGoodsEntity item = goods.get(position);
            ((TextView) convertView.findViewById(R.id.tv_cart_panel_name)).setText(item.getGoods_name());
            ((TextView) convertView.findViewById(R.id.tv_cart_panel_quantity)).setText("x" + item.getQuantity());
            return convertView;
        }
    }
}
