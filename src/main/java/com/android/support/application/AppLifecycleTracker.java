/*
 * Tracks the app's activities through one process-wide instance whose ActivityCallbacks,
 * registered by initialize, keep two counters and a list of weak activity references. createdCount
 * counts activities between create and destroy, and startedCount counts those between start and
 * stop. When either counter moves between 0 and 1, the LifecycleListener callbacks fire, and
 * startedCount's moves also send an APP_LIFECYCLE_CHANGED broadcast. Each successful add to or
 * remove from the list sends an ACTIVITY_COUNT_CHANGED broadcast with the list size. A listener
 * added while the counts are positive gets onCreated and onStarted replayed on the main thread.
 */
package com.android.support.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

// IncrementalChange 是 Instant Run 中 通过字节码插桩用来判断类是否更新的
/**
 * 监听 activity 的生命周期
 */
public class AppLifecycleTracker {

    /**
     * Action and extra keys for the two broadcasts; broadcastLifecycleStatus and
     * broadcastActivityCount spell out the same strings as literals, so a change here must be made
     * there too.
     */
    public static final String ACTION_APP_LIFECYCLE_CHANGED = "com.android.support.application.APP_LIFECYCLE_CHANGED";
    public static final String LIFECYCLE_STATUS_EXTRA = "lifecycle_status";
    public static final String ACTION_ACTIVITY_COUNT_CHANGED = "com.android.support.application.ACTIVITY_COUNT_CHANGED";
    public static final String ACTIVITY_COUNT_EXTRA = "activity_count";
    public static final String EXTRA_PACKAGE_NAME = "package_name";

    /**
     * Receives the platform's activity events and updates the singleton's shared state; listeners
     * are called directly from these callbacks on the thread that delivers them.
     */
    public static class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Private, so only the enclosing class can build it, which it does in initialize.
         */
        private ActivityCallbacks() {
            InstantFixClassMap.get(1323, 9898);
        }

        /**
         * Runs for every new activity: the activity is always registered and createdCount always
         * incremented, because getAndIncrement is the left operand of && and is evaluated first.
         * currentActivityRef is always stored; only the 0 to 1 step with at least one listener
         * calls onCreated.
         */
        @Override
        public final void onActivityCreated(final Activity activity, Bundle bundle) {
            // When InstantFixClassMap supplies a change object, the whole call is forwarded to it
            // and the body below is skipped; the same guard recurs in the methods below.
            IncrementalChange change = InstantFixClassMap.get(1323, 9899);
            if (change != null) {
                change._access$dispatch(9899, this, activity, bundle);
                return;
            }
            // 弱引用持有当前 activity
            final WeakReference<Activity> currentActivityRef = new WeakReference(activity);

            // 将 当前 activity 放入集合中
            AppLifecycleTracker.registerActivity(AppLifecycleTracker.getInstance(), activity);
            // LifecycleDispatchTask reads this reference later to pick the activity for replayed
            // callbacks.
            AppLifecycleTracker.setCurrentActivityRef(AppLifecycleTracker.getInstance(), currentActivityRef);
            // 当前活动数量
            if ((AppLifecycleTracker.getCreatedCount(AppLifecycleTracker.getInstance()).getAndIncrement() == 0) && (!AppLifecycleTracker.getListeners(AppLifecycleTracker.getInstance()).isEmpty())) {
                // 第一个 activity 创建时通知监听者
                // The listener list is a CopyOnWriteArrayList, so this loop walks a snapshot, and
                // a listener may add or remove listeners inside its callback without breaking it.
                for (AppLifecycleTracker.LifecycleListener localLifecycleListener : (List<AppLifecycleTracker.LifecycleListener>) AppLifecycleTracker.getListeners(AppLifecycleTracker.getInstance())) {
                    localLifecycleListener.onCreated(activity);
                }
            }
        }

