/*
 * Adds to the cart the goods whose id an "add_cart" link carries, and hands any other link to
 * LinkAction's own handling.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Url处理类：加入购物车 (goods id in id)
 */
public class AddCartHandler extends LinkAction {

	public final String addCartType = "add_cart";

	public AddCartHandler(Activity context, LinkAction link) {
		super(link);
		mContext = context;
	}

	private void addToCart() {
		if (mContext != null) {
			// Without a goods id there is nothing to add.
			if (!TextUtils.isEmpty(linkData.id)) {
				long goodsId;
				try {
					// An id that is not a whole number, such as "12a", adds nothing.
					goodsId = Long.parseLong(linkData.id);
				} catch (NumberFormatException e) {
					return;
				}
				new CartAddHandler(mContext, goodsId).addGoods(goodsId);
			}
		}
	}

	@Override
	public boolean handleLink() {
		// The type matches ignoring case, so "ADD_CART" counts, and such a link answers true even
		// when nothing was added.
		if ((null != linkData) && (!TextUtils.isEmpty(linkData.type))
				&& (0 == linkData.type.compareToIgnoreCase(addCartType)))
			addToCart();
		else if (!super.handleLink())
			return false;
		return true;
	}

	@Override
	public String getType() {
		return addCartType;
	}

}
