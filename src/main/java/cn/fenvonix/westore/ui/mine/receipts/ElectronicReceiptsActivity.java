/*
 * Shows the user's electronic receipts as a paged pull-to-refresh list that can be narrowed by a
 * type tab, a status and an optional date range, and sends each row's action to a dialog,
 * repurchase, payment, goods page or detail screen. Queries go out through requestData to
 * ReceiptsListPresenter, and results come back through the View2 callbacks showReceipts, showError
 * and showOpenState. The filter panel edits pending values that become the applied ones only on
 * confirm. pageIndex and pageCursor are shared paging state: a new query resets them and load-more
 * advances them.
 */
package cn.fenvonix.westore.ui.mine.receipts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.thbase.utils.NetworkUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.mine.ereceipts.EReceiptsListEntity;
import cn.fenvonix.westore.models.entity.mine.ereceipts.EReceiptsListEntity.DataItem;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.home.goods.utils.IntentTaskLauncher;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;
import cn.fenvonix.westore.ui.mine.order.list.rebuy.ReBuyHandlerFactory;
import cn.fenvonix.westore.ui.mine.order.list.rebuy.ReBuyListener;
import cn.fenvonix.westore.ui.mine.receipts.adapter.ElectronicReceiptsAdapter;
import cn.fenvonix.westore.ui.mine.receipts.adapter.ElectronicReceiptsAdapter.OnActionClickListener;
import cn.fenvonix.westore.ui.mine.receipts.fragment.OpenReceiptsDialog;
import cn.fenvonix.westore.ui.mine.receipts.presenter.ReceiptsListContract;
import cn.fenvonix.westore.ui.mine.receipts.presenter.ReceiptsListPresenter;
import cn.fenvonix.westore.ui.mine.receipts.widgets.ReceiptDatePicker;
import cn.fenvonix.westore.ui.mine.receipts.widgets.SearchReceiptsLayout;
import cn.fenvonix.westore.ui.views.wheelview.WheelViewPopupWindow;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the presenter's view. doInitData needs mListView, so doInitView must have run before it.
 */
