/*
 * Shows a paged list of messages of the "activity" type by filling in the hooks of
 * MsgBaseActivity. It supplies a type key, a screen title, an adapter over the shared mDataList,
 * and page requests that go through its presenter.
 */
package cn.fenvonix.westore.ui.message;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ui.pulltorefresh.SlideCutListView;
import cn.fenvonix.westore.models.entity.message.MsgActivityListEntity;
import cn.fenvonix.westore.models.message.MessageModel;
import cn.fenvonix.westore.ui.message.adapter.MsgListAdapter;
import cn.fenvonix.westore.ui.message.base.MessageTypes;
import cn.fenvonix.westore.ui.message.presenter.MsgActivityPresenter;

public class MsgActivityActivity extends MsgBaseActivity<MsgActivityListEntity, SlideCutListView> {
    public MessageTypes.InitializablePresenter<MsgActivityListEntity, MessageModel> mPresenter = new MsgActivityPresenter<>(this);

    public MsgActivityActivity() {
        super();
    }

    /**
     * The intent carries no extras, so callers pass nothing but a Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MsgActivityActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void doInitView() {
        // Base view setup runs first, then the title text is set.
        super.doInitView();
        ((TextView) findViewById(R.id.title)).setText("\u6d3b\u52a8\u4fc3\u9500");
    }

    @Override
    public String getType() {
        return "activity";
    }

    @Override
    public BaseAdapter createAdapter() {
        MsgListAdapter adapter = new MsgListAdapter(this, mDataList);
        // Item events from the adapter are routed back to this activity.
        adapter.setListener(this);
        return adapter;
    }

    @Override
    public void sendRequest(int pageNumber) {
        // Concatenating with "" turns the numeric user id into text, so 42 becomes "42".
        mPresenter.startRequest(
                MsgRequestFactory.createListRequest("" + mUserId, mAccessToken, pageNumber)
        );
    }
}
