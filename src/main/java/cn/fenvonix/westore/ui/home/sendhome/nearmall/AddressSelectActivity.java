/*
 * Lets the user pick a delivery area near their current position. doInitData starts the shared
 * locator and registers a broadcast receiver; the first broadcast carrying both coordinates is
 * posted as a NearMallRequest, whose ListCallback fills the inherited list with one row per
 * returned area. Tapping a row stores the area's name and codes in UserPreference, returns area,
 * area code and city to the launching fragment as RESULT_OK, and finishes. The receiver field also
 * marks "still waiting for a fix": a valid fix or onDestroy, whichever comes first, stops
 * locating, unregisters it and nulls it.
 */
package cn.fenvonix.westore.ui.home.sendhome.nearmall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.thirdparty.location.LocationManager2;
import cn.fenvonix.thbase.utils.ResourceUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.base.adapter.BaseListAdapter;
import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.universal.UniversalListActivity;
import cn.fenvonix.westore.base.view.holder.FooterViewHolder;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.widget.RecyclerDividerDecoration;

import java.util.List;

public class AddressSelectActivity extends UniversalListActivity<NearMallRequest, NearMallResponse.NearMallArea> {


    /**
     * Non-null only while registered. Nulling it after teardown keeps onReceive and onDestroy from
     * unregistering twice, which would throw IllegalArgumentException.
     */
    public BroadcastReceiver mLocationReceiver;

    /**
     * Keys of the result Intent extras set in onAddressPicked; the launching fragment reads the
     * selection back under these names.
     */
    public static final String EXTRA_AREA = "KEY_AREA";
    public static final String EXTRA_AREA_CODE = "KEY_AREA_CODE";
    public static final String EXTRA_CITY = "KEY_CITY";

