/*
 * Loads parking order pages for a RecordListContract.ResponseView. Each list call wraps the view
 * and the current reset, clear and error flags in a ListCallback, then builds a
 * ParkOrderListRequest with it. Extending OnItemClickListener lets the adapter return this
 * presenter as its click listener.
 */
package cn.fenvonix.westore.ui.home.park.record;

import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.presenter.OnItemClickListener;
import cn.fenvonix.westore.models.park.ParkOrderListRequest;

public class RecordListPresenter extends OnItemClickListener implements
        RecordListContract.Presenter {
    /**
     * 协议实现类，目标View
     */
    public RecordListContract.ResponseView mView;

    /**
     * 小控制器
     *
     * @param v 目标View
     */
    public RecordListPresenter(RecordListContract.ResponseView v) {
        mView = v;
    }

    @Override
    public void list(int itemCount) {
        // The three flags are read once here and passed by value, so later changes do not affect
        // this request; mResponseView is attached only when it is set.
        ListCallback callback =
                new ListCallback<>(mView, isNeedResetUI(),
                        isNeedClearList(), isDisplayErrorView());
        // 设置响应监听器
        if (mResponseView != null) {
            callback.setFlowResult(mResponseView);
        }
        // 创建工作流
        ParkOrderListRequest request = new ParkOrderListRequest(itemCount, callback);
        request.buildRequest();
    }
}
