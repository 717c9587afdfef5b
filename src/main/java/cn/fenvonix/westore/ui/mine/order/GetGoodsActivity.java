/*
 * Runs a screen for picking a pickup address in three cascading levels (point type, city, area),
 * then a row in the matching address list, plus a contact name and phone. onCreate builds the
 * views, restores the last saved choice from JsonCache under "/get_pickup_list", shows a loading
 * dialog and sends a PickupAddressListRequest for the store code in the intent. onSuccess keeps
 * the response, adopts the saved positions that still fit the loaded lists, and setLoading(false)
 * draws the choice through showCurrentChoice. A tap on a level row opens a ListPopupWindow, and
 * its AddressSelectListener stores the pick, resets the deeper levels to 0 and redraws. Save
 * checks the address, name and phone, writes the choice back to the same cache key and finishes
 * with RESULT_OK.
 */
package cn.fenvonix.westore.ui.mine.order;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.SignUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.common.ui.ListPopupWindow;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.order.GetAddressListEntity;
import cn.fenvonix.westore.models.order.PickupAddressListRequest;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The activity is the click listener for the three level rows and the save button, the item
 * listener for the address list and the result callback for the address request.
 */
public class GetGoodsActivity<T> extends FloatOverlayerActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ResultCallback {

    /**
     * Join point descriptors for onClick and onItemClick; they stay null until ajc$preClinit fills
     * them during class initialization.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public static JoinPoint.StaticPart ajc$tjp_1 = null;
    public View pointView;
    public View cityView;
    public View areaView;
    public ImageView nameClearView;
    public ImageView phoneClearView;
    public TextView pointText;
    public TextView cityText;
    public TextView areaText;
    public ListView addressListView;
    /**
     * Holds the address rows on screen and the highlighted position, which showCurrentChoice reads
     * back as currentIndex and selectedAddress.
     */
    public GetGoodsAdapter addressAdapter;
    public ListPopupWindow popupWindow;
    public PickupAddressListRequest addressModel;
    /**
     * Last successful response; hasPickerEntries treats null here as an empty picker, so the level
     * rows do nothing until onSuccess stores it.
     */
    public GetAddressListEntity addressList;
    public GetAddressListEntity.PointEntity selectedPoint;
    public GetAddressListEntity.CityEntity selectedCity;
    public GetAddressListEntity.AreEntity selectedArea;
    public String addressId;
    /**
     * Same list the adapter shows, so onItemClick's position indexes into it directly.
     */
    public ArrayList<GetAddressListEntity.AddressEntity> addressEntities;
    /**
     * Non-null only once a full point, city and area path is drawn or a row is tapped; save
     * refuses while it is null.
     */
    public GetAddressListEntity.AddressEntity selectedAddress;
    public EditText nameInput;
    public EditText phoneInput;
    public EditText detailInput;
    public EditText zipInput;
    public String searchKeyword;
    public LoadingDialog mTHProgressDialog;
    /**
     * Positions into the nested response lists: cities are indexed [point][city], districts and
     * addresses [point][city][area]. All start at 0.
     */
    public int selectedPointIndex = 0;
    public int selectedCityIndex = 0;
    public int selectedAreaIndex = 0;
    /**
     * Position of the chosen row in the address list; it is written by restoreSavedChoice,
     * onItemClick, the select listener and showCurrentChoice.
     */
    public int currentIndex = 0;
    /**
     * The value -1 means no saved choice was restored; the >= 0 checks in onSuccess then skip
     * restoring that level.
     */
    public int savedPointIndex = -1;
    public int savedCityIndex = -1;
    public int savedAreaIndex = -1;
    /**
     * Set to true once restoreSavedChoice finds a saved choice in the cache.
     */
    public boolean isEdit = false;

