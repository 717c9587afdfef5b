/*
 * Lists the user's exchange records for one activity in a paged list built on
 * UniversalListActivity. start puts the activity id in the intent. For each page, onList reads
 * that id back along with the stored user id, and the adapter binds each record through
 * RecordViewHolder. A tap routes by record type: coupon records go to a page picked by their
 * coupon source, and type "2" records open the QR dialog. Dividers are inset on one side and left
 * out for the footer and the last children.
 */
package cn.fenvonix.westore.ui.printing.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.ResourceUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.BaseListAdapter;
import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.universal.UniversalListActivity;
import cn.fenvonix.westore.base.view.holder.FooterViewHolder;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.widget.RecyclerDividerDecoration;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecordListActivity extends UniversalListActivity<RecordListRequest, RecordListResponse.RecordItem> {

    /**
     * Intent key written by start and read in onList; without it, the activity id sent with each
     * page request is null.
     */
    public static final String EXTRA_ACT_ID = "KET_ACT_ID";

    public static void start(Context context, String actId) {
        Intent intent = new Intent(context, RecordListActivity.class);
        intent.putExtra(EXTRA_ACT_ID, actId);
        context.startActivity(intent);
    }

    @Override
    public void doInitView() {
        super.doInitView();
        mRecyclerView.setBackgroundColor(ResourceUtils.getColor(getResources(), R.color.white));
        mRecyclerView.addItemDecoration(new RecyclerDividerDecoration(this, R.color.divider_color, RecyclerView.VERTICAL) {
            @Override
            public int[] getDividerOffset(int orientation) {
                // The first offset is 90 dp in pixels at the current density, for example 247 px
                // at density 2.75 after truncation; the second offset is zero.
                return new int[]{(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, RecordListActivity.this.getResources().getDisplayMetrics()), 0};
            }

            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                // The footer gets no offset, so no divider space sits above or below it.
                if (!(parent.getChildViewHolder(view) instanceof FooterViewHolder))
                    super.getItemOffsets(rect, view, parent, state);
            }

            @Override
            public boolean needDrawDivider(RecyclerView parent, int position, RecyclerView.ViewHolder state) {
                // Counts only currently attached children: with 10 of them, positions 0 to 7 can
                // get a divider, and the last two never do.
                if (position < parent.getChildCount() - 2) {
                    return super.needDrawDivider(parent, position, state);
                }
                return false;
            }
        });
        mTvEmpty.setText("暂无兑换记录");
    }

    @Override
    public void onList(int page, ListCallback<RecordListRequest, RecordListResponse.RecordItem> callback) {
        // The user id falls back to 0 when the preference is missing; the page number and callback
        // come from the base list.
        new RecordListRequest(
                new UserPreference(this).getLong("user_idv2", 0L), getIntent().getStringExtra(EXTRA_ACT_ID), page, callback).buildRequest();
    }

    @Override
    public BaseListAdapter provideItemAdapter(Context context, List<RecordListResponse.RecordItem> data, OnItemClickListener itemClickListener) {
        return new BaseListAdapter<RecordListResponse.RecordItem, RecordViewHolder>
                (context, R.layout.list_item_printing_record, data, itemClickListener) {

            @Override
            public RecordViewHolder createViewHolder(View itemView) {
                return new RecordViewHolder(itemView);
            }

            @Override
            public void bindView(RecordViewHolder holder, final int position, final RecordListResponse.RecordItem data) {
                holder.bind(data);
            }

            @Override
            public void onFooterItemCreate(FooterViewHolder holder) {
                super.onFooterItemCreate(holder);
                // The footer gets the grey page background instead of the list's white.
                holder.itemView.setBackgroundColor(ResourceUtils.getColor(RecordListActivity.this.getResources(), R.color.page_bg_grey_dip));
            }

            @Override
            public void onItemClick(View view, int position, RecordListResponse.RecordItem data) {
                handleItemClick(view, position, data);
            }

            private void handleItemClick(View view, int position, RecordListResponse.RecordItem data) {
                // The base click handling runs first, then the record-specific action.
                super.onItemClick(view, position, data);
                // For type "1", coupon sources "1" and "2" open the same download page and differ
                // only in the coupon_source value; "3" opens the user's valid online coupons. An
                // empty or other source does nothing, and types other than "1" and "2" do nothing.
                if (data.getType().equals("1")) {
                    if (!TextUtils.isEmpty(data.getCouponSource())) {
                        if (data.getCouponSource().equals("1")) {
                            UrlRouter.getInstance(RecordListActivity.this).parse("downloadPage/view/download.html?type=coupon&cp_id="
                                    + data.getCouponId() + "&coupon_source=offline" + "&cp_code="
                                    + data.getCpCode() + "&from=my");
                        } else if (data.getCouponSource().equals("2")) {
                            UrlRouter.getInstance(RecordListActivity.this).parse("downloadPage/view/download.html?type=coupon&cp_id="
                                    + data.getCouponId() + "&coupon_source=shanghu" + "&cp_code="
                                    + data.getCpCode() + "&from=my");
                        } else if (data.getCouponSource().equals("3")) {
                            CouponMyListActivity.startOnline(RecordListActivity.this, "valid");
                        }
                    }
                } else if (data.getType().equals("2")) {
                    // The dialog gets this record's QR content, printing count and extra amount
                    // through its arguments.
                    QRCodeDialogFragment qrFragment = QRCodeDialogFragment.newInstance(data);
                    qrFragment.show(getSupportFragmentManager(), "QRCodeDialogFragment");
                }
            }
        };
    }

    /**
     * Holds the four views of one record row, looked up once so bind can fill them on each reuse.
     */
    public class RecordViewHolder extends ToggleViewHolder {

        public SimpleDraweeView mSdvThumb;
        public TextView mTvTitle;
        public TextView mTvSecond;
        public TextView mTvThird;

        public RecordViewHolder(View itemView) {
            super(itemView);
            this.mSdvThumb = (SimpleDraweeView) itemView.findViewById(R.id.sdv_thumb);
            this.mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            this.mTvSecond = (TextView) itemView.findViewById(R.id.tv_second);
            this.mTvThird = (TextView) itemView.findViewById(R.id.tv_third);
        }

        public void bind(RecordListResponse.RecordItem data) {
            // Sets the thumbnail from the record's picture URI and prefixes the store and time
            // values with fixed labels.
            this.mSdvThumb.setImageURI(data.getPic());
            this.mTvTitle.setText(data.getTitle());
            mTvSecond.setText("兑换门店：" + data.getMallName());
            mTvThird.setText("兑换时间：" + data.getVerifyAt());
        }
    }
}
