/*
 * Runs the home-delivery store page: it settles which store (mall code) to show, renders that
 * store's module page through a ModulesGroup that reads the shared params map, and wires in a
 * search bar and cart. doInitData relies on views bound in doInitView and ends by calling
 * loadSavedStore, which uses a store saved in UserPreference, else a saved location, else a
 * location broadcast or an address-picker dialog. A location leads to a StoreLocationRequest; its
 * reply in onSuccess sets mallCode and requests the page. Picking an address returns through
 * onActivityResult, which can switch stores, clear the cart and reload. The SharedTrolley
 * singleton's merchant code is kept equal to mallCode at each of these points.
 */
package cn.fenvonix.westore.ui.home.sendhome;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.model.entity.THBaseEntity;
import cn.fenvonix.thbase.thirdparty.location.LocationManager2;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.utils.BannerNavigator;
import cn.fenvonix.westore.common.utils.DialogFactory;
import cn.fenvonix.westore.daojia.SharedTrolley;
import cn.fenvonix.westore.daojia.THDaojiaFrameActivity;
import cn.fenvonix.westore.daojia.cart.request.FlushStoreCartRequest;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.location.StoreLocationEntity;
import cn.fenvonix.westore.models.entity.module.ModulesEntity;
import cn.fenvonix.westore.models.entity.module.PageInfoEntity;
import cn.fenvonix.westore.models.location.StoreLocationRequest;
import cn.fenvonix.westore.ui.base.ModulesGroup;
import cn.fenvonix.westore.ui.home.search.SearchLayout;
import cn.fenvonix.westore.zxing.CameraNewActivity;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendHomeActivity extends THDaojiaFrameActivity implements View.OnClickListener, ResultCallback,
        ModulesGroup.ModulesListener {
    /**
     * Static, so it outlives a single instance within the process: the first loadSavedStore with a
     * saved store always requests the page, and later ones reuse the cached PageInfoEntity when
     * one exists.
     */
    public static boolean isLoadFirst = true;

    /**
     * Key of the boolean extra that buildIntent writes; this class does not read it back.
     */
    public static final String INTENT_OPEN_CART = "open_cart";

    /**
     * The same map instance is handed to modulesGroup in doInitData, and requestData rewrites its
     * mall_id entry just before each loadData call.
     */
    public Map<String, String> params = new HashMap<>();

    /**
     * Holds the latest store-by-location request; onSuccess compares the reply's presenter to it
     * by identity to recognise that reply, and onStop cancels it.
     */
    public StoreLocationRequest locationRequest;
    public StoreLocationEntity storeLocation;
    public View backView;
    public TextView addressText;
    public ModulesGroup modulesGroup;

    public TextView mallNameText;
    public String mMallName;

    /**
     * Created lazily by showUnSportWindow and then reused, so its title and button texts are fixed
     * by the first call.
     */
    public CommonDialog sugooDialog;
    /**
     * The GPS tip dialog that loadSavedStore shows when no location source is usable;
     * onActivityResult dismisses it once an address is chosen.
     */
    public CommonDialog addressDialog = null;

    public UserPreference userPrefs;

    public String address;
    public String mallCode;
    public SearchLayout searchLayout;
    /**
     * A picked address whose "distance" extra exceeds this value makes onActivityResult clear the
     * saved store and show the limit message.
     */
    public static final int DISTANCE = 500;
    /**
     * Request code shared by every launch of ConsigneeAddressSearchActivity, so onActivityResult
     * handles all of them in one branch.
     */
    public static int REQUEST_CODE_SELECT_ADDRESS = 10001;

    /**
     *
     * @param context 当前上下文
     * @return intent
     */
    @NonNull
    public static Intent buildIntent(Context context, boolean openCart) {
        // The trace_number extra is copied from the caller's own intent only when the caller is an
        // Activity with a non-empty value, so the trace follows the user onto this page.
        Intent intent = new Intent(context, SendHomeActivity.class);
        if (context instanceof Activity) {
            if (((Activity) context).getIntent() != null) {
                String traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
                if (!TextUtils.isEmpty(traceNumber)) {
                    intent.putExtra("trace_number", traceNumber);
                }
            }
        }
        intent.putExtra(INTENT_OPEN_CART, openCart);
        return intent;
    }

    public static void start(Context context) {
        // Opens the page without the open-cart flag.
        start(context, false);
    }

    /**
     * 启动Activity
     *
     * @param context 上下文
     */
    public static void start(Context context, boolean openCart) {
        context.startActivity(buildIntent(context, openCart));
    }

    /**
     * True when a non-empty user_select_area_code is saved; it creates userPrefs if loadSavedStore
     * has not done so yet.
     */
    private boolean hasSelectedArea(){
        if (userPrefs == null){
            userPrefs = new UserPreference(this);
        }
        String userAreaCode = userPrefs.getString("user_select_area_code", "");
        if (!TextUtils.isEmpty(userAreaCode)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Picks the store from three sources in turn: a saved merchant code, name and address; then
     * saved coordinates plus an address, which trigger a store lookup; then a live location fix
     * or, when that is not available, a dialog that sends the user to the address picker.
     */
    private void loadSavedStore(){
        userPrefs = new UserPreference(WestoreApplication.getWestoreApplication());
        mallCode = userPrefs.getString("user_select_merchant_code", "");
        String mallId = userPrefs.getString("user_select_merchant_id", "");
        mMallName = userPrefs.getString("user_select_merchant", "");
        address = userPrefs.getString("user_select_address", "");
        if (!TextUtils.isEmpty(mallCode) && !TextUtils.isEmpty(mMallName) && !TextUtils.isEmpty(address)){
            // Long addresses keep only their tail: a 25-character address becomes "..." plus its
            // last 20 characters, 23 characters in all.
            if (address.length() > 20){
                address = "..." + address.substring(address.length() - 20);
            }
            showAddress(address);
            showMallName(mMallName);

            // The first call in the process always fetches the page. Later calls fetch only when
            // no PageInfoEntity is cached; otherwise they use the cached sugoo block to decide
            // whether to show the unsupported-area dialog.
            if (isLoadFirst){
                isLoadFirst = false;
                requestData(true, mallCode);
            }else {
                BaseEntity entity = this.loadEntity(PageInfoEntity.class);
                if (entity == null){
                    isLoadFirst = false;
                    requestData(true, mallCode);
                }else {
                    if (((PageInfoEntity) entity).pageinfo != null &&
                            ((PageInfoEntity) entity).pageinfo.sugoo != null){
                        PageInfoEntity.Sugoo sugoo = ((PageInfoEntity) entity).pageinfo.sugoo;
                        // The dialog appears when the cached status is 0 or when an area code has
                        // been saved.
                        if (sugoo.status == 0 || hasSelectedArea()){
                            showUnSportWindow(sugoo.unsuportSuGooTipsTitle,
                                    sugoo.markedwords,
                                    sugoo.unsuportSuGooTipsGoShopBtn,
                                    sugoo.unsuportSuGooTipsChangeAddBtn);
                        }
                    }
                }
            }
            // The trolley and the search bar are pointed at the same store, and the search bar,
            // hidden in doInitData, is shown only now that a store is known.
            SharedTrolley.getInstance().setMerchantCode(mallCode);
            searchLayout.setmStoreId(mallCode);
            searchLayout.requestRecommend(mallCode);
            searchLayout.setVisibility(View.VISIBLE);
        }else {
            // No complete saved store, so the method falls back to the last saved location, whose
            // address is shortened the same way.
            String longitude = userPrefs.getString("longitude", null);
            String latitude = userPrefs.getString("latitude", null);
            String addr = userPrefs.getString("address", null);
            if (addr != null){
                if (addr.length() > 20){
                    addr = "..." + addr.substring(addr.length() - 20);
                }
            }
            if (longitude != null && latitude != null && addr != null){
                showAddress(addr);
                requestStoreByLocation(longitude, latitude);
            }else {
                // The receiver is registered before LocationManager2 starts, so a fix reported
                // right away still reaches locationReceiver.
                if (checkPermissionLocation(this)){
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("action_location");
                    registerReceiver(locationReceiver, filter);
                    LocationManager2.getInstance().start();
                }else {
                    // OK opens the address picker for a result, while cancel dismisses the dialog
                    // and closes the page.
                    addressDialog = DialogFactory.getInstance().createGpsTipDialog(this);
                    addressDialog.setOkClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SendHomeActivity.this, ConsigneeAddressSearchActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);
                        }
                    });
                    addressDialog.setCancelClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            addressDialog.dismiss();
                            finish();
                        }
                    });
                    addressDialog.show();
                }
            }
        }
    }


    /**
     * Reads the fix from UserPreference rather than from the intent, and stops LocationManager2
     * after any action_location broadcast, even when the saved values are incomplete.
     */
    public BroadcastReceiver locationReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("action_location")) { // 定位成功
                UserPreference mUserPreference = new UserPreference(WestoreApplication.getWestoreApplication());
                String longitude = mUserPreference.getString("longitude", null);
                String latitude = mUserPreference.getString("latitude", null);
                String addr = mUserPreference.getString("address", null);
                if (longitude != null && latitude != null && addr != null){
                    showAddress(addr);
                    requestStoreByLocation(longitude, latitude);
                }
                LocationManager2.getInstance().stop();
            }
        }
    };


    @Override
    public void renderView(List<ModulesEntity> modulesEntities) {

    }

    /**
     * 加载数据
     */
    @Override
    public THBaseEntity loadOldData(Class clazz) {
        // Routes through loadEntity, so cached data comes back typed as BaseEntity.
        return this.loadEntity(clazz);
    }

    public BaseEntity loadEntity(Class<?> clazz) {
        return (BaseEntity) super.loadOldData(clazz);
    }

    /**
     * A null mall code is sent as an empty mall_id rather than being left out of the map.
     */
    public void requestData(boolean showDialog, String mallCode) {
        String mallId = mallCode == null ? "" : mallCode;
        params.put("mall_id", mallId);
        modulesGroup.loadData(showDialog);
    }

    private void showMallName(String mallnName){
        if (!TextUtils.isEmpty(mallnName)){
            mallNameText.setText(mallnName + " >");
        }
    }


    /**
     * The text starts with ": " and the span covers character 0, so the colon is drawn as the
     * positioning icon; onClick strips that first character with substring(1) to recover the
     * address. The font drops to 10dip for addresses of 10 or more characters, otherwise 12dip.
     */
    private void showAddress(String address) {
        BannerNavigator.CountryFlagSpan countryFlagSpan =
                new BannerNavigator.CountryFlagSpan(this, R.drawable.icon_stores_positioning);
        SpannableString spanString = new SpannableString(": " + address);
        spanString.setSpan(countryFlagSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        addressText.setText(spanString);
        if (address.length() >= 10){
            addressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        }else {
            addressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
    }



    @Override
    public void doInitData() {
        super.doInitData();
        // mallCode is still null here on a fresh instance, so this puts a null mall_id;
        // loadSavedStore or a later requestData replaces it.
        params.put("mall_id", mallCode);
        // The anonymous subclass keeps ModulesGroup's own handling and then forwards the
        // unsupported-area prompt and the freight text to this activity.
        modulesGroup = new ModulesGroup() {

            @Override
            public void showUnSportWindow(String title, String str, String okBu, String cancelBu) {
                super.showUnSportWindow(title, str, okBu, cancelBu);
                SendHomeActivity.this.showUnSportWindow(title, str, okBu, cancelBu);
            }

            @Override
            public void updateFreightDesc(String freightDesc) {
                super.updateFreightDesc(freightDesc);
                SendHomeActivity.this.setFreightDesc(freightDesc);
            }
        };
        modulesGroup.initActivity(this, 5, params, false);
        setCartVisible(View.VISIBLE);

        searchLayout.setIsShowScanBu(true);
        addressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mallNameText.setTextColor(getResources().getColor(R.color.text_th_red));
        mallNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        showMallName("");
        searchLayout.setmSource(2);
        // The search bar stays hidden until a store is resolved; loadSavedStore, onSuccess and
        // onActivityResult each make it visible.
        searchLayout.setVisibility(View.GONE);
        searchLayout.findViewById(R.id.title_bar_back_image).setVisibility(View.GONE);
        searchLayout.findViewById(R.id.rl_titlebar).setBackgroundColor(getResources().getColor(R.color.page_bg_grey_dip));
        // Runs last because it needs modulesGroup, params and searchLayout to exist already.
        loadSavedStore();
    }

    @Override
    public void doInitView() {
        super.doInitView();
        backView = findViewById(R.id.back);
        addressText = (TextView) findViewById(R.id.title);
        addressText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

        mallNameText = (TextView)findViewById(R.id.titlebar_text_right);
        // A tap on the mall name behaves like a tap on the address, which opens the address
        // picker.
        mallNameText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                addressText.performClick();
            }
        });
        searchLayout = (SearchLayout) findViewById(R.id.come_home_search_layout);
        searchLayout.setSearchClickListenr(new SearchLayout.OnSearchClickListener() {
            @Override
            public boolean onBack() {
                return true;
            }

            @Override
            public boolean onSearchClick() {
                if (searchLayout != null){
                    searchLayout.setTitleVisiable(View.GONE);
                }
                return true;
            }

            @Override
            public boolean onCancel() {
                searchLayout.setTitleVisiable(View.GONE);
                return false;
            }
        });
        searchLayout.setTitleVisiable(View.GONE);
        searchLayout.setOnViewStateChange(new SearchLayout.OnViewStateChangeListener() {
            @Override
            public void onViewStateChanged(boolean state) {
                // The cart is hidden while the search view reports state true and shown again when
                // it reports false.
                setCartVisible(state ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        backView.setOnClickListener(this);
        addressText.setOnClickListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_come_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The trolley is enabled before super.onCreate runs the creation steps; onDestroy resets
        // it again.
        SharedTrolley.getInstance().enable();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are stopped and released here as well as after a fix, covering a page
        // closed before any fix arrived.
        LocationManager2.getInstance().stop();
        LocationManager2.getInstance().release();
        SharedTrolley.getInstance().reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        backView.setFocusable(true);
        backView.setFocusableInTouchMode(true);
        backView.requestFocus();

        if (modulesGroup != null) {
            modulesGroup.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // While the superclass consumes the key, nothing else happens; otherwise back leaves
            // search mode when active, or closes the page.
            if(super.onKeyDown(keyCode, event)) {
                return true;
            }
            if(ismIsInSearchModle()){
                hildSearchLayout();
            }else{
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels the pending store lookup when the page stops.
        cancelRequest();
    }

    private void cancelRequest() {
        if (locationRequest != null) {
            locationRequest.cancel();
        }
    }

    @Override
    public void onScrolled( int scrollY) {
    }

    @Override
    public void onScrollClearData() {
    }

    @Override
    public void pullHeaderLayout(double offsetY) {
    }

    public void onScanButtonPressed(View view) {
        // 扫描二维码/条形码
        Intent intent = new Intent(mContext, CameraNewActivity.class);
        // The scanner gets the current mall id only when one is known.
        if (!TextUtils.isEmpty(mallCode)) {
            intent.putExtra("mallId", mallCode);
        }
        mContext.startActivity(intent);
    }

    public void onSearchButtonPressed(View view){
        if (searchLayout != null){
            // Shows the search title before entering search mode; onSearchClick and onCancel hide
            // it again.
            searchLayout.setTitleVisiable(View.VISIBLE);
            searchLayout.enterSearchMode();
        }

    }

    @Override
    public void onUpScrollViewClick() {

    }


    public boolean checkPermissionLocation(Activity activity) {
        boolean isEnabled = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int finePermission = android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            int coarsePermission = android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
            // 6.0 及以上系统这里始终返回 false
            isEnabled = (finePermission != PackageManager.PERMISSION_GRANTED
                    && coarsePermission != PackageManager.PERMISSION_GRANTED) ? false : false;
        }else{
            // Below Android 6.0 the result is simply whether the GPS provider is enabled.
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            isEnabled = manager.isProviderEnabled( LocationManager.GPS_PROVIDER );
        }
        return isEnabled;
    }


    @Override
    public void onSuccess(SecureModel modelPresenter, Object t) {
        super.onSuccess(modelPresenter, t);
        // A reply with a code other than 200 only shows its message as an error toast.
        if (((BaseEntity) t).getCode() != 200) {
            ThToast.showError(this, ((BaseEntity) t).getMessage());
        }else{
            // Only the store-by-location reply is handled here: the returned mall becomes the
            // current store, is saved as user_select_merchant_code, and its page and search
            // suggestions are requested.
            if (locationRequest == modelPresenter){
                storeLocation = (StoreLocationEntity) t;
                if (storeLocation != null && storeLocation.getMall() != null && storeLocation.getMall().getName() != null) {
                    showMallName(storeLocation.getMall().getName());
                }
                if (storeLocation.getMall() != null){
                    mallCode = storeLocation.getMall().getMall_id();
                    SharedTrolley.getInstance().setMerchantCode(mallCode);
                    userPrefs.saveString("user_select_merchant_code", mallCode);
                    requestData(true, mallCode);
                    searchLayout.setmStoreId(mallCode);
                    searchLayout.requestRecommend(mallCode);
                    searchLayout.setVisibility(View.VISIBLE);
                }
                if (storeLocation != null && storeLocation.getMall() != null){
                    // The mall's province, city and district codes are saved as integers for the
                    // sugoo area.
                    saveSugooRegion(storeLocation.getMall().getProvinceCode(),
                            storeLocation.getMall().getCity_code(),
                            storeLocation.getMall().getDistrictCode());
                }
            }
            super.onSuccess(modelPresenter, t);
        }
    }


    private void requestStoreByLocation(String longitude, String latitude){
        // Each call builds a new request and replaces the field, so onSuccess matches only the
        // newest lookup.
        locationRequest = new StoreLocationRequest(SendHomeActivity.this);
        locationRequest.addParam("longitude", longitude);
        locationRequest.addParam("latitude", latitude);
        locationRequest.buildRequest();
    }


    /**
     * Flushes the store cart for the given mall and refreshes the delivery cart on success;
     * failures are ignored.
     */
    private void loadMallInfo(String mallCode){
        FlushStoreCartRequest request = new FlushStoreCartRequest(mallCode, new RequestCallback<EntityPresenter<BaseEntity>, BaseEntity>() {
            @Override
            public void onStart(EntityPresenter<BaseEntity> presenter) {
            }

            @Override
            public void onSuccess(EntityPresenter<BaseEntity> presenter, BaseEntity result) {
                requestRefreshDaojiaCart();
            }

            @Override
            public void onFailure(EntityPresenter<BaseEntity> presenter, VolleyError error) {
            }
        });
        request.buildRequest();
    }

    /**
     * 清空到家购物车
     */
    private void clearDaojiaCart() {
        requestClearDaojiaCart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles every return from the address picker that ends with RESULT_OK; the picker's
        // choice is read from UserPreference, with only the distance taken from the result intent.
        if(resultCode == Activity.RESULT_OK && REQUEST_CODE_SELECT_ADDRESS == requestCode){
            if ((addressDialog != null) && addressDialog.isShowing()){
                addressDialog.dismiss();
            }
            UserPreference userPreference = new UserPreference(this);
            String code = userPreference.getString("user_select_merchant_code", "");
            String mallId = userPreference.getString("user_select_merchant_id", "");
            String _mallName = userPreference.getString("user_select_merchant", "");
            String _address = userPreference.getString("user_select_address", "");

            if (data != null){
                String distance = data.getStringExtra("distance");
                if (!TextUtils.isEmpty(distance)){
                    // A distance that cannot be parsed is caught and printed, leaving the saved
                    // store untouched.
                    try {
                        Double distanceValue = Double.valueOf(distance);
                        // When the address is too far, the saved merchant code and name are
                        // blanked, and the limit message is shown half a second later through
                        // searchLayout's post queue.
                        if (distanceValue > DISTANCE){
                            if ((sugooDialog != null) && sugooDialog.isShowing()){
                                sugooDialog.dismiss();
                            }
                            if (userPreference != null){
                                userPreference.putString("user_select_merchant_code", "");
                                userPreference.putString("user_select_merchant", "");
                                userPreference.commit();
                            }
                            if (sugooDialog != null){
                                sugooDialog.setContent(getString(R.string.sugoo_dialog_content_limit));
                            }
                            searchLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showUnSportWindow("", getString(R.string.sugoo_dialog_content_limit), "", "");
                                }
                            }, 500);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            // A store switch is detected when the code or name differs from the current fields, or
            // when no address was shown before. For example, current code A and picked code B lead
            // to the cart being cleared and flushed for B, the cart count set to 0, B's page
            // requested and the trolley moved to B.
            if (mallCode == null || !mallCode.equals(code) || mMallName == null || !mMallName.equals(_mallName) ||
                    address == null){
                if (_address != null && _address.length() > 20){
                    _address = "..." + _address.substring(_address.length() - 20);
                }
                showAddress(_address);
                showMallName(_mallName);
                clearDaojiaCart();
                loadMallInfo(code);
                ApiEndpoints.CounterState.storeCartCount = 0;
                requestData(true, code);
                mallCode = code;
                SharedTrolley.getInstance().setMerchantCode(mallCode);
                searchLayout.setmStoreId(code);
                searchLayout.requestRecommend(mallCode);
                searchLayout.setVisibility(View.VISIBLE);
                if (sugooDialog != null){
                    sugooDialog.dismiss();
                }
            }
            // An address change with the same store only updates the header text.
            if (address != null && _address != null){
                if (!_address.equals(address)){
                    showAddress(_address);
                }
            }


            // The fields are updated only after the comparisons above, which need the old values.
            mallCode = code;
            mMallName = _mallName;
            address = _address;
        }
    }

    /*
    保存速购地区编码
     */
    private void saveSugooRegion(String arg1, String arg2, String arg3) {
        UserPreference userPreference = new UserPreference(WestoreApplication.getWestoreApplication());
        Integer arg1_ = null, arg2_ = null, arg3_ = null;
        try {
            arg1_ = Integer.parseInt(arg1);
            arg2_ = Integer.parseInt(arg2);
            arg3_ = Integer.parseInt(arg3);
            userPreference.putInt("user_select_sugo_province_code", arg1_);
            userPreference.putInt("user_select_sugo_city_code", arg2_);
            userPreference.putInt("user_select_sugo_county_code", arg3_);
            userPreference.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title:
                Intent intent = new Intent(SendHomeActivity.this, ConsigneeAddressSearchActivity.class);
                // 当前定位地址
                intent.putExtra("address", addressText.getText().toString().substring(1));
                startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);
                break;
            case R.id.back:
                if(ismIsInSearchModle()){
                    hildSearchLayout();
                }else{
                    finish();
                }
                break;
            // Re-requests the current mall's page.
            case R.id.reload_bu:
                requestData(true, mallCode);
                break;
        }
    }

    @Override
    public void onFailure(SecureModel modelPresenter, VolleyError error) {
        super.onFailure(modelPresenter, error);
    }

    /**
     * Callers pass the sugoo tip text as the message, the go-shop text as cancelBtnTxt and the
     * change-address text as okBtnTxt; empty values fall back to string resources. Cancel closes
     * the page, and OK opens the address picker.
     */
    private void showUnSportWindow(String title, String message, String cancelBtnTxt, String okBtnTxt) {
        if(sugooDialog==null){
            sugooDialog = new CommonDialog(this);
            sugooDialog.setCancelable(false);
            sugooDialog.setTitle(TextUtils.isEmpty(title)? getString(R.string.sugoo_dialog_title) : title);
            sugooDialog.setContent(TextUtils.isEmpty(message)?getString(R.string.sugoo_dialog_content):message);
            sugooDialog.setCancelText(TextUtils.isEmpty(cancelBtnTxt)?getString(R.string.back):cancelBtnTxt);
            sugooDialog.setOkText(TextUtils.isEmpty(okBtnTxt)?getString(R.string.sugoo_dialog_okbu):okBtnTxt);
            sugooDialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sugooDialog.dismiss();
                    finish();
                }
            });
            sugooDialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SendHomeActivity.this, ConsigneeAddressSearchActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);
                }
            });
        }
        sugooDialog.show();
    }

    public void hildSearchLayout(){
        if (searchLayout != null) {
            // Hides the search layout's input with no delay.
            searchLayout.scheduleHideInput(0L);
        }
    }

    public boolean ismIsInSearchModle(){
        // False when the search layout has not been bound yet.
        return searchLayout !=null ? searchLayout.ismIsInSearchModle():false;
    }
}
