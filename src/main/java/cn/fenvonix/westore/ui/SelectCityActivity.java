/*
 * Shows the list of service cities and returns the one the user taps to the calling screen. On
 * open it first reads the list from a local JSON cache and fills the list at once. If nothing is
 * cached, it sends a network request instead, and a successful response is cached and then shown.
 * Tapping a row puts the city name, city code and province code into the result and closes the
 * screen. The cancel view closes it without setting a result.
 */
package cn.fenvonix.westore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.search_address.MerchantRangAllEntity;
import cn.fenvonix.westore.models.MerchantRangeModel;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.volley.VolleyError;

/**
 * 服务城市选择
 */
public class SelectCityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key read in initView; its value is only displayed in the header text.
     */
    public static final String CITY_NAME_KEY = "city_name";

    /**
     * Stays null when the cache supplied the list; the callbacks compare the incoming model to it
     * by identity, so responses from any other model are ignored.
     */
    public MerchantRangeModel rangRequest;

    public LayoutInflater mLayoutInflater;

    /**
     * Shared by the adapter and the item click handler; it is null until the cache read or the
     * request succeeds.
     */
    public MerchantRangAllEntity merchantRang;

    public ListView mListView;

    public View cancelView;

    public TextView cityNameView;

    public CityAdapter cityAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initView, because the adapter it may install inflates rows with this
        // inflater.
        mLayoutInflater = LayoutInflater.from(this);
        initView();
    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        RainbowLogger.error(error.getMessage());
        // No adapter is installed on failure, so the list stays empty until the screen is
        // reopened.
        ThToast.makeText(this, "城市列表加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(SecureModel model, Object entity) {
        BaseEntity baseEntity = (BaseEntity)entity;
        // A non-200 code only shows the server message; nothing is cached, so the next open
        // requests again.
        if (baseEntity.getCode() != 200) {
            ThToast.makeText(this, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (rangRequest == model) {
            merchantRang = (MerchantRangAllEntity)entity;
            // Cache first, then rebuild the list from the new field.
            deliverResult(model, entity);
            updateCityList();
        }
    }

    /** 读取本地缓存的城市列表 */
    private MerchantRangAllEntity fetchMerchantRang() {
        final JsonCache cache = new JsonCache();
        // deliverResult stores under model.getPath(), so a later open reads that entry back only
        // when the path equals this key.
        return cache.get(this, "/merchant/rang/all", MerchantRangAllEntity.class);
    }

    /** 缓存请求结果 */
    private void deliverResult(SecureModel<?> model, Object entity) {
        final JsonCache cache = new JsonCache();
        if (rangRequest == model) {
            cache.put(this, model.getPath(), entity);
        }
    }

    private void initView() {
        setContentView(R.layout.activity_select_city);
        cancelView = findViewById(R.id.cancel);
        cityNameView = (TextView)findViewById(R.id.city_name);
        cancelView.setOnClickListener(this);
        final String cityName = getIntent().getStringExtra(CITY_NAME_KEY);
        cityNameView.setText(cityName);
        mListView = (ListView)findViewById(R.id.listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {/*setResult返回数据给前一个页面*/
                Intent intent = new Intent();
                // Position indexes getRang() directly, matching the row order used in getView.
                MerchantRangAllEntity.City city = merchantRang.getRang().get(position);
                intent.putExtra("CityName", city.getCity());
                intent.putExtra("CityCode", city.getCity_code());
                intent.putExtra("ProvinceCode", city.getProvince_code());
                // 设置返回数据
                setResult(RESULT_OK, intent);
                SelectCityActivity.this.finish();
            }
        });// 设置相关数据

        // On a cache hit no request is made, and the stored list is shown as is.
        merchantRang = fetchMerchantRang();
        if (merchantRang == null) {
            rangRequest = new MerchantRangeModel(this);
            rangRequest.buildRequest();
        } else {
            updateCityList();
        }
    }

    private void updateCityList() {
        if (merchantRang != null && merchantRang.getRang() != null) {
            // A fresh adapter is set on each update; the guard keeps getView from reading a null
            // list.
            cityAdapter = new CityAdapter();
            mListView.setAdapter(cityAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        if (cancelView == v) {
            finish();
        }
    }

    /**
	 * 初始化listview数据
	 *
	 */
    public class CityAdapter extends BaseAdapter {

        private CityAdapter() {
        }

        @Override
        public int getCount() {
            // Reports zero rows while no data has arrived.
            return merchantRang == null || merchantRang.getRang() == null ? 0 : merchantRang.getRang().size();
        }

        @Override
        public Object getItem(int position) {
            // Returning null is harmless here because the click handler reads from merchantRang,
            // not from getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cityText;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.listview_item_city, null, false);
                cityText = (TextView)convertView.findViewById(R.id.city);
                // The tag holds the TextView, so recycled rows skip findViewById.
                convertView.setTag(cityText);
            } else {
                cityText = (TextView)convertView.getTag();
            }
            cityText.setText(merchantRang.getRang().get(position).getCity());
            return convertView;
        }
    }
}
