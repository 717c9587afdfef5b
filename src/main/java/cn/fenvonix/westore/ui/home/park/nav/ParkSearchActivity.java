/*
 * Parking search screen: with an empty search box it lists past searches from the local SQLite
 * "history" table, and with text it lists live results from ParkListPresenter. One RecyclerView
 * swaps between mHistoryAdapter over mLocalHistory and mSearchAdapter over mSearchList, so both
 * lists are changed in place and never replaced. A history row holds either a plain keyword or a
 * park saved as Gson JSON; ItemHolder.bind(String) tries to parse it and sets the row's tag, which
 * the history click handler then checks to choose the next screen. loadHistoryFromDB uses the
 * views and adapters built in doInitView, so doInitView must run before doInitData.
 */
package cn.fenvonix.westore.ui.home.park.nav;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.SimpleRecyclerAdapter;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.models.entity.park.ParkDistance;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.home.park.nav.db.DBHelper;
import cn.fenvonix.westore.ui.widget.RecyclerDividerDecoration;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车导航的搜索界面
 */
public class ParkSearchActivity extends BaseActivity implements ParkListContract.View {

    /**
     * Intent extra for an optional starting keyword; when present, doInitData writes it into the
     * search box, which fires the text watcher and starts a search at once.
     */
    public static final String KEY_KEYWORD = "KEY_KEYWORD";
    /**
     * Backing list of mHistoryAdapter, filled in table order by loadHistoryFromDB.
     */
    public List<String> mLocalHistory;
    /**
     * Backing list of mSearchAdapter; the whole list is also handed to ParkMapActivity when a
     * result is clicked.
     */
    public ArrayList<ParkDistance.Park> mSearchList;
    public View mTvClearHistory;
    public EditText mEtSearch;
    public RecyclerView mRecyclerView;
    public RecyclerView.Adapter mHistoryAdapter;
    public RecyclerView.Adapter mSearchAdapter;
    public ParkListPresenter mPresenter;

    public ParkSearchActivity() {
        mLocalHistory = new ArrayList<>();
        mSearchList = new ArrayList<>();
    }

    /**
     * 启动器
     *
     * @param context 上下文环境
     * @param center  当前位置经纬度
     * @param keyword 关键字, 如果没有输入则传空
     */
    public static void start(Context context, LatLng center, String keyword) {
        Intent intent = new Intent(context, ParkSearchActivity.class);
        // The same "LOCATION_COORD" key is read back before this screen opens the list or map
        // screens.
        intent.putExtra("LOCATION_COORD", center);
        // A null or empty keyword adds no extra, so hasExtra is false later and the screen opens
        // on history only.
        if (!TextUtils.isEmpty(keyword)) {
            intent.putExtra(KEY_KEYWORD, keyword);
        }
        context.startActivity(intent);
    }

    /**
     * 关闭当前页面
     *
     * @param view 关闭按钮
     */
    public void cancel(View view) {
        onBackPressed();
    }

    /**
     * 清除搜索历史记录
     *
     * @param view 清空历史按钮
     */
    public void clearHistory(View view) {
        // Empties the shown list first and then deletes the stored rows, so the screen and table
        // stay in step.
        mTvClearHistory.setVisibility(View.GONE);
        mLocalHistory.clear();
        mRecyclerView.getAdapter().notifyDataSetChanged();
        clearHistory();
    }

    private void clearHistory() {
        SQLiteDatabase db = DBHelper.getInstance(this).getWritableDatabase();
        // A null where clause deletes every row of the table.
        db.delete("history", null, null);
    }

    /**
     * Appends to mLocalHistory without clearing it, so any caller that reloads must clear the list
     * first or rows appear twice.
     */
    private void loadHistoryFromDB() {
        SQLiteDatabase db = DBHelper.getInstance(this).getReadableDatabase();
        Cursor query = db.rawQuery("select * from history", null);
        if (query != null) {
            if (query.moveToFirst()) {
                do {
                    // Takes the second column of each row as the saved keyword or JSON text.
                    String content = query.getString(1);
                    mLocalHistory.add(content);
                } while (query.moveToNext());
            }
            query.close();
        }
        if (!mLocalHistory.isEmpty()) {
            mTvClearHistory.setVisibility(View.VISIBLE);
        } else {
            mTvClearHistory.setVisibility(View.GONE);
        }
        // Attaches the history adapter so the list shows history whenever this runs.
        mRecyclerView.setAdapter(mHistoryAdapter);
    }

