/*
 * Title row with a live countdown. initData compares the content's timestamp with its begin and
 * end times and shows the time left to the start, then the time left to the end, then zeros. start
 * schedules a one-second tick that adds 1000 to the timestamp and redraws, and each redraw calls
 * start again while time remains, so the chain ends by itself. An attach listener pauses the chain
 * while the row is off the window and adds the missed time when it returns.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.life.movie.ui.TimeUtils;
import cn.fenvonix.westore.models.entity.module.ModuleContentEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TitleCountDownHolder extends BaseRecycleViewHolder{

    public TextView titleView;

    public TextView tv_status;

    public TextView tv_time;

    public long time;

    /**
     * Created lazily by start on the calling thread's looper, then reused so that removing its
     * callbacks cancels any pending tick.
     */
    private Handler tickHandler;

    /**
     * Entity shown when the row last left the window; a return with a different entity skips the
     * catch-up, because that bind already redraws and restarts.
     */
    private ModuleContentEntity stoppedEntity;

    /**
     * elapsedRealtime in milliseconds at that detach; this clock keeps running through deep sleep,
     * so the gap stays true.
     */
    private long stoppedAt;

    public TitleCountDownHolder(View itemView) {
        super(itemView);
        InstantFixClassMap.get(4126, 31127);
        // The ticks run only while the row is attached. Shown again with the same entity, it
        // counts on with the time it was away added.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (contentEntity != null && contentEntity == stoppedEntity) {
                    // Example: detached at 50,000 ms and attached at 53,500 ms adds 3,500 to the
                    // timestamp before redrawing.
                    contentEntity.timestamp += SystemClock.elapsedRealtime() - stoppedAt;
                    initData();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (tickHandler != null) {
                    // A null token removes every pending tick posted by this handler.
                    tickHandler.removeCallbacksAndMessages(null);
                }
                stoppedEntity = contentEntity;
                stoppedAt = SystemClock.elapsedRealtime();
            }
        });
    }

    @Override
    public void initData() {
        IncrementalChange change = InstantFixClassMap.get(4126, 31128);
        if (change != null) {
            change._access$dispatch(31128, this);
            return;
        }
        // Views are looked up on every call, including each one-second tick.
        titleView = (TextView)view.findViewById(R.id.tv_title);
        tv_status = (TextView)view.findViewById(R.id.tv_status);
        tv_time = (TextView)view.findViewById(R.id.tv_time);
        titleView.setText(contentEntity.module_title);
        // Example: with begin_time 10,000 and timestamp 7,000, the row shows the time until the
        // start; after three ticks the timestamp is 10,000, so the row switches to the time until
        // end_time.
        if(contentEntity.begin_time > contentEntity.timestamp){
            tv_status.setText(R.string.begin_time);
            tv_time.setText(TimeUtils.formatElapsedBetween(contentEntity.timestamp,contentEntity.begin_time));
            start();
        }else if(contentEntity.end_time > contentEntity.timestamp){
            tv_status.setText(R.string.end_time);
            tv_time.setText(TimeUtils.formatElapsedBetween(contentEntity.timestamp,contentEntity.end_time));
            start();
        }else{
            // No tick is posted here, so the chain stops with zeros shown.
            tv_status.setText(R.string.end_time);
            tv_time.setText("00:00:00");
        }

    }

    /**
     * Each call posts one tick a second later on a Handler for the calling thread's looper.
     * Earlier ticks from this holder are removed first, so only one chain runs at a time.
     */
    public void start() {
        IncrementalChange change = InstantFixClassMap.get(4126, 31129);
        if (change != null) {
            change._access$dispatch(31129, this);
            return;
        }
        if (tickHandler == null) {
            tickHandler = new Handler();
        }
        tickHandler.removeCallbacksAndMessages(null);
        Handler h = tickHandler;
        h.postDelayed(new Runnable() {
            {
                InstantFixClassMap.get(4124, 31121);
            }

            /** A second passes: the shown time counts on from the entity's timestamp. */
            @Override
            public void run() {
                // The bound entity itself is advanced, so a later bind of the same entity starts
                // from the advanced time.
                contentEntity.timestamp += 1000;
                initData();
            }
        }, 1000);
    }

    @Override
    public void onClick() {
        IncrementalChange change = InstantFixClassMap.get(4126, 31130);
        if (change != null) {
            change._access$dispatch(31130, this);
            return;
        }
        // Replaces any listener on the row with one that opens more_link; the aspect hears of the
        // click in finally, even if opening throws.
        view.setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(4125, 31123);
            }

            @Override
            public void onClick(View v) {
                JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
                try {
                    openLink(contentEntity.more_link);
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            }
        });
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        fixHelper.fixfunc(new int[]{2542, 1});
        fixHelper.fixfunc(new int[]{2510, 1});
        // Must run before any click, since each listener builds its join point from
        // onClickJoinPoint.
        initJoinPoints();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    private static void initJoinPoints()  {
        IncrementalChange change = InstantFixClassMap.get(4125, 31126);
        if (change != null) {
            change._access$dispatch(31126);
            return;
        }
        Factory factory = new Factory("TitleViewCountDownHolder.java", TitleCountDownHolder.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.hometype.viewholder.TitleViewCountDownHolder$2", "android.view.View", "v", "", "void"), 105);
    }
}
