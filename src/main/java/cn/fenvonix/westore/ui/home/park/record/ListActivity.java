/*
 * Shows the user's parking records as a paged list built on UniversalListActivity. onList fetches
 * each page with ParkOrderListRequest, and the adapter binds each RecordList.Item through
 * ItemViewHolder. Tapping a row opens RecordDetailActivity with the item's car code and sub-order
 * number. doInitView adds a 10dp gap above every row and sets up the empty-state text and icon,
 * and isNeedAuth returns true so the base class treats the screen as needing authentication.
 */
package cn.fenvonix.westore.ui.home.park.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.ResourceUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.BaseListAdapter;
import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.universal.UniversalListActivity;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.common.utils.FormatUtils;
import cn.fenvonix.westore.models.entity.park.RecordList;
import cn.fenvonix.westore.models.park.ParkOrderListRequest;

import java.util.List;

/**
 * 停车记录列表
 */
public class ListActivity extends UniversalListActivity<ParkOrderListRequest, RecordList.Item> {

    @Override
    public void doInitView() {
        super.doInitView();
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets a top offset of 10dp converted to pixels, so at density 2.0 that
                // is 20px. The left, right and bottom offsets stay zero.
                outRect.set(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), 0, 0);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Adds nothing beyond the default drawing, because the decoration only spaces
                // items apart.
                super.onDraw(c, parent, state);
            }
        });
        mTvEmpty.setText("暂无停车记录");
        Drawable drawable = ResourceUtils.getDrawable(getResources(), R.drawable.icon_parking_pay_default);
        // setCompoundDrawables needs explicit bounds, so the icon is sized to its intrinsic width
        // and height before it is placed above the empty text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTvEmpty.setCompoundDrawables(null, drawable, null, null);
        // Leaves a 20dp gap, converted to pixels, between the icon and the empty text.
        mTvEmpty.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
    }

    @Override
    public boolean isNeedAuth() {
        return true;
    }

    @Override
    public void onList(int page, ListCallback<ParkOrderListRequest, RecordList.Item> callback) {
        // The page number from the base class is passed on unchanged, and the request reports back
        // through the supplied list callback.
        new ParkOrderListRequest(page, callback).buildRequest();
    }

    @Override
    public BaseListAdapter provideItemAdapter(Context context, List<RecordList.Item> array,
                                              OnItemClickListener onItemClickListener) {
        return new BaseListAdapter<RecordList.Item, ItemViewHolder>(this, R.layout.item_park_record,
                array, onItemClickListener) {

            @Override
            public void bindView(ItemViewHolder holder, int position, RecordList.Item item) {
                holder.bind(item);
            }

            @Override
            public ItemViewHolder createViewHolder(View view) {
                return new ItemViewHolder(view);
            }

            @Override
            public void onItemClick(View view, int position, RecordList.Item item) {
                // Null items are ignored, so tapping such a row opens nothing.
                if (item != null) {
                    RecordDetailActivity.start(ListActivity.this,item.getCarCode(),item.getSubOrderNo()
                    );
                }
            }
        };
    }

    /**
     * Holds one record row's text views and fills them from a RecordList.Item, adding a fixed
     * label before each value.
     */
    public class ItemViewHolder extends ToggleViewHolder {

        public TextView mTvEnterTime;

        public TextView mTvParkName;

        public TextView mTvPaymentAmount;

        public TextView mTvCarNumber;

        public TextView mTvParkDuration;

        public int mFontSize16;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mTvEnterTime = (TextView) itemView.findViewById(R.id.tv_enter_time);
            mTvParkName = (TextView) itemView.findViewById(R.id.tv_park_name);
            mTvPaymentAmount = (TextView) itemView.findViewById(R.id.tv_payment_amount);
            mTvCarNumber = (TextView) itemView.findViewById(R.id.tv_car_number);
            mTvParkDuration = (TextView) itemView.findViewById(R.id.tv_park_duration);
            // 16dp converted to pixels, because AbsoluteSizeSpan with a plain int treats the size
            // as pixels. It is used to enlarge the amount number.
            mFontSize16 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        }

        @NonNull
        private SpannableStringBuilder setFontSpan(String number, String unit) {
            String tempStr = "停车缴费：" + number + unit;
            SpannableStringBuilder info = new SpannableStringBuilder(tempStr);
            FormatUtils.applySpan(info, tempStr, number, new AbsoluteSizeSpan(mFontSize16));
            FormatUtils.applySpan(info, tempStr, number,
                    new ForegroundColorSpan(ResourceUtils.getColor(getResources(), R.color.primary_color)));
            return info;
        }

        public void bind(RecordList.Item item) {
            mTvEnterTime.setText(item.getStartTime());
            mTvParkName.setText("停车场：" + item.getParkName());
            mTvCarNumber.setText("车牌：" + item.getCarNumber());
            mTvParkDuration.setText("缴费时长：" + item.getConsumeTimeDisplay());
            String intergral = item.getPayIntegral();
            // Points are shown when the integral string is non-empty and parses above zero;
            // otherwise the price is shown with the currency unit. For example, "" or "0" falls
            // back to the price, and "5" shows 5 points.
            if (!TextUtils.isEmpty(intergral) && Float.parseFloat(intergral) > 0) {
                mTvPaymentAmount.setText(setFontSpan(intergral, "积分"));
            } else {
                mTvPaymentAmount.setText(setFontSpan(item.getPrice(), "元"));
            }
        }
    }
}
