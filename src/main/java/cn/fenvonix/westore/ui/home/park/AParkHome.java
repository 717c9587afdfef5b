/*
 * Runs the parking home screen: a car panel, a compass ring, shortcut buttons and an ad list.
 * requestCartList fills the car panel. It runs on each onResume and again whenever looperHelper
 * fires, and keeps the answer in mParkEntity for the violation button. renderView receives the ads
 * for the AdPresenter tagged "park" and sizes the list to hold them. While the page is in front,
 * orientation events turn bezier through setImageAnimation one rotation at a time, with
 * animationIsEnd as the gate; onPause pauses the looper and drops the sensor listener.
 */
package cn.fenvonix.westore.ui.home.park;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import cn.fenvonix.thbase.model.ResponseListener;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ToastUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.storage.prefs.StorePicker;
import cn.fenvonix.westore.models.entity.AdEntity;
import cn.fenvonix.westore.models.entity.park.ParkListEntity;
import cn.fenvonix.westore.models.park.ParkListRequest;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.base.TokenInfo;
import cn.fenvonix.westore.ui.home.ad.AdAdapter;
import cn.fenvonix.westore.life.movie.ui.TimeUtils;
import cn.fenvonix.westore.ui.banner.BannerUrlActivity;
import cn.fenvonix.westore.ui.home.park.animation.CartAnimation;
import cn.fenvonix.westore.ui.home.park.bind.BindListActivity;
import cn.fenvonix.westore.ui.home.park.nav.ParkListActivity;
import cn.fenvonix.westore.ui.home.park.nav.ParkSearchActivity;
import cn.fenvonix.westore.ui.home.park.record.RecordListActivity;
import cn.fenvonix.westore.ui.home.park.widgets.LooperHelper;

import com.ali.fixHelper;
import com.android.volley.VolleyError;
import com.baidu.mapapi.SDKInitializer;

public class AParkHome extends FloatOverlayerActivity implements cn.fenvonix.westore.ui.home.ad.AdPresenter.AdView {
    private TextView titlebar_center_title;
    static final float ALPHA = 0.2f;

    public AParkHome() {
    }

