package cn.fenvonix.westore;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.thbase.network.RequestManager;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.utils.TrolleyNumManager;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.views.CountDownTextView;

import com.facebook.soloader.SoLoader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

/**
 * Base of the tests that run the app on the stand-in shop server: the server starts before Robolectric creates
 * WestoreApplication, so the app reads the server's address (westore.api.host) at its start.
 */
public abstract class ShopServerTest {

    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        SoLoader.setInTestMode();   // no native libraries on the JVM: Fresco.initialize then loads none
        server = ShopServer.start(ShopServer.DEFAULT_SEED);
        System.setProperty(ApiEndpoints.HOST_PROPERTY, server.host());
        ApiEndpoints.setApiHost(server.host());   // the hosts are read once per class loader, maybe by an earlier test
    }

    @Before
    public void newProcess() {
        UserSession.instance = null;   // the app's session cache lives as long as its process: each test is a new start
        ApiEndpoints.CounterState.mallCartCount = 0;   // so does the cart count the answers carry
        // so do nineoldandroids' running animations (per thread): one left by a test whose looper queue was dropped
        // would keep a new animation from getting its frames
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        // a device's Wi-Fi scan that found no network answers an empty list (Robolectric's answers none)
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setScanResults(new ArrayList<>());
    }

    /**
     * Stops the code count-downs the test left running and closes its windows, as the end of its process would: their
     * own threads would otherwise tick into a later test and redraw a window of this one.
     */
    @After
    public void stopCountDowns() throws Exception {
        if (RequestManager.instance != null) {
            RequestManager.instance.cancelAllRequests();   // an answer still on its way is not delivered in a later test
        }
        if (TrolleyNumManager.instance != null) {
            // nor does a cart count that an answer still brings reach a screen of this test in a later one
            TrolleyNumManager.instance.listeners.clear();
        }
        Class<?> type = Class.forName("android.view.WindowManagerGlobal");
        Object windows = type.getMethod("getInstance").invoke(null);
        for (String name : (String[]) type.getMethod("getViewRootNames").invoke(windows)) {
            View root = (View) type.getMethod("getRootView", String.class).invoke(windows, name);
            stopCountDowns(root);
            // the window closes as its process ends: a frame it still waits for is not drawn in a later test
            type.getMethod("removeView", View.class, boolean.class).invoke(windows, root, true);
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().equals(CountDownTextView.CountDownTask.class.getName())) {
                    thread.interrupt();   // out of its sleep: the loop sees counting is over and sends no tick
                }
            }
        }
    }

    private static void stopCountDowns(View view) {
        if (view instanceof CountDownTextView) {
            ((CountDownTextView) view).counting = false;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                stopCountDowns(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ApiEndpoints.HOST_PROPERTY);
    }

    /** Builds the activity the given one started last, as Android would start it. */
    protected static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " starts the next screen", next);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The server's calls after the given count of them, from one reading (the server answers on its own threads). */
    protected static List<String> callsSince(int count) {
        List<String> calls = server.calls();
        return calls.subList(count, calls.size());
    }

    /** Lets the main looper run for the given simulated time. */
    protected static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the main looper while the network answers on its own threads, until the condition holds. */
    protected static boolean waitFor(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            idle(100);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** The first text view under the given one that shows exactly this text; null when none. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    protected static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    protected static void print(String step, Activity activity) {
        System.out.println("[" + step + "] " + activity.getClass().getName() + " \"" + activity.getTitle() + "\" "
                + visibleTexts(activity.getWindow().getDecorView()));
    }
}
