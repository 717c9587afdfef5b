/*
 * Binds a list of CouponEntity records to coupon rows in an adapter-backed list. getView inflates
 * one row layout, caches its subviews in a ChildViewHolder stored as the row's tag, shows a
 * timeout tip on the first row when showTip is non-zero, then calls bindDetailItem to fill text,
 * icons, colours and greyscale from the coupon's type and status. setShowTip changes the tip count
 * and redraws the list; tapping the tip opens CouponTimeoutingActivity by casting the context to
 * Activity, so the adapter needs an Activity context. mType, fixed at construction, decides image
 * visibility, the card tip source and the extra passed on a tip tap.
 */
package cn.fenvonix.westore.ui.coupon.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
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
import cn.fenvonix.westore.ui.coupon.mine.CouponTimeoutingActivity;
import cn.fenvonix.westore.ui.coupon.widgets.TipProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

public class CouponsAdapter extends BaseAdapter {

    /**
     * Held by reference as given; getCount and getItem treat null as an empty list, but getView
     * indexes it directly, so it must be non-null whenever rows are drawn.
     */
    public List<CouponEntity> mDataList;
    public Context mContext;
    /**
     * Expected to be TYPE_STORE, TYPE_NEAR or TYPE_ONLINE; code checks only for store or online,
     * so any other value is handled the same as near.
     */
    public int mType;
    public static final int TYPE_STORE = 1;
    public static final int TYPE_NEAR = 2;
    public static final int TYPE_ONLINE = 3;
    /**
     * Count inserted into the coupon_timeout_tip format on row 0; zero hides the tip. It is read
     * both when the tip stub first inflates and on every bind of row 0.
     */
    public int showTip = 0;

    public CouponsAdapter(Context context, List<CouponEntity> dataList, int type) {
        mType = type;
        mContext = context;
        mDataList = dataList;
    }