    @Override
    public int getContentView() {
        return R.layout.a_part_home;
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        // Back, the bound plates, paying, the parks around, the park search and the violation page.
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            static {
                fixHelper.fixfunc(new int[]{2157, 2158});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.linear_parking_binding).setOnClickListener(new View.OnClickListener() {
            static {
                fixHelper.fixfunc(new int[]{514, 515});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void onClick(View view) {
                BindListActivity.start(AParkHome.this);
            }
        });
        findViewById(R.id.linear_parking_payment).setOnClickListener(new View.OnClickListener() {
            static {
                fixHelper.fixfunc(new int[]{549, 550});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void onClick(View view) {
                AParkingPaymentList.start(AParkHome.this);
            }
        });
        findViewById(R.id.btn_btn).setOnClickListener(new View.OnClickListener() {
            static {
                fixHelper.fixfunc(new int[]{565, 566});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void onClick(View view) {
                // The compass ring leads to the parks around the user.
                ParkListActivity.start(AParkHome.this);
            }
        });
        findViewById(R.id.rltSearch).setOnClickListener(new View.OnClickListener() {
            static {
                fixHelper.fixfunc(new int[]{582, 583});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void onClick(View view) {
                ParkSearchActivity.start(AParkHome.this, null, null);
            }
        });
        findViewById(R.id.rltYY).setOnClickListener(new View.OnClickListener() {
            static {
                fixHelper.fixfunc(new int[]{625, 626});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void onClick(View view) {
                // The traffic-violation page the car list answer names.
                if (mParkEntity != null && !TextUtils.isEmpty(mParkEntity.getCarScoreUrl())) {
                    BannerUrlActivity.start(mContext, mParkEntity.getCarScoreUrl(), getString(R.string.illegal));
                }
            }
        });
    }

    /**
     * Opens the park home. The caller's "trace_number" extra is carried over only when the caller
     * is an Activity whose intent holds a non-empty one; from any other context the new intent
     * gets no such extra.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AParkHome.class);
        if(context instanceof Activity && ((Activity) context).getIntent() != null) {
            // TextUtils.isEmpty is true for null as well as "", so a missing extra becomes "" here
            // and is then skipped.
            String trace_number = TextUtils.isEmpty(((Activity) context).getIntent().getStringExtra("trace_number"))?"":((Activity) context).getIntent().getStringExtra("trace_number");
            if(!TextUtils.isEmpty(trace_number)){
                intent.putExtra("trace_number", trace_number);
            }
        }

        context.startActivity(intent);
    }

    /**
     * Returns to an AParkHome already in the task: FLAG_ACTIVITY_CLEAR_TOP closes the activities
     * above it instead of stacking another one. Unlike start, this passes no trace_number on.
     */
    public static void back(Context context) {
        Intent intent = new Intent(context, AParkHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private cn.fenvonix.westore.ui.home.ad.AdPresenter mPresenter;
    private AdAdapter mAdatper;
    private ImageView iv_cart;
    private LinearLayout linear_more_cart;
    private TextView tv_cart1;
    private TextView tv_cart2;
    private TextView tv_cart3;
    private TextView tv_cart_total;
    private LinearLayout linear_single;
    private TextView tv_single_price;
    private TextView tv_single_cart1;
    private TextView tv_single_time_detail;
    private RecyclerView rcv;
    private RelativeLayout rlt_content;
    private LoadingDialog mDialog;

    /**
     * The map SDK is set up with the application context. An exception is only printed, so the
     * screen still opens if setup fails.
     */
    private void initBaiduMap() {
        try {
            SDKInitializer.initialize(WestoreApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads titlebar_center_title and rcv, which doInitView sets, so that must have run first. The
     * loading dialog is created once and reused. The sensors looked up here are the ones onResume
     * and onPause register and unregister. The adapter is attached before the presenter starts, so
     * ads handed to renderView find it in place.
     */
    @Override
    public void doInitData() {
        super.doInitData();
        initBaiduMap();
        mTokenInfo = TokenInfo.getInstance();
        titlebar_center_title.setText(R.string.smart_park);
        if (mDialog == null) {
            mDialog = LoadingDialog.create(mContext);
        }
        looperHelper.start();
        sensorManager = (SensorManager) mContext.getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorOrientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rcv.setLayoutManager(linearLayoutManager);
        mAdatper = new AdAdapter(this);
        rcv.setAdapter(mAdatper);
        mPresenter = new cn.fenvonix.westore.ui.home.ad.AdPresenter(mContext, this, "park");
        mPresenter.start();
    }

    @Override
    public void doInitView() {
        super.doInitView();
        titlebar_center_title = (TextView) findViewById(R.id.titlebar_center_title);
        iv_cart = (ImageView) findViewById(R.id.iv_cart);
        linear_more_cart = (LinearLayout) findViewById(R.id.linear_more_cart);
        tv_cart1 = (TextView) findViewById(R.id.tv_cart1);
        tv_cart2 = (TextView) findViewById(R.id.tv_cart2);
        tv_cart3 = (TextView) findViewById(R.id.tv_cart3);
        tv_cart_total = (TextView) findViewById(R.id.tv_cart_total);
        linear_single = (LinearLayout) findViewById(R.id.linear_single);
        tv_single_price = (TextView) findViewById(R.id.tv_single_price);
        tv_single_cart1 = (TextView) findViewById(R.id.tv_single_cart1);
        tv_single_time_detail = (TextView) findViewById(R.id.tv_single_time_detail);
        rcv = (RecyclerView) findViewById(R.id.rcv);
        bezier = (CartAnimation) findViewById(R.id.bezier);
        Button button = (Button) findViewById(R.id.btn_btn);
        com.nineoldandroids.view.ViewHelper.setAlpha(findViewById(R.id.btn_btn), 0.0F);
        bezier.startAnimaltion(button);
        mDisplayMetrics = getResources().getDisplayMetrics();
    }

    /**
     * Takes a View so it fits a click-handler signature, and opens RecordListActivity.
     */
    public void onConsumeRecordClick(View view) {
        RecordListActivity.start(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        looperHelper.onResume();
        requestCartList();

        // Both the toast and the registration depend on the magnetic-field sensor. When it exists,
        // the listener gets orientation events at game rate, and onPause unregisters under the
        // same check so the two calls stay paired.
        if (magnetic == null) {
            ToastUtils.makeText(mContext, "无法获取磁力感应器!无法使用指南针", Toast.LENGTH_SHORT).show();
        } else {
            sensorManager.registerListener(listener, sensorOrientation, SensorManager.SENSOR_DELAY_GAME);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        looperHelper.onPause();
        if (magnetic != null) {
            sensorManager.unregisterListener(listener);
        }
    }

    @Override
    public void onUpScrollViewClick() {

    }

    @Override
    public void renderView(AdEntity adEntity) {

        List<AdEntity.InfoBean> park = adEntity.getPark();
        float height = 0;
        for (AdEntity.InfoBean adInfoEntity : park) {
            float widthRatio = mDisplayMetrics.widthPixels / adInfoEntity.getPic_width();
            float pic_height = adInfoEntity.getPic_height();
            height += widthRatio * pic_height;
        }
        ViewGroup.LayoutParams layoutParams1 = rcv.getLayoutParams();
        layoutParams1.height = (int) height;
        rcv.setLayoutParams(layoutParams1);
        mAdatper.setData(park);
        getWindow().getDecorView().invalidate();
    }

    @Override
    public void endAdTask() {

    }

    /**
     * 请求车辆列表
     */
    public void requestCartList() {
        StorePicker prefs = new StorePicker(mContext);
        // A stored user_idv2 of 0, which is also the default when none is saved, means no
        // signed-in user. In that case no request is made, the panel falls back to the plain car
        // icon, and mParkEntity is cleared so the violation button does nothing.
        Long user_idv2 = prefs.get("user_idv2", 0l);
        if (user_idv2 != 0l
                ) {
            ParkListRequest request = new ParkListRequest(new ResponseListener<ParkListRequest, ParkListEntity>() {
                static {
                    fixHelper.fixfunc(new int[]{721, 722, 723, 724, 725});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                @Override
                public void onSuccess(ParkListRequest request, ParkListEntity entity) {
                    // Only a code-200 answer replaces mParkEntity and the panel. Other codes and
                    // onFailure leave the last shown cars in place until the next resume or looper
                    // turn.
                    if (entity.getCode() == 200) {
                        mParkEntity = entity;
                        showCars(entity.getCarlist());
                    }
                }

                @Override
                public void onFailure(ParkListRequest request, VolleyError error) {
                }
            });
            request.buildRequest();
        }
        else{
            iv_cart.setVisibility(View.VISIBLE);
            linear_more_cart.setVisibility(View.GONE);
            linear_single.setVisibility(View.GONE);
            mParkEntity = null;
        }
    }

    /**
     * No car parked shows the plain car icon; one car its plate, fee and time parked; several cars the first three
     * plates and their count.
     */
    private void showCars(List<ParkListEntity.CarlistBean> cars) {
        // For any list size exactly one of the three views is visible: 0 cars the icon, 1 the
        // single-car layout, 2 or more the multi-car layout.
        iv_cart.setVisibility(cars.isEmpty() ? View.VISIBLE : View.GONE);
        linear_single.setVisibility(cars.size() == 1 ? View.VISIBLE : View.GONE);
        linear_more_cart.setVisibility(cars.size() > 1 ? View.VISIBLE : View.GONE);
        if (cars.size() == 1) {
            ParkListEntity.CarlistBean car = cars.get(0);
            tv_single_cart1.setText(car.getCar_number());
            tv_single_price.setText(car.getParkPrice());
            // timeConsume is multiplied by 1000 before splitHoursMinutes, so 5400 passes
            // 5,400,000. pair.first and pair.second fill the two format arguments of
            // park_hour_min_no.
            Pair<String, String> pair = TimeUtils.splitHoursMinutes(Long.valueOf(car.getTimeConsume()) * 1000);
            tv_single_time_detail.setText(getString(R.string.park_hour_min_no, pair.first, pair.second));
        } else if (cars.size() > 1) {
            // Slots beyond the car count are blanked so plates from an earlier, longer list don't
            // linger: with 2 cars tv_cart3 shows "". With 5 cars only the first three plates
            // appear, and tv_cart_total shows 5.
            TextView[] plates = {tv_cart1, tv_cart2, tv_cart3};
            for (int i = 0; i < plates.length; i++) {
                plates[i].setText(i < cars.size() ? cars.get(i).getCar_number() : "");
            }
            tv_cart_total.setText(String.valueOf(cars.size()));
        }
    }

    /**
     * Must stay above looperHelper. Field initializers run top to bottom, so if declared below it,
     * time would still be 0 when handed to LooperHelper.
     */
    private long time = 10000;
    /**
     * Each onNext asks for the car list again. doInitData starts the looper, and onResume and
     * onPause are forwarded to it.
     */
    private LooperHelper looperHelper = new LooperHelper(time) {
        static {
            fixHelper.fixfunc(new int[]{2194, 2195});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        @Override
        public void onNext() {
            requestCartList();
        }
    };
    protected float[] lowPass(float[] input, float[] output) {
        if (output == null)
            return input;
        for (int i = 0; i < input.length; i++) {
            output[i] = output[i] + ALPHA * (input[i] - output[i]);
        }
        return output;
    }

    /**
     * The same instance must be passed to registerListener in onResume and to unregisterListener
     * in onPause.
     */
    MySensorEventListener listener = new MySensorEventListener();
    private Sensor accelerometer;
    private Sensor magnetic;
    private Sensor sensorOrientation;
    private SensorManager sensorManager = null;
    /**
     * The angle bezier was last rotated to. It is never wrapped into 0–360, so after full turns it
     * can lie outside that range; onSensorChanged still picks the short way because it works from
     * the difference.
     */
    private float mCurrentDegree = 0f;
    private DisplayMetrics mDisplayMetrics;
    private CartAnimation bezier;
    /**
     * The last car-list answer with code 200, or null when no user is signed in; the violation
     * button reads it.
     */
    private ParkListEntity mParkEntity;
    private TokenInfo mTokenInfo;
    // 指南针
    class MySensorEventListener implements SensorEventListener {
        private int count = 0;
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Only orientation sensor events are acted on; any other type falls through.
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ORIENTATION:  //方向数值
                    // values[0] is the azimuth in degrees, and 360 minus it turns the ring against
                    // the device's own turn.
                    float degree = 360 - event.values[0];
                    // Take the equivalent angle nearest mCurrentDegree so the view turns the short way.
                    degree = mCurrentDegree + ((degree - mCurrentDegree) % 360f + 540f) % 360f - 180f;
                    // abs is the size of the turn. With mCurrentDegree 10 and azimuth 20, degree
                    // is 340 and then 10 + 150 − 180 = −20, so abs is 30: a turn back of 30°
                    // rather than 330° forward.
                    float abs = Math.abs(degree - mCurrentDegree);
                    // Turns of 2° or less are dropped, and so is every event while a rotation is
                    // running. mCurrentDegree moves only when a rotation starts, so a skipped
                    // event is measured from the old angle the next time.
                    if (bezier.isSensor() && (abs> 2.f) && animationIsEnd) {
                        setImageAnimation(degree, abs);
                        mCurrentDegree = degree;
                    }

                    break;
            }
        }

    }
    /**
     * Rotates bezier from mCurrentDegree to degree around the point given by getmStartX and
     * getmStartY, in absolute pixels. animationIsEnd stays false from start to end, which keeps
     * onSensorChanged from stacking rotations.
     */
    private void setImageAnimation(float degree, float abs) {
        RotateAnimation ra = new RotateAnimation(mCurrentDegree, degree,
                Animation.ABSOLUTE, bezier.getmStartX()
                , Animation.ABSOLUTE, bezier.getmStartY());
        ra.setAnimationListener(new Animation.AnimationListener() {
            static {
                fixHelper.fixfunc(new int[]{763, 764, 765, 766});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                animationIsEnd = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationIsEnd = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Turns over 10° take 20 ms per degree, smaller ones a flat 100 ms: 30° runs 600 ms and 5°
        // runs 100 ms.
        if (10 * abs > 100f) {
            ra.setDuration((long) (20f * abs));
        } else {
            ra.setDuration(100);
        }

        // fillAfter keeps bezier at the end angle. The next rotation starts from mCurrentDegree,
        // which is where this one leaves the view.
        ra.setFillAfter(true);
        bezier.startAnimation(ra);
    }
    private boolean animationIsEnd = true;
}
