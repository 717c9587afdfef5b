/*
 * Base screen for a message list that needs a logged-in user: it calls sendRequest(0) on init,
 * shows rows, and lets the user delete one message (by swipe or an item delete) or clear all from
 * the title bar, each after confirming in a shared dialog. Two presenters report through the same
 * view callbacks, and each callback tells them apart by comparing the caller with listPresenter
 * and deletePresenter. Clear-all goes through listPresenter, single deletes through
 * deletePresenter, and results from any other caller are treated as the page load. The title-bar
 * button stays hidden until data has loaded.
 */
package cn.fenvonix.westore.ui.message;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ui.pulltorefresh.SlideCutListView;
import cn.fenvonix.westore.common.ui.pulltorefresh.SlideCutListView.OnRemoveListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.base.ListPageEntity;
import cn.fenvonix.westore.models.entity.message.MsgListEntity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.message.adapter.MsgBaseAdapter.OnItemDeleteListener;
import cn.fenvonix.westore.ui.message.base.BaseListActivity;
import cn.fenvonix.westore.ui.message.base.MessageTypes.EntityCallback;
import cn.fenvonix.westore.ui.message.base.MessageContract.PresenterView;
import cn.fenvonix.westore.ui.message.presenter.MsgGenericPresenter;
import cn.fenvonix.westore.ui.message.presenter.MsgSystemPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply getType(), which is sent with every clear and delete request.
 */
