/*
 * Lists car parks either around the user or for a search keyword, and the KEY_WORD extra of the
 * launch intent picks the mode in both doInitView (search box behavior) and doInitData (what is
 * loaded). The presenter reports back through the view methods: updateLocation stores the address
 * and coordinates, and showParkList refills mParksList in place, the same list object the adapter
 * reads. ParkListAdapter builds each park row's route start from the activity's coordinates;
 * tapping a row goes to ParkMapNavigator, and its go button starts a navigation. doInitData sets
 * the adapter on mRecyclerView, so it needs doInitView to have run first.
 */
package cn.fenvonix.westore.ui.home.park.nav;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.common.ui.dialog.FragmentDialogGetCoupon;
import cn.fenvonix.westore.models.entity.park.ParkDistance;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.ali.fixHelper;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

import java.util.ArrayList;
import java.util.List;

public class ParkListActivity extends BaseActivity implements ParkListContract.View {
    /**
     * Intent extra keys; of these, the start overload writes KEY_WORD and LOCATION_COORD, which
     * doInitView and doInitData read back.
     */
    public static final String KEY_WORD = "KEY_WORD";
    public static final String PARK_LIST = "PARK_LIST";
    public static final String LOCATION_ADDRESS = "LOCATION_ADDRESS";
    public static final String PARK = "PARK";
    public static final String LOCATION_COORD = "LOCATION_COORD";

    public RecyclerView mRecyclerView;

    public String mLocationAddress;
    /**
     * Both stay 0.0 until updateLocation runs or a LOCATION_COORD extra is read, and search,
     * ParkMapNavigator and the route start nodes use them as they are at that moment.
     */
    public double mLocationLatitude;
    public double mLocationLongitude;
    /**
     * Created once in doInitData and shared with the adapter, so it is only cleared and refilled,
     * never reassigned.
     */
    public ArrayList<ParkDistance.Park> mParksList;
    public ParkListPresenter mPresenter;
    public ParkListAdapter mAdapter;

