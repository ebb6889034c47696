/*
 * Runs the app under Robolectric and checks two start-up paths. First, the splash activity starts
 * the tab screen once its looper time has passed, and that screen comes up with three tabs.
 * Second, the application's onCreate builds the remote-config field when the reported SDK level is
 * below 28.
 */
package dev.unlock.billing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import dev.unlock.billing.App;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashHandsOffToMainScreen() {
        ActivityController<AppOpenActivity> splash = Robolectric.buildActivity(AppOpenActivity.class).setup();
        // Six seconds of main-looper time let the splash's delayed work run. The next started
        // activity is read from the application's shadow, not the splash's.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The tab screen is built from the very intent the splash sent, so whatever it carries
        // reaches onCreate.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        assertEquals(3, main.binding.tabs.getTabCount());
        assertEquals("Connect", main.binding.tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void remoteConfigIsSetUpBelowApi28() {
        App app = App.getInstance();
        // The field is cleared first, so the assertion can pass only if onCreate sets it again.
        app.mFirebaseRemoteConfig = null;
        // SDK_INT is a static field. It is forced to 26 for this one call, and the finally block
        // puts it back to 35 even if onCreate throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 26);
        try {
            app.onCreate();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertNotNull(app.mFirebaseRemoteConfig);
    }
}
