package app.ads.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorvezo.khp.R;
import com.lorvezo.khp.act.MainActivity;
import com.lorvezo.khp.act.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ads.nativead.OpenAdLoader;
import app.network.api.ApiClient;
import backend.BackendServer;

/**
 * A first start against the backend stand-in, whose config turns the start (app-open) ad on: the
 * splash loads and shows it, and its close hands over to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStartAdTest {

    static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("khp.api.url", backend.url());
        ApiClient.instance = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // The next class builds its client against its own backend.
        ApiClient.instance = null;
    }

    @Test
    public void splashShowsTheStartAdThenReachesMainActivity() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (splash.findViewById(R.id.confirm).isShown()) {
            splash.findViewById(R.id.confirm).performClick();
        }
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The app-open ad was loaded and then used up by its show.
        assertEquals(3, AdSwitches.getInstance().startAdState);
        assertNull(OpenAdLoader.getInstance().adCache.appOpenAd);
        assertTrue(splash.isFinishing());
    }
}
