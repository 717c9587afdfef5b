/*
 * Shows queue wait information as a table. Position 0 is a fixed title row, and each later
 * position shows the entity at position minus one, so the count is the list size plus one, or zero
 * when the list is empty. getView routes both kinds of row through bindView, which inflates the
 * title or item layout by position. The two view types keep the list widget from recycling a title
 * row as an item row, or the other way round.
 */
package cn.fenvonix.westore.life.queue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.life.queue.model.entity.QueueNumEntity;

import java.util.List;

public class QueueNumAdapter extends BaseListAdapter<QueueNumEntity> {


    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_COUNT = 2;

    public QueueNumAdapter(Context context, List list) {
        super(context, list);

    }


    protected View bindView(QueueNumEntity data, int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // The layout can be chosen by position alone because getItemViewType gives position 0
            // its own type, so a recycled view always matches its row.
            if (position == 0) {
                view = LayoutInflater.from(mContext).inflate(R.layout.queue_wait_item_title, null, false);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.queue_wait_item, null, false);
            }
            holder = new ViewHolder(view, position);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (position > 0) {

            // Alternates row backgrounds, opaque white on even positions and light grey on odd
            // ones, with the title row counted as position 0.
            if (position % 2 == 0) {
                holder.itemLayout.setBackgroundColor(
                        0xFFFFFFFF
                );
            } else {
                holder.itemLayout.setBackgroundColor(
                        0xFFF9F9F9
                );
            }
            String qname = data.getQname();
            // Cuts the queue name before its first parenthesis, e.g. "Small table(1-2)" becomes
            // "Small table".
            if (qname.contains("(")) {
                qname = data.getQname().substring(0, qname.indexOf("("));
            }
            holder.tvDesk.setText(qname);
            holder.tv_num.setText(data.getQattr());
            // Appending an empty string turns the count into text, since setText with an int would
            // be read as a resource id.
            holder.tvLeft.setText(data.getWait() + "");
            if (!TextUtils.isEmpty(data.getWaittime())){
                holder.tvWait.setText(data.getWaittime());
            }else{
                holder.tvWait.setText("--");
            }
        }
        return view;
    }

    @Override
    protected View getView(QueueNumEntity data, int position, View view, ViewGroup parent) {
        return bindView(data, position, view, parent);
    }

    public class ViewHolder {
        private TextView tvDesk;
        private TextView tv_num;
        private TextView tvLeft;
        private TextView tvWait;
        ViewGroup itemLayout;

        public ViewHolder(View view, int position) {
            // A title row looks up no fields, so its holder stays empty; bindView never touches
            // the holder for position 0.
            if (position != 0) {
                tvDesk = (TextView) view.findViewById(R.id.tv_desk);
                tv_num = (TextView) view.findViewById(R.id.tv_num);
                tvLeft = (TextView) view.findViewById(R.id.tv_left);
                tvWait = (TextView) view.findViewById(R.id.tv_wait);
                itemLayout = (ViewGroup) view.findViewById(R.id.ll_item);
            }
        }
    }

    @Override
    public int getCount() {
        if (items.size() >0) {
            return items.size()+1;
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // The title row has no entity, so position 0 yields the Integer 0 and later positions
        // shift down by one.
        if(position==0){
            return  0;
        }else{
            return items.get(position-1);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(position == 0){
            return bindView(null,position,convertView,parent);
        }else{
            return bindView(items.get(position - 1), position, convertView, parent);
        }
    }

    @Override
    public int getViewTypeCount() {

        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {


        if (position == 0) {
            return VIEW_TYPE_TITLE;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }
}