    /**
     * Started for a result from the fragment, so the picked area arrives in that fragment's
     * onActivityResult under request code 1438.
     */
    public static void launch(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), AddressSelectActivity.class);
        fragment.startActivityForResult(intent, 1438);
    }

    @Override
    public void doInitData() {
        // The locator is initialised before the receiver is registered and before start is called.
        LocationManager2.getInstance().init();
        mLocationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The locator broadcasts a fix under both actions: once one was handled (the
                // receiver let go), the other is ignored.
                if (mLocationReceiver == null) {
                    return;
                }
                // Coordinates arrive as string extras. If either is missing or empty, the else
                // branch only dismisses the progress dialog and leaves the receiver registered, so
                // a later broadcast can still deliver a fix.
                final String longitude = intent.getStringExtra("longitude");
                final String latitude = intent.getStringExtra("latitude");
                if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                    ListCallback<NearMallRequest, NearMallResponse.NearMallArea> callback = new ListCallback<>(AddressSelectActivity.this, true, true, true);
                    // Attaching the activity as the view is what lets the response reach this
                    // screen's list.
                    callback.attachView(AddressSelectActivity.this);
                    NearMallRequest request = new NearMallRequest(callback, longitude, latitude);
                    request.buildRequest();
                    // Teardown follows the first valid fix, so at most one nearby request is sent
                    // per screen.
                    stopLocation();
                    unregisterReceiver(mLocationReceiver);
                    mLocationReceiver = null;
                } else {
                    AddressSelectActivity.this.dismissProgressDialog();
                }

            }
        };
        // The filter takes both actions, so a fix is handled whichever of the two it is broadcast
        // under.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_location");
        filter.addAction("action_location_call_back");
        registerReceiver(mLocationReceiver, filter);
        startLocation();
        start(true);
    }

    @Override
    public void onList(int i, ListCallback<NearMallRequest, NearMallResponse.NearMallArea> listCallback) {
    }

    @Override
    public void doInitView() {
        super.doInitView();
        // Pull-to-refresh is switched off; the list is filled only through the location flow in
        // doInitData.
        mGestureRefreshLayout.setEnabled(false);
        mRecyclerView.setBackgroundColor(ResourceUtils.getColor(getResources(), R.color.white));
        mRecyclerView.addItemDecoration(new RecyclerDividerDecoration(this, R.color.divider_color, 1) {

            @Override
            public int[] getDividerOffset(int position) {
                // The divider is inset 16dp on the first side and 0 on the second. The dp value is
                // converted with the display density, so at density 2.0 the inset is 32 px.
                return new int[]{(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, AddressSelectActivity.this.getResources().getDisplayMetrics()), 0};
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                // The footer gets no divider offset
                if (!(holder instanceof FooterViewHolder)) {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }

            @Override
            public boolean needDrawDivider(RecyclerView parent, int position, RecyclerView.ViewHolder state) {
                // getChildCount counts the attached child views, not adapter items. The last
                // attached child gets no divider: with 5 children, positions 0 to 3 draw one and
                // position 4 does not.
                if (position < parent.getChildCount() - 1) {
                    return super.needDrawDivider(parent, position, state);
                }
                return false;
            }
        });
        // Shown when the query returns no areas; the text says no delivery address is nearby.
        mTvEmpty.setText("附近无配送地址");
    }

    @Override
    public BaseListAdapter provideItemAdapter(Context context, List<NearMallResponse.NearMallArea> list, OnItemClickListener onItemClickListener) {
        // The base adapter passes items as Object. The overrides below cast them to NearMallArea
        // and AddressViewHolder and hand them to the typed helpers, so every row in this list must
        // be a NearMallArea.
        BaseListAdapter adapter = new BaseListAdapter(
                this, R.layout.list_item_address_select, list, false) {

            public void bindAddress(AddressViewHolder viewHolder, int position, NearMallResponse.NearMallArea nearMallAddr) {
                viewHolder.bindData(nearMallAddr);
            }

            public AddressViewHolder newViewHolder(View view) {
                return new AddressViewHolder(view);
            }

            public void onAddressPicked(View addressView, int position, NearMallResponse.NearMallArea nearMallAddr) {
                // The base click handling runs before the selection is stored and the screen
                // closes.
                super.onItemClick(addressView, position, nearMallAddr);
                final Intent data = new Intent();
                final UserPreference userPreference = new UserPreference(WestoreApplication.getInstance());
                // The area name is saved outside the try, so it is kept even when parsing the
                // codes fails.
                userPreference.saveString("user_select_address", nearMallAddr.getArea());
                try {
                    // new Long throws NumberFormatException on a null or non-numeric code. The
                    // catch then skips every later put, including commit, but the result Intent
                    // below is still returned. The codes are stored back as decimal strings, so a
                    // city code "0440" is saved as "440".
                    final Long provinceCode = new Long(nearMallAddr.getProvinceCode());
                    final Long cityCode = new Long(nearMallAddr.getCityCode());
                    final Long countyCode = new Long(nearMallAddr.getCountyCode());
                    userPreference.putLong("province_id", provinceCode);
                    userPreference.putLong("city_id", cityCode);
                    userPreference.putLong("area_id", countyCode);
                    userPreference.putStringChained("user_select_area_code", nearMallAddr.getAreaCode());
                    userPreference.putStringChained("user_select_city_code", cityCode + "");
                    userPreference.putStringChained("user_select_province_code", provinceCode + "");
                    userPreference.putStringChained("user_select_city", nearMallAddr.getCity());
                    userPreference.putLong("user_select_sugo_province_code", provinceCode);
                    userPreference.putLong("user_select_sugo_city_code", cityCode);
                    userPreference.putLong("user_select_sugo_county_code", countyCode);
                    userPreference.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These extras are set whether or not the preferences were saved.
                data.putExtra(EXTRA_AREA, nearMallAddr.getArea());
                data.putExtra(EXTRA_AREA_CODE, nearMallAddr.getAreaCode());
                data.putExtra(EXTRA_CITY, nearMallAddr.getCity());
                setResult(Activity.RESULT_OK, data);
                finish();
            }

            @Override
            public void bindView(ToggleViewHolder viewHolder, int position, Object item) {
                bindAddress((AddressViewHolder) viewHolder, position, (NearMallResponse.NearMallArea) item);
            }

            @Override
            public ToggleViewHolder createViewHolder(View view) {
                return newViewHolder(view);
            }

            @Override
            public void onItemClick(View view, int position, Object item) {
                onAddressPicked(view, position, (NearMallResponse.NearMallArea) item);
            }
        };
        adapter.setEnableFooter(false);
        return adapter;
    }

    private void startLocation() {
        LocationManager2.getInstance().start();
    }

    private void stopLocation() {
        LocationManager2.getInstance().stop();
    }

    /**
     * If the screen closes before any valid fix arrives, locating is stopped and the receiver
     * unregistered here, so it does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        if (mLocationReceiver != null) {
            stopLocation();
            unregisterReceiver(mLocationReceiver);
            mLocationReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Row holder for list_item_address_select. It shows the area name and, below it, the province,
     * city and county.
     */
    public class AddressViewHolder extends ToggleViewHolder {

        public TextView mTvAddress;
        public TextView mTvHint;

        public AddressViewHolder(View itemView) {
            super(itemView);
            mTvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            mTvHint = (TextView) itemView.findViewById(R.id.tv_hint);
        }

        public void bindData(NearMallResponse.NearMallArea nearMallArea) {
            mTvAddress.setText(nearMallArea.getArea());
            // The three names are joined with no separator, and a null part shows as the text
            // "null".
            mTvHint.setText(nearMallArea.getProvince() + nearMallArea.getCity() + nearMallArea.getCounty());
        }
    }
}
