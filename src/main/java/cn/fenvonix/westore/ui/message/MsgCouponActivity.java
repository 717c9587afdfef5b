/*
 * Shows the user's coupon messages in a paged list built on the shared message base screen, and
 * start opens it from any Context. The presenter takes this activity as its view. Each request is
 * built by MsgRequestFactory from the stored user id, the access token and the requested index,
 * which is sent as the page index. The adapter reports row events back to this activity.
 */
package cn.fenvonix.westore.ui.message;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ui.pulltorefresh.SlideCutListView;
import cn.fenvonix.westore.models.entity.message.MsgCouponListEntity;
import cn.fenvonix.westore.models.message.MsgCouponRequest;
import cn.fenvonix.westore.ui.message.adapter.MsgCouponAdapter;
import cn.fenvonix.westore.ui.message.base.MessageTypes;
import cn.fenvonix.westore.ui.message.presenter.MsgCouponPresenter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MsgCouponActivity extends MsgBaseActivity<MsgCouponListEntity, SlideCutListView> {

    /**
     * Built with this activity, so results return to its view callbacks; only sendRequest starts
     * it here.
     */
    public MessageTypes.InitializablePresenter<MsgCouponListEntity, MsgCouponRequest> presenter = new MsgCouponPresenter<>(this);

    public MsgCouponActivity() {
        super();
        InstantFixClassMap.get(4171, 31412);
    }

    public static void start(Context context) {
        // A non-null change object takes over the call, and the local body is skipped; every
        // method here after the constructor starts this way.
        IncrementalChange change = InstantFixClassMap.get(4171, 31413);
        if (change != null) {
            change._access$dispatch(31413, context);
            return;
        }
        context.startActivity(new Intent(context, MsgCouponActivity.class));
    }

    @Override
    public String getType() {
        IncrementalChange change = InstantFixClassMap.get(4171, 31414);
        if (change != null) {
            return (String) change._access$dispatch(31414, this);
        }
        // Fixed type string that this screen reports to the base screen.
        return "coupon";
    }

    @Override
    public BaseAdapter createAdapter() {
        IncrementalChange change = InstantFixClassMap.get(4171, 31416);
        if (change != null) {
            return (BaseAdapter) change._access$dispatch(31416, this);
        }
        MsgCouponAdapter adapter = new MsgCouponAdapter(this, mDataList);
        // This activity is the adapter's listener, so row events come back here.
        adapter.setListener(this);
        return adapter;
    }

    @Override
    public void doInitView() {
        IncrementalChange change = InstantFixClassMap.get(4171, 31415);
        if (change != null) {
            change._access$dispatch(31415, this);
            return;
        }
        super.doInitView();

        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("优惠券提醒");
    }

    @Override
    public void sendRequest(int requestIndex) {
        IncrementalChange change = InstantFixClassMap.get(4171, 31417);
        if (change != null) {
            change._access$dispatch(31417, this, new Integer(requestIndex));
            return;
        }
        // Unlike the category screen, this screen passes the index on as the page to fetch.
        presenter.startRequest(MsgRequestFactory.createCouponRequest("" + mUserId, mAccessToken, requestIndex));
    }
}
