/*
 * Contract for a screen holding a list of T: callers read and replace the list through it and
 * report a deletion by plate number and each load outcome.
 */
package cn.fenvonix.westore.ui.home.park.view;

import cn.fenvonix.westore.ui.base.LoadStateView;

import com.android.volley.VolleyError;

import java.util.List;

public interface IBindListView<T> extends LoadStateView {
    void deleteSuccess(String platenum);
    List<T> getDataList();
    void setDataList(List<T> query);
    void showLoadSuccess(final Object result);
    void showEmpty();
    void showLoadFailed(final VolleyError error);
    void showLoadException(final int code, final String message);
}
