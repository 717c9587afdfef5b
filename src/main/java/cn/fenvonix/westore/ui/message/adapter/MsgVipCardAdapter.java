/*
 * Shows member-card messages in item_msg_vipcard rows and wires three clickable views per row.
 * Each row is filled with the title, time, score text, holder name, card number and total points.
 * Each clickable view carries its row position as a tag. onClick lets MsgBaseAdapter handle the
 * click first, then reports taps on tv_inter and tv_href to the OnActionListener with vip false or
 * true. Without a listener, those two taps get only the base handling. Every method here first
 * offers the call to an InstantFixClassMap replacement and runs its own body only when none is
 * returned.
 */
package cn.fenvonix.westore.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.message.MsgListEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class MsgVipCardAdapter extends MsgBaseAdapter {

    /**
     * Receives the row position of tv_inter and tv_href taps; it stays null unless assigned.
     */
    public OnActionListener actionListener;

    public MsgVipCardAdapter(Context context, List mDatas) {
        super(context, mDatas);
        InstantFixClassMap.get(4156, 31256);
    }

    @Override
    public Object getViewHolder(View v, int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4156, 31262);
        if (incrementalChange != null) {
            return incrementalChange._access$dispatch(31262, this, v, new Integer(position));
        } else {
            return new MsgVipCardViewHolder(v);
        }
    }

    @Override
    public int getContentView(int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4156, 31259);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(31259, this, new Integer(position))).intValue();
        } else {
            return R.layout.item_msg_vipcard;
        }
    }

    @Override
    public void updateViewAndData(int position, Object object, Object holder) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4156, 31263);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31263, this, new Integer(position), object, holder);
        } else {
            // Assumes each data item is a MsgListEntity; any other type throws ClassCastException
            // here.
            bindItem(position, (MsgListEntity) object, holder);
        }
    }

    public void bindItem(int position, MsgListEntity item, Object holder) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4156, 31260);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31260, this, new Integer(position), item, holder);
            return;
        }
        MsgVipCardViewHolder viewHolder = (MsgVipCardViewHolder) holder;
        // A null holder or item leaves the row's views as they were.
        if (viewHolder == null || item == null) {
            return;
        }
        viewHolder.titleView.setText(item.getTitle());
        viewHolder.tv_time.setText(formatTime(item.getCreated_at()));
        // The message content is shown in the score view; the row has no separate content field.
        viewHolder.scoreView.setText(item.getContent());
        // The name and card-number labels keep their fixed prefixes even when the value is null or
        // empty, because textOrEmpty turns both into an empty string.
        viewHolder.updateView.setText("姓名:" + textOrEmpty(item.getUsername()));
        viewHolder.exchangeView.setText("会员卡号:" + textOrEmpty(item.getCard_no()));
        viewHolder.totalView.setText("当前总积分:" + textOrEmpty("" + item.getScore()));
        // All three clickable views get the same position tag and this adapter as listener, so
        // onClick tells them apart only by view id.
        viewHolder.deleteView.setTag(position);
        viewHolder.deleteView.setOnClickListener(this);

        viewHolder.interView.setTag(position);
        viewHolder.interView.setOnClickListener(this);

        viewHolder.hrefView.setTag(position);
        viewHolder.hrefView.setOnClickListener(this);
    }

    public class MsgVipCardViewHolder {
        public TextView tv_time;
        public TextView titleView;
        public TextView scoreView;
        public TextView updateView;
        public TextView exchangeView;
        public TextView totalView;
        public View deleteView;
        public TextView interView;
        public TextView hrefView;

        public MsgVipCardViewHolder(View baseView) {
            InstantFixClassMap.get(4155, 31255);
            tv_time = (TextView) baseView.findViewById(R.id.tv_time);
            titleView = (TextView) baseView.findViewById(R.id.tv_main);
            scoreView = (TextView) baseView.findViewById(R.id.tv_score);
            updateView = (TextView) baseView.findViewById(R.id.tv_update);
            exchangeView = (TextView) baseView.findViewById(R.id.tv_exchange);
            totalView = (TextView) baseView.findViewById(R.id.tv_total);
            // Kept as a plain View because only its tag and click listener are used.
            deleteView = (View) baseView.findViewById(R.id.tv_del);
            interView = (TextView) baseView.findViewById(R.id.tv_inter);
            hrefView = (TextView) baseView.findViewById(R.id.tv_href);
        }
    }

    /**
     * TextUtils.isEmpty is true for null and for zero length, so null becomes an empty string,
     * while any other text, such as A12, is returned as is.
     */
    private String textOrEmpty(String content) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4156, 31261);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(31261, this, content);
        } else if (!TextUtils.isEmpty(content)) {
            return content;
        }else {
            return "";
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the tv_inter and tv_href reports.
     */
    public void setListener(OnActionListener action) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4156, 31257);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31257, this, action);
        } else {
            this.actionListener = action;
        }
    }

    @Override
    public void onClick(View v) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4156, 31258);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31258, this, v);
            return;
        }
        // The base handling runs for every click, including these two views, before the id checks
        // below.
        super.onClick(v);
        if (v.getId() == R.id.tv_inter) {
            if (actionListener != null) {
                // The tag is the Integer set in bindItem and is unboxed here; tv_inter reports vip
                // false and tv_href reports vip true for the same position.
                actionListener.onItemAction((int) v.getTag(), false);
            }
        } else if (v.getId() == R.id.tv_href) {
            if (actionListener != null) {
                actionListener.onItemAction((int) v.getTag(), true);
            }
        }
    }

    /**
     * Callback for the two action views of a row; postion is the adapter position read from the
     * view's tag.
     */
    public interface OnActionListener {
        void onItemAction(int postion, boolean vip);
    }
}
