/*
 * Routes a URI to an activity through a per-call builder: create() wraps a Context and one
 * reusable VIEW intent, and chained setters add flags, extras, categories and behaviour switches
 * before openUri or resolveIntent finishes the chain. Both finishers call buildIntent through
 * createIntent. It runs the primary hooker, then the other hookers by ascending priority key, adds
 * a referrer extra, then applies the mandatory and optional filters. Resolution pins the intent to
 * this app's package and falls back to pickBestResolveInfo over queried candidates. Hookers,
 * filters, resolver, error handler and transition animations are static, so every instance shares
 * them.
 */
package com.android.support.application;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RouteCompat {

    public static final String TAG = "RouteCompat";
    public static final String REFERRER_EXTRA = "referrer";

    /**
     * Called with a RouteCanceledException when buildIntent rejects the intent, where its return
     * value is ignored, and with the ActivityNotFoundException when resolution fails, where
     * returning true grants one retry.
     */
    public static interface RouteErrorHandler {
        public boolean onActivityNotFound(Intent intent, Exception e);
    }
    /**
     * The priority constants are SparseArray keys, so each priority holds at most one hooker and a
     * later add replaces the earlier one; addHooker accepts 1 to 3, and key 4 is set only through
     * addPrimaryHooker.
     */
    public static interface RouteHooker {
        public static final int HIGH_PRIORITY = 1;
        public static final int MEDIUM_PRIORITY = 2;
        public static final int LOW_PRIORITY = 3;
        public static final int PRIMARY_PRIORITY = 4;

        /**
         * Returning false makes buildIntent return a RouteHookIntent, which openUri reports as
         * true and resolveIntent as null.
         */
        public boolean allow(Context context, Intent intent);
    }

    public static class RouteCanceledException extends Exception {
        public static final long serialVersionUID = 5015146091187397488L;
    }
    /**
     * Marker type with a private constructor, created only inside RouteCompat; callers test
     * instanceof to tell a hooker veto apart from a filter rejection, which is null.
     */
    public static class RouteHookIntent extends Intent {
        private RouteHookIntent() {
        }
    }

    public static interface RouteFilter {
        public abstract boolean accept(Intent intent);
    }

    /**
     * Indirection over the PackageManager lookups so setResolver can replace them; DefaultResolver
     * passes each call straight through.
     */
    public static interface Resolver {
        public List<ResolveInfo> queryActivities(PackageManager pm, Intent intent, int flag);
        public ResolveInfo resolveActivity(PackageManager pm, Intent intent, int flag);
    }

    public static final class DefaultResolver implements Resolver {
        private DefaultResolver() {
        }

        @Override
        public List<ResolveInfo> queryActivities(PackageManager pm, Intent intent,
                                                 int flag) {
            return pm.queryIntentActivities(intent, flag);
        }

        @Override
        public ResolveInfo resolveActivity(PackageManager pm, Intent intent,
                                           int flag) {
            return pm.resolveActivity(intent, flag);
        }
    }

    public final Context mContext;
    /**
     * One intent per instance, mutated by the builder methods and by buildIntent and never copied,
     * so a later open on the same instance keeps earlier flags, extras, categories, package and
     * referrer.
     */
    public final Intent intent;
    /**
     * When non-null and the SDK is at least Honeycomb, openUri appends this instance's intent and
     * launches the whole list with startActivities, ahead of any request code.
     */
    public List<Intent> intentStack;
    public static RouteErrorHandler errorHandler;
    /**
     * Copy-on-write, so iteration in buildIntent sees a snapshot even if filters are added or
     * removed meanwhile; skipped when skipOptionalFilters is set.
     */
    public static final List<RouteFilter> optionalFilters
            = new CopyOnWriteArrayList<RouteFilter>();
    /**
     * Applied on every route, with no per-call skip.
     */
    public static final List<RouteFilter> filters
            = new ArrayList<RouteFilter>();
    public static final SparseArray<RouteHooker> routeHookers =
            new SparseArray<RouteHooker>();
    public static final Resolver defaultResolver;
    public static volatile Resolver resolver;
    /**
     * Enter and exit animation pair, null until setOverrideAnimations is called.
     */
    public static int[] overrideAnimations;
    /**
     * -1 means no result is wanted; openUri uses startActivityForResult only for values of 0 or
     * more.
     */
    public int mRequestCode = -1;


    /**
     * Switches set by the chained methods below and never reset, so they hold for every later open
     * on this instance.
     */
    public boolean resolveOnly;
    public boolean disallowLoopback;
    public boolean skipOptionalFilters;
    public boolean skipPrimaryHooker;
    public boolean skipHookers;
    public boolean animationDisabled;

    static {
        defaultResolver = new DefaultResolver();
        resolver = defaultResolver;
    }

    private RouteCompat(Context context) {
        this.mContext = context;
        intent = new Intent(Intent.ACTION_VIEW);
    }

    public static RouteCompat create(Context context) {
        return new RouteCompat(context);
    }

    public static void setErrorHandler(RouteErrorHandler errorHandler) {
        RouteCompat.errorHandler = errorHandler;
    }

    public static void addPrimaryHooker(RouteHooker hooker) {
        routeHookers.put(RouteHooker.PRIMARY_PRIORITY, hooker);
    }

    /**
     * Only 1 to 3 pass; for example 0 or 4 throws, so the primary slot is reachable only through
     * addPrimaryHooker.
     */
    public static void addHooker(RouteHooker hooker, int priority) {
        if (priority > RouteHooker.LOW_PRIORITY
                || priority < RouteHooker.HIGH_PRIORITY) {
            throw new RuntimeException("RouteHooker's priority less than ROUTE_HOOKER_HIGH_PRIORITY, larger than ROUTE_HOOKER_LOW_PRIORITY");
        }
        routeHookers.put(priority, hooker);
    }

    public static void addFilter(RouteFilter filter) {
        filters.add(filter);
    }

    public static void removeFilter(RouteFilter filter) {
        filters.remove(filter);
    }

    public static void addOptionalFilter(RouteFilter filter) {
        optionalFilters.add(filter);
    }

    public static void removeOptionalFilter(RouteFilter filter) {
        optionalFilters.remove(filter);
    }

    public static void setResolver(Resolver resolver) {
        RouteCompat.resolver = resolver;
    }

    public static void setOverrideAnimations(int enterAnim, int exitAnim) {
        overrideAnimations = new int[]{enterAnim, exitAnim};
    }

    /**
     * startActivities needs API 11; openUri calls this only after checking the SDK level.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startActivities(Intent[] intents) {
        mContext.startActivities(intents);
    }

    /**
     * Chooses among queried activities when resolution inside this app's package found none.
     * Candidates whose package ends with this app's package get matchLevel 1, and those sharing
     * its first two dot-separated segments get 0; others are dropped. For app com.a.app,
     * x.com.a.app at priority 0 beats com.a.other at priority 0 on matchLevel, but com.a.other at
     * priority 5 beats both. Null or no kept candidate gives null.
     */
    private ResolveInfo pickBestResolveInfo(List<ResolveInfo> candidates) {
        if (candidates == null) {
            return null;
        }

        // A single candidate is returned without any package check.
        if (candidates.size() == 1) {
            return candidates.get(0);
        }
        List<ResolveCandidate> pickedCandidates = 
            new ArrayList<RouteCompat.ResolveCandidate>();
        for (ResolveInfo candidateInfo : candidates) {
            if (TextUtils.isEmpty(candidateInfo.activityInfo.packageName)) {
                continue;
            }
            // endsWith, not equals, so x.com.a.app counts as a full match for com.a.app.
            if (candidateInfo.activityInfo.packageName
                    .endsWith(mContext.getPackageName())) {
                pickedCandidates.add(new ResolveCandidate(candidateInfo,
                        candidateInfo.priority, 1));
            } else {
                // Same first two package segments as this app
                String[] packageOnlyElements = candidateInfo.activityInfo.packageName.split("\\.");
                String[] packageRefElements = mContext.getPackageName().split("\\.");
                if (packageOnlyElements.length >= 2 && packageRefElements.length >= 2
                        && packageOnlyElements[0].equals(packageRefElements[0])
                        && packageOnlyElements[1].equals(packageRefElements[1])) {
                    pickedCandidates.add(new ResolveCandidate(candidateInfo,
                            candidateInfo.priority, 0));
                }
            }
        }

        if (pickedCandidates.size() > 0) {
            if (pickedCandidates.size() > 1) {
                Collections.sort(pickedCandidates);
            }
            ResolveInfo result = 
                ResolveCandidate.getResolveInfo(pickedCandidates.get(0));
            pickedCandidates.clear();
            return result;
        }
        return null;
    }

    /**
     * Returns a RouteHookIntent on a hooker veto, null on a filter rejection, otherwise the shared
     * intent itself.
     */
    private Intent buildIntent(Uri data, boolean addOptionalFilters) {
        intent.setData(data);
        // Clears the class set by an earlier resolution on this same intent, which would otherwise
        // pin this call to the old activity.
        intent.setComponent(null);

        RouteHooker routeHooker = routeHookers.get(RouteHooker.PRIMARY_PRIORITY);
        // The primary hooker runs first and can be bypassed on its own; skipHookers does not skip
        // it.
        if (!skipPrimaryHooker && routeHooker != null) {
            if (!routeHooker.allow(mContext, intent)) {
                return new RouteHookIntent();
            }
        }
        if (!skipHookers) {
            // SparseArray iterates keys in ascending order, so HIGH (1) runs before MEDIUM (2) and
            // LOW (3); key 4 is skipped because it already ran above, and the first veto stops the
            // loop.
            for (int i = 0; i < routeHookers.size(); i++) {
                int key = routeHookers.keyAt(i);
                if(key != RouteHooker.PRIMARY_PRIORITY){
                    routeHooker = routeHookers.get(key);
                    if (!routeHooker.allow(mContext, intent)) {
                        return new RouteHookIntent();
                    }
                }
            }
        }

        // Added only when absent, so a referrer from withExtras or an earlier call is kept. From
        // an Activity it is the launching intent's data URI, else its component as an intent URI,
        // else the whole intent URI; nothing is added if that intent is null. Other contexts use
        // the package name.
        if (!intent.hasExtra(REFERRER_EXTRA)) {
            if (mContext instanceof Activity) {
                Intent mintent = ((Activity) mContext).getIntent();
                if (mintent != null) {
                    Uri referrer = mintent.getData();
                    if (referrer != null) {
                        intent.putExtra(REFERRER_EXTRA, referrer.toString());
                    } else {
                        ComponentName component = mintent.getComponent();
                        if (component != null) {
                            intent.putExtra(REFERRER_EXTRA, new Intent()
                                .setComponent(component).toUri(0));
                        } else {
                            intent.putExtra(REFERRER_EXTRA, mintent.toUri(0));
                        }
                    }
                }
            } else {
                intent.putExtra(REFERRER_EXTRA, mContext.getPackageName());
            }
        }

        // Every filter must accept; the first rejection returns null, which callers report to the
        // error handler as a RouteCanceledException.
        if (!filters.isEmpty()) {
            for (RouteFilter filter : filters) {
                if (!filter.accept(intent)) {
                    return null;
                }
            }
        }

        // createIntent passes the negation of skipOptionalFilters here.
        if (addOptionalFilters && !optionalFilters.isEmpty()) {
            for (RouteFilter filter : optionalFilters) {
                if (!filter.accept(intent)) {
                    return null;
                }
            }
        }

        return intent;
    }

    public RouteCompat withExtras(Bundle extras) {
        if (extras != null) {
            intent.putExtras(extras);
        }
        return this;
    }

    /**
     * Sortable wrapper; weight receives the ResolveInfo priority.
     */
    public static class ResolveCandidate implements Comparable {
        public final ResolveInfo resolveInfo;
        public int matchLevel = 0;
        public int weight = 0;

        public ResolveCandidate(ResolveInfo resolveInfo, int weight,
                                int matchLevel) {
            this.resolveInfo = resolveInfo;
            this.weight = weight;
            this.matchLevel = matchLevel;
        }

        /**
         * Orders higher weight first, then higher matchLevel. For this weight 5 and another weight
         * 2, the result is 2 minus 5, that is -3, so this sorts first.
         */
        public int compareCandidate(ResolveCandidate another) {
            if (this == another) {
                return 0;
            }

            if (another.weight != this.weight) {
                return another.weight - this.weight;
            }

            if (another.matchLevel != this.matchLevel) {
                return another.matchLevel - this.matchLevel;
            }

            // Equal candidates are ordered by identity hash, not by their position in the list.
            if (System.identityHashCode(this) < System
                    .identityHashCode(another)) {
                return -1;
            } else {
                return 1;
            }
        }

        @Override
        public int compareTo(Object o) {
            return this.compareCandidate((ResolveCandidate) o);
        }

        public static ResolveInfo getResolveInfo(ResolveCandidate candidate) {
            return candidate.resolveInfo;
        }
    }

    public RouteCompat resolveOnly() {
        this.resolveOnly = true;
        return this;
    }

    public RouteCompat disallowLoopback() {
        disallowLoopback = true;
        return this;
    }

    public RouteCompat disableAnimation() {
        animationDisabled = true;
        return this;
    }

    public boolean openBuilder(AppUriBuilder appUriBuilder) {
        return openUri(appUriBuilder.build());
    }

    public RouteCompat skipOptionalFilters() {
        skipOptionalFilters = true;
        return this;
    }

    public RouteCompat skipPrimaryHooker(){
        skipPrimaryHooker = true;
        return this;
    }

    public RouteCompat skipHookers(){
        skipHookers = true;
        return this;
    }

    public RouteCompat addCategory(String category) {
        intent.addCategory(category);
        return this;
    }

    public Intent intentFor(AppUriBuilder appUriBuilder) {
        return resolveIntent(appUriBuilder.build());
    }

    /**
     * A null or empty string returns false without running hookers, filters or the error handler.
     */
    public boolean open(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            return openUri(Uri.parse(uri));
        }
        return false;
    }

    public Intent getIntent(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        return resolveIntent(Uri.parse(uri));
    }

    private Intent createIntent(Uri uri) {
        return buildIntent(uri, !skipOptionalFilters);
    }

    public RouteCompat addFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    /**
     * Rejects non-Activity contexts because openUri casts the context to Activity to call
     * startActivityForResult.
     */
    public RouteCompat setRequestCode(int requestCode) {
        if (!(mContext instanceof Activity)) {
            throw new IllegalStateException(
                    "Only valid from Activity, but from " + mContext);
        }
        mRequestCode = requestCode;
        return this;
    }

    @SuppressLint("LogConditional")
    public boolean openUri(Uri uri) {
        Log.d(TAG, uri.toString());
        RouteErrorHandler handler = errorHandler;
        Intent overrideIntent = createIntent(uri);
        if (overrideIntent == null) {
            if (handler != null) {
                // Passes the shared intent; the handler's return value does not change the false
                // result.
                handler.onActivityNotFound(intent, new RouteCanceledException());
            }
            return false;
        }
        if (overrideIntent instanceof RouteHookIntent) {
            return true;
        }
        // Runs at most twice: the handler is cleared once it accepts a failure, so a second
        // ActivityNotFoundException returns false.
        while (true) {
            try {
                ComponentName resolveComponent;
                // Only checks that some activity matches; the intent stays implicit, and the
                // component is computed just for the loopback test.
                if (resolveOnly) {
                    ResolveInfo resolveActivity = resolver.resolveActivity(
                            mContext.getPackageManager(), overrideIntent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveActivity == null) {
                        throw new ActivityNotFoundException("No Activity found to handle " + overrideIntent);
                    }
                    resolveComponent = new ComponentName(resolveActivity.activityInfo.packageName, resolveActivity.activityInfo.name);
                } else {
                    // Restricts lookup to this app's activities; the fallback query below runs on
                    // the same package-restricted intent.
                    overrideIntent.setPackage(mContext.getPackageName());
                    ResolveInfo resolveActivity = resolver.resolveActivity(
                            mContext.getPackageManager(), overrideIntent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveActivity == null) {
                        ResolveInfo resolveActivityDefaultIn = pickBestResolveInfo(resolver.queryActivities(
                                mContext.getPackageManager(), overrideIntent,
                                PackageManager.MATCH_DEFAULT_ONLY));
                        if (resolveActivityDefaultIn == null) {
                            throw new ActivityNotFoundException("No Activity found to handle " + overrideIntent);
                        }
                        overrideIntent.setClassName(resolveActivityDefaultIn.activityInfo.packageName,
                                resolveActivityDefaultIn.activityInfo.name);
                    } else {
                        overrideIntent.setClassName(resolveActivity.activityInfo.packageName,
                                resolveActivity.activityInfo.name);
                    }
                    resolveComponent = overrideIntent.getComponent();
                }
                // Applies only with disallowLoopback and an Activity context, comparing the
                // resolved component with the current activity's own.
                if (disallowLoopback &&
                        mContext instanceof Activity && resolveComponent != null
                        && resolveComponent.equals(((Activity) mContext).getComponentName())) {
                    Log.w(TAG, "Loopback disallowed: " + uri);
                    return false;
                }

                // Launch order is the intent stack, then a request code, then a plain start.
                if (intentStack != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    intentStack.add(intent);
                    startActivities(intentStack.toArray(new Intent[intentStack.size()]));
                } else if (mRequestCode >= 0) {
                    ((Activity) mContext).startActivityForResult(overrideIntent, mRequestCode);
                } else {
                    // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                    // non-Activity context.
                    if (!(mContext instanceof Activity)) {
                        overrideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    mContext.startActivity(overrideIntent);
                }
                // Transition overrides need an Activity and apply right after the start call.
                if (!animationDisabled && overrideAnimations != null && mContext instanceof Activity) {
                    ((Activity) mContext).overridePendingTransition(overrideAnimations[0], overrideAnimations[1]);
                }
                return true;
            } catch (ActivityNotFoundException e) {
                // A handler that accepts the error gets one retry, without the handler
                if (handler != null) {
                    if (handler.onActivityNotFound(overrideIntent, e)) {
                        handler = null;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
    }

    @SuppressLint("LogConditional")
    public Intent resolveIntent(Uri uri) {
        Log.d(TAG, "getIntent:" + uri.toString());
        RouteErrorHandler handler = errorHandler;
        Intent overrideIntent = createIntent(uri);
        if (overrideIntent == null) {
            if (handler != null) {
                handler.onActivityNotFound(intent, new RouteCanceledException());
            }
            return null;
        }
        if (overrideIntent instanceof RouteHookIntent) {
            return null;
        }
        while (true) {
            try {
                ComponentName resolveComponent;
                // In this mode the returned intent has no component set.
                if (resolveOnly) {
                    ResolveInfo resolveActivity = resolver.resolveActivity(
                            mContext.getPackageManager(), overrideIntent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveActivity == null) {
                        throw new ActivityNotFoundException("No Activity found to handle " + overrideIntent);
                    }
                    resolveComponent = new ComponentName(resolveActivity.activityInfo.packageName, resolveActivity.activityInfo.name);
                } else {
                    overrideIntent.setPackage(mContext.getPackageName());
                    ResolveInfo resolveActivity = resolver.resolveActivity(
                            mContext.getPackageManager(), overrideIntent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveActivity == null) {
                        ResolveInfo resolveActivityDefaultIn = pickBestResolveInfo(resolver.queryActivities(
                                mContext.getPackageManager(), overrideIntent,
                                PackageManager.MATCH_DEFAULT_ONLY));
                        if (resolveActivityDefaultIn == null) {
                            throw new ActivityNotFoundException("No Activity found to handle " + overrideIntent);
                        }
                        overrideIntent.setClassName(resolveActivityDefaultIn.activityInfo.packageName,
                                resolveActivityDefaultIn.activityInfo.name);
                    } else {
                        overrideIntent.setClassName(resolveActivity.activityInfo.packageName,
                                resolveActivity.activityInfo.name);
                    }
                    resolveComponent = overrideIntent.getComponent();
                }
                if (disallowLoopback &&
                        mContext instanceof Activity && resolveComponent != null
                        && resolveComponent.equals(((Activity) mContext).getComponentName())) {
                    Log.w(TAG, "Loopback disallowed: " + uri);
                    return null;
                }
                return overrideIntent;
            } catch (ActivityNotFoundException e) {
                // A handler that accepts the error gets one retry, without the handler
                if (handler != null) {
                    if (handler.onActivityNotFound(overrideIntent, e)) {
                        handler = null;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }
    }
}
