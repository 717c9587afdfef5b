/*
 * Shows member card points messages in a paged list on the shared message base screen, and handles
 * row buttons through onItemAction. The adapter gets this activity as both its delete listener and
 * its action listener. Page requests go through MsgRequestFactory with the stored user id, the
 * access token and the requested index, and the presenter reports back to this activity. An action
 * either follows the row's link through UrlRouter or, when not authorized, opens a fixed download
 * page route.
 */
package cn.fenvonix.westore.ui.message;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ui.pulltorefresh.SlideCutListView;
import cn.fenvonix.westore.models.entity.message.MsgVipCardListEntity;
import cn.fenvonix.westore.models.message.MsgVipCardRequest;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.message.adapter.MsgBaseAdapter;
import cn.fenvonix.westore.ui.message.adapter.MsgVipCardAdapter;
import cn.fenvonix.westore.ui.message.base.MessageTypes;
import cn.fenvonix.westore.ui.message.presenter.MsgVipCardPresenter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MsgVipCardActivity extends MsgBaseActivity<MsgVipCardListEntity, SlideCutListView> implements
        MsgVipCardAdapter.OnActionListener {

    /**
     * Built with this activity as its view; sendRequest is the only place it is started.
     */
    public MessageTypes.InitializablePresenter<MsgVipCardListEntity, MsgVipCardRequest> presenter = new MsgVipCardPresenter<>(this);

    public MsgVipCardActivity() {
        super();
        InstantFixClassMap.get(4177, 31472);
    }

    public static void start(Context context) {
        // A non-null change object takes over the call; every method here after the constructor
        // checks for one first.
        IncrementalChange change = InstantFixClassMap.get(4177, 31473);
        if (change != null) {
            change._access$dispatch(31473, context);
            return;
        }
        context.startActivity(new Intent(context, MsgVipCardActivity.class));
    }

    @Override
    public String getType() {
        IncrementalChange change = InstantFixClassMap.get(4177, 31474);
        if (change != null) {
            return (String) change._access$dispatch(31474, this);
        }
        // Type string for this screen, given to the base screen.
        return "vipcard";
    }

    @Override
    public BaseAdapter createAdapter() {
        IncrementalChange change = InstantFixClassMap.get(4177, 31476);
        if (change != null) {
            return (BaseAdapter) change._access$dispatch(31476, this);
        }
        MsgVipCardAdapter adapter = new MsgVipCardAdapter(this, mDataList);
        // The casts pick which setListener overload is called, so both listener roles are set on
        // the one adapter.
        adapter.setListener((MsgBaseAdapter.OnItemDeleteListener) this);
        adapter.setListener((MsgVipCardAdapter.OnActionListener) this);
        return adapter;
    }

    @Override
    public void doInitView() {
        IncrementalChange change = InstantFixClassMap.get(4177, 31475);
        if (change != null) {
            change._access$dispatch(31475, this);
            return;
        }
        super.doInitView();

        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("会员卡积分");
    }

    @Override
    public void sendRequest(int requestIndex) {
        IncrementalChange change = InstantFixClassMap.get(4177, 31477);
        if (change != null) {
            change._access$dispatch(31477, this, new Integer(requestIndex));
            return;
        }
        // The index is sent as the page index for the vip card list.
        presenter.startRequest(MsgRequestFactory.createVipCardRequest("" + mUserId, mAccessToken, requestIndex));
    }

    @Override
    public void onItemAction(int position, boolean isAuthorize) {
        IncrementalChange change = InstantFixClassMap.get(4177, 31478);
        if (change != null) {
            change._access$dispatch(31478, this, new Integer(position), new Boolean(isAuthorize));
            return;
        }
        // Authorized: follow the tapped row's href. With 3 rows, position 3 does nothing.
        if (isAuthorize) {
            if (position < mDataList.size())
                UrlRouter.getInstance(this).parse(mDataList.get(position).getHref_value());
        } else {
            // Not authorized: the position is ignored, and the fixed download route is parsed.
            UrlRouter.getInstance(this).parse("downloadPage/view/download.html?type=integral_home");
        }
    }
}
