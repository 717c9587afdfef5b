/*
 * Shows a list of coupons in a dialog and lets the user check or uncheck the usable ones, then
 * reports the chosen total and coupon codes when the dialog closes. The caller supplies the
 * layout, sale total, mall id and coupon list through setCouponData before the view is built, and
 * supplies a callback through setCallback. Each tap on a usable row flips its checked flag and
 * sends the checked and unchecked coupon ids to the server through CombineCouponModel. The reply's
 * invalid ids decide which unchecked coupons are greyed out. The adapter, the view holders and
 * that request share the coupon beans, selectedList, the isSelected flag and the colour fields of
 * the outer dialog.
 */
package cn.fenvonix.westore.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.CombineCouponModel;
import cn.fenvonix.westore.models.entity.ComBineCouponEntity;
import cn.fenvonix.westore.models.entity.MobleTwo;
import cn.fenvonix.westore.models.entity.casher.CasherCouponList.CouponlistBean;
import cn.fenvonix.westore.ui.base.ViewInitializer;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentNewSelectCouponsDialog extends DialogFragment implements ViewInitializer {
    private View view;
    private CouponAdapter adapter;
    private RecyclerView rcv;
    private ImageButton ibClose;
    private LinearLayoutManager layoutManager;
    /**
     * Sale total from setCouponData, passed unchanged as the total_sale_price request parameter.
     */
    private String totalSalePrice;
    private CouponSelectCallback callback;
    /**
     * Parses the server's start and end times; dateFormat below re-formats them to day precision
     * for display.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Stays -1 until setCouponData sets it, and onCreateView inflates whatever it holds, so
     * setCouponData has to run before the dialog is shown.
     */
    private int mLayoutId = -1;
    private String mallId;
    private List<CouponlistBean> couponList;
    /**
     * Holds the coupons whose isChecked is 0. setData seeds it and toggleCheck clears and rebuilds
     * it on every tap. A successful combine reply changes canUse only on these beans.
     */
    private List<CouponlistBean> selectedList = new ArrayList<>();
    // true while a coupon combination request is in progress
    private boolean isSelected;
    private Resources resources;
    /**
     * Text colours loaded in initData and applied by the view holders: usable rows use color323232
     * with a red price, and disabled rows use colorGray throughout.
     */
    private int color323232;
    private int colorRed;
    private int colorGray;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.fragment_dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Order matters: initView looks up rcv, and initData then gives it a layout manager and
        // adapter.
        view = inflater.inflate(mLayoutId, null);
        initView();
        setListener();
        initData();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onResult(adapter.getSelectionResult());
        }
    }

    /**
     * Stores the inputs without touching any view, so it must be called before the dialog's view
     * is created; initData hands the coupon list to the adapter.
     */
    public void setCouponData(int layoutId, String totalPrice, String mallId, List<CouponlistBean> couponList) {
        mLayoutId = layoutId;
        totalSalePrice = totalPrice;
        this.couponList = couponList;
        this.mallId = mallId;
    }

    public void setCallback(CouponSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void initView() {
        rcv = (RecyclerView) view.findViewById(R.id.rcv);
        ibClose = (ImageButton) view.findViewById(R.id.ib_close);
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        resources = getResources();
        color323232 = resources.getColor(R.color.color323232);
        colorRed = resources.getColor(R.color.thp_red);
        colorGray = resources.getColor(R.color.colordadada);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                false);
        rcv.setLayoutManager(layoutManager);
        adapter = new CouponAdapter(getActivity());
        rcv.setAdapter(adapter);
        // A null list leaves the adapter empty.
        if (couponList != null) {
            adapter.setData(couponList);
        }
    }

    class CouponAdapter extends RecyclerView.Adapter<CouponViewHolder> {

        private Context mContext;
        private LayoutInflater inflater;
        /**
         * After setData this is the caller's list object itself, so checking a coupon changes the
         * caller's beans too.
         */
        private List<CouponlistBean> mList = new ArrayList<>();

        public CouponAdapter(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(mContext);
            // Also sets the outer dialog's resources field.
            resources = context.getResources();
        }

        public List<CouponlistBean> getData() {
            return mList;
        }

        /**
         * Sums the amount of each checked coupon with MoneyUtils.add and joins their cp codes with
         * commas, dropping the trailing one. For example, checked coupons with codes A1 and B2 and
         * amounts 10 and 5.5 give A = 15.5 and B = "A1,B2". With nothing checked, A is 0 and B is
         * empty.
         */
        public MobleTwo<Double, String> getSelectionResult() {
            MobleTwo<Double, String> mobleTwo = new MobleTwo<>();

            StringBuilder sb = new StringBuilder();

            double amount = 0;
            for (CouponlistBean couponlistBean : mList) {
                if (couponlistBean.getIsChecked() == 1) {
                    sb.append(couponlistBean.getCp_code()).append(",");
                    amount = MoneyUtils.add(Double.valueOf(couponlistBean.getAmount()), amount);
                }
            }

            mobleTwo.setA(amount);

            if (sb.length() > 0) {
                mobleTwo.setB(sb.toString().substring(0, sb.length() - 1));
            } else {
                mobleTwo.setB("");
            }

            return mobleTwo;
        }

        public void setData(List<CouponlistBean> couponList) {
            if (couponList != null) {
                mList = couponList;

                for (CouponlistBean couponlistBean : mList) {
                    // Entries are appended to whatever selectedList already holds; only
                    // toggleCheck clears it.
                    if (couponlistBean.getIsChecked() == 0) {
                        selectedList.add(couponlistBean);
                    }
                }

                notifyDataSetChanged();
            }
        }

        @Override
        public CouponViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.i_new_select_item, null);
            return new CouponViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(CouponViewHolder holder, int position) {
            holder.bind(mList.get(position));
        }
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView tvType, tvTitle, tvCurrencySymbol, tvPrice, tvDiscount, tvDate, tvAddress;
        SimpleDraweeView sdvImage;
        CheckBox cbCheck;

        public CouponViewHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tvType);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            sdvImage = (SimpleDraweeView) itemView.findViewById(R.id.sdvImage);
            tvCurrencySymbol = (TextView) itemView.findViewById(R.id.tvCurrencySymbol);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvDiscount = (TextView) itemView.findViewById(R.id.tvDiscount);
            cbCheck = (CheckBox) itemView.findViewById(R.id.cbCheck);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
        }

        public void applyNormalColors() {
            tvType.setTextColor(color323232);
            tvTitle.setTextColor(color323232);
            tvDate.setTextColor(color323232);
            tvCurrencySymbol.setTextColor(colorRed);
            tvPrice.setTextColor(colorRed);
            tvAddress.setTextColor(color323232);
            tvDiscount.setTextColor(color323232);
        }

        public void applyDisabledColors() {
            tvType.setTextColor(colorGray);
            tvTitle.setTextColor(colorGray);
            tvDate.setTextColor(colorGray);
            tvCurrencySymbol.setTextColor(colorGray);
            tvPrice.setTextColor(colorGray);
            tvAddress.setTextColor(colorGray);
            tvDiscount.setTextColor(colorGray);
        }

        public void bind(final CouponlistBean couponlistBean) {
            // Holders are recycled. Clearing the listener stops a row from keeping the previous
            // coupon's click handler.
            itemView.setOnClickListener(null);

            // canUse 0 marks a coupon that cannot be combined with the current choice. Its texts
            // turn grey, and a zero-saturation colour matrix renders its image in greyscale. The
            // else branch undoes both because the holder may previously have shown a disabled
            // coupon.
            if (couponlistBean.getCanUse() == 0) {
                itemView.setClickable(false);
                applyDisabledColors();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0); // 设置饱和度
                ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
                sdvImage.setColorFilter(colorMatrixColorFilter);
            } else {
                applyNormalColors();
                itemView.setClickable(true);
                sdvImage.setColorFilter(null);
            }

            ImageEngine.getInstance().displayImage(couponlistBean.getCp_img(), sdvImage);

            // If either date fails to parse, the date text is left empty. The other texts, the
            // checkbox and the click listener are still updated.
            String dateText = "";
            try {
                // Both times must match yyyy.MM.dd HH:mm:ss. They are shown as start and end dates
                // in yyyy.MM.dd, joined by a hyphen, with the time of day dropped.
                Date startDate = simpleDateFormat.parse(couponlistBean.getCp_use_start_time());
                Date endDate = simpleDateFormat.parse(couponlistBean.getCp_use_end_time());
                String startTime = dateFormat.format(startDate);
                String endTime = dateFormat.format(endDate);
                dateText = startTime + "-" + endTime;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvType.setText(couponlistBean.getCp_type());
            tvTitle.setText(couponlistBean.getCp_title());
            tvDate.setText(dateText);
            tvPrice.setText(MoneyUtils.formatPrice(couponlistBean.getAmount()));
            tvDiscount.setText("[" + couponlistBean.getAmount_detail() + "]");
            tvAddress.setText(couponlistBean.getCp_malls_limit());

            // Set on every bind because a recycled checkbox keeps its previous state.
            if (couponlistBean.getIsChecked() == 1) {
                cbCheck.setChecked(true);
            } else {
                cbCheck.setChecked(false);
            }

            // setOnClickListener makes the row clickable again even after setClickable(false)
            // above, so the canUse check inside the handler is what stops taps on disabled
            // coupons.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (couponlistBean.getCanUse() == 1) {
                        toggleCheck(couponlistBean);
                    }
                }
            });
        }

        /**
         * Ignored while a combine request is outstanding, so taps during a request are lost rather
         * than queued. Otherwise it flips the bean's isChecked and the checkbox, and rebuilds
         * selectedList from the unchecked coupons. It then lists the ids of the whole list as two
         * comma-terminated strings for requestCoupons. For example, id 3 checked and ids 7 and 9
         * unchecked give "3," and "7,9,".
         */
        public void toggleCheck(CouponlistBean couponlistBean) {
            if (isSelected) {
                return;
            }

            selectedList.clear();

            if (couponlistBean.getIsChecked() == 0) {
                cbCheck.setChecked(true);
                couponlistBean.setIsChecked(1);
            } else {
                cbCheck.setChecked(false);
                couponlistBean.setIsChecked(0);
            }

            StringBuilder selectedCpIds = new StringBuilder();
            StringBuilder unSelectedCpIds = new StringBuilder();
            for (CouponlistBean bean : adapter.getData()) {
                if (bean.getIsChecked() == 1) {
                    selectedCpIds.append(bean.getCp_id()).append(",");
                } else {
                    unSelectedCpIds.append(bean.getCp_id()).append(",");
                    selectedList.add(bean);
                }
            }

            requestCoupons(mallId, selectedCpIds.toString(), unSelectedCpIds.toString());
        }
    }

    /**
     * Sets isSelected before sending, and both onFailure and onSuccess clear it, so toggleCheck
     * can start only one combine request at a time.
     */
    public void requestCoupons(final String mallId, String selectedCpIds, String unSelectedCpIds) {
        isSelected = true;
        CombineCouponModel couponModel = new CombineCouponModel(new ResponseCallback<CombineCouponModel,
                ComBineCouponEntity>() {
            @Override
            public void onFailure(CombineCouponModel request, VolleyError error) {
                // On failure the toggled check state stays as the user set it, and no canUse flag
                // changes.
                isSelected = false;
            }

            @Override
            public void onSuccess(CombineCouponModel request, ComBineCouponEntity comBineCouponEntity) {
                // Only a code of 200 applies the reply. Any other code shows the server message as
                // a toast if there is one, and nothing in the list changes.
                if (comBineCouponEntity.getCode() == 200) {
                    String[] invalidCpIds = comBineCouponEntity.getInvalid_cp_ids().split(",");
                    // Every unchecked coupon is first made usable again, so one disabled by an
                    // earlier reply becomes selectable unless this reply lists it as invalid.
                    // Checked coupons are never changed here.
                    for (CouponlistBean couponlistBean : selectedList) {
                        couponlistBean.setCanUse(1);
                    }

                    // Each entry in the invalid list disables at most one still-usable unchecked
                    // coupon with that id; setting the index to the last position lets the loop's
                    // increment end the scan.
                    for (int i = 0; i < invalidCpIds.length; i++) {
                        String invalidCpId = invalidCpIds[i];
                        for (int selectedIndex = 0; selectedIndex < selectedList.size(); selectedIndex++) {
                            CouponlistBean couponlistBean = selectedList.get(selectedIndex);
                            if (invalidCpId.equals(couponlistBean.getCp_id()) && couponlistBean.getCanUse() == 1) {
                                couponlistBean.setCanUse(0);
                                // stop scanning after the first match
                                selectedIndex = selectedList.size() - 1;
                            }
                        }
                    }
                    // Rebinds every row so the new canUse values redraw colours and clickability.
                    adapter.notifyDataSetChanged();
                } else if (!TextUtils.isEmpty(comBineCouponEntity.getMessage())){
                    ThToast.makeText(getActivity(), comBineCouponEntity.getMessage(), Toast.LENGTH_SHORT).show();
                }
                isSelected = false;
            }
        });

        couponModel.addParam("mall_id", mallId);
        couponModel.addParam("total_sale_price", totalSalePrice);

        // The id strings end in a comma, which is cut off here, so "7,9," is sent as "7,9". An
        // empty string, from an empty side of the list, is sent as empty.
        if (selectedCpIds.length() > 1) {
            couponModel.addParam("selected_cp_ids", selectedCpIds.substring(0, selectedCpIds.length() - 1));
        } else {
            couponModel.addParam("selected_cp_ids", "");
        }

        if (unSelectedCpIds.length() > 1) {
            couponModel.addParam("unselected_cp_ids", unSelectedCpIds.substring(0,
                    unSelectedCpIds.length() - 1));
        } else {
            couponModel.addParam("unselected_cp_ids", "");
        }

        couponModel.buildRequest();
    }

    /**
     * Receives the result of getSelectionResult on every dismiss: A is the summed amount of the
     * checked coupons and B is their comma-joined cp codes.
     */
    public interface CouponSelectCallback {
        void onResult(MobleTwo<Double, String> result);
    }
}
