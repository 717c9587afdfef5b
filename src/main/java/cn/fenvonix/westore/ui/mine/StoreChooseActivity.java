/*
 * Lets the user pick a mall and returns the choice to the caller. On create it requests the full
 * mall list, which fills the popular grid and a city list grouped and indexed by initial. While
 * the screen is visible it runs the locator, whose broadcast leads to a nearby request that fills
 * the nearby and other-store grids. Both answers arrive in onSuccess or onFailure and are told
 * apart by comparing the request with listRequest and mallRequest. A chosen mall goes through
 * selectMall, which saves it and finishes with its name and id, and package-private fields are
 * shared with the listener classes that drive these steps.
 */
package cn.fenvonix.westore.ui.mine;

import a.does.not.Exists2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.os.Build;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.thbase.log.AppLogger;
import cn.fenvonix.thbase.thirdparty.location.LocationManager2;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ToastUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.store.picker.StorePicker;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.location.MallListEntity;
import cn.fenvonix.westore.models.entity.location.MallListEntity.Mall;
import cn.fenvonix.westore.models.entity.location.MallListEntity.MallInOneCity;
import cn.fenvonix.westore.models.entity.location.StoreLocationEntity;
import cn.fenvonix.westore.models.location.MallListRequest;
import cn.fenvonix.westore.models.location.StoreLocationRequest;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.views.sortlistview.CharacterParser;
import cn.fenvonix.westore.ui.views.sortlistview.SideBar;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StoreChooseActivity extends BaseActivity implements View.OnClickListener {

    private StorePicker storePicker;
    /**
     * Set when the locator starts, and cleared when positioning ends: on a missing fix, or when
     * the nearby request fails or is answered.
     */
    boolean isPositioning;
    /**
     * Guards against starting the locator twice; it is cleared by the location broadcast and by
     * onStop.
     */
    boolean isLocating;
    private LoadingDialog loadingDialog;

    private ViewGroup rootLayout;
    private View contentView;
    private TextView tipView;
    private TextView titleText;

    private String storeId;
    private String storeName;

    private boolean isLocationChecked;
    private boolean isReceiverRegistered;
    /**
     * Read from the "isRecord" extra; when set, malls whose quick_shop is 0 get another text color
     * and taps on them are ignored.
     */
    boolean isQuickShopOnly;
    private BroadcastReceiver locationReceiver;

    private GridView popularStoresGrid;
    private GridView nearbyStoresGrid;
    private GridView otherStoresGrid;
    /**
     * Package-private, like scrollView and cityAdapter, so the side-bar listener can scroll to a
     * city group.
     */
    ExpandableListView cityListView;

    private TextView overlayText;
    private SideBar sideBar;
    CityExpandableAdapter cityAdapter;
    private MallGridAdapter popularAdapter;
    private MallGridAdapter nearbyAdapter;
    private MallGridAdapter otherAdapter;

    private StoreLocationRequest mallRequest;
    private MallListRequest listRequest;
    /**
     * The last location answer; its store list backs the other-store grid.
     */
    StoreLocationEntity location;
    List<Mall> popularMalls;
    /**
     * One list instance serves the whole screen: nearbyAdapter wraps it, and each answer refills
     * it in place.
     */
    List<Mall> nearbyMalls;
    private MallListEntity mallList;
    private LayoutInflater inflater;
    ScrollView scrollView;

    static {
        fixHelper.fixfunc(new int[]{2220, 2221, 2222, 2223, 2224, 2225, 2226, 2227, 2228, 2229, 2230, 2231, 2232, 2233,
                2234, 2235});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Looks up the views and attaches the listeners. The nearby grid gets its adapter now so it
     * can show the positioning placeholder before any location is known, while the other grids get
     * theirs when answers arrive.
     */
    private void initViews() {
        rootLayout = (ViewGroup) findViewById(R.id.root_layout);
        contentView = findViewById(R.id.store_choose_content);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.choose_mall_title);
        findViewById(R.id.title_back).setOnClickListener(this);
        tipView = (TextView) findViewById(R.id.tip_text);
        tipView.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scrollview);

        popularStoresGrid = (GridView) findViewById(R.id.list_popular_store);
        popularStoresGrid.setOnItemClickListener(new PopularStoreClickListener(this));
        nearbyStoresGrid = (GridView) findViewById(R.id.list_nearby_store);
        nearbyAdapter = new MallGridAdapter(nearbyMalls, true);
        nearbyStoresGrid.setAdapter(nearbyAdapter);
        nearbyStoresGrid.setOnItemClickListener(new NearbyStoreClickListener(this));
        otherStoresGrid = (GridView) findViewById(R.id.list_other_store);
        otherStoresGrid.setOnItemClickListener(new OtherStoreClickListener(this));
        cityListView = (ExpandableListView) findViewById(R.id.expandableListView);

        overlayText = (TextView) findViewById(R.id.dialog);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setTextView(overlayText);
        sideBar.setOnTouchingLetterChangedListener(new LetterTouchListener(this));
        // The side bar stays hidden until the city list loads and the adapter supplies its
        // letters.
        sideBar.setVisibility(View.INVISIBLE);
    }

    /**
     * View holder for a mall grid item
     */
    private static class MallViewHolder {
        TextView nameText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_choose);
        storePicker = new StorePicker(this);
        inflater = LayoutInflater.from(this);
        // A missing extra means any mall may be chosen.
        isQuickShopOnly = getIntent().getBooleanExtra("isRecord", false);
        // This list must exist before initViews, which hands it to nearbyAdapter; if it were
        // created later, the adapter would hold null.
        nearbyMalls = new ArrayList<Mall>();
        // Created before loadStores, which shows it.
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setMessage(R.string.processing);
        initViews();
        loadStores();
    }

    /**
     * Ignores a name or id that is null or empty; otherwise saves the mall, returns RESULT_OK with
     * the extras "mall_name" and "mall_id", and closes the screen.
     */
    void selectMall(String name, String id) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
            return;
        }
        saveStore(name, id);
        Intent data = new Intent();
        data.putExtra("mall_name", name);
        data.putExtra("mall_id", id);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The answer comes back through onSuccess or onFailure and is recognised by identity with
     * listRequest; the dialog covers the wait and both callbacks dismiss it.
     */
    private void loadStores() {
        listRequest = new MallListRequest(this);
        listRequest.buildRequest();
        loadingDialog.show();
    }

    /**
     * Keeps the choice in fields and writes both values through the picker, and commit persists
     * them.
     */
    private void saveStore(String name, String id) {
        storeName = name;
        storeId = id;
        storePicker.putString("mall_name", name);
        storePicker.putString("mall_id", id);
        storePicker.commit();
    }

    /**
     * While visible the screen follows the location broadcasts (registered with the locator); the
     * locator is started once until a broadcast or onStop clears isLocating.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Registered before the locator starts so the first broadcast can be received.
        registerLocationReceiver();
        // Init runs on every start because onStop releases the locator.
        LocationManager2.getInstance().init();
        if (!isLocating) {
            isLocating = true;
            isPositioning = true;
            LocationManager2.getInstance().start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering a receiver that is not registered throws, so the flag is checked first.
        if (isReceiverRegistered) {
            unregisterReceiver(locationReceiver);
            isReceiverRegistered = false;
        }
        LocationManager2.getInstance().stop();
        LocationManager2.getInstance().release();
        // Lets the next onStart start the locator again.
        isLocating = false;
    }

    @Override
    public void onDestroy() {
        // Dismissed before the activity is destroyed so its window is not left attached.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private void registerLocationReceiver() {
        // The flag keeps a single registration at a time; the receiver object is made once and
        // reused.
        if (!isReceiverRegistered) {
            if (locationReceiver == null) {
                locationReceiver = new LocationChangedReceiver(this);
            }
            registerReceiver(locationReceiver, new IntentFilter("action_location"));
            isReceiverRegistered = true;
        }
    }

    /**
     * The back arrow leaves without a choice; the tip, shown when locating failed, starts the
     * locator again.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v == tipView && !isLocating) {
            isLocating = true;
            isPositioning = true;
            // Hides the tip while locating again.
            showTip(null);
            LocationManager2.getInstance().start();
        }
    }

    /**
     * A null or empty tip hides the view; any other text shows it.
     */
    void showTip(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    /** Sends the nearby-mall request for the coordinates a location broadcast gave. */
    void requestNearby(String longitude, String latitude) {
        // A new request is built each time, and mallRequest refers to the latest one, which is how
        // onSuccess and onFailure recognise the location answer.
        mallRequest = new StoreLocationRequest(this);
        mallRequest.addParam(StoreLocationRequest.longitudeKey, longitude);
        mallRequest.addParam(StoreLocationRequest.latitudeKey, latitude);
        mallRequest.buildRequest();
    }

    @Override
    public void onSuccess(final SecureModel request, final Object result) {
        // Dismissed on every answer, though only loadStores shows the dialog.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        BaseEntity entity = (BaseEntity) result;
        // A non-OK code from the nearby request ends positioning and shows the server message as
        // the tip; any other request's message is shown as an error toast.
        if (entity.getCode() != BaseEntity.SC_OK) {
            if (mallRequest == request) {
                isPositioning = false;
                showTip(entity.getMessage());
            } else {
                ToastUtils.showError(this, entity.getMessage());
            }
            return;
        }
        if (listRequest == request) {
            mallList = (MallListEntity) result;
            if (mallList.getHotmalles() != null) {
                popularMalls = mallList.getHotmalles();
                popularAdapter = new MallGridAdapter(popularMalls);
                popularStoresGrid.setAdapter(popularAdapter);
            }
            // Only a non-empty group list gets an adapter, so with no groups the side bar stays
            // hidden.
            if (mallList.getMallgroups() != null && !mallList.getMallgroups().isEmpty()) {
                cityAdapter = new CityExpandableAdapter(mallList.getMallgroups());
                cityListView.setAdapter(cityAdapter);
                // Opens the first city after the letter sort.
                cityListView.expandGroup(0);
            }
        } else if (mallRequest == request) {
            isPositioning = false;
            isLocationChecked = true;
            location = (StoreLocationEntity) result;
            // Refilled in place rather than replaced so that nearbyAdapter, which holds this list,
            // sees the change; a null malls list leaves it empty, and the placeholder shows.
            nearbyMalls.clear();
            if (location.getMalles() != null) {
                nearbyMalls.addAll(location.getMalles());
            }
            nearbyAdapter.notifyDataSetChanged();
            // Built from the store list so that OtherStoreClickListener's positions match the
            // grid.
            otherAdapter = new MallGridAdapter(location.getStoreList());
            otherStoresGrid.setAdapter(otherAdapter);
            // An empty nearby list shows the no-nearby tip; otherwise the tip is hidden.
            showTip(nearbyMalls.isEmpty() ? getString(R.string.store_choose_no_nearby) : null);
        }
    }

    @Override
    public void onFailure(final SecureModel request, VolleyError error) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Only a failed location request gets the tip that invites a retry; a failed mall-list
        // load is only logged.
        if (mallRequest == request) {
            isPositioning = false;
            showTip(getString(R.string.gps_tip));
        }
        AppLogger.error(error.getMessage());
    }

    /**
     * Grid adapter for a list of malls
     *
     */
    private class MallGridAdapter extends BaseAdapter {

        /**
         * Set only for the nearby grid, which shows a positioning cell while no mall is known.
         */
        private boolean showPlaceholder;

        private List<Mall> malls;

        public MallGridAdapter(List<Mall> malls) {
            this(malls, false);
        }

        public MallGridAdapter(List<Mall> malls, boolean showPlaceholder) {
            this.malls = malls;
            this.showPlaceholder = showPlaceholder;
        }


        @Override
        public int getCount() {
            if (malls != null && malls.size() > 0) {
                return malls.size();
            } else {
                return showPlaceholder ? 1 : 0;
            }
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
            MallViewHolder holder;
            // A new cell gets a holder stored as its tag, and a recycled cell reuses it.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gridview_item_popular_store, null, false);
                holder = new MallViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            }

            holder = (MallViewHolder) convertView.getTag();

            if (showPlaceholder && malls.size() == 0) {
                // lack of location
                holder.nameText.setText(R.string.positioning);
            } else {
                Mall m = malls.get(position);

                holder.nameText.setText(m.getName());
                // Colors change only in quick-shop-only mode: malls with quick_shop 0 get one
                // color and the rest another, which marks the taps that selectMall will accept.
                if (malls.get(position).getQuick_shop() == 0 && isQuickShopOnly) {
                    holder.nameText.setTextColor(-2434342);
                } else if (isQuickShopOnly) {
                    holder.nameText.setTextColor(-13487566);
                }

            }

            return convertView;
        }

    }

    /**
     * Grouped view header for grouped store
     *
     */
    private static class GroupViewHolder {
        TextView letterText; // first letter
        TextView cityNameText; // city name
        ImageView arrowIcon;
    }

    /**
     * Implement of {@link android.widget.ExpandableListAdapter ExpandableListAdapter}
     *
     */
    @SuppressLint("DefaultLocale")
    class CityExpandableAdapter extends BaseExpandableListAdapter implements SectionIndexer {

        private CharacterParser characterParser = CharacterParser.getInstance();

        /**
         * Cities in side-bar order; group positions index this list.
         */
        private List<CityItem> cities;

        /**
         * Builds the sorted city list and, as a side effect, fills the side bar with the letters
         * found and shows it.
         */
        public CityExpandableAdapter(List<MallInOneCity> list) {
            cities = new ArrayList<CityItem>(list.size());
            for (MallInOneCity city : list) {
                String pinyin = characterParser.parse(city.getCity_name());

                String sortString = null;
                if (!TextUtils.isEmpty(pinyin)) {
                    // The first character of the parsed name, upper-cased.
                    sortString = pinyin.substring(0, 1).toUpperCase();
                }

                // Only A to Z are kept: a parse result starting with "b" files the city under "B",
                // while an empty result or one starting with a digit files it under "#".
                String sortLetter = (!TextUtils.isEmpty(sortString) ? sortString.matches("[A-Z]")
                        ? sortString.toUpperCase() : "#" : "#");

                cities.add(new CityItem(city.getCity_name(), sortLetter, city));
            }

            // Letters sort alphabetically with "#" last; equal letters compare as 0, and because
            // Collections.sort is stable, cities under one letter keep their input order.
            Collections.sort(cities, new Comparator() {

                public int compare(Object o1, Object o2) {
                    CityItem city1 = (CityItem) o1;
                    CityItem city2 = (CityItem) o2;

                    if (city1.getSortLetter().equals(city2.getSortLetter())) {
                        return 0;
                    } else if (city1.getSortLetter().equals("@")
                            || city2.getSortLetter().equals("#")) {
                        return -1;
                    } else if (city1.getSortLetter().equals("#")
                            || city2.getSortLetter().equals("@")) {
                        return 1;
                    } else {
                        return city1.getSortLetter().compareTo(city2.getSortLetter());
                    }
                }
            });

            // Keeps distinct letters only; "#" is dropped here and added at the end so it always
            // sits last on the bar, even when no city uses it; for example, cities under B, S and
            // # give the bar B, S, #.
            Set<String> letters = new HashSet<String>();
            for (CityItem c : cities) {
                letters.add(c.getSortLetter());
            }
            letters.remove("#");

            List<String> letterList = new ArrayList<String>(letters.size() + 1);
            for (String letter : letters) {
                letterList.add(letter);
            }
            Collections.sort(letterList);
            letterList.add("#");

            String[] words = letterList.toArray(new String[letterList.size()]);

            sideBar.setShowCharacters(words);

            // The size is 14 scaled by screen density, which turns dp into pixels.
            sideBar.setLetterStyle(-112836, -14761739, getResources().getDisplayMetrics().density * 14);
            sideBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            GridView gridView;
            if (convertView == null) {
                // Each city's only child is a grid of all its malls; a recycled grid gets a fresh
                // adapter and listener for this group.
                gridView = (GridView) inflater.inflate(R.layout.layout_for_malls_in_city, parent, false);
            } else {
                gridView = (GridView) convertView;
            }

            gridView.setAdapter(new MallGridAdapter(cities.get(groupPosition).getCity().getMalles()));

            // groupPosition is captured, so each listener reads the malls of the city it was bound
            // to.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Mall mall = (Mall) cities.get(groupPosition).getCity().getMalles().get(position);

                    // In quick-shop-only mode a mall with quick_shop 0 is ignored.
                    if(mall.getQuick_shop() == 0 && isQuickShopOnly) {

                    } else {
                        selectMall(mall.getName(), mall.getMall_id());
                    }

                }
            });

            return gridView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // One child per city: the mall grid.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return cities.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return cities.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // holder is set here for a new row; a recycled row's holder comes from its tag.
            GroupViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.expandablelistview_group_item, null, false);
                holder = new GroupViewHolder();
                holder.letterText = (TextView) convertView.findViewById(R.id.letter_divider);
                holder.cityNameText = (TextView) convertView.findViewById(R.id.name);
                holder.arrowIcon = (ImageView) convertView.findViewById(R.id.extend_icon);
                convertView.setTag(holder);
            }

            if (holder == null) {
                holder = (GroupViewHolder) convertView.getTag();
            }

            holder.cityNameText.setText(cities.get(groupPosition).getCity().getCity_name());
            // The arrow follows the expansion state.
            holder.arrowIcon.setImageResource(R.drawable.icon_red_extension);
            if (isExpanded) {
                holder.arrowIcon.setImageResource(R.drawable.icon_red_extension);
            } else {
                holder.arrowIcon.setImageResource(R.drawable.icon_extension_down);
            }

            // The section is the city's letter as a char code, and the header shows only on the
            // first city of that letter; with sorted cities A, B, B, the third row's section "B"
            // first appears at 1, not 2, so its letter is hidden.
            int section = getSectionForPosition(groupPosition);
            if (groupPosition == getPositionForSection(section)) {
                holder.letterText.setVisibility(View.VISIBLE);
                holder.letterText.setText(cities.get(groupPosition).getSortLetter());
            } else {
                holder.letterText.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public int getPositionForSection(int section) {
            for (int i = 0; i < cities.size(); i++) {
                String sortStr = cities.get(i).getSortLetter();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            return cities.get(position).getSortLetter().charAt(0);
        }

        @Override
        public Object[] getSections() {
            return null;
        }
    }

    /**
     * City info with letter
     *
     */
    private static class CityItem {

        protected String cityName;
        /**
         * One of A to Z or "#", as set by the adapter.
         */
        protected String sortLetter;
        private MallInOneCity city;

        public CityItem(String cityName, String sortLetter, MallInOneCity city) {
            this.cityName = cityName;
            this.sortLetter = sortLetter;
            this.city = city;
        }

        public String getSortLetter() {
            return this.sortLetter;
        }

        public MallInOneCity getCity() {
            return this.city;
        }
    }



}
