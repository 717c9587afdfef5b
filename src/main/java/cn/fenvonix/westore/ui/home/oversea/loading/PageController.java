/*
 * Holds a shared page counter and one loading dialog for paged list screens. The reload button and
 * pull-to-refresh handlers reset or advance the counter and pass the new value to a PageListener.
 * The next and previous methods hand out the current value before moving it. All state sits in
 * public fields of one eagerly created static instance, so every caller of getInstance sees the
 * same page and dialog.
 */
package cn.fenvonix.westore.ui.home.oversea.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.westore.R;

/**
 * 分页控制器
 */
public class PageController {

	public static PageController instance = new PageController();

	public LoadingDialog mTHProgressDialog = null;
	public int mPageIndex = 0;

	public static PageController getInstance() {
		return instance;
	}

	public int getPageIndex() {
		return mPageIndex;
	}

	public int nextPageIndex() {
		// Post-increment: the caller gets the page to load now, for example 0, and the counter
		// moves on to 1.
		int pageIndex = mPageIndex;
		mPageIndex++;
		return pageIndex;
	}

	/**
	 * 获取到一个页号，并让页号指向前一页
	 */
	public int previousPageIndex() {
		int pageIndex = mPageIndex;
		mPageIndex--;
		// Clamped at zero, so calling this on page 0 returns 0 and leaves the counter at 0.
		if (mPageIndex < 0)
			mPageIndex = 0;
		return pageIndex;
	}

	/**
	 * 为重新加载的重载按钮绑定事件
	 */
	public void bindReloadButton(final Activity activity, final PageListener listener) {
		Button button = (Button) activity.findViewById(R.id.reload_bu);
		if (button != null) {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPageIndex = 0;
					if (listener != null) {
						toggleProgress(activity, true);
						listener.onPageChanged(mPageIndex);
					}
				}
			});
		}
	}

	/**
	 * 为刷新控件绑定事件
	 */
	public void bindPullToRefresh(final PullToRefreshListViewEx pullToRefresh, final PageListener listener) {
		pullToRefresh.setOnRefreshListener(new PullToRefreshAbsBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
				// Pull-down stays disabled after this until setPullRefreshEnabled(true) is called.
				pullToRefresh.setPullRefreshEnabled(false);
				mPageIndex = 0;
				if (listener != null) {
					listener.onPageChanged(mPageIndex);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
				pullToRefresh.setPullLoadEnabled(false);
				// Unlike nextPageIndex, the counter moves first, so from page 0 the listener is
				// asked for page 1.
				mPageIndex++;
				if (listener != null) {
					listener.onPageChanged(mPageIndex);
				}
			}
		});
	}

	public void dismissProgress(Context context) {
		if (mTHProgressDialog != null) {
			mTHProgressDialog.dismiss();
			// Dropping the dialog makes the next show build a new one; toggleProgress(false) drops
			// it too.
			mTHProgressDialog = null;
		}
	}

	public void toggleProgress(Context context, boolean show) {
		// A dialog is created only when showing; hiding when none exists does nothing.
		if (mTHProgressDialog == null && show) {
			mTHProgressDialog = LoadingDialog.create(context);
			mTHProgressDialog.setMessage(R.string.loading);
		}
		if (mTHProgressDialog != null) {
			if (show) {
				if (mTHProgressDialog.isShowing()) {
					mTHProgressDialog.dismiss();
				}
				mTHProgressDialog.show();
			} else {
				mTHProgressDialog.dismiss();
				mTHProgressDialog = null;
			}
		}
	}

	public void resetPageIndex() {
		mPageIndex = 0;
	}
}
