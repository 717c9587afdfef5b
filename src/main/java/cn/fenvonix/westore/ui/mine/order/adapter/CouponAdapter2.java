/*
 * Displays a list of online coupons for an order and lets the user tick or untick them. Each row
 * shows the coupon's type, name, key number, description, validity dates and image. Selection
 * state lives on the coupon entities in their isCheck field: a row tap flips it, and the getters
 * read it back. After each toggle the adapter rebuilds comma-separated lists of checked and
 * unchecked codes and passes them to the registered listener. Rows flagged memberGray are drawn
 * gray with a desaturated image and ignore taps.
 */
package cn.fenvonix.westore.ui.mine.order.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.ui.home.casher.order.BaseViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponAdapter2 extends RecyclerView.Adapter {

    public Context mContext;
    public LayoutInflater mInflater;

    /**
     * Holds the coupons shown, and starts empty, so getItemCount is 0 until setCoupons runs.
     * setCoupons stores the caller's list object itself, so isCheck changes made by taps are
     * visible through the caller's references too.
     */
    public ArrayList<SplitOrderEntity.OnLineCouponsEntity> coupons = new ArrayList<>();

    public int darkColor;
    public int grayColor;
    public int redColor;

    /**
     * Used by every row both to parse and to re-format the validity dates, so input and output
     * share one pattern.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * Set by toggleCheck to the code of the last coupon the user tapped.
     */
    public String couponCode;
    /**
     * Called after every toggle. It may stay null, in which case a toggle only updates the entity
     * and its checkbox.
     */
    public CouponSelectListener listener;

    /**
     * Resolves the three text colors once here, so each bind only applies ready color ints.
     */
    public CouponAdapter2(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        darkColor = mContext.getResources().getColor(R.color.color323232);
        grayColor = mContext.getResources().getColor(R.color.colordadada);
        redColor = mContext.getResources().getColor(R.color.text_th_red);
    }

    /** Receives the comma-separated codes of the checked and unchecked coupons. */
    public interface CouponSelectListener {
        void onSelectionChanged(String checkedCouponCodes, String uncheckedCouponCodes);
    }

    public void setFlowResult(CouponSelectListener flowResult) {
        this.listener = flowResult;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateCouponViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder<SplitOrderEntity.OnLineCouponsEntity> rViewHolder = (BaseViewHolder<SplitOrderEntity.OnLineCouponsEntity>) holder;
        // Every holder comes from onCreateCouponViewHolder as a CouponViewHolder, so the cast
        // holds. The typed overload then looks up the coupon by position and binds it.
        onBindViewHolder(rViewHolder, position);
    }

    public BaseViewHolder<SplitOrderEntity.OnLineCouponsEntity> onCreateCouponViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.th_listitem_use_coupon, parent, false);
        CouponViewHolder holder = new CouponViewHolder(itemView);
        return holder;
    }

    public void onBindViewHolder(BaseViewHolder<SplitOrderEntity.OnLineCouponsEntity> holder, int position) {
        SplitOrderEntity.OnLineCouponsEntity entity = coupons.get(position);
        holder.initData(entity);
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Returns true when at least one listed coupon has a code contained in codes. A null or empty
     * codes list gives false without scanning.
     */
    public boolean hasCouponCodes(List<String> codes) {
        if (codes == null || codes.size() == 0) {
            return false;
        }
        for (SplitOrderEntity.OnLineCouponsEntity couponLine : coupons) {
            if (codes.contains(couponLine.coupon_code)) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<SplitOrderEntity.OnLineCouponsEntity> getCheckedCoupons() {
        ArrayList<SplitOrderEntity.OnLineCouponsEntity> checkedCoupons = new ArrayList<>();
        for (SplitOrderEntity.OnLineCouponsEntity coupon : coupons) {
            if (coupon.isCheck == 1) {
                checkedCoupons.add(coupon);
            }
        }
        return checkedCoupons;
    }

    /**
     * Collects only coupons whose isCheck is exactly 0. toggleCheck treats any value other than 1
     * as unchecked, so an entity holding another value appears in neither this list nor
     * getCheckedCoupons.
     */
    public ArrayList<SplitOrderEntity.OnLineCouponsEntity> getUncheckedCoupons() {
        ArrayList<SplitOrderEntity.OnLineCouponsEntity> uncheckedCoupons = new ArrayList<>();
        for (SplitOrderEntity.OnLineCouponsEntity coupon : coupons) {
            if (coupon.isCheck == 0) {
                uncheckedCoupons.add(coupon);
            }
        }
        return uncheckedCoupons;
    }

    /**
     * Joins the codes of checked coupons with commas in list order. For example, checked A and C
     * give "A,C", and with none checked the result stays empty.
     */
    public String getCouponCodes() {
        String coupnString = "";
        for (SplitOrderEntity.OnLineCouponsEntity coupon : getCheckedCoupons()) {
            if (coupnString != "") {
                coupnString += ",";
            }
            coupnString += coupon.coupon_code;
        }
        return coupnString;
    }

    /**
     * Signals a full data change, so every visible row is rebound from the new list.
     */
    public void setCoupons(ArrayList<SplitOrderEntity.OnLineCouponsEntity> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    public class CouponViewHolder extends BaseViewHolder {
        public SimpleDraweeView image;
        public LinearLayout detailLayout;
        public TextView typeText;
        public TextView brandText;
        public TextView amountText;
        public TextView keyNoText;
        public CheckBox checkBox;
        public TextView unitPreText;
        public TextView tv_time;
        public TextView limitText;

        public CouponViewHolder(View itemView) {

            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sdvImage);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.ll_detail);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
            brandText = (TextView) itemView.findViewById(R.id.tv_brand);
            keyNoText = (TextView) itemView.findViewById(R.id.tv_key_no);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            amountText = (TextView) itemView.findViewById(R.id.tv_m_j);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_check);
            unitPreText = (TextView) itemView.findViewById(R.id.tv_unit_pre);
            limitText = (TextView) itemView.findViewById(R.id.tvLimit);
        }

        @Override
        public void initData(Object item) {
            bind((SplitOrderEntity.OnLineCouponsEntity) item);
        }

        public void bind(final SplitOrderEntity.OnLineCouponsEntity entity) {
            // Rows are recycled, so the previous coupon's listener is dropped before this coupon's
            // state is applied.
            detailLayout.setOnClickListener(null);
            // The checkbox only mirrors isCheck; taps reach toggleCheck through detailLayout
            // instead.
            checkBox.setClickable(false);
            if (entity.memberGray) {
                typeText.setTextColor(grayColor);
                brandText.setTextColor(grayColor);
                unitPreText.setTextColor(grayColor);
                keyNoText.setTextColor(grayColor);
                amountText.setTextColor(grayColor);
                tv_time.setTextColor(grayColor);
                limitText.setTextColor(grayColor);
                // Saturation 0 turns the coupon image grayscale. The else branch clears the filter
                // so that a recycled row gets its color back.
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                image.setColorFilter(filter);
                detailLayout.setClickable(false);
            } else {
                typeText.setTextColor(darkColor);
                brandText.setTextColor(darkColor);
                unitPreText.setTextColor(redColor);
                keyNoText.setTextColor(redColor);
                amountText.setTextColor(darkColor);
                tv_time.setTextColor(darkColor);
                limitText.setTextColor(darkColor);
                image.setColorFilter(null);
                detailLayout.setClickable(true);
            }
            if (entity.isCheck == 1) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // Setting a click listener makes detailLayout clickable again, even for gray rows. The
            // memberGray test inside onClick is therefore what stops gray coupons from being
            // toggled.
            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!entity.memberGray)
                        toggleCheck(entity);
                }
            });

            limitText.setText(entity.getCp_malls_limit());

            ImageEngine.getInstance().displayImageWithPlaceholders(entity.getCp_img(), image, R.drawable.image_default_120x120, R.drawable.image_default_120x120);
            // Type names are compared ignoring case, so "CASH" and "cash" get the same label.
            if (entity.type.compareToIgnoreCase("cash") == 0) {
                typeText.setText(R.string.coupon_detail_card_cash);
            } else if (entity.type.compareToIgnoreCase("change") == 0) {
                // 兑换券
                typeText.setText(R.string.coupon_detail_card_exchange);
            } else if (entity.type.compareToIgnoreCase("discount") == 0) {
                // 折扣券
                typeText.setText(R.string.coupon_detail_card_discount);
            } else if (entity.type.compareToIgnoreCase("fullred") == 0) {
                typeText.setText(R.string.coupon_detail_card_fullred);
            }
            brandText.setText(entity.name);
            // Both dates must parse as yyyy.MM.dd. They are re-formatted into zero-padded form and
            // joined with "-". If either date fails, the unparsed date texts are joined instead.
            keyNoText.setText(entity.key_no);
            // Shows coupon_content, falling back to describe when the content is null or empty.
            if (TextUtils.isEmpty(entity.coupon_content))
                amountText.setText(entity.describe);
            else
                amountText.setText(entity.coupon_content);
            try {
                Date date_start = dateFormat.parse(entity.cp_use_start_time);
                Date date_end = dateFormat.parse(entity.cp_use_end_time);
                tv_time.setText(dateFormat.format(date_start) + "-" + dateFormat.format(date_end));
            } catch (ParseException e) {
                tv_time.setText(entity.cp_use_start_time + "-" + entity.cp_use_end_time);
                e.printStackTrace();
            }
        }

        /**
         * Flips the tapped coupon's isCheck between 1 and 0 and sets its checkbox to match, then
         * reports the whole selection.
         */
        public void toggleCheck(final SplitOrderEntity.OnLineCouponsEntity entity) {
            couponCode = entity.coupon_code;
            if (entity.isCheck == 1) {
                checkBox.setChecked(false);
                entity.isCheck = 0;
            } else {
                checkBox.setChecked(true);
                entity.isCheck = 1;
            }
            // Both lists are rebuilt from every coupon, not just the tapped one. For example, with
            // A checked and B and C unchecked, tapping B gives checked "A,B" and unchecked "C".
            String checkedCodes = "";
            String uncheckedCodes = "";
            for (SplitOrderEntity.OnLineCouponsEntity coupon : coupons) {
                // Any isCheck other than 1 puts the code in the unchecked list.
                if (coupon.isCheck == 1) {
                    if (TextUtils.isEmpty(checkedCodes)) {
                        checkedCodes = coupon.coupon_code;
                    } else {
                        checkedCodes += "," + coupon.coupon_code;
                    }
                } else {
                    if (TextUtils.isEmpty(uncheckedCodes)) {
                        uncheckedCodes = coupon.coupon_code;
                    } else {
                        uncheckedCodes += "," + coupon.coupon_code;
                    }
                }
            }

            if (listener != null) {
                listener.onSelectionChanged(checkedCodes, uncheckedCodes);
            }
        }
    }
}
