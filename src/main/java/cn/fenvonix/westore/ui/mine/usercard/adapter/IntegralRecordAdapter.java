/*
 * Lists a member's spending records. Each row shows the store, the time, the amount spent and the
 * points it earned. A positive limit caps how many records are shown from the start of the list,
 * while 0 shows them all. setRecords replaces the list and redraws every row, and only one row
 * layout is used.
 */
package cn.fenvonix.westore.ui.mine.usercard.adapter;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.vip.IntegralRecord;

import com.ali.fixHelper;

import java.text.DecimalFormat;
import java.util.List;

public class IntegralRecordAdapter extends RecyclerView.Adapter {
    public LayoutInflater mInflater;
    public Context mContext;
    public List<IntegralRecord> records;
    /**
     * 0 means no cap; only the second constructor sets it.
     */
    public int limit = 0;
    public DecimalFormat decimalFormat;

    static {
        fixHelper.fixfunc(new int[]{3548, 3549, 3550, 3551, 3552, 3553});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public IntegralRecordAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        decimalFormat = new DecimalFormat("0.##");
    }

    public IntegralRecordAdapter(Context context, int limit){
        mContext = context;
        this.limit = limit;
        decimalFormat = new DecimalFormat("0.##");
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecordHolder(parent, viewType);
    }

    /**
     * Inflated against the parent for its layout params but not attached, because the RecyclerView
     * does the attaching.
     */
    public IntegralRecordViewHolder createRecordHolder(ViewGroup parent, int viewType) {
        return new IntegralRecordViewHolder(mInflater.inflate(R.layout.item_integral_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecord((IntegralRecordViewHolder) holder, position);
    }

    /**
     * A record shows its store, its time and what it brought: the amount spent (at most two
     * decimals) and the points earned. The last row has no divider.
     */
    public void bindRecord(IntegralRecordViewHolder holder, int position) {
        IntegralRecord record = records.get(position);
        holder.titleView.setText(record.getStore_name());
        holder.timeView.setText(record.getConsume_time());
        // The balance arrives as text and is parsed first, so a missing or non-numeric value
        // throws here. The "0.##" pattern drops trailing zeros: "12.50" shows as "12.5" and
        // "30.00" as "30".
        String amount = decimalFormat.format(Double.parseDouble(record.getConsume_balance()));
        holder.consumeNumView.setText(mContext.getString(R.string.integral_record_num, amount, record.getConsume_score()));
        // Uses getItemCount, so with a limit the divider hides under the last row shown, not the
        // last record; INVISIBLE keeps the divider's space.
        holder.dividerView.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    /** All records, or at most limit of them when a limit was given. */
    @Override
    public int getItemCount() {
        // Until setRecords is called, or after it is called with null, the list is empty.
        if (records == null) {
            return 0;
        }
        // Example: limit 3 with 10 records shows 3, and with 2 records shows 2; limit 0 shows all
        // 10.
        return limit > 0 ? Math.min(limit, records.size()) : records.size();
    }

    public void setRecords(List<IntegralRecord> records) {
        // Stores the given list itself and redraws every row.
        this.records = records;
        notifyDataSetChanged();
    }

    public class IntegralRecordViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView timeView;
        public TextView consumeNumView;
        public View dividerView;

        public IntegralRecordViewHolder(View view){
            super(view);
            titleView = (TextView) view.findViewById(R.id.record_title);
            timeView = (TextView) view.findViewById(R.id.record_time);
            consumeNumView = (TextView) view.findViewById(R.id.record_consume_num);
            dividerView = view.findViewById(R.id.divider);
        }
    }
}
