/*
 * Base fragment for a pull-to-refresh list of the user's coupons, with empty, error and
 * back-to-top views. initView binds the views and builds the adapter over mDataList. Subclasses
 * supply loadData, getType, dismissLoading and fail, and their request reports back through
 * onSuccess or onFailure. onSuccess acts only on the response to the request held in
 * couponRequest: it replaces the list contents and switches among the list, empty and error views
 * through setErrorState and showEmpty. As an Observer, update resets and reloads only the unused
 * and expired types.
 */
package cn.fenvonix.westore.ui.coupon.mine.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.coupon.StoreCouponsRequest2;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponsSortEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;
import cn.fenvonix.westore.ui.coupon.mine.adapter.CouponsAdapter;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CouponsBaseFragment extends AbstractFragment implements AdapterView.OnItemClickListener,
    ResultCallback, Observer {

  /**
   * The constant TAG.
   */
  public static final String TAG = "CouponsBaseFragment";

  /**
   * The constant SCROLL_THRESHOLD.
   */
  public static final int SCROLL_THRESHOLD = 8;

  /**
   * The coupon request.
   */
  public StoreCouponsRequest2 couponRequest = null;

  /**
   * The M data list.
   */
  public List<CouponEntity> mDataList = new ArrayList<>();

  /**
   * The Error view.
   */
  public View errorView;

  /**
   * The Reload button.
   */
  public Button reloadButton;

  /**
   * The M list view.
   */
  public ListView mListView;

  /**
   * The Back to top view.
   */
  public View backToTopView;

  /**
   * The TYPE UNUSED.
   */
  public static final int TYPE_UNUSED = 0;

  /**
   * The TYPE EXPIRED.
   */
  public static final int TYPE_EXPIRED = 1;

  /**
   * The TYPE ALL.
   */
  public static final int TYPE_ALL = 2;
    public PullToRefreshListViewEx refreshListView;

    public View emptyView;
    /**
     * Built once in initView from mDataList; the shown code only clears and refills that list and
     * never reassigns it, and notifies this adapter after each change.
     */
    public BaseAdapter adapter;


  public View.OnClickListener backToTopClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
            // The null checks cover a list that is not yet bound; setSelection(0) jumps straight
            // to the first row.
            if (refreshListView != null && refreshListView.getRefreshableView() != null) {
              ((ListView) refreshListView.getRefreshableView()).setSelection(0);
            }
    }
  };

  public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // Example: 5 rows visible from index 4 gives 4 + 5 = 9, which is over 8, so the button
      // shows; from index 3 it gives 8, so it hides. The total item count plays no part.
      if ((firstVisibleItem + visibleItemCount) > SCROLL_THRESHOLD) {
        setBackToTopVisible(true);
      } else {
        setBackToTopVisible(false);
      }
    }
  };

  /**
   * Instantiates a new coupons base fragment.
   */
  public CouponsBaseFragment() {
    super();

  }

  @Override
  public int getLayoutId2() {
    return R.layout.fragment_coupons_mine;
  }

  /**
   * Clear data.
   */
  public void clearData() {
    // The adapter is notified even when the list was already empty, so the view always redraws.
    if (mDataList != null && mDataList.size() > 0) {
      mDataList.clear();
            }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
    }
  }

  /**
   * Cancel request.
   */
  public void cancelRequest() {
        // The base version only stops the header refresh animation; CouponsExpireFragment also
        // cancels its stored request.
        refreshListView.onHeaderReset();
  }

  /**
   * Load data.
   */
  public void loadData() {
  }

  /**
   * Create adapter adapter.
   *
   * @return the adapter
   */
  public BaseAdapter createAdapter() {
    // The adapter gets the same list instance and the current getType(), so the type is fixed when
    // initView calls this.
    return new CouponsAdapter(getActivity(), mDataList, getType());
  }

  /**
   * Dismiss loading.
   */
  public void dismissLoading() {
  }

  /**
   * Sets back to top visible.
   *
   * @param visible
   *     whether the back to top view is shown
   */
  public void setBackToTopVisible(boolean visible) {
    // The click listener is attached only while the view is visible and is removed when it is
    // hidden.
    if (backToTopView != null) {
      if (visible) {
        backToTopView.setVisibility(View.VISIBLE);
        backToTopView.setOnClickListener(backToTopClickListener);
      } else {
        backToTopView.setVisibility(View.GONE);
        backToTopView.setOnClickListener(null);
      }
    }
  }

  /**
   * Sets error state.
   *
   * @param isOpen
   *     whether the error view is shown
   */
  public void setErrorState(boolean isOpen) {
    // false hides the loading state through dismissLoading and shows the content and list; true
    // clears the data, calls fail and leaves only the error view, whose reload button calls
    // loadData.
    if (!isOpen) {
      dismissLoading();

      if (findViewById(R.id.fl_content) != null) {
        findViewById(R.id.fl_content).setVisibility(View.VISIBLE);
      }
      // Both branches hide emptyView; only showEmpty makes it visible.
      emptyView.setVisibility(View.GONE);
      refreshListView.setVisibility(View.VISIBLE);
      errorView.setVisibility(View.GONE);
    } else {

      clearData();
      fail();

      if (findViewById(R.id.fl_content) != null) {
        findViewById(R.id.fl_content).setVisibility(View.GONE);
      }
      emptyView.setVisibility(View.GONE);
      refreshListView.setVisibility(View.GONE);
      errorView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Fail.
   */
  public void fail() {

  }

  /**
   * Gets type.
   *
   * @return the type
   */
  public int getType() {
    // Subclasses override this; it sets the adapter's mode, whether showEmpty replaces the empty
    // text, and whether update reloads.
    return TYPE_ALL;
  }

  /**
   * Every lookup goes through getView(), so the fragment view must already exist. view_up is
   * optional, but lv_coupons, load_empty, load_err_re and reload_bu are used without null checks.
   */
  @Override
    public void initView() {
    // back to top
    backToTopView = getView().findViewById(R.id.view_up);
    if (backToTopView != null) {
      backToTopView.setVisibility(View.GONE);
    }

    refreshListView = (PullToRefreshListViewEx) getView().findViewById(R.id.lv_coupons);
    emptyView = getView().findViewById(R.id.load_empty);
        errorView = getView().findViewById(R.id.load_err_re);
    mListView = (ListView) refreshListView.getRefreshableView();
        reloadButton = (Button) getView().findViewById(R.id.reload_bu);
        reloadButton.setOnClickListener(new View.OnClickListener() {
      @Override
            public void onClick(View v) {
                loadData();
            }
        });

    mListView.setOnItemClickListener(this);
    mListView.setOnScrollListener(scrollListener);

        // This must follow the mListView lookup; subclasses may override createAdapter to supply a
        // different adapter.
        adapter = createAdapter();
        mListView.setAdapter(adapter);

    setupRefreshListener();
  }

  @Override
    public void initData() {

  }

  @Override
  public void onDestroy() {
    // Subclasses that hold a request cancel it here, before the base teardown runs.
    cancelRequest();
    super.onDestroy();
  }

  @Override
  public void onFailure(SecureModel request, VolleyError error) {
    // Any failure is handled without checking which request failed: the header is reset and the
    // list is emptied, but the error view is not shown.
    refreshListView.onHeaderReset();
    RainbowLogger.v(TAG, "onFailure");
    Log.d("tomreed", "onFailure:" + this);

        clearData();
    RainbowLogger.e(error.getMessage());
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Skips positions outside mDataList and null entries. The extras come from the tapped
      // coupon, and type is always 1.
      if (position < mDataList.size() && mDataList.get(position)!= null) {
          Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
          intent.putExtra("type", 1);
          intent.putExtra("id", mDataList.get(position).getCp_id());
          intent.putExtra("cp_code", mDataList.get(position).getCp_code());
          intent.putExtra("order_id", mDataList.get(position).getOrder_id());
          intent.putExtra("is_use_cnt", mDataList.get(position).getIs_used());
          intent.putExtra("is_timeout_cnt", mDataList.get(position).getTimeout());
          getActivity().startActivity(intent);
      }
  }

  @Override
  public void onSuccess(SecureModel request, Object response) {


    // Header and footer are reset before the request check, so even a stale response stops the
    // refresh animations.
    refreshListView.onHeaderReset();
    refreshListView.onFooterReset();
    RainbowLogger.v(TAG, "onSuccess ");
    Log.d("tomreed", "onSuccess:" + this);
        // Any code other than 200 shows the error view. This check only applies to the current
        // request, so a stale request cannot trigger it.
        if (couponRequest == request && ((BaseEntity) response).getCode() != 200) {
      RainbowLogger.v(TAG, "return code : " + ((BaseEntity) response).getCode());
            setErrorState(true);
      return;
        }

        if (couponRequest == request) {
      try {
        // A response of another type throws ClassCastException, which is caught below and shown as
        // the error state.
        CouponsSortEntity rs = (CouponsSortEntity) response;
        if (rs != null) {
          setErrorState(false);
          // The list is replaced, not appended to: every successful load shows the full set.
          clearData();
          mDataList.addAll(rs.getCouponlist());
          if (adapter != null && adapter instanceof CouponsAdapter) {
            ((CouponsAdapter) adapter).setShowTip(rs.getTimeouting());
          }
          adapter.notifyDataSetChanged();

          // No paging is used. Every successful load marks the end of the data, and a pull-up only
          // resets the footer.
          refreshListView.setNoMoreData(true);
          // Emptiness is judged from the adapter count after the refresh, so an empty couponlist
          // ends in showEmpty.
          if (adapter.getCount() <= 0) {
            showEmpty();
          }
        } else {
          // A null response casts to null and is shown as empty rather than as an error.
          showEmpty();
        }
      } catch (Exception cce) {
        cce.printStackTrace();
        setErrorState(true);
      }
        }

  }

  /**
   * Reset.
   */
  public void reset() {
    if (findViewById(R.id.fl_content) != null) {
      // INVISIBLE keeps the space of the content and the list while the data reloads, unlike the
      // GONE used in the other states.
      findViewById(R.id.fl_content).setVisibility(View.INVISIBLE);
    }
    refreshListView.setVisibility(View.INVISIBLE);
    clearData();
  }

  /**
   * Show empty.
   */
  public void showEmpty() {
    dismissLoading();
    // Only the all-coupons type replaces the empty text; the other types keep whatever tv_empty
    // already shows.
    if (getType() == TYPE_ALL) {
      TextView textView = (TextView) getView().findViewById(R.id.tv_empty);
      textView.setText(R.string.coupon_mine_empty_tip);
    }
    if (findViewById(R.id.fl_content) != null) {
      findViewById(R.id.fl_content).setVisibility(View.GONE);
    }
    emptyView.setVisibility(View.VISIBLE);
    refreshListView.setVisibility(View.GONE);
    errorView.setVisibility(View.GONE);
    }

  @Override
  public void update(Observable observable, Object data) {
    // The all type ignores notifications. reset runs before loadData so old rows are gone before
    // the new response arrives.
    if (getType() == TYPE_UNUSED || getType() == TYPE_EXPIRED) {
      // reset
      reset();
      // reload
      loadData();
        }
    }

    private void setupRefreshListener() {
        // A pull-down turns off further pull-down refresh and reloads through loadData; a pull-up
        // turns off pull-up loading and closes the footer.
        refreshListView.setOnRefreshListener(new PullToRefreshAbsBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
                refreshListView.setPullRefreshEnabled(false);
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
                refreshListView.setPullLoadEnabled(false);
                refreshListView.onFooterReset();
            }
        });
    }
}
