/*
 * Shows an order split by merchant as one flat list of rows. Each split order gets a shop header
 * row, one row per goods item, and a trailing row built with the empty SplitOrderSelector
 * constructor. getItemViewType returns each selector's own type, and createHolder picks the shop,
 * goods, freight or remark holder from it. Freight amounts arrive separately through setFreights
 * and are matched to freight rows by merchant id at bind time. Remark text the user types is
 * written back into the bound selector, where getRemark and getLastMerchantRemark read it.
 */
package cn.fenvonix.westore.ui.mine.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.utils.BannerNavigator;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.order.GetPostageEntity;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.ui.home.casher.order.BaseViewHolder;
import cn.fenvonix.westore.ui.mine.orderselect.SplitOrderSelector;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SplitOrderAdapter extends RecyclerView.Adapter {

	/**
	 * Flat row list rebuilt by setData. Each entry's type decides which layout and holder it gets.
	 */
	public List<SplitOrderSelector> mList = new ArrayList<>();
	public Context mContext;
	public LayoutInflater mInflater;

	/**
	 * Freight per merchant, filled by setFreights and scanned on every freight row bind.
	 */
	public List<GetPostageEntity.Freight> freightList = new ArrayList<GetPostageEntity.Freight>();

    public SplitOrderAdapter(Context context) {

		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

    /**
     * Example: two split orders with 3 and 1 goods give (1+3+1) + (1+1+1) = 8 rows. A null or
     * empty dataList leaves the list empty. No notify call is made here.
     */
    public void setData(List<SplitOrderEntity.SplitOrder> dataList) {
        if (mList == null) {
            mList = new ArrayList<SplitOrderSelector>();
        } else {
            mList.clear();
        }
        if (dataList != null && dataList.size() > 0) {
            for (SplitOrderEntity.SplitOrder splitOrder : dataList) {
                SplitOrderSelector leader = new SplitOrderSelector(splitOrder);
                mList.add(leader);
                for (OrderGoodsItemEntity goods : splitOrder.getGoods()) {
                    mList.add(new SplitOrderSelector(goods));
                }
                mList.add(new SplitOrderSelector());
            }
        }
    }

    /**
     * Returns the remark of the first REMARK row only, or "" when there is none. Remarks on later
     * REMARK rows are not read here.
     */
    public String getRemark(){
		if(mList==null){
            return "";
        }
        final int count = mList.size();
		String remark="";
		SplitOrderSelector item;
        for (int i = 0; i < count; i++) {
			item = mList.get(i);

			if(item.type==SplitOrderSelector.REMARK){
				remark = item.remark;
				break;
			}
		}
		return remark;
	}

	@Override
	public int getItemViewType(int position) {
		// The row's own type picks the layout in createHolder.
		return mList.get(position).type;
	}

	@Override
	public int getItemCount() {

		return mList == null ? 0 : mList.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((BaseViewHolder<SplitOrderSelector>)viewHolder, position);
	}

    public void onBindViewHolder(BaseViewHolder<SplitOrderSelector> holder, int position) {
        holder.initData(mList.get(position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		return createHolder(parent, type);
	}

	/**
	 * Each of the four known types gets its own layout and holder. Any other type returns null
	 * from here.
	 */
	public BaseViewHolder createHolder(ViewGroup parent, int type) {
        BaseViewHolder holder = null;
		View view;
		switch (type) {
		case SplitOrderSelector.SHOP:
			view = mInflater.inflate(R.layout.item_split_order_shop, parent,
					false);
			holder = new ShopViewHolder(view);
			break;
		case SplitOrderSelector.GOODS:
			view = mInflater.inflate(R.layout.item_split_goods, parent, false);
			holder = new GoodsViewHolder(view);
			break;
		case SplitOrderSelector.FREIGHT:
			view = mInflater.inflate(R.layout.item_split_order_freight, parent,
					false);
			holder = new FreightViewHolder(view);
			break;
		case SplitOrderSelector.REMARK:
			view = mInflater.inflate(R.layout.item_split_order_remark, parent,
					false);
			holder = new RemarkViewHolder(view);
			break;
		}
		return holder;
	}

    public class ShopViewHolder extends BaseViewHolder {
		public ShopViewHolder(View itemView) {
			super(itemView);
			shopNameView = (TextView) itemView.findViewById(R.id.tv_shop_name);
			totalNumberView = (TextView) itemView.findViewById(R.id.tv_total_number);
		}

        public TextView shopNameView;
        public TextView totalNumberView;

        public void bindShop(SplitOrderSelector item) {
			SplitOrderEntity.SplitOrder shop = item.firstSplitOrder;
			// The flag icon comes from the first goods item's source and stands for the whole
			// shop.
			int flag = CartUtils.getSourceIcon(shop.getGoods().get(0).getSource());
			BannerNavigator.CountryFlagSpan countryFlagSpan = new BannerNavigator.CountryFlagSpan(
					mContext, flag);
			SpannableString shopName = new SpannableString(": " + shop.getShop_name());
			// The span is set on index 0 only, the ':' placeholder placed in front of the shop
			// name.
			shopName.setSpan(countryFlagSpan, 0, 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			shopNameView.setText(shopName);
			totalNumberView.setText(mContext.getResources().getString(R.string.order_sum_goods,shop.getGoods_total()));
		}

		@Override
        public void initData(Object itemData) {
            this.bindShop((SplitOrderSelector) itemData);
		}
	}

    public class GoodsViewHolder extends BaseViewHolder {

		public GoodsViewHolder(View itemView) {
			super(itemView);
			productImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
			goodsDetailView = (TextView) itemView
					.findViewById(R.id.tv_goods_detail);
			goodsSkuView = (TextView) itemView.findViewById(R.id.tvGoodsSku);
			creditView = (TextView) itemView.findViewById(R.id.tv_credit);
			creditNumberView = (TextView) itemView
					.findViewById(R.id.tv_credit_number);
			noHbIcon = (ImageView) itemView.findViewById(R.id.ivNoSupporthb);
		}

		public SimpleDraweeView productImage;
		public TextView goodsDetailView;
		public TextView goodsSkuView;
		public TextView creditNumberView;
		public TextView creditView;
		public ImageView noHbIcon;

        public void bindGoods(SplitOrderSelector selector) {
			OrderGoodsItemEntity goodsEntity = selector.goodsItem;
			ImageEngine.getInstance().displayImage(goodsEntity.getProduct_image(),
					productImage);

			goodsDetailView.setText(goodsEntity.getProduct_name());
			String attributeText = goodsEntity.getAttribute();
			if (!TextUtils.isEmpty(attributeText)) {
				// Attributes separated by ';' are shown one per line: "color:red;size:M" becomes
				// two lines. The else branch clears the text that a recycled row may still hold.
				attributeText = attributeText.replace(";", "\n");
				goodsSkuView.setText(attributeText);
			} else {
				goodsSkuView.setText("");
			}
			creditView.setText(goodsEntity.getSale_integral());
			creditNumberView.setText("x" + goodsEntity.getQuantity());
			// A pay_card of 0 shows the icon, and any other value hides it.
			if (goodsEntity.getPay_card() == 0) {
				noHbIcon.setVisibility(View.VISIBLE);
			} else {
				noHbIcon.setVisibility(View.GONE);
			}
		}

		@Override
        public void initData(Object itemData) {

            this.bindGoods((SplitOrderSelector) itemData);
		}
	}

    public class FreightViewHolder extends BaseViewHolder {
		public FreightViewHolder(View itemView) {
			super(itemView);
			freightView = (TextView) itemView.findViewById(R.id.tv_freight);
		}

		public TextView freightView;

        public void bindFreight(SplitOrderSelector selector) {
			// Every freight is scanned. When several match the row's merchant id, the last match's
			// amount is the one shown.
			for (int i = 0; i < freightList.size(); i++) {
				GetPostageEntity.Freight freight = freightList.get(i);
				if (selector.secondSplitOrder.getMerchant_id().equals(
						freight.merchantId)) {
					freightView.setText("￥"
							+ MoneyUtils.formatMoney(freight.getFreight()));
				}
			}
		}

		@Override
        public void initData(Object itemData) {    this.bindFreight((SplitOrderSelector)itemData);}
	}

	/**
	 * 订单备注
	 */
    public class RemarkViewHolder extends BaseViewHolder {
		public RemarkViewHolder(View itemView) {
			super(itemView);
			remarkView = (TextView) itemView.findViewById(R.id.tv_remark);
            // The watcher is added once per holder, in the constructor, so it does not stack on
            // recycling. It writes into whichever selector is bound at the time.
            remarkView.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
                        int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

                    // splitOrderItem is null until the first bind, and edits before then are not
                    // stored.
                    if (splitOrderItem != null) {
                        splitOrderItem.remark = s.toString();
					}
				}
			});
		}

		public TextView remarkView;
        public SplitOrderSelector splitOrderItem;

        public void setItem(SplitOrderSelector item) {
            this.splitOrderItem = item;
		}

		@Override
        public void initData(Object itemData) {

            // The item is set before setText because setText fires afterTextChanged. That call
            // then writes the same text into the newly bound item rather than the previous one.
            setItem((SplitOrderSelector) itemData);
            remarkView.setText(splitOrderItem.remark);
		}
	}

    /**
     * Walks every row and keeps the pair from the last row whose firstSplitOrder is set. It pairs
     * that merchant id with that same row's remark field, and returns null when no row qualifies.
     */
    public Pair<String, String> getLastMerchantRemark() {
        Pair<String, String> pair = null;
        final int count = mList.size();
        SplitOrderSelector item;
        for (int i = 0; i < count; i++) {
            item = mList.get(i);
            if (item.firstSplitOrder != null) {
                pair = new Pair<String, String>(item.firstSplitOrder.getMerchant_id(), item.remark);
            }

        }
        return pair;
    }


    public void setFreights(List<GetPostageEntity.Freight> freightList) {
        // A null list is ignored and the old freights stay. Nothing is notified, so rows show new
        // amounts only when they are next bound.
        if (freightList == null)
            return;
        this.freightList.clear();
        this.freightList.addAll(freightList);

	}
}
