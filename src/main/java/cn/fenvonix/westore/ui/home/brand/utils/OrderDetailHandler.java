/*
 * Handles "order_detail" links: parseParams stores the order_id value in linkData.id and the src
 * value in linkData.content. On a matching type, handleLink opens an order detail screen chosen by
 * src, with request code 1050. Other types fall through to LinkAction.handleLink.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.casher.order.ACasherOrderDetail;
import cn.fenvonix.westore.ui.mine.order.OrderDetailActivity;

/**
 * Url处理类：订单详情
 *
 */

public class OrderDetailHandler extends LinkAction {

	public final String typeKey3 = "order_detail";
	public final String orderIdKey = "order_id";
	public final String srcKey = "src";

	public final String srcDefault = "0";	//default value
	public final String srcOne = "1";
	public final String srcTwo = "2";
	public final String srcThree = "3";
	public final String srcFour = "4";

	public OrderDetailHandler(Activity context, LinkAction link) {
		super(link);
		mContext = context;
	}

	private void openOrderDetail(String orderId, String src) {
		if (null != mContext) {
			// A null or non-numeric id is caught here and no detail screen is opened.
			long orderID = 0;
			try {
				orderID = Long.parseLong(orderId);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			prepareLaunch();

			Intent intent = null;
			// src picks the target: empty, "0" or "4" open OrderDetailActivity with 0, "1" with 4,
			// "2" with 3, and "3" opens ACasherOrderDetail. For example order_id=88&src=2 launches
			// OrderDetailActivity for 88 with 3. Any other src leaves intent null, so nothing
			// starts, though prepareLaunch has already run.
			if (TextUtils.isEmpty(src)) {
				intent = OrderDetailActivity.createIntent(mContext, orderID, 0);
			} else {
				if ((0 == src.compareToIgnoreCase(srcDefault))
						|| (0 == src.compareToIgnoreCase(srcFour))) {
					intent = OrderDetailActivity.createIntent(mContext, orderID, 0);
				} else if (0 == src.compareToIgnoreCase(srcOne)) {
					intent = OrderDetailActivity.createIntent(mContext, orderID, 4);
				} else if (0 == src.compareToIgnoreCase(srcTwo)) {
					intent = OrderDetailActivity.createIntent(mContext, orderID, 3);
				} else if (0 == src.compareToIgnoreCase(srcThree)) {
					intent = ACasherOrderDetail.createIntent(mContext, orderID);
				}
			}

			if (null != intent) {
				wrapIntent(intent);
				mContext.startActivityForResult(intent, 1050);
			}
		}
	}

	@Override
	public boolean handleLink() {
		// Returns true once the type matches, even when the id fails to parse or src is
		// unrecognised and no screen opens.
		if ((null != linkData) && (!TextUtils.isEmpty(linkData.type))
				&& (0 == linkData.type.compareToIgnoreCase(typeKey3))) {
			openOrderDetail(linkData.id, linkData.content);
		} else if (!super.handleLink())
			return false;
		return true;
	}

	@Override
	public String getType() {
		return typeKey3;
	}

	@Override
	public boolean parseParams(String[] values) {
		// Keys are matched case-sensitively here, while the type check in handleLink ignores case;
		// values must hold at least one element.
		if ((0 == values[0].compareTo(orderIdKey)) && (1 < values.length)) {
			linkData.id = values[1];
			if (!super.parseParams(values))
				return false;
		} else if ((0 == values[0].compareTo(srcKey)) && (1 < values.length)) {
			linkData.content = values[1];
			if (!super.parseParams(values))
				return false;
		} else if (!super.parseParams(values))
			return false;
		return true;
	}

}
