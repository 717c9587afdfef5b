/*
 * Displays a pull-to-refresh list of car entries, loads them through a list presenter and deletes
 * them through a delete presenter; both presenters report back to this activity as their view.
 * Loading runs from doInitData, and again on pull-down, a reload-button tap, or an OK result for
 * either request code, and each load empties the list first. Deleting takes two steps: the row's
 * delete button records the car's index in delPos and opens a confirm dialog, the dialog's OK
 * listener sends the delete request, and deleteSuccess then removes the recorded index. Tapping a
 * row opens BindNumActivity with that car, or with null when the position lies past the data.
 */
package cn.fenvonix.westore.ui.home.park.bind;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.park.BindCarEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.home.park.adapter.BindListAdapter;
import cn.fenvonix.westore.ui.home.park.presenter.BindListPresenter;
import cn.fenvonix.westore.ui.home.park.presenter.DelBindPresenter;
import cn.fenvonix.westore.ui.home.park.presenter.IBindListPresenter;
import cn.fenvonix.westore.ui.home.park.presenter.IDelBindPresenter;
import cn.fenvonix.westore.ui.home.park.view.IBindListView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class BindListActivity extends UserAuthenticationActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, IBindListView<BindCarEntity.CarlistBean> {

    public TextView titlebar_right;
    public ViewGroup titlebar_back;
    public TextView titlebar_title;
    public PullToRefreshListView ptr_list;
    public ViewStub errorView;
    public ViewGroup empty_view;
    /**
     * The adapter is built on this one list instance, and the code only clears and refills it in
     * place, never reassigns it.
     */
    public List<BindCarEntity.CarlistBean> mDataList = new ArrayList<>();
    public BindListAdapter mAdapter;

    public IBindListPresenter mBindListPresenter = new BindListPresenter();
    public IDelBindPresenter mDelBindPresenter = new DelBindPresenter();

    public CommonDialog mThDialog;
    /**
     * Index in mDataList of the car awaiting delete confirmation, or -1 when there is none;
     * mDelListener sets it, while request and deleteSuccess reset it.
     */
    public int delPos = -1;

    public BindListActivity() {
    }

    @Override
    public void doInitData() {
        super.doInitData();
        request();
    }

    private void request() {
        // The list this index points into is about to be emptied, so a stale index left here would
        // make deleteSuccess remove the wrong row or none.
        delPos = -1;
        mDataList.clear();
        // mAdapter is only created in doInitView, so this notify is skipped if a load starts
        // before the view is set up.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mBindListPresenter.sendRequest();
    }

    /**
     * One CommonDialog is reused across calls, and each call replaces its title, content and OK
     * listener. Cancel only dismisses, and ConfirmDeleteListener dismisses this same instance
     * through mThDialog.
     */
    private void showMsgDialog(String title, String msg, View.OnClickListener listener) {
        if (mThDialog == null) {
            mThDialog = new CommonDialog(this);
        }
        mThDialog.setTitle(title);
        mThDialog.setContent(msg);
        mThDialog.setOkClickListener(listener);
        mThDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mThDialog.dismiss();
            }
        });
        mThDialog.show();
    }

    @Override
    public void doInitView() {
        super.doInitView();

        mBindListPresenter.setView(this);
        mDelBindPresenter.setView(this);

        titlebar_title = (TextView) findViewById(R.id.title);
        titlebar_right = (TextView) findViewById(R.id.titlebar_text_right);
        titlebar_back = (ViewGroup) findViewById(R.id.back);
        ptr_list = (PullToRefreshListView) findViewById(R.id.ptr_list);

        // Only pull-down refresh is used, and onPullUpToRefresh is left empty.
        ptr_list.setPullLoadEnabled(false);
        errorView = (ViewStub) findViewById(R.id.viewstub_error);
        empty_view = (ViewGroup) findViewById(R.id.empty_view);
        ptr_list.setErrorView(errorView);
        ptr_list.setEmptyView(empty_view);
        ptr_list.setOnRefreshListener(this);

        mAdapter = new BindListAdapter(this, mDataList);
        mAdapter.setOnDelClickListener(mDelListener);
        ((ListView) ptr_list.getRefreshableView()).setAdapter(mAdapter);
        ((ListView) ptr_list.getRefreshableView()).setDividerHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
        ((ListView) ptr_list.getRefreshableView()).setOnItemClickListener(this);
        // The reload button inside the error view reruns the full request, which clears the list
        // and the pending delete index.
        ptr_list.setOnChildClickListener(R.id.reload_bu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
        // findViewById returns null when the layout lacks a title bar view, so each one is touched
        // only if present.
        if (titlebar_right != null) {
            titlebar_right.setVisibility(View.GONE);
        }
        if (titlebar_back != null) {
            titlebar_back.setOnClickListener(this);
        }
        if (titlebar_title != null) {
            titlebar_title.setText(R.string.park_bind_add_title);
        }
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
    }

    @Override
    public void onUpScrollViewClick() {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_bind_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from staying attached to the destroyed window.
        if (mThDialog != null) {
            mThDialog.dismiss();
        }
    }

    public View.OnClickListener mDelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object o = v.getTag();
            // Only views whose tag holds a CarlistBean trigger a delete prompt; any other tag is
            // ignored.
            if (o instanceof BindCarEntity.CarlistBean) {
                BindCarEntity.CarlistBean carBean = (BindCarEntity.CarlistBean) o;
                // indexOf matches by equals and returns the first match, or -1 if the bean is no
                // longer in the list, in which case deleteSuccess removes nothing.
                delPos = mDataList.indexOf(carBean);
                showMsgDialog("", "Confirm delete " + carBean.getCar_number() + " ?", new ConfirmDeleteListener(BindListActivity.this, carBean.getCar_code()));
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Both request codes lead to the same full reload, while other codes and non-OK
            // results are ignored.
            if (requestCode == 129) {
                request();
            } else if (requestCode == 128) {
                request();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Positions at or past the data size go to the else branch. For example, with 3 cars,
        // position 3 opens BindNumActivity with null.
        if (mDataList != null && mDataList.size() > 0 && position < mDataList.size()) {
            BindCarEntity.CarlistBean carBean = mDataList.get(position);
            // The row index is stored in the bean before it is handed to BindNumActivity.
            carBean.setPos(position);
            BindNumActivity.start(this, carBean);
        } else {
            BindNumActivity.start(this, null);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        request();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public List<BindCarEntity.CarlistBean> getDataList() {
        return mDataList;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setDataList(List<BindCarEntity.CarlistBean> list) {

        // The list is emptied and notified, then cleared again and refilled. A null list throws at
        // addAll after the old entries are already gone.
        mDataList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        mDataList.clear();
        mDataList.addAll(list);
        ptr_list.setVisibility(View.VISIBLE);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmpty() {
        if (ptr_list != null) {
            // showEmpty sets state 2, hideError sets 1, and showError and showLoadFailed both set
            // 3.
            ptr_list.setState(2);
            ptr_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadException(int statusCode, String message) {
        // A 200 status in this callback shows the message as a success toast, and any other status
        // shows it as an error.
        if (statusCode == 200) { // success
            ThToast.showSuccess(this, message);
        } else {
            ThToast.showError(this, message);
        }
    }

    @Override
    public void showLoadFailed(VolleyError error) {
        if (ptr_list != null) {
            // Both refresh indicators are ended before switching to the same state that showError
            // uses.
            ptr_list.onPullDownRefreshComplete();
            ptr_list.onPullUpRefreshComplete();
            ptr_list.setState(3);
            ptr_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadSuccess(Object t) {
        if (ptr_list != null) {
            ptr_list.onPullDownRefreshComplete();
            ptr_list.onPullUpRefreshComplete();
        }
    }

    @Override
    public void hideError() {
        if (ptr_list != null) {
            ptr_list.setState(1);
        }
    }

    @Override
    public void showError() {
        if (ptr_list != null) {
            ptr_list.setState(3);
        }
    }

    /**
     * Guards showLoading so the dialog opens only once per load; hideLoading always resets it and
     * hides the dialog.
     */
    public boolean isLoading;

    @Override
    public void hideLoading() {
        isLoading = false;
        this.showDialog(false);
    }

    @Override
    public void showLoading() {
        if (!isLoading) {
            isLoading = true;
            this.showDialog(true);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deleteSuccess(String msg) {
        // If request ran between confirming and this callback, delPos is already -1, so no row is
        // removed and only the refresh and toast happen.
        if (delPos != -1) {
            mDataList.remove(delPos);
        }
        delPos = -1;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        ThToast.showSuccess(this, msg);
    }

    public static void start(Context cts) {
        cts.startActivity(new Intent(cts, BindListActivity.class));
    }

}
