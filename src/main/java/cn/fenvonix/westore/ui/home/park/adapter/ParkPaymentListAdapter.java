/*
 * Lists parked cars in a RecyclerView, one row each with park name, plate and time parked; tapping
 * a row opens AParkingPayment for that car. setData is the only way entries reach the list: it
 * replaces the adapter's own copy and notifies the view. onCreateViewHolder inflates one layout
 * for every row, and onBindViewHolder passes the bean at that position to MyViewHolder.initData,
 * which fills the texts and sets the click handler. Each method first hands the call to a
 * registered replacement when there is one and then skips its own body.
 */
package cn.fenvonix.westore.ui.home.park.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.life.movie.ui.TimeUtils;
import cn.fenvonix.westore.models.entity.park.ParkListEntity;
import cn.fenvonix.westore.ui.home.park.AParkingPayment;
import cn.fenvonix.westore.ui.home.casher.order.BaseViewHolder;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ParkPaymentListAdapter extends RecyclerView.Adapter<BaseViewHolder<ParkListEntity.CarlistBean>> {
    public LayoutInflater mInflater;
    /**
     * Owned by the adapter: setData copies entries into it rather than keeping the caller's list,
     * so later changes to that list only show after another setData call.
     */
    public List<ParkListEntity.CarlistBean> mList = new ArrayList<>();
    public Context mContext;
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ParkPaymentListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IncrementalChange change = InstantFixClassMap.get(3631, 27823);
        if (change != null) {
            return (BaseViewHolder) change._access$dispatch(27823, this, parent, new Integer(viewType));
        }
        // One row layout serves every position; viewType is not used.
        View view = mInflater.inflate(R.layout.i_park_payment_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        IncrementalChange change = InstantFixClassMap.get(3631, 27824);
        if (change != null) {
            change._access$dispatch(27824, this, baseViewHolder, new Integer(position));
            return;
        }

        // position must lie inside mList; this holds because mList changes only in setData, which
        // tells the view about every change.
        baseViewHolder.initData(mList.get(position));

    }

    @Override
    public int getItemCount() {
        IncrementalChange change = InstantFixClassMap.get(3631, 27825);
        if (change != null) {
            return ((Number) change._access$dispatch(27825, this)).intValue();
        }
        return mList.size();
    }

    public void setData(List<ParkListEntity.CarlistBean> data) {
        IncrementalChange change = InstantFixClassMap.get(3631, 27826);
        if (change != null) {
            change._access$dispatch(27826, this, data);
            return;
        }
        // Clearing first makes setData a full replacement, e.g. setData(null) leaves zero rows.
        mList.clear();
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Non-static so the click handler and the string lookup can use the adapter's mContext.
     */
    public class MyViewHolder extends BaseViewHolder<ParkListEntity.CarlistBean> {
        public View mView;
        public TextView tv_park_name;
        public TextView tv_cart_name;
        public TextView tv_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            tv_park_name = (TextView) mView.findViewById(R.id.tv_park_name);
            tv_cart_name = (TextView) mView.findViewById(R.id.tv_cart_name);
            tv_time = (TextView) mView.findViewById(R.id.tv_time);

        }

        @Override
        public void initData(final ParkListEntity.CarlistBean bean) {
            IncrementalChange change = InstantFixClassMap.get(3630, 27820);
            if (change != null) {
                change._access$dispatch(27820, this, bean);
                return;
            }
            // The listener is set again on every bind and captures this bean, so a recycled row
            // always opens the car it currently shows.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IncrementalChange change = InstantFixClassMap.get(3629, 27816);
                    if (change != null) {
                        change._access$dispatch(27816, this, v);
                        return;
                    }
                    // A parked car opens its fee and payment.
                    AParkingPayment.start(mContext, bean);
                }
            });

            tv_park_name.setText(bean.getPark_name());
            tv_cart_name.setText(bean.getCar_number());

            // timeConsume is scaled by 1000 before splitting, e.g. 5400 becomes 5400000; the
            // pair's first and second fill the two slots of park_hour_min_no after a fixed
            // duration label.
            Pair pair = TimeUtils.splitHoursMinutes(Long.valueOf(bean.getTimeConsume()) * 1000);
            tv_time.setText("停车时长: " + mContext.getString(R.string.park_hour_min_no, pair.first, pair.second));


        }
    }

}
