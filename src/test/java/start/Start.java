package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;
import dev.unlock.billing.App;
import dev.unlock.billing.activity.AppOpenActivity;
import dev.unlock.billing.activity.MainTabActivity;
import dev.unlock.billing.activity.ui.main.ConnectFragment;

/**
 * The start command: the backend stand-in on its data file's port, then the app in Robolectric as
 * Android starts it (App from the manifest, then the launcher), printing what the main screen shows.
 */
public class Start {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Run.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            Backend backend = new Backend(App.getInstance().getAesPass(), Backend.readData().get("port").getAsInt());
            try {
                // Android creates the manifest's providers at process start; Robolectric leaves it to the host.
                Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.free.unblock.proxy.mimovpn.lifecycle-process");
                Robolectric.buildActivity(AppOpenActivity.class).setup();
                for (int i = 0; i < 100 && shadowOf(App.getInstance()).peekNextStartedActivity() == null; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
                MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                ConnectFragment connect = (ConnectFragment) main.getSupportFragmentManager().getFragments().get(0);
                System.out.println("== " + main.getString(com.free.unblock.proxy.mimovpn.R.string.app_name) + " main screen ==");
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
