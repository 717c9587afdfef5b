/*
 * Shows the signed-in user's messages in a swipe-to-delete list filtered by three tabs, and reacts
 * to a tap on a row by marking it read and opening a screen or routed link. Three presenters
 * report back through the same callback methods: listPresenter loads pages of messages,
 * deletePresenter removes a swiped row, and readPresenter marks a message read. Most callbacks
 * tell them apart by comparing the presenter reference. dataList is shared by the adapter and
 * every result handler, mPageIndex records which page the last list request asked for, and
 * selectedPosition ties a delete request to its row. The unread total in ApiEndpoints.CounterState
 * drops after reads and after deletes of unread rows, and the title shows it.
 */
package cn.fenvonix.westore.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.ui.pulltorefresh.SlideCutListView;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.message.BaseMsgEntity;
import cn.fenvonix.westore.models.entity.message.MessageNewListEntity;
import cn.fenvonix.westore.models.entity.message.MsgActivityEntity;
import cn.fenvonix.westore.models.entity.message.MsgCouponEntity;
import cn.fenvonix.westore.models.entity.message.MsgOrderEntity;
import cn.fenvonix.westore.models.entity.message.MsgParkingInEntity;
import cn.fenvonix.westore.models.entity.message.MsgParkingOutEntity;
import cn.fenvonix.westore.models.entity.message.MsgVipCardEntity;
import cn.fenvonix.westore.models.message.MessageNewListRequest;
import cn.fenvonix.westore.ui.home.park.AparkHomeNew;
import cn.fenvonix.westore.ui.home.park.record.RecordDetailActivity;
import cn.fenvonix.westore.ui.home.park.record.RecordListActivity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.message.adapter.MsgListAdapter2;
import cn.fenvonix.westore.ui.message.base.BaseListActivity;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.base.MessageTypes;
import cn.fenvonix.westore.ui.message.presenter.MessageNewPresenter;
import cn.fenvonix.westore.ui.message.presenter.MsgMiscPresenter;
import cn.fenvonix.westore.ui.message.presenter.MsgSystemPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the view for all three presenters through MessageTypes.EntityCallback, and as the list
 * view's remove listener for swipe deletion.
 */
public class MsgNewListActivity extends BaseListActivity<MessageNewListEntity, SlideCutListView> implements SlideCutListView.OnRemoveListener, MessageTypes.EntityCallback {
    /**
     * 跳转到这个页面
     *
     * @param context
     * @param msgType
     */
    public static void start(Context context, String msgType) {
        context.startActivity(createIntent(context, msgType));
    }

    /**
     * 跳转到这个页面
     *
     * @param context
     */
    public static void start(Context context) {
        // An empty type makes doInitData keep the default TYPE_ALL tab.
        context.startActivity(createIntent(context, ""));
    }


    /**
     * These three values are both the tab keys in switchMsgType and the msgType sent with each
     * list request.
     */
    public static final String TYPE_ALL = "all";//全部消息
    public static final String TYPE_ACTIVITY = "activity";//活动消息
    public static final String TYPE_NOTICE = "notice";//通知消息
    private TextView titleText;
    /**
     * A type other than the three constants is still requested, but switchMsgType then leaves the
     * tab indicators unchanged.
     */
    private String msgType = TYPE_ALL;
    private MsgListAdapter2 adapter2;
    private TextView allTab, activityTab, noticeTab;
    private View allSelectView, activitySelectView, noticeSelectView;

    private List<BaseMsgEntity> dataList;
    /**
     * Page the latest list request asked for; 0 is the first page, which replaces the list rather
     * than appending to it.
     */
    private int mPageIndex;
    private MessageTypes.InitializablePresenter<MessageNewListEntity, MessageNewListRequest> listPresenter = new MessageNewPresenter(this);
    private MsgSystemPresenter deletePresenter = new MsgSystemPresenter(this);
    private MsgMiscPresenter readPresenter = new MsgMiscPresenter(this);
    private CommonDialog mThDialog;
    /**
     * Stays -1 until a row is swiped away; handleResult only removes a row when this lies within
     * dataList.
     */
    private int selectedPosition = -1;

