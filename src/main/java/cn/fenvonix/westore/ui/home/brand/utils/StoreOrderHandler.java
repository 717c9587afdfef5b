/*
 * Opens the self-checkout order list (ACasherOrderList) for a link of type "store_order", ignoring
 * case. The link needs no other fields. Any other type is passed on to the next handler in the
 * chain given to the constructor.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.casher.order.ACasherOrderList;

/**
 * Url处理类：门店自助收银订单
 */
public class StoreOrderHandler extends LinkAction {

	public final String storeOrderType = "store_order";

	public StoreOrderHandler(Activity context, LinkAction link) {
		super(link);
		mContext = context;
	}

	private void openStoreOrders() {
		// With a null context nothing opens, though the link is still reported as handled.
		if (mContext != null) {
			prepareLaunch();
			Intent intent = ACasherOrderList.buildIntent(mContext);
			wrapIntent(intent);
			mContext.startActivity(intent);
		}
	}

	/**
	 * The match uses the field, not getType(), so a subclass overriding getType keeps matching
	 * "store_order" here.
	 */
	@Override
	public boolean handleLink() {
		// The type match ignores case. Any other type is handed to the next handler in the chain.
		if ((null != linkData) && (!TextUtils.isEmpty(linkData.type))
				&& (0 == linkData.type.compareToIgnoreCase(storeOrderType)))
			openStoreOrders();
		else if (!super.handleLink())
			return false;
		return true;
	}

	@Override
	public String getType() {
		return storeOrderType;
	}

}