    static {
        // Registers the hot-fix implementations of the native methods below
        fixHelper.fixfunc(new int[]{164, 165, 166, 167, 168, 169, 170, 171, 172, 173, 174, 175, 176, 177, 178});
        // Builds the join point descriptors before any click can reach the class.
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public GetGoodsActivity() {
        super();
        InstantFixClassMap.get(4602, 34017);
    }

    /**
     * The pickup choice as the order check reads it back from the cache: the chosen point's
     * fields, the picker's ids and positions, and the typed name and phone.
     */
    private GetAddressListEntity.AddressSaveEntity buildPickupChoice() {
        // Every selected* field must be non-null here; a non-null selectedAddress implies city and
        // area were set, because addresses only appear after showCurrentChoice takes its full
        // path.
        GetAddressListEntity.AddressSaveEntity entity = new GetAddressListEntity.AddressSaveEntity();
        entity.setPoint_id(selectedPoint.getPoint_type_id());
        entity.setCity_id(selectedCity.getCity_id());
        entity.setDistrict_id(selectedArea.getDistrict_id());
        // String concatenation turns the district id into its text form, so a district id 12
        // becomes "12".
        entity.setAre_id("" + selectedArea.getDistrict_id());
        entity.setId(selectedAddress.getId());
        entity.setPoint_name(selectedAddress.getPoint_name());
        entity.setAddress(selectedAddress.getAddress());
        entity.setContact_tel(selectedAddress.getContact_tel());
        entity.setUserName(nameInput.getText().toString().trim());
        entity.setUserPhone(phoneInput.getText().toString().trim());
        // The four positions let restoreSavedChoice start the pickers on the same entries next
        // time.
        entity.setSelectPointPosition(selectedPointIndex);
        entity.setSelectCityPosition(selectedCityIndex);
        entity.setSelectArePosition(selectedAreaIndex);
        entity.setSelectAddressPosition(currentIndex);
        return entity;
    }

    /**
     * Reads the choice saved last time: the name and phone fill the inputs, and the positions
     * become the saved indices that the first list load starts from.
     */
    private void restoreSavedChoice() {
        // Reads the key that the save branch of onClick writes, so a choice saved once is offered
        // again on the next visit.
        GetAddressListEntity.AddressSaveEntity saved = new JsonCache().get(this, "/get_pickup_list",
                GetAddressListEntity.AddressSaveEntity.class);
        if (saved != null) {
            addressId = saved.getId();
            // nameInput and phoneInput must already exist, which is why onCreate calls initView
            // before this method.
            nameInput.setText(saved.getUserName());
            phoneInput.setText(saved.getUserPhone());
            // Positions go into the saved* fields, not the selected* ones, because the lists are
            // not loaded yet; onSuccess checks them against the fresh response first.
            savedPointIndex = saved.getSelectPointPosition();
            savedCityIndex = saved.getSelectCityPosition();
            savedAreaIndex = saved.getSelectArePosition();
            currentIndex = saved.getSelectAddressPosition();
            isEdit = true;
        }
    }

    /**
     * Shows the point, city and area at the current indices and lists their pickup addresses.
     */
    private void showCurrentChoice() {
        // Expects addressList to be loaded and selectedPointIndex to be inside the point type
        // list.
        GetAddressListEntity.AddressListEntity data = addressList.getData();
        selectedPoint = data.getType().get(selectedPointIndex);
        // The area test runs only when the city list has entries, because it indexes the district
        // list by selectedCityIndex; with either list empty, the screen shows the point only and
        // clears the address list.
        if (!hasPickerEntries(1) || !hasPickerEntries(2)) {
            pointText.setText(selectedPoint.getPoint_type_name());
            cityText.setText("");
            areaText.setText("");
            selectedAddress = null;
            addressEntities = new ArrayList<GetAddressListEntity.AddressEntity>();
            addressAdapter.setAddresses(addressEntities);
            return;
        }
        // The nested lists must line up: for point 1, city 0, area 2 this reads city [1][0],
        // district [1][0][2] and, below, addresses [1][0][2].
        selectedCity = data.getCity().get(selectedPointIndex).get(selectedCityIndex);
        selectedArea = data.getDistrict().get(selectedPointIndex).get(selectedCityIndex).get(selectedAreaIndex);
        pointText.setText(selectedPoint.getPoint_type_name());
        cityText.setText(selectedCity.getCity_name());
        areaText.setText(selectedArea.getDistrict_name());
        addressEntities = data.getAddress().get(selectedPointIndex).get(selectedCityIndex).get(selectedAreaIndex);
        addressAdapter.setAddresses(addressEntities);
        // Row index and address are read back from the adapter after setAddresses, so the
        // adapter's highlighted row decides the chosen address.
        currentIndex = addressAdapter.getSelectedPosition();
        selectedAddress = addressAdapter.getSelectedAddress();
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    /**
     * Static accessor used by the nested listener classes; when InstantFixClassMap.get returns a
     * change, the call goes to its dispatch and that result is returned instead of writing the
     * field.
     */
    public static int setSelectedPointIndex(GetGoodsActivity activity, int index) {
        IncrementalChange change = InstantFixClassMap.get(4602, 34038);
        if (change != null) {
            index = ((Number) change._access$dispatch(34038, activity, new Integer(index))).intValue();
        } else {
            activity.selectedPointIndex = index;
        }
        return index;
    }

    /**
     * Same dispatch pattern as setSelectedPointIndex; it returns the area that was stored.
     */
    public static GetAddressListEntity.AreEntity setSelectedArea(GetGoodsActivity activity, GetAddressListEntity.AreEntity area) {
        IncrementalChange change = InstantFixClassMap.get(4602, 34046);
        GetAddressListEntity.AreEntity entity;
        if (change != null) {
            entity = (GetAddressListEntity.AreEntity) change._access$dispatch(34046, activity, area);
        } else {
            activity.selectedArea = area;
            entity = area;
        }
        return entity;
    }

    /**
     * Same dispatch pattern; it returns the city that was stored.
     */
    public static GetAddressListEntity.CityEntity setSelectedCity(GetGoodsActivity activity, GetAddressListEntity.CityEntity city) {
        IncrementalChange change = InstantFixClassMap.get(4602, 34044);
        GetAddressListEntity.CityEntity entity;
        if (change != null) {
            entity = (GetAddressListEntity.CityEntity) change._access$dispatch(34044, activity, city);
        } else {
            activity.selectedCity = city;
            entity = city;
        }
        return entity;
    }

    /**
     * Same dispatch pattern; it returns the point that was stored.
     */
    public static GetAddressListEntity.PointEntity setSelectedPoint(GetGoodsActivity activity, GetAddressListEntity.PointEntity point) {
        IncrementalChange change = InstantFixClassMap.get(4602, 34037);
        GetAddressListEntity.PointEntity entity;
        if (change != null) {
            entity = (GetAddressListEntity.PointEntity) change._access$dispatch(34037, activity, point);
        } else {
            activity.selectedPoint = point;
            entity = point;
        }
        return entity;
    }

    /**
     * Opens the popup list of one picker level under the view tapped; the pick is applied by the
     * selection listener.
     */
    private void showPickerPopup(View view, String title, ArrayList items, int position) {
        // A new popup is built for each tap; the position is the level's current index, which the
        // listener later compares against the new pick.
        popupWindow = new ListPopupWindow(this, position);
        popupWindow.setTitle(title);
        popupWindow.setItems(items);
        // The listener keeps the tapped view so it can tell which level the pick belongs to.
        popupWindow.setSelectListener(new AddressSelectListener(this, view, position));
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Called by CloseClickListener after finish to hide the soft keyboard.
     */
    public static void dismissKeyboard(GetGoodsActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4602, 34033);
        if (change != null) {
            change._access$dispatch(34033, activity);
        } else {
            activity.hideSoftKey();
        }
    }

    /**
     * The select listener calls this with false, so every pick ends in setLoading(false) and a
     * redraw.
     */
    public static void toggleDialog(GetGoodsActivity activity, boolean show) {
        IncrementalChange change = InstantFixClassMap.get(4602, 34049);
        if (change != null) {
            change._access$dispatch(34049, activity, new Boolean(show));
        } else {
            activity.setLoading(show);
        }
    }

    /**
     * Fills ajc$tjp_0 and ajc$tjp_1 with descriptions of the onClick and onItemClick method
     * executions, built through an AspectJ Factory for this class.
     */
    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4602, 34051);
        if (change != null) {
            change._access$dispatch(34051);
        } else {
            Factory factory = new Factory("GetGoodsActivity.java", GetGoodsActivity.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.GetGoodsActivity", "android.view.View", "v", "", "void"), 578);
            ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "cn.fenvonix.westore.ui.mine.order.GetGoodsActivity", "android.widget.AdapterView:android.view.View:int:long", "arg0:arg1:arg2:arg3", "", "void"), 697);
        }
    }

    /**
     * Dispatch pattern as above; the listener uses this to reset the city level to 0 or set the
     * picked city.
     */
    public static int setSelectedCityIndex(GetGoodsActivity activity, int index) {
        IncrementalChange change = InstantFixClassMap.get(4602, 34039);
        if (change != null) {
            index = ((Number) change._access$dispatch(34039, activity, new Integer(index))).intValue();
        } else {
            activity.selectedCityIndex = index;
        }
        return index;
    }

    /**
     * Read by ClearNameClickListener to empty the name field.
     */
    public static EditText getNameInput(GetGoodsActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4602, 34034);
        return change != null ? (EditText) change._access$dispatch(34034, activity) : activity.nameInput;
    }

    public static int setSelectedAreaIndex(GetGoodsActivity activity, int index) {
        IncrementalChange change = InstantFixClassMap.get(4602, 34040);
        if (change != null) {
            index = ((Number) change._access$dispatch(34040, activity, new Integer(index))).intValue();
        } else {
            activity.selectedAreaIndex = index;
        }
        return index;
    }

    public static EditText getPhoneInput(GetGoodsActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4602, 34035);
        return change != null ? (EditText) change._access$dispatch(34035, activity) : activity.phoneInput;
    }

    /**
     * Dispatch pattern as above; the listener resets the row to 0 when a level changes.
     */
    public static int setCurrentIndex(GetGoodsActivity activity, int index) {
        IncrementalChange change = InstantFixClassMap.get(4602, 34042);
        if (change != null) {
            index = ((Number) change._access$dispatch(34042, activity, new Integer(index))).intValue();
        } else {
            activity.currentIndex = index;
        }
        return index;
    }

    /**
     * The listener compares its anchor view with this to tell that a point pick was made.
     */
    public static View getPointView(GetGoodsActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4602, 34036);
        return change != null ? (View) change._access$dispatch(34036, activity) : activity.pointView;
    }

    /**
     * Shows the loading dialog, or closes it and shows the choice at the current indices.
     */
    private void setLoading(boolean show) {
        // The false branch also redraws the choice, so setLoading(false) doubles as the refresh
        // after each pick, even when no dialog is showing.
        if (show) {
            mTHProgressDialog.show();
        } else {
            if (mTHProgressDialog.isShowing()) {
                mTHProgressDialog.dismiss();
            }
            // Callers reach this only after onSuccess stored addressList with at least one point
            // type.
            showCurrentChoice();
        }
    }

    public static int getSelectedPointIndex(GetGoodsActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4602, 34041);
        return change != null ? ((Number) change._access$dispatch(34041, activity)).intValue() : activity.selectedPointIndex;
    }

    public static View getCityView(GetGoodsActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4602, 34043);
        return change != null ? (View) change._access$dispatch(34043, activity) : activity.cityView;
    }

    public static View getAreaView(GetGoodsActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4602, 34045);
        return change != null ? (View) change._access$dispatch(34045, activity) : activity.areaView;
    }

    public static int getCurrentIndex(GetGoodsActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4602, 34047);
        return change != null ? ((Number) change._access$dispatch(34047, activity)).intValue() : activity.currentIndex;
    }

    public static GetGoodsAdapter getAddressAdapter(GetGoodsActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4602, 34048);
        return change != null ? (GetGoodsAdapter) change._access$dispatch(34048, activity) : activity.addressAdapter;
    }

    /**
     * Wires every view and listener; it must run before restoreSavedChoice, which writes into the
     * inputs made here.
     */
    private void initView() {
        findViewById(R.id.titlebar_back).setOnClickListener(new CloseClickListener(this));
        ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.get_goods_title_mine2);
        pointView = findViewById(R.id.get_goods_point);
        cityView = findViewById(R.id.get_goods_city);
        areaView = findViewById(R.id.get_goods_area);
        pointText = (TextView) findViewById(R.id.get_goods_point_text);
        cityText = (TextView) findViewById(R.id.get_goods_city_text);
        areaText = (TextView) findViewById(R.id.get_goods_area_text);
        pointView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        areaView.setOnClickListener(this);
        addressListView = (ListView) findViewById(R.id.get_goods_list);
        // currentIndex is still 0 here, since restoreSavedChoice runs later; a restored row
        // reaches the adapter only through onSuccess.
        addressAdapter = new GetGoodsAdapter(this, currentIndex);
        addressAdapter.setOnItemClickListener(this);
        addressListView.setAdapter(addressAdapter);
        nameInput = (EditText) findViewById(R.id.get_goods_name);
        phoneInput = (EditText) findViewById(R.id.get_goods_phone);
        nameClearView = (ImageView) findViewById(R.id.get_goods_name_clear);
        phoneClearView = (ImageView) findViewById(R.id.get_goods_phone_clear);
        // Each watcher also takes the field's focus listener, so its clear button tracks both
        // focus and text.
        nameInput.addTextChangedListener(new ClearButtonWatcher(nameClearView, nameInput));
        phoneInput.addTextChangedListener(new ClearButtonWatcher(phoneClearView, phoneInput));
        nameClearView.setOnClickListener(new ClearNameClickListener(this));
        phoneClearView.setOnClickListener(new ClearPhoneClickListener(this));
        findViewById(R.id.get_goods_save).setOnClickListener(this);
    }

    /**
     * Whether the list of the given picker level (0 point, 1 city, 2 area) has entries to choose
     * from.
     */
    private boolean hasPickerEntries(int index) {
        // Before the first successful response every level counts as empty.
        if (addressList == null || addressList.getData() == null) {
            return false;
        }
        GetAddressListEntity.AddressListEntity data = addressList.getData();
        switch (index) {
            case 0:
                // Only this level checks for a null list; the city and area cases index by the
                // current positions and rely on them being inside range.
                return data.getType() != null && data.getType().size() > 0;
            case 1:
                return data.getCity().get(selectedPointIndex).size() > 0;
            default:
                // Any index other than 0 or 1 is treated as the area level.
                return data.getDistrict().get(selectedPointIndex).get(selectedCityIndex).size() > 0;
        }
    }

    @Override
    public void onClick(View v) {
        // Level rows are matched by identity with the stored views, and the save button by id.
        if (v == pointView) {
            if (hasPickerEntries(0)) {
                // The whole list of the level goes to the popup together with the current index of
                // that level.
                showPickerPopup(v, getString(R.string.get_goods_point_mine2), addressList.getData().getType(), selectedPointIndex);
            }
        } else if (v == cityView) {
            if (hasPickerEntries(1)) {
                showPickerPopup(v, getString(R.string.get_goods_city_mine2), addressList.getData().getCity().get(selectedPointIndex), selectedCityIndex);
            }
        } else if (v == areaView) {
            if (hasPickerEntries(2)) {
                showPickerPopup(v, getString(R.string.get_goods_area_mine2), addressList.getData().getDistrict().get(selectedPointIndex).get(selectedCityIndex), selectedAreaIndex);
            }
        } else if (v.getId() == R.id.get_goods_save) {
            String name = nameInput.getText().toString().trim();
            String phone = phoneInput.getText().toString().trim();
            // The checks run in order (address, empty name, empty phone, phone format), and the
            // first failure shows its message and stops.
            if (selectedAddress == null) {
                ThToast.makeTextById(this, R.string.order_get_address_null, Toast.LENGTH_SHORT).show();
            } else if ("".equals(name)) {
                ThToast.makeTextById(this, R.string.get_goods_name_null_mine2, Toast.LENGTH_SHORT).show();
            } else if ("".equals(phone)) {
                ThToast.makeTextById(this, R.string.phone_not_null, Toast.LENGTH_SHORT).show();
            } else if (!SignUtils.isMobileNumber(phone)) {
                ThToast.makeTextById(this, R.string.phone_format_not_right, Toast.LENGTH_SHORT).show();
            } else {
                // The order check reads the choice back from this cache entry on its return.
                new JsonCache().put(this, "/get_pickup_list", buildPickupChoice());
                // RESULT_OK is set before finish so the caller receives it along with the cached
                // choice.
                setResult(RESULT_OK);
                hideSoftKey();
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout, then views, then restored inputs, then the dialog that
        // setLoading needs, then the request whose answer calls back into onSuccess or onFailure.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_goods);
        initView();
        restoreSavedChoice();
        mTHProgressDialog = LoadingDialog.create(this);
        addressModel = new PickupAddressListRequest(this);
        // The store code comes from the intent extra "key_store_code" and is the only request
        // parameter added here.
        addressModel.addParam("store_code", getIntent().getStringExtra("key_store_code"));
        setLoading(true);
        // The activity was passed to the request as its callback, so the result arrives in
        // onSuccess or onFailure.
        addressModel.buildRequest();
    }


    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        // On failure the dialog closes and ErrorHandler reports the error; addressList keeps its
        // old value, so the pickers stay as they were.
        if (mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
        new ErrorHandler().handle(this, model, error);
    }

    /**
     * A row tapped in the address list: it becomes the chosen pickup point.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the tapped position and its entry; addressEntities is the same list the adapter
        // shows, so the position matches.
        currentIndex = position;
        selectedAddress = addressEntities.get(position);
    }


    @Override
    public void onSuccess(SecureModel model, Object result) {
        // A body code other than 200 shows the server message and leaves addressList unchanged.
        if (((BaseEntity) result).getCode() != 200) {
            if (mTHProgressDialog.isShowing()) {
                mTHProgressDialog.dismiss();
            }
            ThToast.showError(this, ((BaseEntity) result).getMessage());
            return;
        }
        addressList = (GetAddressListEntity) result;
        // With no point types there is nothing to draw, so the dialog closes and the pickers stay
        // blank.
        if (!hasPickerEntries(0)) {
            mTHProgressDialog.dismiss();
            return;
        }
        // The saved positions count only while they still fall inside the lists loaded now.
        GetAddressListEntity.AddressListEntity data = addressList.getData();
        // Each level is restored only if the one above it was; with saved 2/1/3 and a single city
        // at point 2, the point becomes 2 while city and area stay 0.
        if (savedPointIndex >= 0 && savedPointIndex < data.getType().size()) {
            selectedPointIndex = savedPointIndex;
            if (savedCityIndex >= 0 && savedCityIndex < data.getCity().get(selectedPointIndex).size()) {
                selectedCityIndex = savedCityIndex;
                if (savedAreaIndex >= 0 && savedAreaIndex < data.getDistrict().get(selectedPointIndex).get(selectedCityIndex).size()) {
                    selectedAreaIndex = savedAreaIndex;
                    // The saved row is handed to the adapter only when all three levels were
                    // restored, since otherwise it would point into a different list.
                    addressAdapter.setSelectedPosition(currentIndex);
                }
            }
        }
        // Closes the dialog and draws the choice at the indices settled above.
        setLoading(false);
    }

    @Override
    public void onUpScrollViewClick() {
    }

    /**
     * Shows the given view while the watched field has focus and contains text, hides it otherwise.
     */
    public class ClearButtonWatcher implements TextWatcher {
        /**
         * isShow mirrors the clear button's current visibility so it is only changed on a flip;
         * hasFocus is kept in step by the focus listener.
         */
        public boolean isShow;
        public boolean hasFocus;
        public View mView;
        public EditText editText;

        public ClearButtonWatcher(View mView, EditText editText) {
            InstantFixClassMap.get(4601, 34009);
            isShow = false;
            hasFocus = false;
            this.mView = mView;
            this.editText = editText;
            // Replaces any focus listener the field had, so focus changes go through this watcher.
            this.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                static {
                    fixHelper.fixfunc(new int[]{2787, 1});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                {
                    InstantFixClassMap.get(4600, 34007);
                }

                @Override
                public void onFocusChange(View v, boolean focused) {
                    // The clear button shows only while the field has focus and holds text.
                    setHasFocus(ClearButtonWatcher.this, focused);
                    if (focused && getEditText(ClearButtonWatcher.this).getText().length() > 0) {
                        isShow = true;
                        getView(ClearButtonWatcher.this).setVisibility(View.VISIBLE);
                    } else {
                        isShow = false;
                        getView(ClearButtonWatcher.this).setVisibility(View.GONE);
                    }
                }
            });
        }

        /**
         * Static accessors let the anonymous focus listener read and write the watcher's fields,
         * with the same dispatch pattern as the activity's accessors.
         */
        public static View getView(GetGoodsActivity.ClearButtonWatcher watcher) {
            IncrementalChange change = InstantFixClassMap.get(4601, 34013);
            return change != null ? (View) change._access$dispatch(34013, watcher) : watcher.mView;
        }

        public static boolean setHasFocus(GetGoodsActivity.ClearButtonWatcher watcher, boolean hasFocus) {
            IncrementalChange change = InstantFixClassMap.get(4601, 34014);
            if (change != null) {
                hasFocus = (Boolean) change._access$dispatch(34014, watcher, new Boolean(hasFocus));
            } else {
                watcher.hasFocus = hasFocus;
            }
            return hasFocus;
        }

        public static boolean getHasFocus(GetGoodsActivity.ClearButtonWatcher watcher) {
            IncrementalChange change = InstantFixClassMap.get(4601, 34015);
            return change != null ? ((Boolean) change._access$dispatch(34015, watcher)).booleanValue() : watcher.hasFocus;
        }

        public static EditText getEditText(GetGoodsActivity.ClearButtonWatcher watcher) {
            IncrementalChange change = InstantFixClassMap.get(4601, 34016);
            return change != null ? (EditText) change._access$dispatch(34016, watcher) : watcher.editText;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Does nothing unless a change is registered; only onTextChanged updates the button.
            IncrementalChange change = InstantFixClassMap.get(4601, 34010);
            if (change != null) {
                change._access$dispatch(34010, this, editable);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            IncrementalChange change = InstantFixClassMap.get(4601, 34011);
            if (change != null) {
                change._access$dispatch(34011, this, sequence, new Integer(start), new Integer(count), new Integer(after));
            }
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            IncrementalChange change = InstantFixClassMap.get(4601, 34012);
            if (change != null) {
                change._access$dispatch(34012, this, sequence, new Integer(start), new Integer(before), new Integer(count));
            } else if (hasFocus) {
                boolean wasShown = this.isShow;
                // The sequence is the field's whole new text, so its length says whether anything
                // is left.
                if (sequence != null && sequence.length() > 0) {
                    this.isShow = true;
                } else {
                    this.isShow = false;
                }
                if (wasShown != this.isShow) {
                    if (this.isShow) {
                        mView.setVisibility(View.VISIBLE);
                    } else {
                        mView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Handles the title bar back button: it closes the screen and then hides the keyboard.
     */
    public static class CloseClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final GetGoodsActivity val$activity;

        static {
            ajc$preClinit();
        }

        public CloseClickListener(GetGoodsActivity activity) {
            InstantFixClassMap.get(4596, 33993);
            val$activity = activity;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4596, 33996);
            if (change != null) {
                change._access$dispatch(33996);
            } else {
                Factory factory = new Factory("GetGoodsActivity.java", CloseClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.GetGoodsActivity$CloseClickListener", "android.view.View", "v", "", "void"), 216);
            }
        }

        @Override
        public void onClick(View v) {
            IncrementalChange change = InstantFixClassMap.get(4596, 33994);
            if (change != null) {
                change._access$dispatch(33994, this, v);
            } else {
                // The join point is built before the work, and the aspect receives it in finally,
                // so the click is reported even if finish throws.
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
                try {
                    this.val$activity.finish();
                    GetGoodsActivity.dismissKeyboard(this.val$activity);
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                }
            }
        }
    }

    /**
     * Empties the name field; if the field has focus, the watcher then hides the clear button,
     * because the text is now empty.
     */
    public static class ClearNameClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final GetGoodsActivity val$activity;

        static {
            ajc$preClinit();
        }

        public ClearNameClickListener(GetGoodsActivity activity) {
            InstantFixClassMap.get(4597, 33997);
            val$activity = activity;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4597, 34000);
            if (change != null) {
                change._access$dispatch(34000);
            } else {
                Factory factory = new Factory("GetGoodsActivity.java", ClearNameClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.GetGoodsActivity$ClearNameClickListener", "android.view.View", "v", "", "void"), 289);
            }
        }

        @Override
        public void onClick(View v) {
            IncrementalChange change = InstantFixClassMap.get(4597, 33998);
            if (change != null) {
                change._access$dispatch(33998, this, v);
            } else {
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
                try {
                    GetGoodsActivity.getNameInput(this.val$activity).setText("");
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                }
            }
        }
    }

    /**
     * Empties the phone field; the phone watcher then hides its clear button when the field has
     * focus.
     */
    public static class ClearPhoneClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final GetGoodsActivity val$activity;

        static {
            ajc$preClinit();
        }

        public ClearPhoneClickListener(GetGoodsActivity activity) {
            InstantFixClassMap.get(4598, 34001);
            val$activity = activity;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4598, 34004);
            if (change != null) {
                change._access$dispatch(34004);
            } else {
                Factory factory = new Factory("GetGoodsActivity.java", ClearPhoneClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.GetGoodsActivity$ClearPhoneClickListener", "android.view.View", "v", "", "void"), 297);
            }
        }

        @Override
        public void onClick(View v) {
            IncrementalChange change = InstantFixClassMap.get(4598, 34002);
            if (change != null) {
                change._access$dispatch(34002, this, v);
            } else {
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
                try {
                    GetGoodsActivity.getPhoneInput(this.val$activity).setText("");
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                }
            }
        }
    }

    /**
     * Applies a popup pick; the anchor view names the level, and val$position holds the index that
     * level had when the popup opened.
     */
    public static class AddressSelectListener implements ListPopupWindow.OnSelectListener {
        public final GetGoodsActivity val$activity;
        public final View val$anchorView;
        public final int val$position;

        public AddressSelectListener(GetGoodsActivity activity, View anchorView, int position) {
            InstantFixClassMap.get(4599, 34005);
            val$activity = activity;
            val$anchorView = anchorView;
            val$position = position;
        }

        @Override
        public void onSelect(View view, Object elm, int position) {
            IncrementalChange change = InstantFixClassMap.get(4599, 34006);
            if (change != null) {
                change._access$dispatch(34006, this, view, elm, new Integer(position));
            } else {
                // A point pick always sets city and area back to 0, but resets the row only if the
                // point changed: opened at 1 and picked 1 keeps the row, picked 2 sets it to 0.
                if (this.val$anchorView == GetGoodsActivity.getPointView(this.val$activity)) {
                    GetGoodsActivity.setSelectedPoint(this.val$activity, (GetAddressListEntity.PointEntity) elm);
                    GetGoodsActivity.setSelectedPointIndex(this.val$activity, position);
                    GetGoodsActivity.setSelectedCityIndex(this.val$activity, 0);
                    GetGoodsActivity.setSelectedAreaIndex(this.val$activity, 0);
                    if (this.val$position != GetGoodsActivity.getSelectedPointIndex(this.val$activity)) {
                        GetGoodsActivity.setCurrentIndex(this.val$activity, 0);
                    }
                } else if (this.val$anchorView == GetGoodsActivity.getCityView(this.val$activity)) {
                    // A city pick resets the area and the row, because both lists below now belong
                    // to another city.
                    GetGoodsActivity.setSelectedCity(this.val$activity, (GetAddressListEntity.CityEntity) elm);
                    GetGoodsActivity.setSelectedCityIndex(this.val$activity, position);
                    GetGoodsActivity.setSelectedAreaIndex(this.val$activity, 0);
                    GetGoodsActivity.setCurrentIndex(this.val$activity, 0);
                } else if (this.val$anchorView == GetGoodsActivity.getAreaView(this.val$activity)) {
                    // An area pick resets only the row, since the address list is replaced.
                    GetGoodsActivity.setSelectedArea(this.val$activity, (GetAddressListEntity.AreEntity) elm);
                    GetGoodsActivity.setSelectedAreaIndex(this.val$activity, position);
                    GetGoodsActivity.setCurrentIndex(this.val$activity, 0);
                }
                // The adapter takes the row before the redraw, because showCurrentChoice reads the
                // chosen row back from the adapter.
                GetGoodsActivity.getAddressAdapter(this.val$activity).setSelectedPosition(GetGoodsActivity.getCurrentIndex(this.val$activity));
                // Passing false goes through setLoading, which redraws the texts and the address
                // list for the new indices.
                GetGoodsActivity.toggleDialog(this.val$activity, false);
            }
        }
    }
}
