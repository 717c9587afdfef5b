/*
 * Activity base whose onCreate uses getContentView and the auth hooks to decide whether to build
 * the screen at once or send the user to authenticate first. Building the screen means
 * setContentView, then doInitView, doSetListener and doInitData, in that order. isInit records
 * that this ran, so onRestart can build the screen once the user comes back authenticated, or
 * finish if still unauthenticated. A shared LoadingDialog is created lazily by doInitData or
 * showDialog and dismissed in onDestroy. Each method first forwards to an InstantFixClassMap
 * replacement when one exists.
 */
package cn.fenvonix.thbase.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.fenvonix.thbase.R;
import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.thbase.data.manager.SecurePreferences;
import cn.fenvonix.thbase.fonts.THBaseFontActivity;
import cn.fenvonix.thbase.log.LogUtil;
import cn.fenvonix.thbase.model.entity.THBaseEntity;
import cn.fenvonix.thbase.ui.LoadingDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * The type Th base activity.
 */
public abstract class THBaseActivity extends THBaseFontActivity {
    public SecurePreferences prefs;
    /**
     * Set from getClass().toString(), which includes the "class " prefix, e.g. "class
     * com.example.MainActivity"; it is the JsonCache key.
     */
    public String mTag;
    public Context mContext;
    public LayoutInflater mLayoutInflater;
    /**
     * Set when onCreate calls auth() for lack of authentication; onRestart resets it.
     */
    public boolean isGoToLogin = false;
    /**
     * True once the layout and the three init hooks have run; onRestart uses it to avoid building
     * the screen twice.
     */
    public boolean isInit = false;
    public LoadingDialog mTHProgressDialog;

    public InputMethodManager inputmanger;

    /**
     * Do init data.
     */
    protected void doInitData() {
        IncrementalChange change = InstantFixClassMap.get(1405, 10724);

        if (change != null) {
            change._access$dispatch(10724, this);
            return;
        }

        // Creates the dialog with the processing message only if none exists yet; showDialog
        // creates one with the loading message instead, so the text shown depends on which runs
        // first.
        if (mTHProgressDialog == null) {
            mTHProgressDialog = LoadingDialog.newInstance(this);
            mTHProgressDialog.setMessage(R.string.processing);
        }
    }

    /**
     * Do init view.
     */
    public void doInitView() {
        IncrementalChange change = InstantFixClassMap.get(1405, 10719);

        if (change != null) {
            change._access$dispatch(10719, this);
        }
    }

    /**
     * Do set listener.
     */
    public void doSetListener() {
        IncrementalChange change = InstantFixClassMap.get(1405, 10720);

        if (change != null) {
            change._access$dispatch(10720, this);
        }
    }

    /**
     * Whether this screen requires authentication.
     *
     * @return true if authentication is required
     */
    public boolean isNeedAuth() {
        IncrementalChange change = InstantFixClassMap.get(1405, 10721);

        // Defaults to false; a subclass returns true to make onCreate and onRestart check isAuth.
        return (change != null) ? ((Boolean) change._access$dispatch(10721, this)).booleanValue() : false;
    }

    /**
     * Is auth boolean.
     *
     * @return the boolean
     */
    public boolean isAuth() {
        IncrementalChange change = InstantFixClassMap.get(1405, 10722);

        return (change != null) ? ((Boolean) change._access$dispatch(10722, this)).booleanValue() : false;
    }

    /**
     * Auth.
     */
    public void auth() {
        IncrementalChange change = InstantFixClassMap.get(1405, 10723);

        if (change != null) {
            change._access$dispatch(10723, this);
        }
    }


