/*
 * Polls the server for the status of one print task until it finishes, the session expires or
 * polling is cancelled. start sends a fresh PrintRequest with this object as its callback;
 * onSuccess and onFailure route results to onStatus or onError, which either notify the
 * ExchangeCallback or call loop to rerun start after 2000 ms. running gates every retry, and
 * delayScheduled keeps at most one delayed restart pending. Nothing is sent until start or
 * onResume is called.
 */
package cn.fenvonix.westore.common.ui.dialog.polling;

import android.os.Handler;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.models.entity.printing.PrintStatus;
import cn.fenvonix.westore.models.printing.PrintRequest;

import com.android.volley.VolleyError;

public class ExchangeStatusPoller implements RequestCallback{

    /**
     * Receives the end results; after either one, onStatus schedules no further poll.
     */
    public interface ExchangeCallback{

        void onSessionExpired();

        void onComplete(String taskId);

    }

    public String tag = "looper";

    public boolean busy;
    public boolean running;
    /**
     * True while a delayed restart is pending; start sends nothing then, and loop queues no second
     * one.
     */
    public boolean delayScheduled;

    public int mCompleteState;
    public int mContinueState;

    /**
     * PrintRequest requires the taskId, this poller works on
     */
    public String taskId;

    public PrintRequest request;

    public ExchangeCallback listener;

    private Handler loopHandler;
    private Runnable loopRunnable;

    public ExchangeStatusPoller(String id, ExchangeCallback listener){
        attach(id, listener);
        setCompleteState(6);
        setContinueState(2);
    }

    /**
     * Loop this polling work
     * @param delay the time delay before start() is called again
     */
    private void scheduleLoop(long delay){
        delayScheduled = true;
        // new Handler() binds to the calling thread's Looper, so the delayed start runs on that
        // thread; the runnable clears delayScheduled first so that start really sends.
        loopHandler = new Handler();
        loopRunnable = new Runnable() {
            @Override
            public void run() {
                delayScheduled = false;
                start();
            }
        };
        loopHandler.postDelayed(loopRunnable, delay);
    }

    private void loop(){
        if(!running){
            return;
        }
        if(delayScheduled){
            return;
        }
        // Failed or unfinished polls retry every 2000 ms, e.g. an unfinished status at t=0 is
        // polled again at t=2000.
        scheduleLoop(2000);
    }

    public PrintRequest createRequest(){
        return new PrintRequest(taskId, this);
    }

    public void onRequestStart(PrintRequest task){

    }

    public void onStatus(PrintRequest task, PrintStatus status){
        busy = true;

        // Checked before running, so the listener hears of expiry even after cancel; no retry
        // follows.
        if(status.getCode() == 40001){
            if(listener != null) {
                listener.onSessionExpired();
            }
            return;
        }

        if(!running){
            return;
        }

        // A successful status that is neither complete nor continue matches no branch, so polling
        // stops without notifying the listener.
        if(!status.isSuccessful()){
            loop();
        }else if(status.isComplete()){
            if(listener != null) {
                listener.onComplete(taskId);
            }
        }else if(status.isContinue()){
            loop();
        }
    }

    public void onError(PrintRequest task, VolleyError error){
        busy = true;
        if(!running){
            return;
        }
        loop();
    }

    /**
     * attach a poller to a new taskId
     * @param id is the basis of the request being sent each time
     * @param listener handles the completion event.
     */
    public void attach(String id, ExchangeCallback listener){
        // Builds a request for the new id and re-enables polling, but sends nothing; start must
        // follow.
        taskId = id;
        request = createRequest();
        this.listener = listener;
        busy = true;
        running = true;
        delayScheduled = false;
    }

    /**
     * cancel the polling
     */
    public void cancel(){
        // Once running is false, any response still in flight returns without scheduling another
        // poll.
        running = false;
        if(loopHandler != null){
            loopHandler.removeCallbacks(loopRunnable);
        }
        delayScheduled = false;
    }

    /**
     * start the polling manually
     * if a delayed restart is already scheduled,
     * it does nothing.
     */
    public synchronized void start(){
        // With a restart pending, a manual start sends nothing; the pending runnable sends
        // instead.
        busy = !delayScheduled;
        if(busy){
            request = createRequest();   // a request is sent once (THBaseRequest.buildRequest): each poll is a new one
            request.buildRequest();
        }
        busy = false;
    }

    public void onResume(){
        // Re-enables polling after cancel and polls at once unless a restart is pending.
        running = true;
        start();
    }

    @Override
    public void onStart(EntityPresenter entityPresenter) {
        onRequestStart((PrintRequest) entityPresenter);
    }

    @Override
    public void onSuccess(THBaseRequest thBaseRequest, Object o) {
        onStatus((PrintRequest) thBaseRequest, (PrintStatus) o);
    }

    @Override
    public void onFailure(THBaseRequest thBaseRequest, VolleyError volleyError) {
        onError((PrintRequest)thBaseRequest, volleyError);
    }

    public void setCompleteState(int state){
        mCompleteState = state;
    }

    public void setContinueState(int state){
        mContinueState = state;
    }
}
