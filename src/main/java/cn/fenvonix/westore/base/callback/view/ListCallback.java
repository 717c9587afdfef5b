package cn.fenvonix.westore.base.callback.view;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.base.view.StatefulView;
import com.android.volley.VolleyError;

/**
 * Shows one page of a list request in a StatefulView. The flags are the list presenter's at the
 * time of the request: resetUI shows the full loading state and passes through to show(),
 * clearList replaces the shown items, displayErrorView shows the error view on failure.
 */
public class ListCallback<T extends EntityPresenter, E> extends LoadingCallback<T, ListResponse<E>> {

    public StatefulView<E> listView;
    public boolean resetUI;
    public boolean clearList;
    public boolean displayErrorView;

    public ListCallback(StatefulView<E> view, boolean resetUI, boolean clearList, boolean displayErrorView) {
        super(resetUI ? view : null, null, true);
        this.listView = view;
        this.resetUI = resetUI;
        this.clearList = clearList;
        this.displayErrorView = displayErrorView;
        setIndicator(view);
    }

    /**
     * Also tells the given callback of the request's start, answer and failure.
     */
    public void setResponseView(RequestCallback<T, ListResponse<E>> responseView) {
        setCallback(responseView);
    }

    public void setFlowResult(RequestCallback<T, ListResponse<E>> responseView) {
        setResponseView(responseView);
    }

    @Override
    public void onAcceptedResponse(ListResponse<E> response) {
        super.onAcceptedResponse(response);
        if (listView == null) {
            return;
        }
        listView.displayError(false);
        if (clearList && response.isEmpty()) {
            listView.empty(response.getMessage());
        } else {
            listView.show(response.getItems(), resetUI, clearList);
        }
    }

    @Override
    public void onFailure(T request, VolleyError error) {
        super.onFailure(request, error);
        if (listView != null) {
            listView.displayError(displayErrorView);
        }
    }

    /**
     * Shows the answer in the given view instead.
     */
    public void attachView(StatefulView<E> view) {
        listView = view;
        loadingView = resetUI ? view : null;
        setIndicator(view);
    }
}