        /**
         * Example: with startedCount 0, the first start makes it 1, broadcasts status false and
         * calls onStarted; a second activity starting moves it from 1 to 2 with no broadcast and
         * no callback.
         */
        @Override
        public void onActivityStarted(Activity activity) {
            IncrementalChange change = InstantFixClassMap.get(1323, 9900);
            if (change != null) {
                change._access$dispatch(9900, this, activity);
                return;
            }
            // 已启动的 activity 数量
            if (AppLifecycleTracker.getStartedCount(AppLifecycleTracker.getInstance()).getAndIncrement() == 0) {
                // 之前没有已启动的 activity，广播应用回到前台
                AppLifecycleTracker.notifyLifecycleChanged(AppLifecycleTracker.getInstance(), false);
                // 监听者集合不为空时回调 onStarted
                if (!AppLifecycleTracker.getListeners(AppLifecycleTracker.getInstance()).isEmpty()) {
                    // Listeners receive the activity whose start moved the count from 0 to 1.
                    for (AppLifecycleTracker.LifecycleListener localLifecycleListener : (List<AppLifecycleTracker.LifecycleListener>) AppLifecycleTracker.getListeners(AppLifecycleTracker.getInstance())) {
                        localLifecycleListener.onStarted(activity);
                    }
                }
            }
        }

