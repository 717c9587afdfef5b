/*
 * Binds one invitation row per InviteEntity. The base adapter gets the row layout and holder from
 * this class, which acts as its own view creator, and then calls updateViewAndData, which fills in
 * the avatar, masked phone, status and time.
 */
package cn.fenvonix.westore.ui.mine.invite.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.app.ListDataAdapter;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.mine.invite.InviteEntity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class InviteItemAdapter extends ListDataAdapter<InviteEntity> implements ListDataAdapter.ViewCreator {

    public InviteItemAdapter(Context context, List<InviteEntity> list) {
        super(context, list);
        setViewCreator(this);
    }

    @Override
    public void updateViewAndData(int position, Object data, Object viewHolder) {
        bindItem(position, (InviteEntity) data, viewHolder);
    }

    public void bindItem(int position, InviteEntity data, Object viewHolder) {
        InviteItemHolder holder = (InviteItemHolder) viewHolder;
        // A null entry leaves the recycled row's views showing whatever they held before.
        if (null != data) {

            ImageEngine.getInstance().displayImage(data.getInvitee_phone(), holder.avatar);
            // masks the middle digits of the phone number
            String phone = "";
            // A null value, or one of seven characters or fewer, shows as empty; a longer one
            // keeps its first three characters and everything from index seven on, so an
            // eleven-character value abcdefghijk becomes abc****hijk.
            if (data.getInvitee_phone() != null && data.getInvitee_phone().length() > 7) {
                phone = data.getInvitee_phone().substring(0, 3) + "****" + data.getInvitee_phone().substring(7, data.getInvitee_phone().length());
            }
            holder.phone.setText(phone);
            // Status and time are shown exactly as the entity gives them, with no formatting.
            holder.status.setText(data.getStatus());
            holder.tv_time.setText(data.getTime());
        }
    }

    @Override
    public int getContentView(int itemType) {
        return R.layout.item_my_invite;
    }

    @Override
    public Object getViewHolder(View convertView, int itemType) {
        return new InviteItemHolder(convertView);
    }

    /**
     * Looks up the row's four views once, when getViewHolder builds the holder for a new row view.
     */
    public class InviteItemHolder {
        public SimpleDraweeView avatar;
        public TextView phone;
        public TextView tv_time;
        public TextView status;

        public InviteItemHolder(View view) {
            avatar = (SimpleDraweeView) view.findViewById(R.id.sdv);
            phone = (TextView) view.findViewById(R.id.tv_tel);
            tv_time = (TextView)view.findViewById(R.id.tv_time);
            status = (TextView) view.findViewById(R.id.tv_state);
        }
    }
}