    /**
     * Skips empty text; each other call inserts a new row with no duplicate check, so the same
     * search saved twice shows twice.
     */
    final void saveHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("content", keyword);
        SQLiteDatabase db = DBHelper.getInstance(this).getWritableDatabase();
        db.insert("history", null, values);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The presenter is created before the keyword is set, because setText fires
        // afterTextChanged, which calls mPresenter.searchParks; the other order would hit a null
        // presenter.
        loadHistoryFromDB();
        mPresenter = new ParkListPresenter(this);
        if (getIntent().hasExtra(KEY_KEYWORD)) {
            String keyword = getIntent().getStringExtra(KEY_KEYWORD);
            mEtSearch.setText(keyword);
            // Puts the cursor after the last character of the restored keyword.
            mEtSearch.setSelection(keyword.length());
        }
    }

    @Override
    public void doInitView() {
        super.doInitView();
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text returns to history; the list is cleared before reloading because
                // loadHistoryFromDB only appends.
                if (TextUtils.isEmpty(s.toString())) {
                    mRecyclerView.setAdapter(mHistoryAdapter);
                    mLocalHistory.clear();
                    loadHistoryFromDB();
                } else {
                    mRecyclerView.setAdapter(mSearchAdapter);
                    // Every text change sends a new search with 0.0 and 0.0 as coordinates;
                    // results come back through showParkList.
                    mPresenter.searchParks(s.toString(), 0.0, 0.0);
                    mTvClearHistory.setVisibility(View.GONE);
                }
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard search key the typed text goes to the list screen as a plain
                // keyword, is saved as a non-JSON history row, and this screen closes. Empty text
                // still opens the list but is not saved.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mEtSearch.getText().toString();

                    LatLng center = null;
                    if (getIntent().hasExtra("LOCATION_COORD")) {
                        center = getIntent().getParcelableExtra("LOCATION_COORD");
                    }
                    ParkListActivity.start(ParkSearchActivity.this, keyword, center);
                    saveHistory(keyword);
                    finish();
                    return true;
                }
                return false;
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Insets each divider by 44dp on the first side and 0 on the second for every row; on a
        // screen of density 3.0, applyDimension gives 132.0 and the cast keeps 132 pixels.
        mRecyclerView.addItemDecoration(new RecyclerDividerDecoration(this, R.color.divider_color, 1) {
            @Override
            public int[] getDividerOffset(int position) {
                //根据itemView 的position确定位移的prop(返回的是两位数组,分别代表相应itemView的偏移量)
                return new int[]{(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                        getResources().getDisplayMetrics()), 0};
            }
        });
        // Clicks on history rows branch on the tag set by ItemHolder.bind(String): a Park tag
        // means a saved park, a String tag means a saved keyword.
        mHistoryAdapter = new SimpleRecyclerAdapter<String, ItemHolder>(this, R.layout.list_item_park_search, mLocalHistory) {
            @Override
            public ItemHolder createViewHolder(View v) {
                return new ItemHolder(v);
            }

            @Override
            public void bindView(ItemHolder holder, int position, String data) {
                holder.bind(data);
            }

            @Override
            public void onItemClick(View v, int position, String data) {
                super.onItemClick(v, position, data);
                if (v.getTag() != null) {
                    if (v.getTag() instanceof ParkDistance.Park) {
                        final ParkDistance.Park park = (ParkDistance.Park) v.getTag();
                        final ArrayList<ParkDistance.Park> parks = new ArrayList<>();
                        parks.add(park);
                        LatLng center = null;
                        if (getIntent().hasExtra("LOCATION_COORD")) {
                            center = getIntent().getParcelableExtra("LOCATION_COORD");
                        }
                        // Opens the map with a one-park list centered on the caller's location;
                        // this screen stays open, so back returns here.
                        ParkMapActivity.start(ParkSearchActivity.this, parks, park, center);
                    } else if (v.getTag() instanceof String) {
                        LatLng center = null;
                        if (getIntent().hasExtra("LOCATION_COORD")) {
                            center = getIntent().getParcelableExtra("LOCATION_COORD");
                        }
                        // Repeats the saved keyword search on the list screen and closes this one,
                        // like the keyboard search action.
                        ParkListActivity.start(ParkSearchActivity.this, (String) v.getTag(), center);
                        finish();
                    }
                }
            }
        };
        // Clicks on live results save the park as JSON, so it comes back in history as a park row
        // with the navigation icon.
        mSearchAdapter = new SimpleRecyclerAdapter<ParkDistance.Park, ItemHolder>(this, R.layout.list_item_park_search, mSearchList) {
            @Override
            public ItemHolder createViewHolder(View v) {
                return new ItemHolder(v);
            }

            @Override
            public void bindView(ItemHolder holder, int position, ParkDistance.Park data) {
                holder.bind(data);
            }

            @Override
            public void onItemClick(View v, int position, ParkDistance.Park data) {
                super.onItemClick(v, position, data);
                String history = new Gson().toJson(data);
                saveHistory(history);

                // The map is centered on the clicked park's own coordinates, not on the caller's
                // location, and receives every current result.
                LatLng center = new LatLng(data.getLatitude(), data.getLongitude());
                ParkMapActivity.start(ParkSearchActivity.this, mSearchList, data, center);
            }
        };

        mTvClearHistory = findViewById(R.id.tv_clear);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_park_search;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void updateLocation(String park, double latitude, double longitude) {

    }

    @Override
    public void showParkList(ArrayList<ParkDistance.Park> parks) {
        // Replaces contents in place because mSearchAdapter holds this same list object, then
        // refreshes whichever adapter is attached.
        mSearchList.clear();
        mSearchList.addAll(parks);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    /**
     * Row holder used by both adapters: bind(Park) draws live results with the jump icon and no go
     * view, bind(String) draws history rows.
     */
    public class ItemHolder extends ToggleViewHolder {

        public TextView mTvParkName;
        public TextView mTvAddress;
        public View mTvGo;
        public ImageView mIvIndicator;

        public ItemHolder(View itemView) {
            super(itemView);
            mTvParkName = (TextView) itemView.findViewById(R.id.tv_park_name);
            mTvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            mIvIndicator = (ImageView) itemView.findViewById(R.id.iv_indicator);
            mTvGo = itemView.findViewById(R.id.tv_go);
        }

        public void bind(String history) {
            try {
                // A plain keyword such as a place name is not valid JSON for a park, so Gson
                // throws here and the catch branch shows it as text; a null result is handled the
                // same way.
                ParkDistance.Park park = new Gson().fromJson(history, ParkDistance.Park.class);
                if (park == null) {
                    throw new JsonSyntaxException(history);
                }
                bindByHistory(park);
                // The Park tag tells the history click handler to open the map for this park.
                itemView.setTag(park);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // The raw text becomes the tag and the only visible content; address, go view and
                // icon are hidden.
                itemView.setTag(history);
                mTvParkName.setText(history);
                mTvAddress.setVisibility(View.GONE);
                mTvGo.setVisibility(View.GONE);
                mIvIndicator.setVisibility(View.GONE);
            }
        }

        public void bind(ParkDistance.Park park) {
            mTvParkName.setText(park.getParkName());
            // Visibility is set again on every bind because recycled rows may come from a history
            // binding that hid these views.
            mTvAddress.setVisibility(View.VISIBLE);
            mTvAddress.setText(park.getDetailAddress());
            mIvIndicator.setImageResource(R.drawable.icon_parking_jump_gray);
            mIvIndicator.setVisibility(View.VISIBLE);
            mTvGo.setVisibility(View.GONE);
        }

        /**
         * History park rows differ from live results by the history icon and a visible go view.
         */
        public void bindByHistory(ParkDistance.Park park) {
            mTvParkName.setText(park.getParkName());
            mTvAddress.setText(park.getDetailAddress());
            mTvAddress.setVisibility(View.VISIBLE);
            mIvIndicator.setImageResource(R.drawable.icon_parking_navigation_history);
            mIvIndicator.setVisibility(View.VISIBLE);
            mTvGo.setVisibility(View.VISIBLE);
        }
    }
}
