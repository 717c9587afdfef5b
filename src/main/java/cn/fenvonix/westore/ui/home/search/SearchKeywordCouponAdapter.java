/*
 * Feeds a list widget with coupon rows from search results, reusing row views through a ViewHolder
 * that caches their child views. getView inflates or reuses a row, then bindItem fills it.
 * bindLabels picks the unit and description labels by coupon type, the price or value is
 * formatted, and the claim status chooses active or greyed styling plus a status icon. Each row's
 * button carries its position as a tag and sends clicks through onClick to the registered
 * OnCouponClickListener, and a click-tracking aspect is notified afterwards. Three colors are read
 * from resources once in the constructor and shared by every binding.
 */
package cn.fenvonix.westore.ui.home.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.SearchCouponEntity;
import cn.fenvonix.westore.ui.views.CircleProgress;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchKeywordCouponAdapter extends BaseAdapter implements View.OnClickListener {
    public Context                            mContext;
    public List<SearchCouponEntity.CouponListBean> data;

    /**
     * Static join point describing onClick, built once by ajc$preClinit when the class loads and
     * paired with each clicked view in onClick.
     */
    public static JoinPoint.StaticPart        clickJoinPoint;
    /**
     * Receives row button clicks; it may stay null, in which case onClick only runs the tracking
     * step.
     */
    public OnCouponClickListener              listener;
    /**
     * These colors are read once here rather than per row, so binding does no resource lookups;
     * they are the text palette for setActiveStyle and setInactiveStyle.
     */
    public final int                          color323232;
    public final int                          highlightColor;
    public final int                          disabledColor;

    static {
        // Must run before any click so that clickJoinPoint is set when onClick builds its join
        // point.
        ajc$preClinit();
    }

    public SearchKeywordCouponAdapter(Context context) {
        mContext = context;
        data = new ArrayList<SearchCouponEntity.CouponListBean>();
        Resources res = mContext.getResources();
        color323232 = res.getColor(R.color.color323232);
        highlightColor = res.getColor(R.color.thp_red);
        disabledColor = res.getColor(R.color.colordadada);
    }

    public static interface OnCouponClickListener {

        void onCouponClick(int position, SearchCouponEntity.CouponListBean coupon);
    }

    /**
     * Keeps the caller's list itself, so later changes to that list and clear() act on the same
     * object; passing null makes getCount report zero.
     */
    public void setData(List<SearchCouponEntity.CouponListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void clear() {
        // Clears the list in place and refreshes only when a list exists; on null it does nothing.
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    public void setClickListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay tied to a coupon across setData
        // calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder is stored as the view tag. Otherwise the tag from an earlier inflation is read
        // back, so every row of this adapter must come from this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_list, parent, false);
            holder = new ViewHolder(convertView, color323232, highlightColor, disabledColor);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Binding runs on both paths, because a reused row still shows the coupon it held before.
        bindItem(holder, position);

        return convertView;
    }

    public SearchCouponEntity.CouponListBean getCoupon(int position) {
        // A position at or past the end gives null instead of throwing; negative positions are not
        // guarded.
        return position >= data.size() ? null : data.get(position);
    }

    private void bindItem(ViewHolder holder, int position) {

        SearchCouponEntity.CouponListBean coupon = getCoupon(position);
        bindLabels(holder, coupon);
        ViewHolder.getTitle(holder).setText(coupon.getCp_title());
        String value = "";
        // "0.##" drops trailing zeros and keeps at most two decimals: 12.50 becomes "12.5", 10.0
        // becomes "10" and 3.456 becomes "3.46".
        DecimalFormat df = new DecimalFormat("0.##");
        // A coupon that must be bought shows its sell price with the buy label; any other coupon
        // shows its coupon value with the get label.
        if (coupon.getIs_need_buy() == 1) {
            ViewHolder.getButton(holder).setText(R.string.coupon_card_buy);
            value = df.format(coupon.getSell_price());

        } else {
            value = df.format(coupon.getCp_value());

            ViewHolder.getButton(holder).setText(R.string.coupon_card_get);
        }
        ViewHolder.getValue(holder).setText(value);
        ViewHolder.getGetCount(holder).setText(coupon.getCp_geted() + "");
        // When some coupons have been taken but the rate is reported as zero, the ring is forced
        // to 1 so it is not drawn empty. For example, geted 3 with rate 0 shows 1, while geted 0
        // with rate 0 shows 0.
        if (coupon.getCp_geted() != 0 && coupon.getCp_geted_rate() == 0)
            ViewHolder.getProgress(holder).setPercentage(1);
        else
            ViewHolder.getProgress(holder).setPercentage(coupon.getCp_geted_rate());
        ImageEngine.getInstance().displayImageWithPlaceholders(coupon.getCp_img(), ViewHolder.getImage(holder),
                R.drawable.image_default_328x328, R.drawable.image_default_328x328);
        // Reset first because a reused row may still show the icon from an earlier status.
        ViewHolder.getStatusIcon(holder).setVisibility(View.GONE);
        // Status "1" is the plain active row. Status "2" is active with a buy or receive icon and
        // the right panel hidden. Status "3" is greyed out with its own icon.
        switch (coupon.getCp_get_status()) {
            case "1":
                ViewHolder.getImage(holder).setColorFilter(null);
                setActiveStyle(holder);
                ViewHolder.getStatusIcon(holder).setVisibility(View.GONE);
                break;
            case "2":
                ViewHolder.getImage(holder).setColorFilter(null);
                setActiveStyle(holder);
                ViewHolder.getStatusIcon(holder).setVisibility(View.VISIBLE);
                // Must follow setActiveStyle, which makes the right panel visible; swapping the
                // two would leave the panel showing.
                ViewHolder.getRightLayout(holder).setVisibility(View.GONE);
                if (coupon.getIs_need_buy() == 1) {
                    ViewHolder.getStatusIcon(holder).setImageResource(R.drawable.icon_coupon_buy);
                } else {
                    ViewHolder.getStatusIcon(holder).setImageResource(R.drawable.icon_coupon_receive);
                }
                break;
            case "3":
                // grey out the coupon image
                ColorMatrix matrix = new ColorMatrix();
                // Saturation 0 turns every pixel into its grey level; cases "1" and "2" set the
                // filter back to null so a reused row does not stay grey.
                matrix.setSaturation(0);
                ColorMatrixColorFilter grayFilter = new ColorMatrixColorFilter(matrix);
                ViewHolder.getImage(holder).setColorFilter(grayFilter);
                setInactiveStyle(holder);
                ViewHolder.getStatusIcon(holder).setVisibility(View.VISIBLE);
                ViewHolder.getStatusIcon(holder).setImageResource(R.drawable.icon_coupon_grabthe);
                break;
        }
        // The boxed position tells the one shared listener, this adapter, which row was tapped. It
        // is rewritten on every bind, so a reused button points at its current row.
        ViewHolder.getButton(holder).setTag(Integer.valueOf(position));
        ViewHolder.getButton(holder).setOnClickListener(this);
    }

    /**
     * All three optional labels are hidden first so a reused row drops the labels of its previous
     * coupon type. "cash" and "fullred" show a currency prefix, "change" and "discount" show a
     * suffix after the value, and any other type shows neither.
     */
    public void bindLabels(ViewHolder holder, SearchCouponEntity.CouponListBean coupon) {
        ViewHolder.getUnit(holder).setVisibility(View.GONE);
        ViewHolder.getSuffixUnit(holder).setVisibility(View.GONE);
        ViewHolder.getDesc(holder).setVisibility(View.GONE);
        if (coupon.getCp_type().equals("cash")) {
            ViewHolder.getUnit(holder).setVisibility(View.VISIBLE);
            ViewHolder.getUnit(holder).setText("￥");

        } else if (coupon.getCp_type().equals("change")) {
            ViewHolder.getUnit(holder).setVisibility(View.GONE);
            ViewHolder.getSuffixUnit(holder).setVisibility(View.VISIBLE);
            ViewHolder.getSuffixUnit(holder).setText("倍");
        } else if (coupon.getCp_type().equals("fullred")) {
            ViewHolder.getUnit(holder).setVisibility(View.VISIBLE);
            ViewHolder.getUnit(holder).setText("￥");
        } else if (coupon.getCp_type().equals("discount")) {
            ViewHolder.getUnit(holder).setVisibility(View.GONE);
            ViewHolder.getSuffixUnit(holder).setVisibility(View.VISIBLE);
            ViewHolder.getSuffixUnit(holder).setText("折");
        }

        // The description shows only when it is non-null and non-empty, as TextUtils.isEmpty
        // decides.
        if (!TextUtils.isEmpty(coupon.getDescribe())) {
            ViewHolder.getDesc(holder).setVisibility(View.VISIBLE);
            ViewHolder.getDesc(holder).setText(coupon.getDescribe());
        }
    }

    /**
     * Used for statuses "1" and "2": the title keeps the dark color, while the value, units, count
     * and description take the highlight color.
     */
    public void setActiveStyle(ViewHolder holder) {
        ViewHolder.getUnit(holder).setTextColor(highlightColor);
        ViewHolder.getSuffixUnit(holder).setTextColor(highlightColor);
        ViewHolder.getTitle(holder).setTextColor(color323232);
        ViewHolder.getValue(holder).setTextColor(highlightColor);
        ViewHolder.getGetCount(holder).setTextColor(highlightColor);
        ViewHolder.getDesc(holder).setTextColor(highlightColor);
        ViewHolder.getRightLayout(holder).setVisibility(View.VISIBLE);
    }

    /**
     * Unlike GONE, INVISIBLE keeps the right panel's space, so the row layout does not shift when
     * a coupon is greyed out.
     */
    public void setInactiveStyle(ViewHolder holder) {
        ViewHolder.getUnit(holder).setTextColor(disabledColor);
        ViewHolder.getTitle(holder).setTextColor(disabledColor);
        ViewHolder.getSuffixUnit(holder).setTextColor(disabledColor);
        ViewHolder.getValue(holder).setTextColor(disabledColor);
        ViewHolder.getGetCount(holder).setTextColor(disabledColor);
        ViewHolder.getDesc(holder).setTextColor(disabledColor);
        ViewHolder.getRightLayout(holder).setVisibility(View.INVISIBLE);
    }

    @Override
    public Object getItem(int position) {
        return getCoupon(position);
    }

    @Override
    public void onClick(View v) {
        // The join point is created before the listener runs and is handed to the tracking aspect
        // in finally, so the click is reported even if the listener throws.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        try {
            if (v.getTag() != null) {
                // The tag is the Integer set in bindItem, and the cast unboxes it.
                int position = (int) v.getTag();
                // This may be null if the data shrank after binding; the listener receives it as
                // it is.
                SearchCouponEntity.CouponListBean coupon = getCoupon(position);
                if (listener != null) {
                    listener.onCouponClick(position, coupon);
                }
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    private static void ajc$preClinit() {
        // Describes onClick's signature as a method-execution join point with one View parameter
        // and a void result, matching the method above.
        Factory Factory = new Factory("SearchKeywordCouponAdapter.java", SearchKeywordCouponAdapter.class);
        clickJoinPoint = Factory.makeSJP("method-execution", Factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.search.SearchKeywordCouponAdapter",
                "android.view.View", "v", "", "void"), 104);
    }

    /**
     * Caches a row's child views after one pass of findViewById calls, so rebinding a reused row
     * skips the lookups; the static getters below return those fields.
     */
    public static class ViewHolder {
        public TextView         unitView;
        public TextView         valueView;
        public TextView         preView;
        public TextView         getCountView;
        public CircleProgress   progress;
        public TextView         button;
        public SimpleDraweeView imageView;
        public ImageView        statusIcon;
        public RelativeLayout   rightLayout;
        public TextView         tvTitle;
        public RelativeLayout   leftLayout;
        public TextView         suffixUnitView;
        public TextView         descView;
        public int              color323232;
        public int              highlightColor;
        public int              disabledColor;

        public ViewHolder(View itemView, int color3233232, int highlightColor, int disabledColor) {
            color323232 = color3233232;
            this.highlightColor = highlightColor;
            this.disabledColor = disabledColor;

            // Checked after the colors are stored but before any lookup, so a null row fails with
            // a clear message instead of a NullPointerException.
            if (itemView == null) {
                throw new RuntimeException("itemView should not be null");
            }
            leftLayout = (RelativeLayout) itemView.findViewById(R.id.rltLeft);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);

            unitView = (TextView) itemView.findViewById(R.id.tvUnit);
            valueView = (TextView) itemView.findViewById(R.id.tvValue);
            suffixUnitView = (TextView) itemView.findViewById(R.id.tvUnit2);
            descView = (TextView) itemView.findViewById(R.id.tvDesc);

            rightLayout = (RelativeLayout) itemView.findViewById(R.id.linearRight);
            preView = (TextView) itemView.findViewById(R.id.tvPre);
            getCountView = (TextView) itemView.findViewById(R.id.tvGetCount);
            progress = (CircleProgress) itemView.findViewById(R.id.cp);
            button = (TextView) itemView.findViewById(R.id.btn);
            statusIcon = (ImageView) itemView.findViewById(R.id.ivSatatus);

        }

        public static TextView       getTitle(ViewHolder holder)      {
            return holder.tvTitle;
        }

        public static TextView       getButton(ViewHolder holder)     {
            return holder.button;
        }

        public static TextView       getValue(ViewHolder holder)      {
            return holder.valueView;
        }

        public static TextView       getGetCount(ViewHolder holder)   {
            return holder.getCountView;
        }

        public static CircleProgress getProgress(ViewHolder holder)     {
            return holder.progress;
        }

        public static SimpleDraweeView getImage(ViewHolder holder)       {
            return holder.imageView;
        }

        public static ImageView      getStatusIcon(ViewHolder holder) {
            return holder.statusIcon;
        }

        public static RelativeLayout getRightLayout(ViewHolder holder) {
            return holder.rightLayout;
        }

        public static TextView getUnit(ViewHolder holder) {
            return holder.unitView;
        }

        public static TextView getSuffixUnit(ViewHolder holder) {
            return holder.suffixUnitView;
        }

        public static TextView getDesc(ViewHolder holder) {
            return holder.descView;
        }

    }
}
