/*
 * Lets the user pick a delivery area and a nearby store, then stores that choice in preferences
 * and closes the hosting activity. The starting address comes from the activity's "address" intent
 * extra, from a location broadcast, or from the area picker's result. Each of these leads to
 * requestNearMalls, which fills the store list under a count header and then fetches merchants for
 * the same coordinates. initView must run before initData, because initData uses the views it
 * binds. Tapping a saved consignee address, a listed store, or the address row (when the first
 * merchant's distance allows) writes the selection and finishes the activity.
 */
package cn.fenvonix.westore.ui.home.sendhome.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.thirdparty.location.LocationManager2;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.utils.ResourcesCompat;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.address.FetchAddressList;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.location.MerchantListEntity;
import cn.fenvonix.westore.models.entity.mine.ListConsigneeAddressEntity;
import cn.fenvonix.westore.models.location.MerchantListRequest;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.home.sendhome.ConsigneeAddressSearchActivity;
import cn.fenvonix.westore.ui.home.sendhome.adapter.ConsigneeAddressAdapter;
import cn.fenvonix.westore.ui.home.sendhome.nearmall.AddressSelectActivity;
import cn.fenvonix.westore.ui.home.sendhome.nearmall.NearMallRequest;
import cn.fenvonix.westore.ui.home.sendhome.nearmall.NearMallResponse;
import cn.fenvonix.westore.ui.widget.RecyclerDividerDecoration;

import com.android.volley.VolleyError;
import com.baidu.mapapi.SDKInitializer;

import java.util.ArrayList;
import java.util.List;

public class GpsFragment extends AbstractFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        ResultCallback {

