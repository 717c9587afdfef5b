/*
 * Loads the consumption records for one activity, given by actId, and pushes each result to a
 * PrintConsumeView. Every load sends an ActivityRequest with act_id and stores the parsed
 * PrintConsumeEntity in consumeEntity, so the most recent response is the one loadNextPage pages
 * from. start is the entry point: it shows the empty and loading states before the first load.
 * loadNextPage needs consumeEntity to have been set by an earlier successful load.
 */
package cn.fenvonix.westore.ui.printing.exchange;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.models.entity.printing.PrintConsumeEntity;
import cn.fenvonix.westore.models.printing.ActivityRequest;
import cn.fenvonix.westore.ui.printing.contract.PrintConsumeContract;

import com.android.volley.VolleyError;

public class PrintConsumePresenterImpl implements PrintConsumeContract.PrintConsumePresenter {

    public PrintConsumeContract.PrintConsumeView view;
    /**
     * Overwritten by each successful response of any of the three loads; its pagination is what
     * loadNextPage reads.
     */
    public PrintConsumeEntity consumeEntity;
    public String actId;

    public PrintConsumePresenterImpl(PrintConsumeContract.PrintConsumeView view, String actId) {
        this.view = view;
        this.actId = actId;
    }

    @Override
    public void start() {
        view.showEmpty();
        view.showLoading();
        loadConsume();
    }

    @Override
    public void loadConsume() {
        ActivityRequest request = new ActivityRequest(new ResponseCallback() {
            @Override
            public void onSuccess(THBaseRequest request, Object result) {
                consumeEntity = (PrintConsumeEntity) result;
                view.hideLoading();
                view.showContent();
                view.showConsumeList(consumeEntity);
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                // A failure shows a message, hides loading and shows the error view with its reload
                // button, and consumeEntity keeps its earlier value.
                view.showMessage(error.getMessage());
                view.hideLoading();
                view.showError();
            }
        });
        request.addParam("act_id", actId);
        request.buildRequest();
    }

    @Override
    public void loadConsumeInfo() {
        // Sends the same request and act_id as loadConsume and differs only in the view method
        // called; on failure it shows just a message and leaves the loading and content states as
        // they were.
        ActivityRequest request = new ActivityRequest(new ResponseCallback() {
            @Override
            public void onSuccess(THBaseRequest request, Object result) {
                consumeEntity = (PrintConsumeEntity) result;
                view.hideLoading();
                view.showContent();
                view.showConsumeDetail(consumeEntity);
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                view.showMessage(error.getMessage());
            }
        });
        request.addParam("act_id", actId);
        request.buildRequest();
    }

    @Override
    public void loadNextPage() {
        ActivityRequest request = new ActivityRequest(new ResponseCallback() {
            @Override
            public void onSuccess(THBaseRequest request, Object result) {
                consumeEntity = (PrintConsumeEntity) result;
                // Unlike the other loads, the content is already shown when the next page is passed on.
                view.showConsumeNext(consumeEntity);
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                view.showMessage(error.getMessage());
            }
        });
        request.addParam("act_id", actId);
        // Asks for the page after the one last received, with the same page size; for a numeric
        // page_index of 2 and page_size of 10 in the stored pagination, it sends page_index 3 and
        // page_size 10.
        request.addParam("page_index", consumeEntity.getPagination().getPage_index() + 1 + "");
        request.addParam("page_size", consumeEntity.getPagination().getPage_size() + "");
        request.buildRequest();
    }
}
