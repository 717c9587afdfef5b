/*
 * Lets the user pick a city, saves it under "queue_city" in user preferences and finishes with
 * RESULT_OK; any other exit keeps the RESULT_CANCELED set in onCreate. doInitView binds the views
 * and wires their listeners. doInitData starts location, builds the adapter and loads the province
 * list from a bundled asset, requesting it over the network only if nothing was parsed. Both
 * sources end in processCityList, which sorts by pinyin on a worker thread and posts the result to
 * mHandler, where the list is shown and the loading dialog closed.
 */
package cn.fenvonix.westore.life.queue.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.app.MyTHBaseLocationActivity;
import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.network2.JsonCache;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.life.queue.adapter.CitySelectAdapter;
import cn.fenvonix.westore.life.queue.model.entity.GetCityListEntity;
import cn.fenvonix.westore.life.queue.model.entity.GetCityListEntity.AreaItem;
import cn.fenvonix.westore.models.ProvinceListModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.views.sortlistview.CharacterParser;
import cn.fenvonix.westore.ui.views.sortlistview.PinyinSortHelper;
import cn.fenvonix.westore.ui.views.sortlistview.SideBar;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 【选择城市】界面
 *
 */
public class QueueSelectCityActivity extends MyTHBaseLocationActivity implements ResultCallback {
	/**
	 * 请求城市列表的模型
	 */
	public ProvinceListModel cityRequest;
	/**
	 * 城市列表的数据
	 */
	public GetCityListEntity cityListEntity;

	/**
	 * 经过筛选之后的城市列表
	 */
	public ArrayList<AreaItem> filteredCities;
	/**
	 * 自己写的ListView适配器
	 */
	public CitySelectAdapter cityAdapter;
	/**
	 * 返回按钮
	 */
	public ViewGroup titleBack;
	/**
	 * 右侧字母条
	 */
	public SideBar sideBar;
	/**
	 * 字母条上面的对话框
	 */
	public TextView letterDialog;
	/**
	 * 城市选择列表
	 */
	public ListView listView;
	
	/**
	 * 标题-中间的字
	 */
	public TextView titleCenterText;
	/**
	 * 定位城市view
	 */
	public TextView positionCityView;
	/**
	 * 四大直辖市，特别处理
	 */
	public String[] municipalities = new String[] { "北京", "天津", "上海", "重庆" };

	/**
	 * 进度条
	 */
	public LoadingDialog mTHProgressDialog;

	/**
	 * 排序列表
	 */
	public List<String> letters = new ArrayList<String>();

	/**
	 * 汉字转换成拼音的类
	 */
	public CharacterParser characterParser;

	/**
	 * Created in doInitData and used from the worker thread in processCityList, so doInitData must
	 * run before any list is processed.
	 */
	public PinyinSortHelper pinyinSortHelper;
	/**
	 * 城市列表的数据
	 */
	public GetCityListEntity provinceList;

	/**
	 * 选中的城市
	 */
	public AreaItem selectedArea;

	public UserPreference preferenceStore = new UserPreference(null);

	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and may touch
	 * the views; it is the only place the sorted list reaches the adapter.
	 */
	public Handler mHandler = new Handler() {
		/**
		 * 把排序后的城市列表，赋值给最终显示的列表数据
		 */
		@Override
		public void handleMessage(Message msg) {
			filteredCities = (ArrayList<AreaItem>) msg.obj;

			// A pinned row for the first municipality, flagged isNative and inserted at index 0
			// after sorting, so it heads the list whatever its letter.
			AreaItem firstItem = new AreaItem();
			firstItem.isNative = true;
			firstItem.name = municipalities[0];
			// Its letter, as every other row has one, from its name's pinyin.
			firstItem.sortLetters = characterParser.getSpelling(firstItem.name).substring(0, 1).toUpperCase();
			filteredCities.add(0, firstItem);

			cityAdapter.setList(filteredCities);
			cityAdapter.notifyDataSetChanged();
			listView.setSelection(0);
			// Closes the dialog opened in doInitData once the list is on screen.
			showDialog(false);
		}
	};

	/**
	 * Parses the bundled JSON only while provinceList is null, so an existing list is never
	 * replaced.
	 */
	private void loadProvinceList() {
		if (this.provinceList == null) {
			String json = readAssetText("get_province_list.json");
			JsonCache jsonCache = new JsonCache();
			this.provinceList = jsonCache.fromJson(json, GetCityListEntity.class);
		}
	}

