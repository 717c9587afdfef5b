/*
 * Lets a signed-in user add or edit a delivery address made of a consignee name, a phone number, a
 * province/city/area region, an optional street and a detail address. initData reads the starting
 * values from the intent, and initView binds the views, chooses the store-code layout and fills
 * the fields in edit mode. The region comes from a three-level picker dialog fed by a province
 * list loaded through ProvinceListModel, or from a street search screen when a store code is
 * present. Save validates the fields, builds a parameter map and sends an add or edit request.
 * Each response reaches onSuccess or onFailure and is routed by comparing the request object with
 * the stored request fields.
 */
package cn.fenvonix.westore.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.SignUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.life.movie.ui.model.ObjectCache;
import cn.fenvonix.westore.models.ProvinceListModel;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.GetProvinceListEntity;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.models.address.AddAddress;
import cn.fenvonix.westore.models.address.EditAddress;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.home.sendhome.ConsigneeAddressSearchActivity;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;

/**
 * 添加收货地址界面
 */
public class DetailConsigneeAddressActivity extends UserAuthenticationActivity implements
		View.OnClickListener{

	public View backButton;
	public TextView title;
	public TextView saveButton;
	public EditText consigneeNameEdit;
	public EditText mobilePhoneEdit;
	public LinearLayout addressLayout;
	public EditText areaEdit;
	public EditText detailAddressEdit;
	public ListView areaListView;
	public AreaAdapter areaAdapter;
	public Dialog dialog;
	public LayoutInflater mLayoutInflater;
	public UserInfoEntity userInfo;
	
	
	/**
	 * Starting values from the intent. In edit mode the back button compares the form against
	 * them. Save overwrites province, city and area (and their codes) with any picker choice.
	 */
	public String consigneeName;
	public String mobilePhone;
	public String area;
	public String area_code;
	public String detailAddress;
	/**
	 * Set to -1 when the intent has no id. It is sent as member_address_id only in edit mode.
	 */
	public int deliveryAddressId;
	public boolean isForEdit;
	/**
	 * The request objects are kept so that callbacks and sendNextRequest can tell responses apart
	 * by identity.
	 */
	public ProvinceListModel areaRequest;
	public AddAddress addAddressRequest;
	public EditAddress editAddressRequest;

	/**
	 * Switched to EDIT_ADDRESS in initView when the is_for_edit extra is true; it selects the add
	 * or edit request on save.
	 */
	public PageState pageState = PageState.ADD_ADDRESS;

	public String province;
	public String province_code;
	public String city;
	public String city_code;
	/**
	 * Stays null until a province list response arrives or the cache fallback fills it; opening
	 * the picker while it is null starts another request instead.
	 */
	public GetProvinceListEntity provinceList;
	/**
	 * Committed picker choice, set by applySelectedArea or restoreSelectedArea and cleared after a
	 * street search. Save copies any non-null entry into the province, city and area fields.
	 */
	public GetProvinceListEntity.AreaItem selectedProvince;
	public GetProvinceListEntity.AreaItem selectedCity;
	public GetProvinceListEntity.AreaItem selectedArea;
	public String selectedAreaText;

	/**
	 * Choice in progress inside the picker dialog. These become the selected items only in
	 * applySelectedArea, so cancelling the dialog leaves the committed choice untouched.
	 */
	public GetProvinceListEntity.AreaItem pendingProvince;
	public GetProvinceListEntity.AreaItem pendingCity;
	public GetProvinceListEntity.AreaItem pendingArea;
	/**
	 * List currently shown by AreaAdapter; it is replaced whenever the picker moves between
	 * levels.
	 */
	public List<GetProvinceListEntity.AreaItem> areaItems;
	/**
	 * Current picker depth, one of the three LEVEL constants; the adapter and both click handlers
	 * branch on it.
	 */
	public int level;
	public static final int LEVEL_PROVINCE = 1;
	public static final int LEVEL_CITY = 2;
	public static final int LEVEL_AREA = 3;
	public LinearLayout streetLayout;
	public TextView streetText;
	/**
	 * Filled by the street search result. A non-empty street_code decides that this street, rather
	 * than savedStreet, is sent on save.
	 */
	public String street;
	public String street_code;
	/**
	 * When non-empty, the street row is shown and required, and the region comes from the street
	 * search instead of the picker dialog.
	 */
	public String store_code;
	/**
	 * Defaults to empty rather than null, so an intent without street extras compares and displays
	 * as empty text.
	 */
	public String savedStreet= "";
	public String savedStreetCode= "";
	
	/**
	 * Fallback used when the province request fails or returns an error code. It loads a cached
	 * list under /get_province_list only if no list is held yet.
	 */
	private void requestProvinceList() {
		if (provinceList == null) {
			JsonCache provinceCache = new JsonCache();
			provinceList = (GetProvinceListEntity)provinceCache.get(DetailConsigneeAddressActivity.this,
					"/get_province_list", GetProvinceListEntity.class);
		}
	}

	/**
	 * initData must run before initView, because initView reads store_code and the intent values.
	 * userInfo is read first because initView pre-fills the phone from it. The network request is
	 * skipped when isGoToLogin is set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			userInfo=ObjectCache.getInstance().get(mContext, UserInfoEntity.class);
			this.setContentView(R.layout.activity_detail_consignee_address);
			mLayoutInflater = LayoutInflater.from(this);
			initData();
			initView();
			mTHProgressDialog=LoadingDialog.create(this);
			mTHProgressDialog.setCancelable(false);
			if(!isGoToLogin){
				areaRequest = new ProvinceListModel(this);
				areaRequest.buildRequest();
			}
	}

	/**
	 * 请求接口成功后，进行保存数据的内部操作
	 *
	 * @param request
	 * @param data
	 */
	private void sendNextRequest(SecureModel<?> request, Object data) {

		// 如果是添加/编辑接口请求，不进行修改本地数据
		if (addAddressRequest == request || editAddressRequest == request) {
			// Add and edit responses are not cached.
			return;
		}
		// Any other response reaching here, which in this class is the province list with an OK
		// code, is stored in JsonCache under its API path.
		JsonCache cache = new JsonCache();
		cache.put(this, request.getApiPath(), data);
	}

	/**
	 * 用户没有保存,直接点击返回按钮
	 */
	@Override
	public void onBackPressed() {
			// Back goes through the same unsaved-changes check as the title bar back button.
			this.onClick(backButton);
	}

	@Override
	public void onClick(View v) {
		if (backButton == v) {
			String consigneeName = consigneeNameEdit.getText().toString().trim();
			String comparePhone = mobilePhoneEdit.getText().toString().trim();
			
			String  compareArea = areaEdit.getText().toString().trim();
			String  compareStreet = streetText.getText().toString().trim();
			String  detailAddress = detailAddressEdit.getText().toString().trim();
			boolean needQuit;
			// Adding: any non-empty field counts as unsaved input and needs confirmation.
			if (!isForEdit) {
				needQuit = consigneeName.length() > 0
						|| comparePhone.length() > 0
						|| compareArea.length() > 0
						|| compareStreet.length() > 0
						|| detailAddress.length() > 0;
			} else {
				// Editing: any field that differs from the intent values counts as a change. The
				// region text is compared with province, city and area joined, and the street text
				// with savedStreet.
				needQuit = !TextUtils.equals(consigneeName, this.consigneeName)
						|| !TextUtils.equals(comparePhone, this.mobilePhone)
						|| !TextUtils.equals(compareArea, this.province + this.city + this.area)
						|| !TextUtils.equals(compareStreet, this.savedStreet)
						|| !TextUtils.equals(detailAddress, this.detailAddress);
			}

			// With changes, a dialog asks first: OK finishes and cancel only closes the dialog.
			// Without changes the activity finishes at once.
			if (needQuit) {
				CommonDialog mThDialog = new CommonDialog(this);
				mThDialog.setContentRes(R.string.confirm_quit_update);
				mThDialog.setCancelClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mThDialog.dismiss();
					}
				});

				mThDialog.setOkClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mThDialog.dismiss();
						finish();
					}
				});

				mThDialog.show();
			} else {
				finish();
			}
		} else if (saveButton == v) {
			// Picker selections override the stored fields only when present. A new province
			// clears the old city and area, and a new city clears the old area, so values from the intent
			// cannot be mixed into a new region. With nothing picked, the stored fields are sent
			// as they are.
			if (selectedProvince != null) {
				province = selectedProvince.getName();
				province_code = "" + selectedProvince.getId();
			}

			if (selectedCity != null) {
				city = selectedCity.getName();
				city_code = "" + selectedCity.getId();
			} else if (selectedProvince != null){
				city = null;
				city_code = null;
			}

			if (selectedArea != null) {
				area = selectedArea.getName();
				area_code = "" + selectedArea.getId();
			} else if (selectedCity != null || selectedProvince != null) {
				area = null;
				area_code = null;
			}

			// These locals shadow the fields of the same names. Here area is the displayed region
			// text, used only for validation, while this.area is the region field sent to the
			// server.
			String consigneeName = consigneeNameEdit.getText().toString().trim();
			String mobilePhone = mobilePhoneEdit.getText().toString().trim();
			String  area = areaEdit.getText().toString().trim();
			String street = streetText.getText().toString().trim();
			String detailAddress = detailAddressEdit.getText().toString().trim();
			// Checks run in order: name, non-empty phone, phone format through SignUtils, region
			// text, then the branch on store_code. The first failure shows a toast and nothing is
			// sent.
			if ("".equals(consigneeName)) {
				ThToast.makeTextById(this, R.string.consignee_name_not_null, Toast.LENGTH_SHORT)
						.show();
			} else if ("".equals(mobilePhone)) {
				ThToast.makeTextById(this, R.string.phone_not_null, Toast.LENGTH_SHORT).show();
			} else if (!SignUtils.isMobileNumber(mobilePhone)) {
				ThToast.makeTextById(this, R.string.phone_format_not_right, Toast.LENGTH_SHORT)
						.show();
			} else if ("".equals(area)) {
				ThToast.makeTextById(this, R.string.area_not_null, Toast.LENGTH_SHORT).show();
			} else if (!TextUtils.isEmpty(store_code)){
				if ("".equals(street)) {
					ThToast.makeTextById(this, R.string.street_not_null, Toast.LENGTH_SHORT).show();
				}else if ("".equals(detailAddress)) {
					ThToast.makeTextById(this, R.string.detail_address_not_null, Toast.LENGTH_SHORT)
					.show();
				} else {
					HashMap<String, String> requestParams = new HashMap<String, String>();
					requestParams.put("member_id", mUserId + "");
					requestParams.put("consignee_name", consigneeName);
					requestParams.put("mobile_phone_number", mobilePhone);
					if (!TextUtils.isEmpty(province)) {
						requestParams.put("province", province);
						requestParams.put("province_code", province_code);
					}
					// With no area level the region is shifted up one place. Example: province P
					// (code 1), city C (code 2) and no area send city=P, city_code=1, area=C,
					// area_code=2, with province=P also sent.
					if(TextUtils.isEmpty(this.area)){
						requestParams.put("city", this.province);
						requestParams.put("city_code", this.province_code);
						requestParams.put("area", this.city);
						requestParams.put("area_code", "" + city_code);
					}else{
						if (!TextUtils.isEmpty(city)) {
							requestParams.put("city", city);
							requestParams.put("city_code", city_code);
						}
						if (!TextUtils.isEmpty(this.area)) {
							requestParams.put("area", this.area);
							requestParams.put("area_code", "" + area_code);
						}
					}
					// After a street search the displayed street text is sent with its street_code.
					// Without one, the saved street and its code are sent.
					if(!TextUtils.isEmpty(street_code)){
						requestParams.put("street", street);
						requestParams.put("street_code", street_code);
					} else if (!TextUtils.isEmpty(savedStreet)){
						// use previous saved address, since user has not
						// changed it
						requestParams.put("street", savedStreet);
						requestParams.put("street_code", savedStreetCode);
					}
					// This branch is only entered with a non-empty store_code, so the store code
					// is included here.
					if (!TextUtils.isEmpty(store_code)) {
						requestParams.put("store_code", store_code);
					}
					requestParams.put("detail_address", detailAddress);
					// pageState picks the request; edit also sends member_address_id. The stored
					// request object lets onSuccess recognise the reply. The progress dialog is
					// dismissed in onSuccess or onFailure.
					if (PageState.ADD_ADDRESS == pageState) {
						addAddressRequest = ApiRequestFactory
								.buildAddAddressRequest(this, requestParams);
						mTHProgressDialog.show();
					} else if (PageState.EDIT_ADDRESS == pageState) {
						requestParams.put("member_address_id", "" + deliveryAddressId);
						editAddressRequest = ApiRequestFactory.buildEditAddressRequest(this,
								requestParams);
						mTHProgressDialog.show();
					}
				}
			}else{
				// Without a store code the street row is hidden, so only a street saved with the
				// address can be sent, and no store_code is included.
				if ("".equals(detailAddress)) {
					ThToast.makeTextById(this, R.string.detail_address_not_null, Toast.LENGTH_SHORT)
					.show();
				}else {
					HashMap<String, String> requestParams = new HashMap<String, String>();
					requestParams.put("member_id", mUserId + "");
					requestParams.put("consignee_name", consigneeName);
					requestParams.put("mobile_phone_number", mobilePhone);
					if (!TextUtils.isEmpty(province)) {
						requestParams.put("province", province);
						requestParams.put("province_code", province_code);
					}
					if(TextUtils.isEmpty(this.area)){
						requestParams.put("city", this.province);
						requestParams.put("city_code", this.province_code);
						requestParams.put("area", this.city);
						requestParams.put("area_code", "" + city_code);
					}else{
						if (!TextUtils.isEmpty(city)) {
							requestParams.put("city", city);
							requestParams.put("city_code", city_code);
						}
						if (!TextUtils.isEmpty(this.area)) {
							requestParams.put("area", this.area);
							requestParams.put("area_code", "" + area_code);
						}
					}
					if(!TextUtils.isEmpty(street_code)){
						requestParams.put("street", street);
						requestParams.put("street_code", street_code);
					} else if (!TextUtils.isEmpty(savedStreet)){
						requestParams.put("street", savedStreet);
						requestParams.put("street_code", savedStreetCode);
					}
					
					requestParams.put("detail_address", detailAddress);
					if (PageState.ADD_ADDRESS == pageState) {
						addAddressRequest = ApiRequestFactory
								.buildAddAddressRequest(this, requestParams);
						mTHProgressDialog.show();
					} else if (PageState.EDIT_ADDRESS == pageState) {
						requestParams.put("member_address_id", "" + deliveryAddressId);
						editAddressRequest = ApiRequestFactory.buildEditAddressRequest(this,
								requestParams);
						mTHProgressDialog.show();
					}
				}
			}
			
		} else if (areaEdit == v) {
			AreaLayoutOnClick();
		}else if (streetLayout == v) {
		// The street row listener is set only with a store code. The search screen gets the store
		// code, and its result arrives in onActivityResult.
		if (!TextUtils.isEmpty(store_code)) {
				Intent intent = new Intent(this, ConsigneeAddressSearchActivity.class);
				intent.putExtra("key_store_code", store_code);
				
				startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);
			}
		}
	}
	/**
	 * Request code used to recognise the street search result.
	 */
	public static int REQUEST_CODE_SELECT_ADDRESS = 10002;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results of the street search are handled.
		if (RESULT_OK == resultCode && REQUEST_CODE_SELECT_ADDRESS == requestCode) {
			if (null != data) {
				// The search result replaces the whole region and both street parts. The street
				// extra goes to savedStreet and the area extra to street, and both are shown
				// joined in the street row.
				this.savedStreetCode = data.getStringExtra("user_select_street_code");
				this.savedStreet = data.getStringExtra("user_select_street");
				this.province_code = data.getStringExtra("user_select_province_code");
				this.province = data.getStringExtra("user_select_province");
				this.city = data.getStringExtra("user_select_city");
				this.city_code = data.getStringExtra("user_select_city_code");
				this.area = data.getStringExtra("user_select_county");
				this.area_code = data.getStringExtra("user_select_county_code");
				
				this.street = data.getStringExtra("user_select_area");
				this.street_code = data.getStringExtra("user_select_area_code");
				
			}
			// Clearing the picker choice makes save use the region fields just received, because
			// save only overrides them with non-null selections.
			this.selectedProvince = null;
			this.selectedCity = null;
			this.selectedArea = null;
			String streetAll = this.savedStreet + this.street;
			streetAll =  streetAll == null ? "" : streetAll;
			streetText.setText(streetAll);
			
		
			// With a store code the region row, hidden for new addresses, is shown filled with the
			// region from the search.
			if (!TextUtils.isEmpty(store_code)) {
				addressLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.address_line).setVisibility(View.VISIBLE);
				areaEdit.setText(province + city + area);
			}
		}
	}

	/**
	 * Opens the three-level region picker. Without a province list it starts a new request and
	 * returns, so the user must tap again once the list has loaded.
	 */
	private void AreaLayoutOnClick(){
		if (provinceList == null) {
			ThToast.makeText(this, "正在加载数据", Toast.LENGTH_SHORT).show();
			areaRequest = new ProvinceListModel(this);
			areaRequest.buildRequest();
			return;
		}
		// The dialog starts from the committed choice, so the previous item is checked when its
		// level is shown.
		pendingProvince = selectedProvince;
		pendingCity = selectedCity;
		pendingArea = selectedArea;
		
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setContentView(R.layout.dialog_choose_area);
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(p);
		// A transparent background, so only the dialog layout is drawn.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The dialog closes only through cancel or a completed choice.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// onlyNextLayout holds the single Next button used at province level; lastAndNextLayout
		// holds Back and Next for deeper levels.
		final View cancelView = dialog.findViewById(R.id.cancel);
		final LinearLayout lastAndNextLayout = (LinearLayout) dialog
				.findViewById(R.id.last_and_next_layout);
		final View lastStepView = lastAndNextLayout.findViewById(R.id.last_step_only2);
		final View nextStepView = lastAndNextLayout.findViewById(R.id.next_step2);
		final LinearLayout onlyNextLayout = (LinearLayout) dialog
				.findViewById(R.id.only_next_layout);
		final View onlyNextStepView = onlyNextLayout.findViewById(R.id.next_step);
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelView == v) {
					dialog.dismiss();
				} else {
					switch (v.getId()) {
					// Back drops the choice at the level being left and shows the parent list:
					// provinces from city level, or the pending province's cities from area level.
					case R.id.last_step_only2:
					case R.id.last_step_only:
							if (level == LEVEL_CITY) {
								lastAndNextLayout.setVisibility(View.GONE);
								onlyNextLayout.setVisibility(View.VISIBLE);
								pendingCity = null;
								areaItems = provinceList.getData();
							} else if (level == LEVEL_AREA) {
								lastAndNextLayout.setVisibility(View.VISIBLE);
								onlyNextLayout.setVisibility(View.GONE);
								pendingArea = null;
								areaItems = pendingProvince.getChildren();
							}
							level--;
							areaAdapter.notifyDataSetChanged();
							break;
					// Next needs a choice at the current level. An item with an empty child list
					// completes the pick at once; otherwise the picker moves down to its children.
					case R.id.next_step2:
					case R.id.next_step:
							if(level==LEVEL_PROVINCE){
								// A province with no child list was ignored when tapped, so it is no choice here either.
								if ( pendingProvince == null || pendingProvince.getChildren() == null) {
									ThToast.makeTextById(DetailConsigneeAddressActivity.this, R.string.pls_choose_one,
										Toast.LENGTH_SHORT).show();
								} else {
									lastAndNextLayout.setVisibility(View.VISIBLE);
									onlyNextLayout.setVisibility(View.GONE);
									if (pendingProvince.getChildren().size() == 0) {
										applySelectedArea();
									} else {
										areaItems = pendingProvince.getChildren();
										level++;
										areaAdapter.notifyDataSetChanged();
									}
								}
							}else if(level==LEVEL_CITY){
								if (pendingCity == null) {
									ThToast.makeTextById(DetailConsigneeAddressActivity.this, R.string.pls_choose_one,
											Toast.LENGTH_SHORT).show();
								} else {
									lastAndNextLayout.setVisibility(View.VISIBLE);
									onlyNextLayout.setVisibility(View.GONE);
									if (pendingCity.getChildren().size() == 0) {
										applySelectedArea();
									} else {
										areaItems = pendingCity.getChildren();
										level++;
										areaAdapter.notifyDataSetChanged();
									}
								}
							} else if(level==LEVEL_AREA){
								if (pendingArea == null) {
									ThToast.makeTextById(DetailConsigneeAddressActivity.this, R.string.pls_choose_one,
											Toast.LENGTH_SHORT).show();
								} else {
									applySelectedArea();
								}
							}
					}
				}
			}
		
		};
		lastStepView.setOnClickListener(onClickListener);
		nextStepView.setOnClickListener(onClickListener);
		onlyNextStepView.setOnClickListener(onClickListener);
		cancelView.setOnClickListener(onClickListener);
		// Every opening restarts at province level with the full province list.
		areaListView = (ListView) dialog.findViewById(R.id.listview);
		areaAdapter = new AreaAdapter();
		areaItems = provinceList.getData();
		level = 1;
		areaListView.setAdapter(areaAdapter);
		areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap selects the item and moves on straight away, with the same effect as Next.
				if (level == LEVEL_PROVINCE) {
					lastAndNextLayout.setVisibility(View.VISIBLE);
					onlyNextLayout.setVisibility(View.GONE);
					pendingProvince = areaItems.get(position);
					// A new province invalidates any city and area chosen under the previous one.
					pendingCity = null;
					pendingArea = null;
					// A province whose child list is null is not advanced into.
					if (pendingProvince == null || pendingProvince.getChildren() == null) {
						return;
					}
					if (pendingProvince.getChildren().size() == 0) {
						applySelectedArea();
					} else {
						areaItems = pendingProvince.getChildren();
						level++;
						areaAdapter.notifyDataSetChanged();
					}

				} else if (level == LEVEL_CITY) {
					lastAndNextLayout.setVisibility(View.VISIBLE);
					onlyNextLayout.setVisibility(View.GONE);
					pendingCity = areaItems.get(position);
					pendingArea = null;
					if (pendingCity.getChildren().size() == 0) {
						applySelectedArea();
					} else {
						areaItems = pendingCity.getChildren();
						level++;
						areaAdapter.notifyDataSetChanged();
					}

				} else if (level == LEVEL_AREA) {
					// A tap at area level completes the pick.
					pendingArea = areaItems.get(position);
					applySelectedArea();
				}
			}
		});
	}
	/**
	 * Commits the pending choice. An area whose pid does not match the city id is dropped, then a
	 * city whose pid does not match the province id. The shown text joins the remaining names, so
	 * province P, city C and area A show as PCA.
	 */
	private void applySelectedArea() {
		selectedProvince = pendingProvince;
		selectedCity = pendingCity;
		selectedArea = pendingArea;
		
		if(selectedArea!=null){
			if(selectedCity!=null && selectedArea.getPid()!=selectedCity.getId()){
				selectedArea = null;
			}
		}
		if(selectedCity!=null){
			if(selectedProvince!=null && selectedCity.getPid()!=selectedProvince.getId()){
				selectedCity = null;
			}
		}
		
		selectedAreaText = "";
		if (selectedProvince != null) {
			selectedAreaText = selectedAreaText + selectedProvince.getName();
		}
		if (selectedCity != null) {
			selectedAreaText = selectedAreaText + selectedCity.getName();
		}
		if (selectedArea != null) {
			selectedAreaText = selectedAreaText + selectedArea.getName();
		}
		areaEdit.setText(selectedAreaText);
		// Closes the picker once its choice is applied.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Rebuilds the committed choice for edit mode by looking up the intent codes in the loaded
	 * province list. It does nothing while the list is missing.
	 */
	private void restoreSelectedArea() {

		if (provinceList != null) {
			selectedProvince = provinceList.findAreaItemByCode(province_code);
			selectedCity = provinceList.findAreaItemByCode(city_code);
			selectedArea = provinceList.findAreaItemByCode(area_code);
			// When the province and city codes match, the area item takes the city's place
			if (TextUtils.equals(province_code, city_code)) {
				selectedCity = selectedArea;
				selectedArea = null;
			}
		}
	}

	/**
	 * Missing string extras leave the fields null, except the street and street code, which keep
	 * their empty defaults.
	 */
	private void initData() {
		Intent intent = getIntent();
		deliveryAddressId = intent.getIntExtra(KEY_DELIVERY_ADDRESS_ID, -1);
		consigneeName = intent.getStringExtra(KEY_CONSIGNEE_NAME);
		mobilePhone = intent.getStringExtra(KEY_MOBILE_PHONE);
		province = intent.getStringExtra(KEY_PROVINCE);
		province_code = intent.getStringExtra(KEY_PROVINCE_CODE);
		city = intent.getStringExtra(CITY);
		city_code = intent.getStringExtra(KEY_CITY_CODE);
		area = intent.getStringExtra(KEY_AREA);
		area_code = intent.getStringExtra(KEY_AREA_CODE);
		String stemp = intent.getStringExtra(STREET);
		if (null != stemp) {
			this.savedStreet = stemp;
		}
		stemp = intent.getStringExtra(KEY_STREET_CODE);
		if (null != stemp) {
			this.savedStreetCode = stemp;
		}
		store_code = intent.getStringExtra(KEY_STORE_CODE);
		detailAddress = intent.getStringExtra(KEY_DETAIL_ADDRESS);
	}

	private void initView() {
		backButton = findViewById(R.id.back);
		backButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		saveButton = (TextView) findViewById(R.id.titlebar_text_right);
		saveButton.setOnClickListener(this);
		saveButton.setText(R.string.save_consignee_address);

		consigneeNameEdit = (EditText) findViewById(R.id.consignee_name);

		mobilePhoneEdit = (EditText) findViewById(R.id.mobile_phone_number);
		// Phone input is capped at 11 characters. The cached user's phone is only a default: edit
		// mode replaces it with the intent value below.
		mobilePhoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		//设置用户的手机号
		if(userInfo!=null&&userInfo.member!=null){
			mobilePhoneEdit.setText(userInfo.member.phone);
		}
		addressLayout = (LinearLayout) findViewById(R.id.adress_lin);
		areaEdit = (EditText) findViewById(R.id.area);
		detailAddressEdit = (EditText) findViewById(R.id.detail_address);
		// Detail address is capped at 80 characters.
		detailAddressEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(80) });
		streetLayout = (LinearLayout) findViewById(R.id.street_lin);
		streetText = (TextView) findViewById(R.id.street_text);
		// With a store code the street row is shown and clickable, and the region field gets no
		// click listener. Without one the street row is hidden and the region field opens the
		// picker.
		if (!TextUtils.isEmpty(store_code)) {
			streetLayout.setVisibility(View.VISIBLE);
			streetLayout.setOnClickListener(this);
			findViewById(R.id.street_line).setVisibility(View.VISIBLE);
			areaEdit.setClickable(false);
		} else {
			streetLayout.setVisibility(View.GONE);
			findViewById(R.id.street_line).setVisibility(View.GONE);
			areaEdit.setOnClickListener(this);
		}
		consigneeNameEdit.clearFocus();
		mobilePhoneEdit.clearFocus();
		detailAddressEdit.clearFocus();
		isForEdit = this.getIntent().getBooleanExtra("is_for_edit", false);
		if (isForEdit) {
			title.setText(R.string.edit_consignee_address);
			pageState = PageState.EDIT_ADDRESS;
			// Selections can only be restored once the province list exists. Otherwise a request
			// is started, and its onSuccess or onFailure restores them.
			if (provinceList != null) {
				restoreSelectedArea();
			} else {
				areaRequest = new ProvinceListModel(this);
				areaRequest.buildRequest();
			}

			consigneeNameEdit.setText(consigneeName);
			mobilePhoneEdit.setText(mobilePhone);

			// When province and city are equal, as in the shifted form save sends, the city is not
			// repeated: province P, city P and area A show as PA.
			if (province != null && city != null && province.equals(city)) {
				areaEdit.setText(province + area);
			} else {
				areaEdit.setText(province + city + area);
			}
			streetText.setText(savedStreet);
			detailAddressEdit.setText(detailAddress);

			// Multi-line detail text is left-aligned; a single line is right-aligned.
			if (detailAddressEdit.getLineCount() > 1) {
				detailAddressEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			} else {
				detailAddressEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			}
		} else {
			title.setText(R.string.add_consignee_address);
			// For a new address with a store code the region row stays hidden until a street
			// search fills it.
			if (!TextUtils.isEmpty(store_code)) {
				addressLayout.setVisibility(View.GONE);
			} else {
				addressLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * A response with an error code shows its message. For the province request it falls back to
	 * the cached list and restores the edit selection.
	 */
	@Override
	public void onSuccess(SecureModel request, Object data) {
		if (mTHProgressDialog.isShowing()) {
			mTHProgressDialog.dismiss();
		}
		if (((BaseEntity)data).getCode() != BaseEntity.SC_OK) {
			ThToast.showError(this, ((BaseEntity)data).getMessage());
			if (areaRequest == request) {
				requestProvinceList();
				if (isForEdit) {
					restoreSelectedArea();
				}
			}
			return;
		}
		// A fresh province list replaces any cached one. In edit mode the picker selection is
		// rebuilt from the intent codes.
		if (areaRequest == request) {
			provinceList = (GetProvinceListEntity) data;
			if (isForEdit) {
				restoreSelectedArea();
			}
		} else if (addAddressRequest == request) {
			// A saved address returns RESULT_OK, hides the keyboard opened by the form, and
			// finishes.
			setResult(RESULT_OK, null);
			// 结束软盘输入
			InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(detailAddressEdit.getWindowToken(), 0);
			finish();
		} else if (editAddressRequest == request) {
			setResult(RESULT_OK, null);
			// 结束软盘输入
			InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(detailAddressEdit.getWindowToken(), 0);
			finish();
		}
		// Reached only by responses with an OK code; sendNextRequest caches the province list and
		// ignores add and edit replies.
		sendNextRequest(request, data);
	}

	/**
	 * ErrorHandler reports the network error. A failed province request uses the same cache
	 * fallback as an error code.
	 */
	@Override
	public void onFailure(SecureModel request, VolleyError volleyError) {
		if (mTHProgressDialog.isShowing()) {
			mTHProgressDialog.dismiss();
		}
		new ErrorHandler().handle(this, request, volleyError);
		if (areaRequest == request) {
			requestProvinceList();
			if (isForEdit) {
				restoreSelectedArea();
			}
		}
	}

	/**
	 * Renders areaItems for the current level. The checkbox marks the item identical, by
	 * reference, to the pending choice of that level, so pending items must come from the same
	 * list objects.
	 */
	public class AreaAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// An unset list shows an empty picker instead of failing.
			return areaItems != null ? areaItems.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// New rows get a view holder stored in their tag; recycled rows reuse it and only
				// their text and check state are reset.
				convertView = mLayoutInflater.inflate(R.layout.listview_item_area, null, false);
				AreaViewHolder viewHolder = new AreaViewHolder();
				viewHolder.checkBox = (CheckBox) (convertView.findViewById(R.id.checkbox));
				viewHolder.nameText = (TextView) (convertView.findViewById(R.id.text));
				convertView.setTag(viewHolder);
			}
			AreaViewHolder viewHolder = (AreaViewHolder) convertView.getTag();
			GetProvinceListEntity.AreaItem areaItem = areaItems.get(position);
			viewHolder.nameText.setText(areaItem.getName());
			if (level == LEVEL_PROVINCE) {
				if (pendingProvince == areaItem) {
					viewHolder.checkBox.setChecked(true);
				} else {
					viewHolder.checkBox.setChecked(false);
				}
			} else if (level == LEVEL_CITY) {
				if (pendingCity == areaItem) {
					viewHolder.checkBox.setChecked(true);
				} else {
					viewHolder.checkBox.setChecked(false);
				}
			} else if (level == LEVEL_AREA) {
				if (pendingArea == areaItem) {
					viewHolder.checkBox.setChecked(true);
				} else {
					viewHolder.checkBox.setChecked(false);
				}
			}
			return convertView;
		}

	}

	public static class AreaViewHolder {

		public CheckBox checkBox;
		public TextView nameText;
	}

	public enum PageState {
		ADD_ADDRESS, EDIT_ADDRESS
	}

	/**
	 * Intent extra keys read by initData and initView; CITY and STREET carry the city and street
	 * names.
	 */
	public static final String CITY = "city";
	public static final String STREET = "street";
	public static final String KEY_CONSIGNEE_NAME = "consigneeName";
	public static final String KEY_MOBILE_PHONE = "moblie_phone";
	public static final String KEY_ZIPCODE = "zipcode";
	public static final String KEY_PROVINCE = "province";
	public static final String KEY_PROVINCE_CODE = "province_code";
	public static final String KEY_CITY_CODE = "city_code";
	public static final String KEY_AREA = "area";
	public static final String KEY_AREA_CODE = "area_code";
	public static final String KEY_STREET_CODE = "street_code";
	public static final String KEY_STORE_CODE = "store_code";
	public static final String KEY_DETAIL_ADDRESS = "detailAddress";
	public static final String KEY_DELIVERY_ADDRESS_ID = "deliveryAddressId";
	public static final String KEY_IS_FOR_EDIT = "is_for_edit";

}
