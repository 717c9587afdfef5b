/*
 * Groups the package-private contracts of the universal list: a presenter contract that adds
 * nothing to the base mvp one, and a list contract that joins stateful list display, the loading
 * indicator and error display into the one type UniversalListFragment implements.
 */
package cn.fenvonix.westore.base.universal;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.base.view.StatefulView;
import cn.fenvonix.westore.base.view.state.ErrorDisplay;
import cn.fenvonix.westore.base.view.state.LoadingView;

import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 约束类
 */
public class UniversalContracts {
    public UniversalContracts() {
        InstantFixClassMap.get(1629, 12429);
        // 条件恒不成立，仅用于引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    interface PresenterContract extends cn.fenvonix.westore.base.mvp.PresenterContract {
    }

    interface ListContract<T> extends StatefulView<T>, LoadingView, ErrorDisplay {
    }
}
