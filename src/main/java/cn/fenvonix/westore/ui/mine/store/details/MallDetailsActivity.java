/*
 * Shows one mall on a Baidu map under a sliding bottom sheet that holds the mall's details and
 * photos, and hands a route to the mall to Baidu navigation. The mall id from launch goes to
 * MallDetailsPresenter, which fills MapBottomHolder and reports the store's coordinates back;
 * these become mTargetLocation, the map's target and a marker. Meanwhile doInitData starts
 * LocationManager2, and a broadcast receiver takes the first valid fix, shows it as the user's
 * position and keeps it as the route's start in mNavNode. When the sheet expands, the store's
 * point is shifted into the strip of map still visible above it, and it moves back when the sheet
 * collapses; mTargetX and mTargetY carry the earlier screen position between those two states.
 */
package cn.fenvonix.westore.ui.mine.store.details;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fenvonix.thbase.thirdparty.location.LocationManager2;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.home.goods.widget.DialPhoneDialog;
import cn.fenvonix.westore.ui.home.park.nav.BaiduNavigator;
import cn.fenvonix.westore.ui.views.decoration.SpaceItemDecoration;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

import java.util.ArrayList;
import java.util.List;
import cn.fenvonix.westore.base.adapter.SimpleRecyclerAdapter;
import cn.fenvonix.westore.base.view.holder.ImageViewHolder;
import cn.fenvonix.westore.ui.gallery.ImageGalleryActivity;
import com.facebook.drawee.view.SimpleDraweeView;

public class MallDetailsActivity extends BaseActivity {

  /**
   * Intent keys written by launch and read back in doInitView: the mall id as a String and the
   * fallback route start as a Serializable BNRoutePlanNode.
   */
  public static final String EXTRA_MALL_ID = "KEY_MALL_ID";
  public static final String EXTRA_NAV_NODE = "KEY_NAV_NODE";

  public MapView mMapView;
  public ImageButton mBtLocate;
  public BottomSheetBehavior<View> mBottomSheetBehavior;
  public FloatingActionButton mFab;

  /**
   * Stays null until the presenter reports the store, so the locate button, the FAB and the
   * sheet's shift logic all do nothing before then.
   */
  public LatLng mTargetLocation;
  /**
   * Set by the location receiver from the latest fix; while it is null the FAB falls back to the
   * node passed to launch.
   */
  public BNRoutePlanNode mNavNode;
  public String mMallId;

  public BroadcastReceiver mLocationReceiver;

  /**
   * Screen position the store had just before shiftTargetToY moved it, restored by
   * animateToTargetScreen on collapse.
   */
  public int mTargetY;
  public int mTargetX;


  /**
   * 不要直接使用，请使用launch启动
   */
  public MallDetailsActivity() {
  }

  /**
   * The node may be null; the FAB then has no start of its own until a location fix arrives.
   */
  public static void launch(Context context, String id,
      BNRoutePlanNode node) {
    Intent intent = new Intent(context, MallDetailsActivity.class);
    intent.putExtra(EXTRA_MALL_ID, id);
    intent.putExtra(EXTRA_NAV_NODE, node);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Baidu's SDK has to be initialized before its map view is used, so this runs ahead of
    // super.onCreate.
    SDKInitializer.initialize(WestoreApplication.getWestoreApplication());//初始化百度地图
    super.onCreate(savedInstanceState);
  }

