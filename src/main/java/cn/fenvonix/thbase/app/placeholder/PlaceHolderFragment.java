/*
 * Fragment whose layout holds an empty-data placeholder and an error placeholder, and which
 * switches between them: showing one through its public show method first hides the other, and a
 * retry click on the error view hides both before it runs the caller's listener. Both placeholders
 * are created in onCreateView. Before that the fields are null and the null checks make show, hide
 * and retry calls do nothing. Other placeholders can be added to the fragment's view tree or
 * removed from it.
 */
package cn.fenvonix.thbase.app.placeholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.fenvonix.thbase.R;

/**
 * 用于缺省页似显示与隐藏
 */
public class PlaceHolderFragment extends Fragment implements PlaceHolderHost {

    public PlaceHolder emptyPlaceHolder;
    public ErrorPlaceHolder errorPlaceHolder;

    /**
     * 隐藏所有缺省页
     */
    public void hideAllPlaceHolders() {
        hideEmptyPlaceHolder();
        hideErrorPlaceHolder();
    }

    /**
     * 显示异常缺省页
     */
    public void showErrorPlaceHolder() {
        showError(true);
    }

    /**
     * 隐藏异常缺省页
     */
    public void hideErrorPlaceHolder() {
        hidePlaceHolder(errorPlaceHolder);
    }

    /**
     * 显示空数据缺省页
     */
    public void showEmptyPlaceHolder() {
        showEmpty(true);
    }

    /**
     * 隐藏空缺省页
     */
    public void hideEmptyPlaceHolder() {
        hidePlaceHolder(emptyPlaceHolder);
    }

    /**
     * 添加缺省页视图到自定义的位置上
     */
    public void attachToGroup(ViewGroup viewGroup, PlaceHolder placeHolder,
                              ViewGroup.LayoutParams param) {
        if (param != null) {
            viewGroup.addView(placeHolder.getView(), param);
        } else {
            viewGroup.addView(placeHolder.getView());
        }
    }

    /**
     * 添加缺省页到界面的视图节点中
     */
    @Override
    public void addPlaceHolder(PlaceHolder view) {
        addPlaceHolderWithParams(view, null);
    }

    /**
     * 可以设置显示效果的参数，参考{@link #addPlaceHolder(PlaceHolder)}
     */
    public void addPlaceHolderWithParams(PlaceHolder view,
                                         ViewGroup.LayoutParams params) {
        // getView() is null before onCreateView and after the view is destroyed, so this method,
        // like removePlaceHolder, needs a live fragment view. When the root is not a container,
        // the placeholder goes to the root's parent.
        if (getView() instanceof ViewGroup) {
            attachToGroup(((ViewGroup) getView()), view, params);
        } else {
            // the fragment's root is not a container, attach to its parent instead
            attachToGroup(((ViewGroup) getView().getParent()), view, params);
        }

    }

    /**
     * 在缺省显示视图从界面移除
     */
    @Override
    public void removePlaceHolder(PlaceHolder view) {
        // Removes from the fragment root when the root is a container, or else from whatever
        // parent the placeholder view has at this moment.
        if (getView() instanceof ViewGroup) {
            ((ViewGroup) getView()).removeView(view.getView());
        } else {
            View _View = view.getView();
            ((ViewGroup) _View.getParent()).removeView(_View);
        }
    }


    /**
     * 设置空缺省提示信息（暂未实现）
     */
    public void setEmptyMessage(String emptyMessage) {
    }

    /**
     * 设置错误提示信息（暂未实现）
     */
    public void setErrorMessage(String errorMessage) {
    }

    /**
     * 显示指定视图
     */
    public void showPlaceHolder(PlaceHolder view) {
        if (view != null) {
            view.show();
        }
    }

    /**
     * 显示错误缺省页，show 为 true 时先隐藏空缺省页
     */
    public void showError(boolean show) {
        // With show false the empty placeholder keeps its state, so both placeholders can end up
        // visible together.
        if (show) {
            hideEmptyPlaceHolder();
        }
        showPlaceHolder(errorPlaceHolder);
    }

    /**
     * 显示空缺省页，show 为 true 时先隐藏错误缺省页
     */
    public void showEmpty(boolean show) {
        if (show) {
            hideErrorPlaceHolder();
        }
        showPlaceHolder(emptyPlaceHolder);
    }

    /**
     * 隐藏指定视图
     */
    public void hidePlaceHolder(PlaceHolder view) {
        if (view != null) {
            view.hide();
        }
    }

    /**
     * 获取空数据示视图
     */
    public View getEmptyView() {
        // Null until onCreateView has run.
        return emptyPlaceHolder != null ? emptyPlaceHolder.getView() : null;
    }

    /**
     * 设置异常时点击重试机制
     */
    public void setErrorRetryListener(final View.OnClickListener listener) {
        if (errorPlaceHolder != null) {
            // The click goes only to the button bound now, and a later setReloadButton does not
            // move it. With a null listener a click does nothing, and it does not hide anything
            // either.
            errorPlaceHolder.setReloadListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        hideAllPlaceHolders();
                        listener.onClick(v);
                    }
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast expects place_holder_layout to have a FrameLayout root, and both placeholder
        // views are found inside it by id.
        View view = (FrameLayout) inflater.inflate(R.layout.place_holder_layout, null);

        emptyPlaceHolder = new PlaceHolder(view.findViewById(R.id.empty_place_holder));

        errorPlaceHolder = new ErrorPlaceHolder(view.findViewById(R.id.error_place_holder));

        // Both placeholders start hidden, so nothing shows until a show call.
        hideAllPlaceHolders();

        return view;
    }
}
