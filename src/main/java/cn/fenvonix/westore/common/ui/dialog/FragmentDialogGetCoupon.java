/*
 * Shows a borderless dialog that lists coupons in a vertical RecyclerView, each row with a button
 * to claim or buy it. Callers pass the list through showCoupons or showCouponsWithCallback, which
 * store it on a new instance before showing it. onCreateView then builds the views, listener and
 * adapter in that order. Tapping a row's button checks the shared UserSession, then sends a
 * ReceiveCouponRequest. On success the coupon's status is updated and the list is redrawn. Any
 * dismissal runs the optional DismissCallback.
 */
package cn.fenvonix.westore.common.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.coupon.ReceiveCouponRequest;
import cn.fenvonix.westore.models.entity.coupon.ReceiveCouponEntity;
import cn.fenvonix.westore.ui.base.BaseViewHolder;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.base.ViewInitializer;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class FragmentDialogGetCoupon extends DialogFragment implements View.OnClickListener, ViewInitializer {

    /**
     * Taken from the UserSession singleton in the constructor. Supplies the session check and the
     * user id and token sent with each claim.
     */
    private UserSession mTokenInfo;

    // 抵价券 折扣券
    public interface CouponItem {
        String getCp_id();

        String getCp_type();

        float getCp_value();

        String getDescribe();

        String getCp_title();

        String getSell_price();

        void setGetstatus(String getstatus);

        String getGetstatus();

        String getSource();

        int getCp_get_status();

        String getDate();

        String getIs_need_buy();
    }

    View mView;
    RecyclerView rcv;
    CouponAdapter adapter;
    TextView closeView;
    List<CouponItem> coupons = null;
    private LoadingDialog loadingDialog;
    /**
     * Resolved once in initData and reused by every row bind, so they must be set before the first
     * row is bound.
     */
    private int colorRed, color999999;
    private DismissCallback dismissCallback;

    @Override
    public void initData() {
        // Runs last in onCreateView because it needs rcv from initView. Rows are only created once
        // the RecyclerView lays out, which happens after mInflater is set here.
        adapter = new CouponAdapter();
        mInflater = LayoutInflater.from(getActivity());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        rcv.setLayoutManager(manager);
        adapter.setData(coupons);
        rcv.setAdapter(adapter);
        loadingDialog = LoadingDialog.create(getActivity());
        // Fixes the message shown by the loading dialog that receiveCoupon displays while a claim
        // request is in flight.
        loadingDialog.setMessage(R.string.logining);

        colorRed = getResources().getColor(R.color.th_color_red);
        color999999 = getResources().getColor(R.color.color999999);
    }

    @Override
    public void initView() {
        rcv = (RecyclerView) mView.findViewById(R.id.rcv);
        closeView = (TextView) mView.findViewById(R.id.tvClose);
    }

    @Override
    public void setListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so any layout params on the layout's root are not applied.
        mView = inflater.inflate(R.layout.fragment_dialog_get_coupons, null);
        initView();
        setListener();
        initData();
        return mView;
    }

    private LayoutInflater mInflater;

    class GetCouponViewHolder extends BaseViewHolder {
        RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.rltLeft);
        TextView unitView = (TextView) findViewById(R.id.tvUnit);
        TextView moneyView = (TextView) findViewById(R.id.tvMoney);
        TextView unitDisView = (TextView) findViewById(R.id.tvUnitDis);
        TextView descView = (TextView) findViewById(R.id.tvDesc);
        RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.rltRight);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);

        TextView dateView = (TextView) findViewById(R.id.tvDate);
        TextView getButton = (TextView) findViewById(R.id.tvGetCoupon);

        ImageView midImage = (ImageView) findViewById(R.id.ivMid);


        ImageView statusImage = (ImageView) findViewById(R.id.ivSatatus);

        public GetCouponViewHolder(View view) {
            super(view);
        }

        /**
         * First hides all three labels, then shows only those the type needs. A type outside the
         * four known strings leaves unit, multiplier and description all hidden. For "cash" and
         * "fullred" the description appears only when it is non-empty.
         */
        void setTypeLabels(CouponItem item, TextView unitView, TextView disView, TextView deshView) {
            deshView.setVisibility(View.GONE);
            unitView.setVisibility(View.GONE);
            disView.setVisibility(View.GONE);

            if (item.getCp_type().equals("cash")) {
                unitView.setVisibility(View.VISIBLE);
                unitView.setText("￥");
                if (!TextUtils.isEmpty(item.getDescribe())) {
                    deshView.setVisibility(View.VISIBLE);
                    deshView.setText(item.getDescribe());
                }
            } else if (item.getCp_type().equals("change")) {
                unitView.setVisibility(View.GONE);
                deshView.setVisibility(View.GONE);
                disView.setVisibility(View.VISIBLE);
                disView.setText("倍");
            } else if (item.getCp_type().equals("fullred")) {
                unitView.setVisibility(View.VISIBLE);
                unitView.setText("￥");
                if (!TextUtils.isEmpty(item.getDescribe())) {
                    deshView.setVisibility(View.VISIBLE);
                    deshView.setText(item.getDescribe());
                }
            } else if (item.getCp_type().equals("discount")) {
                unitView.setVisibility(View.GONE);
                deshView.setVisibility(View.GONE);
                disView.setVisibility(View.VISIBLE);
                disView.setText("折");
            }
        }

        /**
         * Every branch sets text, colors, backgrounds and visibility explicitly, because recycled
         * holders would otherwise keep the previous row's look. The status icon is reset to GONE
         * first for the same reason.
         */
        public void bind(final CouponItem item) {
            // For a paid coupon the big figure is the sell price. Otherwise it is the coupon
            // value, e.g. a "discount" coupon with value 8.5 shows the text MoneyUtils.formatMoney
            // returns for 8.5, next to the "折" label.
            if (item.getIs_need_buy().equals("1")) {
                moneyView.setText(item.getSell_price());
                getButton.setText(R.string.coupon_card_buy);
            } else {
                moneyView.setText("" + MoneyUtils.formatMoney(item.getCp_value()));
                getButton.setText(R.string.coupon_card_get);
            }

            tvTitle.setText(item.getCp_title());
            setTypeLabels(item, unitView, unitDisView, descView);

            statusImage.setVisibility(View.GONE);
            dateView.setText(item.getDate());

            // "getover" greys the row out and shows the sold-out icon. "hasget" keeps the red look
            // but shows the received icon. In both cases the button is hidden, so only other
            // statuses can be tapped.
            if (item.getGetstatus().equals("getover")) {
                moneyView.setTextColor(color999999);
                descView.setTextColor(color999999);
                unitDisView.setTextColor(color999999);
                unitView.setTextColor(color999999);
                tvTitle.setTextColor(color999999);
                dateView.setTextColor(color999999);
                leftLayout.setBackgroundResource(R.drawable.get_coupon_gray_left);
                rightLayout.setBackgroundResource(R.drawable.get_coupon_gray_right);

                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.icon_coupon_grabthe);
                getButton.setVisibility(View.GONE);

                midImage.setBackgroundResource(R.drawable.image_pop_coupon_gray);
            } else {
                midImage.setBackgroundResource(R.drawable.image_pop_coupon_red);
                moneyView.setTextColor(colorRed);
                descView.setTextColor(colorRed);
                unitDisView.setTextColor(colorRed);
                unitView.setTextColor(colorRed);
                tvTitle.setTextColor(colorRed);
                dateView.setTextColor(colorRed);
                if (item.getGetstatus().equals("hasget")) {
                    statusImage.setVisibility(View.VISIBLE);
                    statusImage.setImageResource(R.drawable.icon_coupon_receive);
                    getButton.setVisibility(View.GONE);
                } else {
                    getButton.setVisibility(View.VISIBLE);
                }
                leftLayout.setBackgroundResource(R.drawable.get_coupon_left);
                rightLayout.setBackgroundResource(R.drawable.get_coupon_right);
            }

            // Re-attached on each bind so the click always refers to the item now in this row. The
            // claim is sent only when restoreSession returns true.
            getButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mTokenInfo.restoreSession()){
                       receiveCoupon(item);
                    }
                }
            });
        }

        @Override
        public void initData(Object obj) {
            bind((CouponItem) obj);
        }
    }

    private class CouponAdapter extends RecyclerView.Adapter {
        List<CouponItem> mList = new ArrayList<>();

        /**
         * Copies the references into its own list, so the CouponItem objects stay shared with the
         * caller and later status changes show up in the caller's objects too. Only a non-empty
         * list triggers a redraw.
         */
        public void setData(List<CouponItem> list) {
            mList.clear();
            if (null != list && list.size() > 0) {
                mList.addAll(list);
                notifyDataSetChanged();
            }
        }

        protected BaseViewHolder createItemHolder(ViewGroup viewGroup,
                                                  int viewType) {
            return new GetCouponViewHolder(mInflater.inflate(R.layout.item_get_coupon, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        protected void bindItem(BaseViewHolder<CouponItem> item, int position) {
            item.initData(mList.get(position));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The raw cast holds because createItemHolder only ever returns GetCouponViewHolder.
            bindItem((BaseViewHolder<CouponItem>) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createItemHolder(viewGroup, viewType);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.fragment_dialog_style);
        // Rebuilt by the framework (rotation, restart) it has no coupons and no callback: it closes, as a null
        // list shows nothing.
        if (coupons == null) {
            dismiss();
        }
    }

    public static void showCoupons(FragmentManager fragmentManager, List<CouponItem> coupons) {
        showCouponsWithCallback(fragmentManager, coupons, null);
    }


    public static void showCouponsWithCallback(FragmentManager fragmentManager, List<CouponItem> coupons, DismissCallback dismissCallback) {
        // Null or empty lists never open a dialog, so a shown instance always starts with at least
        // one coupon.
        if (coupons == null || coupons.size() == 0) return;

        FragmentDialogGetCoupon fragmentDialog = new FragmentDialogGetCoupon();
        try {
            // Set directly on the instance instead of through arguments. This is why a
            // framework-rebuilt instance has a null list and closes itself in onCreate.
            fragmentDialog.coupons = coupons;
            if (dismissCallback != null) {
                fragmentDialog.dismissCallback = dismissCallback;
            }
            // Any exception from show, such as one raised by the FragmentManager, is swallowed,
            // and the dialog is simply not shown.
            fragmentDialog.show(fragmentManager, FragmentDialogGetCoupon.class.getName());
        } catch (Exception e) {

        }
    }

    /**
     * Covers both claiming and buying, since both buttons route here. The loading dialog is
     * dismissed on either outcome.
     */
    private void receiveCoupon(final CouponItem item) {
        loadingDialog.show();
        ResponseCallback callback = new ResponseCallback() {
            public void onReceiveSuccess(ReceiveCouponRequest o, ReceiveCouponEntity response) {
                loadingDialog.dismiss();
                // The server message is toasted whenever it is non-empty, whether or not the claim
                // succeeded.
                if (!TextUtils.isEmpty(response.getMessage())) {
                    ThToast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
                if (response.isSuccessful()) {
                    // 修改状态更新
                    item.setGetstatus(response.getGetstatus());
                    adapter.notifyDataSetChanged();
                }
            }

            public void onReceiveError(ReceiveCouponRequest o, VolleyError error) {
                // A network failure only closes the loading dialog. No message is shown and the
                // row stays unchanged.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                // Adapts the generic callback to the typed handlers. It assumes the request and
                // response are a ReceiveCouponRequest and a ReceiveCouponEntity.
                onReceiveError((ReceiveCouponRequest) request, error);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object response) {
                onReceiveSuccess((ReceiveCouponRequest) request, (ReceiveCouponEntity) response);
            }
        };

        ReceiveCouponRequest request = new ReceiveCouponRequest(callback);
        request.addParam("cp_id", item.getCp_id());
        // The user id is concatenated with an empty string to turn it into a String parameter.
        request.addParam("user_id", "" + mTokenInfo.getUserId());
        request.addParam("access_token", mTokenInfo.getAccessToken());
        request.addParam("source", item.getSource());

        // Builds and dispatches the request with the callback above. The result arrives through
        // onSuccess or onFailure.
        request.buildRequest();
    }


    public interface DismissCallback {
        void dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.dismiss();
        }
    }
    public FragmentDialogGetCoupon() {
        // The session is captured when the instance is constructed, so later session changes are
        // seen only if the singleton itself is updated.
        mTokenInfo = UserSession.getInstance();
    }
}
