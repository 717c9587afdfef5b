/*
 * Adapter for coupon messages: each row binds a MsgListEntity's title, content and creation time,
 * with the time passed through the inherited formatTime. It wires its tv_del button to
 * MsgBaseAdapter.onClick, so tapping delete reports the row's position to the registered
 * OnItemDeleteListener.
 */
package cn.fenvonix.westore.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.message.MsgListEntity;

import java.util.List;

public class MsgCouponAdapter extends MsgBaseAdapter<MsgListEntity> {

    public MsgCouponAdapter(Context context, List data) {
        super(context, data);
    }

    public class MsgCouponViewHolder {
        public TextView title;
        public TextView tv_time;
        public TextView subtitle;
        public TextView deleteButton;

        public MsgCouponViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_main);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            subtitle = (TextView) view.findViewById(R.id.tv_sub);
            deleteButton = (TextView) view.findViewById(R.id.tv_del);
        }
    }

    public void bindItemData(int position, MsgListEntity itemData, Object itemViewHolder) {
        MsgCouponViewHolder holder = (MsgCouponViewHolder) itemViewHolder;

        if (holder == null || itemData == null) {
            return;
        }
        holder.title.setText(itemData.getTitle());
        holder.subtitle.setText(itemData.getContent());
        holder.tv_time.setText(formatTime(itemData.getCreated_at()));
        // The position is stored on the button at every bind, so a reused row view reports its
        // current position; onClick casts this tag back to Integer.
        holder.deleteButton.setTag(position);
        // Clicks reach MsgBaseAdapter.onClick, which acts on the R.id.tv_del id and calls the
        // listener only if one has been set.
        holder.deleteButton.setOnClickListener(this);
    }

    @Override
    public int getContentView(int position) {
        return R.layout.item_msg_coupon;
    }

    @Override
    public Object getViewHolder(View view, int position) {
        return new MsgCouponViewHolder(view);
    }

    @Override
    public void updateViewAndData(int position, MsgListEntity itemData, Object itemViewHolder) {
        bindItemData(position, itemData, itemViewHolder);
    }

}
