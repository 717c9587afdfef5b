/*
 * Polls the state of one order until it reports completion or polling is cancelled. start sends an
 * OrderStateRequest, and the RequestCallback methods pass its result on to typed handlers. Those
 * handlers schedule another request two seconds later after a network error, or while the state is
 * unsuccessful or says to continue. On completion the listener is called if cancel has not been
 * called; any other successful state ends polling without notice.
 */
package cn.fenvonix.westore.ui.home.casher;

import android.os.Handler;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.models.casher.OrderStateRequest;
import cn.fenvonix.westore.models.entity.casher.OrderState;

import com.android.volley.VolleyError;

public class OrderPullLooper implements RequestCallback{

    public static final String TAG = "OrderPullLooper";

    public OrderCompleteListener listener;
    public OrderStateRequest request;
    /**
     * Cleared by cancel and checked by pending delayed runs and before notifying completion, so a
     * response arriving after cancel neither reschedules nor notifies.
     */
    public boolean mEnable;

    public void start() {
        mEnable = true;
        fetchOrder();
    }

    private void fetchOrder() {
        request.buildRequest();
    }

    private void scheduleNext(long delay) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, and the delayed run executes there too.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mEnable) {
                    pollNow(OrderPullLooper.this);
                }
            }
        }, delay);
    }

    public static void pollNow(OrderPullLooper loop) {
        loop.fetchOrder();
    }

    public OrderPullLooper(String orderId, OrderCompleteListener listener) {
        request = new OrderStateRequest(orderId, this);

        this.listener = listener;
        // Already enabled at construction; start sets it again after a cancel.
        mEnable = true;
    }

    private void loop() {
        if (mEnable) {
            scheduleNext(2000l);
        }
    }

    public void onRequestStarted(OrderStateRequest request) {
    }

    public void onOrderStateReceived(OrderStateRequest request, OrderState state) {
        // Unsuccessful and continue states poll again, while a successful state that is neither
        // complete nor continue stops polling.
        if (!state.isSuccessful()) {
            loop();
        } else if (state.isComplete()) {
            if (listener != null && mEnable) {
                listener.onOrderComplete();
            }
        } else if (state.isContinue()) {
            loop();
        }
    }

    public void onOrderError(OrderStateRequest request, VolleyError ex) {
        loop();
    }

    public void cancel() {
        mEnable = false;
    }

    public interface OrderCompleteListener {
        void onOrderComplete();
    }

    @Override
    public void onFailure(THBaseRequest request, VolleyError e) {
        onOrderError((OrderStateRequest) request,e);
    }

    @Override
    public void onStart(EntityPresenter request) {
        onRequestStarted((OrderStateRequest) request);
    }

    @Override
    public void onSuccess(THBaseRequest request, Object o) {
        onOrderStateReceived((OrderStateRequest) request, (OrderState) o);
    }
}