public class ElectronicReceiptsActivity extends UserAuthenticationActivity
    implements OnClickListener, ReceiptsListContract.View2 {
  /**
   * Holds the most recently constructed instance weakly, so refreshReceipts can reach a live
   * screen without keeping a finished one from being collected.
   */
  public static WeakReference<ElectronicReceiptsActivity> instance = null;
  public View titleSearchView;
  public View titleRightView;
  public SearchReceiptsLayout searchLayout;
  public TextView typeAllTv;
  public TextView typeStoreTv;
  public TextView typeMarketTv;
  public View loadErrView;
  /**
   * Type codes sent as the first argument of every presenter query; currentType starts at ALL, so
   * the first query covers every type.
   */
  public final int ALL = 0;
  public final int TYPE_MARKET = 1;
  public final int TYPE_STORE = 2;
  public int currentType = ALL;

  public PullToRefreshListViewEx refreshListView;
  public ListView mListView;
  public ElectronicReceiptsAdapter receiptsAdapter;
  public List<DataItem> receiptsList;
  /**
   * Zero means the first page: showReceipts clears the list before adding results when pageIndex
   * is 0, and appends otherwise.
   */
  public int pageIndex = 0;
  /**
   * Cursor taken from the last response's pagination and sent with the next page request; an empty
   * string starts from the beginning.
   */
  public String pageCursor = "";
  public View emptyView;
  public ReceiptsListPresenter presenter;
  public CommonDialog cancelDialog;

  public CommonDialog deleteDialog;

  /**
   * Status picked in the open filter panel but not yet applied; it is copied from appliedState
   * when the panel opens and copied back by applyFilter.
   */
  public int selectedState;
  /**
   * These share values with the type codes, so showEmptyTip's check of appliedState against 0
   * means STATE_ALL.
   */
  public final int STATE_ALL = 0;
  public final int STATE_SALE_SERVICE = 1;
  public final int STATE_VERIFY = 2;
  public final int STATE_NEED_PAY = 3;
  public TextView allStateTv;
  public TextView saleServiceTv;
  public TextView verifyTv;
  public TextView needPayTv;
  /**
   * Pending yyyy-MM-dd dates edited in the panel; the filter button seeds them from startTime and
   * endTime, so applyFilter compares non-null strings.
   */
  public String tempStartTime;
  public String tempEndTime;
  public String startTime = "";
  public String endTime = "";
  public TextView beginDateTv;
  public TextView endDateTv;
  public TextView resetButton;
  public TextView confirmButton;
  public ReceiptDatePicker searchDialog;
  /**
   * Status sent with each query; it changes only in applyFilter.
   */
  public int appliedState = ALL;
  public TextView emptyTipTv;
  public ImageView emptyTipImg;
  public View filterView;
  public View filterContentView;
  public TextView filterButton;
  /**
   * Used only to parse picker strings so a start and an end date can be ordered.
   */
  public SimpleDateFormat dateFormat;
  /**
   * True from a pull-up until its result or error arrives, so restoreLoadMore can tell a failed
   * page load from a failed refresh.
   */
  private boolean loadingMore = false;

  @Override public int getContentView() {
    return R.layout.activity_electronic_receipts;
  }

  /**
   * Builds the list, adapter and presenter, then either queries at once when the session's
   * receipts open state is 1, or shows progress and asks the presenter for that state, whose
   * answer arrives in showOpenState.
   */
  @Override public void doInitData() {
    super.doInitData();
    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    receiptsList = new ArrayList<>();
    receiptsAdapter = new ElectronicReceiptsAdapter(this, receiptsList);
    mListView.setAdapter(receiptsAdapter);
    presenter = new ReceiptsListPresenter(this);

    // position indexes receiptsList, which is the same list object the adapter displays, so it
    // stays in step with the rows.
    receiptsAdapter.setActionListener(new OnActionClickListener() {
      @Override public void onItemAction(View view, int position, String action) {
        final DataItem receipts = receiptsList.get(position);
        if (receipts != null) {
          switch (action) {
            case "cancel":
              // Each dialog is created once and reused; its text and listeners are set again on
              // every show.
              if (cancelDialog == null) {
                cancelDialog = new CommonDialog(ElectronicReceiptsActivity.this);
              }
              // getStatus_name must not be null here, or equals throws before the dialog appears.
              boolean cancelEnable = receipts.getStatus_name().equals("待核验");
              if (cancelEnable) {
                cancelDialog.setContent("呜呜，真的要放弃已经购买的我吗？取消购买后支付金额将原路返还给小主");
              } else {
                cancelDialog.setContent("呜呜，真的忍心放弃抢手的我吗？");
              }
              cancelDialog.setCancelClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                }
              });
              cancelDialog.setOkClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                }
              });
              cancelDialog.show();
              break;
            case "rebuy":
              rebuy(ElectronicReceiptsActivity.this, receipts.getStore_name(),
                  receipts.getOrder_serial_id());
              break;
            case "delete":
              if (deleteDialog == null) {
                deleteDialog = new CommonDialog(ElectronicReceiptsActivity.this);
              }
              deleteDialog.setContent("呜呜，真的要永久删除该小票吗？删除后，您将无法再查看该小票，请谨慎操作！");
              deleteDialog.setCancelClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                }
              });
              deleteDialog.setOkClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                }
              });
              deleteDialog.show();
              break;
            case "pay":
              // parseDouble throws if the total pay amount is null or not numeric, so this action
              // expects a payable row with a numeric amount.
              OrderPayActivity.launchFromReceipts(ElectronicReceiptsActivity.this,
                  receipts.getOrder_serial_id(), receipts.getOrder_serial_id(), receipts.getOrder_id(),
                  Double.parseDouble(receipts.getTotal_pay_amount()), receipts.getSub_order_type(), 0,
                  2, receipts.getOrder_pay_card());
              break;
            case "service":
              openGoodsDetail(ElectronicReceiptsActivity.this, receipts.getOrder_serial_id(),
                  receipts.getOrder_id());
              break;
            case "item":
              StoreReceiptsDetailActivity.start(ElectronicReceiptsActivity.this,
                  receipts.getOrder_serial_id(), receipts.getSub_order_type());
              break;
            default:
              break;
          }
        }
      }
    });

    // State 1 means receipts are already switched on for this user; any other value goes through
    // the open-state check first.
    if (UserSession.getInstance().getReceiptsOpenState() == 1) {
      requestData();
    } else {
      showRefreshing();
      presenter.loadOpenState(0);
    }
  }

  /**
   * Binds the views, keeps the list invisible until the first result or error, and paints the
   * initial tab and status selection.
   */
  @Override public void doInitView() {
    super.doInitView();
    titleSearchView = findViewById(R.id.title_search);
    titleRightView = findViewById(R.id.title_right_view);

    titleRightView.setVisibility(View.GONE);
    searchLayout = (SearchReceiptsLayout) findViewById(R.id.search_layout);
    searchLayout.setVisibility(View.GONE);
    typeAllTv = (TextView) findViewById(R.id.type_all);
    typeStoreTv = (TextView) findViewById(R.id.type_store);
    typeMarketTv = (TextView) findViewById(R.id.type_market);
    filterButton = (TextView) findViewById(R.id.filter_btn);
    filterView = findViewById(R.id.filter_view);
    filterContentView = findViewById(R.id.filter_content_view);

    refreshListView = (PullToRefreshListViewEx) findViewById(R.id.refresh_listVew);
    refreshListView.setPullLoadEnabled(true);
    // INVISIBLE rather than GONE keeps the list's layout space while the first request is pending;
    // showReceipts and showError make it visible.
    refreshListView.setVisibility(View.INVISIBLE);
    mListView = (ListView) refreshListView.getRefreshableView();
    emptyView = findViewById(R.id.empty_view);
    emptyTipTv = (TextView) findViewById(R.id.empty_tip_tv);
    emptyTipTv.setTextColor(getResources().getColor(R.color.color323232));
    emptyTipImg = (ImageView) findViewById(R.id.empty_tip_img);

    loadErrView = findViewById(R.id.load_err_re);
    findViewById(R.id.reload_bu).setOnClickListener(this);
    // selectType touches only the three type tabs, so it can run before the status views are
    // bound; selectState below needs all four status views.
    selectType(currentType);
    allStateTv = (TextView) findViewById(R.id.all_state_tv);
    saleServiceTv = (TextView) findViewById(R.id.sale_service_tv);
    verifyTv = (TextView) findViewById(R.id.verify_tv);
    needPayTv = (TextView) findViewById(R.id.need_pay_tv);
    beginDateTv = (TextView) findViewById(R.id.begin_date);
    endDateTv = (TextView) findViewById(R.id.end_date);
    resetButton = (TextView) findViewById(R.id.reset_btn);
    confirmButton = (TextView) findViewById(R.id.confirm_btn);
    setupRefreshListener();
    selectState(STATE_ALL);
  }

  @Override public void doSetListener() {
    super.doSetListener();
    findViewById(R.id.back).setOnClickListener(this);
    titleSearchView.setOnClickListener(this);
    titleRightView.setOnClickListener(this);
    typeAllTv.setOnClickListener(this);
    typeStoreTv.setOnClickListener(this);
    typeMarketTv.setOnClickListener(this);
    filterButton.setOnClickListener(this);
    resetButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    filterView.setOnClickListener(this);
    // setOnClickListener makes a view clickable even with a null listener, so taps inside the
    // panel are consumed instead of reaching filterView, whose click closes the panel.
    filterContentView.setOnClickListener(null);
    beginDateTv.setOnClickListener(this);
    endDateTv.setOnClickListener(this);
    allStateTv.setOnClickListener(this);
    saleServiceTv.setOnClickListener(this);
    verifyTv.setOnClickListener(this);
    needPayTv.setOnClickListener(this);
  }

  /**
   * Tab clicks reset paging through selectType, close the panel and query again; status and date
   * clicks only change pending values until confirm.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.title_search: {
        searchLayout.setVisibility(View.VISIBLE);
      }
      break;
      case R.id.reload_bu: {
        requestData();
      }
      break;
      case R.id.title_right_view:
        ReceiptsInfoActivity.start(this);
        break;
      case R.id.type_all:
        selectType(ALL);
        hideFilterPanel();
        requestData();
        break;
      case R.id.type_store:
        selectType(TYPE_STORE);
        hideFilterPanel();
        requestData();
        break;
      case R.id.type_market:
        selectType(TYPE_MARKET);
        hideFilterPanel();
        requestData();
        break;
      // Seeding the pending values from the applied ones means closing the panel by tapping the
      // backdrop drops any unconfirmed edits. showFilterPanel also closes an already open panel.
      case R.id.filter_btn:
        selectedState = appliedState;
        tempStartTime = startTime;
        tempEndTime = endTime;
        showFilterPanel();
        break;
      case R.id.filter_view:
        hideFilterPanel();
        break;
      case R.id.confirm_btn:
        // Dates must be given both or neither: a start with no end shows one toast and an end with
        // no start the other, and the panel stays open.
        if (!TextUtils.isEmpty(tempStartTime) && TextUtils.isEmpty(tempEndTime)) {
          ThToast.showText(this, "请选择结束时间");
          break;
        }
        if (TextUtils.isEmpty(tempStartTime) && !TextUtils.isEmpty(tempEndTime)) {
          ThToast.showText(this, "请选择开始时间");
          break;
        }
        applyFilter();
        hideFilterPanel();
        break;
      case R.id.need_pay_tv:
        selectState(STATE_NEED_PAY);
        break;
      case R.id.all_state_tv:
        selectState(STATE_ALL);
        break;
      case R.id.sale_service_tv:
        selectState(STATE_SALE_SERVICE);
        break;
      case R.id.verify_tv:
        selectState(STATE_VERIFY);
        break;
      case R.id.begin_date:
        showDatePicker(true, tempStartTime);
        break;
      case R.id.end_date:
        showDatePicker(false, tempEndTime);
        break;
      // Clears pending status and dates, so both date labels become empty, and resets paging, but
      // sends no query; the cleared filter applies only on confirm.
      case R.id.reset_btn:
        pageIndex = 0;
        selectedState = STATE_ALL;
        tempStartTime = "";
        tempEndTime = "";
        pageCursor = "";
        endDateTv.setText(tempStartTime);
        beginDateTv.setText(tempEndTime);
        selectState(STATE_ALL);
        break;
      default:
        break;
    }
  }

  /**
   * Back first closes the search layout and consumes the key; otherwise the normal back handling
   * runs.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && searchLayout.getVisibility() == View.VISIBLE) {
      searchLayout.setVisibility(View.GONE);
    } else {
      return super.onKeyDown(keyCode, event);
    }

    return true;
  }

  /**
   * Reloads once when another screen has set the is_need_refresh flag. The flag is cleared before
   * the query, and isInit keeps this from querying before setup has run.
   */
  @Override public void onResume() {
    super.onResume();
    boolean isNeedRefresh = mSharedPreferencesUtil.getBoolean("is_need_refresh", false);
    if (isNeedRefresh && isInit) {
      mSharedPreferencesUtil.saveBoolean("is_need_refresh", false);
      requestData();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, ElectronicReceiptsActivity.class);
    context.startActivity(intent);
  }

  /**
   * Each new instance replaces the static reference, so refreshReceipts targets the newest screen.
   */
  public ElectronicReceiptsActivity() {
    instance = new WeakReference<>(this);
  }

  /**
   * Does nothing when no instance exists, it has been collected or it isn't initialized; otherwise
   * it re-queries with that screen's current filters and paging.
   */
  public static void refreshReceipts() {
    if (instance != null && instance.get() != null && instance.get().isInit) {
      instance.get().requestData();
    }
  }

  /**
   * Sends the applied type, status and dates with the current page and cursor, so callers must set
   * or reset those fields first.
   */
  private void requestData() {
    presenter.query(currentType, appliedState, startTime, endTime, pageIndex, 0, pageCursor);
  }

  /**
   * Resets cursor and page so the next query starts fresh, then colors the chosen tab 0xFFFE483D
   * and the other two with color323232.
   */
  private void selectType(int type) {
    currentType = type;
    pageCursor = "";
    pageIndex = 0;
    switch (currentType) {
      case ALL:
        typeAllTv.setTextColor(0xFFFE483D);
        typeStoreTv.setTextColor(getResources().getColor(R.color.color323232));
        typeMarketTv.setTextColor(getResources().getColor(R.color.color323232));
        break;
      case TYPE_STORE:
        typeAllTv.setTextColor(getResources().getColor(R.color.color323232));
        typeStoreTv.setTextColor(0xFFFE483D);
        typeMarketTv.setTextColor(getResources().getColor(R.color.color323232));
        break;
      case TYPE_MARKET:
        typeStoreTv.setTextColor(getResources().getColor(R.color.color323232));
        typeAllTv.setTextColor(getResources().getColor(R.color.color323232));
        typeMarketTv.setTextColor(0xFFFE483D);
        break;
      default:
        break;
    }
  }

  /**
   * Only stores the status and marks exactly one of the four chips selected; it sends no query. An
   * unknown value is stored but leaves the chips as they were.
   */
  private void selectState(int stateOrdinal) {
    selectedState = stateOrdinal;
    switch (selectedState) {
      case STATE_SALE_SERVICE:
        allStateTv.setSelected(false);
        saleServiceTv.setSelected(true);
        verifyTv.setSelected(false);
        needPayTv.setSelected(false);
        break;
      case STATE_VERIFY:
        allStateTv.setSelected(false);
        saleServiceTv.setSelected(false);
        verifyTv.setSelected(true);
        needPayTv.setSelected(false);
        break;
      case STATE_NEED_PAY:
        allStateTv.setSelected(false);
        saleServiceTv.setSelected(false);
        verifyTv.setSelected(false);
        needPayTv.setSelected(true);
        break;
      case STATE_ALL:
        allStateTv.setSelected(true);
        saleServiceTv.setSelected(false);
        verifyTv.setSelected(false);
        needPayTv.setSelected(false);
        break;
      default:
        break;
    }
  }

  /**
   * Toggles the panel. The backdrop stays transparent while the content slides in, then turns
   * translucent black when the enter animation ends.
   */
  private void showFilterPanel() {
    if (filterView.getVisibility() != View.VISIBLE) {
      Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_top_enter);
      filterView.setVisibility(View.VISIBLE);
      filterView.setBackgroundColor(Color.TRANSPARENT);
      filterContentView.startAnimation(animation);
      animation.setAnimationListener(new Animation.AnimationListener() {
        @Override public void onAnimationStart(Animation animation) {
        }

        @Override public void onAnimationEnd(Animation animation) {
          filterView.setBackgroundColor(0x33000000);
        }

        @Override public void onAnimationRepeat(Animation animation) {
        }
      });
    } else {
      hideFilterPanel();
    }
  }

  /**
   * The panel stays visible during the exit animation and becomes GONE only when it ends; nothing
   * happens if the panel is already hidden.
   */
  private void hideFilterPanel() {
    if (filterView.getVisibility() == View.VISIBLE) {
      Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_top_exit);
      filterContentView.startAnimation(animation);
      animation.setAnimationListener(new Animation.AnimationListener() {
        @Override public void onAnimationStart(Animation animation) {
        }

        @Override public void onAnimationEnd(Animation animation) {
          filterView.setVisibility(View.GONE);
        }

        @Override public void onAnimationRepeat(Animation animation) {
        }
      });
    }
  }

  /**
   * Queries only when status or a date differs from the applied value, for example appliedState 0
   * and selectedState 3 resets pageIndex to 0 and reloads. The cursor is cleared and pending
   * values are copied either way.
   */
  private void applyFilter() {
    boolean requestData = false;
    if (selectedState != appliedState) {
      requestData = true;
      pageIndex = 0;
    } else if (!tempStartTime.equals(startTime)) {
      requestData = true;
      pageIndex = 0;
    } else if (!tempEndTime.equals(endTime)) {
      requestData = true;
      pageIndex = 0;
    }
    appliedState = selectedState;
    startTime = tempStartTime;
    endTime = tempEndTime;
    pageCursor = "";
    if (requestData) {
      requestData();
    }
  }

  private void setupRefreshListener() {
    // 设置刷新监听器
    refreshListView.setOnRefreshListener(new PullToRefreshAbsBase.OnRefreshListener<ListView>() {
      // Pull-down restarts at page 0, turns pull refresh off for this request and asks the
      // presenter to load.
      @Override public void onPullDownToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
        refreshListView.setPullRefreshEnabled(false);
        pageIndex = 0;
        presenter.load();
      }

      @Override public void onPullUpToRefresh(PullToRefreshAbsBase<ListView> refreshView) {
        // Load-more stays off during the request. showReceipts turns it back on when has_next is 1,
        // and a failed request turns it back on for the same page.
        refreshListView.setPullLoadEnabled(false);
        // For example, pageIndex 1 becomes 2 for this request; if it fails, restoreLoadMore puts
        // it back to 1.
        pageIndex++;
        loadingMore = true;
        presenter.loadPage(pageIndex, pageCursor);
      }
    });
  }

  /**
   * Reuses one picker but installs a new callback each time, so isStart always matches the field
   * being edited.
   */
  private void showDatePicker(final boolean isStart, String date) {
    if (searchDialog == null) {
      searchDialog = new ReceiptDatePicker(this);
    }
    searchDialog.setCallback(new ReceiptDatePicker.DateSelectListener() {
      @Override public void onDateSelected(WheelViewPopupWindow popup, String selected) {
        try {
          if (isStart) {
            // after is strict, so an equal start and end are accepted. An invalid choice shows a
            // toast and leaves the popup open for another pick.
            if (!TextUtils.isEmpty(tempEndTime) && dateFormat.parse(selected).after(dateFormat.parse(tempEndTime))) {
              Toast.makeText(ElectronicReceiptsActivity.this, "时间区间选择错误", Toast.LENGTH_SHORT).show();
            } else {
              popup.dismiss();
              tempStartTime = selected;
              beginDateTv.setText(tempStartTime);
            }
          } else {
            if (!TextUtils.isEmpty(tempStartTime) && dateFormat.parse(tempStartTime).after(dateFormat.parse(selected))) {
              Toast.makeText(ElectronicReceiptsActivity.this, "时间区间选择错误", Toast.LENGTH_SHORT).show();
            } else {
              popup.dismiss();
              tempEndTime = selected;
              endDateTv.setText(tempEndTime);
            }
          }
        } catch (ParseException e) {
          // A date that fails to parse changes nothing, and the popup stays open.
          e.printStackTrace();
        }
      }
    });
    searchDialog.showWithDate(date);
  }

  /**
   * Resets the header and undoes a failed page step. The error view replaces the list only when
   * the network is unavailable; online failures keep the current rows on screen.
   */
  @Override public void showError(String err) {
    refreshListView.onHeaderReset();
    restoreLoadMore();
    if (!NetworkUtils.isNetworkAvailable(this)) {
      refreshListView.setVisibility(View.GONE);
      loadErrView.setVisibility(View.VISIBLE);
    } else {
      refreshListView.setVisibility(View.VISIBLE);
      loadErrView.setVisibility(View.GONE);
    }
  }

  /**
   * Rolls pageIndex back by one and re-enables load-more only when a page load was running past
   * page 0, so a failed refresh at page 0 leaves paging alone. The flag is always cleared.
   */
  private void restoreLoadMore() {
    if (loadingMore && pageIndex > 0) {
      pageIndex--;
      refreshListView.onFooterReset();
      refreshListView.setPullLoadEnabled(true);
    }
    loadingMore = false;
  }

  /**
   * Builds a goods page URL on the mobile host and hands it, with the activity's current intent,
   * to IntentTaskLauncher.
   */
  public static void openGoodsDetail(Activity activity, String goodsId, String stockId) {
    String goodsUrl = ApiEndpoints.getMobileHost() + "/goods/detail/";
    goodsUrl += "0";
    goodsUrl += ".html";
    IntentTaskLauncher.runTask(activity, activity.getIntent(), "HLJ-APP-ANDROID", goodsUrl);
  }

  /**
   * Does nothing if the factory returns no handler or the order id is empty; otherwise it passes
   * the stored user id (default 0) and access token (default null) with the store name and order
   * id.
   */
  public static void rebuy(final BaseActivity activity, String storeName, final String orderId) {
    final ReBuyListener listener = ReBuyHandlerFactory.create(activity, 1);
    if (listener != null && !TextUtils.isEmpty(orderId)) {
      UserPreference userPreference = new UserPreference(null);
      long userId = userPreference.getLong("user_idv2", 0l);
      String accessToken = userPreference.getString("access_tokenv2", (String) null);
      listener.setMallInfo(userId, accessToken, "", storeName, orderId);
    }
  }

  /**
   * Progress is a modal dialog shared with the base activity, used both for the open-state check
   * and for loading.
   */
  @Override public void showRefreshing() {
    showProgressDialog();
  }

  @Override public void hideLoading() {
    dismissProgressDialog();
  }

  /**
   * Status 0 hides progress, stores 0 under user_receipts_open_state and offers the open dialog,
   * whose open button asks the presenter to turn receipts on and whose close button leaves the
   * screen. Status 1 loads the list; other values are ignored.
   */
  @Override public void showOpenState(int status) {
    switch (status) {
      case 0:
        hideLoading();
        final OpenReceiptsDialog dialog = new OpenReceiptsDialog();
        mSharedPreferencesUtil.saveInt("user_receipts_open_state", 0);
        dialog.setClickListener(new OnClickListener() {
          @Override public void onClick(View v) {
            dialog.dismiss();
            switch (v.getId()) {
              case R.id.open_btn:
                presenter.loadOpenState(1);
                break;
              case R.id.close:
                finish();
                break;
              default:
                break;
            }
          }
        });
        dialog.show(getSupportFragmentManager(), this.getClass().getName());
        break;
      case 1:
        presenter.load();
        break;
      default:
        break;
    }
  }

  /**
   * A failed submit leaves the list as it is; success reloads through refreshReceipts, which needs
   * a live, initialized instance.
   */
  @Override public void onSubmitResult(boolean success) {
    if (success) {
      refreshReceipts();
    }
  }

  /**
   * Reloads through the same static path as onSubmitResult.
   */
  @Override public void showOpenSuccess() {
    refreshReceipts();
  }

  /**
   * A null result counts as a failure and undoes a pending page step. Otherwise page 0 replaces
   * the rows and later pages append, pagination decides whether load-more stays on, the cursor is
   * saved for the next page, and an empty list gets a tip chosen by the applied filters.
   */
  @Override public void showReceipts(EReceiptsListEntity result) {
    refreshListView.onFooterReset();
    refreshListView.onHeaderReset();
    if (result == null) {
      restoreLoadMore();
    }
    loadingMore = false;
    if (result != null) {
      if (pageIndex == 0) {
        receiptsList.clear();
      }
      refreshListView.setVisibility(View.VISIBLE);
      loadErrView.setVisibility(View.GONE);

      // getData must not be null, or addAll throws after the list has already been cleared on page
      // 0.
      receiptsList.addAll(result.getData());
      mListView.setEmptyView(emptyView);
      receiptsAdapter.notifyDataSetChanged();

      // Cleared first so a response without pagination leaves load-more enabled or disabled as it
      // was, without a stale no-more-data footer.
      refreshListView.setNoMoreData(false);

      if (result.getPagination() != null) {
        if (result.getPagination().getHas_next() == 1) {
          refreshListView.setPullLoadEnabled(true);
          refreshListView.setNoMoreData(false);
        } else {
          refreshListView.setPullLoadEnabled(false);
          refreshListView.setNoMoreData(true);
        }
        // Saved after each page so the following pull-up continues from where this page ended.
        pageCursor = result.getPagination().getPage_cursor();
      }
      if (pageIndex == 0) {
        mListView.setSelection(0);
      }
      if (receiptsList.size() == 0) {
        showEmptyTip();
      }
    }
  }

  /**
   * The default tip shows only when no status and no dates are applied; the type tab is not
   * considered when choosing the message.
   */
  private void showEmptyTip() {
    if (appliedState == 0 && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
      emptyTipTv.setText(R.string.no_filter_receipts_tips);
      emptyTipImg.setImageResource(R.drawable.icon_receipts_no_default);
    } else {
      emptyTipTv.setText(R.string.no_electronic_receipts_tips);
      emptyTipImg.setImageResource(R.drawable.icon_screening_noshopping);
    }
  }
}
