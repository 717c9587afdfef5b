/*
 * Switches a layout between content, empty and error panels, with a separate loading view, using
 * views found by fixed resource ids. Each show method makes its panel visible and hides the other
 * two; the loading view is shown and hidden on its own.
 */
package cn.fenvonix.westore.ui.base;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.fenvonix.westore.R;

public class ViewStateManager implements ContentStateView {

    public LinearLayout emptyView;

    public LinearLayout errorView;

    public RelativeLayout loadingView;

    public View contentView;

    public ViewStateManager(Activity view) {
        // The layout must hold all four ids: emptyView and errorView must be LinearLayouts and
        // loadingView a RelativeLayout, or the casts throw; a missing id leaves that field null.
        emptyView = (LinearLayout) view.findViewById(R.id.linearEmpty);
        errorView = (LinearLayout) view.findViewById(R.id.linear_error);
        loadingView = (RelativeLayout) view.findViewById(R.id.rl_progress);
        contentView = view.findViewById(R.id.linarContent);
    }

    public ViewStateManager(View view) {
        emptyView = (LinearLayout) view.findViewById(R.id.linearEmpty);
        errorView = (LinearLayout) view.findViewById(R.id.linear_error);
        loadingView = (RelativeLayout) view.findViewById(R.id.rl_progress);
        contentView = view.findViewById(R.id.linarContent);
    }

    @Override
    public void hideContent() {
        // Content becomes INVISIBLE, keeping its layout space, while the other panels use GONE.
        contentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideEmtpy() {
        emptyView.setVisibility(View.GONE);

    }

    @Override
    public void hideError() {
        errorView.setVisibility(View.GONE);

    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);

    }

    @Override
    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
        hideEmtpy();
        hideError();
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        hideError();
        hideContent();
    }

    @Override
    public void showError() {
        errorView.setVisibility(View.VISIBLE);
        hideEmtpy();
        hideContent();
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

}