    public void setShowTip(int tip) {
        // notifyDataSetChanged makes the list call getView again so row 0 shows, hides or
        // refreshes the tip with the new count.
        showTip = tip;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mDataList != null) {
            return mDataList.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mDataList != null) {
            return mDataList.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order rather than the coupon itself.
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        ChildViewHolder holder = null;

        // A recycled row already carries its holder in the tag, so the lookups run only once per
        // inflated row. Inflating with no parent means the list attaches the row itself and the
        // layout root's own layout parameters are not applied.
        if (itemView == null) {
            if (mType == TYPE_STORE) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, null, false);
            } else if (mType == TYPE_ONLINE) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, null, false);
            } else {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, null, false);
            }

            holder = new ChildViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ChildViewHolder) itemView.getTag();
        }

        // Only row 0 shows the tip, and only when showTip is non-zero. Making the stub visible
        // inflates it the first time, which runs the listener set in the holder and fills tipText;
        // afterwards tipText is set and its text is refreshed here. Other positions must hide the
        // stub, because a recycled row that was once row 0 would otherwise keep showing the tip.
        if (position == 0 && showTip != 0) {
            holder.tipStub.setVisibility(View.VISIBLE);
            if (holder.tipText != null) {
                holder.tipText.setText(String.format(mContext.getString(R.string.coupon_timeout_tip), showTip));
            }
        } else {
            holder.tipStub.setVisibility(View.GONE);
        }

        // Every type goes through bindDetailItem; the type-dependent differences are decided
        // inside it from mType.
        if (mType == TYPE_STORE) {
            bindDetailItem(mDataList.get(position), holder);
        } else if (mType == TYPE_ONLINE) {
            bindDetailItem(mDataList.get(position), holder);
        } else {
            bindDetailItem(mDataList.get(position), holder);
        }

        return itemView;
    }

    /**
     * Looks up each subview once per inflated row so rebinding a recycled row skips the
     * findViewById calls. The progress bar is hidden at creation and nothing else in this adapter
     * shows it.
     */
    public class ChildViewHolder {

        public ViewGroup rightContainer;
        public ViewGroup detailContainer;
        public SimpleDraweeView image;
        public TextView title;
        public TextView brand;
        public TextView desc;
        public TextView descLimit;
        public TextView timeLimit;
        public ImageView tipIcon;
        public TextView promotion;
        public ImageView cardIcon;
        public TextView cardTip;
        public TextView count;
        public TextView dollar;
        public TextView unit;
        public TipProgressBar progress;

        public ViewStub tipStub;
        /**
         * Stays null until tipStub inflates, which is why getView checks it before writing the
         * count.
         */
        public TextView tipText;

        public ChildViewHolder(View view) {

            rightContainer = (ViewGroup) view.findViewById(R.id.fl_right);
            detailContainer = (ViewGroup) view.findViewById(R.id.ll_detail);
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
            progress = (TipProgressBar) view.findViewById(R.id.tp_num);
            progress.setVisibility(View.GONE);
            tipStub = (ViewStub) view.findViewById(R.id.vs_tip);
            // Runs when the stub inflates, wiring the tip text and its click handler. The text
            // uses showTip as it is at inflation; the click handler reads mType from the outer
            // adapter when tapped.
            tipStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    if (inflated == null) {
                        return;
                    }
                    ViewGroup container = (ViewGroup) inflated.findViewById(R.id.ll_tip);
                    TextView count = (TextView) inflated.findViewById(R.id.tv_tip);
                    tipText = count;

                    count.setText(String.format(mContext.getString(R.string.coupon_timeout_tip), showTip));
                    container.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CouponTimeoutingActivity.class);
                            // Both branches pass coupon_type as true; only is_store differs, true
                            // for TYPE_STORE and false for every other type. The cast throws
                            // ClassCastException if mContext is not an Activity.
                            if (mType == TYPE_STORE) {
                                intent.putExtra("is_store", true);
                                intent.putExtra("coupon_type", true);
                                ((Activity) mContext).startActivity(intent);
                            } else {
                                intent.putExtra("is_store", false);
                                intent.putExtra("coupon_type", true);
                                ((Activity) mContext).startActivity(intent);
                            }
                        }
                    });
                }
            });
        }
    }


    // normal& used&  expire
    private void bindNormalItem(CouponEntity couponEntity, ChildViewHolder holder) {
        // A null entity or holder returns early and leaves the row showing whatever was last bound
        // to it.
        if (couponEntity == null || holder == null) {
            return;
        }

        // Visibility and alpha are reset before the status checks so a recycled row does not keep
        // the icons or fading of the coupon it showed before.
        holder.cardIcon.setVisibility(View.GONE);
        holder.cardTip.setVisibility(View.GONE);
        holder.count.setVisibility(View.VISIBLE);

        ImageEngine.getInstance().displayImage(couponEntity.getCp_img(), holder.image);

        holder.tipIcon.setVisibility(View.GONE);
        holder.count.setVisibility(View.GONE);
        ViewHelper.setAlpha(holder.rightContainer, 1.0f);
        ViewHelper.setAlpha(holder.detailContainer, 1.0f);

        // The checks are ordered: refund status "1014" takes priority over used, which takes
        // priority over timeout. Refund and timeout fade both containers to 20% alpha; used keeps
        // full opacity and only shows its icon.
        if (couponEntity.getRefund_status() != null && couponEntity.getRefund_status().compareTo("1014") == 0) {
            holder.tipIcon.setVisibility(View.VISIBLE);
            holder.tipIcon.setImageResource(R.drawable.icon_coupon_refund);
            ViewHelper.setAlpha(holder.rightContainer, 0.2f);
            ViewHelper.setAlpha(holder.detailContainer, 0.2f);
        } else if (couponEntity.getIs_used() != null && couponEntity.getIs_used() == 1) {
            holder.tipIcon.setVisibility(View.VISIBLE);
            holder.tipIcon.setImageResource(R.drawable.icon_coupon_use);
        } else if (couponEntity.getTimeout() != null && couponEntity.getTimeout() == 1) {
            ViewHelper.setAlpha(holder.rightContainer, 0.2f);
            ViewHelper.setAlpha(holder.detailContainer, 0.2f);

            holder.tipIcon.setVisibility(View.VISIBLE);
            holder.tipIcon.setImageResource(R.drawable.icon_coupon_invalid);
        } else {
            holder.tipIcon.setVisibility(View.GONE);
        }

        // A cp_join_card_type of "1" to "4" picks a card icon and, when cp_type is non-empty, a
        // buy tip for cash coupons or a get tip for any other type. Any other non-empty value
        // shows the icon view without setting its image and hides the tip; an empty value leaves
        // both hidden from the reset above.
        if (!TextUtils.isEmpty(couponEntity.getCp_join_card_type())) {
            if (couponEntity.getCp_join_card_type().compareTo("1") == 0) {
                holder.cardIcon.setVisibility(View.VISIBLE);
                holder.cardTip.setVisibility(View.VISIBLE);
                holder.cardIcon.setImageResource(R.drawable.icon_coupon_detail_wei);
                if (!TextUtils.isEmpty(couponEntity.getCp_type())) {
                    if (couponEntity.getCp_type().compareToIgnoreCase("cash") == 0) {
                        holder.cardTip.setText(R.string.coupon_card_micro_buy);
                    } else {
                        holder.cardTip.setText(R.string.coupon_card_micro_get);
                    }
                }
            } else if (couponEntity.getCp_join_card_type().compareTo("2") == 0) {
                holder.cardIcon.setVisibility(View.VISIBLE);
                holder.cardTip.setVisibility(View.VISIBLE);
                holder.cardIcon.setImageResource(R.drawable.icon_coupon_detail_yin);
                if (!TextUtils.isEmpty(couponEntity.getCp_type())) {
                    if (couponEntity.getCp_type().compareToIgnoreCase("cash") == 0) {
                        holder.cardTip.setText(R.string.coupon_card_silver_buy);
                    } else {
                        holder.cardTip.setText(R.string.coupon_card_silver_get);
                    }
                }
            } else if (couponEntity.getCp_join_card_type().compareTo("3") == 0) {
                holder.cardIcon.setVisibility(View.VISIBLE);
                holder.cardTip.setVisibility(View.VISIBLE);
                holder.cardIcon.setImageResource(R.drawable.icon_coupon_detail_jin);
                if (!TextUtils.isEmpty(couponEntity.getCp_type())) {
                    if (couponEntity.getCp_type().compareToIgnoreCase("cash") == 0) {
                        holder.cardTip.setText(R.string.coupon_card_gold_buy);

                    } else {
                        holder.cardTip.setText(R.string.coupon_card_gold_get);
                    }
                }
            } else if (couponEntity.getCp_join_card_type().compareTo("4") == 0) {
                holder.cardIcon.setVisibility(View.VISIBLE);
                holder.cardTip.setVisibility(View.VISIBLE);
                holder.cardIcon.setImageResource(R.drawable.icon_coupon_detail_bojin);
                if (!TextUtils.isEmpty(couponEntity.getCp_type())) {
                    if (couponEntity.getCp_type().compareToIgnoreCase("cash") == 0) {
                        holder.cardTip.setText(R.string.coupon_card_pt_buy);
                    } else {
                        holder.cardTip.setText(R.string.coupon_card_pt_get);
                    }
                }
            } else {
                holder.cardTip.setVisibility(View.GONE);
                holder.cardIcon.setVisibility(View.VISIBLE);
            }
        }
        holder.brand.setText("");
        if (!TextUtils.isEmpty(couponEntity.getCp_title())) {
            holder.brand.setText(couponEntity.getCp_title());
        }

        holder.desc.setText("");
        if (!TextUtils.isEmpty(couponEntity.getAmount_detail())) {
            holder.desc.setText(couponEntity.getAmount_detail());
        }

        holder.timeLimit.setText("");
        // Only the part before the first space of each time is kept, so a value like "day time"
        // becomes "day"; a value with no space, or whose space is at index 0, is used whole. The
        // result reads "start - end".
        if (!TextUtils.isEmpty(couponEntity.getCp_use_start_time()) && !TextUtils.isEmpty(couponEntity.getCp_use_end_time())) {
            String start = couponEntity.getCp_use_start_time();
            int index = start.indexOf(" ");
            String timeStart = start;
            if (index > 0) {
                timeStart = couponEntity.getCp_use_start_time().substring(0, index);
            }

            String end = couponEntity.getCp_use_end_time();
            index = end.indexOf(" ");
            String timeEnd = end;
            if (index > 0) {
                timeEnd = couponEntity.getCp_use_end_time().substring(0, index);
            }

            holder.timeLimit.setText(String.format("%s - ", timeStart) + timeEnd);
        }


    }


    /**
     * Resets the row, sets title and unit from cp_type, applies status styling and the greyscale
     * flag, loads the image, then fills brand, description, card tip, amount and the validity
     * dates.
     */
    private void bindDetailItem(CouponEntity couponEntity, ChildViewHolder holder) {
        if (couponEntity == null || holder == null) {
            return;
        }

        // Reset first so a recycled row drops the card tip, unit and currency sign of the coupon
        // it showed before; the branches below switch on only what this coupon needs.
        holder.cardIcon.setVisibility(View.GONE);
        holder.cardTip.setVisibility(View.GONE);
        holder.unit.setVisibility(View.GONE);
        holder.dollar.setVisibility(View.GONE);
        holder.count.setVisibility(View.VISIBLE);

        holder.title.setText("");
        // cp_type is compared ignoring case: cash shows the currency sign; change and discount
        // show the unit with times or off text; fullred swaps the unit for the currency sign; any
        // other type shows the unit view without setting its text and leaves the title blank.
        // cp_title becomes the title only when cp_type is empty.
        if (!TextUtils.isEmpty(couponEntity.getCp_type())) {
            if (couponEntity.getCp_type().compareToIgnoreCase("cash") == 0) {
                holder.dollar.setVisibility(View.VISIBLE);
                holder.title.setText(R.string.coupon_detail_card_cash);
            } else {
                holder.unit.setVisibility(View.VISIBLE);
                if (couponEntity.getCp_type().compareToIgnoreCase("change") == 0) {
                    holder.unit.setText(R.string.coupon_unit_times);
                    holder.title.setText(R.string.coupon_detail_card_exchange);

                } else if (couponEntity.getCp_type().compareToIgnoreCase("discount") == 0) {
                    holder.unit.setText(R.string.coupon_unit_off);
                    holder.title.setText(R.string.coupon_detail_card_discount);

                } else if (couponEntity.getCp_type().compareToIgnoreCase("fullred") == 0) {
                    holder.unit.setVisibility(View.GONE);
                    holder.dollar.setVisibility(View.VISIBLE);
                    holder.title.setText(R.string.coupon_detail_card_fullred);

                }

            }
        } else if (!TextUtils.isEmpty(couponEntity.getCp_title())) {
            holder.title.setText(couponEntity.getCp_title());
        }

        holder.tipIcon.setVisibility(View.GONE);
        holder.count.setVisibility(View.GONE);

        // Colours and alpha are restored to the normal look before the status checks, so only a
        // matching status greys the row.
        holder.promotion.setTextColor(mContext.getResources().getColor(R.color.page_bg_red));
        holder.unit.setTextColor(mContext.getResources().getColor(R.color.page_bg_red));
        holder.dollar.setTextColor(mContext.getResources().getColor(R.color.page_bg_red));
        ViewHelper.setAlpha(holder.rightContainer, 1.0f);
        ViewHelper.setAlpha(holder.detailContainer, 1.0f);
        // The image's tag doubles as the greyscale flag read below. It is set to a Boolean on
        // every bind, so the unboxing cast later never meets null.
        holder.image.setTag(false);
        // Refund status "1014" takes priority over used, which takes priority over timeout. Refund
        // and timeout grey the amount, unit and currency texts, fade both containers to 50% alpha
        // and flag the image for greyscale; used only shows its icon.
        if (couponEntity.getRefund_status() != null && couponEntity.getRefund_status().compareTo("1014") == 0) {
            ViewHelper.setAlpha(holder.rightContainer, 0.5f);
            ViewHelper.setAlpha(holder.detailContainer, 0.5f);
            holder.image.setTag(true);

            holder.tipIcon.setVisibility(View.VISIBLE);
            holder.tipIcon.setImageResource(R.drawable.icon_coupon_refund);
            holder.promotion.setTextColor(mContext.getResources().getColor(R.color.text_th_dip_grey));
            holder.unit.setTextColor(mContext.getResources().getColor(R.color.text_th_dip_grey));
            holder.dollar.setTextColor(mContext.getResources().getColor(R.color.text_th_dip_grey));
        } else if (couponEntity.getIs_used() != null && couponEntity.getIs_used() == 1) {
            holder.tipIcon.setVisibility(View.VISIBLE);
            holder.tipIcon.setImageResource(R.drawable.icon_coupon_use);
        } else if (couponEntity.getTimeout() != null && couponEntity.getTimeout() == 1) {
            holder.tipIcon.setVisibility(View.VISIBLE);
            holder.tipIcon.setImageResource(R.drawable.icon_coupon_invalid);
            holder.promotion.setTextColor(mContext.getResources().getColor(R.color.text_th_dip_grey));
            holder.unit.setTextColor(mContext.getResources().getColor(R.color.text_th_dip_grey));
            holder.dollar.setTextColor(mContext.getResources().getColor(R.color.text_th_dip_grey));
            ViewHelper.setAlpha(holder.rightContainer, 0.5f);
            ViewHelper.setAlpha(holder.detailContainer, 0.5f);
            holder.image.setTag(true);
        } else {
            holder.tipIcon.setVisibility(View.GONE);
        }

        // status is applied after the flags above and can override them: "used" shows the used
        // icon, and "expired" shows the invalid icon with grey texts and 50% alpha. Neither sets
        // the greyscale flag, so an expired coupon with the other flags clear keeps a colour
        // image.
        if (!TextUtils.isEmpty(couponEntity.getStatus())) {
            if (couponEntity.getStatus().compareToIgnoreCase("used") == 0) {

                holder.tipIcon.setVisibility(View.VISIBLE);
                holder.tipIcon.setImageResource(R.drawable.icon_coupon_use);
            } else if (couponEntity.getStatus().compareToIgnoreCase("expired") == 0) {
                holder.tipIcon.setVisibility(View.VISIBLE);
                holder.tipIcon.setImageResource(R.drawable.icon_coupon_invalid);
                holder.promotion.setTextColor(mContext.getResources().getColor(R.color.text_th_dip_grey));
                holder.unit.setTextColor(mContext.getResources().getColor(R.color.text_th_dip_grey));
                holder.dollar.setTextColor(mContext.getResources().getColor(R.color.text_th_dip_grey));
                ViewHelper.setAlpha(holder.rightContainer, 0.5f);
                ViewHelper.setAlpha(holder.detailContainer, 0.5f);
            }
        }

        // Online rows hide the image view; the image is still loaded into it below.
        if (mType == TYPE_ONLINE) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
        }

        // Saturation 0 turns the image greyscale. Clearing the filter in the other branch matters
        // because a recycled row may still carry the grey filter from an earlier coupon.
        if ((boolean) holder.image.getTag()) {

            ColorMatrix cm = new ColorMatrix(); //实例化一个ColorMatrix对象
            cm.setSaturation(0.0f);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            holder.image.setColorFilter(filter); //设置灰白效果
        } else {
            holder.image.setColorFilter(null);
        }

        // The same default drawable is passed for both placeholder arguments.
        ImageEngine.getInstance().displayImageWithPlaceholders(couponEntity.getCp_img(), holder.image, R.drawable.image_default_120x120, R.drawable.image_default_120x120);


        holder.brand.setText("");
        if (!TextUtils.isEmpty(couponEntity.getCp_title())) {
            holder.brand.setText(couponEntity.getCp_title());
        }

        holder.desc.setText("");
        if (!TextUtils.isEmpty(couponEntity.getAmount_detail())) {
            holder.desc.setText(couponEntity.getAmount_detail());
        }

        // Online rows use the usable channel as the card tip; other types use the mall limit. An
        // empty source leaves the tip hidden from the reset at the top.
        if (mType == TYPE_ONLINE) {
            if (!TextUtils.isEmpty(couponEntity.getCanUseChannel())) {
                holder.cardTip.setVisibility(View.VISIBLE);
                holder.cardTip.setText(couponEntity.getCanUseChannel());
            }
        } else {
            if (!TextUtils.isEmpty(couponEntity.getCp_malls_limit())) {
                holder.cardTip.setVisibility(View.VISIBLE);
                holder.cardTip.setText(couponEntity.getCp_malls_limit());
            }
        }

        // Cleared when empty so a recycled row does not keep the previous coupon's amount.
        if (!TextUtils.isEmpty(couponEntity.getAmount())) {
            holder.promotion.setText(couponEntity.getAmount());
        } else {
            holder.promotion.setText("");
        }

        // Uses the same date trimming as bindNormalItem, but formats the start through the
        // coupon_time_limit_tip string and then appends the end.
        holder.timeLimit.setText("");
        if (!TextUtils.isEmpty(couponEntity.getCp_use_start_time()) && !TextUtils.isEmpty(couponEntity.getCp_use_end_time())) {
            String start = couponEntity.getCp_use_start_time();
            int index = start.indexOf(" ");
            String timeStart = start;
            if (index > 0) {
                timeStart = couponEntity.getCp_use_start_time().substring(0, index);
            }

            String end = couponEntity.getCp_use_end_time();
            index = end.indexOf(" ");
            String timeEnd = end;
            if (index > 0) {
                timeEnd = couponEntity.getCp_use_end_time().substring(0, index);
            }

            holder.timeLimit.setText(String.format(mContext.getString(R.string.coupon_time_limit_tip), timeStart) + timeEnd);
        }
    }
}
