/*
 * Turns a list of order messages into rows of the item_msg_order layout. getContentView names the
 * layout, getViewHolder wraps an inflated row in a MsgListViewHolder, and updateViewAndData casts
 * the item and hands it to bindItem. Binding fills the title, content and formatted creation time,
 * then tags the delete view with the row position and routes its click to this adapter. Every
 * method here first asks InstantFixClassMap for a replacement; when one comes back, it forwards
 * its arguments to it and skips the local body.
 */
package cn.fenvonix.westore.ui.message.adapter;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.message.MsgListEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class MsgOrderAdapter extends MsgBaseAdapter {

    public MsgOrderAdapter(Context context, List mDatas) {
        super(context, mDatas);
        InstantFixClassMap.get(4154, 31250);
    }

    @Override
    public Object getViewHolder(View v, int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4154, 31253);
        if (incrementalChange != null) {
            // The position is boxed so it can travel in the dispatch call, and the replacement's
            // return value becomes the holder.
            return incrementalChange._access$dispatch(31253, this, v, new Integer(position));
        } else {
            return new MsgListViewHolder(v);
        }
    }

    @Override
    public int getContentView(int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4154, 31251);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(31251, this, new Integer(position))).intValue();
        } else {
            return R.layout.item_msg_order;
        }
    }

    @Override
    public void updateViewAndData(int position, Object object, Object holder) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4154, 31254);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31254, this, new Integer(position), object, holder);
        } else {
            // Assumes each data item is a MsgListEntity; any other type throws ClassCastException
            // before bindItem runs.
            bindItem(position, (MsgListEntity) object, holder);
        }
    }

    public void bindItem(int position, MsgListEntity item, Object holder) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4154, 31252);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31252, this, new Integer(position), item, holder);
            return;
        }
        MsgListViewHolder viewHolder = (MsgListViewHolder) holder;
        // A null holder or item returns early and leaves the row's views showing whatever they
        // held before.
        if (viewHolder == null || item == null) {
            return;
        }
        viewHolder.titleView.setText(item.getTitle());
        viewHolder.contentView.setText(item.getContent());
        viewHolder.tv_time.setText(formatTime(item.getCreated_at()));
        // The tag is refreshed on every bind, so a click on the delete view reads the row's
        // current position and not an earlier one.
        viewHolder.deleteView.setTag(position);
        viewHolder.deleteView.setOnClickListener(this);
    }

    public class MsgListViewHolder {
        public TextView titleView;
        public TextView contentView;
        public TextView deleteView;
        public TextView tv_time;

        /**
         * Looks up the four views once per row: tv_main holds the title and tv_sub the content.
         */
        public MsgListViewHolder(View baseView) {
            InstantFixClassMap.get(4153, 31249);
            titleView = (TextView) baseView.findViewById(R.id.tv_main);
            tv_time = (TextView) baseView.findViewById(R.id.tv_time);
            contentView = (TextView) baseView.findViewById(R.id.tv_sub);
            deleteView = (TextView) baseView.findViewById(R.id.tv_del);
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }
}
