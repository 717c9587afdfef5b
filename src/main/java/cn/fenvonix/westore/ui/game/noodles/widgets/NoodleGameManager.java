/*
 * Tracks whether the noodle game is currently running and tells registered listeners when a check
 * finishes. start sends a NoodleInfoRequest unless one is already pending, guarded by the
 * requesting flag. The request calls back onSuccess or onFailure, which cast their arguments and
 * forward to handleSuccess or handleError. A successful reply for a game that is flagged as
 * started, with a time window containing the present, saves true under the noodle_game_start
 * preference and calls every listener with true. Any other reply saves and reports false, a failed
 * request only clears the flag, and isGameStarted later reads the saved value.
 */
package cn.fenvonix.westore.ui.game.noodles.widgets;

import android.text.TextUtils;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.utils.DateUtils2;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.game.noodles.NoodleInfoEntity;
import cn.fenvonix.westore.models.noodles.NoodleInfoRequest;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

import java.util.ArrayList;

public class NoodleGameManager implements ResponseCallback {
    /**
     * A single shared manager, created in the static initializer when the class loads. The
     * constructor is private, so getInstance is the way to reach it.
     */
    public static NoodleGameManager instance;
    /**
     * Null entries are never added. A listener added twice is kept twice and called twice per
     * result, while remove drops only one copy.
     */
    public ArrayList<GameStateListener> listeners;
    public NoodleInfoRequest noodleRequest;
    public UserPreference preferences;
    /**
     * Set by start and cleared when noodleRequest succeeds or fails, so start does not build a
     * second request while one is pending.
     */
    public boolean requesting;

    private NoodleGameManager() {
        InstantFixClassMap.get(3011, 23124);
        this.noodleRequest = new NoodleInfoRequest(this);
        this.preferences = new UserPreference(null);
        this.requesting = false;
        this.listeners = new ArrayList<>();
    }

    public static NoodleGameManager getInstance() {
        IncrementalChange change = InstantFixClassMap.get(3011, 23125);
        return change != null ? (NoodleGameManager) change._access$dispatch(23125) : instance;
    }

    // True when the game is flagged as started and the current time lies within its start and end time.
    private boolean isGameTime(NoodleInfoEntity noodleInfoEntity) {
        IncrementalChange change = InstantFixClassMap.get(3011, 23133);
        if (change != null) {
            return ((Boolean) change._access$dispatch(23133, this, noodleInfoEntity)).booleanValue();
        }
        // A reply whose start flag is not 1, or that lacks either time string, is never game time.
        if (noodleInfoEntity == null || noodleInfoEntity.getIsstart() != 1 || TextUtils.isEmpty(noodleInfoEntity.getStarttime()) || TextUtils.isEmpty(noodleInfoEntity.getEndtime())) {
            return false;
        }
        // The current time is formatted with the same pattern and parsed back, so it has the same
        // precision as start and end before they are compared.
        long now = DateUtils2.parseToMillis(DateUtils2.formatCurrent(DateUtils2.DATE_TIME_PATTERN), DateUtils2.DATE_TIME_PATTERN);
        long start = DateUtils2.parseToMillis(noodleInfoEntity.getStarttime(), DateUtils2.DATE_TIME_PATTERN);
        long end = DateUtils2.parseToMillis(noodleInfoEntity.getEndtime(), DateUtils2.DATE_TIME_PATTERN);
        // A parse result of 0 counts as unusable. Both bounds are inclusive: with start at 10:00
        // and end at 12:00, a now of 12:00 passes and anything later fails.
        if (start == 0 || end == 0 || now < start || now > end) {
            return false;
        }
        return true;
    }

    public boolean isRequesting() {
        IncrementalChange change = InstantFixClassMap.get(3011, 23129);
        return change != null ? ((Boolean) change._access$dispatch(23129, this)).booleanValue() : this.requesting;
    }

