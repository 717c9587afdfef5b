/*
 * Fills an AdapterView list with coupon rows. getView inflates one row layout, keeps its child
 * views in a ViewHolder stored as the row's tag, and passes each item to bindCouponItem.
 * bindCouponItem sets labels, icons, the faded or grey look and a claim-progress bar from the
 * CouponEntity fields. mType, given to the constructor, picks the variant: TYPE_3 and TYPE_4 hide
 * the image and show the coupon content, and TYPE_4 skips the claim status and marks used or
 * expired coupons instead. Clicks go through two shared listeners that forward to whatever
 * setItemListener or setExternalClickListener supplied.
 */
package cn.fenvonix.westore.ui.coupon.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.coupon.widgets.TipProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

public class StoreCouponListAdapter extends BaseAdapter {

    public Context mContext;
    public List<CouponEntity> mDataList;
    public ItemClickListener itemListener;
    public View.OnClickListener externalClickListener;
    /**
     * Row variant compared against the TYPE_ constants on every bind, so a new value affects only
     * rows bound after it changes.
     */
    public int mType;
    public final static int TYPE_1 = 1;
    public final static int TYPE_2 = 2;
    public final static int TYPE_3 = 3;
    public final static int TYPE_4 = 4;

    /**
     * Shared by the action label of every row. The label's tag holds the row position set during
     * binding; it is unboxed and passed to itemListener, and with no listener set the click is
     * dropped.
     */
    public View.OnClickListener countClickListener = new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
            Integer pos = (Integer) view.getTag();
            if (itemListener != null) {
                itemListener.onItemSelected(view, pos);
            }
        }
    };


    /**
     * Shared by the detail area of every row. It passes the clicked view itself on, so the
     * receiver reads the row position from the tag that binding put on it.
     */
    public View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
            if (externalClickListener != null) {
                externalClickListener.onClick(view);
            }
        }
    };

    /**
     * Keeps the caller's list by reference, so changes to that list show up in rows bound
     * afterwards; a null list makes getCount report zero.
     */
    public StoreCouponListAdapter(Context mContext, List<CouponEntity> mDataList, int mType) {
        super();
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mType = mType;
    }


    public void setItemListener(ItemClickListener itemListener){
        this.itemListener = itemListener;
    }

    public void setExternalClickListener(View.OnClickListener externalClickListener) {
        this.externalClickListener = externalClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        int count = 0 ;
        if (mDataList != null) {
            count = mDataList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when there is no list at all.
        if (mDataList != null) {
            return mDataList.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        ViewHolder viewHolder;
        // With no recycled row, a new one is inflated and its holder attached as the tag.
        // Otherwise the recycled row's holder is reused, and every view state must be rebound,
        // which is why bindCouponItem resets whatever it may change.
        if (convertView == null) {
            if (mType == TYPE_1) {
                // Every variant inflates the same layout, with no parent attached.
                v = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, null, false);
            } else if(mType == TYPE_3 || mType == TYPE_4){
                v = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, null, false);
            } else {
                v = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, null, false);
            }

            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();
        }

        // Every branch binds through bindCouponItem; the differences between variants are decided
        // inside it.
        if (mType == TYPE_1) {
            bindCouponItem(position, mDataList.get(position), viewHolder);
        }else if(mType == TYPE_3 || mType == TYPE_4){
            bindCouponItem(position, mDataList.get(position), viewHolder);
        } else {
            bindCouponItem(position, mDataList.get(position), viewHolder);
        }
        return v;
    }

    /**
     * Binds a store-style row: the action label reads buy or get by coupon type, getstatus chooses
     * the sold-out or received tip icon, and a sold-out row fades to 0.2 alpha with its label
     * disabled.
     */
    private void bindStoreItem(int position, CouponEntity item, ViewHolder viewHolder){
        viewHolder.tipStub.setVisibility(View.GONE);

        viewHolder.detailContainer.setTag(position);
        viewHolder.detailContainer.setOnClickListener(detailClickListener);
        viewHolder.count.setTag(position);
        viewHolder.count.setOnClickListener(countClickListener);

        viewHolder.titleContainer.setVisibility(View.GONE);//标题不需要

        if (item == null || viewHolder == null) {
            return;
        }

        viewHolder.cardIcon.setVisibility(View.GONE);
        viewHolder.count.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getCp_img())) {
            ImageEngine.getInstance().displayImage(item.getCp_img(), viewHolder.image);
        }


        if (!TextUtils.isEmpty(item.getType())) {
            viewHolder.count.setVisibility(View.VISIBLE);
            if (item.getType().compareToIgnoreCase("cash") == 0) {
                viewHolder.count.setText(R.string.coupon_store_buy);
                bindNoBuyState(item, viewHolder);
            } else {
                viewHolder.count.setText(R.string.coupon_store_get);
            }
        }else{
            viewHolder.count.setVisibility(View.VISIBLE);
            viewHolder.count.setText(R.string.coupon_store_get);
        }

        if (!TextUtils.isEmpty(item.getCp_title())) {
            viewHolder.brand.setText(item.getCp_title());
        }

        viewHolder.tipIcon.setVisibility(View.GONE);


        // Alphas go back to opaque first, so a recycled row faded by an earlier sold-out item is
        // restored.
        ViewHelper.setAlpha(viewHolder.rightContainer,1f);
        ViewHelper.setAlpha(viewHolder.detailContainer,1f);
        if (!TextUtils.isEmpty(item.getGetstatus())) {
            if (item.getGetstatus().compareTo("getover") == 0) {
                viewHolder.count.setEnabled(false);
                viewHolder.tipIcon.setVisibility(View.VISIBLE);
                viewHolder.tipIcon.setImageResource(R.drawable.icon_coupon_grabthe);
                if (!TextUtils.isEmpty(item.getType())) {
                    if (item.getType().compareToIgnoreCase("cash") == 0) {
                        viewHolder.count.setText(R.string.coupon_store_saleover);
                    } else {
                        viewHolder.count.setText(R.string.coupon_store_getover);
                    }
                }
                ViewHelper.setAlpha(viewHolder.rightContainer,0.2f);
                ViewHelper.setAlpha(viewHolder.detailContainer,0.2f);
            } else if (item.getGetstatus().compareTo("hasget") == 0) {
                viewHolder.tipIcon.setVisibility(View.VISIBLE);
                viewHolder.tipIcon.setImageResource(R.drawable.icon_coupon_receive);

            } else {
                viewHolder.count.setEnabled(true);
            }
        }

        viewHolder.cardIcon.setVisibility(View.GONE);//不需要
        viewHolder.brand.setText("");
        if (!TextUtils.isEmpty(item.getCp_title())) {
            viewHolder.brand.setText(item.getCp_title());
        }

        viewHolder.desc.setText("");
        if (!TextUtils.isEmpty(item.getDescribe())) {
            viewHolder.desc.setText(item.getDescribe());
        }

        viewHolder.timeLimit.setText("");
        // Validity dates are shown as "start - end", each trimmed at its first space.
        if (!TextUtils.isEmpty(item.getCp_use_start_time()) && !TextUtils.isEmpty(item.getCp_use_end_time())) {
            int index = item.getCp_use_start_time().indexOf(" ");
            String startData = item.getCp_use_start_time();
            if (index > 0) {
                startData = item.getCp_use_start_time().substring(0, index);
            }

            index = item.getCp_use_end_time().indexOf(" ");
            String endData = item.getCp_use_end_time();
            if (index > 0) {
                endData = item.getCp_use_end_time().substring(0, index);
            }
            viewHolder.timeLimit.setText(String.format("%s - ", startData) + endData);
        }

        if (item.getCp_totals() == 0) {//百分比显示
            //没有总数，需要特殊处理
            if (item.getCp_geted_number() != 0) {
                int max = 9999;
                if ((item.getCp_geted_number() / 2) > max) {
                    max = item.getCp_geted_number() + 4999;
                }

                int numToDraw = item.getCp_geted_number();
                if (numToDraw/max < 0.1f ) {
                    numToDraw = (int) (max * 0.1f);
                }
                viewHolder.progressBar.setMax(max);
                viewHolder.progressBar.setProgress(numToDraw);
                viewHolder.progressBar.setTextProgress(String.format(mContext.getString(R.string.coupon_store_getnum), item.getCp_geted_number()));
            } else {
                viewHolder.progressBar.setMax(0);
                viewHolder.progressBar.setProgress(0);
                viewHolder.progressBar.setTextProgress(String.format(mContext.getString(R.string.coupon_store_getnum), item.getCp_geted_number()));
            }
        } else {//百分比显示
            viewHolder.progressBar.setMax(item.getCp_totals());
            viewHolder.progressBar.setTextProgress(String.format(mContext.getString(R.string.coupon_store_getnum), item.getCp_geted_number()));
            viewHolder.progressBar.setProgress(item.getCp_geted_number());
        }
    }
    /**
     * Called after a cash coupon's label is set to buy: when getIs_need_buy is 0 no purchase is
     * needed, so the label goes back to the get text. A null item leaves the label as it is.
     */
    private void bindNoBuyState(CouponEntity item, ViewHolder viewHolder) {
        if (item == null) {
            return;
        }
        if (item.getIs_need_buy() == 0) {//不需要购买
            viewHolder.count.setText(R.string.coupon_store_get);
        }
    }

    /**
     * Binds one coupon into a recycled or new row. The kind comes from getType, the claim state
     * from getstatus (all variants except TYPE_4), and for TYPE_4 the used or expired state from
     * getStatus. Each state is first reset to the normal look, then overridden.
     */
    private void bindCouponItem(final int position, CouponEntity item, ViewHolder viewHolder) {
        viewHolder.tipStub.setVisibility(View.GONE);

        // Tags and listeners are set before the null check, so even a row with a null item reports
        // its position when clicked.
        viewHolder.detailContainer.setTag(position);
        viewHolder.detailContainer.setOnClickListener(detailClickListener);
        viewHolder.count.setTag(position);
        viewHolder.count.setOnClickListener(countClickListener);

        viewHolder.titleContainer.setVisibility(View.GONE);//标题不需要

        // With a null item only the tags, the hidden title and the TYPE_4 block at the end are
        // applied.
        if (item != null && viewHolder != null) {
            viewHolder.cardIcon.setVisibility(View.GONE);//不需要
            // Unit and currency sign start hidden; the kind branch below turns on the one this
            // coupon uses.
            viewHolder.unit.setVisibility(View.GONE);
            viewHolder.dollar.setVisibility(View.GONE);
            viewHolder.count.setVisibility(View.VISIBLE);

            viewHolder.title.setText("");
            if (!TextUtils.isEmpty(item.getType())) {
                viewHolder.count.setVisibility(View.VISIBLE);
                // Cash coupons show the currency sign and a buy label, which bindNoBuyState turns
                // back into get when no purchase is needed.
                if (item.getType().compareToIgnoreCase("cash") == 0) {
                    viewHolder.dollar.setVisibility(View.VISIBLE);
                    viewHolder.title.setText(R.string.coupon_detail_card_cash);
                    viewHolder.count.setText(R.string.coupon_store_buy);
                    bindNoBuyState(item, viewHolder);
                } else {
                    // Other kinds show a unit suffix: times for change, off for discount, while
                    // fullred swaps it for the currency sign. Any other kind keeps the unit
                    // visible with no new text set, and all of them get the get label.
                    viewHolder.unit.setVisibility(View.VISIBLE);
                    if (item.getType().compareToIgnoreCase("change") == 0) {
                        viewHolder.unit.setText(R.string.coupon_unit_times);
                        viewHolder.title.setText(R.string.coupon_detail_card_exchange);
                    } else if (item.getType().compareToIgnoreCase("discount") == 0) {
                        viewHolder.unit.setText(R.string.coupon_unit_off);
                        viewHolder.title.setText(R.string.coupon_detail_card_discount);
                    } else if (item.getType().compareToIgnoreCase("fullred") == 0) {
                        viewHolder.unit.setVisibility(View.GONE);
                        viewHolder.dollar.setVisibility(View.VISIBLE);
                        viewHolder.title.setText(R.string.coupon_detail_card_fullred);
                    }
                    viewHolder.count.setText(R.string.coupon_store_get);
                }

            } else {
                // With no type, the title falls back to the coupon title, or stays empty if that
                // is empty too.
                if (!TextUtils.isEmpty(item.getCp_title())) {
                    viewHolder.title.setText(item.getCp_title());
                }
            }

            //将状态全部初始化
            viewHolder.tipIcon.setVisibility(View.GONE);
            // A recycled row may still carry the grey look of a sold-out or expired item bound
            // before, so colours, drawable, alpha, grey flag and enabled state all go back to
            // normal here.
            viewHolder.promotion.setTextColor(mContext.getResources().getColor(R.color.page_bg_red));
            viewHolder.unit.setTextColor(mContext.getResources().getColor(R.color.page_bg_red));
            viewHolder.dollar.setTextColor(mContext.getResources().getColor(R.color.page_bg_red));
            // Context.getDrawable exists from API 21; older versions use the Resources variant.
            if (Build.VERSION.SDK_INT >= 21) {
                viewHolder.progressBar.setProgressDrawable(mContext.getDrawable(R.drawable.progressbar_tip));
            } else {
                viewHolder.progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_tip));
            }
            ViewHelper.setAlpha(viewHolder.rightContainer,1f);
            ViewHelper.setAlpha(viewHolder.detailContainer,1f);
            // The image tag serves as the grey-out flag read further down. It is set to false here
            // before any read, so the Boolean cast below always finds a value.
            viewHolder.image.setTag(false);
            viewHolder.count.setEnabled(true);


            // TYPE_4 skips the claim status; its marks come from getStatus at the end.
            if (!TextUtils.isEmpty(item.getGetstatus()) && mType != TYPE_4) {
                // Sold out: the action is disabled and hidden, the row fades to 0.5 with grey text
                // and a grey bar, and the image is flagged for grayscale. Cash coupons that need
                // purchase get the sale-over text, others the get-over text.
                if (item.getGetstatus().compareTo("getover") == 0) {
                    viewHolder.count.setEnabled(false);
                    viewHolder.count.setVisibility(View.GONE);
                    viewHolder.tipIcon.setVisibility(View.VISIBLE);
                    viewHolder.tipIcon.setImageResource(R.drawable.icon_coupon_grabthe);
                    if (!TextUtils.isEmpty(item.getType())) {
                        if (item.getType().compareToIgnoreCase("cash") == 0 && item.getIs_need_buy() != 0) {
                            viewHolder.count.setText(R.string.coupon_store_saleover);
                        } else {
                            viewHolder.count.setText(R.string.coupon_store_getover);
                        }
                    }
                    ViewHelper.setAlpha(viewHolder.rightContainer,0.5f);
                    ViewHelper.setAlpha(viewHolder.detailContainer,0.5f);
                    viewHolder.image.setTag(true);
                    viewHolder.promotion.setTextColor(mContext.getResources().getColor(R.color.text_th_dip_grey));
                    viewHolder.unit.setTextColor(mContext.getResources().getColor(R.color.text_th_dip_grey));
                    viewHolder.dollar.setTextColor(mContext.getResources().getColor(R.color.text_th_dip_grey));
                    if (Build.VERSION.SDK_INT >= 21) {
                        viewHolder.progressBar.setProgressDrawable(mContext.getDrawable(R.drawable.progressbar_tip_grey));
                    } else {
                        viewHolder.progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_tip_grey));
                    }

                } else if (item.getGetstatus().compareTo("hasget") == 0) {
                    viewHolder.tipIcon.setVisibility(View.VISIBLE);
                    viewHolder.tipIcon.setImageResource(R.drawable.icon_coupon_receive);
                } else {
                    viewHolder.count.setEnabled(true);
                }
            }

            // TYPE_3 and TYPE_4 rows show no coupon image; other variants switch it back on.
            if (mType == TYPE_3 || mType == TYPE_4) {
                viewHolder.image.setVisibility(View.GONE);
            } else {
                viewHolder.image.setVisibility(View.VISIBLE);
            }

            // Only TYPE_4 touches the channel tip, hiding it when the item has no channel.
            if (mType == TYPE_4) {
                if (!TextUtils.isEmpty(item.getCanUseChannel())) {
                    viewHolder.cardTip.setVisibility(View.VISIBLE);
                    viewHolder.cardTip.setText(item.getCanUseChannel());
                } else {
                    viewHolder.cardTip.setVisibility(View.GONE);
                    viewHolder.cardTip.setText("");
                }
            }
            // A saturation of 0 turns the image grey for sold-out items. Other rows clear the
            // filter so a recycled grey row is restored.
            if ((Boolean)viewHolder.image.getTag()) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);//饱和度为 0 时显示为灰色
                ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
                viewHolder.image.setColorFilter(cf);
            } else {
                viewHolder.image.setColorFilter(null);
            }

            ImageEngine.getInstance().displayImageWithPlaceholders(item.getCp_img(), viewHolder.image,R.drawable.image_default_120x120, R.drawable.image_default_120x120);
            viewHolder.cardIcon.setVisibility(View.GONE);//不需要
            viewHolder.brand.setText("");
            if (!TextUtils.isEmpty(item.getCp_title())) {
                viewHolder.brand.setText(item.getCp_title());
            } else {
                // With no title, the brand is the merchant name and the coupon name joined with no
                // separator.
                viewHolder.brand.setText(item.getMerchantName() + item.getName());
            }

            viewHolder.desc.setText("");
            // TYPE_3 and TYPE_4 show the coupon content here, other variants the description.
            if (mType == TYPE_3 || mType == TYPE_4) {
                if (!TextUtils.isEmpty(item.getCoupon_content())) {
                    viewHolder.desc.setText(item.getCoupon_content());
                }
            } else {
                if (!TextUtils.isEmpty(item.getDescribe())) {
                    viewHolder.desc.setText(item.getDescribe());
                }
            }

            viewHolder.descLimit.setText("");
            // A usage scope fills the store tip template; without one, the text says the coupon
            // can be used everywhere.
            if (!TextUtils.isEmpty(item.getCp_use_scope())) {
                viewHolder.descLimit.setText(String.format(mContext.getString(R.string.coupon_use_store_tip), item.getCp_use_scope()));
            }else{
                viewHolder.descLimit.setText(R.string.coupon_detail_use_all);
            }

           if (!TextUtils.isEmpty(item.getKey_no())) {
                viewHolder.promotion.setText(item.getKey_no());
            } else {
                viewHolder.promotion.setText("");
            }

            viewHolder.timeLimit.setText("");
            // Start and end are each cut at their first space, so "A B" shows as "A". A value
            // starting with a space has index 0 and is kept whole. The end is appended after the
            // formatted start text.
            if (!TextUtils.isEmpty(item.getCp_use_start_time()) && !TextUtils.isEmpty(item.getCp_use_end_time())) {
                int index = item.getCp_use_start_time().indexOf(" ");
                String startData = item.getCp_use_start_time();
                if (index > 0) {
                    startData = item.getCp_use_start_time().substring(0, index);
                }

                index = item.getCp_use_end_time().indexOf(" ");
                String endData = item.getCp_use_end_time();
                if (index > 0) {
                    endData = item.getCp_use_end_time().substring(0, index);
                }
                viewHolder.timeLimit.setText(String.format(mContext.getString(R.string.coupon_time_limit_tip), startData) + endData);
            }


            // With no total, a synthetic scale is used. Max is 9999 unless half the claimed count
            // exceeds it, as with 30000 claimed, giving max 34999. The bar is raised to at least a
            // tenth of max: 500 claimed draws (int)(9999 * 0.1) = 999, while 3000 draws 3000. The
            // text always shows the real claimed count.
            if (item.getCp_totals() == 0) {//百分比显示
                //没有总数，需要特殊处理
                if (item.getCp_geted_number() > 0) {
                    int max = 9999;
                    if ((item.getCp_geted_number() / 2) > max) {
                        max = item.getCp_geted_number() + 4999;
                    }

                    int numToDraw = item.getCp_geted_number();
                    if ((float) numToDraw / max < 0.1f ) {
                        numToDraw = (int) (max * 0.1f);
                    }
                    viewHolder.progressBar.setMax(max);
                    viewHolder.progressBar.setProgress(numToDraw);
                    viewHolder.progressBar.setTextProgress(String.format(mContext.getString(R.string.coupon_store_getnum), item.getCp_geted_number()));
                } else {
                    // Nothing claimed, or a negative count, gives an empty bar with max 0.
                    viewHolder.progressBar.setMax(0);
                    viewHolder.progressBar.setProgress(0);
                    viewHolder.progressBar.setTextProgress(String.format(mContext.getString(R.string.coupon_store_getnum), item.getCp_geted_number()));
                }
            } else {//百分比显示
                // With a positive total, a small but nonzero claim is drawn as a tenth of the
                // total so it stays visible: total 200 with 5 claimed draws 20, while 0 claimed
                // draws 0. The text still shows the real count.
                int max = item.getCp_totals();
                int draw = item.getCp_geted_number();
                if (item.getCp_totals() > 0) {
                    if (item.getCp_geted_number() / (float)item.getCp_totals() < 0.1f) {
                        if (item.getCp_geted_number() != 0) {
                            draw = (int) (item.getCp_totals() * 0.1f);
                        }
                    }
                }
                if (item.getCp_totals() == 0) {
                    item.setCp_totals(max);
                }
                viewHolder.progressBar.setMax(item.getCp_totals());
                viewHolder.progressBar.setTextProgress(String.format(mContext.getString(R.string.coupon_store_getnum), item.getCp_geted_number()));
                viewHolder.progressBar.setProgress(draw);
            }
        }
        // TYPE_4 never shows the action label or the progress bar, even for a null item, and marks
        // used or expired coupons with their own tip icon.
        if (mType == TYPE_4) {
            viewHolder.count.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.GONE);
            if (item != null && !TextUtils.isEmpty(item.getStatus())) {
                if (item.getStatus().compareToIgnoreCase("used") == 0) {
                    viewHolder.tipIcon.setVisibility(View.VISIBLE);
                    viewHolder.tipIcon.setImageResource(R.drawable.icon_coupon_use);
                } else if(item.getStatus().compareToIgnoreCase("expired") == 0) {
                    viewHolder.tipIcon.setVisibility(View.VISIBLE);
                    viewHolder.tipIcon.setImageResource(R.drawable.icon_coupon_invalid);
                    viewHolder.promotion.setTextColor(mContext.getResources().getColor(R.color.text_th_dip_grey));
                    viewHolder.unit.setTextColor(mContext.getResources().getColor(R.color.text_th_dip_grey));
                    viewHolder.dollar.setTextColor(mContext.getResources().getColor(R.color.text_th_dip_grey));
                    ViewHelper.setAlpha(viewHolder.rightContainer,0.5F);
                    ViewHelper.setAlpha(viewHolder.detailContainer,0.5F);
                }
            }
        }


    }

    /**
     * Holds one row's child views, found once when the row is inflated and reused whenever the row
     * is recycled.
     */
    public class ViewHolder {

        public ViewGroup titleContainer;
        public ImageView cardIcon;
        public TextView title;
        public TextView dollar;
        public TextView unit;
        public TextView count;
        public TextView desc;
        public TextView cardTip;
        public TextView promotion;


        
        public ViewGroup rightContainer;
        public ViewGroup detailContainer;

        public SimpleDraweeView image;
        public TextView brand;
        public TextView descLimit;
        public TextView timeLimit;

        public ImageView tipIcon;

        public ViewStub tipStub;
        public TipProgressBar progressBar;
        public ViewHolder(View view) {
            rightContainer = (ViewGroup) view.findViewById(R.id.fl_right);
            titleContainer = (ViewGroup) view.findViewById(R.id.ll_title);
            image = (SimpleDraweeView) view.findViewById(R.id.iv_image);
            title = (TextView) view.findViewById(R.id.tv_title);
            brand = (TextView) view.findViewById(R.id.tv_brand);
            desc = (TextView) view.findViewById(R.id.tv_desc);
            descLimit = (TextView) view.findViewById(R.id.tv_desc_limit);
            timeLimit = (TextView) view.findViewById(R.id.tv_time_limit);
            tipIcon = (ImageView) view.findViewById(R.id.iv_tip);

            promotion = (TextView) view.findViewById(R.id.tv_promotion);

            cardIcon = (ImageView) view.findViewById(R.id.iv_card);
            cardTip = (TextView) view.findViewById(R.id.tv_card_tip);
            count = (TextView) view.findViewById(R.id.tv_count);
            dollar = (TextView) view.findViewById(R.id.tv_dollor);
            unit = (TextView) view.findViewById(R.id.tv_unit);

            detailContainer = (ViewGroup) view.findViewById(R.id.ll_detail);

            // The bind methods only set this stub to GONE, which leaves a ViewStub uninflated.
            tipStub = (ViewStub) view.findViewById(R.id.vs_tip);
            progressBar = (TipProgressBar) view.findViewById(R.id.tp_num);
        }
    }


    /**
     * Receives the clicked action label and the row position taken from its tag.
     */
    public interface ItemClickListener {
        public void onItemSelected(android.view.View view, int position);
    }
}