    public static final String DISTANCE_KEY = "distance";
    /**
     * Action the receiver is registered for in initData; any broadcast with another action is
     * ignored in onReceive.
     */
    private static final String LOC_CALLBACK_ACTION = "action_location_call_back";
    public List<MerchantListEntity.Merchant> mDataList = new ArrayList<>();// 门店列表
    public UserPreference mSharedPreferencesUtil = new UserPreference(null); // 查询门店所用的省市县id存储
    public Button gpsButton;
    public ViewGroup addrLayout;
    public TextView addressView;
    public ViewGroup addrContainer;
    public ListView addrListView;
    public CommonDialog limitDialog;
    public FetchAddressList addressRequest;
    public ConsigneeAddressAdapter addressAdapter;
    public RecyclerView mRecyclerView;
    /**
     * Rows of the store list below the header; adapter position p shows mallList.get(p - 1), so
     * the list is replaced in place and never reassigned after initView.
     */
    public List<MallResponse.MallEntry> mallList;
    public MerchantListRequest merchantRequest;
    public List<ListConsigneeAddressEntity.ConsigneeAddressItem> address = new ArrayList<>();
    /**
     * Preference store written by every selection path; created in initData, so selections made
     * before it exists skip their writes through the null checks.
     */
    public UserPreference editor;
    public LoadingDialog mTHProgressDialog;
    /**
     * 是否手动重新选择定位
     */
    public boolean manualSelect;
    /**
     * Handles the location callback: the coordinates come from the intent extras, but the address
     * shown is whatever the preferences hold under "address".
     */
    public BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(LOC_CALLBACK_ACTION)) {
                String longitude = intent.getStringExtra("longitude");
                String latitude = intent.getStringExtra("latitude");
                String address = getEditor().getString("address", null);
                if (!TextUtils.isEmpty(address)) {
                    getAddressView().setText(address);
                    if (getPrefs() == null && getContext() != null) {
                        setPrefs(new UserPreference(getContext()));
                    }
                    // Area code saved by onActivityResult or saveSelection; the empty default is
                    // passed through to the request unchanged.
                    String areaCode = getPrefs().getString("user_select_area_code", "");
                    requestNearMalls(areaCode, longitude, latitude);
                } else {
                    // No stored address means no lookup is started, so any loading dialog is
                    // dismissed and a not-found message is shown instead.
                    showDialog(false);
                    getAddressView().setText(R.string.sugoo_gps_not_found);
                }
            }
        }
    };

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_gps;
    }

    @Override
    public void initData() {
        // Must exist before loadAddresses and before any broadcast or click writes a selection.
        editor = new UserPreference(getActivity());
        LocationManager2.getInstance().init();
        IntentFilter i = new IntentFilter();
        i.addAction(LOC_CALLBACK_ACTION);
        // Registered on the activity, so onDestroy unregisters it from the same activity.
        getActivity().registerReceiver(locationReceiver, i);
        addressAdapter = new ConsigneeAddressAdapter(getActivity(), address);
        addrListView.setAdapter(addressAdapter);
        // Sends its results to onSuccess/onFailure of this fragment, which fill the consignee
        // address list.
        loadAddresses();
        ((ConsigneeAddressSearchActivity) getActivity()).getSelectedCity();
        // The initial address comes from the "address" intent extra set in initView. A non-empty
        // one starts a mall lookup by the stored area code with "0.0" coordinates; without one the
        // user is located, and the location receiver looks the malls up.
        if (!TextUtils.isEmpty(addressView.getText().toString())) {
            // Only builds a preference store when the field is null and a context is available.
            if (mSharedPreferencesUtil == null && getContext() != null) {
                mSharedPreferencesUtil = new UserPreference(getContext());
            }
            requestNearMalls(mSharedPreferencesUtil.getString("user_select_area_code", ""), "0.0", "0.0");
        } else {
            startLocate();
        }
    }

    @Override
    public void initView() {
        // Binds views and reads the intent extra; initData relies on addressView already holding
        // that text.
        gpsButton = (Button) findViewById(R.id.bt_gps);
        gpsButton.setOnClickListener(this);
        addressView = (TextView) findViewById(R.id.tv_addr);
        Intent intent = getActivity().getIntent();
        String address = intent.getStringExtra("address");
        addressView.setText(address);

        addrLayout = (ViewGroup) findViewById(R.id.ll_addr);
        addrListView = (ListView) findViewById(R.id.lv_addr);
        addrContainer = (ViewGroup) findViewById(R.id.rl_addr);
        addrContainer.setOnClickListener(this);
        addrListView.setOnItemClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Skips the divider under the last child so the list ends without a trailing line.
        mRecyclerView.addItemDecoration(new RecyclerDividerDecoration(getContext(), R.color.divider_color, 1) {
            @Override
            public boolean needDrawDivider(RecyclerView parent, int position, RecyclerView.ViewHolder
                    holder) {
                // Position is compared with the parent's current child count, e.g. with 4 children
                // positions 0 to 2 get a divider and 3 does not.
                if (position < parent.getChildCount() - 1) {
                    return super.needDrawDivider(parent, position, holder);
                }
                return false;
            }
        });
        mallList = new ArrayList<>();
        // The first item is the hint header and the rest are stores, so with 3 stores there are 4
        // items and position 2 binds mallList.get(1).
        mRecyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Because the view type equals the position, only position 0 gets a HintHolder,
                // and holders are never reused across positions.
                return viewType == 0 ? new HintHolder(parent.getContext()) : new NearMallHolder(parent);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The header always shows the current number of stores, including zero before any
                // response arrives.
                if (holder instanceof HintHolder) {
                    ((HintHolder) holder).bindCount(mallList.size());
                } else if (holder instanceof NearMallHolder) {
                    ((NearMallHolder) holder).bind(mallList.get(position - 1));
                }
            }

            @Override
            public int getItemViewType(int position) {
                // zero is a header.
                return position;
            }

            @Override
            public int getItemCount() {
                return mallList.size() + 1;
            }
        });
    }

    /**
     * Fetches the user's saved consignee addresses; without a stored user id and token nothing is
     * requested and the address list stays empty.
     */
    private void loadAddresses() {
        long userId = mSharedPreferencesUtil.getLong("user_idv2", 0L);
        String token = mSharedPreferencesUtil.getString("access_tokenv2", "");
        // A zero id or an empty token means the user is not signed in, so addressRequest stays
        // null.
        if (userId != 0 && !TextUtils.isEmpty(token)) {
            addressRequest = new FetchAddressList(this, userId, token, 2);
            addressRequest.buildRequest();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the area picker; any other request code or a cancelled result is ignored.
        if (requestCode == 1438 && resultCode == Activity.RESULT_OK) {
            // Makes the next mall response save its first store and close instead of refreshing
            // the list.
            manualSelect = true;
            addressView.setText(data.getStringExtra("KEY_AREA"));

            String areaCode = data.getStringExtra("KEY_AREA_CODE");
            // 保存省市县县码 用于后面查询门店
            editor.putStringChained("user_select_area_code", areaCode);
            // Committed before the lookup below so the area code read back from preferences is the
            // one just chosen.
            editor.commit();

            data.getStringExtra("KEY_CITY");
            if (mSharedPreferencesUtil == null && getContext() != null) {
                mSharedPreferencesUtil = new UserPreference(getContext());
            }
            // An area choice carries no coordinates, so "0.0" is sent for both.
            requestNearMalls(mSharedPreferencesUtil.getString("user_select_area_code", ""), "0.0",
                    "0.0");
        }
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard of the activity's search field before opening the area picker.
        if (v.getId() == R.id.bt_gps) {
            hideKeyboard();
            AddressSelectActivity.launch(this);
        } else if (v.getId() == R.id.rl_addr) {
            // Decides from the first merchant only; with no merchants loaded the limit dialog is
            // shown.
            if (mDataList != null && mDataList.size() > 0) {
                String distance = mDataList.get(0).getDistance();
                if (!TextUtils.isEmpty(distance)) {
                    try {
                        // The first merchant's distance decides. Above 500 the limit dialog is
                        // shown. Otherwise it is kept and the screen closes. A non-numeric
                        // distance throws inside the try, so nothing happens.
                        if (Double.valueOf(distance) > 500.0) {
                            // Dismisses and drops the old dialog so showUnSportWindow builds a
                            // fresh one.
                            if (limitDialog != null && limitDialog.isShowing()) {
                                limitDialog.dismiss();
                            }
                            limitDialog = null;
                            showUnSportWindow("", getString(R.string.sugoo_dialog_content_limit), "", "");
                        } else {
                            // Distance of 500 or less, e.g. "320", accepts the nearest merchant
                            // and returns OK to the caller.
                            getActivity().setResult(Activity.RESULT_OK);
                            editor.getSharedPreferencesEditor();
                            if (editor != null) {
                                editor.putStringChained("user_select_merchant_code", mDataList.get(0).getMerchant_code());
                                editor.putStringChained("user_select_address", mDataList.get(0).getArea());
                                editor.putStringChained("user_select_merchant", mDataList.get(0).getMerchant_name());
                                editor.commit();
                            }
                            // Closing the activity also leads to onDestroy, which unregisters the
                            // receiver and stops locating.
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // No merchant data counts as an unsupported area, with the same dialog as a
                // distance over 500.
                if (limitDialog != null && limitDialog.isShowing()) {
                    limitDialog.dismiss();
                }
                limitDialog = null;
                showUnSportWindow("", getString(R.string.sugoo_dialog_content_limit), "", "");
            }
        }
    }

    /**
     * Uses the window token of the activity's search_edit view; skipped when the fragment is
     * detached.
     */
    private void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            if (mInputMethodManager != null) {
                mInputMethodManager.hideSoftInputFromWindow(getActivity().findViewById(R.id.search_edit)
                        .getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized with the application context before initView/initData start
        // locating.
        SDKInitializer.initialize(WestoreApplication.getInstance());
    }

    private void startLocate() {
        // Results come back as a LOC_CALLBACK_ACTION broadcast handled by locationReceiver.
        LocationManager2.getInstance().start();
    }

    private void stopLocate() {
        LocationManager2.getInstance().stop();
    }

    /**
     * Looks up stores by area code and coordinates; the callback bridges the generic
     * onStart/onSuccess/onFailure to typed handlers.
     */
    private void requestNearMalls(String provinceCode, final String lon, final String lat) {
        MallRequest mallRequest = new MallRequest(provinceCode, lon, lat, new RequestCallback() {
            public void handleStart(MallRequest request) {
            }

            public void handleResponse(MallRequest request, MallResponse response) {
                // After a manual area choice, the first store found is saved and the activity
                // finishes; an empty response saves nothing and stays on screen.
                if (isManualSelect()) {
                    if (!response.isEmpty()) {
                        MallResponse.MallEntry e = (MallResponse.MallEntry) response.getItems().get(0);
                        saveSelection(e.getMerchantCode(), e.getMerchantName(), e.getArea(), e.getAreaCode(), e
                                .getProvinceCode(), e.getCity(), e.getCityCode());
                    }
                    // Reset in every case so later responses go back to refreshing the list.
                    setManualSelect(false);
                } else {
                    // Merchants are fetched after every non-manual response; their first entry
                    // drives the address row click.
                    requestMerchants(lon, lat);
                    // An empty response keeps the previous list and header count.
                    if (!response.isEmpty()) {
                        getMallList().clear();
                        getMallList().addAll(response.getItems());
                        getRecyclerView().getAdapter().notifyDataSetChanged();
                    }
                }
            }

            public void handleError(MallRequest request, VolleyError error) {
                // A failed store lookup still fetches merchants so the address row can work.
                requestMerchants(lon, lat);
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                // Casts are safe only because this callback is attached to a MallRequest alone.
                handleError((MallRequest) request, error);
            }

            @Override
            public void onStart(EntityPresenter request) {
                handleStart((MallRequest) request);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object data) {
                handleResponse((MallRequest) request, (MallResponse) data);
            }
        });
        mallRequest.buildRequest();
    }

    private void requestMerchants(String lon, String lat) {
        // A new request replaces the field each time, so onSuccess matches only the latest
        // merchant request.
        merchantRequest = new MerchantListRequest(this);
        merchantRequest.addParam("lon", lon);
        merchantRequest.addParam("lat", lat);
        merchantRequest.buildRequest();
    }

    private void resolveArea(final String lon, final String lat) {
        NearMallRequest nearMallRequest = new NearMallRequest(new RequestCallback() {
            public void handleStart(NearMallRequest request) {
            }

            public void handleResponse(NearMallRequest request, NearMallResponse response) {
                if (response != null && response.getItems() != null && response.getItems().size() > 0) {
                    getAddressView().setText(((NearMallResponse.NearMallArea) response.getItems().get(0)).getArea());
                    requestNearMalls(((NearMallResponse.NearMallArea) response.getItems().get(0)).getAreaCode(),
                            lon, lat);
                }
            }

            public void handleError(NearMallRequest request, VolleyError error) {
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                handleError((NearMallRequest) request, error);
            }

            @Override
            public void onStart(EntityPresenter request) {
                handleStart((NearMallRequest) request);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object data) {
                handleResponse((NearMallRequest) request, (NearMallResponse) data);
            }
        }, lon, lat);
        nearMallRequest.buildRequest();
    }

    /**
     * Writes the whole selection in one commit, sets RESULT_OK and finishes the activity; the
     * caller reads the choice from preferences.
     */
    private void saveSelection(String code, String name, String street, String areaCode, String
            provinceCode, String city, String
                                       cityCode) {
        getActivity().setResult(Activity.RESULT_OK);
        if (editor != null) {

            editor.putStringChained("user_select_province_code", provinceCode);
            editor.putStringChained("user_select_city", city);
            editor.putStringChained("user_select_city_code", cityCode);
            editor.putStringChained("user_select_merchant_code", code);
            editor.putStringChained("user_select_merchant", name);
            editor.putStringChained("user_select_address", street);
            // Stored with the other values, so a later requestNearMalls uses this area.
            editor.putStringChained("user_select_area_code", areaCode);
            editor.commit();
        }
        // Runs even when editor is null, so the activity closes with OK but no values are written.
        getActivity().finish();
    }

    private UserPreference getEditor() {
        return editor;
    }

    private UserPreference getPrefs() {
        return mSharedPreferencesUtil;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocate();
        LocationManager2.getInstance().release();
        showDialog(false);
        if (limitDialog != null) {
            limitDialog.dismiss();
        }
        if (locationReceiver != null) {
            getActivity().unregisterReceiver(locationReceiver);
        }
        cancelRequest();
    }

    /**
     * Only the address-list request is cancelled here.
     */
    private void cancelRequest() {
        if (addressRequest != null) {
            addressRequest.cancel();
        }
    }

    /**
     * Builds the dialog only when none is held; empty title or message falls back to the default
     * strings.
     */
    private void showUnSportWindow(String title, String msg, String btnOK, String btnCancel) {
        if (limitDialog == null) {
            limitDialog = new CommonDialog(getActivity());
            limitDialog.setCancelable(false);
            limitDialog.setTitle(TextUtils.isEmpty(title) ? getString(R.string.sugoo_dialog_title) : title);
            limitDialog.setContent(TextUtils.isEmpty(msg) ? getString(R.string.sugoo_dialog_content) : msg);
            // The single button uses btnOK, or the "ok" string when it is empty.
            limitDialog.setCancelText(TextUtils.isEmpty(btnOK) ? getString(R.string.ok) : btnOK);
            limitDialog.setCancelClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Read through the getter at click time, so the dialog held then is the one
                    // dismissed.
                    if (getLimitDialog() != null) {
                        getLimitDialog().dismiss();
                    }
                }
            });
        }
        limitDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index into the adapter data is the clicked position, so the adapter must show
        // address in the same order.
        if (address != null && address.size() > 0) {
            ListConsigneeAddressEntity.ConsigneeAddressItem item = address.get(position);
            if (item != null) {
                // Any non-numeric code throws before the commit, so none of the ids below are
                // stored, but the selection is still saved.
                try {
                    Long provinceId = Long.parseLong(item.getProvince_code());
                    Long cityId = Long.parseLong(item.getCity_code());
                    Long areaId = Long.parseLong(item.getArea_code());
                    editor.putLong("province_id", provinceId);
                    editor.putLong("city_id", cityId);
                    editor.putLong("area_id", areaId);
                    editor.putLong("user_select_sugo_province_code", provinceId);
                    editor.putLong("user_select_sugo_city_code", cityId);
                    editor.putLong("user_select_sugo_county_code", areaId);
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The street code is stored as the area code, which later mall lookups read.
                saveSelection(item.getStore_code(), item.getStore_name(), item.getStreet(), item
                        .getStreet_code(), item.getProvince_code(), item
                        .getCity(), item.getCity_code());
            }
        }
    }

    private TextView getAddressView() {
        return addressView;
    }

    @Override
    public void onSuccess(SecureModel model, Object data) {
        showDialog(false);
        // Any code other than 200 hides the address layout, whichever request answered.
        if (((BaseEntity) data).getCode() == 200) {
            if (addressRequest == model) {
                ListConsigneeAddressEntity e = (ListConsigneeAddressEntity) data;
                address.clear();
                address.addAll(e.getAddress());
                // An empty list leaves the layout's visibility unchanged.
                if (address.size() > 0) {
                    addrLayout.setVisibility(View.VISIBLE);
                }
                if (addressAdapter != null) {
                    addressAdapter.notifyDataSetChanged();
                }

            }
            // Replaces the merchant data read by the address row click; nothing on screen is
            // refreshed.
            if (model == merchantRequest) {
                MerchantListEntity entity = (MerchantListEntity) data;
                mDataList.clear();
                mDataList.addAll(entity.getMerchants());
            }

        } else {
            addrLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        if (addressRequest == model) {
            addrLayout.setVisibility(View.GONE);
        }
        if (model == merchantRequest) {
            showDialog(false);
        }
    }

    @Override
    public void showDialog(boolean showFlag) {
        if (getActivity() != null) {
            if (mTHProgressDialog == null && showFlag) {
                mTHProgressDialog = LoadingDialog.create(getActivity());
                mTHProgressDialog.setMessage(R.string.loading);
            }
            if (mTHProgressDialog != null) {
                if (showFlag) {
                    // Showing is skipped while the activity is finishing to avoid attaching a
                    // dialog to a closing window.
                    if (!getActivity().isFinishing()) {
                        mTHProgressDialog.show();
                    }
                } else {
                    mTHProgressDialog.dismiss();
                }
            }
        }
    }

    private RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private List<MallResponse.MallEntry> getMallList() {
        return mallList;
    }

    private CommonDialog getLimitDialog() {
        return limitDialog;
    }

    private boolean isManualSelect() {
        return manualSelect;
    }

    private void setManualSelect(boolean manualSelect) {
        this.manualSelect = manualSelect;
    }

    private void setPrefs(UserPreference mSharedPreferencesUtil) {
        this.mSharedPreferencesUtil = mSharedPreferencesUtil;
    }

    /**
     * Store row: shows name and distance and saves that store when the row is tapped.
     */
    public class NearMallHolder extends ToggleViewHolder implements View.OnClickListener {
        public TextView nameView;
        public TextView mTvDistance;

        public NearMallHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_near_mall, parent, false));
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            mTvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
        }

        public void bind(MallResponse.MallEntry entry) {
            // The entry is kept as the view tag so the click handler reads the store bound at that
            // moment.
            itemView.setTag(entry);
            nameView.setText(entry.getMerchantName());
            mTvDistance.setText(entry.getDistanceDisplay());
        }

        @Override
        public void onClick(View v) {
            // Rows without a store entry in their tag ignore the click.
            if (v.getTag() == null || !(v.getTag() instanceof MallResponse.MallEntry)) {
                return;
            }
            MallResponse.MallEntry e = (MallResponse.MallEntry) v.getTag();
            saveSelection(e.getMerchantCode(), e.getMerchantName(), e.getArea(), e.getAreaCode(), e.getProvinceCode
                    (), e.getCity(), e.getCityCode());
        }

    }

    /**
     * Header row built in code as a 50dp-high text view showing how many stores were found.
     */
    public class HintHolder extends ToggleViewHolder {
        public TextView mTextView;

        public HintHolder(Context context) {
            super(new TextView(context));
            mTextView = (TextView) itemView;
            int rvSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources()
                    .getDisplayMetrics());
            mTextView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rvSize));
            mTextView.setGravity(Gravity.CENTER_VERTICAL);
            mTextView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.color999999));
            // Starts with the zero-count text until onBindViewHolder passes the real count.
            bindCount(0);
        }

        public void bindCount(int count) {
            // The colour span covers just the digits: "收货地址附近有" is 7 characters, so for 12 stores
            // the span runs from 7 to 9.
            if (count > 0) {
                mTextView.setText("收货地址附近有" + count + "家门店支持配送，请选择门店");
                SpannableStringBuilder ssb = new SpannableStringBuilder(mTextView.getText());
                ssb.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(itemView.getResources(), R
                        .color.primary_color)), 7, String.valueOf
                        (count).length() + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTextView.setText(ssb);
            } else {
                // For zero the prefix "该地址有" is 4 characters, so the span runs from 4 to 5 and
                // colours the "0".
                mTextView.setText("该地址有" + count + "家门店支持星河到家，试试搜索地址");
                SpannableStringBuilder ssb = new SpannableStringBuilder(mTextView.getText());
                ssb.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(itemView.getResources(), R
                        .color.primary_color)), 4, String.valueOf
                        (count).length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTextView.setText(ssb);
            }
        }
    }

}