    public synchronized boolean isGameStarted() {
        boolean started = true;
        IncrementalChange change = InstantFixClassMap.get(3011, 23130);
        if (change != null) {
            started = ((Boolean) change._access$dispatch(23130, this)).booleanValue();
        } else if (this.preferences != null) {
            // Reads the last saved result, defaulting to false when nothing was stored. The
            // initial true is returned only when preferences is null.
            started = this.preferences.getBoolean("noodle_game_start", Boolean.valueOf(false));
        }
        return started;
    }

    public void handleSuccess(NoodleInfoRequest noodleInfoRequest, NoodleInfoEntity noodleInfoEntity) {
        IncrementalChange change = InstantFixClassMap.get(3011, 23131);
        if (change != null) {
            change._access$dispatch(23131, this, noodleInfoRequest, noodleInfoEntity);
        } else if (noodleInfoRequest == this.noodleRequest) {
            this.requesting = false;
            if (noodleInfoEntity == null || !noodleInfoEntity.isSuccessful() || !isGameTime(noodleInfoEntity)) {
                // The result is saved before any listener runs, so a listener that calls
                // isGameStarted already sees the new value.
                this.preferences.saveBoolean("noodle_game_start", false);
                for (int i = 0; i < this.listeners.size(); i++) {
                    this.listeners.get(i).onChange(false);
                }
                return;
            }
            this.preferences.saveBoolean("noodle_game_start", true);
            for (int i = 0; i < this.listeners.size(); i++) {
                this.listeners.get(i).onChange(true);
            }
        }
    }

    public void handleError(NoodleInfoRequest noodleInfoRequest, VolleyError volleyError) {
        IncrementalChange change = InstantFixClassMap.get(3011, 23132);
        if (change != null) {
            change._access$dispatch(23132, this, noodleInfoRequest, volleyError);
        } else if (noodleInfoRequest == this.noodleRequest) {
            // Only the flag is cleared. The saved state and the listeners are left as they were,
            // and the next start call can try again.
            this.requesting = false;
        }
    }

    public void addListener(GameStateListener gameStateListener) {
        IncrementalChange change = InstantFixClassMap.get(3011, 23126);
        if (change != null) {
            change._access$dispatch(23126, this, gameStateListener);
            return;
        }
        synchronized (this.listeners) {
            if (gameStateListener != null) {
                this.listeners.add(gameStateListener);
            }
        }
    }

    public void removeListener(GameStateListener gameStateListener) {
        IncrementalChange change = InstantFixClassMap.get(3011, 23127);
        if (change != null) {
            change._access$dispatch(23127, this, gameStateListener);
            return;
        }
        synchronized (this.listeners) {
            if (gameStateListener != null) {
                this.listeners.remove(gameStateListener);
            }
        }
    }

    static {
        instance = new NoodleGameManager();
    }

    @Override
    public void onFailure(THBaseRequest request, VolleyError volleyError) {
        IncrementalChange change = InstantFixClassMap.get(3011, 23134);
        if (change != null) {
            change._access$dispatch(23134, this, request, volleyError);
        } else {
            // The identity check inside handleError then drops callbacks for any request other
            // than noodleRequest.
            handleError((NoodleInfoRequest) request, volleyError);
        }
    }

    @Override
    public void onSuccess(THBaseRequest request, Object result) {
        IncrementalChange change = InstantFixClassMap.get(3011, 23135);
        if (change != null) {
            change._access$dispatch(23135, this, request, result);
        } else {
            // A null result passes this cast and is then reported as not started.
            handleSuccess((NoodleInfoRequest) request, (NoodleInfoEntity) result);
        }
    }

    /**
     * Synchronized so two callers cannot both see requesting as false and each build a request.
     */
    public synchronized void start() {
        IncrementalChange change = InstantFixClassMap.get(3011, 23128);
        if (change != null) {
            change._access$dispatch(23128, this);
        } else if (this.noodleRequest != null && !this.requesting) {
            this.requesting = true;
            // The flag is set before the request is built, so a callback that arrives during
            // buildRequest clears it rather than leaving it stuck at true.
            this.noodleRequest.buildRequest();
        }
    }

    /**
     * Called with the outcome of each successful check of noodleRequest. Failed checks do not call
     * it.
     */
    public interface GameStateListener {
        void onChange(boolean started);
    }
}
