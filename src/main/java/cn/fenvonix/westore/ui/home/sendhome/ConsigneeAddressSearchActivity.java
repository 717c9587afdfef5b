/*
 * Lets the user search for a delivery address, either within a chosen province and city or, when
 * opened with a store code, within that store's range, and then hands the picked match back.
 * onCreate decides the mode from the intent, restores the last city from preferences and fires the
 * first range request. Typing sends keyword requests. Their replies come back through onSuccess,
 * which tells them apart by comparing the model reference with the fields holding the latest
 * request of each kind. Results go into the shared matches list, which both the adapter and the
 * item click handler read by position.
 */
package cn.fenvonix.westore.ui.home.sendhome;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.thbase.log.LogUtil;
import cn.fenvonix.thbase.thirdparty.location.LocationInfo;
import cn.fenvonix.thbase.thirdparty.location.LocationManager2;
import cn.fenvonix.thbase.ui.ToastUtil;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.MerchantRangeModel;
import cn.fenvonix.westore.models.MerchantRangeModel2;
import cn.fenvonix.westore.models.MerchantSearchFallbackModel;
import cn.fenvonix.westore.models.MerchantSearchModel;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.search_address.Match;
import cn.fenvonix.westore.models.entity.search_address.MerchantRangACITYEntity;
import cn.fenvonix.westore.models.entity.search_address.MerchantRangAllEntity;
import cn.fenvonix.westore.models.entity.search_address.MerchantRangEntity;
import cn.fenvonix.westore.ui.SelectCityActivity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.home.sendhome.adapter.SearchAddressAdapter;

