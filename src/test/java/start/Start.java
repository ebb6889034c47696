package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.free.unblock.proxy.mimovpn.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;
import dev.unlock.billing.App;
import dev.unlock.billing.activity.AppOpenActivity;
import dev.unlock.billing.activity.FreeTrailActivity;
import dev.unlock.billing.activity.MainTabActivity;
import dev.unlock.billing.activity.ui.main.ConnectFragment;
import dev.unlock.billing.utils.SkuRequestAPI;

/**
 * The start command: the backend stand-in on its data file's port, then the app in Robolectric as
 * Android starts it (App from the manifest, then the launcher), following the screen the splash opens:
 * the trial offer, when it is ready, is printed and skipped; then what the main screen shows.
 */
public class Start {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Run.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        /** Waits for the screen the last one started, and opens it as Android would. */
        static Activity open() throws Exception {
            for (int i = 0; i < 100 && shadowOf(App.getInstance()).peekNextStartedActivity() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return screen;
        }

        @Test
        public void run() throws Exception {
            Backend backend = new Backend(App.getInstance().getAesPass(), Backend.readData().get("port").getAsInt());
            try {
                // Android creates the manifest's providers at process start; Robolectric leaves it to the host.
                Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.free.unblock.proxy.mimovpn.lifecycle-process");
                Robolectric.buildActivity(AppOpenActivity.class).setup();
                // A device has this machine's answer in milliseconds; this host's first request is
                // slower, so the splash's clock holds until the server list and its SKUs are in.
                for (int i = 0; i < 100 && !SkuRequestAPI.isSkuGot(); i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                Activity screen = open();
                if (screen instanceof FreeTrailActivity) {
                    System.out.println("== trial offer ==");
                    System.out.println(((FreeTrailActivity) screen).priceText.getText());
                    screen.findViewById(R.id.text_skip).performClick();
                    screen = open();
                }
                MainTabActivity main = (MainTabActivity) screen;
                ConnectFragment connect = (ConnectFragment) main.getSupportFragmentManager().getFragments().get(0);
                System.out.println("== " + main.getString(R.string.app_name) + " main screen ==");
                for (int i = 0; i < main.binding.tabs.getTabCount(); i++) {
                    System.out.println("tab " + i + ": " + main.binding.tabs.getTabAt(i).getText());
                }
                System.out.println("coins: " + main.binding.userCoin.getText());
                System.out.println("server: " + connect.binding.textCountry.getText() + " / " + connect.binding.textGroup.getText());
            } finally {
                backend.stop();
            }
        }
    }
}
