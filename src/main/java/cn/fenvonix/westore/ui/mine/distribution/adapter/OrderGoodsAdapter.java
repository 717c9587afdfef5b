/*
 * Lists the goods of a distribution order in a plain RecyclerView. setData replaces mData and
 * appendData extends it. Each row is inflated into an OrderGoodsViewHolder, which shows the image,
 * name, return amount and quantity of the entry at its position. The inflater is supplied by the
 * caller rather than obtained from the context.
 */
package cn.fenvonix.westore.ui.mine.distribution.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.distribution.DistributionInfoEntity;
import cn.fenvonix.westore.ui.base.BaseViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsAdapter extends RecyclerView.Adapter{
    public Context mContext;
    public LayoutInflater mInflater;
    public List<DistributionInfoEntity.DataBean.OrderGoodsBean> mData = new ArrayList<>();

    public OrderGoodsAdapter(Context context, LayoutInflater inflater) {
        mContext = context;
        mInflater = inflater;
    }


    /**
     * 设置数据源
     * @param data 数据源
     */
    public void setData(List<DistributionInfoEntity.DataBean.OrderGoodsBean> data){
        // A null list is ignored and keeps the current rows, while an empty list clears them.
        if (data != null){
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 追加数据
     * @param data 追加数据源
     */
    public void appendData(List<DistributionInfoEntity.DataBean.OrderGoodsBean> data){
        // New entries go after the existing ones, and each call refreshes the whole list; null is
        // ignored.
        if (data != null){
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses a single row layout, so viewType does not affect the result.
        return createGoodsHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder here comes from createGoodsHolder, which always
        // returns an OrderGoodsViewHolder.
        bindGoodsHolder((BaseViewHolder)holder , position);
    }


    public BaseViewHolder createGoodsHolder(ViewGroup parent, int viewType){
        return new OrderGoodsViewHolder(mInflater.inflate(R.layout.item_distribution_info_goods, parent, false));
    }

    public void bindGoodsHolder(BaseViewHolder holder, int position){
        final int realPosition = position;
        holder.initData(mData.get(realPosition));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class OrderGoodsViewHolder extends BaseViewHolder{

        public SimpleDraweeView goodsImage;
        public TextView tvTitle;
        public TextView moneyText;
        public TextView numberText;

        public DistributionInfoEntity.DataBean.OrderGoodsBean goods;

        public OrderGoodsViewHolder(View itemView){
            super(itemView);

            goodsImage = (SimpleDraweeView)findViewById(R.id.sdv);
            tvTitle = (TextView)findViewById(R.id.tvTitle);
            moneyText = (TextView)findViewById(R.id.tvMoney);
            numberText = (TextView)findViewById(R.id.tvNumber);

        }
        public void bind(DistributionInfoEntity.DataBean.OrderGoodsBean goodsBean){
            // A null entry returns early, and the row keeps whatever it showed before.
            if (goodsBean == null){
                return;
            }
            goodsImage.setImageURI(goodsBean.getGoods_img());
            tvTitle.setText(goodsBean.getGoods_name());
            moneyText.setText(goodsBean.getReturn_amount());
            // Prefixes the quantity with "x", so a sale_num of 3 shows "x3".
            numberText.setText("x"+goodsBean.getSale_num());
        }

        @Override
        public void initData(Object data) {
            bind((DistributionInfoEntity.DataBean.OrderGoodsBean) data);
        }
    }


}
