/*
 * Binds an order's goods to a list and shows at most four rows. When there are more than four
 * goods, the fourth row becomes a summary row with up to three thumbnails and the total count.
 * Regular rows keep a cached holder and show the image, title, attributes, quantity, a price in
 * money or integral, and promotion tips. Tapping a tip flips the item's open flag and redraws the
 * list. getView reads orderType, storeMode, over_delivery_time, orderId and clickable on every
 * bind, so they should be set before setData triggers a redraw.
 */
package cn.fenvonix.westore.ui.home.casher.order;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.richtext.RichText;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.Promotion;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.ui.mine.order.OrderDetailActivity;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 订单商品列表适配器
 */
public class OrderCasherGoodsAdapter extends BaseAdapter implements
		View.OnClickListener, ResultCallback {
	public static final int LAYOUT_ID = R.layout.listview_order_goods_item;

	/**
	 * Cap on rows returned by getCount; with more goods than this, the last allowed row is drawn
	 * as the summary row.
	 */
	public static final int MAX_DISPLAY_COUNT = 4;
	/**
	 * View type ids must stay 0 and 1 to fit getViewTypeCount of 2. TYPE_IMAGE is also used as an
	 * offset: TYPE_IMAGE + 2 = 3, so the thumbnails show goods at indices 3, 4 and 5.
	 */
	public static final int TYPE_GOODS = 0;
	public static final int TYPE_IMAGE = 1;
	public Activity mContext;
	public long orderId;
	public boolean clickable = true; // 是否可以点击

	public List<OrderGoodsItemEntity> goodsList;
	/**
	 * Defaults to -1; only the value 1 can turn on the overdue label, together with source "store"
	 * and over_delivery_time not 1.
	 */
	public int storeMode = -1;
	public int over_delivery_time;
	/**
	 * Value 1 hides every product image and opens ACasherOrderDetail; value 3 shows prices in
	 * integral with an icon.
	 */
	public int orderType = -1;

	public OrderCasherGoodsAdapter(Activity context) {
		mContext = context;
		orderId = -1;
		orderType = -1;
	}

	public void setOver_delivery_time(int time) {
		this.over_delivery_time = time;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public void setOrderId(long id) {
		this.orderId = id;
	}

	/** Status of the order the goods belong to. */
	public int orderStatus;

	public void setOrderStatus(int status) {
		this.orderStatus = status;
	}

	/**
	 * 设置商店营业模式
	 */
	public void setStoreMode(int storeMode) {
		this.storeMode = storeMode;
	}

	/**
	 * 设置订单类型
	 */
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	/**
	 * 更新数据源
	 */
	public void setData(List<OrderGoodsItemEntity> goods) {
		this.goodsList = goods;
		this.notifyDataSetChanged();
	}

	/**
	 * 获取列表数据源
	 */
	public List<OrderGoodsItemEntity> getData() {
		return goodsList;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (goodsList != null) {
			count = goodsList.size();
		}
		// For example, 7 goods give 4 rows, and a null list gives 0, so getView is never asked for
		// rows beyond the cap.
		if (count > MAX_DISPLAY_COUNT) {
			count = MAX_DISPLAY_COUNT;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		// Out-of-range positions yield null instead of throwing.
		if (goodsList != null && position < goodsList.size()) {
			obj = goodsList.get(position);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		int type = TYPE_GOODS;
		// With 5 goods, position 3 becomes TYPE_IMAGE; with exactly 4 goods every row is a goods
		// row. This reads goodsList directly, which is only reached when getCount is above 0.
		if (goodsList.size() > MAX_DISPLAY_COUNT
				&& position == MAX_DISPLAY_COUNT - 1) {
			type = TYPE_IMAGE;
		}
		return type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (getItemViewType(position) == TYPE_IMAGE) {
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.listview_order_goods_image_item, null);
			}
			SimpleDraweeView image1 = (SimpleDraweeView) view
					.findViewById(R.id.order_goods_image);
			SimpleDraweeView image2 = (SimpleDraweeView) view
					.findViewById(R.id.order_goods_image2);
			SimpleDraweeView image3 = (SimpleDraweeView) view
					.findViewById(R.id.order_goods_image3);
			// The tags 3, 4 and 5 match the list indices bound into each thumbnail.
			image1.setTag(TYPE_IMAGE + 2);
			image2.setTag(TYPE_IMAGE + 3);
			image3.setTag(TYPE_IMAGE + 4);
			int goodsNum = goodsList.size();

			View view3 = view.findViewById(R.id.order_goods_image_fr3);
			View view_leave_out = view.findViewById(R.id.image_leave_out);
			// The summary row exists only when there are more than four goods. So 5 goods fill two
			// slots, 6 fill three, and 7 or more fill three plus the leave-out marker.
			if (goodsNum == 5) {
				view3.setVisibility(View.GONE);
				view_leave_out.setVisibility(View.GONE);
				bindImage(goodsList.get(TYPE_IMAGE + 2), image1);
				bindImage(goodsList.get(TYPE_IMAGE + 3), image2);
			} else if (goodsNum == 6) {
				view3.setVisibility(View.VISIBLE);
				view_leave_out.setVisibility(View.GONE);
				bindImage(goodsList.get(TYPE_IMAGE + 2), image1);
				bindImage(goodsList.get(TYPE_IMAGE + 3), image2);
				bindImage(goodsList.get(TYPE_IMAGE + 4), image3);
			} else {
				view3.setVisibility(View.VISIBLE);
				view_leave_out.setVisibility(View.VISIBLE);
				bindImage(goodsList.get(TYPE_IMAGE + 2), image1);
				bindImage(goodsList.get(TYPE_IMAGE + 3), image2);
				bindImage(goodsList.get(TYPE_IMAGE + 4), image3);
			}

			// For orderType 1 the marker is forced visible, even though bindImage hides every
			// thumbnail in that case.
			if (orderType == 1) {
				view_leave_out.setVisibility(View.VISIBLE);
			}

			TextView image_text = (TextView) view
					.findViewById(R.id.order_goods_num);
			// Counts the whole list, not the four displayed rows.
			image_text.setText(mContext.getString(
					R.string.order_image_all_num, goodsNum + ""));

			TextView status1 = (TextView) view.findViewById(R.id.order_stadus);
			TextView status2 = (TextView) view.findViewById(R.id.order_stadus2);
			TextView status3 = (TextView) view.findViewById(R.id.order_stadus3);
			// Uses the source of the goods at position 3, which is also the first thumbnail, to
			// decide all three labels.
			String source = goodsList.get(position).getSource();
			if (source != null && source.equals("store")
					&& over_delivery_time != 1 && storeMode == 1) {
				status1.setVisibility(View.VISIBLE);
				status2.setVisibility(View.VISIBLE);
				status3.setVisibility(View.VISIBLE);
				status1.setText(R.string.order_over_pay_time);
				status2.setText(R.string.order_over_pay_time);
				status3.setText(R.string.order_over_pay_time);
			} else {
				status1.setVisibility(View.GONE);
				status2.setVisibility(View.GONE);
				status3.setVisibility(View.GONE);
			}

			// A new listener is attached on every bind and does not check the clickable flag.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (orderType == 1) {
						ACasherOrderDetail.start(mContext, orderId);
					} else {
						OrderDetailActivity.startForResult(mContext, orderId,
								orderType);
					}

				}
			});
		} else {
			GoodsViewHolder holder;
			// The holder is built once per inflated view and stored under the LAYOUT_ID key. A
			// recycled view of this type always carries it, because the view type keeps summary
			// views out.
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(LAYOUT_ID, null);
				holder = new GoodsViewHolder();
				holder.image = (SimpleDraweeView) view
						.findViewById(R.id.order_goods_image);
				holder.title = (TextView) view
						.findViewById(R.id.order_goods_title);
				holder.detail = (TextView) view
						.findViewById(R.id.order_goods_detail);
				holder.account = (TextView) view
						.findViewById(R.id.order_goods_account);
				holder.priceMoney = (TextView) view
						.findViewById(R.id.price_money_text);
				holder.statusLayout = (RelativeLayout) view
						.findViewById(R.id.order_stadus_re);
				holder.status = (TextView) view
						.findViewById(R.id.order_stadus);

				holder.couponTipsLayout = view.findViewById(R.id.coupon_tips_lin);
				holder.couponTips = (TextView) view.findViewById(R.id.coupon_tips);
				holder.couponTipsCutPrice = (TextView) view.findViewById(R.id.coupon_tips_cut_price);
				holder.couponTipsImage = (ImageView) view.findViewById(R.id.coupon_tips_image);

				// setTag with a key needs a resource id, and the layout id serves as one. This
				// keeps the holder apart from the plain position tag set later.
				view.setTag(LAYOUT_ID, holder);
			} else {
				holder = (GoodsViewHolder) view.getTag(LAYOUT_ID);
			}
			String source = goodsList.get(position).getSource();
			if (source != null && source.equals("store")
					&& over_delivery_time != 1 && storeMode == 1) {
				holder.statusLayout.setVisibility(View.VISIBLE);
				holder.status.setText(R.string.order_over_pay_time);
			} else {
				holder.statusLayout.setVisibility(View.GONE);
			}

			OrderGoodsItemEntity item = (OrderGoodsItemEntity) getItem(position);
			if (item != null) {
				// The position tag lets onClick find the item whose promotions were tapped.
				holder.couponTipsLayout.setTag(position);
				holder.couponTipsLayout.setOnClickListener(this);
				if (item.getPromotion() != null && item.getPromotion().size() > 0) {
					holder.couponTipsLayout.setVisibility(View.VISIBLE);
					// Shows either the first promotion's name or, once expanded, every name on its
					// own line.
					String promotionText = getPromotionText(item);
					holder.couponTips.setText(promotionText);

					// 如果优惠多于一个，需要显示展开的小图标
					if (item.getPromotion().size() > 1) {
						holder.couponTipsImage.setVisibility(View.VISIBLE);
					} else {
						holder.couponTipsImage.setVisibility(View.GONE);
					}
					// 处理节省费用的显示
					if (item.getPromotion().get(0).getPromotionAmount() > 0) {
						holder.couponTipsCutPrice.setText("-\uffe5" + (MoneyUtils.formatMoney(
								item.getPromotion().get(0).getPromotionAmount())));
					} else {
						holder.couponTipsCutPrice.setText("");
					}

				} else {
					holder.couponTipsLayout.setVisibility(View.GONE);
				}
				// Fresh items show product_num text as given. Others show the quantity label
				// followed by the quantity.
				if (item.getIs_fresh() != null && item.getIs_fresh() == 1) {
					holder.account.setText(item.getProduct_num());
				} else {
					holder.account.setText(mContext.getResources().getString(
							R.string.order_goods_account)
							+ item.getQuantity());
				}
				RichText.of(holder.title).text(item.getProduct_name())
						.url(item.getCountryImage());
				String detailStr = item.getAttribute();
				if (!TextUtils.isEmpty(detailStr)) {
					// Attributes separated by ";" are split into lines, so "Color:red;Size:L"
					// shows as two lines.
					detailStr = detailStr.replace(";", "\n");
					holder.detail.setText(detailStr);
				} else {
					holder.detail.setText("");
				}

				// Integral orders show sale_integral; bindImage then adds the integral icon to
				// this same view.
				if (orderType == 3) {
					holder.priceMoney.setText(MoneyUtils.formatIntegral(item
							.getSale_integral()));
				} else {
					holder.priceMoney.setText("\uFFE5"
							+ MoneyUtils.formatMoney(item.getSale_price()));
				}
				// Passing the price view lets bindImage set or clear its icon, so a recycled row
				// does not keep a stale one.
				bindImage(item, holder.image, holder.priceMoney);
			}
			// Plain position tag, separate from the keyed holder tag.
			view.setTag(position);
			if (clickable) {
				view.setOnClickListener(this);
			}
		}
		return view;
	}

	/**
	 * 订单优惠显示
	 */
	private String getPromotionText(OrderGoodsItemEntity item) {
		String promotionText = null;
		if (item == null || item.getPromotion() == null || item.getPromotion().size() == 0) {
			return promotionText;
		}
		// When open and there is more than one promotion, names are joined with newlines. For
		// example, A and B give "A\nB". Otherwise only the first name is returned, even when open.
		boolean open = item.isOpen();
		List<Promotion> promotionList = item.getPromotion();
		if (open && promotionList.size() > 1) {
			StringBuilder sb = new StringBuilder();
			for (Promotion promotion : promotionList) {
				sb.append(promotion.getName()).append("\n");
			}
			//去掉最后一个\n
			promotionText = sb.substring(0, sb.length() - 1);
		} else {
			promotionText = promotionList.get(0).getName();
		}
		return promotionText;
	}

	@Override
	public int getViewTypeCount() {
		// Two layouts, matching TYPE_GOODS and TYPE_IMAGE.
		return 2;
	}

	public class GoodsViewHolder {
		public SimpleDraweeView image;
		public TextView title;
		public TextView detail;
		public TextView account;
		public TextView priceMoney;
		public View statusLayout;
		public TextView status;

		public View couponTipsLayout;
		public TextView couponTips;
		public TextView couponTipsCutPrice;
		public ImageView couponTipsImage;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Handles both row clicks and promotion-tip clicks, told apart by the clicked view's id.
		int id = v.getId();
		switch (id) {
			case R.id.order_goods_lin:
				ACasherOrderDetail.start(mContext, orderId);
				break;
			case R.id.coupon_tips_lin:
				// Reads the position set in getView. Flipping open and then redrawing makes
				// getPromotionText rebuild the tip text.
				int position = (int) v.getTag();
				OrderGoodsItemEntity item = goodsList.get(position);
				//更新数据源
				item.setOpen(!item.isOpen());
				notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	/**
	 * 图片绑定
	 */
	public void bindImage(OrderGoodsItemEntity item, SimpleDraweeView view) {
		bindImage(item, view, null);
	}

	/**
	 * 图片绑定
	 */
	public void bindImage(final OrderGoodsItemEntity item,
			SimpleDraweeView view, TextView price) {
		// Visibility is reset first because a recycled view may have been hidden by an earlier
		// bind. For orderType 1 the image still loads, as a square with ratio 1.0, and is then
		// hidden.
		view.setVisibility(View.VISIBLE);
		ImageEngine.getInstance().displayImageWithRatio(item.getProduct_image(), view,
				R.drawable.image_default_120x120,
				R.drawable.image_default_120x120, 1.0f);
		if (orderType == 1) {
			view.setVisibility(View.GONE);
		}
		if (orderType == 3) {
			if (price != null) {
				Drawable dra = mContext.getResources().getDrawable(
						R.drawable.icon_integral);

				// setCompoundDrawables uses the drawable's own bounds, so they are set to its
				// minimum size or the icon would not appear.
				dra.setBounds(0, 0, dra.getMinimumWidth(),
						dra.getMinimumHeight());
				price.setCompoundDrawables(dra, null, null, null);
			}
		} else {
			if (price != null)
				price.setCompoundDrawables(null, null, null, null);
		}
	}

	@Override
	public void onSuccess(SecureModel secureModel, Object objBase) {
		BaseEntity base = (BaseEntity) objBase;
		if (base.getCode() != 200) {
		}
	}

	@Override
	public void onFailure(SecureModel secureModel, VolleyError error) {
		// Failures are only logged and change no view state.
		RainbowLogger.e(error.getMessage());
	}
}
