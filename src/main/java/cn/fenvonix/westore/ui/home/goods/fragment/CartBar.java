package cn.fenvonix.westore.ui.home.goods.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.mine.trolley.TrolleyActivity;

/**
 * Bar pinned under a goods page: the number of goods in the cart, a tap on it opens or closes the
 * cart panel above it, and the button goes to the cart page.
 */
public class CartBar extends LinearLayout {

    public TextView countText;
    public TextView goCartButton;
    public CartView cartView;

    public CartBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_goods_cart_bar, this, true);
        countText = (TextView) findViewById(R.id.tv_cart_bar_count);
        goCartButton = (TextView) findViewById(R.id.tv_cart_bar_go);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartView != null) {
                    cartView.toggle();
                }
            }
        });
        goCartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), TrolleyActivity.class));
            }
        });
    }

    public void setCartView(CartView cartView) {
        this.cartView = cartView;
    }

    public void setCount(long count) {
        countText.setText(String.valueOf(count));
        countText.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
