/*
 * Base fragment that inflates its layout once, in onCreate, from the layout id a subclass
 * supplies. It keeps that view across view destruction, so every onCreateView returns the same
 * view object. When the view is destroyed, the cached view is detached from its parent and the
 * parent is remembered; onStart adds it back if it is still detached. initView, setListener and
 * initData run in that order right after inflation, unless setInitOnCreate(false) was called
 * first. It also owns a lazily created loading dialog, dismissed when the fragment is destroyed.
 */
package cn.fenvonix.thbase.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.thbase.R;
import cn.fenvonix.thbase.ui.LoadingDialog;

import java.lang.reflect.Field;

public abstract class THBaseFragment extends MyTHBaseFragment {
    /**
     * Only read in onCreate, so it must be set before that call to take effect.
     */
    public boolean mInitOnCreate = true;
    public View mView;
    public THBaseActivity mActivity;
    public LoadingDialog mTHProgressDialog;
    /**
     * Set when onDestroyView detaches the cached view from a parent, and cleared by onStart once
     * it tries to reattach.
     */
    public boolean mNeedReattach = false;
    public ViewGroup mParentContainer;
    public Object mData = null;

    public boolean isInitOnCreate() {
        return mInitOnCreate;
    }

    public void setInitOnCreate(boolean initOnCreate) {
        this.mInitOnCreate = initOnCreate;
    }

    public THBaseActivity getBaseActivity() {
        if (mActivity == null) {
            // Falls back to the host activity; the cast throws if the host is not a
            // THBaseActivity.
            mActivity = (THBaseActivity) getActivity();
        }
        return mActivity;
    }

    public abstract int getLayoutId2();

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        this.mData = data;
    }

    @Override
    public View findViewById(int id) {
        // Searches the cached view when there is one, so lookups work even before the framework
        // attaches it.
        View view = getView();
        if (view != null) {
            return view.findViewById(id);
        } else {
            return null;
        }
    }

    public void onNewIntent(Intent intent) {

    }

    @Override
    public View getView() {
        if (mView == null) {
            return super.getView();
        }
        return mView;
    }

    public View genarateLayout(View view) {
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host of another type fails this cast; the error is printed and mActivity stays
            // unset.
            mActivity = (THBaseActivity) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second onCreate on an instance that already has a view keeps it and does not rerun
        // initialisation.
        if (mView == null) {
            try {
                if (mActivity == null) {
                    mActivity = (THBaseActivity) getActivity();
                }
                // genarateLayout may wrap or replace the inflated view before it is cached. Any
                // exception here is printed and leaves mView null, so onCreateView then returns
                // null.
                mView = genarateLayout(mActivity.getLayoutInflater().inflate(getLayoutId2(), null));
                if (isInitOnCreate()) {
                    initView();
                    setListener();
                    initData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateMy(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Ignores the given inflater and container and returns the view cached in onCreate.
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing false never creates a dialog; it only dismisses one that already exists.
        showDialog(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeViewFromParent();
    }

    // Detaches the cached view so it can be re-added in onStart
    private void removeViewFromParent() {
        try {
            if (mView != null) {
                // The parent is remembered so onStart can add the view back to the same container.
                mParentContainer = (ViewGroup) mView.getParent();
                if (mParentContainer != null) {
                    mNeedReattach = true;
                    mParentContainer.removeView(mView);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child manager field by reflection; if the
            // field is absent or inaccessible, detaching fails with an unchecked exception.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Acts only when onDestroyView detached the view and nothing has reattached it since.
            if (mNeedReattach && mView != null && mView.getParent() == null) {
                mNeedReattach = false;
                if (mParentContainer != null) {
                    mParentContainer.removeView(mView);
                    // Adding appends the view as the container's last child, not at its former
                    // index.
                    mParentContainer.addView(mView);
                } else {
                    ViewGroup parent = (ViewGroup) getView().getParent();
                    if (parent != null) {
                        parent.removeView(mView);
                        parent.addView(mView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabHostChange(String tabId) {
    }

    @Override
    public void showDialog(boolean visibile) {
        // The dialog is created on the first show only, with the loading message, and is reused
        // afterwards.
        if (mTHProgressDialog == null && visibile) {
            mTHProgressDialog = LoadingDialog.create(getActivity());
            mTHProgressDialog.setMessage(R.string.loading);
        }
        if (mTHProgressDialog != null) {
            if (visibile) {
                mTHProgressDialog.show();
            } else {
                mTHProgressDialog.dismiss();
            }
        }
    }

    @Override
    public abstract void initView();

    @Override
    public abstract void initData();

}
