package cn.fenvonix.westore.ui.base;

/**
 * Top view contract of the MVP screens driven by a {@link Presenter}: a presenter shows the
 * loading indicator before a request and hides it when the answer comes.
 */
public interface BaseView extends LoadingView {
}