  @Override
  public void doInitView() {
    super.doInitView();
    mMapView = (MapView) findViewById(R.id.map_view);
    mBtLocate = (ImageButton) findViewById(R.id.bt_locate);
    mBtLocate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Collapsing first lets the sheet's collapse handling run before the map glides back to
        // the store.
        if (mBottomSheetBehavior != null) {
          mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        if (mTargetLocation != null) {
          moveMapTo(mTargetLocation, true);
        }
      }
    });
    mFab = (FloatingActionButton) findViewById(R.id.fab);
    mFab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Navigation needs the store's coordinates; before they load, a tap does nothing.
        if (mTargetLocation != null) {
          BNRoutePlanNode endNode = new BNRoutePlanNode(mTargetLocation.longitude,
              mTargetLocation.latitude, null, null);
          List<BNRoutePlanNode> targetNodes = new ArrayList<BNRoutePlanNode>();
          // The route starts at the latest location fix if one has arrived, otherwise at the node
          // passed to launch.
          if (mNavNode != null) {
            targetNodes.add(mNavNode);
          } else {
            targetNodes.add((BNRoutePlanNode) getIntent().getSerializableExtra(EXTRA_NAV_NODE));
          }
          targetNodes.add(endNode);
          new BaiduNavigator(MallDetailsActivity.this).launch(targetNodes);
        }
      }
    });
    mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.map_bottom_sheet));
    mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

      // Shared across callbacks: set on expand, cleared on hide, and tested on collapse to decide
      // whether a shift made on expand must be undone.
      int offset = 0;

      @Override
      public void onSlide(@NonNull View bottomSheet, float slideOffset) {

      }

      @Override
      public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
          mBtLocate.setVisibility(View.VISIBLE);
          mFab.setVisibility(View.VISIBLE);
          // A positive offset below the peek height means the last expand called shiftTargetToY,
          // so mTargetX/mTargetY hold a real position to return to.
          if (offset < mBottomSheetBehavior.getPeekHeight() && offset > 0) {
            animateToTargetScreen();
          }
        } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
          offset = 0;
          mFab.setVisibility(View.GONE);
          mBtLocate.setVisibility(View.VISIBLE);
        } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
          mBtLocate.setVisibility(View.GONE);
          mFab.setVisibility(View.VISIBLE);

          //计算目标点的偏移量（相当于屏幕中点的偏移量）
          float screenHeight = getResources().getDisplayMetrics().heightPixels;
          Rect outRect = new Rect();
          getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
          int statusBarHeight = outRect.top;
          int topHeight =
              findViewById(R.id.title_bar).getHeight();
          int bottomHeight =
              findViewById(R.id.map_bottom_sheet).getHeight();
          // Half of the screen height left between the title bar and the expanded sheet, e.g.
          // (1920 - 72 - 144 - 1200) / 2 = 252 px.
          offset = (int) ((screenHeight - statusBarHeight - topHeight - bottomHeight) / 2.f);
          if (mTargetLocation == null) {
            offset = 0;
          } else if (offset < mBottomSheetBehavior.getPeekHeight() && offset > 0) {
            // Puts the store at the middle of the visible map strip; with the example above that
            // is y = 72 + 144 + 252 = 468.
            shiftTargetToY(statusBarHeight + topHeight + offset);
          }
        }
      }
    });

    MapBottomHolder infoHolder = new MapBottomHolder(findViewById(R.id.map_bottom_store));
    // The presenter loads the mall by id, hands the details to infoHolder and the coordinates to
    // the listener below.
    new MallDetailsPresenter(
        getIntent().getStringExtra(EXTRA_MALL_ID), infoHolder, new MallDetailsPresenter.StoreInfoListener() {
      @Override
      public void onStoreInfoLoaded(MallDetailsResponse.StoreInfo2 storeInfo) {
        mTargetLocation = new LatLng(storeInfo.getLatitude(), storeInfo.getLongitude());
        // A jump without animation, since the map opens here with nothing else to show.
        moveMapTo(mTargetLocation, false);

        OverlayOptions options = new MarkerOptions().
            position(mTargetLocation)
            .icon(BitmapDescriptorFactory.fromResource(
                R.drawable.icon_shop_location));
        mMapView.getMap().addOverlay(options);
      }
    }).start();

  }

  @Override
  public void doInitData() {
    super.doInitData();

    // Location starts with the data load, so a fix can arrive before or after the store details
    // do.
    startLocate();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mMapView.onDestroy();
    // The receiver is registered only once in startLocate, so it is unregistered once here and the
    // field cleared.
    if (mLocationReceiver != null) {
      unregisterReceiver(mLocationReceiver);
      mLocationReceiver = null;
    }
    LocationManager2.getInstance().release();
  }

  @Override
  public void onPause() {
    super.onPause();
    mMapView.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    mMapView.onResume();
  }

  @Override
  public int getContentView() {
    return R.layout.activity_map_pio;
  }


  public void startLocate() {
    // The null check keeps repeated calls from registering a second receiver, while
    // LocationManager2 is still restarted on each call.
    if (mLocationReceiver == null) {
      mLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          if ("action_location_call_back".equals(intent.getAction())) {
            String longitudeStr = intent.getStringExtra("longitude");
            String latitudeStr = intent.getStringExtra("latitude");
            // A fix missing either coordinate, holding text that isn't a number, or lying outside
            // ±180 longitude or ±90 latitude is dropped; the range test also rejects infinities.
            if (longitudeStr == null || latitudeStr == null) {
              return;
            }
            double longitude;
            double latitude;
            try {
              longitude = Double.parseDouble(longitudeStr);//获取经度
              latitude = Double.parseDouble(latitudeStr);//获取纬度
            } catch (NumberFormatException e) {
              return;
            }
            if (Double.isNaN(longitude) || Double.isNaN(latitude)
                || Math.abs(longitude) > 180 || Math.abs(latitude) > 90) {
              return;
            }
            String address = intent.getStringExtra("address");//当前位置详细地址
            // Updates stop after the first valid fix, even when the map is no longer there to show
            // it.
            LocationManager2.getInstance().stop();
            if (mMapView != null) {

              BaiduMap baiduMap = mMapView.getMap();
              if (baiduMap != null) {
                baiduMap.setMyLocationEnabled(true);
                // The accuracy is a fixed 50, not a value from the fix.
                MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(50)
                    .latitude(latitude)
                    .longitude(longitude).build();
                baiduMap.setMyLocationData(locData);
                // The address from the broadcast becomes the start node's label, so navigation
                // starts from this fix instead of the launch node.
                mNavNode = new BNRoutePlanNode(locData.longitude, locData.latitude,
                    address, null);
              }

            }
          }
        }
      };

      IntentFilter filter = new IntentFilter();
      filter.addAction("action_location_call_back");//地址更新广播

      // 注册该广播地址
      registerReceiver(mLocationReceiver, filter);
    }
    LocationManager2.getInstance().start();
  }

  private void offsetMapTarget(int offset) {

    moveMapTo(mTargetLocation, false);

    Projection projection = mMapView.getMap().getProjection();
    Point point = projection.toScreenLocation(mTargetLocation);
    point.offset(0, offset);
    projection.fromScreenLocation(point);
    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
        new MapStatus.Builder().targetScreen(point).build());
    mMapView.getMap().animateMapStatus(mapStatusUpdate);
  }

  // 记下目标点原来的屏幕位置，再把它移到给定的纵坐标
  private void shiftTargetToY(int y) {
    // Only the screen position goes into the update, so the map keeps its current geographic
    // target and redraws it at that point.
    Projection projection = mMapView.getMap().getProjection();
    Point point = projection.toScreenLocation(mTargetLocation);
    mTargetY = point.y;
    mTargetX = point.x;
    point.set(point.x, y);
    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
        new MapStatus.Builder().targetScreen(point).build());
    mMapView.getMap().animateMapStatus(mapStatusUpdate);
  }

  /**
   * Reached only after an expand with a shift, which is the only path that writes the saved point;
   * before that both values are 0.
   */
  private void animateToTargetScreen() {
    Point point;
    point = new Point(mTargetX, mTargetY);
    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
        new MapStatus.Builder().targetScreen(point).build());
    mMapView.getMap().animateMapStatus(mapStatusUpdate);
  }

  /**
   * With center set the move animates, as for the locate button; otherwise it jumps at once.
   * Nothing happens while the map isn't ready.
   */
  private void moveMapTo(LatLng location, boolean center) {
    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
        new MapStatus.Builder().target(location).build());
    if (isMapReady() && mapStatusUpdate != null) {
      if (center) {
        mMapView.getMap().animateMapStatus(mapStatusUpdate);
      } else {
        mMapView.getMap().setMapStatus(mapStatusUpdate);
      }
    }
  }

  private boolean isMapReady() {
    return mMapView != null && mMapView.getMap() != null;
  }

  public class MapBottomHolder extends ToggleViewHolder implements
      DetailsContract.StoreDetailsCallback {

    public TextView mTvName;
    public TextView mTvAddress;
    public TextView mTvTel;
    public TextView mTvTime;
    public TextView mTvService;
    public TextView mTvRecommend;
    public RecyclerView mRecyclerView;

    public MapBottomHolder(View v) {
      super(v);
      // Returning true consumes every touch on the panel, so none pass through to views behind it.
      v.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          return true;
        }
      });
      mTvName = (TextView) v.findViewById(R.id.tv_name);
      mTvAddress = (TextView) v.findViewById(R.id.tv_address);
      mTvTel = (TextView) v.findViewById(R.id.tv_tel);
      // The dial dialog gets the number as shown on screen as its only entry.
      mTvTel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DialPhoneDialog d = new DialPhoneDialog();
          d.setCancelable(true);
          d.setData(new String[]{((TextView) view).getText().toString()});
          d.showDialog(getSupportFragmentManager());
        }
      });
      mTvTime = (TextView) v.findViewById(R.id.tv_time);
      mTvService = (TextView) v.findViewById(R.id.tv_service);
      mTvRecommend = (TextView) v.findViewById(R.id.tv_recommend);
      mRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
      LinearLayoutManager layoutManager = new LinearLayoutManager(v.getContext());
      layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      mRecyclerView.setLayoutManager(layoutManager);
      mRecyclerView.setHasFixedSize(true);
      // Thumbnail gap of 8dp, e.g. 24px at density 3.0.
      int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
          getResources().getDisplayMetrics());
      mRecyclerView
          .addItemDecoration(new SpaceItemDecoration(spacing, 0, 0));
    }

    @Override
    public void error(String s) {

    }

    @Override
    public void start(boolean hook) {

    }

    @Override
    public void empty(String s) {

    }

    /**
     * The loaded mall fills the panel: each empty text hides its line, and the pictures go to the
     * thumbnail row.
     */
    @Override
    public void show(MallDetailsResponse.StoreInfo2 o) {
      setText(mTvName, o.getName());
      setText(mTvAddress, o.getAddress());
      setText(mTvTel, o.getTelephone());
      setText(mTvTime, o.getOpenTime());
      setText(mTvService, o.getSpecial());
      setText(mTvRecommend, o.getIntroduction());
      bind(o);
    }

    @Override
    public void reset() {

    }

    @Override
    public void displayError(boolean display) {

    }

    @Override
    public void activeIndicator(boolean active) {

    }

    /**
     * A new adapter is set on each load, replacing the earlier one along with its image list.
     */
    public void bind(MallDetailsResponse.StoreInfo2 storeInfo2) {
      mRecyclerView.setAdapter(
          new ThumbnailAdapter(this, storeInfo2.getImages(), storeInfo2));
    }

    /**
     * Null or empty text hides the line completely, so fields the mall lacks take no space in the
     * panel.
     */
    private void setText(TextView tv, String text) {
      if (TextUtils.isEmpty(text)) {
        tv.setVisibility(View.GONE);
        return;
      }
      tv.setVisibility(View.VISIBLE);
      tv.setText(text);
    }

    public static class ThumbnailAdapter extends SimpleRecyclerAdapter
    {
      public final MallDetailsActivity.MapBottomHolder holder;
      public final MallDetailsResponse.StoreInfo2 storeInfo2;

      /**
       * Keeps the holder for its context and the store for its full image list, which the gallery
       * receives on a click.
       */
      public ThumbnailAdapter(MallDetailsActivity.MapBottomHolder mapBottomHolder, List images, MallDetailsResponse.StoreInfo2 storeInfo)
      {
        super(images);
        this.holder = mapBottomHolder;
        this.storeInfo2 = storeInfo;
      }

      public void bindImage(ImageViewHolder imageHolder, int position, String url)
      {
        // The position is kept as the view's tag; an empty URL leaves the image unset.
        imageHolder.itemView.setTag(Integer.valueOf(position));
        if (!TextUtils.isEmpty(url))
          imageHolder.setImageUrl(url);
      }

      @Override
      public void bindView(ToggleViewHolder viewHolder, int position, Object item)
      {
        // Each item in the image list must be a String URL, or this cast fails.
        bindImage((ImageViewHolder) viewHolder, position, (String) item);
      }

      @Override
      public ToggleViewHolder createViewHolder(View view)
      {
        // The passed view is not used; each holder wraps a new drawee view built in
        // createImageHolder.
        return createImageHolder(view);
      }

      public ImageViewHolder createImageHolder(View view)
      {
        SimpleDraweeView thumbnail = new SimpleDraweeView(this.holder.itemView.getContext());
        // A 70dp square, e.g. 210px at density 3.0.
        int size = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.0F, thumbnail.getResources().getDisplayMetrics());
        thumbnail.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ImageViewHolder(thumbnail);
      }

      @Override
      public void onItemClick(View view, int position, Object item)
      {
        // The Object overload only casts the item to its URL and passes it on to the String
        // overload.
        onItemClick(view, position, (String) item);
      }

      public void onItemClick(View view, int position, String url)
      {
        // After the base handling, the gallery opens on the store's full image list at the tapped
        // position, so swiping there reaches the other photos.
        super.onItemClick(view, position, url);
        ImageGalleryActivity.startAt(this.holder.itemView.getContext(), this.storeInfo2.getImages(), position);
      }
    }
  }

}
