/*
 * Starts the app from the package's launch intent under Robolectric with native graphics, against
 * a BackendServer on a free port, and follows the splash through to MainActivity. The launcher
 * class is resolved from the intent, so the test follows whatever activity the manifest declares.
 * The main looper is idled in fixed steps: first to show that nothing starts before consent, then
 * in 100 ms steps until the splash starts its next activity. MainActivity is then built from that
 * intent, its four tabs are checked, and its decor view is drawn at 1080 by 1920 into a PNG under
 * the working directory.
 */
package com.lorvezo.khp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lorvezo.khp.act.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.ads.display.AdSwitches;
import app.ads.nativead.OpenAdLoader;
import app.proxy.AdFlags;
import backend.BackendServer;

/**
 * Starts the app the way the launcher does, against the backend stand-in on this machine: the
 * splash waits for the privacy consent of a first start, shows the start ad that the served config
 * turns on, then hands over to MainActivity (the splash flags set), whose four tabs show.
 * It also writes what the screen shows to target/screen-main.png (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(0);
        // Set before any activity is built, so the app's requests go to this server.
        System.setProperty("khp.api.url", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void launcherIntentReachesMainActivityWithFourTabs() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        // getLaunchIntentForPackage returns an explicit intent, so its component names the
        // launcher activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the splash is on screen
        // for the check below.
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // a first start waits for the privacy consent
        assertTrue(splash.findViewById(R.id.privacyLayout).isShown());
        // Ten seconds of looper time pass without a click, so a timed hand-over that ignored
        // consent would show up here.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertNull("no hand-over before consent", shadowOf(splash).getNextStartedActivity());
        splash.findViewById(R.id.confirm).performClick();
        Intent next = null;
        // At most 200 steps of 100 ms, 20 s of looper time, for the start ad to load and show and
        // for the splash to start its next activity.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash never handed over", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The served config turns the start (app-open) ad on: it was loaded, then used up by its show.
        assertEquals(3, AdSwitches.getInstance().startAdState);
        assertNull(OpenAdLoader.getInstance().adCache.appOpenAd);
        assertTrue(AdFlags.fromSplash);
        assertTrue(MyApplication.getInstance().isSplashFinished());

        // Built from the splash's own intent, so any extras it added reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.homeTab, R.id.speedTab, R.id.locationTab, R.id.settingTab}) {
            assertTrue(main.findViewById(id).isShown());
        }

        // Measured and laid out by hand at a fixed 1080 by 1920, so the picture always has that
        // size.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("user.dir"), "target/screen-main.png");
        // mkdirs creates the target directory when nothing has made it yet.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