        /**
         * Resume, pause and saved state are not tracked; these bodies only run the forwarding
         * guard.
         */
        @Override
        public void onActivityResumed(Activity activity) {
            IncrementalChange change = InstantFixClassMap.get(1323, 9903);
            if (change != null) {
                change._access$dispatch(9903, this, activity);
                return;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            IncrementalChange change = InstantFixClassMap.get(1323, 9904);
            if (change != null) {
                change._access$dispatch(9904, this, activity);
                return;
            }
        }

        /**
         * Example: startedCount 2 to 1 on the first stop does nothing further; 1 to 0 broadcasts
         * status true and calls onStopped with the activity that stopped last.
         */
        @Override
        public void onActivityStopped(Activity activity) {
            IncrementalChange change = InstantFixClassMap.get(1323, 9901);
            if (change != null) {
                change._access$dispatch(9901, this, activity);
                return;
            }
            // 已启动的 activity 数量 -1
            if (AppLifecycleTracker.getStartedCount(AppLifecycleTracker.getInstance()).decrementAndGet() == 0) {
                // 如果为 0 广播应用进入后台
                AppLifecycleTracker.notifyLifecycleChanged(AppLifecycleTracker.getInstance(), true);
                // 回调 LifecycleListener 的 onStopped
                if (!AppLifecycleTracker.getListeners(AppLifecycleTracker.getInstance()).isEmpty()) {
                    for (AppLifecycleTracker.LifecycleListener localLifecycleListener : (List<AppLifecycleTracker.LifecycleListener>) AppLifecycleTracker.getListeners(AppLifecycleTracker.getInstance())) {
                        localLifecycleListener.onStopped(activity);
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            IncrementalChange change = InstantFixClassMap.get(1323, 9905);
            if (change != null) {
                change._access$dispatch(9905, this, activity, bundle);
                return;
            }
        }

        /**
         * Unregisters before choosing the new current activity, so getTopActivity can no longer
         * return the activity being destroyed.
         */
        @Override
        public void onActivityDestroyed(Activity activity) {
            IncrementalChange change = InstantFixClassMap.get(1323, 9902);
            if (change != null) {
                change._access$dispatch(9902, this, activity);
                return;
            }
            // 将当前 activity 从集合中移除
            AppLifecycleTracker.unregisterActivity(AppLifecycleTracker.getInstance(), activity);
            // With no tracked activity left, getTopActivity gives null and the stored reference
            // wraps null, so replayed callbacks then deliver nothing.
            AppLifecycleTracker.setCurrentActivityRef(AppLifecycleTracker.getInstance(), new WeakReference<Activity>(AppLifecycleTracker.getInstance().getTopActivity()));
            // onDestroyed fires only when createdCount returns to 0; for example, three activities
            // created and then destroyed fire it once, on the third destroy.
            if ((AppLifecycleTracker.getCreatedCount(AppLifecycleTracker.getInstance()).decrementAndGet() == 0) && (!AppLifecycleTracker.getListeners(AppLifecycleTracker.getInstance()).isEmpty())) {
                for (AppLifecycleTracker.LifecycleListener localLifecycleListener : (List<AppLifecycleTracker.LifecycleListener>) AppLifecycleTracker.getListeners(AppLifecycleTracker.getInstance())) {
                    localLifecycleListener.onDestroyed(activity);
                }
            }
        }
    }

    /**
     * Holds the single instance; the JVM builds INSTANCE when this class is first initialized, and
     * class initialization runs once even with concurrent callers.
     */
    public static class InstanceHolder {

        /**
         * 使用静态内部类 + static 创建 AppLifecycleTracker 单个对象
         */
        @SuppressLint("StaticFieldLeak")
        public static final AppLifecycleTracker INSTANCE = new AppLifecycleTracker();

        private InstanceHolder() {
            InstantFixClassMap.get(1325, 9910);
        }

        /**
         * Returns the same object on every call unless the guard forwards it.
         */
        public static AppLifecycleTracker get() {
            IncrementalChange change = InstantFixClassMap.get(1325, 9911);
            if (change != null) {
                return (AppLifecycleTracker)change._access$dispatch(9911);
            }
            return INSTANCE;
        }
    }

    /**
     * 在主线程把生命周期事件分发给监听者
     */
    public static class LifecycleDispatchTask implements Runnable {
        /**
         * Stores a listener and a callback name; run matches the name against four fixed strings,
         * and any other name delivers nothing.
         */
        private LifecycleDispatchTask(AppLifecycleTracker.LifecycleListener paramLifecycleListener, String paramString) {
            InstantFixClassMap.get(1324, 9907);
            this.listener = paramLifecycleListener;
            this.name = paramString;
        }

        @Override
        public void run() {
            IncrementalChange change = InstantFixClassMap.get(1324, 9908);
            if (change != null) {
                change._access$dispatch(9908, this);
                return;
            }
            // 当前记录的 Activity
            if (AppLifecycleTracker.getCurrentActivityRef(AppLifecycleTracker.getInstance()) != null) {
                // The activity is read when the task runs, not when it was posted, so the listener
                // sees whichever activity is current then; a cleared reference or a null listener
                // skips the callback.
                Activity localActivity = (Activity)AppLifecycleTracker.getCurrentActivityRef(AppLifecycleTracker.getInstance()).get();
                if ((localActivity != null) && (this.listener != null)) {
                    if ("onCreated".equals(this.name)) {
                        this.listener.onCreated(localActivity);
                    } else if ("onStarted".equals(this.name)) {
                        this.listener.onStarted(localActivity);
                    } else if ("onStopped".equals(this.name)) {
                        this.listener.onStopped(localActivity);
                    } else if ("onDestroyed".equals(this.name)) {
                        this.listener.onDestroyed(localActivity);
                    }
                }
            }
            // Cleared after every run, whether or not a callback fired, so the posted task stops
            // holding the listener and a second run does nothing.
            this.listener = null;
            this.name = null;
        }

        public AppLifecycleTracker.LifecycleListener listener;
        public String name;
    }

    /**
     * Set by initialize and null until then; both broadcast methods call it, so no broadcast can
     * be sent before initialize.
     */
    public Application application;
    /**
     * 可以延时发送一个消息，也可以立即发送一个消息
     */
    public final Handler mHandler;
    /**
     * Adding does not check for duplicates, so a listener added twice is called twice, and one
     * removeListener call drops only one copy.
     */
    public final List<AppLifecycleTracker.LifecycleListener> listeners;
    /**
     * AtomicInteger：支持原子操作的 integer
     */
    public final AtomicInteger createdCount;
    /**
     * Activities started and not yet stopped; its moves between 0 and 1 are the points at which
     * the app status broadcast is sent.
     */
    public final AtomicInteger startedCount;
    /**
     * Set on every activity creation and reset to the newest tracked activity on every destroy. It
     * is held weakly so it does not keep the activity alive.
     */
    public WeakReference<Activity> currentActivityRef;
    /**
     * Weak references in creation order, newest last. Entries leave only through
     * removeActivityRef, which skips cleared references, so an entry whose activity was collected
     * stays and still counts toward the size.
     */
    public List<WeakReference<Activity>> activityRefs;

    /**
     * 私有化构造器
     */
    private AppLifecycleTracker() {
        InstantFixClassMap.get(1326, 9913);
        // Bound to the main looper, so tasks posted by addListener run on the main thread whatever
        // thread adds the listener.
        this.mHandler = new Handler(Looper.getMainLooper());
        this.listeners = new CopyOnWriteArrayList();
        this.createdCount = new AtomicInteger();
        this.startedCount = new AtomicInteger();
        this.activityRefs = new CopyOnWriteArrayList();
    }

    /**
     * 将 WeakReference<Activity>  添加到 activityRefs 弱引用持有
     */
    private void addActivityRef(Activity activity) {
        IncrementalChange change = InstantFixClassMap.get(1326, 9923);
        if (change != null) {
            change._access$dispatch(9923, this, activity);
            return;
        }
        // A null activity is ignored and sends no broadcast; otherwise the new reference goes
        // last, which makes it the activity getTopActivity returns.
        if (activity != null) {
            this.activityRefs.add(new WeakReference(activity));
            broadcastActivityCount();
        }
    }

    /**
     * 将 WeakReference<Activity>  从集合 activityRefs 中删除对应的 activity
     */
    private void removeActivityRef(Activity activity) {
        IncrementalChange change = InstantFixClassMap.get(1326, 9924);
        if (change != null) {
            change._access$dispatch(9924, this, activity);
            return;
        }
        WeakReference localWeakReference;
        Activity localActivity;
        // Matches by identity and removes only the first match, then broadcasts and returns. With
        // no match or a null activity, nothing changes and nothing is sent. Removing inside the
        // loop works because the CopyOnWriteArrayList iterator walks a snapshot.
        for (Iterator localIterator = this.activityRefs.iterator(); localIterator.hasNext();) {
            localWeakReference = (WeakReference)localIterator.next();
            if (localWeakReference != null) {
                localActivity = (Activity)localWeakReference.get();
                if ((localActivity != null) && (activity != null) && (localActivity == activity)) {
                    this.activityRefs.remove(localWeakReference);
                    broadcastActivityCount();
                    return;
                }
            }
        }
    }

    /**
     * Returns the reference it stores, so a caller can assign and use it in one expression.
     */
    public static WeakReference setCurrentActivityRef(AppLifecycleTracker tracker, WeakReference paramWeakReference) {
        IncrementalChange change = InstantFixClassMap.get(1326, 9930);
        if (change != null) {
            return (WeakReference)change._access$dispatch(9930, tracker, paramWeakReference);
        }
        tracker.currentActivityRef = paramWeakReference;
        return paramWeakReference;
    }

    /**
     * 获取 当前 activity 数量
     */
    public static AtomicInteger getCreatedCount(AppLifecycleTracker tracker) {
        IncrementalChange change = InstantFixClassMap.get(1326, 9928);
        if (change != null) {
            return (AtomicInteger)change._access$dispatch(9928, tracker);
        }
        return tracker.createdCount;
    }

    /**
    *
    * 将 activity 放入集合当中
    */
    public static void registerActivity(AppLifecycleTracker tracker, Activity activity) {
        IncrementalChange change = InstantFixClassMap.get(1326, 9927);
        if (change != null) {
            change._access$dispatch(9927, tracker, activity);
            return;
        }
        tracker.addActivityRef(activity);
    }

    /**
     * 通知用户当前 activity 生命周期变化
     */
    public static void notifyLifecycleChanged(AppLifecycleTracker tracker, boolean paramBoolean) {
        IncrementalChange change = InstantFixClassMap.get(1326, 9932);
        if (change != null) {
            change._access$dispatch(9932, tracker, Boolean.valueOf(paramBoolean));
            return;
        }
        tracker.broadcastLifecycleStatus(paramBoolean);
    }

    /**
     * Goes through InstanceHolder, so the instance is created on the first call and shared
     * afterwards.
     */
    public static AppLifecycleTracker getInstance() {
        IncrementalChange change = InstantFixClassMap.get(1326, 9914);
        if (change != null) {
            return (AppLifecycleTracker)change._access$dispatch(9914);
        }
        return InstanceHolder.get();
    }

    /**
     * Returns the live list, not a copy, so changes made through it change who gets callbacks.
     */
    public static List getListeners(AppLifecycleTracker tracker) {
        IncrementalChange change = InstantFixClassMap.get(1326, 9929);
        if (change != null) {
            return (List)change._access$dispatch(9929, tracker);
        }
        return tracker.listeners;
    }

    private void broadcastActivityCount() {
        IncrementalChange change = InstantFixClassMap.get(1326, 9925);
        if (change != null) {
            change._access$dispatch(9925, this);
            return;
        }
        Intent intent = new Intent();
        // 通知用 activity 数量
        intent.setAction("com.android.support.application.ACTIVITY_COUNT_CHANGED");
        // The size counts entries, including any whose activity was collected; for example, two
        // creates and then one destroy send 1, 2, then 1.
        intent.putExtra("activity_count", this.activityRefs.size());
        intent.putExtra("package_name", this.application.getPackageName());
        this.application.sendBroadcast(intent);
    }

    public static void unregisterActivity(AppLifecycleTracker tracker, Activity activity) {
        IncrementalChange change = InstantFixClassMap.get(1326, 9933);
        if (change != null) {
            change._access$dispatch(9933, tracker, activity);
            return;
        }
        tracker.removeActivityRef(activity);
    }

    public static AtomicInteger getStartedCount(AppLifecycleTracker tracker) {
        IncrementalChange change = InstantFixClassMap.get(1326, 9931);
        if (change != null) {
            return (AtomicInteger)change._access$dispatch(9931, tracker);
        }
        return tracker.startedCount;
    }

    public static WeakReference getCurrentActivityRef(AppLifecycleTracker tracker) {
        IncrementalChange change = InstantFixClassMap.get(1326, 9935);
        if (change != null) {
            return (WeakReference)change._access$dispatch(9935, tracker);
        }
        return tracker.currentActivityRef;
    }

    private void broadcastLifecycleStatus(boolean paramBoolean) {
        IncrementalChange change = InstantFixClassMap.get(1326, 9926);
        if (change != null) {
            change._access$dispatch(9926, this, Boolean.valueOf(paramBoolean));
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.android.support.application.APP_LIFECYCLE_CHANGED");
        // true is sent when the last started activity stops, and false when the first one starts.
        intent.putExtra("lifecycle_status", paramBoolean);
        intent.putExtra("package_name", this.application.getPackageName());
        this.application.sendBroadcast(intent);
    }

    /**
     * Compares exact class names, so subclasses of paramClass are finished too, and paramClass
     * must not be null. Each finish leads the platform to call onActivityDestroyed later, which
     * removes the entry; the loop walks a snapshot, so those removals do not disturb it.
     */
    public void finishActivitiesExceptClass(Class<? extends Activity> paramClass) {
        IncrementalChange change = InstantFixClassMap.get(1326, 9922);
        if (change != null) {
            change._access$dispatch(9922, this, paramClass);
            return;
        }
        Iterator iterator = this.activityRefs.iterator();
        while (iterator.hasNext()) {
            WeakReference localWeakReference = (WeakReference)iterator.next();
            // get() is read again below and checked again, because the referent can be collected
            // between the two reads.
            if (localWeakReference.get() != null) {
                Activity activity = (Activity)localWeakReference.get();
                if ((activity != null) && (!TextUtils.equals(paramClass.getName(), activity.getClass().getName()))) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Null is ignored. Replays are posted rather than called directly, so they arrive on the main
     * thread after the current message, with onCreated before onStarted. It is synchronized
     * together with removeListener.
     */
    public synchronized void addListener(AppLifecycleTracker.LifecycleListener listener) {
        IncrementalChange change = InstantFixClassMap.get(1326, 9916);
        if (change != null) {
            change._access$dispatch(9916, this, listener);
            return;
        }
        if (listener != null) {
            this.listeners.add(listener);
            if (this.createdCount.get() > 0) {
                this.mHandler.post(new LifecycleDispatchTask(listener, "onCreated"));
            }
            if (this.startedCount.get() > 0) {
                this.mHandler.post(new LifecycleDispatchTask(listener, "onStarted"));
            }
        }
    }

    /**
     * Counts list entries, so references whose activity was collected are included.
     */
    public int getActivityCount() {
        IncrementalChange change = InstantFixClassMap.get(1326, 9918);
        if (change != null) {
            return ((Number)change._access$dispatch(9918, this)).intValue();
        }
        return this.activityRefs.size();
    }

    /**
     * Returns the tracker's own list; callers see later changes, and any change they make alters
     * the tracking.
     */
    public List<WeakReference<Activity>> getActivityRefs() {
        IncrementalChange change = InstantFixClassMap.get(1326, 9919);
        if (change != null) {
            return (List)change._access$dispatch(9919, this);
        }
        return this.activityRefs;
    }

    /**
     * Returns the referent of the newest entry, which is null if that activity was collected or if
     * the list is empty.
     */
    public Activity getTopActivity() {
        IncrementalChange change = InstantFixClassMap.get(1326, 9920);
        if (change != null) {
            return (Activity)change._access$dispatch(9920, this);
        }
        int i = this.activityRefs.size();
        if ((this.activityRefs != null) && (i > 0)) {
            return (Activity)((WeakReference)this.activityRefs.get(i - 1)).get();
        }
        return null;
    }

    /**
     * Stores the application before registering callbacks, so broadcasts from the first event can
     * use it. Each call registers another ActivityCallbacks, and every registered one updates the
     * same counters and list.
     */
    public void initialize(Application application) {
        IncrementalChange change = InstantFixClassMap.get(1326, 9915);
        if (change != null) {
            change._access$dispatch(9915, this, application);
            return;
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(new ActivityCallbacks());
    }

    /**
     * Removes one occurrence; a listener that is not in the list, or null, leaves the list
     * unchanged.
     */
    public synchronized void removeListener(AppLifecycleTracker.LifecycleListener listener) {
        IncrementalChange change = InstantFixClassMap.get(1326, 9917);
        if (change != null) {
            change._access$dispatch(9917, this, listener);
            return;
        }
        this.listeners.remove(listener);
    }

    /**
     * paramString is compared with getClass().getName(), a fully qualified class name.
     * TextUtils.equals gives false for null against a real name, so a null paramString finishes
     * every tracked activity.
     */
    public void finishActivitiesExceptName(String paramString) {
        IncrementalChange change = InstantFixClassMap.get(1326, 9921);
        if (change != null) {
            change._access$dispatch(9921, this, paramString);
            return;
        }
        Iterator iterator = this.activityRefs.iterator();
        while (iterator.hasNext())
        {
            WeakReference localWeakReference = (WeakReference)iterator.next();
            if (localWeakReference.get() != null)
            {
                Activity activity = (Activity)localWeakReference.get();
                if ((activity != null) && (!TextUtils.equals(paramString, activity.getClass().getName()))) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Callbacks fire on counter transitions, not once per activity: onCreated and onDestroyed when
     * createdCount leaves or returns to 0, and onStarted and onStopped likewise for startedCount.
     */
    public static abstract interface LifecycleListener
    {
        /**
         * 响应 onCreated 函数回调
         */
        public abstract void onCreated(Activity activity);

        /**
         * 响应 onDestroyed 函数回调
         */
        public abstract void onDestroyed(Activity activity);

        /**
         * 响应 onStarted 函数回调
         */
        public abstract void onStarted(Activity activity);

        /**
         * 响应 onStopped 函数回调
         */
        public abstract void onStopped(Activity activity);
    }
}