    static {
        fixHelper.fixfunc(new int[]{977, 978, 979, 980, 981, 982, 983, 984, 985, 986, 987, 988});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * With no keyword extra the list opens in nearby mode, with a locate row on top.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, ParkListActivity.class);
        context.startActivity(intent);
    }

    /**
     * An empty or null keyword still gives nearby mode, since the activity checks it with
     * TextUtils.isEmpty; a null latLng leaves the coordinates at 0.0.
     */
    public static void start(Context context ,String keyWord, LatLng latLng){
        Intent intent = new Intent(context, ParkListActivity.class);
        intent.putExtra(KEY_WORD, keyWord);
        intent.putExtra(LOCATION_COORD, latLng);
        context.startActivity(intent);
    }

    public void back(View view) {
        finish();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_park_list;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        TextView searchBox = (TextView) findViewById(R.id.tv_search);
        String keyword = getIntent().getStringExtra(KEY_WORD);
        // Without a keyword, a click on the box opens the search page with no keyword.
        if (TextUtils.isEmpty(keyword)) {
            searchBox.setOnClickListener(new SearchClickListener(this));
        } else {
            // The list of a search: its box shows the keyword and opens the search with it again.
            searchBox.setText(keyword);
            searchBox.setOnTouchListener(new KeywordTouchListener(this, keyword));
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        mParksList = new ArrayList<>();
        mPresenter = new ParkListPresenter(this);
        // The adapter keeps its own copy of the address, which is null here; updateLocation and
        // resetLocationAddress change both copies.
        mAdapter = new ParkListAdapter(this, mLocationAddress, mParksList, new ParkMapNavigator(this));
        mRecyclerView.setAdapter(mAdapter);
        String keyword = getIntent().getStringExtra(KEY_WORD);
        if (TextUtils.isEmpty(keyword)) {
            // The parks around: the first row shows where the user is and locates again.
            mAdapter.mShowLocateItem = true;
            // With the flag set above, getItemCount is at least one before any park arrives, so
            // the locate row shows at once.
            mPresenter.start();
        } else {
            LatLng center = getIntent().getParcelableExtra(LOCATION_COORD);
            // Without the coordinate extra the search runs at 0.0, 0.0.
            if (center != null) {
                mLocationLatitude = center.latitude;
                mLocationLongitude = center.longitude;
            }
            showProgress();
            mPresenter.searchParks(keyword, mLocationLatitude, mLocationLongitude);
        }
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Hands the stored coordinates and the keyword, possibly null, to the search page; the list
     * itself is not changed here.
     */
    public void search(String keyword) {
        ParkSearchActivity.start(this, new LatLng(mLocationLatitude, mLocationLongitude), keyword);
    }

    /**
     * A null address makes the locate row show its finding text until updateLocation sets a new
     * one.
     */
    public void resetLocationAddress() {
        mLocationAddress = null;
        mAdapter.updateLocationAddress(null);
    }

    /**
     * Keeps the activity and adapter copies of the address in step; the adapter's notify also
     * rebinds park rows, so their start nodes take the new coordinates.
     */
    @Override
    public void updateLocation(String address, double latitude, double longitude) {
        mLocationAddress = address;
        mLocationLatitude = latitude;
        mLocationLongitude = longitude;
        mAdapter.updateLocationAddress(address);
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
     * Replaces the contents in place because the adapter holds this list; a null list leaves it
     * empty. With the locate row on, three parks make four items.
     */
    @Override
    public void showParkList(ArrayList<ParkDistance.Park> parks) {
        mParksList.clear();
        if (parks != null) {
            mParksList.addAll(parks);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Used before relocating, so old parks vanish while the new location is sought.
     */
    public void clearList() {
        mParksList.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Inner, not static, because park rows read the activity's coordinates and the coupon dialog
     * needs the activity's fragment manager.
     */
    public class ParkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int ITEM_TYPE_PARK = 2;
        public static final int ITEM_TYPE_LOCATE = 1;
        public List<ParkDistance.Park> mParkList;
        public LayoutInflater mLayoutInflater;
        /**
         * Separate from the activity's field of the same name; after construction only
         * updateLocationAddress changes it.
         */
        public String mLocationAddress;
        /**
         * When true, position 0 is the locate row and every park sits one position later.
         */
        public boolean mShowLocateItem = false;
        public OnParkSelectListener mOnParkSelectListener;

        public ParkListAdapter(Context context, String locationAddress,
                        ArrayList<ParkDistance.Park> parkList, OnParkSelectListener listener) {
            mParkList = parkList;
            mLayoutInflater = LayoutInflater.from(context);
            mLocationAddress = locationAddress;
            mOnParkSelectListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case ITEM_TYPE_LOCATE:
                    return new RelocateItemHolder(mLayoutInflater.inflate(
                            R.layout.item_relocate, parent, false));
                default:
                    // Any type other than the locate type gets a park row, wired once with the
                    // select listener and the coupon handler.
                    ParkItemHolder holder = new ParkItemHolder(
                            mLayoutInflater.inflate(R.layout.item_car_park, parent, false));
                    holder.setOnParkSelectListener(mOnParkSelectListener);
                    // The start node is set from the activity's location when the holder is
                    // created and again on each bind. BNRoutePlanNode takes longitude before latitude.
                    holder.setStartNode(new BNRoutePlanNode(mLocationLongitude, mLocationLatitude,
                            mLocationAddress, null));
                    // The tag is the coupon list that update put on the view, or null when the
                    // park has none, in which case a click does nothing; the list is copied before
                    // the dialog gets it.
                    holder.setOnGetCouponClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getTag() != null) {
                                List coupons = (List) v.getTag();
                                List couponInfoList = new ArrayList<>();
                                couponInfoList.addAll(coupons);
                                FragmentDialogGetCoupon.showCoupons(getSupportFragmentManager(), couponInfoList);
                            }
                        }
                    });
                    return holder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RelocateItemHolder) {
                ((RelocateItemHolder) holder).updateLocationAddress(mLocationAddress);
            } else if (holder instanceof ParkItemHolder) {
                // Example: with the locate row on, position 1 reads park 0 and position 3 reads
                // park 2.
                ParkDistance.Park park = mParkList.get(mShowLocateItem? position - 1 : position);
                ((ParkItemHolder) holder).setStartNode(new BNRoutePlanNode(mLocationLongitude,
                        mLocationLatitude, mLocationAddress, null));
                ((ParkItemHolder) holder).update(park);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts zero even with the locate row on; otherwise three parks give four
            // items with it and three without.
            return mParkList == null ? 0 :
                    (mShowLocateItem? mParkList.size() + 1 : mParkList.size());
        }

        @Override
        public int getItemViewType(int position) {
            if (mShowLocateItem && position == 0) {
                return ITEM_TYPE_LOCATE;
            }
            return ITEM_TYPE_PARK;
        }

        /**
         * Rebinds every row, so both the locate row text and each park row's start node pick up
         * the change.
         */
        public void updateLocationAddress(String address) {
            mLocationAddress = address;
            notifyDataSetChanged();
        }
    }

    /**
     * Inner so its click can reach the activity's reset, list and presenter.
     */
    public class RelocateItemHolder extends ToggleViewHolder implements View.OnClickListener {
        public TextView tvAddress;
        public Button btLocate;

        public RelocateItemHolder(View itemView) {
            super(itemView);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_addr);
            btLocate = (Button) itemView.findViewById(R.id.bt_gps);
            btLocate.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The address is cleared first so the row shows the finding text, then the old parks
            // go, then the presenter is asked to locate again.
            resetLocationAddress();
            clearList();
            mPresenter.locateParks();
        }

        public void updateLocationAddress(String address) {
            // Null or empty shows the finding string instead.
            if (!TextUtils.isEmpty(address)) {
                tvAddress.setText(address);
            } else {
                tvAddress.setText(R.string.sugoo_gps_finding);
            }
        }
    }

    /**
     * Static, so it reaches the activity only through its item view's context.
     */
    public static class ParkItemHolder extends ToggleViewHolder implements View.OnClickListener{
        public TextView mTvPark;
        public TextView mTvDistance;
        public TextView mTvAddress;
        public TextView mTvFree;
        public TextView mTvFareRule;
        public TextView mTvFreeLabel;
        public TextView mTvGetCoupon;

        /**
         * mStartNode comes from the adapter and mEndNode from update; both stay null until the
         * first bind.
         */
        public BNRoutePlanNode mStartNode;
        public BNRoutePlanNode mEndNode;
        public List<ParkDistance.Park.FareRule> mFareRules;
        public OnParkSelectListener mOnParkSelectListener;
        public View.OnClickListener mOnGetCouponClickListener;

        public ParkItemHolder(View itemView) {
            super(itemView);
            // One onClick serves the row, the go button and the coupon text, told apart by view
            // identity or id.
            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.bt_go).setOnClickListener(this);

            mTvPark = (TextView) itemView.findViewById(R.id.tv_park);
            mTvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            mTvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            mTvFree = (TextView) itemView.findViewById(R.id.tv_free);
            mTvFreeLabel = (TextView) itemView.findViewById(R.id.tv_free_label);
            mTvFareRule = (TextView) itemView.findViewById(R.id.tv_fare_rule);

            mTvGetCoupon = (TextView) itemView.findViewById(R.id.tv_get_coupon);
            mTvGetCoupon.setOnClickListener(this);
        }

        public void update(ParkDistance.Park park) {
            // The park tag lets a row click find what it shows without holding the list.
            itemView.setTag(park);
            // Longitude comes before latitude, as in the start node.
            mEndNode = new BNRoutePlanNode(
                    park.getLongitude(), park.getLatitude(),
                    park.getParkName(), park.getDetailAddress());
            mFareRules = park.getParkInfo();

            // updateText sets empty values too, so a reused row shows nothing for an empty
            // field.
            updateText(mTvPark, park.getParkName());
            updateText(mTvDistance, park.getDistanceDisplay());
            updateText(mTvFree, park.getParkOperateCount());
            // This depends on the free count just set for this park.
            mTvFreeLabel.setVisibility(TextUtils.isEmpty(mTvFree.getText()) ? View.GONE : View.VISIBLE);
            updateText(mTvAddress, park.getDetailAddress());
            // The fee line wraps the charging standard in a fixed prefix and a yuan-per-hour unit.
            updateText(mTvFareRule, "收费标准 " + park.getChargingStandard() + "元/小时");
            // Rows are reused, so the tag is cleared when a park has no coupons; otherwise a click
            // would offer the previous park's coupons.
            if (park.getCoupons() == null || park.getCoupons().isEmpty()) {
                mTvGetCoupon.setVisibility(View.GONE);
                mTvGetCoupon.setTag(null);
            } else {
                mTvGetCoupon.setVisibility(View.VISIBLE);
                mTvGetCoupon.setTag(park.getCoupons());
            }
            show();
        }

        /**
         * Skips a null view, which findViewById gives when a layout lacks that id.
         */
        public void updateText(TextView textView, CharSequence text){
            if (textView != null) {
                textView.setText(text);
            }
        }

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.bt_go) {
                // The start and end nodes are set on each bind, so a row not yet bound has no end node.
                if (mStartNode == null || mEndNode == null) return;
                // The route runs from the user's start to the park, in that order.
                List<BNRoutePlanNode> nodes = new ArrayList<>();
                nodes.add(mStartNode);
                nodes.add(mEndNode);

                // The item view's context is cast to Activity, so the row must sit in an
                // activity's window.
                new BaiduNavigator(((Activity)(itemView.getContext()))).launch(nodes);
            } else if (view == itemView) {
                // A row not yet bound has no tag, and then nothing happens; the listener may also
                // be null.
                if (view.getTag() != null) {
                    ParkDistance.Park park = (ParkDistance.Park) view.getTag();
                    if (mOnParkSelectListener != null) mOnParkSelectListener.onParkSelected(park);
                }
            } else if (view == mTvGetCoupon) {
                // Forwards to the adapter's handler, which reads the coupon tag from this same
                // view.
                if (mOnGetCouponClickListener != null) {
                    mOnGetCouponClickListener.onClick(view);
                }
            }
        }

        public void setStartNode(BNRoutePlanNode startNode) {
            mStartNode = startNode;
        }

        public void setOnParkSelectListener(OnParkSelectListener onParkSelectListener) {
            this.mOnParkSelectListener = onParkSelectListener;
        }

        public void setOnGetCouponClickListener(View.OnClickListener onGetCouponClickListener) {
            mOnGetCouponClickListener = onGetCouponClickListener;
        }
    }

    /**
     * Implemented by ParkMapNavigator, which the adapter passes to each park row.
     */
    public interface OnParkSelectListener {
        void onParkSelected(ParkDistance.Park park);
    }
}
