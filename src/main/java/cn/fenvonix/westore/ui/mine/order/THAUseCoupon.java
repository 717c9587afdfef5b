/*
 * Shows the coupons handed in by the caller and, after each selection change, asks the server
 * which of them can still be combined. CouponAdapter2 reports the checked and unchecked codes, and
 * checkCoupons sends them with the order total, goods code and the store code from user
 * preferences. The callback greys out every coupon not in the returned valid list, or flips back
 * the coupon last tapped when the check is refused or fails. rcv and mDialog, set in doInitView
 * and doInitData, must exist before any list or check work. Closing returns the checked and full
 * coupon lists to the caller.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.CombineCouponNewModel;
import cn.fenvonix.westore.models.entity.ComBineCouponEntityNew;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.mine.distribution.presenter.SubmitPresenterBase;
import cn.fenvonix.westore.ui.mine.order.adapter.CouponAdapter2;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class THAUseCoupon extends UserAuthenticationActivity implements SubmitPresenterBase.SubmitPresenterView {
    /**
     * recycler view
     */
    public RecyclerView rcv;

    public CouponAdapter2 couponAdapter;

    public LoadingDialog mDialog;
    public String orderTotal;
    public String goodsCode;
    public SubmitPresenterBase presenter;

    /**
     * Packs the coupon list and the two strings under the keys that doInitData reads back, so the
     * result set in finish comes back under requestCode.
     */
    public static void startForResult(Activity context, ArrayList<SplitOrderEntity.OnLineCouponsEntity> data, String orderTotal, String goodsCode, int requestCode) {
        Intent intent = new Intent(context, THAUseCoupon.class);
        intent.putExtra("data", data);
        intent.putExtra("order_total", orderTotal);
        intent.putExtra("goods_code", goodsCode);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 检查优惠券是否适用
     * @param checkCodes 打勾的
     * @param unCheckCodes 取消打勾的
     * */
    public void checkCoupons(String checkCodes, String unCheckCodes){
        // The dialog is shown first, so every exit path below must hide it, including the early
        // return when no store is selected.
        showLoading();

        UserPreference userPreference = new UserPreference(this);
        String storecode = null;
        if (userPreference != null) {
            storecode = userPreference.getString("user_select_merchant_code", "");
        }
        // Without a stored merchant code no request is sent, and the tapped coupon keeps its new
        // state because undoLastTap is not reached.
        if (TextUtils.isEmpty(storecode)){
            hideLoading();
            return;
        }
        CombineCouponNewModel combineCouponModel = new CombineCouponNewModel(new ResponseCallback() {
            @Override
            public void onSuccess(THBaseRequest request, Object result) {
                onCouponsChecked((CombineCouponNewModel) request, (ComBineCouponEntityNew) result);
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                onCouponsError((CombineCouponNewModel) request, error);
            }

            public void onCouponsChecked(CombineCouponNewModel request, ComBineCouponEntityNew response){
                hideLoading();
                List<SplitOrderEntity.OnLineCouponsEntity> allCoupons=couponAdapter.coupons;
                String couponCode = couponAdapter.couponCode;

                if(response.isSuccessful()){
                    //设置置灰
                    for (SplitOrderEntity.OnLineCouponsEntity coupon : allCoupons){
                        // Every coupon is first greyed and then cleared only if its code is in the
                        // valid id list: with coupons A, B and C and valid ids A and C, only B
                        // stays grey.
                        coupon.memberGray=true;
                        if(response.getValid_cp_ids().contains(coupon.coupon_code)){
                            coupon.memberGray=false;
                        }

                    }
                    couponAdapter.notifyDataSetChanged();
                }else{//最后一次选的有问题，取消选择
                    // A refused selection is rolled back before the server message is shown.
                    undoLastTap();

                    ThToast.makeText(mContext,response.getMessage(), Toast.LENGTH_SHORT).show();
                }


            }

            // A network error closes the dialog and undoes the last tap, which could not be checked.
            public void onCouponsError(CombineCouponNewModel request, VolleyError error) {

                hideLoading();
                undoLastTap();
            }

            private void undoLastTap() {
                // couponAdapter.couponCode holds the code of the coupon last tapped; each coupon
                // with that code has isCheck toggled, so 1 becomes 0 and any other value becomes
                // 1.
                String couponCode = couponAdapter.couponCode;
                for (SplitOrderEntity.OnLineCouponsEntity coupon : couponAdapter.coupons) {
                    if(coupon.coupon_code.equals(couponCode)) {
                        if (coupon.isCheck == 1) {
                            coupon.isCheck = 0;
                        } else {
                            coupon.isCheck = 1;
                        }
                    }
                }
                couponAdapter.notifyDataSetChanged();
            }
        });
        // The same parameter set goes out on every check, with the two code strings passed on
        // unchanged from the adapter listener; the reply arrives through the callback above.
        combineCouponModel.addParam("selected_cp_codes", checkCodes);
        combineCouponModel.addParam("unselected_cp_codes", unCheckCodes);
        combineCouponModel.addParam("order_total", orderTotal);
        combineCouponModel.addParam("goods_code", goodsCode);
        combineCouponModel.addParam("store_code", storecode);
        combineCouponModel.buildRequest();

    }

    @Override
    public int getContentView() {
        return R.layout.a_user_coupon;
    }

    @Override
    public void doInitData() {
        super.doInitData();
        orderTotal = getIntent().getStringExtra("order_total");
        goodsCode = getIntent().getStringExtra("goods_code");
        // The dialog is created once and reused by showLoading and hideLoading, which assume it
        // exists.
        if(mDialog==null) {
            mDialog = LoadingDialog.create(mContext);
        }
        presenter = new SubmitPresenterBase(this,mContext);
        presenter.start();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // rcv is assigned in doInitView, which has to run before this method.
        rcv.setLayoutManager(layoutManager);

        couponAdapter = new CouponAdapter2(mContext); //Use Custom Adapter
        // Each selection change in the list triggers a server check of the current choice.
        couponAdapter.setFlowResult(new CouponAdapter2.CouponSelectListener() {
            @Override
            public void onSelectionChanged(String check, String unCheck) {
                checkCoupons(check, unCheck);
            }
        });
        rcv.setAdapter(couponAdapter);
        ArrayList<SplitOrderEntity.OnLineCouponsEntity> data = (ArrayList<SplitOrderEntity.OnLineCouponsEntity>) getIntent().getSerializableExtra("data");
        couponAdapter.setCoupons(data);

        // The empty-state text shows when the caller passed no list or an empty one.
        if (data == null || data.size() == 0) {
            findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_nodata).setVisibility(View.GONE);
        }
    }

    @Override
    public void doSetListener() {
        super.doSetListener();

        findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void finish() {
        // A result is set only when there are coupons; otherwise the caller gets the default
        // canceled result. The intent carries the checked coupons under data and every coupon,
        // with its current isCheck and memberGray values, under all.
        if (couponAdapter.coupons.size() != 0) {
            Intent it=new Intent();
            it.putExtra("data",couponAdapter.getCheckedCoupons());
            it.putExtra("all",couponAdapter.coupons);
            this.setResult(RESULT_OK,it);
        }
        super.finish();
    }

    @Override
    public void doInitView() {
        super.doInitView();
        rcv=(RecyclerView)findViewById(R.id.rcv);

    }

    /**
     * The presenter's error hooks do nothing on this screen; coupon check failures are handled in
     * the request callback instead.
     */
    @Override
    public void hideError() {
    }
    @Override
    public void hideLoading() {
        mDialog.dismiss();
    }

    @Override
    public void showError() {
    }
    @Override
    public void showLoading() {
        mDialog.show();
    }
}