public abstract class MsgBaseActivity<T extends ListPageEntity, M extends SlideCutListView> extends BaseListActivity<T, M> 
		implements OnRemoveListener, OnItemDeleteListener, EntityCallback {

	public MsgGenericPresenter listPresenter = new MsgGenericPresenter(this);
	public MsgSystemPresenter deletePresenter = new MsgSystemPresenter(this);
	public List<MsgListEntity> mDataList = new ArrayList<MsgListEntity>();
	public CommonDialog mThDialog;
	/**
	 * Row picked in the delete dialog, read by onDeleteResult; -1 means none picked and fails that
	 * method's range check.
	 */
	public int selectedIndex = -1;
	
	@Override
	public int getContentView() {
		return R.layout.activity_msg_list;
	}

	@Override
	public boolean isNeedAuth() {
		return true;
	}

	@Override
	public void doSetListener() {
		super.doSetListener();
	}

	@Override
	public List getDataList() {
		return mDataList;
	}
	
	public abstract String getType();
	
	@Override
	public void doInitData() {
		super.doInitData();
		sendRequest(0);
	}
	
	@Override
	public void doInitView() {
		super.doInitView();
		
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView tv = (TextView) findViewById(R.id.titlebar_text_right);
		tv.setText(R.string.delete_all);
		tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showMsgDialog(getString(R.string.kind_tips), getString(R.string.casher_clear_tip), new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mThDialog.dismiss();
						// The clear-all request goes through listPresenter, so its result lands in
						// the first branch of onDeleteResult.
						listPresenter.startRequest(MsgRequestFactory.createStatusRequest("" + mUserId, mAccessToken, getType()));
					}
				});
			}
		});
		// Hidden until setStateLoaded shows it, so clear-all cannot be tapped before any messages
		// exist.
		tv.setVisibility(View.INVISIBLE);
		
		// Paging is turned off, swipe removals come back through onRemove, and row gaps are 8dp
		// converted to pixels for the screen density.
		if (getRefreshView() != null) {
			getRefreshView().setPullLoadEnabled(false);
			((SlideCutListView)getRefreshView().getRefreshableView()).setRemoveListener(this);
			((ListView)getRefreshView().getRefreshableView()).setDividerHeight(
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
		}
	}
	
	@Override
	public void onItemDelete(final int position) {
		showMsgDialog(getString(R.string.kind_tips), "确定删除此消息？", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mThDialog.dismiss();
				// Stored before the request so the asynchronous result knows which row to drop
				// from mDataList.
				selectedIndex = position;
				deletePresenter.startRequest(MsgRequestFactory.createDetailRequest("" + mUserId, mAccessToken, 
										mDataList.get(position).getId(), getType()));
			}
		});
	}
	
	@Override
	public void onItemPositionClick(int position) {
		// Routes only for an in-range row with a non-empty link value; other taps do nothing.
		if (position < mDataList.size() && !TextUtils.isEmpty(mDataList.get(position).getHref_value())) {
			UrlRouter.getInstance(MsgBaseActivity.this).parse(mDataList.get(position).getHref_value());
		}
	}
	
	@Override
	public void setStateLoaded(T data) {
		super.setStateLoaded(data);
		TextView tv = (TextView) findViewById(R.id.titlebar_text_right);
		tv.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRemove(View itemView, final int position) {
		showMsgDialog(getString(R.string.kind_tips), "确定删除此消息？", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mThDialog.dismiss();
				selectedIndex = position;
				deletePresenter.startRequest(MsgRequestFactory.createDetailRequest("" + mUserId, mAccessToken, 
										mDataList.get(position).getId(), getType()));
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mThDialog != null) {
			mThDialog.dismiss();
			mThDialog = null;
		}
	}
	
	/**
	 * One CommonDialog is reused; each call replaces its title, content and OK action, while
	 * cancel also closes a swiped-open row.
	 */
	private void showMsgDialog(String title, String content, OnClickListener onClicklistener) {
		if (mThDialog == null) {
			mThDialog = new CommonDialog(this);
		}
		mThDialog.setTitle(title);
		mThDialog.setContent(content);
		mThDialog.setOkClickListener(onClicklistener);
		mThDialog.setCancelClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mThDialog.dismiss();
				((SlideCutListView)getRefreshView().getRefreshableView()).closeItem();
			}
		});
		mThDialog.show();
	}

	@Override
	public void showError(PresenterView caller, int errorCode, String message) {
		ThToast.showError(this, message);
	}

	public void onEntityLoaded(PresenterView caller, BaseEntity entity) {
		// A caller that is neither presenter is the list load returning nothing, so the clear-all
		// button is hidden and the no-data state shown.
		if (listPresenter != caller && deletePresenter != caller) {
			TextView tv = (TextView) findViewById(R.id.titlebar_text_right);
			tv.setVisibility(View.INVISIBLE);
			setStateNoData((T) entity);
		}
	}

	public void onDeleteResult(PresenterView caller, BaseEntity entity) {
		if (listPresenter == caller) {
			// all messages were deleted
			mDataList.clear();
			notifyDataSetChanged();
			TextView tv = (TextView) findViewById(R.id.titlebar_text_right);
			tv.setVisibility(View.INVISIBLE);
			
			setStateNormal();
			if (entity != null) {
				ThToast.showSuccess(this, entity.getMessage());
			}
		} else if (deletePresenter == caller) {
			// a single message was deleted
			if (selectedIndex < mDataList.size() && selectedIndex >= 0) {
				mDataList.remove(selectedIndex);
				// Once the last row is gone, a refresh in progress continues through
				// onPullUpToRefresh; otherwise the button is hidden and the normal state restored.
				if (mDataList.size() <= 0) {
					if (isRefreshing()) {
						onPullUpToRefresh(getRefreshView());
					} else {
						TextView tv = (TextView) findViewById(R.id.titlebar_text_right);
						tv.setVisibility(View.INVISIBLE);
						setStateNormal();
					}
				}
				notifyDataSetChanged();
			}
			if (entity != null) {
				ThToast.showSuccess(this, entity.getMessage());
			}
		} else {
			// Data from any other caller is a page of messages, passed on as the list entity type.
			onDataLoaded((T)entity);
		}
	}

	@Override
	public void showEmptyData(PresenterView caller, Object data) {
		// Empty results are routed to onEntityLoaded and full results to onDeleteResult, which
		// handles page loads as well as deletes.
		onEntityLoaded(caller, (BaseEntity) data);
	}

	@Override
	public void showData(PresenterView caller, Object data) {
		onDeleteResult(caller, (BaseEntity) data);
	}

	@Override
	public void showMessage(PresenterView caller, String message) {
		// Errors from either presenter become a toast; errors from any other caller go to error().
		if (listPresenter == caller) {
			ThToast.showError(this, message);
		} else if (deletePresenter == caller) {
			ThToast.showError(this, message);
		} else {
			error(message);
		}
	}

	@Override
	public void setBusy(PresenterView caller, boolean show) {
		// Every caller drives the same busy dialog.
		showDialog(show);
	}

	@Override
	public void setLoading(PresenterView caller, boolean show) {
		// Loading signals from listPresenter are ignored; for deletePresenter the swiped row is
		// closed, and other callers drive the refresh indicator.
		if (listPresenter != caller) {
			if (deletePresenter == caller) {
				((SlideCutListView)getRefreshView().getRefreshableView()).closeItem();
			} else {
				refreshList(show);
			}
		}
	}
}
