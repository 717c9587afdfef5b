/*
 * Lists the signed-in user's consignee addresses for one store and lets the user add, edit, delete
 * or choose a default address. A fetch request starts from onResume or after a successful add or
 * edit result, and onSuccess stores the reply in addressEntity before refreshAddressList redraws
 * the screen. The adapter reads that same shared entity and wires up each row's controls; delete
 * and set-default send requests whose replies come back through onSuccess or onFailure. Each reply
 * is matched to its action by comparing the request object with the stored request fields, and
 * selectedPosition carries the row being made default from its radio to the set-default reply.
 */
package cn.fenvonix.westore.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.life.movie.ui.model.ObjectCache;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.ListConsigneeAddressEntity;
import cn.fenvonix.westore.models.entity.mine.ListConsigneeAddressEntity.ConsigneeAddressItem;
import cn.fenvonix.westore.models.address.DeleteAddress;
import cn.fenvonix.westore.models.address.FetchAddressList;
import cn.fenvonix.westore.models.address.SetAddress;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;

import com.android.volley.VolleyError;

import java.util.List;

/**
 * 收货地址列表
 */
public class ListConsigneeAddressActivity extends UserAuthenticationActivity implements View.OnClickListener {

    /**
     * Intent extra that supplies mStoreCode. The store code is passed on to the detail screen
     * under the separate literal key "store_code".
     */
    public static final String STORE_CODE_KEY = "key_store_code";

    /**
     * Request codes for the add and edit detail screens. onActivityResult refetches the list only
     * when either of them returns RESULT_OK.
     */
    public static final int REQUEST_CODE_ADD = 2;
    public static final int REQUEST_CODE_EDIT = 4;

    public View backButton;
    public TextView titleView;
    public TextView addButton;
    public ListView mListView;
    public LayoutInflater mLayoutInflater;
    public FetchAddressList fetchRequest;
    /**
     * The last fetched list reply, shared with the adapter. It stays null until the first
     * successful fetch, and onResume uses that null to decide whether to fetch.
     */
    public ListConsigneeAddressEntity addressEntity;
    public AddressListAdapter adapter;
    public View emptyView;

    public DeleteAddress deleteRequest;
    public SetAddress setDefaultRequest;
    /**
     * Row index whose set-default request is in flight, or -1 when none is. It is reset to -1
     * whenever a set-default reply arrives, whether that reply succeeds or fails.
     */
    public int selectedPosition = -1;
    public String mStoreCode;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // May be null when the caller omits the extra. It is forwarded unchanged to the fetch
        // request and to the detail screen.
        mStoreCode = getIntent().getStringExtra(STORE_CODE_KEY);

        mLayoutInflater = LayoutInflater.from(this);

        initView();

