/*
 * Screen listing the user's parking payment records. doInitData uses the views found in
 * doInitView, so it must run after it. doInitData sets up the list, shows a loading dialog and
 * fetches the records, and onRestart fetches them again. The request callbacks dismiss the dialog
 * and show the empty-state layout unless a successful response has at least one car.
 */
package cn.fenvonix.westore.ui.home.park;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.park.ParkListEntity;
import cn.fenvonix.westore.models.park.ParkListRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.home.park.adapter.ParkPaymentListAdapter;

import com.android.volley.VolleyError;

public class AParkingPaymentList extends UserAuthenticationActivity {


    public RelativeLayout rltNoData;
    public TextView tvNoData;
    public RecyclerView rcv;
    public ParkPaymentListAdapter mAdatper;
    public LoadingDialog mDialog;

    /**
     * Starts this screen from any context; no extras are passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AParkingPaymentList.class);
        context.startActivity(intent);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The dialog is created once and reused, because the requestData callbacks dismiss this
        // same instance.
        if (mDialog == null) {
            mDialog = LoadingDialog.create(mContext);
        }

        rltNoData.setVisibility(View.GONE);
        tvNoData.setText(R.string.park_no_record);
        ((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.park_pay);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv.setLayoutManager(linearLayoutManager);
        mAdatper = new ParkPaymentListAdapter(mContext);
        rcv.setAdapter(mAdatper);
        // The dialog is shown only here. A refresh from onRestart fetches without showing it, but
        // its callbacks still call dismiss.
        mDialog.show();

        requestData();
    }

    @Override
    public void doInitView() {
        super.doInitView();
        rltNoData = (RelativeLayout) findViewById(R.id.rltNoData);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        rcv = (RecyclerView) findViewById(R.id.rcv);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.a_parking_payment_list;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Fetches the list again each time the stopped activity comes back, for example on
        // returning from another screen.
        requestData();
    }

    public void requestData() {
        new ParkListRequest(new ResponseCallback<ParkListRequest, ParkListEntity>() {
            @Override
            public void onSuccess(ParkListRequest request, ParkListEntity entity) {
                mDialog.dismiss();
                // The empty state is shown first and hidden only when the code is 200 and the list
                // has items. A non-200 code or an empty list both leave it visible.
                rltNoData.setVisibility(View.VISIBLE);
                if (entity.getCode() == 200) {
                    // On code 200 the adapter is given the returned list even when it is empty.
                    mAdatper.setData(entity.getCarlist());

                    if (entity.getCarlist().size() > 0) {
                        rltNoData.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(ParkListRequest request, VolleyError volleyError) {
                mDialog.dismiss();
                // A request failure ends like an empty result: the dialog is gone, the empty state
                // is visible and the adapter is not touched.
                rltNoData.setVisibility(View.VISIBLE);
            }
        }).buildRequest();
    }
}