	private void processCityList(GetCityListEntity cityListObject) {
		this.cityListEntity = cityListObject;
		// Sorting runs on a new thread, and its result is posted to mHandler instead of being
		// applied here, because the adapter and list view belong to the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {

				final PinyinSortHelper pinyinSort = pinyinSortHelper;
				pinyinSort.sort(cityListEntity.data, "name", new PinyinSortHelper.PinyinSortListener() {

					@Override
					public void onPinyinSort(Object sorted, List<String> list) {
						// handleMessage reads only msg.obj, so the letter list is dropped, and the
						// sorted object must be an ArrayList of AreaItem for its cast to hold.
						mHandler.sendMessage(Message.obtain(mHandler, 0, sorted));
					}
				});
			}
		}).start();
	}

	@Override
	public void onLocationReceived(boolean success, BDLocation location) {
		// On failure the row shows "定位失败", which the click listener in doSetListener checks so it
		// is never saved.
		if (success) {
			positionCityView.setText(location.getCity());
		} else {
			positionCityView.setText("定位失败");
		}
	}

	private void handleResponse(SecureModel<?> model, Object response) {
		JsonCache jsonCache = new JsonCache();
		if (this.cityRequest == model) {
			jsonCache.put(this, model.getPath(), response);
		}
	}

	@Override
	public void onFailure(SecureModel model, VolleyError error) {

		showDialog(false);
		RainbowLogger.error(error.getMessage());
	}

	@Override
	public void onSuccess(SecureModel model, Object response) {

		showDialog(false);
		// Any code other than 200 shows the server message and leaves the list untouched.
		if (((BaseEntity) response).getCode() != 200) {
			ThToast.showError(this, ((BaseEntity) response).getMessage());
		} else {
			if (this.cityRequest == model) {
				// The shared province request answers the address book's entity; the same JSON read
				// as this screen's sortable one.
				JsonCache jsonCache = new JsonCache();
				this.provinceList = jsonCache.fromJson(jsonCache.toJson(response), GetCityListEntity.class);
				// Cached before sorting; processCityList then works on the converted copy, not the
				// raw response.
				handleResponse(model, response);
				processCityList(provinceList);
			}
		}
	}

	@Override
	public void showDialog(boolean flag) {
		// The dialog is made lazily and only when asked to show, so a dismiss before any show does
		// nothing.
		if ((this.mTHProgressDialog == null) && (flag)) {
			this.mTHProgressDialog = LoadingDialog.create(this);
			this.mTHProgressDialog.setMessage(R.string.loading);
		}
		if (this.mTHProgressDialog != null) {
			if (flag)
				this.mTHProgressDialog.show();
			else
				this.mTHProgressDialog.dismiss();
		}
	}

	@Override
	public void doInitData() {
		super.doInitData();
		startLocation();
		characterParser = CharacterParser.getInstance();
		pinyinSortHelper = new PinyinSortHelper();
		titleCenterText.setText(R.string.change_city);
		sideBar.setTextView(letterDialog);
		cityAdapter = new CitySelectAdapter(this);
		cityAdapter.setListener(new CitySelectAdapter.OnAreaSelectListener() {

			@Override
			public void onAreaSelected(AreaItem area) {
				selectedArea = area;
				saveCity(area.name);
				QueueSelectCityActivity.this.setResult(Activity.RESULT_OK);
				QueueSelectCityActivity.this.finish();
			}
		});
		listView.setAdapter(cityAdapter);

		loadProvinceList();
		// Both branches show the dialog. The request path closes it in onSuccess or onFailure, and
		// the sorted list closes it again in mHandler.
		if (provinceList == null) {
			showDialog(true);
			cityRequest = new ProvinceListModel(this);
			cityRequest.buildRequest();
		} else {
			showDialog(true);
			processCityList(provinceList);
		}

	}

	@Override
	public void doInitView() {
		super.doInitView();
		titleCenterText = (TextView) findViewById(R.id.titlebar_center_title);
		titleBack = (ViewGroup) findViewById(R.id.titlebar_back);
		sideBar = (SideBar) findViewById(R.id.sidebar);
		letterDialog = (TextView) findViewById(R.id.dialog);
		listView = (ListView) findViewById(R.id.lv);
		positionCityView = (TextView) findViewById(R.id.tv_position_city);
		// Wired after every view it uses is found. The side bar listener also reads cityAdapter at
		// touch time, which exists only after doInitData.
		doSetListener();

	}

	/*
	 * 设置监听
	 */
	@Override
	public void doSetListener() {
		positionCityView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (positionCityView.getText() != null && !positionCityView.getText().toString().endsWith("定位失败")) {
					saveCity(positionCityView.getText().toString());
					QueueSelectCityActivity.this.setResult(RESULT_OK);
					QueueSelectCityActivity.this.finish();
				}
			}
		});
		titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				QueueSelectCityActivity.this.finish();
			}
		});

		this.sideBar.setOnTouchingLetterChangedListener(new SideBar.LetterChangeListener() {

			@Override
			public void onLetterChanged(String s) {

				String letter = s;
				// Looks up the first character of the touched letter; -1 means no row starts with
				// it, and the list stays where it is.
				int position = cityAdapter.getPositionForSection(letter.charAt(0));

				if (position != -1) {
					listView.setSelection(position);
				}
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
		});

		sideBar.setVisibility(View.INVISIBLE);
	}

	public void saveCity(String cityName) {
		// Strips one trailing "市", so "北京市" is saved as "北京"; a null name skips the strip and is
		// passed on as null.
		if (cityName != null && cityName.endsWith("市"))
			cityName = cityName.substring(0, cityName.length() - 1);
		this.preferenceStore.saveString("queue_city", cityName);
	}

	public String readAssetText(String fileName) {
		String text = "";
		BufferedReader br = null;
		try {
			// Lines are joined with no separator, so the result is a single line. On any error the
			// text read so far, possibly empty, is returned.
			br = new BufferedReader(new InputStreamReader(getResources().getAssets().open(fileName)));
			String temp;
			while ((temp = br.readLine()) != null) {
				text = text + temp;
			}
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return text;
	}

	@Override
	public int getContentView() {
		return R.layout.activity_queue_select_city;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Only the two pick paths replace this with RESULT_OK.
		this.setResult(Activity.RESULT_CANCELED);
	}

}
