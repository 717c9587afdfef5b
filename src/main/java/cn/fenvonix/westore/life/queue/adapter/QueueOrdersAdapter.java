/*
 * Binds each queue ticket to a recycled row through a ViewHolder kept in the row's tag. Binding
 * writes the row position back into the ticket, so a click handler reading the cancel button's tag
 * gets both the ticket and its position. The handler can then pass that position to
 * updateItemState to change the state and redraw.
 */
package cn.fenvonix.westore.life.queue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.life.queue.model.entity.QueueNumEntity;

import java.util.List;

/**
 * The user's queue tickets. A ticket that is still waiting (taken, not yet seated or called) shows
 * a cancel button whose tag is the ticket, with its row position stored in pos.
 */
public class QueueOrdersAdapter extends BaseListAdapter<QueueNumEntity> {

    private View.OnClickListener clickListener;

    public QueueOrdersAdapter(Context context, List<QueueNumEntity> list) {
        super(context, list);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Sets the state of the ticket at position, for example STATE_CANCEL once it was cancelled.
     */
    public void updateItemState(int state, int position) {
        // An out-of-range position is ignored, so a stale position after the list shrinks does
        // nothing instead of throwing.
        if (position >= 0 && position < items.size()) {
            items.get(position).setState(state);
            notifyDataSetChanged();
        }
    }

    @Override
    protected View getView(QueueNumEntity data, int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.queue_order_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Stored on every bind, because a ticket's position can change when rows are recycled or
        // the list changes.
        data.setPos(position);
        holder.shopName.setText(data.getSname());
        holder.queueName.setText(data.getQname());
        holder.number.setText(data.getNum());
        holder.waiting.setText(data.getNowwait());
        holder.state.setText(stateText(data.getState()));
        // Only STATE_GETTED shows cancel. Every other state hides it, including on recycled rows
        // that showed it before.
        boolean waiting = data.getState() == QueueNumEntity.STATE_GETTED;
        holder.cancel.setVisibility(waiting ? View.VISIBLE : View.GONE);
        // The tag and listener are set again on each bind, because a recycled button still carries
        // the previous ticket.
        holder.cancel.setTag(data);
        holder.cancel.setOnClickListener(clickListener);
        return view;
    }

    /**
     * Maps a state code to a string resource id. STATE_GET_SUCCESS and STATE_HAVE share the seated
     * text, and any unlisted code shows the failed text.
     */
    private int stateText(int state) {
        switch (state) {
            case QueueNumEntity.STATE_GETTING:
                return R.string.queue_state_getting;
            case QueueNumEntity.STATE_GETTED:
                return R.string.queue_state_waiting;
            case QueueNumEntity.STATE_GET_SUCCESS:
            case QueueNumEntity.STATE_HAVE:
                return R.string.queue_state_seated;
            case QueueNumEntity.STATE_CALL:
                return R.string.queue_state_called;
            case QueueNumEntity.STATE_PASSED:
                return R.string.queue_state_passed;
            case QueueNumEntity.STATE_CANCEL:
                return R.string.queue_state_cancelled;
            default:
                return R.string.queue_state_failed;
        }
    }

    static class ViewHolder {
        final TextView shopName;
        final TextView queueName;
        final TextView number;
        final TextView waiting;
        final TextView state;
        final TextView cancel;

        ViewHolder(View view) {
            shopName = (TextView) view.findViewById(R.id.tv_shop_name);
            queueName = (TextView) view.findViewById(R.id.tv_queue_name);
            number = (TextView) view.findViewById(R.id.tv_queue_num);
            waiting = (TextView) view.findViewById(R.id.tv_queue_wait);
            state = (TextView) view.findViewById(R.id.tv_queue_state);
            cancel = (TextView) view.findViewById(R.id.tv_queue_cancel);
        }
    }
}