        // The loading dialog is created here, after initView. Every request path calls show() on
        // it and every reply dismisses it.
        mTHProgressDialog = LoadingDialog.create(this);
    }

    @Override
    public void onResume() {

        super.onResume();


        // 登陆
        if (addressEntity == null && mAccessToken != null && mUserId != 0) {
            requestData();
            mTHProgressDialog.show();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Only the fetch request is cancelled here. Delete and set-default requests are left to
        // finish on their own.
        if (null != fetchRequest) {
            fetchRequest.cancel();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {

        // The layout is inflated with a null parent, and the views are looked up on both the
        // inflated view and the activity. This works because setContentView has already attached
        // that view.
        View v = mLayoutInflater.inflate(R.layout.activity_consignee_address, null);
        setContentView(v);


        backButton = v.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        titleView = (TextView) v.findViewById(R.id.title);
        titleView.setText(R.string.address_list);
        addButton = (TextView) v.findViewById(R.id.titlebar_text_right);
        addButton.setOnClickListener(this);
        addButton.setText(R.string.add_address);

        emptyView = findViewById(R.id.no_data_layout);
        mListView = (ListView) findViewById(R.id.listview);

        adapter = new AddressListAdapter();
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ListConsigneeAddressEntity.ConsigneeAddressItem selectedItem = addressEntity.getAddress().get(position);
                // Records the tapped row only if it is not already the default (is_default 2) and
                // no other row is pending. Radio-driven set-default overwrites this value anyway.
                if (selectedItem != null && selectedItem.getIs_default() != 2 && selectedPosition == -1) {
                    selectedPosition = position;
                }
            }
        });
    }

    private void requestData() {

        // The user id is turned into a string by concatenation; for example, 123 becomes "123".
        // Replacing fetchRequest means a reply to an older fetch no longer matches the fetch
        // branch in onSuccess.
        fetchRequest = ApiRequestFactory.buildAddressTypeRequest(this, mUserId + "", mStoreCode);
        fetchRequest.buildRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both the add and edit results refetch the whole list and show the loading dialog. A
        // cancelled result leaves the list as it is.
        if (REQUEST_CODE_ADD == requestCode) {
            if (Activity.RESULT_OK == resultCode) {

                requestData();
                mTHProgressDialog.show();
            }
        } else if (REQUEST_CODE_EDIT == requestCode) {
            if (Activity.RESULT_OK == resultCode) {

                requestData();
                mTHProgressDialog.show();
            }
        }
    }

    @Override
    public void onClick(View view) {

        if (backButton == view) {
            // Both the title back button and the hardware back key finish with RESULT_OK, so the
            // caller always sees success when this screen closes.
            ListConsigneeAddressActivity.this.setResult(Activity.RESULT_OK);
            ListConsigneeAddressActivity.this.finish();
        } else if (addButton == view) {
            Intent intent = new Intent(ListConsigneeAddressActivity.this, DetailConsigneeAddressActivity.class);
            intent.putExtra("store_code", mStoreCode);
            startActivityForResult(intent, REQUEST_CODE_ADD);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key is consumed here; all other keys go through the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 刷新联系人列表视图
     */
    private void refreshAddressList() {

        final List<ConsigneeAddressItem> consigneeAddressItems = addressEntity.getAddress();
        // A null address list is logged and shown as the empty state. Returning early also skips
        // caching the entity.
        if (null == consigneeAddressItems) {
            RainbowLogger.error("null == consigneeAddressItems at ListConsigneeAddressActivity.refreshConsigneeAddressList()");
            emptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            return;
        }

        // notifyDataSetChanged is called only when the list is visible; an empty list simply hides
        // the ListView.
        if (consigneeAddressItems.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }

        // 缓存联系人信息
        ObjectCache.getInstance().put(mContext, addressEntity);
    }

    @Override
    public void onSuccess(SecureModel request, Object response) {

        if (mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }

        // A non-OK code from any request only shows the server message. Even so, the set-default
        // cleanup below still runs for such a reply.
        if (((BaseEntity) response).getCode() != BaseEntity.SC_OK) {
            ThToast.makeText(this, ((BaseEntity) response).getMessage(), Toast.LENGTH_SHORT).show();
        } else if (fetchRequest == request) {
            addressEntity = (ListConsigneeAddressEntity) response;
            refreshAddressList();
        } else if (deleteRequest == request) {
            // After a successful delete, the list is fetched again rather than the row being
            // removed locally.
            requestData();
            mTHProgressDialog.show();
        } else if (setDefaultRequest == request) {
            // The entity is put into the cache before its default flags change here. The local
            // update mirrors the server change without a refetch: every item gets 1, then the
            // selected row gets 2. For example, with three rows and selectedPosition 1, the flags
            // become 1, 2, 1.
            ObjectCache.getInstance().put(mContext, addressEntity);
            if (selectedPosition != -1) {
                for (ConsigneeAddressItem item : addressEntity.getAddress()) {
                    item.setIs_default(1);
                }
                ConsigneeAddressItem selectedItem = addressEntity.getAddress().get(selectedPosition);
                if (selectedItem != null) {
                    selectedItem.setIs_default(2);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Runs for every set-default reply, whatever its code. Rebinding the rows redraws each
        // radio from is_default, so a radio the user checked falls back to its stored state when
        // the change did not succeed.
        if (setDefaultRequest == request) {
            selectedPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {

        if (mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
        // Clears the pending set-default row and rebinds the rows so the checked radio reverts
        // before the shared error handler runs.
        if (setDefaultRequest == request) {
            selectedPosition = -1;
            adapter.notifyDataSetChanged();
        }
        new ErrorHandler().handleError(ListConsigneeAddressActivity.this, request, error);
    }

    public class AddressListAdapter extends BaseAdapter {

        private AddressListAdapter() {
        }

        @Override
        public int getCount() {

            // Reports zero rows until a fetch succeeds or when the reply carries no list, so the
            // adapter is safe to attach in initView before any data exists.
            if (addressEntity == null || addressEntity.getAddress() == null) {
                return 0;
            }
            return addressEntity.getAddress().size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are recycled: a new row is inflated and its views are cached in an
            // AddressViewHolder only when there is no view to reuse. Everything below re-binds on
            // every call, because a reused view still carries the previous row's state.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.listview_item_address, null, false);

                AddressViewHolder holder = new AddressViewHolder();
                holder.setDefaultLayout = (LinearLayout) convertView.findViewById(R.id.set_default_address_layout);
                holder.setDefaultLayout.setTag(holder);
                holder.setDefaultRadio = (RadioButton) convertView.findViewById(R.id.set_default_address);
                holder.deleteText = (TextView) convertView.findViewById(R.id.text_delete_address);
                holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_address);
                holder.editText = (TextView) convertView.findViewById(R.id.text_edit_address);
                holder.editIcon = (ImageView) convertView.findViewById(R.id.edit_address);
                holder.consigneeView = (TextView) convertView.findViewById(R.id.consignee);
                holder.phoneView = (TextView) convertView.findViewById(R.id.phone_number);
                holder.addressView = (TextView) convertView.findViewById(R.id.consignee_address);

                convertView.setTag(holder);
            }

            AddressViewHolder holder = (AddressViewHolder) convertView.getTag();

            final ConsigneeAddressItem consigneeAddress = addressEntity.getAddress().get(position);
            // The old listener is detached before setChecked. Otherwise re-binding a recycled row
            // would fire that listener and send a set-default request for the wrong address.
            holder.setDefaultRadio.setOnCheckedChangeListener(null);
            if (consigneeAddress != null && consigneeAddress.getIs_default() == 2) {
                holder.setDefaultRadio.setText(R.string.default_address);
                holder.setDefaultRadio.setChecked(true);
            } else {
                holder.setDefaultRadio.setChecked(false);
                holder.setDefaultRadio.setText(R.string.set_default);
            }
            holder.setDefaultRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Only checking a radio sends a request; unchecking does nothing. The listener
                    // captures this call's position and address, so selectedPosition and the
                    // request both refer to the row as it is bound now.
                    if (isChecked) {
                        selectedPosition = position;
                        setDefaultRequest = ApiRequestFactory.buildSetDefaultRequest(ListConsigneeAddressActivity.this,
                                consigneeAddress.getMember_address_id(), mUserId, mAccessToken);
                        setDefaultRequest.buildRequest();
                        mTHProgressDialog.show();
                    }
                }
            });

            // 联系人姓名
            String name = consigneeAddress.getConsignee_name();
            holder.consigneeView.setText(name);

            // 电话号码
            String mobilePhoneNumber = consigneeAddress.getMobile_phone_number();
            holder.phoneView.setText(mobilePhoneNumber);

            // 具体地址
            String province = consigneeAddress.getProvince();
            String city = consigneeAddress.getCity();
            String area = consigneeAddress.getArea();
            String street = consigneeAddress.getStreet();
            String detailAddress = consigneeAddress.getDetail_address();
            String address = "";
            // When province and city are equal, the province is left out and the city is used
            // alone. For example, a province and city both "X", area "Y", an empty street and
            // detail "Z" give "XYZ". Otherwise province, city, area, the street if it is not
            // empty, and the detail are joined. If the province or city is null, the text stays
            // empty.
            if (province != null && city != null && province.equals(city)) {
                address = TextUtils.isEmpty(street) ? city + area + detailAddress : city + area + street + detailAddress;
            } else if (province != null && city != null && !province.equals(city)) {
                address = TextUtils.isEmpty(street) ? province + city + area + detailAddress : province + city + area + street + detailAddress;
            }
            holder.addressView.setText(address);

            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The delete icon and delete text share this branch, and the edit icon and
                    // edit text share the next, by checking the clicked view's id.
                    if (v.getId() == R.id.text_delete_address || v.getId() == R.id.delete_address) {
                        final CommonDialog mThDialog = new CommonDialog(ListConsigneeAddressActivity.this, CommonDialog.DialogMode.BOTH_BUTTON);
                        mThDialog.setTitleText(getString(R.string.dialog_title));
                        mThDialog.setDescText(getString(R.string.dialog_desc));
                        mThDialog.setCancelButtonText(getString(R.string.dialog_left_btn));
                        // The delete request is sent from the button labelled with
                        // dialog_left_btn. The button labelled with dialog_right_btn only closes
                        // the dialog.
                        mThDialog.setCancelButtonOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Replacing deleteRequest means only the latest delete reply
                                // triggers a refetch in onSuccess.
                                deleteRequest = ApiRequestFactory.buildDeleteAddressRequest(ListConsigneeAddressActivity.this,
                                        consigneeAddress.getMember_address_id(), mUserId, mAccessToken);
                                deleteRequest.buildRequest();
                                mTHProgressDialog.show();
                                mThDialog.dismiss();
                            }
                        });
                        mThDialog.setConfirmButtonText(getString(R.string.dialog_right_btn));
                        mThDialog.setConfirmButtonOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mThDialog.dismiss();
                            }
                        });
                        mThDialog.show();
                    } else if (v.getId() == R.id.text_edit_address || v.getId() == R.id.edit_address) {
                        // The edit screen is opened with the row's current fields and the store
                        // code. Its RESULT_OK reply comes back as REQUEST_CODE_EDIT, which
                        // triggers a refetch.
                        Intent editIntent = new Intent(ListConsigneeAddressActivity.this, DetailConsigneeAddressActivity.class);
                        editIntent.putExtra(DetailConsigneeAddressActivity.KEY_IS_FOR_EDIT, true);
                        editIntent.putExtra(DetailConsigneeAddressActivity.KEY_DELIVERY_ADDRESS_ID, consigneeAddress.getMember_address_id());
                        editIntent.putExtra(DetailConsigneeAddressActivity.KEY_CONSIGNEE_NAME, consigneeAddress.getName());
                        editIntent.putExtra(DetailConsigneeAddressActivity.KEY_MOBILE_PHONE, consigneeAddress.getPhone());
                        editIntent.putExtra(DetailConsigneeAddressActivity.KEY_PROVINCE, consigneeAddress.getProvince());
                        editIntent.putExtra(DetailConsigneeAddressActivity.KEY_PROVINCE_CODE, consigneeAddress.getProvince_code());
                        editIntent.putExtra(DetailConsigneeAddressActivity.CITY, consigneeAddress.getCity());
                        editIntent.putExtra(DetailConsigneeAddressActivity.KEY_CITY_CODE, consigneeAddress.getCity_code());
                        editIntent.putExtra(DetailConsigneeAddressActivity.KEY_AREA, consigneeAddress.getArea());
                        editIntent.putExtra(DetailConsigneeAddressActivity.KEY_AREA_CODE, consigneeAddress.getArea_code());
                        editIntent.putExtra(DetailConsigneeAddressActivity.STREET, consigneeAddress.getStreet());
                        editIntent.putExtra(DetailConsigneeAddressActivity.KEY_STREET_CODE, consigneeAddress.getStreet_code());
                        editIntent.putExtra(DetailConsigneeAddressActivity.KEY_DETAIL_ADDRESS, consigneeAddress.getDetail());
                        editIntent.putExtra("store_code", mStoreCode);
                        startActivityForResult(editIntent, REQUEST_CODE_EDIT);
                    }
                }
            };

            holder.deleteText.setOnClickListener(listener);
            holder.deleteIcon.setOnClickListener(listener);

            holder.editText.setOnClickListener(listener);
            holder.editIcon.setOnClickListener(listener);
            return convertView;
        }
    }

    /**
     * Caches a row's child views on the row's tag so recycled rows skip repeated findViewById
     * calls. The set-default layout also carries the holder as its own tag.
     */
    public static class AddressViewHolder {

        public LinearLayout setDefaultLayout;
        public RadioButton setDefaultRadio;
        public TextView deleteText;
        public ImageView deleteIcon;
        public TextView editText;
        public ImageView editIcon;
        public TextView consigneeView;
        public TextView phoneView;
        public TextView addressView;

        private AddressViewHolder() {
        }
    }
}