    /**
     * Gets content view.
     *
     * @return the content view
     */
    public int getContentView() {
        IncrementalChange change = InstantFixClassMap.get(1405, 10726);

        // 0 means no layout, and onCreate then builds nothing.
        return (change != null) ? ((Number) change._access$dispatch(10726, this)).intValue() : 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(1405, 10717);

        if (change != null) {
            change._access$dispatch(10717, this, savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);

            mContext = this;
            mTag = getClass().toString();
            mLayoutInflater = LayoutInflater.from(this);

            // Outcomes: a layout with no auth needed, or with auth needed and present, builds the
            // screen; a layout with auth missing calls auth() and waits for onRestart; no layout
            // does nothing, except when auth is needed and missing, which calls auth() and
            // finishes.
            if (getContentView() != 0) {
                if (isNeedAuth()) {
                    if (isAuth()) {
                        isInit = true;
                        setContentView(getContentView());
                        doInitView();
                        doSetListener();

                        doInitData();
                    } else {
                        LogUtil.e("Auth----->", "onCreate");
                        isInit = false;
                        isGoToLogin = true;
                        // The activity stays alive with isInit false, so onRestart can build the
                        // screen after the user returns.
                        auth();
                    }
                } else {
                    isInit = true;
                    setContentView(getContentView());
                    doInitView();
                    doSetListener();

                    doInitData();
                }
            } else if (isNeedAuth()) {
                if (isAuth()) {
                    return;
                } else {
                    auth();
                    // Finishing right away is possible here because there is no layout to build
                    // later.
                    finish();
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void onRestart() {
        IncrementalChange change = InstantFixClassMap.get(1405, 10718);

        if (change != null) {
            change._access$dispatch(10718, this);
        } else {
            super.onRestart();

            isGoToLogin = false;
            // Still unauthenticated after coming back: any open dialog is dismissed before the
            // activity finishes.
            if ((isNeedAuth()) && (!isAuth())) {
                if (mTHProgressDialog != null) {
                    mTHProgressDialog.dismiss();
                }

                finish();
            } else if ((isNeedAuth()) && (isAuth()) && (getContentView() != 0) && (!isInit)) {
                isInit = true;
                setContentView(getContentView());
                doInitView();
                doSetListener();
                doInitData();
            }
        }
    }

    @Override
    public void onDestroy() {
        IncrementalChange change = InstantFixClassMap.get(1405, 10732);

        if (change != null) {
            change._access$dispatch(10732, this);
        } else {
            // Dismisses any open loading dialog so it does not stay up after the activity is
            // destroyed.
            showDialog(false);
            System.gc();

            super.onDestroy();
        }
    }

    public SecurePreferences getPrefs() {
        IncrementalChange change = InstantFixClassMap.get(1405, 10727);

        // Creates SecurePreferences on first use and returns the same instance afterwards.
        return (change != null) ? (SecurePreferences) change._access$dispatch(10727, this) : prefs != null ? prefs : (prefs = new SecurePreferences(this));
    }


    public void saveJsonToLocal(Object info) {
        IncrementalChange change = InstantFixClassMap.get(1405, 10729);

        if (change != null) {
            change._access$dispatch(10729, this, info);
            return;
        }
        JsonCache jsonCache = new JsonCache();
        // Keyed by mTag, so only loadOldData in an activity with the same class reads this entry
        // back.
        jsonCache.put(this, this.mTag, info);
    }

    public THBaseEntity loadOldData(Class<?> cls) {
        IncrementalChange change = InstantFixClassMap.get(1405, 10730);

        // Deserializes the entry saved under mTag as cls; the cast throws ClassCastException if
        // the result is not a THBaseEntity.
        return (THBaseEntity) ((change != null) ? (THBaseEntity) change._access$dispatch(10730, this, cls) : new JsonCache().get(this.mContext, this.mTag, cls));
    }

    @Override
    public void onLowMemory() {
        IncrementalChange change = InstantFixClassMap.get(1405, 10731);

        if (change != null) {
            change._access$dispatch(10731, this);
        } else {
            LogUtil.i(THBaseActivity.class.getSimpleName(), "onLowMemory");

            System.gc();
            super.onLowMemory();
        }
    }


    public void showDialog(boolean isShow) {
        IncrementalChange change = InstantFixClassMap.get(1405, 10725);

        if (change != null) {
            change._access$dispatch(10725, this, new Boolean(isShow));
        } else {
            // A dialog is created only when showing one; hiding while none exists does nothing.
            if ((this.mTHProgressDialog == null) && (isShow)) {
                this.mTHProgressDialog = LoadingDialog.newInstance(this);
                this.mTHProgressDialog.setMessage(R.string.loading);
            }
            if (this.mTHProgressDialog != null) {
                if (isShow) {
                    this.mTHProgressDialog.show();
                } else this.mTHProgressDialog.dismiss();
            }
        }
    }

    public void hideSoftKey() {
        IncrementalChange change = InstantFixClassMap.get(1405, 10728);

        if (change != null) {
            change._access$dispatch(10728, this);
            return;
        }

        // peekDecorView returns null when no window decor exists yet, and in that case nothing is
        // hidden.
        View decorView = getWindow().peekDecorView();
        if (decorView != null) {
            if (this.inputmanger == null) {
                // The input method manager is fetched once and cached for later calls.
                this.inputmanger = ((InputMethodManager) getSystemService("input_method"));
            }
            this.inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    public SharedPreferences.Editor getSharedPreferencesEditor() {
        IncrementalChange change = InstantFixClassMap.get(1405, 10733);

        // Goes through getPrefs, so prefs is created if it does not exist yet.
        return (change != null) ? ((SharedPreferences.Editor) change._access$dispatch(10733, this)) : getPrefs().getSharedPreferencesEditor();
    }
}
