/*
 * Binds coupon entities to list rows, with mType choosing the row layout: TYPE_MALL rows hide the
 * rule area and the use-now text and name the stores that accept the coupon, while every other
 * type gets a limit area that expands or collapses the coupon's rule description when tapped.
 * getView inflates or recycles a row and passes its CouponViewHolder to bindCoupon. bindCoupon
 * first calls applyStatus to decide whether the coupon is disabled and to color the row, then
 * fills in the amount and unit, title, description and validity text, and finally calls
 * bindRuleArea. Expansion state lives on each entity, so the click handler flips it and calls
 * notifyDataSetChanged to redraw. Every method and holder accessor first forwards to a replacement
 * registered with InstantFixClassMap when one exists.
 */
package cn.fenvonix.westore.ui.coupon.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.MallEntity;
import cn.fenvonix.westore.ui.home.casher.trolley.fragment.TextAutoSizer;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class MyCouponAdapter<T extends CouponEntity> extends BaseAdapter {

    /**
     * mType value that switches bindRuleArea to the store-limit layout.
     */
    public static final int TYPE_MALL = 1;

    /**
     * mType value under which applyStatus hides the use-now text for disabled coupons.
     */
    public static final int TYPE_USED = 2;

    public final Context mContext;

    /**
     * Caller's list, held by reference. It may be null, in which case the adapter reports no rows
     * and getCoupon returns null.
     */
    public List<T> coupons;

    /**
     * Any value other than TYPE_MALL produces the expandable rule area.
     */
    public final int mType;

    /**
     * Built whenever a new row is inflated and reused while recycled rows are bound. Each new
     * instance gets the same dp limits, so every row's amount is sized alike.
     */
    public TextAutoSizer textStyler;

    /**
     * Opaque ARGB colors. color999999 marks disabled coupons and the plain validity range;
     * colorRed marks the active amount, units, description and timeout tip; color323232 marks an
     * active title.
     */
    public int color999999 = 0xFF999999;
    public int color323232 = 0xFF323232;
    public int colorRed = 0xFFFE473C;

    public MyCouponAdapter(Context context, List<T> coupons, int type) {
        InstantFixClassMap.get(2864, 21996);
        this.mContext = context;
        this.coupons = coupons;
        this.mType = type;
    }

    @Override
    public int getCount() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2864, 21997);
        if (incrementalChange != null) {

            return ((Number) incrementalChange._access$dispatch(21997, this)).intValue();

        }

        return coupons != null ? coupons.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2864, 22004);
        if (incrementalChange != null) {

            return incrementalChange._access$dispatch(22004, this, new Integer(position));

        }

        // Delegates to getCoupon, so it returns the typed entity, or null when coupons is null.
        return getCoupon(position);
    }

    public T getCoupon(int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2864, 21998);
        if (incrementalChange != null) {

            return (T) incrementalChange._access$dispatch(21998, this, new Integer(position));

        }

        // No bounds check is made, so position must lie within coupons.
        return coupons != null ? coupons.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2864, 21999);
        if (incrementalChange != null) {

            return ((Number) incrementalChange._access$dispatch(21999, this, new Integer(position))).longValue();

        }

        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2864, 22000);
        if (incrementalChange != null) {

            return (View) incrementalChange._access$dispatch(22000, this, new Integer(position), convertView, parent);

        }

        CouponViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_my, parent, false);
            holder = new CouponViewHolder(convertView);
            convertView.setTag(holder);

            // The sizer receives 82dp, 30dp and 12dp converted to pixels for this screen; at
            // density 2.0 these come to 164, 60 and 24 px. maxWidth is truncated to int, while the
            // other two stay float.
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            int maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 82f, dm);
            float maxHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, dm);
            float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, dm);
            textStyler = new TextAutoSizer(maxWidth, maxHeight, minSize);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        // The holder comes from the inflation branch or from the row's tag, so bindCoupon always
        // receives the holder that matches convertView.
        bindCoupon(holder, getCoupon(position));

        return convertView;
    }

    private void bindCoupon(CouponViewHolder holder, CouponEntity coupon) {


        IncrementalChange incrementalChange = InstantFixClassMap.get(2864, 22001);
        if (incrementalChange != null) {

            incrementalChange._access$dispatch(22001, this, holder, coupon);

        } else {

            // A null coupon leaves the row showing whatever it was last bound with.
            if (coupon == null) {
                return;
            }

            // The status must be decided first. Its result suppresses the timeout tip further
            // down, and it sets the text colors, which the later blocks do not change except for
            // the duration text.
            boolean disabled = applyStatus(holder, coupon);

            bindAmount:
            {
                // Units are chosen by a case-insensitive match on the coupon type. cash and
                // fullred show only the left unit. change and discount show the right unit with
                // their own label. Any other non-empty type shows the right unit with whatever
                // text it last held. An empty type leaves both units as they were.
                if (!TextUtils.isEmpty(coupon.getCp_type())) {
                    if (coupon.getCp_type().compareToIgnoreCase("cash") == 0) {
                        CouponViewHolder.getUnitLeftText(holder).setVisibility(View.VISIBLE);
                        CouponViewHolder.getUnitRightText(holder).setVisibility(View.GONE);
                    } else {
                        CouponViewHolder.getUnitLeftText(holder).setVisibility(View.GONE);
                        CouponViewHolder.getUnitRightText(holder).setVisibility(View.VISIBLE);

                        if (coupon.getCp_type().compareToIgnoreCase("change") == 0) {
                            CouponViewHolder.getUnitRightText(holder).setText(R.string.coupon_unit_times);
                        } else if (coupon.getCp_type().compareToIgnoreCase("discount") == 0) {
                            CouponViewHolder.getUnitRightText(holder).setText(R.string.coupon_unit_off);
                        } else if (coupon.getCp_type().compareToIgnoreCase("fullred") == 0) {
                            CouponViewHolder.getUnitRightText(holder).setVisibility(View.GONE);
                            CouponViewHolder.getUnitLeftText(holder).setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (!TextUtils.isEmpty(coupon.getAmount())) {
                    CouponViewHolder.getValueText(holder).setText(coupon.getAmount());

                    // autoSize runs after setText so it can measure the new amount; the unit check
                    // that follows reads the resulting value size.
                    textStyler.autoSize(CouponViewHolder.getValueText(holder));
                    // keep the unit text at least 4dp smaller than the value text
                    float minRatio = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, mContext.getResources().getDisplayMetrics());
                    // Worked example: at density 2.0, 4dp is 8 px. With a value fitted to 40 px
                    // and a left unit at 36 px, 40 - 8 = 32 <= 36, so both units drop to 32 px. A
                    // 30 px unit is left alone. Only the left unit's size is compared, but both
                    // units are set.
                    float valueSize = CouponViewHolder.getValueText(holder).getTextSize();
                    float unitSize = CouponViewHolder.getUnitLeftText(holder).getTextSize();
                    if (valueSize - minRatio <= unitSize) {
                        float newSize = valueSize - minRatio;
                        CouponViewHolder.getUnitLeftText(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
                        CouponViewHolder.getUnitRightText(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
                    }
                    CouponViewHolder.getValueText(holder).getPaint().setFakeBoldText(true);
                } else {
                    // An empty amount clears the value text but leaves the unit visibility and
                    // sizes set by the type block.
                    CouponViewHolder.getValueText(holder).setText("");
                }
            }

            bindTitle:
            {
                if (!TextUtils.isEmpty(coupon.getCp_title())) {
                    CouponViewHolder.getTitleText(holder).setText(coupon.getCp_title());
                } else {
                    CouponViewHolder.getTitleText(holder).setText("");
                }
            }

            bindDesc:
            {
                // The description is hidden rather than blanked when it is empty.
                if (!TextUtils.isEmpty(coupon.getAmount_detail())) {
                    CouponViewHolder.getDescText(holder).setText(coupon.getAmount_detail());
                    CouponViewHolder.getDescText(holder).setVisibility(View.VISIBLE);
                } else {
                    CouponViewHolder.getDescText(holder).setVisibility(View.GONE);
                }
            }

            bindValidDuration:
            {
                // A non-empty timeout tip is shown in colorRed only for active coupons; disabled
                // coupons fall through to the plain date range. When neither branch applies, the
                // duration view is left unchanged.
                if (!TextUtils.isEmpty(coupon.getTimeout_tips()) && !disabled) {
                    CouponViewHolder.getDurationText(holder).setText(coupon.getTimeout_tips());
                    CouponViewHolder.getDurationText(holder).setTextColor(colorRed);
                } else if (!TextUtils.isEmpty(coupon.getCp_use_start_time()) &&
                        !TextUtils.isEmpty(coupon.getCp_use_end_time())) {
                    CouponViewHolder.getDurationText(holder).setTextColor(color999999);

                    // Only the text before the first space is kept, so "d t" becomes "d". With no
                    // space (index -1) or a leading space (index 0), the whole string is used.
                    int sep = coupon.getCp_use_start_time().indexOf(' ');
                    String starttime = sep > 0 ? coupon.getCp_use_start_time().substring(0, sep) : coupon.getCp_use_start_time();

                    sep = coupon.getCp_use_end_time().indexOf(' ');
                    String endtime = sep > 0 ? coupon.getCp_use_end_time().substring(0, sep) : coupon.getCp_use_end_time();

                    // The start text fills the format's placeholder, and the end text is appended
                    // after the formatted result.
                    CouponViewHolder.getDurationText(holder).setText(String.format(mContext.getString(R.string.coupon_time_limit_tip), starttime) + endtime);
                }
            }

            bindRuleArea:
            {
                // Runs last so that its TYPE_MALL branch can hide the use-now text that
                // applyStatus may have shown.
                bindRuleArea(holder, coupon);
            }
        }
    }


    /**
     * Decides whether the coupon can no longer be used, sets the status icon and the text colors
     * to match, and returns that flag to bindCoupon.
     */
    private boolean applyStatus(CouponViewHolder holder, CouponEntity coupon) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2864, 22002);

        if (incrementalChange != null) {

            return (boolean) incrementalChange._access$dispatch(22002, this, holder, coupon);

        } else {

            // Checks run in a fixed order, and the first match picks the icon: a refund status
            // equal to the compared code, then is_used == 1, then isLose == 1, then timeout == 1.
            // A null refund status, is_used or timeout counts as no match.
            boolean disabled = false;
            //status hint
            if (coupon.getRefund_status() != null && coupon.getRefund_status().compareTo("1014") == 0) {
                disabled = true;
                CouponViewHolder.getStatusIcon(holder).setImageResource(R.drawable.icon_coupon_refund);
            } else if (coupon.getIs_used() != null && coupon.getIs_used().intValue() == 1) {
                disabled = true;
                CouponViewHolder.getStatusIcon(holder).setImageResource(R.drawable.icon_coupon_use);
            } else if (coupon.getIsLose() == 1) {
                disabled = true;
                CouponViewHolder.getStatusIcon(holder).setImageResource(R.drawable.icon_coupon_fail);
            } else if (coupon.getTimeout() != null && coupon.getTimeout().intValue() == 1) {
                disabled = true;
                CouponViewHolder.getStatusIcon(holder).setImageResource(R.drawable.icon_coupon_invalid);
            }

            // Both branches set every colored view, so a recycled row never keeps the previous
            // coupon's colors or icon visibility.
            if (disabled) {
                CouponViewHolder.getStatusIcon(holder).setVisibility(View.VISIBLE);
                CouponViewHolder.getValueText(holder).setTextColor(color999999);
                CouponViewHolder.getUnitLeftText(holder).setTextColor(color999999);
                CouponViewHolder.getUnitRightText(holder).setTextColor(color999999);
                CouponViewHolder.getDescText(holder).setTextColor(color999999);
                CouponViewHolder.getTitleText(holder).setTextColor(color999999);
            } else {
                CouponViewHolder.getStatusIcon(holder).setVisibility(View.GONE);
                CouponViewHolder.getValueText(holder).setTextColor(colorRed);
                CouponViewHolder.getUnitLeftText(holder).setTextColor(colorRed);
                CouponViewHolder.getUnitRightText(holder).setTextColor(colorRed);
                CouponViewHolder.getDescText(holder).setTextColor(colorRed);
                CouponViewHolder.getTitleText(holder).setTextColor(color323232);
            }

            // The use-now text is hidden only for disabled coupons in a TYPE_USED list and shown
            // in every other case here.
            if (disabled && mType == TYPE_USED) {
                CouponViewHolder.getUseNowText(holder).setVisibility(View.GONE);
            } else {
                CouponViewHolder.getUseNowText(holder).setVisibility(View.VISIBLE);
            }

            return disabled;
        }
    }

    /**
     * Fills the lower strip of the row: store limits for TYPE_MALL, or an expandable rule
     * description otherwise.
     */
    private void bindRuleArea(final CouponViewHolder holder, final CouponEntity coupon) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2864, 22003);
        if (incrementalChange != null) {

            incrementalChange._access$dispatch(22003, this, holder, coupon);

        } else {

            // In store-limit mode the rule arrow, rule text and use-now text are all hidden, and
            // the limit text names where the coupon applies.
            if (mType == TYPE_MALL) {

                CouponViewHolder.getRuleArrow(holder).setVisibility(View.GONE);
                CouponViewHolder.getUseNowText(holder).setVisibility(View.GONE);
                CouponViewHolder.getRuleText(holder).setVisibility(View.GONE);

                // Only the first mall's name appears. Exactly one mall uses the brand tip format,
                // and more than one uses the store tip format.
                if (coupon.getMall() != null && coupon.getMall().size() > 0) {

                    CouponViewHolder.getLimitText(holder).setText(String.format(mContext.getString(R.string.coupon_use_store_tip),
                            ((MallEntity) coupon.getMall().get(0)).getMall_name()));
                    if (coupon.getMall().size() == 1) {
                        CouponViewHolder.getLimitText(holder).setText(String.format(mContext.getString(R.string.coupon_use_brand_tip),
                                ((MallEntity) coupon.getMall().get(0)).getMall_name()));
                    } else if (coupon.getMall().size() > 1) {
                        CouponViewHolder.getLimitText(holder).setText(String.format(mContext.getString(R.string.coupon_use_store_tip),
                                ((MallEntity) coupon.getMall().get(0)).getMall_name()));
                    }

                } else if (!TextUtils.isEmpty(coupon.getCp_malls_limit())) {
                    // Without a mall list, the coupon's free-text limit is shown, or an empty
                    // string when that is also empty.
                    CouponViewHolder.getLimitText(holder).setText(coupon.getCp_malls_limit());
                } else {
                    CouponViewHolder.getLimitText(holder).setText("");
                }
            } else {

                // In every other mode the limit text becomes a fixed rule label, and the arrow
                // reflects the entity's expand flag.
                CouponViewHolder.getLimitText(holder).setText(R.string.coupon_use_rule);

                CouponViewHolder.getRuleArrow(holder).setVisibility(View.VISIBLE);
                CouponViewHolder.getRuleText(holder).setText(coupon.getCp_description());
                // Expanding also swaps the two side backgrounds from the bg01/bg02 pair to the
                // bg03/bg04 pair.
                if (coupon.isExpand()) {

                    CouponViewHolder.getRuleArrow(holder).setImageResource(R.drawable.icon_arrow_gray_on);
                    CouponViewHolder.getRuleText(holder).setVisibility(View.VISIBLE);

                    CouponViewHolder.getLeftLayout(holder).setBackgroundResource(R.drawable.image_mycoupon_bg03);
                    CouponViewHolder.getRightLayout(holder).setBackgroundResource(R.drawable.image_mycoupon_bg04);
                } else {

                    CouponViewHolder.getRuleArrow(holder).setImageResource(R.drawable.icon_arrow_gray_down);
                    CouponViewHolder.getRuleText(holder).setVisibility(View.GONE);

                    CouponViewHolder.getLeftLayout(holder).setBackgroundResource(R.drawable.image_mycoupon_bg01);
                    CouponViewHolder.getRightLayout(holder).setBackgroundResource(R.drawable.image_mycoupon_bg02);
                }

                // tapping the limit area toggles the rule description
                CouponViewHolder.getLimitLayout(holder).setOnClickListener(new View.OnClickListener() {
                    {
                        InstantFixClassMap.get(2862, 21977);
                    }

                    @Override
                    public void onClick(View v) {
                        IncrementalChange clickChange = InstantFixClassMap.get(2862, 21978);
                        if (clickChange != null) {
                            clickChange._access$dispatch(21978, this, v);
                        } else {
                            // The listener captures this row's coupon and is replaced on every
                            // bind, so a recycled row acts on its current coupon. Flipping the
                            // flag and notifying makes getView rebind the row with the new arrow,
                            // backgrounds and rule visibility.
                            coupon.setExpand(!coupon.isExpand());
                            notifyDataSetChanged();
                        }
                    }
                });

            }
        }
    }


    /**
     * Holds the row's views, looked up once per inflated row and stored as the row's tag. The bind
     * methods reach them through the static accessors below.
     */
    public static class CouponViewHolder {

        public View leftLayout;
        public View rightLayout;
        public TextView valueText;
        public TextView unitLeftText;
        public TextView unitRightText;
        public TextView descText;
        public TextView titleText;
        public TextView durationText;
        public TextView limitText;
        public ImageView statusIcon;

        public ImageView ruleArrow;
        public TextView useNowText;
        public TextView ruleText;

        public View limitLayout;

        public CouponViewHolder(View view) {

            InstantFixClassMap.get(2863, 21981);

            // A null view is rejected with a RuntimeException before any lookup is made.
            if (view == null) {
                throw new RuntimeException("itemView should not be null.");
            }

            leftLayout = view.findViewById(R.id.my_coupon_left_layout);
            rightLayout = view.findViewById(R.id.my_coupon_right_layout);

            valueText = (TextView) view.findViewById(R.id.my_coupon_value);
            unitLeftText = (TextView) view.findViewById(R.id.my_coupon_unitL);
            unitRightText = (TextView) view.findViewById(R.id.my_coupon_unitR);

            descText = (TextView) view.findViewById(R.id.my_coupon_desc);

            titleText = (TextView) view.findViewById(R.id.my_coupon_title);

            durationText = (TextView) view.findViewById(R.id.my_coupon_duration);

            limitText = (TextView) view.findViewById(R.id.my_coupon_limit);

            statusIcon = (ImageView) view.findViewById(R.id.my_coupon_status);

            ruleArrow = (ImageView) view.findViewById(R.id.my_coupon_rule_arrow);
            useNowText = (TextView) view.findViewById(R.id.my_coupon_use_now);
            ruleText = (TextView) view.findViewById(R.id.my_coupon_rule);

            limitLayout = view.findViewById(R.id.my_coupon_limit_layout);
        }

        /**
         * Each static accessor returns one field of the given holder, forwarding first to a
         * registered replacement if one exists.
         */
        public static TextView getUnitLeftText(CouponViewHolder couponViewHolder) {


            IncrementalChange incrementalChange = InstantFixClassMap.get(2863, 21982);
            if (incrementalChange != null) {

                return (TextView) incrementalChange._access$dispatch(21982, couponViewHolder);

            }

            return couponViewHolder.unitLeftText;
        }

        public static TextView getUnitRightText(CouponViewHolder couponViewHolder) {

            IncrementalChange incrementalChange = InstantFixClassMap.get(2863, 21983);
            if (incrementalChange != null) {

                return (TextView) incrementalChange._access$dispatch(21983, couponViewHolder);

            }

            return couponViewHolder.unitRightText;
        }

        public static TextView getValueText(CouponViewHolder couponViewHolder) {

            IncrementalChange incrementalChange = InstantFixClassMap.get(2863, 21984);
            if (incrementalChange != null) {

                return (TextView) incrementalChange._access$dispatch(21984, couponViewHolder);

            }

            return couponViewHolder.valueText;
        }

        public static TextView getTitleText(CouponViewHolder couponViewHolder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2863, 21985);
            if (incrementalChange != null) {

                return (TextView) incrementalChange._access$dispatch(21985, couponViewHolder);

            }

            return couponViewHolder.titleText;
        }

        public static TextView getDescText(CouponViewHolder couponViewHolder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2863, 21986);
            if (incrementalChange != null) {

                return (TextView) incrementalChange._access$dispatch(21986, couponViewHolder);

            }

            return couponViewHolder.descText;
        }

        public static TextView getDurationText(CouponViewHolder couponViewHolder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2863, 21987);
            if (incrementalChange != null) {

                return (TextView) incrementalChange._access$dispatch(21987, couponViewHolder);

            }

            return couponViewHolder.durationText;
        }

        public static ImageView getStatusIcon(CouponViewHolder couponViewHolder) {

            IncrementalChange incrementalChange = InstantFixClassMap.get(2863, 21988);
            if (incrementalChange != null) {

                return (ImageView) incrementalChange._access$dispatch(21988, couponViewHolder);

            }

            return couponViewHolder.statusIcon;
        }

        public static TextView getUseNowText(CouponViewHolder couponViewHolder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2863, 21989);
            if (incrementalChange != null) {

                return (TextView) incrementalChange._access$dispatch(21989, couponViewHolder);

            }

            return couponViewHolder.useNowText;
        }

        public static ImageView getRuleArrow(CouponViewHolder couponViewHolder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2863, 21990);
            if (incrementalChange != null) {

                return (ImageView) incrementalChange._access$dispatch(21990, couponViewHolder);

            }

            return couponViewHolder.ruleArrow;
        }

        public static TextView getRuleText(CouponViewHolder couponViewHolder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2863, 21991);
            if (incrementalChange != null) {

                return (TextView) incrementalChange._access$dispatch(21991, couponViewHolder);

            }

            return couponViewHolder.ruleText;
        }

        public static TextView getLimitText(CouponViewHolder couponViewHolder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2863, 21992);
            if (incrementalChange != null) {

                return (TextView) incrementalChange._access$dispatch(21992, couponViewHolder);

            }

            return couponViewHolder.limitText;
        }

        public static View getLeftLayout(CouponViewHolder couponViewHolder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2863, 21993);
            if (incrementalChange != null) {

                return (View) incrementalChange._access$dispatch(21993, couponViewHolder);

            }

            return couponViewHolder.leftLayout;
        }

        public static View getRightLayout(CouponViewHolder couponViewHolder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2863, 21994);
            if (incrementalChange != null) {

                return (View) incrementalChange._access$dispatch(21994, couponViewHolder);

            }

            return couponViewHolder.rightLayout;
        }

        public static View getLimitLayout(CouponViewHolder couponViewHolder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2863, 21995);
            if (incrementalChange != null) {

                return (View) incrementalChange._access$dispatch(21995, couponViewHolder);

            }
            return couponViewHolder.limitLayout;
        }

    }
}
