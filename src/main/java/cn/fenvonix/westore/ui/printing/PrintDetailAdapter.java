/*
 * Shows gift entries in a RecyclerView, one row per entry in mList, and passes taps on a row's
 * button to the OnGiftClickListener given at construction. setData replaces the list contents and
 * refreshes every row. onCreateViewHolder inflates the row layout, and onBindViewHolder hands each
 * ViewHolder its entry plus whether it is the final row. The inner ViewHolder reads the adapter's
 * context and listener fields directly, so binding and clicks use whatever values those fields
 * hold at that moment.
 */
package cn.fenvonix.westore.ui.printing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.printing.GiftEntity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PrintDetailAdapter extends RecyclerView.Adapter<PrintDetailAdapter.ViewHolder> {
    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Filled only by copying elements in setData, so later changes to the caller's own list do not
     * change the rows shown.
     */
    public List<GiftEntity.GiftListBean> mList = new ArrayList<>();
    public OnGiftClickListener listener;

    public PrintDetailAdapter(Context mContext, OnGiftClickListener listener) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.listener = listener;
    }


    /**
     * Looks up its child views once per inflated row; because RecyclerView reuses holders, bind
     * has to reset every view state it touches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView picture;
        public TextView tvTitle;
        public TextView tvNeedCount;
        public TextView tvNeedDes;
        public TextView tvTime;
        public View line;
        public Button button;

        public ViewHolder(View itemView) {
            super(itemView);
            picture = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvNeedCount = (TextView) itemView.findViewById(R.id.tvNeedCount);
            tvNeedDes = (TextView) itemView.findViewById(R.id.tvNeedDes);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            line = itemView.findViewById(R.id.vLine);
            button = (Button) itemView.findViewById(R.id.btn);
        }

        public void bind(final GiftEntity.GiftListBean gift, boolean isLast) {
            if (gift == null) {
                return;
            }
            // With no picture URL a local icon is used: type "1" gets the coupon icon and any
            // other type the gift icon; otherwise the remote image loads with the same default
            // drawable passed for both placeholder arguments.
            if (TextUtils.isEmpty(gift.getPic())) {
                if (gift.getType().equals("1")) {
                    picture.setImageResource(R.drawable.icon_printing_coupon);
                } else {
                    picture.setImageResource(R.drawable.icon_printing_gift);
                }
            } else {
                ImageEngine.getInstance().displayImageWithPlaceholders(
                        gift.getPic(), picture, R.drawable.image_default_328x328, R.drawable.image_default_328x328);
            }
            // the divider is hidden below the last item
            if (isLast) {
                // INVISIBLE rather than GONE keeps this row the same height as the others, and
                // both branches set visibility so a recycled holder never keeps a divider hidden
                // from its earlier row.
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            // The button is enabled only when is_convert is "1"; the click listener below is still
            // attached, but a disabled Button does not deliver clicks.
            if (gift.getIs_convert().equals("1")) {
                button.setEnabled(true);
            } else {
                button.setEnabled(false);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is public and may be null, so it is checked when the
                    // click happens rather than at bind time.
                    if (listener != null) {
                        listener.onGiftClick(gift);
                    }
                }
            });
            button.setText(gift.getCovert_text());
            tvTitle.setText(gift.getTitle());
            tvNeedCount.setText(gift.getNeed_printing());
            // The deadline is formatted into the print_dh_time string resource as its format
            // argument.
            tvTime.setText(mContext.getString(R.string.print_dh_time, gift.getDeadline()));

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving attachment to RecyclerView.
        return new ViewHolder(mInflater.inflate(R.layout.item_print_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        boolean isLast = false;
        // With 3 entries, position 2 is the last one, so only that row hides its divider.
        if (mList.size() - 1 == position) {
            isLast = true;
        }
        holder.bind(mList.get(position), isLast);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(List<GiftEntity.GiftListBean> list) {
        // A null list is ignored and the previous rows stay; an empty list clears all rows.
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public interface OnGiftClickListener {
        void onGiftClick(GiftEntity.GiftListBean gift);
    }
}
