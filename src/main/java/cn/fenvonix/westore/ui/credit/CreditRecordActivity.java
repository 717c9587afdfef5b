/*
 * Shows a paged list of the signed-in user's exchange records, with one row per record. onList
 * receives a page number and a callback and answers by building an ExchangeListRequest keyed by
 * the stored user id. The items that come back go to the adapter from provideItemAdapter, and each
 * row is filled by CreditRecordHolder. Tapping a row opens the coupon detail screen for that
 * record. doInitView styles the empty state after the inherited view setup.
 */
package cn.fenvonix.westore.ui.credit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.ResourceUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.BaseCouponAdapter;
import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.image.ImageLoader;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.view.holder.BaseViewHolder;
import cn.fenvonix.westore.base.universal.UniversalListActivity;
import cn.fenvonix.westore.common.storage.preference.PreferenceStore;
import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CreditRecordActivity extends UniversalListActivity<ExchangeListRequest, ExchangeListResponse.ExchangeItem> {
    public static void start(Context context) {
        context.startActivity(buildIntent(context));
    }

    /**
     * Copies the caller's "trace_number" extra into the new intent. It is copied only when the
     * context is an Activity whose own intent holds a non-empty value; otherwise the intent has no
     * extra.
     */
    @NonNull
    public static Intent buildIntent(Context context) {
        Intent intent = new Intent(context, CreditRecordActivity.class);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getIntent() != null) {
                String traceNumber = activity.getIntent().getStringExtra("trace_number");
                if (!TextUtils.isEmpty(traceNumber)) {
                    intent.putExtra("trace_number", traceNumber);
                }
            }
        }
        return intent;
    }

    @Override
    public void doInitView() {
        // Runs the inherited setup before the lines below restyle the inherited empty view.
        super.doInitView();
        // Sets a 10dp gap between items, converted to pixels for the current density. For example,
        // at density 2.0 this gives 20 px, and the cast drops any fraction.
        setItemSpace((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        mTvEmpty.setText("没有已兑换的哦~");
        // setTextSize with no unit takes sp, so this is 16sp.
        mTvEmpty.setTextSize(16);
        mTvEmpty.setTextColor(ResourceUtils.getColor(getResources(), R.color.color999999));
        Drawable ivPic = ResourceUtils.getDrawable(getResources(), R.drawable.pic_chagrin_xiaotian);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size here. Without this, the picture above the text would have zero size.
        ivPic.setBounds(0, 0, ivPic.getIntrinsicWidth(), ivPic.getIntrinsicHeight());
        mTvEmpty.setCompoundDrawables(null, ivPic, null, null);
        // Sets a 20dp gap between the picture and the empty text, converted to pixels like the
        // item spacing.
        mTvEmpty.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
    }

    @Override
    public void onList(int page, ListCallback<ExchangeListRequest, ExchangeListResponse.ExchangeItem> callback) {
        // Reads the user id saved under "user_idv2", falling back to 0 when none is stored, and
        // builds the request for the given page. Results reach the caller through callback rather
        // than a return value.
        new ExchangeListRequest(new PreferenceStore(CreditRecordActivity.this).get("user_idv2", 0L), page, callback).buildRequest();
    }

    @Override
    public BaseCouponAdapter provideItemAdapter(Context context, List<ExchangeListResponse.ExchangeItem> list, OnItemClickListener listener) {
        // The anonymous adapter inflates list_item_credit_record for each row, and both view
        // creation and binding go through CreditRecordHolder.
        return new BaseCouponAdapter<ExchangeListResponse.ExchangeItem, CreditRecordHolder>(context, R.layout.list_item_credit_record, list, listener) {

            @Override
            public CreditRecordHolder createViewHolder(View view) {
                return new CreditRecordHolder(view);
            }

            @Override
            public void bindView(CreditRecordHolder creditRecordHolder, int position, ExchangeListResponse.ExchangeItem item) {
                creditRecordHolder.bindItem(item);
            }

            @Override
            public void onItemClick(View view, int position, ExchangeListResponse.ExchangeItem item) {
                openCouponDetail(view, position, item);
            }

            protected void openCouponDetail(View view, int position, ExchangeListResponse.ExchangeItem item) {
                // The base click handling runs first, then the detail screen opens. cp_id must be
                // a decimal long string, because Long.parseLong throws NumberFormatException on
                // null or non-numeric values. The last two arguments are passed as empty strings.
                super.onItemClick(view, position, item);
                CouponDetailActivity.launchMyCoupon(view.getContext(), item.getSource(), Long.parseLong(item.getCpId()), item.getType(), item.getCpCode(), "", "");
            }
        };
    }

    /**
     * The inner holder looks up the row's views once in its constructor, so binding only sets
     * content.
     */
    public class CreditRecordHolder extends BaseViewHolder {
        public SimpleDraweeView mIvImage;
        public ImageView mIvDir;
        public TextView mTvTitle;
        public TextView mTvState;
        public TextView mTvScore;
        public TextView mTvTime;

        public CreditRecordHolder(View itemView) {
            super(itemView);
            mIvImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_image);
            mIvDir = (ImageView) itemView.findViewById(R.id.iv_dir);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvState = (TextView) itemView.findViewById(R.id.tv_state);
            mTvScore = (TextView) itemView.findViewById(R.id.tv_score);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }

        public void bindItem(ExchangeListResponse.ExchangeItem item) {
            // Loads the product image from the item's image string into the drawee view.
            ImageLoader.load(item.getProductImage()).build().into(mIvImage);
            mTvTitle.setText(item.getProductName());
            mTvTime.setText("兑换日期：" + item.getCreatedAt());
            // The score shows the integral string exactly as received, with no formatting.
            mTvScore.setText(item.getIntegral());
        }
    }

    @Override
    public boolean isNeedAuth() {
        return true;
    }
}
