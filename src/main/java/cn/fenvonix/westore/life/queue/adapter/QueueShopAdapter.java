/*
 * Binds each shop entity into a queue list row: name, style, average price per person, rating,
 * waiting count or notice, distance and logo image. Rows are recycled through a ViewHolder stored
 * in the view tag, and fields are filled only when the entity is not null.
 */
package cn.fenvonix.westore.life.queue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.life.queue.model.entity.QueueShopEntity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class QueueShopAdapter extends BaseListAdapter<QueueShopEntity> {


    public QueueShopAdapter(Context context, List<QueueShopEntity> list) {
        super(context, list);

    }

    protected View bindView(QueueShopEntity data, int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.queue_list_item, null, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (data != null) {
            holder.tvShopName.setText(data.getName());

            // An average of exactly "0" hides the price but keeps its space, since INVISIBLE still
            // takes up layout. Any other value is shown as a yuan price per person.
            if(data.getAvg().compareToIgnoreCase("0") == 0){
                holder.tvAvgPrice.setVisibility(View.INVISIBLE);
            }else{
                holder.tvAvgPrice.setVisibility(View.VISIBLE);
                holder.tvAvgPrice.setText("￥"+data.getAvg()+"/人");
            }

            holder.ratingBar.setRating(data.getScore());
            // The count is shown whenever tables are waiting or the shop is not in its special
            // state; only a special state with nothing waiting shows the shop's notice instead.
            // "%1$3d" pads to three characters, e.g. 7 becomes "  7".
            if (data.getTotal() > 0 || (!data.isSpecialState())) {
                holder.tvCount.setText(String.format("%1$3d", data.getTotal()));
                holder.tvCountUnit.setText(R.string.how_many_desk_waiting);
            } else {
                holder.tvCount.setText("");
                holder.tvCountUnit.setText(data.getNotice());
            }

            if(data.getDistant() >= 1000){//不小于1km
                // Distances of 1000 m or more are shown in kilometres with two decimals, e.g. 1500
                // becomes "1.50km".
                holder.tvDistance.setText(String.format("%.2fkm",((float)data.getDistant())/1000f));
            }else{
                long distant = data.getDistant();
                // A negative distance shows an unknown label; 0 to 999 shows as whole metres, e.g.
                // "350m".
                if(distant < 0){
                    holder.tvDistance.setText("未知");
                }else{
                    holder.tvDistance.setText(distant+"m");
                }

            }

            holder.tvShopType.setText(data.getStyle());

            ImageEngine.getInstance().displayImage(data.getLogo(), holder.shopImage);
        }
        return view;
    }

    @Override
    protected View getView(QueueShopEntity data, int position, View view, ViewGroup parent) {
        return bindView(data, position, view, parent);
    }

    class ViewHolder {
        private TextView tvShopName;
        private TextView tvShopType;
        private TextView tvAvgPrice;
        private TextView tvCount;
        private TextView tvCountUnit;
        private SimpleDraweeView shopImage;
        private RatingBar ratingBar;
        private TextView tvDistance;

        public ViewHolder(View view) {
            tvShopName = (TextView) view.findViewById(R.id.tv_shopName);
            tvShopType = (TextView) view.findViewById(R.id.tv_shopType);
            tvAvgPrice = (TextView) view.findViewById(R.id.tv_avgPriceTv);
            tvDistance = (TextView) view.findViewById(R.id.tv_distanceTv);
            tvCount = (TextView) view.findViewById(R.id.tv_countTv);
            tvCountUnit = (TextView) view.findViewById(R.id.tv_countUnit);
            shopImage = (SimpleDraweeView) view.findViewById(R.id.iv_image);
            ratingBar = (RatingBar) view.findViewById(R.id.rb_ratingBar);
        }
    }
}
