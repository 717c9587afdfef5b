/*
 * Shows brand streets as groups in a pull-to-refresh expandable list, fetched by a
 * BrandListRequest that can be narrowed by a theme id from the launching intent. onCreate lays out
 * the views, wires the pull-down and reload listeners, shows the loading dialog and calls
 * requestData. Results come back through onSuccess or onFailure, which act only when the model is
 * the current request field. The one streetList instance is handed to the adapter and is cleared
 * and refilled in place, while setErrorState switches between the list container and the error
 * view. Subclasses replace requestData, createAdapter and onSuccess to reuse the screen.
 */
package cn.fenvonix.westore.ui.home.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.fenvonix.thbase.log.LogUtil;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshAbsBase;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.brand.BrandEntity;
import cn.fenvonix.westore.models.entity.brand.BrandStreetEntity;
import cn.fenvonix.westore.models.street.BrandListRequest;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.home.brand.adapter.BrandStreetAdapter;
import cn.fenvonix.westore.ui.home.brand.widgets.ExpandableListViewEx;
import cn.fenvonix.westore.ui.home.brand.widgets.PullToRefreshExpandableListViewEx;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class BrandStreetActivity extends BaseActivity {

    public static final String TAG = "BrandStreetActivity";
    /**
     * Intent extra key for the title-bar text; its value is the same string as TAG, so the two
     * constants are not independent.
     */
    public static final String EXTRA_TITLE = "BrandStreetActivity";
    public static final String INTENT_ID = "themeId";


    // views:
    public PullToRefreshExpandableListViewEx pullToRefreshList;
    /**
     * Set in initView to the refreshable view of pullToRefreshList; listView below points to this
     * same object.
     */
    public ExpandableListViewEx expandableListView;
    public ExpandableListView listView;
    public ViewGroup scrollView;
    /**
     * Error panel holding the reload button; setErrorState keeps it and scrollView mutually
     * exclusive.
     */
    public ViewGroup loadErrorView;

    public LoadingDialog mTHProgressDialog;

    // logic
    public BrandListRequest request;
    public BrandStreetAdapter adapter;
    /**
     * One list for the whole screen: the adapter gets this instance, so it is cleared and refilled
     * rather than replaced.
     */
    public List<BrandStreetEntity> streetList = new ArrayList<BrandStreetEntity>();


    /**
     * Zero means no theme filter; requestData reads it again from the intent on every request.
     */
    public long themeId = 0L;

    public static void startWithThemeId(Context context, String title, long themeId) {
        context.startActivity(buildIntent(context, title, themeId));
    }

    /**
     * Passing 0 means buildIntent adds no themeId extra, so requestData later sends an empty theme
     * id.
     */
    public static void start(Context context, String title) {
        startWithThemeId(context, title, 0);
    }

    @NonNull
    public static Intent buildIntent(Context context, String title, long themeId) {
        // Optional extras are added only when set, so the receiver falls back to defaults; for
        // example, an empty title and themeId 0 give an intent with at most trace_number.
        Intent intent = new Intent(context, BrandStreetActivity.class);
        // trace_number is carried over only when the caller is an Activity whose own intent holds
        // a non-empty value.
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String trace_number = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(trace_number)) {
                intent.putExtra("trace_number", trace_number);
            }
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(EXTRA_TITLE, title);
        }
        if (themeId != 0L) {
            intent.putExtra(INTENT_ID, themeId);
        }
        return intent;
    }

    /**
     * The reload button reruns requestData directly, without showing the loading dialog that
     * onCreate shows.
     */
    private void initReloadListener() {
        ((Button) loadErrorView.findViewById(R.id.reload_bu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.v(TAG, "doReload");
                requestData();
            }
        });
    }

    /**
     * Must run after setContentView, because every view here is found by id; pullToRefreshList is
     * assigned before createAdapter because the adapter is built with it.
     */
    private void initView() {
        mTHProgressDialog = LoadingDialog.create(this);
        mTHProgressDialog.setMessage(R.string.loading);

        scrollView = (ViewGroup) findViewById(R.id.brandstreet_scrollview);
        loadErrorView = (ViewGroup) findViewById(R.id.load_err_re);

        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView textTitleCenter = (TextView) findViewById(R.id.titlebar_center_title);
        // A missing or empty title extra falls back to the brand street string resource.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE))) {
            textTitleCenter.setText(getIntent().getStringExtra(EXTRA_TITLE));
        } else {
            textTitleCenter.setText(R.string.brand_street_title);
        }

        pullToRefreshList = (PullToRefreshExpandableListViewEx) findViewById(R.id.elv_brand);
        expandableListView = (ExpandableListViewEx) pullToRefreshList.getRefreshableView();
        listView = expandableListView;
        listView.setGroupIndicator(null); // 不自动画level
        adapter = createAdapter();
        listView.setAdapter(adapter);

    }


    /**
     * Hook called from initView; subclasses return a differently configured adapter.
     */
    public BrandStreetAdapter createAdapter() {
        return new BrandStreetAdapter(this, pullToRefreshList);
    }

    private void initRefreshListener() {
        pullToRefreshList.setOnRefreshListener(new PullToRefreshAbsBase.OnRefreshListener<ExpandableListViewEx>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshAbsBase<ExpandableListViewEx> refreshView) {
                // With pull-down turned off, a further pull can't start a second request while
                // this one is outstanding.
                pullToRefreshList.setPullRefreshEnabled(false);
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshAbsBase<ExpandableListViewEx> refreshView) {

            }
        });
    }

    /**
     * Each call replaces the request field, so onSuccess only accepts the response of the latest
     * request.
     */
    public void requestData() {

        themeId = getIntent().getLongExtra(INTENT_ID, 0L);
        String strThemeId = "";
        // Zero is sent as an empty string, not "0"; for example, themeId 42 becomes "42", and an
        // absent extra becomes "".
        if (themeId != 0L) {
            strThemeId = themeId + "";
        }

        request = new BrandListRequest(this, strThemeId);
        request.buildRequest();

    }

    public void showContent() {
        scrollView.setVisibility(View.VISIBLE);
        loadErrorView.setVisibility(View.GONE);
    }

    /**
     * On error, the list is emptied and pushed to the adapter so old rows can't reappear when the
     * content view returns; the null checks allow calls before the adapter exists.
     */
    public void setErrorState(boolean isError) {
        if (!isError) { // success
            scrollView.setVisibility(View.VISIBLE);
            loadErrorView.setVisibility(View.GONE);
        } else { //error
            if (streetList != null && adapter != null) {
                streetList.clear();
                adapter.setData(streetList);
            }

            loadErrorView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and both listener setups use
        // views that initView assigns.
        setContentView(R.layout.activity_brandstreet);
        initView();
        initRefreshListener();

        initReloadListener();


        // Dismissing before show means at most one loading dialog is up when the first request
        // starts.
        if (mTHProgressDialog != null) {
            if (mTHProgressDialog.isShowing()) {
                mTHProgressDialog.dismiss();
            }
            mTHProgressDialog.show();
        }
        requestData();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy; cleanup then cancels any outstanding
        // request and resets the pull header.
        if (mTHProgressDialog != null) {
            mTHProgressDialog.dismiss();
        }
        super.onDestroy();
        cleanup();
    }

    @Override
    public void onSuccess(SecureModel model, Object response) {
        // The dialog and pull header are reset before the code check, so a non-200 response still
        // ends the loading UI but leaves the list untouched.
        mTHProgressDialog.dismiss();

        pullToRefreshList.onHeaderReset();
        LogUtil.v(TAG, "onSuccess ");

        BaseEntity baseEntity = ((BaseEntity) response);
        if (baseEntity.getCode() != 200) {
            LogUtil.v(TAG, "return code : " + baseEntity.getCode());
            return;
        }

        // Responses for any other model, such as an older replaced request, are ignored.
        if (request == model) {

            try {

                // If the response is not a BrandEntity, this cast throws, and the catch below
                // turns it into the error state.
                BrandEntity brandEntity = ((BrandEntity) response);

                // A missing or empty street list still shows the content area, keeping whatever
                // streetList already held, instead of the error view.
                if (brandEntity != null && brandEntity.getStreetlist() != null && brandEntity.getStreetlist().size() > 0) {
                    setErrorState(false);

                    streetList.clear();
                    streetList.addAll(brandEntity.getStreetlist());
                    adapter.setData(streetList);
                    adapter.notifyDataSetChanged();

                    if (streetList.size() > 0 && listView != null) { // 默认展开第一组
                        listView.expandGroup(0);
                        // The adapter's own record for group 0 is set along with the expansion, so
                        // the two stay in step.
                        adapter.setGroupState(0, 1);
                    }
                    // 不加载更多
                    pullToRefreshList.setNoMoreData(true);
                } else {
                    showContent();
                }

            } catch (Exception exception) {
                // Any failure while binding the data clears the list and shows the error panel
                // with its reload button.
                exception.printStackTrace();
                setErrorState(true);
            }

        }

    }

    /**
     * Only the loading UI is reset and the error logged; the view stays as it was, and the error
     * panel is not shown.
     */
    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        mTHProgressDialog.dismiss();

        pullToRefreshList.onHeaderReset();

        LogUtil.v(TAG, "onFailure");
        LogUtil.e(error.getMessage());
    }

    /**
     * Called after super.onDestroy; the request is cancelled so no callback arrives for a finished
     * screen.
     */
    private void cleanup() {
        if (request != null) {
            request.cancel();
        }

        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }

        pullToRefreshList.onHeaderReset();
    }
}
