/*
 * Requests the ads for one location type through AdModel and reports the result to a listener. A
 * plain AdLoadListener can be passed, or an AdView, which is wrapped into one. A third constructor
 * takes an AdListView with a refresh flag and sends the request at once. When refresh is true, the
 * listener must be an AdListView, because the error paths cast it to one. Both outcomes end by
 * calling endLoading.
 */
package cn.fenvonix.westore.ui.home.ad;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.base.presenter.BasePresenter;
import cn.fenvonix.westore.models.AdModel;
import cn.fenvonix.westore.models.entity.AdEntity;

import com.android.volley.VolleyError;

public class AdPresenter implements BasePresenter {


    public interface AdListView extends AdLoadListener {
        void showData(AdEntity data);

        void showError();
    }

    public interface AdLoadListener {
        void onDataReady(AdEntity data);

        void endLoading();
    }

    /**
     * A page that shows the loaded ads itself and ends its loading state when the request is done.
     */
    public interface AdView {
        void renderView(AdEntity entity);

        void endAdTask();
    }

    public Context mContext;

    public AdLoadListener listener;

    public boolean refresh;

    public String mType;

    public AdPresenter(Context context, AdLoadListener listener, String type) {
        mContext = context;
        this.listener = listener;
        mType = type;
    }

    public AdPresenter(Context context, final AdView view, String type) {
        // Adapts the page's two methods to the listener calls, so the request code only deals with
        // AdLoadListener.
        this(context, new AdLoadListener() {
            @Override
            public void onDataReady(AdEntity data) {
                view.renderView(data);
            }

            @Override
            public void endLoading() {
                view.endAdTask();
            }
        }, type);
    }

    /**
     * For pages that load their ads themselves and only hand the list view over.
     */
    public AdPresenter() {
    }

    /**
     * Turning refresh on makes failures reach this list view; mContext and mType are left as they
     * were.
     */
    public void setAdListView(AdListView view) {
        this.listener = view;
        this.refresh = true;
    }

    /** Whether the page's ads may roll; off while the page is paused. */
    public boolean rolling;

    public void stopRoll() {
        rolling = false;
    }

    public void startRole() {
        rolling = true;
    }

    public AdPresenter(Context context, AdListView listener, String type, boolean refresh) {
        this.refresh = refresh;
        this.mContext = context;
        this.listener = (AdLoadListener) listener;
        this.mType = type;
        // The request is sent from inside the constructor, after every field is set.
        start();
    }

    @Override
    public void start() {
        requestData();
    }


    public void requestData() {
        AdModel adModel = new AdModel(new ResponseCallback<AdModel, AdEntity>() {
            @Override
            public void onSuccess(AdModel baseRequest, AdEntity response) {
                handleSuccess(baseRequest, response);
            }

            @Override
            public void onFailure(AdModel baseRequest, VolleyError error) {
                handleError(baseRequest, error);
            }

            public void handleSuccess(AdModel adModel, AdEntity adEntity) {
                // Only code 200 counts as success; any other code shows the server's message as a
                // toast.
                if (adEntity.getCode() == 200) {
                    listener.onDataReady(adEntity);

                } else {
                    ThToast.makeText(mContext, adEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    if (refresh) {
                        ((AdListView) listener).showError();
                    }
                }
                // Runs after both the success and the error-code branch, so loading always ends.
                listener.endLoading();
            }

            public void handleError(AdModel adModel, VolleyError volleyError) {
                Log.d("ss", "ssf");
                // A network failure hands null to showData, so the list view must accept a null
                // entity.
                if (refresh) {
                    ((AdListView) listener).showData(null);
                }
                listener.endLoading();
            }
        });

        // The location type travels as the "location" parameter; buildRequest then sends the
        // request, and the result comes back through the callback above.
        adModel.addParam("location", mType);
        adModel.buildRequest();
    }

}
