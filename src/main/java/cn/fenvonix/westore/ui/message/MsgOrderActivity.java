/*
 * Shows order delivery messages in a paged list on the shared message base screen, and start opens
 * it from any Context. Its presenter reports back to this activity. Each request is built by
 * MsgRequestFactory from the stored user id, the access token and the requested page index. Rows
 * use the order adapter, which calls this activity back.
 */
package cn.fenvonix.westore.ui.message;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ui.pulltorefresh.SlideCutListView;
import cn.fenvonix.westore.models.entity.message.MsgOrderListEntity;
import cn.fenvonix.westore.models.message.MsgOrderRequest;
import cn.fenvonix.westore.ui.message.adapter.MsgOrderAdapter;
import cn.fenvonix.westore.ui.message.base.MessageTypes;
import cn.fenvonix.westore.ui.message.presenter.MsgOrderPresenter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MsgOrderActivity extends MsgBaseActivity<MsgOrderListEntity, SlideCutListView> {

    /**
     * Takes this activity as its view; sendRequest is the only place it is started.
     */
    public MessageTypes.InitializablePresenter<MsgOrderListEntity, MsgOrderRequest> presenter = new MsgOrderPresenter<>(this);

    public MsgOrderActivity() {
        super();
        InstantFixClassMap.get(4176, 31466);
    }

    public static void start(Context context) {
        // When a change object is returned, the call is handed to it and nothing below runs; each
        // method after the constructor opens with this check.
        IncrementalChange change = InstantFixClassMap.get(4176, 31467);
        if (change != null) {
            change._access$dispatch(31467, context);
            return;
        }
        context.startActivity(new Intent(context, MsgOrderActivity.class));
    }

    @Override
    public String getType() {
        IncrementalChange change = InstantFixClassMap.get(4176, 31468);
        if (change != null) {
            return (String) change._access$dispatch(31468, this);
        }
        // Type string handed to the base screen for this list.
        return "order";
    }

    @Override
    public BaseAdapter createAdapter() {
        IncrementalChange change = InstantFixClassMap.get(4176, 31470);
        if (change != null) {
            return (BaseAdapter) change._access$dispatch(31470, this);
        }
        MsgOrderAdapter adapter = new MsgOrderAdapter(this, mDataList);
        // Row callbacks from the adapter go to this activity.
        adapter.setListener(this);
        return adapter;
    }

    @Override
    public void doInitView() {
        IncrementalChange change = InstantFixClassMap.get(4176, 31469);
        if (change != null) {
            change._access$dispatch(31469, this);
            return;
        }
        super.doInitView();

        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("订单配送");
    }

    @Override
    public void sendRequest(int requestIndex) {
        IncrementalChange change = InstantFixClassMap.get(4176, 31471);
        if (change != null) {
            change._access$dispatch(31471, this, new Integer(requestIndex));
            return;
        }
        // requestIndex is sent as the page index, so each call fetches one page of order messages.
        presenter.startRequest(MsgRequestFactory.createOrderRequest("" + mUserId, mAccessToken, requestIndex));
    }
}
