/*
 * Base fragment: onCreateView saves the inflater, container and host activity and then hands off
 * to the subclass's onCreateMy. The subclass usually calls setContentView from there, which
 * inflates the layout into view and runs initView, setListener and initData in that order.
 * findViewById searches that inflated view. saveJsonToLocal and loadOldData share one JsonCache
 * entry keyed by the concrete class name. Each method first asks InstantFixClassMap for a
 * replacement; if one is returned, the call goes to it and the method's own body is skipped.
 */
package cn.fenvonix.thbase.app;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.thbase.log.LogUtil;
import cn.fenvonix.thbase.model.entity.THBaseEntity;
import cn.fenvonix.thbase.ui.LoadingDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.lang.reflect.Field;

public abstract class MyTHBaseFragment extends Fragment implements ViewInitializer {
    public Context mContext;
    public LayoutInflater inflater;
    public ViewGroup container;
    public View view;
    public LoadingDialog mTHProgressDialog;

    public View findViewById(int id) {
        IncrementalChange change = InstantFixClassMap.get(1396, 10645);

        // view is assigned only in setContentView, so this lookup needs setContentView to have run
        // first.
        return (change != null) ? ((View) change._access$dispatch(10645, this, new Integer(id))) : this.view.findViewById(id);
    }

    public abstract View onCreateMy(Bundle savedInstanceState);

    /**
     * Empty hook run by setContentView right after inflation; setListener and initData follow in
     * that order, and a subclass overrides whichever it needs.
     */
    @Override
    public void initView() {
        IncrementalChange change = InstantFixClassMap.get(1396, 10646);
        if (change != null) {
            change._access$dispatch(10646, this);
        }
    }

    @Override
    public void setListener() {
        IncrementalChange change = InstantFixClassMap.get(1396, 10647);
        if (change != null) {
            change._access$dispatch(10647, this);
        }
    }

    @Override
    public void initData() {
        IncrementalChange change = InstantFixClassMap.get(1396, 10648);
        if (change != null) {
            change._access$dispatch(10648, this);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(1396, 10641);
        if (change != null) {
            return ((View) change._access$dispatch(10641, this, inflater, container, savedInstanceState));
        }

        // Kept in fields because setContentView, called later from onCreateMy, needs the same
        // inflater and container.
        this.inflater = inflater;
        this.container = container;
        // mContext is the hosting activity; loadOldData reads the cache through it.
        this.mContext = getActivity();
        return onCreateMy(savedInstanceState);
    }

    public View setContentView(int layoutID) {
        IncrementalChange change = InstantFixClassMap.get(1396, 10644);
        if (change != null) {
            return ((View) change._access$dispatch(10644, this, new Integer(layoutID)));
        }

        // attachToRoot is false, so the container only supplies layout params; the view is
        // returned and the fragment framework attaches it.
        this.view = this.inflater.inflate(layoutID, this.container, false);
        // The hooks run after view is assigned, so they can already use findViewById.
        initView();
        setListener();
        initData();
        return this.view;
    }

    public boolean onFragmentBackPress() {
        IncrementalChange change = InstantFixClassMap.get(1396, 10642);

        // Returns true unless a subclass overrides it.
        return (change != null) ? ((Boolean) change._access$dispatch(10642, this)).booleanValue() : true;
    }

    /**
     * The cache key is the class name. An entry can only be read back by a fragment of the same
     * class.
     */
    public void saveJsonToLocal(Object info) {
        IncrementalChange change = InstantFixClassMap.get(1396, 10649);
        if (change != null) {
            change._access$dispatch(10649, this, info);
            return;
        }
        JsonCache jsonCache = new JsonCache();
        jsonCache.put(getActivity(), getClass().getName(), info);
    }

    public THBaseEntity loadOldData(Class<?> calss) {
        IncrementalChange change = InstantFixClassMap.get(1396, 10650);

        // Reads the entry that saveJsonToLocal wrote under this class's name, deserialized as
        // calss; the cast throws ClassCastException if the result is not a THBaseEntity.
        return (THBaseEntity) ((change != null) ? (THBaseEntity) change._access$dispatch(10650, this, calss) : new JsonCache().get(this.mContext, getClass().getName(), calss));
    }

    @Override
    public void onDetach() {
        IncrementalChange change = InstantFixClassMap.get(1396, 10640);
        if (change != null) {
            change._access$dispatch(10640, this);
            return;
        }

        super.onDetach();
        LogUtil.d("janedoe", "onDetach");

        // Drop the child fragment manager so a detached fragment does not keep a stale one
        try {
            // The field is looked up on Fragment itself, because getDeclaredField does not search
            // superclasses and the field is not declared on the subclass.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Empty hook; a subclass overrides it to react to a tab change.
     */
    public void onTabHostChange(String name) {
        IncrementalChange change = InstantFixClassMap.get(1396, 10651);
        if (change != null) {
            change._access$dispatch(10651, this, name);
        }
    }

    /**
     * Does nothing here; this class never creates mTHProgressDialog.
     */
    public void showDialog(boolean isShow) {
        IncrementalChange change = InstantFixClassMap.get(1396, 10652);
        if (change != null) {
            change._access$dispatch(10652, this, new Boolean(isShow));
        }
    }
}
