package cn.fenvonix.westore.ui.home.casher;

/**
 * Watches a self-checkout order while its payment screen is shown, and tells the screen once the
 * order is paid. Polling runs between start and stop (the screen's resume and pause).
 */
public class CasherPresenter implements OrderPullLooper.OrderCompleteListener {

    public static final String TYPE_CASHER = "casher";

    public interface CasherView {
        void onPayFinished(String type);
    }

    public String orderId;
    public CasherView view;
    public OrderPullLooper looper;

    public CasherPresenter(String orderId, CasherView view) {
        this.orderId = orderId;
        this.view = view;
        this.looper = new OrderPullLooper(orderId, this);
    }

    public void start() {
        looper.start();
    }

    public void stop() {
        looper.cancel();
    }

    @Override
    public void onOrderComplete() {
        stop();
        if (view != null) {
            view.onPayFinished(TYPE_CASHER);
        }
    }
}
