package cn.fenvonix.westore.base.view.widget.state;

import cn.fenvonix.westore.base.view.state.LoadingView;

/**
 * A view that shows a loading indicator; see {@link LoadingView}.
 */
public interface ProgressView extends LoadingView {
}