import com.android.volley.VolleyError;
import com.baidu.mapapi.SDKInitializer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ConsigneeAddressSearchActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {
	/**
	 * Gates the Log.e tracing in the text watcher and the item click handler, and the stack trace
	 * printed when a region code fails to parse.
	 */
	public static final boolean DEBUG = true;
	public static final String TAG = "search_addr";
	public TextView cityNameView;
	public View selectCityView;
	public View backView;
	public View cleanView;
	public MerchantRangeModel rangRequest;
	public LayoutInflater mLayoutInflater;
	public ListView mListView;
	public EditText searchEdit;
	public TextView cancelView;
	public MerchantRangEntity rangEntity;
	public InputMethodManager inputmanger;
	public ViewGroup addressLayout;
	public View searchView;
	/**
	 * Default region used until onCreate restores a saved city, a city picker result arrives, or a
	 * location broadcast finds a matching range entry.
	 */
	public String provinceCode = "31345";
	public String cityCode = "31359";
	public String cityName = "深圳";
	public MerchantRangAllEntity rangAll;
	public MerchantRangeModel2 keywordRequest;
	public View noDataLayout;
	/**
	 * Latest reply's match list. Item clicks index it by list position, so it must stay the same
	 * list the adapter was given.
	 */
	public List<Match> matches;
	public SearchAddressAdapter adapter;
	public MerchantRangACITYEntity cityEntity;
	public UserPreference prefs = null;
	public View gpsLayout;
	public View historyLayout;
	/**
	 * Set only in onCreate when a non-empty store code arrives. It switches searches to the store
	 * endpoints, hides the city controls and makes item clicks return an Intent instead of writing
	 * preferences.
	 */
	public boolean storeMode;
	public static final String STORE_CODE_KEY = "key_store_code";
	public static final int REQUEST_SELECT_CITY = 1;
	public String mStoreCode;
	public MerchantSearchModel storeRangRequest;
	public MerchantSearchFallbackModel storeSearchRequest; // 有范围的

	private void initView() {
		setContentView(R.layout.activity_search_consignee_address);
		addressLayout = (ViewGroup) findViewById(R.id.rl_addr);
		backView = findViewById(R.id.back);
		selectCityView = findViewById(R.id.select_city);
		cityNameView = (TextView) findViewById(R.id.city_name);
		searchView = findViewById(R.id.search);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		cancelView = (TextView) findViewById(R.id.bt_cancel);

		cleanView = findViewById(R.id.clean);
		cleanView.setVisibility(View.INVISIBLE);
		gpsLayout = findViewById(R.id.ll_gps);
		historyLayout = findViewById(R.id.ll_history);
		cancelView.setOnClickListener(this);
		backView.setOnClickListener(this);
		selectCityView.setOnClickListener(this);
		searchView.setOnClickListener(this);
		cleanView.setOnClickListener(this);
		searchEdit.setOnFocusChangeListener(this);
		// Returning false lets the EditText still handle Enter itself. Moving focus to backView
		// makes the field lose focus, which runs onFocusChange(false) and reapplies the list and
		// GPS row state.
		searchEdit.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						searchEdit.clearFocus();
						backView.requestFocus();
						hideSoftKey();
					}
				}
				return false;
			}
		});
		searchEdit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (DEBUG) Log.e(TAG, "onTextChanged s=" + s);
				// Text made only of spaces is longer than zero but trims to empty. The panels are
				// still hidden and the clear button shown, but no request is sent.
				if (s.length() > 0) {
					mListView.setEnabled(true);
					gpsLayout.setVisibility(View.GONE);
					historyLayout.setVisibility(View.GONE);
					cleanView.setVisibility(View.VISIBLE);
					String key = s.toString().trim();
					if (key.length() > 0) searchAddress(key);
				} else {
					gpsLayout.setVisibility(View.GONE);
					historyLayout.setVisibility(View.GONE);
					cleanView.setVisibility(View.INVISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		noDataLayout = findViewById(R.id.no_data_layout);
		mListView = (ListView) findViewById(R.id.listview);
		// The adapter takes storeMode at construction, which is why initView must run after
		// onCreate has set storeMode.
		adapter = new SearchAddressAdapter(this, storeMode);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the current matches list, the one last passed to the adapter in
				// refreshMatches.
				Match match = matches.get(position);
				UserPreference pref = new UserPreference(ConsigneeAddressSearchActivity.this);
				String province = "", city = "", county = "", street = "", merchant = "";
				if (match.getProvince() != null) {
					province = match.getProvince();
				}
				if (match.getCity() != null) {
					city = match.getCity();
				}
				if (match.getCounty() != null) {
					county = match.getCounty();
				}
				if (match.getStreet() != null) {
					street = match.getStreet();
				}
				if (match.getArea() != null) {
					merchant = match.getArea();
				}
				Intent intent = null;
				// Store mode returns the whole selection to the caller through the result Intent.
				// Otherwise the same keys are written to UserPreference, which onCreate later
				// reads back to restore the city.
				if (storeMode) {
					intent = new Intent();
					intent.putExtra("user_select_address", merchant);
					intent.putExtra("user_select_merchant", match.getMerchant_name());
					intent.putExtra("user_select_merchant_code", match.getMerchant_code());
					intent.putExtra("user_select_merchant_id", match.getMerchant_id());
					intent.putExtra("user_select_street", match.getStreet());
					intent.putExtra("user_select_street_code", match.getStreet_code());
					intent.putExtra("user_select_province", match.getProvince());
					intent.putExtra("user_select_province_code", match.getProvince_code());
					intent.putExtra("user_select_city", match.getCity());
					intent.putExtra("user_select_city_code", match.getCity_code());
					intent.putExtra("user_select_area", match.getArea());
					intent.putExtra("user_select_area_code", match.getArea_code());
					intent.putExtra("user_select_county", match.getCounty());
					intent.putExtra("user_select_county_code", match.getCounty_code());
				} else {
					pref.putStringChained("user_select_address", merchant);
					pref.putStringChained("user_select_merchant", match.getMerchant_name());
					pref.putStringChained("user_select_merchant_code", match.getMerchant_code());
					pref.putStringChained("user_select_merchant_id", match.getMerchant_id());
					pref.putStringChained("user_select_street", match.getStreet());
					pref.putStringChained("user_select_street_code", match.getStreet_code());
					pref.putStringChained("user_select_province", match.getProvince());
					pref.putStringChained("user_select_province_code", match.getProvince_code());
					pref.putStringChained("user_select_city", match.getCity());
					pref.putStringChained("user_select_city_code", match.getCity_code());
					pref.putStringChained("user_select_area", match.getArea());
					pref.putStringChained("user_select_area_code", match.getArea_code());
					pref.putStringChained("user_select_county", match.getCounty());
					pref.putStringChained("user_select_county_code", match.getCounty_code());
					pref.commit();
				}
				// All three codes are parsed before any putLong runs. If one is null or not
				// numeric, Long.parseLong throws NumberFormatException and none of the numeric ids
				// are saved. This step runs in store mode too.
				try {
					long sugo_select_province_code = Long.parseLong(match.getProvince_code());
					long sugo_select_city_code = Long.parseLong(match.getCity_code());
					long sugo_select_area_code = Long.parseLong(match.getCounty_code());
					pref.putLong("province_id", sugo_select_province_code);
					pref.putLong("city_id", sugo_select_city_code);
					pref.putLong("area_id", sugo_select_area_code);
					pref.putLong("user_select_sugo_province_code", sugo_select_province_code);
					pref.putLong("user_select_sugo_city_code", sugo_select_city_code);
					pref.putLong("user_select_sugo_county_code", sugo_select_area_code);
					pref.commit();
				} catch (Exception e) {
					if (DEBUG) e.printStackTrace();
				}
				if (intent != null) {
					setResult(Activity.RESULT_OK, intent);
				} else {
					setResult(Activity.RESULT_OK);
				}
				// finish() is called before the debug logging. The logging still runs because
				// finish only schedules the activity to close.
				finish();
				if (DEBUG) {
					Log.e(TAG, merchant);
					Log.e(TAG, String.valueOf(match.getMerchant_name()));
					Log.e(TAG, String.valueOf(match.getMerchant_code()));
					Log.e(TAG, String.valueOf(match.getMerchant_id()));
					Log.e(TAG, String.valueOf(match.getStreet()));
					Log.e(TAG, String.valueOf(match.getStreet_code()));
				}
			}
		});

		// Giving focus to the back button on start keeps the search field unfocused, so the list
		// stays disabled and the GPS row visible until the user taps the field.
		backView.setFocusable(true);
		backView.setFocusableInTouchMode(true);
		backView.requestFocus();
		backView.requestFocusFromTouch();
	}

	/**
	 * Each call replaces the stored request field. A reply from an older request then no longer
	 * matches that field in onSuccess and is ignored, so only the newest search's results are
	 * shown.
	 */
	private void searchAddress(String key) {
		try {
			if (storeMode) { // 门店模式
				if (mStoreCode != null) {
					storeSearchRequest = new MerchantSearchFallbackModel(this);
					storeSearchRequest.addParam(MerchantSearchModel.MERCHANT_CODE_KEY, mStoreCode);
					storeSearchRequest.addParam(MerchantSearchModel.KEYWORD_KEY, key);
					storeSearchRequest.buildRequest();
				}
			} else {
				if (provinceCode != null && cityCode != null) {
					// The keyword is URL-encoded into the path. For example, province "1", city
					// "2" and key "a b" give "/1/2/a+b", and an empty key gives "/1/2/".
					String _keyword_ = URLEncoder.encode(key, "UTF-8");
					String section = "/" + provinceCode + "/" + cityCode + "/" + _keyword_;
					keywordRequest = new MerchantRangeModel2(this, section);
					keywordRequest.buildRequest();
				}
			}
		} catch (UnsupportedEncodingException e) {
			ToastUtil.showError(this, "输入错误");
			e.printStackTrace();
		}
	}

	/**
	 * Loads the whole range for the current city by searching with an empty keyword. It skips the
	 * request when cityCode is null or empty.
	 */
	private void requestCityRang() {
		if (!TextUtils.isEmpty(cityCode)) {
			searchAddress("");
		}
	}

	/**
	 * Requests every match in the store's range. The reply is handled in onSuccess through the
	 * storeRangRequest branch.
	 */
	private void requestStoreRang() {
		if (!TextUtils.isEmpty(mStoreCode)) {
			storeRangRequest = new MerchantSearchModel(this);
			storeRangRequest.addParam(MerchantSearchModel.MERCHANT_CODE_KEY, "" + mStoreCode);
			storeRangRequest.buildRequest();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The city picker is expected to return "ProvinceCode", "CityCode" and "CityName" extras
		// on RESULT_OK. The new codes then drive an immediate empty-keyword range request.
		if (REQUEST_SELECT_CITY == requestCode) {
			switch (resultCode) {
				case RESULT_OK:
					provinceCode = data.getStringExtra("ProvinceCode");
					cityCode = data.getStringExtra("CityCode");
					cityName = data.getStringExtra("CityName");
					cityNameView.setText(cityName);
					requestCityRang();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void hideSoftKey() {
		// peekDecorView returns null until the window's decor exists, and nothing is hidden in
		// that case. The input manager is fetched once and reused.
		View view = getWindow().peekDecorView();
		if (view != null) {
			if (inputmanger == null) {
				inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			IBinder binder = view.getWindowToken();
			inputmanger.hideSoftInputFromWindow(binder, 0);
		}
	}

	@Override
	public void onClick(View view) {
		if (backView == view || cancelView == view) {
			finish();
		} else if (selectCityView == view) {
			if (!storeMode) {
				Intent intent = new Intent(this, SelectCityActivity.class);
				intent.putExtra("city_name", cityName);
				startActivityForResult(intent, REQUEST_SELECT_CITY);
				// Clearing the field fires onTextChanged with empty text, which hides the GPS and
				// history panels while the picker is open.
				searchEdit.setText("");
				cleanView.setVisibility(View.INVISIBLE);
			}
		} else if (searchView == view) {
			String searchKey = searchEdit.getText().toString().trim();
			if (searchKey.length() > 0) {
				searchAddress(searchKey);
			}
		} else if (cleanView == view) {
			searchEdit.setText("");
			cleanView.setVisibility(android.view.View.INVISIBLE);
		}
	}

	// Caches the full merchant range once it has been loaded
	private void handleResult(SecureModel<?> model, Object result) {
		JsonCache cache = new JsonCache();
		// Only the full-range reply is cached. It is stored under the request's own path, while
		// keyword and store replies are never stored.
		if (rangRequest == model) {
			cache.put(this, model.getPath(), result);
		}
	}

	/**
	 * Returns null when nothing is cached under this path, which makes onCreate request the full
	 * range from the network.
	 */
	private MerchantRangAllEntity fetchRangAll() {
		JsonCache cache = new JsonCache();
		return cache.get(this, "/merchant/rang/all", MerchantRangAllEntity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The map SDK is initialised with the application context before super.onCreate, ahead of
		// any location work later in this method.
		SDKInitializer.initialize(WestoreApplication.getWestoreApplication());
		super.onCreate(savedInstanceState);
		mLayoutInflater = LayoutInflater.from(this);
		prefs = new UserPreference(this);
		mStoreCode = getIntent().getStringExtra(STORE_CODE_KEY); // 门店专用
		// A missing or empty store code leaves storeMode false, so the screen runs the city-based
		// search.
		if (!TextUtils.isEmpty(mStoreCode)) {
			storeMode = true;
		}
		initView();
		historyLayout.setVisibility(View.GONE);
		mListView.setEnabled(false);
		rangAll = fetchRangAll();

		if (rangAll == null) {
			rangRequest = new MerchantRangeModel(this);
			rangRequest.buildRequest();
		}
		// 从上次继续选择城市
		String c = prefs.getString("user_select_city", "");
		String cc = prefs.getString("user_select_city_code", "");
		String pc = prefs.getString("user_select_province_code", "");
		// The saved city replaces the defaults only when name, city code and province code are all
		// non-empty, so a partial save can't mix one city's name with another's codes.
		if (!TextUtils.isEmpty(c) && !TextUtils.isEmpty(cc) && !TextUtils.isEmpty(pc)) {
			cityCode = cc;
			cityName = c;
			provinceCode = pc;
		}

		if (storeMode) {
			gpsLayout.setVisibility(View.GONE);
			mListView.setEnabled(true);
			requestStoreRang();
			cityNameView.setVisibility(View.GONE);
			addressLayout.setVisibility(View.GONE);
			cancelView.setVisibility(View.VISIBLE);
			searchEdit.setHint(R.string.input_your_address_sendhome);
			findViewById(R.id.city_name_image).setVisibility(View.GONE);
		} else {
			addressLayout.setVisibility(View.VISIBLE);
			gpsLayout.setVisibility(View.VISIBLE);
			searchEdit.setHint(R.string.input_your_address);
			cancelView.setVisibility(View.GONE);
			requestCityRang();
			cityNameView.setText(cityName);
		}

		// The location receiver is registered under this exact condition. onDestroy checks the
		// same storeMode and intent extra, so it unregisters only a receiver that was actually
		// registered.
		if (!storeMode && !getIntent().hasExtra("address")) {
			// 注册位置监听器
			IntentFilter filter = new IntentFilter();
			filter.addAction("action_location");
			registerReceiver(locationReceiver, filter);
			LocationManager2.getInstance().init();
			startLocate();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (!storeMode && !getIntent().hasExtra("address")) {
			stopLocate();
			LocationManager2.getInstance().destroy();
			unregisterReceiver(locationReceiver);
		}

		hideSoftKey();
	}

	@Override
	public void onFailure(SecureModel model, VolleyError error) {
		LogUtil.error(error.getMessage());
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// While the field has focus the list is enabled and both panels are hidden, whether or not
		// it holds text.
		if (hasFocus) {
			EditText editText = (EditText) v;
			int length = editText.getText().length();
			if (length > 0) {
				mListView.setEnabled(true);
				gpsLayout.setVisibility(View.GONE);
				historyLayout.setVisibility(View.GONE);
			} else {
				mListView.setEnabled(true);
				gpsLayout.setVisibility(View.GONE);
				historyLayout.setVisibility(View.GONE);
			}
		} else {
			// Losing focus in city mode with an empty field leaves the list disabled and shows the
			// GPS row again. Store mode keeps the list enabled because the store range is its
			// initial content.
			mListView.setEnabled(false);
			if (storeMode) {
				mListView.setEnabled(true);
				gpsLayout.setVisibility(View.GONE);
			} else {
				EditText editText = (EditText) v;
				int length = editText.getText().length();
				if (length > 0) {
					mListView.setEnabled(true);
					gpsLayout.setVisibility(View.GONE);
				} else {
					gpsLayout.setVisibility(View.VISIBLE);
				}
			}
			historyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the focus-based list and panel state, because the focus listener does not fire
		// again when the activity returns to the foreground.
		if (searchEdit.isFocused()) {
			onFocusChange(searchEdit, true);
		} else {
			onFocusChange(searchEdit, false);
		}
	}

	@Override
	public void onSuccess(SecureModel model, Object result) {
		// Every reply is cast to BaseEntity first, and any code other than 200 shows the server
		// message in a toast whichever request it belongs to.
		if (((BaseEntity) result).getCode() != 200) {
			ToastUtil.makeText(ConsigneeAddressSearchActivity.this, ((BaseEntity) result).getMessage(), 0)
					.show();
		} else if (rangRequest == model) {// 范围
			// Keeping rangAll lets later location broadcasts map a province and city name to codes
			// through matchCityCodes.
			rangAll = (MerchantRangAllEntity) result;
			handleResult(model, result);
		} else if (keywordRequest == model) { // 关键字提示
			rangEntity = (MerchantRangEntity) result;
			matches = rangEntity.getMatches();
			refreshMatches();
		} else if (storeRangRequest == model) { // 门店专用的返回
			rangEntity = (MerchantRangEntity) result;
			matches = rangEntity.getMatches();
			refreshMatches();
		} else if (storeSearchRequest == model) { // 门店专用有范围关键字搜索
			rangEntity = (MerchantRangEntity) result;
			matches = rangEntity.getMatches();
			refreshMatches();
		}
	}

	private void refreshMatches() {
		// A null list leaves the screen unchanged. An empty list shows the no-data view and hides
		// the list while the adapter keeps its older data.
		if (matches != null) {
			if (matches.size() == 0) {
				noDataLayout.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			} else {
				noDataLayout.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				adapter.setDataList(matches);
			}
		}
	}

	/**
	 * Names match when either string contains the other. For example, a located province
	 * "Guangdong Province" matches an entry "Guangdong", and the first entry where both province
	 * and city match sets the codes. With no match or no cached range, the current codes stay.
	 */
	private void matchCityCodes(String province, String city) {
		if (rangAll == null) return;
		List<MerchantRangAllEntity.City> cities = rangAll.getRang();
		if (cities == null) return;
		for (MerchantRangAllEntity.City item : cities) {
			String mProvince = item.getProvince();
			String mCity = item.getCity();
			boolean p = mProvince.contains(province) || province.contains(mProvince);
			boolean c = mCity.contains(city) || city.contains(mCity);
			if (p && c) {
				provinceCode = item.getProvince_code();
				cityCode = item.getCity_code();
				return;
			}
		}
	}

	public BroadcastReceiver locationReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_location")) {
				String longitude = intent.getStringExtra("longitude");
				String latitude = intent.getStringExtra("latitude");
				LocationInfo location = (LocationInfo) intent
						.getSerializableExtra("location_info");
				// Handles only a broadcast that carries coordinates and a LocationInfo. The first
				// usable fix stops locating, so later broadcasts are not expected to change the
				// city again.
				if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude) && location != null) {
					// 匹配城市
					matchCityCodes(location.getProvince(), location.getCity());
					// The displayed name comes from the location even when no range entry matched,
					// so the label can differ from the city the codes point to.
					cityName = location.getCity();
					cityNameView.setText(cityName);
					stopLocate();
				}
			}
		}
	};

	private void startLocate() {
		LocationManager2.getInstance().start();
	}

	private void stopLocate() {
		LocationManager2.getInstance().stop();
	}

    public String getSelectedCity() {
        // Prefers the label text, which reflects picker and location updates, and falls back to
        // the field before initView has created the label.
        return cityNameView != null ? cityNameView.getText().toString() : cityName;
    }
}
