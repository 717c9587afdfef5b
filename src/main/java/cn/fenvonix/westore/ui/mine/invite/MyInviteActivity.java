/*
 * A list screen of the member's accepted invitations, built on the shared paged-list base class.
 * The presenter made in the constructor gets its requests from sendRequest, first at offset 0 from
 * doInitData, and answers through the callback methods here. Both data results and empty results
 * end in showInvites, which hands the page to the base class and sets the empty-list text. The
 * presenter's loading and busy flags go to the base list's refresh indicator and its dialog.
 */
package cn.fenvonix.westore.ui.mine.invite;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.base.ListPageEntity;
import cn.fenvonix.westore.models.entity.mine.invite.InviteEntity;
import cn.fenvonix.westore.models.entity.mine.invite.InviteListEntity;
import cn.fenvonix.westore.ui.message.base.BaseListActivity;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.base.MessageTypes;
import cn.fenvonix.westore.ui.mine.invite.adapter.InviteItemAdapter;
import cn.fenvonix.westore.ui.mine.invite.presenter.InviteListPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyInviteActivity extends BaseListActivity implements MessageTypes.EntityCallback {
    /**
     * Created in the constructor with this activity as its callback, so it exists before any
     * lifecycle method such as doInitView or doInitData runs.
     */
    public InviteListPresenter presenter;

    public List<InviteEntity> mList = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, MyInviteActivity.class);
        context.startActivity(intent);
    }

    public MyInviteActivity() {
        presenter = new InviteListPresenter(this);
    }


    @Override
    public void doInitView() {
        super.doInitView();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right-hand title bar text is hidden with INVISIBLE rather than GONE, so it still
        // takes up its space in the bar.
        TextView tv = (TextView) findViewById(R.id.titlebar_text_right);
        tv.setVisibility(View.INVISIBLE);
        TextView titleTxt = (TextView) findViewById(R.id.title);
        titleTxt.setText(R.string.my_invite);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_myinvite_list;
    }

    /** The list is the signed-in member's, asked for with its id and token, as the other list screens do. */
    @Override
    public boolean isNeedAuth() {
        return true;
    }


    @Override
    public void doInitData() {
        super.doInitData();
        // The first load starts at offset 0, after the base class's own data setup has run.
        sendRequest(0);
    }

    @Override
    public BaseAdapter createAdapter() {
        return new InviteItemAdapter(this, mList);
    }

    @Override
    public List getDataList() {
        return mList;
    }

    @Override
    public void sendRequest(int offset) {
        // Concatenating mUserId with "" gives its String form, which createRequest takes; the
        // token is passed as it is.
        presenter.startRequest(InviteApi.createRequest(mUserId + "", mAccessToken, offset));
    }

    public void showInvites(InviteListEntity listEntity) {
        // This calls super on purpose: calling this.onDataLoaded would re-enter showInvites and
        // recurse without end.
        super.onDataLoaded(listEntity);
        TextView tvNo = (TextView) findViewById(R.id.message_not_text);
        // Set on every load, whether or not the page has rows.
        tvNo.setText("还没有好友接受你的邀请哦～");
    }

    @Override
    public void onDataLoaded(ListPageEntity listPageEntity) {
        showInvites((InviteListEntity) listPageEntity);
    }

    @Override
    public void showError(MessageContract.PresenterView view, int code, String message) {
        // The error code is ignored; only the message reaches the toast.
        ThToast.showError(this, message);
    }

    @Override
    public void showMessage(MessageContract.PresenterView view, String message) {
        error(message);
    }

    @Override
    public void showData(MessageContract.PresenterView view, Object response) {
        onInvitesLoaded(view, (InviteListEntity) response);
    }

    @Override
    public void setLoading(MessageContract.PresenterView view, boolean isLoading) {
        // refreshList gets the presenter's loading flag, while setBusy below shows a dialog
        // instead.
        refreshList(isLoading);
    }

    @Override
    public void setBusy(MessageContract.PresenterView view, boolean isLoading) {
        showDialog(isLoading);
    }

    @Override
    public void showEmptyData(MessageContract.PresenterView view, Object object) {
        // The cast is unchecked, as in showData.
        showInviteList(view, (InviteListEntity) object);
    }

    public void onInvitesLoaded(MessageContract.PresenterView view, InviteListEntity listEntity) {
        showInvites(listEntity);
    }

    public void showInviteList(MessageContract.PresenterView view, InviteListEntity listEntity) {
        showInvites(listEntity);
    }
}