    /**
     * Example: with 3 unread messages the title reads 消息(3); at 0 or below it is the plain 消息.
     */
    private void refreshTitle() {
        if (ApiEndpoints.CounterState.unreadMessageCount > 0) {
            titleText.setText(String.format(Locale.CHINA, "消息(%s)", ApiEndpoints.CounterState.unreadMessageCount));
        } else {
            titleText.setText("消息");
        }
    }

    /**
     * The type travels as the MSG_TYPE extra and is read back in doInitData.
     */
    public static Intent createIntent(Context context, String msgType) {
        Intent intent = new Intent(context, MsgNewListActivity.class);
        intent.putExtra("MSG_TYPE", msgType);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These are set before super.onCreate, so the login values and dataList already exist for
        // anything the base class calls during creation; createAdapter, for one, hands dataList to
        // the adapter. A missing user id reads as 0 and a missing token as null.
        mSharedPreferencesUtil = new UserPreference(null);
        mUserId = mSharedPreferencesUtil.getLong("user_idv2", 0L);
        mAccessToken = mSharedPreferencesUtil.getString("access_tokenv2", null);
        dataList = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getPageIndex() {
        return super.getPageIndex();
    }

    @Override
    public BaseAdapter createAdapter() {
        // The adapter holds the same list instance as this activity, so every change to dataList
        // shows after notifyDataSetChanged.
        adapter2 = new MsgListAdapter2(this, dataList);
        adapter2.setActionListener(new MsgListAdapter2.OnItemActionListener() {
            @Override
            public void onItemAction(int position, int action) {
                handleItemAction(position, action);
            }
        });
        return adapter2;
    }

    /**
     * Any tap on an unread row first asks readPresenter to mark it read and sets is_read to 1
     * locally at once, so a second tap sends no second request. The unread counter itself only
     * drops when readPresenter reports back in setLoading. Positions at or beyond the list size
     * are ignored.
     */
    private void handleItemAction(int position, int action) {
        if (position < dataList.size()) {
            BaseMsgEntity entityData = dataList.get(position);
            if (entityData.getIs_read() == 0) {
                MsgRequestFactory.createCategoryRequest(mUserId + "", mAccessToken, entityData.getId());
                readPresenter.startRequest(MsgRequestFactory.createCategoryRequest(mUserId + "", mAccessToken, entityData.getId()));
                entityData.setIs_read(1);
            }
            // Action 1 opens the message's href_value through UrlRouter for vip card, coupon,
            // order and activity messages, skipping an empty link; other types do nothing.
            if (action == 1) {
                if (entityData instanceof MsgVipCardEntity) {
                    MsgVipCardEntity vipCardEntity = (MsgVipCardEntity) entityData;
                    if (!TextUtils.isEmpty(vipCardEntity.getHref_value())) {
                        UrlRouter.getInstance(this).parse(vipCardEntity.getHref_value());
                    }
                } else if (entityData instanceof MsgCouponEntity) {
                    MsgCouponEntity couponEntity = (MsgCouponEntity) entityData;
                    if (!TextUtils.isEmpty(couponEntity.getHref_value())) {
                        UrlRouter.getInstance(this).parse(couponEntity.getHref_value());
                    }
                } else if (entityData instanceof MsgOrderEntity) {
                    MsgOrderEntity entity = (MsgOrderEntity) entityData;
                    if (!TextUtils.isEmpty(entity.getHref_value())) {
                        UrlRouter.getInstance(this).parse(entity.getHref_value());
                    }
                } else if (entityData instanceof MsgActivityEntity) {
                    MsgActivityEntity entity = (MsgActivityEntity) entityData;
                    if (!TextUtils.isEmpty(entity.getHref_value())) {
                        UrlRouter.getInstance(this).parse(entity.getHref_value());
                    }
                }
            } else if (action == 2) {
                if (entityData instanceof MsgVipCardEntity) {
                    MsgVipCardEntity vipCardEntity = (MsgVipCardEntity) entityData;
                    UrlRouter.getInstance(this).parse(vipCardEntity.getExchange_href_value());
                } else {
                    if (entityData instanceof MsgParkingOutEntity) {//出场消息
                        RecordListActivity.start(this);
                    } else if (entityData instanceof MsgParkingInEntity) {//进场消息
                        RecordListActivity.start(this);
                    }
                }
            } else if (action == 3) {//查看详情
                if (entityData instanceof MsgVipCardEntity) {
                    MsgVipCardEntity vipCardEntity = (MsgVipCardEntity) entityData;
                    UrlRouter.getInstance(this).parse(vipCardEntity.getDetail_href_value());
                } else {
                    if (entityData instanceof MsgParkingOutEntity) {//出场消息
                        MsgParkingOutEntity parkingOutEntity = (MsgParkingOutEntity) entityData;
                        RecordDetailActivity.start(this, parkingOutEntity.getCar_no(), parkingOutEntity.getSub_order_no());
                    } else if (entityData instanceof MsgParkingInEntity) {//进场消息
                        AparkHomeNew.start(this);
                    }
                }
            } else if (action == 4) {//广告
                if (entityData instanceof MsgParkingOutEntity) {//出场消息
                    MsgParkingOutEntity entity = (MsgParkingOutEntity) entityData;
                    UrlRouter.getInstance(this).parse(entity.getAd_href());
                } else if (entityData instanceof MsgParkingInEntity) {//进场消息
                    MsgParkingInEntity entity = (MsgParkingInEntity) entityData;
                    UrlRouter.getInstance(this).parse(entity.getAd_href());
                }
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_msg_list_new;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        titleText = (TextView) findViewById(R.id.titlebar_center_title);
        refreshTitle();
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        allTab = (TextView) findViewById(R.id.msg_all);
        activityTab = (TextView) findViewById(R.id.msg_activity);
        noticeTab = (TextView) findViewById(R.id.msg_notice);
        allSelectView = findViewById(R.id.msg_all_select);
        activitySelectView = findViewById(R.id.msg_activity_select);
        noticeSelectView = findViewById(R.id.msg_notice_select);

        allTab.setOnClickListener(this);
        activityTab.setOnClickListener(this);
        noticeTab.setOnClickListener(this);

        // Loading more by pulling up starts disabled, and handleResult turns it on after a
        // response. Registering the remove listener sends swipe deletions to onRemove.
        if (getRefreshView() != null) {
            getRefreshView().setPullLoadEnabled(false);
            getRefreshView().getRefreshableView().setRemoveListener(this);
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // An empty or missing extra keeps msgType at TYPE_ALL.
        String type = getIntent().getStringExtra("MSG_TYPE");
        if (!TextUtils.isEmpty(type)) {
            msgType = type;
        }
        // switchMsgType resets mPageIndex to 0 and requests the first page, so mPageIndex is 0
        // when sendRequest runs.
        switchMsgType(msgType);
        sendRequest(mPageIndex);
    }

    @Override
    public List getDataList() {
        return dataList;
    }

    @Override
    public boolean isNeedAuth() {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tab click reloads from the first page through switchMsgType, even when that tab is
        // already selected.
        switch (v.getId()) {
            case R.id.msg_all:
                switchMsgType(TYPE_ALL);
                break;
            case R.id.msg_activity:
                switchMsgType(TYPE_ACTIVITY);
                break;
            case R.id.msg_notice:
                switchMsgType(TYPE_NOTICE);
                break;
            default:
                break;
        }
    }

    /**
     * Only the indicator under the chosen tab is made visible; then paging restarts at 0 and a
     * fresh request goes out, whose response replaces dataList.
     */
    private void switchMsgType(String msgType) {
        this.msgType = msgType;
        switch (this.msgType) {
            case TYPE_ALL://全部消息
                allSelectView.setVisibility(View.VISIBLE);
                activitySelectView.setVisibility(View.GONE);
                noticeSelectView.setVisibility(View.GONE);
                break;
            case TYPE_ACTIVITY://活动消息
                allSelectView.setVisibility(View.GONE);
                activitySelectView.setVisibility(View.VISIBLE);
                noticeSelectView.setVisibility(View.GONE);
                break;
            case TYPE_NOTICE://通知消息
                allSelectView.setVisibility(View.GONE);
                activitySelectView.setVisibility(View.GONE);
                noticeSelectView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        mPageIndex = 0;
        sendRequest(mPageIndex);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SlideCutListView> refreshView) {
        super.onPullDownToRefresh(refreshView);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SlideCutListView> refreshView) {
        super.onPullUpToRefresh(refreshView);
    }

    @Override
    public void sendRequest(int pageIndex) {
        // Storing the page before the request lets the result handlers choose between replacing
        // and appending, and lets handleLoadFailure roll it back.
        mPageIndex = pageIndex;
        // The long user id is sent as a string.
        listPresenter.startRequest(MsgRequestFactory.createMessageRequest(mUserId + "", mAccessToken, msgType, pageIndex));
    }

    /**
     * On the first page an error is shown only for a non-null entity. On a later page mPageIndex
     * drops by one, so a failed page 3 leaves it at 2, as if that page had never been requested.
     */
    private void handleLoadFailure(BaseEntity baseEntity) {
        if (mPageIndex == 0) {
            if (baseEntity != null) {
                error(baseEntity.getMessage());
            }
        } else {
            mPageIndex--;
        }
    }

    /**
     * 显示数据列表
     *
     * @param messageListEntity
     */
    private void showListData(MessageNewListEntity messageListEntity) {
        // An unpaged response is the complete list, so loading more is switched off and the view
        // is told there is no more data; page 0 replaces the list, and any other page appends.
        getRefreshView().setPullLoadEnabled(false);
        getRefreshView().setScrollLoadEnabled(false);
        if (mPageIndex == 0) {
            if (dataList != null) {
                dataList.clear();
            }
        }
        if (dataList != null) {
            dataList.addAll(messageListEntity.getDataList());
        }
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
        if (getRefreshView() != null) {
            getRefreshView().setNoMoreData(true);
        }
    }

    @Override
    public void setStateNormal() {
        if (getRefreshView() != null) {
            getRefreshView().setState(2);
        }
    }

    public void setStateLoading() {
        if (getRefreshView() != null) {
            getRefreshView().setState(1);
        }
    }

    /**
     * 显示分页数据列表
     *
     * @param messageListEntity
     */
    private void showPagedData(MessageNewListEntity messageListEntity) {
        // Page 0 replaces the list and later pages append; afterwards the pagination's hasNextPage
        // alone decides whether the view may load more. Example: page 0 with hasNextPage true
        // clears the list, adds the items and leaves loading more on.
        if (mPageIndex == 0) {
            if (dataList != null) {
                dataList.clear();
            }
            dataList.addAll(messageListEntity.getDataList());
            if (getRefreshView() != null) {
                getRefreshView().setNoMoreData(false);
            }
        } else {
            dataList.addAll(messageListEntity.getDataList());
        }
        if (messageListEntity.getPagination().hasNextPage()) {
            if (getRefreshView() != null) {
                getRefreshView().setNoMoreData(false);
            }
        } else {
            if (getRefreshView() != null) {
                getRefreshView().setNoMoreData(true);
            }
        }
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
    }

    /**
     * One CommonDialog is created lazily and reused. Each call replaces its title, content and
     * confirm action, while cancel dismisses it and closes the row that was slid open.
     */
    private void showMsgDialog(String title, String content, View.OnClickListener listener) {
        if (mThDialog == null) {
            mThDialog = new CommonDialog(this);
        }
        mThDialog.setTitle(title);
        mThDialog.setContent(content);
        mThDialog.setConfirmListener(listener);
        mThDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mThDialog.dismiss();
                getRefreshView().getRefreshableView().closeItem();
            }
        });
        mThDialog.show();
    }

    @Override
    public void onRemove(View view, final int position) {
        // The position is kept so handleResult can remove that row once deletePresenter answers.
        // It must index dataList, because the lookup below has no bounds check.
        selectedPosition = position;

        deletePresenter.startRequest(MsgRequestFactory.createDetailRequest(mUserId + "", mAccessToken, dataList.get(position).getId(), ""));
    }

    @Override
    public void showData(MessageContract.PresenterView presenter, Object data) {
        // Every successful result, whichever presenter sent it, goes through handleResult.
        handleResult(presenter, (BaseEntity) data);
    }

    @Override
    public void showEmptyData(MessageContract.PresenterView presenter, Object data) {
        // An empty result is passed to setStateNoData cast to MessageNewListEntity, so it is
        // expected to come from the list request.
        handleSuccess(presenter, (BaseEntity) data);
    }

    public void handleSuccess(MessageContract.PresenterView presenter, BaseEntity result) {
        setStateNoData((MessageNewListEntity) result);
    }

    @Override
    public void showError(MessageContract.PresenterView presenter, int code, String message) {
        // An error without text shows no toast.
        if (TextUtils.isEmpty(message)) return;
        ThToast.showError(this, message);
    }

    @Override
    public void setBusy(MessageContract.PresenterView presenter, boolean loading) {
        // Marking a message read runs without the progress dialog; list and delete requests show
        // it while busy.
        if (presenter == readPresenter) {
            return;
        }
        if (loading) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void showMessage(MessageContract.PresenterView presenter, String info) {
        // Delete messages appear as an error toast; the others go to the base class error handler.
        if (deletePresenter == presenter) {
            ThToast.showError(this, info);
        } else {
            error(info);
        }
    }

    @Override
    public void setLoading(MessageContract.PresenterView presenter, boolean success) {
        // This is the completion callback. For a delete it closes the slid-open row; for a read it
        // lowers the unread count, never below 0, and updates the title and list; for the list it
        // hands the success flag to refreshList.
        if (deletePresenter == presenter) {
            getRefreshView().getRefreshableView().closeItem();
        } else if (readPresenter == presenter) {
            if (ApiEndpoints.CounterState.unreadMessageCount > 0) {
                ApiEndpoints.CounterState.unreadMessageCount--;
            }
            refreshTitle();
            notifyDataSetChanged();
        } else {
            refreshList(success);
        }
    }

    public void handleResult(MessageContract.PresenterView presenter, BaseEntity result) {
        if (deletePresenter == presenter) {
            // The bounds check also rejects the initial -1. A removed unread row lowers the shared
            // unread count, floored at 0, before the row is dropped. Example: deleting an unread
            // message while the count is 5 changes the title to 消息(4).
            if (selectedPosition < dataList.size() && selectedPosition >= 0) {
                if (dataList.get(selectedPosition).getIs_read() == 0) {
                    if (ApiEndpoints.CounterState.unreadMessageCount > 0) {
                        ApiEndpoints.CounterState.unreadMessageCount--;
                    }
                    refreshTitle();
                }
                dataList.remove(selectedPosition);
                // When the last row is gone, a running refresh is passed to onPullUpToRefresh;
                // otherwise the right title-bar text is hidden and the refresh view returns to its
                // normal state.
                if (dataList.size() <= 0) {
                    if (isRefreshing()) {
                        onPullUpToRefresh(getRefreshView());
                    } else {
                        final TextView editText = (TextView) findViewById(R.id.titlebar_text_right);
                        editText.setVisibility(View.INVISIBLE);
                        setStateNormal();
                    }
                }

                notifyDataSetChanged();
            }
            // The server's message, if any, appears as a success toast even when the position was
            // out of range.
            if (result != null) {
                if (!TextUtils.isEmpty(result.getMessage())) {
                    ThToast.showSuccess(this, result.getMessage());
                }
            }
        } else {
            if (result != null) {
                // Any non-null list response re-enables pulling down and pulling up, though
                // showListData turns pulling up off again for unpaged data.
                getRefreshView().setPullRefreshEnabled(true);
                getRefreshView().setPullLoadEnabled(true);
                MessageNewListEntity messageListEntity = (MessageNewListEntity) result;
                //没有获取到数据
                if (messageListEntity.getDataList() == null || (messageListEntity.getDataList() != null && messageListEntity.getDataList().size() <= 0)) {
                    //获取数据后，如果是首次请求，直接返回
                    if (mPageIndex == 0) {
                        // Only an empty first page stops here: it clears rows left from the
                        // previous tab or load and skips setStateLoaded, while an empty later page
                        // goes on below.
                        dataList.clear();
                        notifyDataSetChanged();
                        return;
                    }
                }
                // A response with pagination is appended page by page. Without pagination it is
                // taken as the whole list. An empty first page has already cleared the list and
                // returned, leaving the state unchanged.
                if (messageListEntity.getPagination() != null) {
                    showPagedData(messageListEntity);
                } else {
                    showListData(messageListEntity);
                }
                setStateLoaded(messageListEntity);
            } else {
                // Reached only with a null result, so handleLoadFailure shows no error on the
                // first page and only rolls back the page on later ones.
                handleLoadFailure(result);
            }

            // Refreshes the list on the failure path as well, and again after data was shown.
            notifyDataSetChanged();
        }
    }
}
