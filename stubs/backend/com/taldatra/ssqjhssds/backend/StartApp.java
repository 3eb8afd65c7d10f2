// Starts the app as a person would, for the README's start command: the backend stand-in on this
// machine, then the launcher activity under Robolectric (the app's host here), printing each screen
// it reaches. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package com.taldatra.ssqjhssds.backend;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.AppConfig;
import com.taldatra.ssqjhssds.common.cache.ConfigCache;
import com.taldatra.ssqjhssds.page.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        BackendServer server = new BackendServer(0);
        server.start();
        ConfigCache.config(AppConfig.HostManualConfigCache.class, c -> c.magicApiHostUrl = server.url());
        System.out.println("backend stand-in at " + server.url());
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int i = 0; i < 4 && screen != null; i++) {
            System.out.println("screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            if (screen.findViewById(R.id.Start) != null) {
                screen.findViewById(R.id.Start).performClick();
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            screen = next == null ? null : (Activity) Robolectric.buildActivity(
                    classOf(next), next).setup().get();
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
