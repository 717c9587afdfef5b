/*
 * Shows a new-user coupon dialog listing the coupons of a NewCouponEntity, with an optional
 * message line above them and a close image below. showCoupon stores the entity in couponData and
 * shows the dialog only when the coupon list is non-empty. initView looks up the views and must
 * run before initData and setListener, which both use them. NewPeopleAdapter binds each coupon
 * through a NewPeopleViewHolder. Tapping a coupon row or the message passes that item's link to
 * UrlRouter and closes the dialog, and the close image just closes it.
 */
package cn.fenvonix.westore.common.ui.dialog;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.dialog.FragmentBaseDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.mine.NewCouponEntity;
import cn.fenvonix.westore.ui.base.BaseViewHolder;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

public class FragmentNewPeopleDialog extends FragmentBaseDialog {

    public RecyclerView rcv;
    public RelativeLayout contentLayout2;
    public ImageView topImage;
    public ImageView bottomImage;
    public TextView titleText;
    /**
     * Must be set before initData runs, which dereferences it without a null check; showCoupon
     * sets it, so a dialog built any other way fails there.
     */
    public NewCouponEntity couponData;
    public int pageIndex = 0;
    public DisplayMetrics metrics;

    static {
        // Registers the bodies of the native methods with the hotfix runtime
        fixHelper.fixfunc(new int[]{2792, 2793, 2794, 2795, 2796, 2797});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Android fragments need a public no-argument constructor so the FragmentManager can recreate
     * them.
     */
    public FragmentNewPeopleDialog() {
        super();
    }

    public static void showCoupon(FragmentManager fm, NewCouponEntity coupon) {
        // Nothing is shown when the entity, its data or the coupon list is missing or empty, so an
        // empty dialog never appears.
        if (coupon != null && coupon.getData() != null && coupon.getData().getCouponList().size() != 0) {
            FragmentNewPeopleDialog dialog = new FragmentNewPeopleDialog();
            dialog.couponData = coupon;
            try {
                // The class name is the fragment tag; an exception from show (for example once the
                // host's state is saved) is swallowed and the dialog is simply not shown.
                dialog.show(fm, FragmentNewPeopleDialog.class.getName());
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void initView() {
        metrics = getResources().getDisplayMetrics();
        contentLayout2 = (RelativeLayout) findViewById(R.id.rl_content2);
        topImage = (ImageView) findViewById(R.id.iv_top);
        bottomImage = (ImageView) findViewById(R.id.iv_bottom);
        titleText = (TextView) findViewById(R.id.tv_title);
        rcv = (RecyclerView) findViewById(R.id.rcv);
        // Without a layout manager the RecyclerView lays out no items; this one stacks the coupons
        // vertically.
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The top image is redrawn at the dialog's width by getBitmap, while the close image uses
        // the resource at its own size.
        topImage.setImageBitmap(getBitmap(R.drawable.new_people_top));
        bottomImage.setImageResource(R.drawable.new_people_close);
    }

    /** The coupons of the entity, and the area message above them (a tap opens its link). */
    @Override
    public void initData() {
        NewPeopleAdapter adapter = new NewPeopleAdapter(getActivity());
        rcv.setAdapter(adapter);
        // The adapter keeps this list itself rather than a copy.
        adapter.setData(couponData.getData().getCouponList());
        NewCouponEntity.CfgInfoBean cfgInfo = couponData.getData().getCfgInfo();
        // The message line is shown only when cfgInfo exists and area_msg is non-empty; GONE lets
        // the list move up into its space.
        if (cfgInfo != null && !TextUtils.isEmpty(cfgInfo.getArea_msg())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(cfgInfo.getArea_msg());
        } else {
            titleText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        bottomImage.setOnClickListener(new DismissClickListener(this));
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cfgInfo is read again at tap time; the title is visible, and so tappable, only
                // when cfgInfo was non-null in initData.
                NewCouponEntity.CfgInfoBean cfgInfo = couponData.getData().getCfgInfo();
                if (!TextUtils.isEmpty(cfgInfo.getArea_url()) && UrlRouter.getInstance(getActivity()) != null) {
                    UrlRouter.getInstance(getActivity()).parse(cfgInfo.getArea_url());
                }
                // The dialog closes even when the link is empty or no router is available.
                dismiss();
            }
        });
    }

    @Override
    public void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dialog_new_people);
    }

    /**
     * Starts with an empty list, so getItemCount is 0 until setData supplies coupons.
     */
    public class NewPeopleAdapter extends RecyclerView.Adapter {
        public Context mContext;
        public List<NewCouponEntity.CouponListBean> mList;
        public LayoutInflater mInflater;

        public NewPeopleAdapter(Context mContext) {
            this.mList = new ArrayList<>();
            this.mContext = mContext;
            mInflater = LayoutInflater.from(mContext);
        }

