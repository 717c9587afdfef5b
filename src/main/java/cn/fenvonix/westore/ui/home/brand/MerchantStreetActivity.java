/*
 * Reuses BrandStreetActivity's screen, list and response handling for a merchant street. It
 * replaces the request with a MerchantListRequest that sends no theme id, builds the adapter with
 * an extra true argument, and applies its own title fallback after the parent's setup. start and
 * buildIntent always put a title extra, using a fixed default text when none is given.
 */
package cn.fenvonix.westore.ui.home.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import cn.fenvonix.thbase.log.LogUtil;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.brand.BrandEntity;
import cn.fenvonix.westore.models.street.MerchantListRequest;
import cn.fenvonix.westore.ui.home.brand.adapter.BrandStreetAdapter;

public class MerchantStreetActivity extends BrandStreetActivity {


    /**
     * Hides the parent's TAG only for code in this class; the inherited methods still log with the
     * parent's tag.
     */
    public static final String TAG = "MerchantStreetActivity";

    public static void start(Context context, String title) {

        context.startActivity(buildIntent(context, title));
    }

    @NonNull
    public static Intent buildIntent(Context context, String title) {
        // This overload takes no theme id, so the themeId extra is never set.
        Intent intent = new Intent(context, MerchantStreetActivity.class);
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String trace_number = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(trace_number)) {
                intent.putExtra("trace_number", trace_number);
            }
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(EXTRA_TITLE, title);
        } else {
            // An empty or null title is replaced with a fixed default, so intents built here never
            // reach the string resource fallback in onCreate.
            intent.putExtra(EXTRA_TITLE, "店铺");
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate has already set a title, shown the dialog and called the
        // overridden requestData; the title is set again here with this screen's fallback.
        super.onCreate(savedInstanceState);

        TextView textTitleCenter = (TextView) findViewById(R.id.titlebar_center_title);
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE))) {
            textTitleCenter.setText(getIntent().getStringExtra(EXTRA_TITLE));
        } else {
            textTitleCenter.setText(R.string.merchant_street_title);
        }

    }


    @Override
    public void requestData() {
        request = new MerchantListRequest(this);
        request.buildRequest();
    }


    @Override
    public BrandStreetAdapter createAdapter() {
        return new BrandStreetAdapter(this, pullToRefreshList, true);
    }


    @Override
    public void onSuccess(SecureModel model, Object response) {
        mTHProgressDialog.dismiss();

        pullToRefreshList.onHeaderReset();
        LogUtil.v(TAG, "onSuccess ");

        BaseEntity baseEntity = ((BaseEntity) response);
        if (baseEntity.getCode() != 200) {
            LogUtil.v(TAG, "return code : " + baseEntity.getCode());
            return;
        }

        if (request == model) {

            try {

                BrandEntity brandEntity = ((BrandEntity) response);

                // A missing or empty street list shows the content area with the old list kept;
                // only an exception leads to the error panel.
                if (brandEntity != null && brandEntity.getStreetlist() != null && brandEntity.getStreetlist().size() > 0) {
                    setErrorState(false);

                    streetList.clear();
                    streetList.addAll(brandEntity.getStreetlist());
                    adapter.setData(streetList);
                    adapter.notifyDataSetChanged();

                    if (streetList.size() > 0 && listView != null) { // 默认展开第一组
                        listView.expandGroup(0);
                        adapter.setGroupState(0, 1);
                    }
                    // 不加载更多
                    pullToRefreshList.setNoMoreData(true);
                } else {
                    showContent();
                }

            } catch (Exception exception) {
                exception.printStackTrace();
                setErrorState(true);
            }

        }
    }
}
