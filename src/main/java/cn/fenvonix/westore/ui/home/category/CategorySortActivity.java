/*
 * Hosts the category screen: a left ListView of top categories loaded through CategoryStateLoader,
 * a fragment area on the right, and two ad tiles filled from an AdEntity delivered by AdPresenter.
 * stateLoader marks the load in flight: cancelPendingLoad cancels it, endLoading and
 * setLoadingState clear it, and onSuccess ignores replies not from the current loader. Tapping a
 * left item records pageIndex, highlights it and forwards that category's id to
 * CategoryRightFragment, which reads adEntity back through getAdEntity and toggles the shared
 * loading layout through setProgressVisible. Loading starts in onCreate and is cancelled in onStop
 * and onDestroy; onRestart loads again only when stateLoader was never cleared.
 */
package cn.fenvonix.westore.ui.home.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.log.LogUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.category.CategoryStateLoader;
import cn.fenvonix.westore.models.entity.AdEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;
import cn.fenvonix.westore.models.entity.category.CategoryTopEntity;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.home.ad.AdPresenter;
import cn.fenvonix.westore.ui.home.category.adapter.TopCategoryAdapter;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class CategorySortActivity extends FloatOverlayerActivity implements AdapterView.OnItemClickListener,
        AdPresenter.AdListView {
    @SuppressWarnings("hiding")
    public static final String TAG = "CategorySortActivity";
    public ViewGroup errorLayout;
    public ViewGroup loadingLayout;
    public CategoryStateLoader stateLoader;
    public ListView categoryListView;
    public TopCategoryAdapter topCategoryAdapter;
    /**
     * Index of the left item last tapped; 0 until a tap.
     */
    public int pageIndex = 0;
    public static final String CATE_FROM = "cate";
    public List<CategoryItemEntity> categories = new ArrayList<CategoryItemEntity>();
    /**
     * Created lazily in initData and reused if already set.
     */
    public AdPresenter adPresenter = null;
    /**
     * Last AdEntity received; null until the presenter delivers one.
     */
    public AdEntity adEntity;

    public static void start(Context context) {
        context.startActivity(buildIntent(context));
    }

    public static
    @NonNull
    Intent buildIntent(Context context) {
        Intent intent = new Intent(context, CategorySortActivity.class);
        // Copies a non-empty "trace_number" extra from the calling activity; a non-Activity
        // context or a missing extra gives an intent with no extras.
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String traceNum = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(traceNum)) {
                intent.putExtra("trace_number", traceNum);
            }
        }
        return intent;
    }

    private void initData() {
        if (adPresenter == null) {
            adPresenter = new AdPresenter();
        }
        // Registers this activity to receive showData and onDataReady.
        adPresenter.setAdListView(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_category_sort);
        initView();
        initData();
    }

    private void initView() {
        setDarkTheme(false);
        setTitleBarTitle(R.string.category_sort);
        categoryListView = (ListView) findViewById(R.id.lv_category_top);
        loadingLayout = (ViewGroup) findViewById(R.id.layout_loading);

        topCategoryAdapter = new TopCategoryAdapter(this, categories);
        categoryListView.setAdapter(topCategoryAdapter);

        bindErrorView();

        categoryListView.setOnItemClickListener(this);

        // The category load starts here, before initData has set up the ad presenter.
        loadCategoryData();

    }

    @Override
    public void onDestroy() {
        cancelPendingLoad();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The load is cancelled but stateLoader stays set, which is what makes onRestart load
        // again after an unfinished load.
        cancelPendingLoad();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (stateLoader != null) {
            loadCategoryData();
        }
    }

    /**
     * 绑定错误视图
     */
    private void bindErrorView() {
        errorLayout = (ViewGroup) findViewById(R.id.layout_error);
        Button reloadButton = (Button) errorLayout.findViewById(R.id.reload_bu);
        reloadButton.setOnClickListener(new ReloadClickListener(this));
    }

    /**
     * 取消没有执行完毕的请求
     */
    private void cancelPendingLoad() {
        if (stateLoader != null) {
            stateLoader.cancel();
        }
    }

    /**
     * 加载分类
     */
    private void loadCategoryData() {
        cancelPendingLoad();
        setProgressVisible(true);
        stateLoader = new CategoryStateLoader(this);
        stateLoader.buildRequest();
    }

    @Override
    public void onSuccess(SecureModel request, Object response) {
        LogUtils.v(TAG, "onSuccess");
        // A code other than 200 shows the error layout.
        if (((BaseEntity) response).getCode() == 200) {
            // endLoading and setLoadingState both clear stateLoader, so a reply arriving
            // afterwards fails this identity check and is ignored.
            if (stateLoader != request) {
                return;
            }
            CategoryTopEntity entity = (CategoryTopEntity) response;

            // An empty or missing list is also treated as an error.
            if (entity == null || entity.getCatelist() == null || entity.getCatelist().size() <= 0) {
                showError();
                return;
            }
            // Refilled in place because topCategoryAdapter holds this same list.
            categories.clear();
            categories.addAll(entity.getCatelist());
            topCategoryAdapter.notifyDataSetChanged();

            // Only the loading state is cleared; adEntity keeps whatever AdPresenter delivered
            // through onDataReady or onSuccess.
            endLoading();

        } else {
            showError();
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        LogUtils.v(TAG, "onFailure");
        showError();
        LogUtils.e(error.getMessage());
    }

    /**
     * Entry point for the reload button listener.
     */
    public static void doReload(CategorySortActivity activity) {
        activity.reload();
    }

    /**
     * reload
     */
    private void reload() {
        // Clears stateLoader and hides the error layout before starting the new load.
        setLoadingState(true);
        loadCategoryData();
    }

    public void setProgressVisible(boolean visible) {
        // Does nothing until initView has found the loading layout.
        if (loadingLayout == null) {
            return;
        }
        loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * set loading state
     *
     * @param loading true为正在加载，false为非正在加载状态
     */
    private void setLoadingState(boolean loading) {
        // Clearing first makes any reply from the previous loader fail the identity check in
        // onSuccess.
        stateLoader = null;

        if (loading) {
            errorLayout.setVisibility(View.GONE);
            setProgressVisible(true);
        } else {
            endLoading();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adPresenter != null) {
            adPresenter.stopRoll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adPresenter != null) {
            adPresenter.startRole();
        }
    }

    @Override
    public void showError() {
        endLoading();
        // endLoading runs first, so the spinner is gone when the error layout appears.
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void endLoading() {
        stateLoader = null;
        setProgressVisible(false);
    }

    private void selectPage(int position) {
        pageIndex = position;
        topCategoryAdapter.setSelectedPosition(position);
        topCategoryAdapter.notifyDataSetChanged();
        View categoryRightLayout = findViewById(R.id.layout_category_right);
        // With no fragment in the container, a new one is added by tag only and the tapped id is
        // not forwarded; onTabSelected runs only when a fragment is found.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_category_right);
        if (fragment == null) {
            LogUtils.v(TAG, "fragment==null");
            fragment = new CategoryRightFragment();
            getSupportFragmentManager().beginTransaction().add(fragment, fragment.getClass().getSimpleName()).commit();
        } else {
            LogUtils.v(TAG, "fragment!=null");
            categoryRightLayout.setVisibility(View.VISIBLE);
            ((CategoryRightFragment) fragment).onTabSelected(categories.get(position).getCate_id());
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectPage(position);
    }

    @Override
    public void showData(AdEntity adEntity) {
        endLoading();
        this.adEntity = adEntity;

        if (adEntity != null) {
            // Old click listeners are removed first, so a tile with no entry in the new list no
            // longer opens a previous link.
            findViewById(R.id.rl_ad0).setOnClickListener(null);
            findViewById(R.id.rl_ad1).setOnClickListener(null);
            List<AdEntity.InfoBean> list = adEntity.getGood_category();
            if (list == null) {
                return;
            } else if (list.size() >= 1) {
                findViewById(R.id.rl_ad0).setVisibility(View.VISIBLE);
                TextView tv1 = (TextView) findViewById(R.id.tv_ad_name1);
                tv1.setText(list.get(0).getTitle());

                TextView tv2 = (TextView) findViewById(R.id.tv_ad_desc1);
                tv2.setText(list.get(0).getDescription());
                // The link is captured in a final local so the anonymous listener keeps this
                // entry's value.
                final String pic_link0 = list.get(0).getPic_link();
                findViewById(R.id.rl_ad0).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UrlRouter.getInstance(CategorySortActivity.this).openWithReferrer(pic_link0, "pic");
                    }
                });

            }

            if (list.size() >= 2) {
                findViewById(R.id.rl_ad1).setVisibility(View.VISIBLE);
                TextView tv3 = (TextView) findViewById(R.id.tv_ad_name2);
                tv3.setText(list.get(1).getTitle());

                TextView tv4 = (TextView) findViewById(R.id.tv_ad_desc2);
                tv4.setText(list.get(1).getDescription());

                final String pic_link1 = list.get(1).getPic_link();
                findViewById(R.id.rl_ad1).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UrlRouter.getInstance(CategorySortActivity.this).openWithReferrer(pic_link1, "pic");
                    }
                });

            }

        }
    }

    @Override
    public void onUpScrollViewClick() {

    }

    @Override
    public void onDataReady(AdEntity adEntity) {
        // Ready data goes down the same path as showData, which also ends the loading state.
        showData(adEntity);
    }


    @Override
    public void onBackPressed() {
    }

    /**
     * May return null; the fragment then hides its banner.
     */
    public AdEntity getAdEntity() {
        return adEntity;
    }
}
