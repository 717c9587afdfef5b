/*
 * Shows the current user's queue tickets in a list and lets the user cancel one of them.
 * requestData builds a QueueUserModel from the stored phone plus optional orderid and serialid,
 * and the base class turns each reply into QueueNumEntity rows through parseResponse. A tap on a
 * row control opens a confirmation dialog; confirming sends a QueueCancelModel held in request and
 * records the row position in pos. onSuccess and onFailure compare the reporting model with
 * request, handle the cancel result here and pass every other result to the base class.
 */
package cn.fenvonix.westore.life.queue.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.life.queue.adapter.QueueOrdersAdapter;
import cn.fenvonix.westore.life.queue.model.QueueCancelModel;
import cn.fenvonix.westore.life.queue.model.QueueUserModel;
import cn.fenvonix.westore.life.queue.model.entity.QueueBaseEntity;
import cn.fenvonix.westore.life.queue.model.entity.QueueNumEntity;
import cn.fenvonix.westore.life.queue.model.entity.QueueReqEntity;
import cn.fenvonix.westore.life.queue.model.entity.QueueUserEntity;
import cn.fenvonix.westore.models.callback.SecureModel;

import com.android.volley.VolleyError;

import java.util.List;

public class QueueMineFragment extends QueueBaseFragment<QueueNumEntity> implements OnClickListener {
    private static final String TAG = "QueueMineFragment";
    /**
     * One dialog is reused for every confirmation; showMsgDialog creates it on first use and
     * onDestroy dismisses it.
     */
    private CommonDialog mThDialog;
    private String phone = "";
    /**
     * orderid and serialid are sent only when non-empty; both start empty, so by default only the
     * phone is sent.
     */
    private String orderid = "";
    private String serialid = "";
    /**
     * Holds the latest cancel model; its identity is how the callbacks tell a cancel result from a
     * list result.
     */
    private QueueCancelModel request;
    private UserPreference prefs = new UserPreference(null);
    /**
     * Row position of the ticket being cancelled, used to update that row once the cancel
     * succeeds.
     */
    private int pos;
    @Override
    public int getLayoutId2() {
        return R.layout.fragment_queue_mine;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public List parseResponse(Object response) {
        return parseQueues((QueueUserEntity) response);
    }

    /**
     * Returns null when the response or its result is missing, leaving the empty case to the base
     * class.
     */
    private List<QueueNumEntity> parseQueues(QueueUserEntity response) {
        return response != null && response.getResult() != null ? response
                .getResult().getQueues() : null;
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter shares mDataList, so rows the base class loads appear in it; this fragment
        // receives its row control clicks in onClick.
        QueueOrdersAdapter adapter = new QueueOrdersAdapter(getActivity(), mDataList);
        adapter.setClickListener(this);
        setAdapter(adapter);
    }

    @Override
    public void requestData(boolean newRequest) {
        QueueUserModel model = new QueueUserModel(this);
        // Re-read on every request, so a changed stored phone applies to the next load; an empty
        // string if none is stored.
        phone = prefs.getString("phone", "");
        model.addParam("m", phone);
        if (!TextUtils.isEmpty(orderid)) {
            model.addParam("orderid", orderid);
        }
        if (!TextUtils.isEmpty(serialid)) {
            model.addParam("serialid", serialid);
        }
        // The model is handed to the base class before super.requestData runs with it.
        setRequest(model);
        super.requestData(newRequest);
    }

    @Override
    public void onDestroy() {
        if (mThDialog != null) {
            mThDialog.dismiss();
        }
        super.onDestroy();
    }

    private void showMsgDialog(String title, String content, OnClickListener conClick) {
        // Every call overwrites title, content and OK listener, so only the latest confirm
        // callback fires.
        if (mThDialog == null) {
            mThDialog = new CommonDialog(getActivity());
        }
        mThDialog.setTitle(title);
        mThDialog.setContent(content);
        mThDialog.setOkClickListener(conClick);
        mThDialog.setCancelClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mThDialog.dismiss();
            }
        });
        mThDialog.show();
    }

    @Override
    public void onSuccess(SecureModel from, Object to) {
        if (from == request) {
            showDialog(false);
            // A nonzero errno shows the server message in the load error view; otherwise the
            // entity is cast to QueueReqEntity, and a failed cast is caught and printed.
            if (((QueueBaseEntity) to).getErrno() != 0) {
                RainbowLogger.verbose(TAG, "return code : " + ((QueueBaseEntity) to).getErrmsg());
                showLoadError(((QueueBaseEntity) to).getErrmsg());
            } else {
                try{
                    QueueReqEntity res = (QueueReqEntity) to;
                    if (res != null) {
                        ThToast.showSuccess(getActivity(), res.getMsg());
                        // Updates the cancelled row in place at pos rather than reloading the
                        // list.
                        if (getAdapter() != null) {
                            ((QueueOrdersAdapter) getAdapter()).updateItemState(7, pos);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } else {
            super.onSuccess(from, to);
        }
    }

    @Override
    public void onFailure(SecureModel from, VolleyError error) {
        // A cancel failure only hides the progress indicator and logs; the user sees no message.
        if (from == request) {
            showDialog(false);
            RainbowLogger.verbose(TAG, "onFailure");
            RainbowLogger.error(error.getMessage());
        } else {
            super.onFailure(from, error);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // No action on item click.
    }

    @Override
    public void onClick(View v) {
        // Row controls carry their QueueNumEntity as the view tag; with a null tag, confirming
        // does nothing and the dialog stays open.
        final QueueNumEntity queueNum = (QueueNumEntity) v.getTag();
        showMsgDialog("提示", "确认取消排队?", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (queueNum != null) {
                    mThDialog.dismiss();
                    showDialog(true);
                    pos = queueNum.getPos();
                    request = new QueueCancelModel(QueueMineFragment.this);
                    request.addParam("orderid", queueNum.getOrderid());
                    request.addParam("serialid", queueNum.getSerialid());
                    // Both parameters are added before buildRequest.
                    request.buildRequest();
                }
            }
        });

    }

}
