package cn.fenvonix.westore.base.view;

import cn.fenvonix.westore.base.view.list.ListView2;
import cn.fenvonix.westore.base.view.state.ErrorDisplay;
import cn.fenvonix.westore.base.view.state.Loader;
import cn.fenvonix.westore.base.view.state.LoadingView;

/**
 * 数据展示 + 通知状态
 * */
public interface StatefulView<T> extends ListView2<T>, ErrorDisplay, Loader, LoadingView, ViewState {
}