        public void setData(List<NewCouponEntity.CouponListBean> list) {
            // A null list is ignored and the previous list stays in place.
            if (list != null) {
                this.mList = list;
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // viewType is ignored, so every row inflates the same layout.
            return new NewPeopleViewHolder(mInflater.inflate(R.layout.i_new_people, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createItemHolder only ever returns a NewPeopleViewHolder.
            bindItem((BaseViewHolder) holder, position);
        }

        public void bindItem(BaseViewHolder<NewCouponEntity.CouponListBean> holder, int position) {
            holder.initData(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    public class NewPeopleViewHolder extends BaseViewHolder {

        public LinearLayout contentLayout;
        public TextView tvTitle;
        public TextView unit2Text;
        public TextView unit1Text;
        public TextView conditionText;
        public LinearLayout leftLayout;
        public TextView moneyText;
        public LinearLayout rightLayout;

        public NewPeopleViewHolder(View view) {
            super(view);
            contentLayout = (LinearLayout) view.findViewById(R.id.linearContent);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            unit2Text = (TextView) view.findViewById(R.id.tvUnit2);
            unit1Text = (TextView) view.findViewById(R.id.tvUnit1);
            conditionText = (TextView) view.findViewById(R.id.tvCondition);
            leftLayout = (LinearLayout) view.findViewById(R.id.rltLeft);
            moneyText = (TextView) view.findViewById(R.id.tvMoney1);
            rightLayout = (LinearLayout) view.findViewById(R.id.rltRight);
        }

        @Override
        public void initData(Object bean) {
            bindCoupon((NewCouponEntity.CouponListBean) bean);
        }

        public void bindCoupon(final NewCouponEntity.CouponListBean coupon) {
            tvTitle.setText(coupon.getCoupon_title());
            // The listener is replaced on each bind, so a recycled row opens the link of the
            // coupon it now shows, not its earlier one.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UrlRouter.getInstance(getActivity()) != null) {
                        UrlRouter.getInstance(getActivity()).parse(coupon.getCoupon_url());
                    }
                    dismiss();
                }
            });
            String couponType = coupon.getCoupon_type();
            String couponCondition = coupon.getCoupon_condition();
            String couponUnit = coupon.getCoupon_unit();
            String couponValue = coupon.getCoupon_value();
            // With no type, the unit shows in unit1Text and unit2Text stays INVISIBLE, so it keeps
            // its space; with any type other than the four named, neither view is changed here.
            if (TextUtils.isEmpty(couponType)) {
                unit1Text.setVisibility(View.VISIBLE);
                unit2Text.setVisibility(View.INVISIBLE);
                unit1Text.setText(couponUnit);
            } else {
                if (couponType.equals("cash") || couponType.equals("fullred")) {
// 现金类 满赠
                    unit1Text.setVisibility(View.VISIBLE);
                    unit2Text.setVisibility(View.GONE);
                    unit1Text.setText(couponUnit);
                } else if (couponType.equals("change") || couponType.equals("discount")) {
// 折扣 、兑换券
                    unit2Text.setVisibility(View.VISIBLE);
                    unit1Text.setVisibility(TextView.GONE);
                    unit2Text.setText(couponUnit);
                }
            }
            // The amount and condition are set whatever the coupon type.
            moneyText.setText(couponValue);
            setCondition(couponCondition);
        }

        public void setCondition(String couponCondition) {
            // An empty or null condition hides the condition line altogether.
            if (!TextUtils.isEmpty(couponCondition)) {
                conditionText.setVisibility(View.VISIBLE);
                conditionText.setText(couponCondition);
            } else {
                conditionText.setVisibility(View.GONE);
            }
        }
    }

    /** The dialog's width in pixels. */
    public int getWidth() {
        return dialogWidth;
    }

    /** The drawable drawn as wide as the dialog, its height in the drawable's own proportion. */
    public Bitmap getBitmap(int id) {
        Drawable drawable = getResources().getDrawable(id);
        int width = getWidth();
        // Height keeps the drawable's aspect ratio, and multiplying before dividing keeps
        // precision: width 720 with an intrinsic size of 360×120 gives 720*120/360 = 240. A
        // drawable with no intrinsic width (reported as -1) falls back to width/3, also 240 here.
        int height = drawable.getIntrinsicWidth() > 0
                ? width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth() : width / 3;
        // Bitmap.createBitmap throws on a zero height, so the height is raised to at least 1.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        // A drawable draws into its bounds, which start empty, so without setBounds nothing would
        // be drawn.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Closes the dialog it was given; used for the close image at the bottom.
     */
    public static class DismissClickListener implements View.OnClickListener {
        public final FragmentNewPeopleDialog dialog;

        public DismissClickListener(FragmentNewPeopleDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            this.dialog.dismiss();
        }
    }
}
