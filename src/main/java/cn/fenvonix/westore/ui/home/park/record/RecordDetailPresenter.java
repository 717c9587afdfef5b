/*
 * Loads one parking record's detail for a given car code and sub-order number, and hands the
 * response to the view through ResponseViewCallback. The constructor only stores its arguments,
 * and each start call sends a new ParkHistoryRequest with them.
 */
package cn.fenvonix.westore.ui.home.park.record;

import cn.fenvonix.westore.base.callback.view.ResponseViewCallback;
import cn.fenvonix.westore.models.park.ParkHistoryRequest;

public class RecordDetailPresenter implements RecordDetailContract.Presenter {

    public String mCarCode;
    public String mSubOrderNumber;
    public RecordDetailContract.View mView;

    public RecordDetailPresenter(String carCode, String subOrderNumber,
                                 RecordDetailContract.View view) {
        mCarCode = carCode;
        mSubOrderNumber = subOrderNumber;
        mView = view;
    }

    @Override
    public void start() {
        new ParkHistoryRequest(mCarCode, mSubOrderNumber, new ResponseViewCallback<>(mView))
                .buildRequest();
    }
}
