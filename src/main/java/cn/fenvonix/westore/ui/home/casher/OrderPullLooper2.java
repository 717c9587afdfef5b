/*
 * Polls a check endpoint for one order and reports the order id to a listener once the response
 * reaches the complete state. start sends the ApiRequest, and its callbacks arrive at onSuccess or
 * onFailure. handleState and handleError then either finish or call loop, which posts start again
 * after two seconds. The shared flags active and loopScheduled gate every path: cancel clears
 * active, and loopScheduled stops a second retry from being posted while one is pending.
 */
package cn.fenvonix.westore.ui.home.casher;

import android.os.Handler;
import android.text.TextUtils;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.models.casher.ApiRequest;
import cn.fenvonix.westore.models.entity.casher.OrderStateCopy;

import com.android.volley.VolleyError;

public class OrderPullLooper2 implements RequestCallback{
    public static final String TAG = "OrderPullLooper";

    public String tag = "looper";
    public ApiRequest request;
    public OnCompleteListener listener;
    public String orderId;
    public boolean requesting;
    public boolean active;
    /**
     * True from scheduling a retry until its runnable runs; start sends nothing while it is set.
     */
    public boolean loopScheduled;
    /**
     * Both state values are copied onto each successful response model before it is asked
     * isComplete or isContinue.
     */
    public int mCompleteState;
    public int mContinueState;
    public String mUrl;

    public OrderPullLooper2(String orderId, OnCompleteListener listener, String url) {
        initialize(orderId, listener, url);
    }

    public OrderPullLooper2(String orderId, OnCompleteListener listener) {
        this(orderId, listener, "/quickshop/order_check");
        setCompleteState(6);
        setContinueState(2);
    }

    public void initialize(String orderId, OnCompleteListener listener, String url) {
        this.orderId = orderId;
        this.mUrl = url;
        // mUrl and orderId must already be assigned, because createRequest reads both.
        request = createRequest();
        this.listener = listener;
        requesting = true;
        active = true;
        loopScheduled = false;
    }

    public void setCompleteState(int completeState) {

        mCompleteState = completeState;
    }

    public void setContinueState(int continueState) {
        mContinueState = continueState;
    }

    public ApiRequest createRequest(){
        ApiRequest request;
        // An empty mUrl keeps the default base URL; otherwise mUrl becomes the base with an empty
        // path, so the default constructor's order-check path is the whole base.
        if (TextUtils.isEmpty(mUrl)){
            request = new ApiRequest(orderId,this){
                @Override
                public String getBaseUrl() {
                    return super.getBaseUrl();
                }
            };
        }else {
            request = new ApiRequest(orderId,this){
                @Override
                public String getBaseUrl() {
                    return mUrl;
                }

                @Override
                public String getPath() {
                    return "";
                }
            };
        }
        // The tag is read here, so changing the tag field after construction does not affect this
        // request.
        request.getHttpRequest().setTag(tag);
        return request;
    }

    public interface OnCompleteListener {
        void onComplete(String orderId);
    }

    public void onResume() {
        active = true;
        start();
    }

    /**
     * With active false, both response handlers return before calling loop.
     */
    public void cancel() {
        active = false;
        loopScheduled = false;
    }

    public void attachRequest(ApiRequest request) {

    }


    @Override
    public void onSuccess(THBaseRequest request, Object result) {
        handleState((ApiRequest) request, (OrderStateCopy) result);
    }

    @Override
    public void onFailure(THBaseRequest request, VolleyError error) {
        handleError((ApiRequest) request, error);
    }

    @Override
    public void onStart(EntityPresenter presenter) {
        attachRequest((ApiRequest) presenter);
    }

    public void handleState(ApiRequest checkOrder, OrderStateCopy model) {
        requesting = true;
        if (!active) {
            return;
        }
        // An unsuccessful response is retried the same way as a network error.
        if (!model.isSuccessful()) {
            loop();
        } else {
            model.setContinueState(mContinueState);
            model.setCompleteState(mCompleteState);
            // A successful response that is neither complete nor continue ends polling without
            // notifying the listener.
            if (model.isComplete()) {
                if (listener != null) {
                    listener.onComplete(orderId);
                }
            } else if (model.isContinue()) {
                loop();
            }
        }
    }

    public void handleError(
            ApiRequest checkOrder,
            VolleyError e) {
        requesting = true;
        if (!active) {
            return;
        }
        loop();
    }

    private void loop() {
        // Example: two failures before the first retry fires schedule only one retry, since the
        // second sees loopScheduled true.
        if (active && !loopScheduled) {
            // loop after 2s
            scheduleLoop(2000);
        }
    }

    private void scheduleLoop(long delayTime){
        loopScheduled = true;
        // The no-argument Handler binds to the calling thread's Looper, so the retry runs on that
        // thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                loopScheduled = false;
                start();
            }
        }, delayTime);
    }

    public synchronized void start() {
        // only fire a request when no delayed loop is pending
        requesting = !loopScheduled;
        // Example: onResume during a pending retry sends nothing; the retry's runnable clears
        // loopScheduled first, so its own start sends the request.
        if (requesting) {
            request.buildRequest();
        }
        requesting = false;
    }

}
