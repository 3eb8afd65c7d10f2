/*
 * Sets up every Robolectric test of the app: one BackendServer is created lazily and kept for the
 * whole JVM, and before each test the app's host setting is pointed at its url. Before each test,
 * the app-wide singletons, the event bus field and ButterKnife's static click gate are also reset
 * by reflection. The static helpers then drive the main looper. waitFor and idle advance its
 * clock. launch and follow start activities through ActivityController. click pairs performClick
 * with a looper turn, so that successive clicks in one test are all delivered.
 */
package com.taldatra.ssqjhssds;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taldatra.ssqjhssds.backend.BackendServer;
import com.taldatra.ssqjhssds.common.AppConfig;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.cache.ConfigCache;
import com.taldatra.ssqjhssds.page.account.AccountManager;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against one backend stand-in per JVM, which the app reaches through its own
 * HostManualConfigCache override. Server state lives as long as the JVM: tests use their own users.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static and never stopped, so data a test creates on the server is still there for every
     * later test in the same JVM.
     */
    protected static BackendServer server;

    @Before
    public void pointAppAtBackend() {
        // Only the first test to run starts the server; every later test reuses the same instance.
        if (server == null) {
            server = new BackendServer(0);
            server.start();
        }
        // Runs before every test, not just when the server starts, so the app always reads
        // server.url() as its host whatever an earlier test left in the cache.
        ConfigCache.config(AppConfig.HostManualConfigCache.class, c -> c.magicApiHostUrl = server.url());
    }

    /**
     * Screens of earlier tests are never destroyed: they would stay on the bus and the account
     * listeners. ButterKnife drops clicks until a runnable on the looper re-enables them.
     */
    @Before
    public void startLikeAFreshProcess() throws Exception {
        // Clearing the singleton first means the screens this test opens register with a fresh
        // AccountManager instead of the one earlier tests filled.
        restartAccountManager();
        // The field is private, so it is reached by reflection and set to null on the live
        // AppProxy instance.
        Field bus = AppProxy.class.getDeclaredField("bus");
        bus.setAccessible(true);
        bus.set(AppProxy.getInstance(), null);
        // enabled is static, which is why set is called with a null receiver; forcing it true
        // undoes a click an earlier test left waiting for its re-enable runnable.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /**
     * Static and protected so a test can drop the AccountManager singleton again mid-test, as a
     * process restart would.
     */
    protected static void restartAccountManager() throws Exception {
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // A ten-second wall-clock deadline; when it passes, the assert below fails the test with
        // "timed out" rather than looping forever.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass advances the looper's clock by 50 ms, which runs posted work and delayed
            // UI callbacks. The 20 ms real sleep gives other threads time to deliver replies, so a
            // reply arriving after 300 ms of real time has gone through roughly fifteen passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * setup() drives the activity through create, start and resume, so its views and fragments
     * exist when it is returned.
     */
    protected static <T extends Activity> T launch(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent);
        return controller.setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> clazz) {
        return launch(clazz, new Intent(RuntimeEnvironment.getApplication(), clazz));
    }

    /** The activity the app asked to start next, started for real. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each call to follow consumes
        // one start request in order.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        // Compares class names, because the recorded intent carries only a ComponentName and not
        // the Class object.
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(expected.getName()));
        return launch(expected, next);
    }

    protected static String text(Activity activity, int id) {
        // Throws ClassCastException if the view with this id is not a TextView, and a
        // NullPointerException if the activity has no such view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks, then runs the looper so ButterKnife's click debounce is released for the next one. */
    protected static void click(View view) {
        // performClick returns true only when a click listener ran, so a click that is swallowed
        // fails the test here instead of later.
        assertTrue(view.performClick());
        // One millisecond of looper time is enough to run the runnable that ButterKnife posts to
        // re-enable clicks.
        idle(1);
    }
}
