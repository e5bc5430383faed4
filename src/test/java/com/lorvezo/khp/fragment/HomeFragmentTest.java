/*
 * Robolectric tests that drive HomeFragment inside MainActivity through connect, interrupt,
 * disconnect, report, server choice and guide flows. Before each test the ConnectionStateHandler
 * and VpnManager singletons are cleared, the test waits until the app's own startup has stored a
 * config and a server list from the BackendServer, and then it builds MainActivity and pauses
 * Choreographer frames. A test that expects to connect opens a ServerSocket on a stored server's
 * IP and the config's first connect port; without one, every connect mode times out. state() reads
 * the shared connection state, which the tests expect to be 3 while connecting, 1 when connected
 * and 0 when idle. Most timing runs on the paused looper clock through idle(seconds).
 */
package com.lorvezo.khp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.proxy.AdFlags;
import app.proxy.ping.PingResultCollector;
import app.proxy2.ConnectionStateHandler;
import app.proxy2.PrefUtil;

import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;
import com.lorvezo.khp.act.AnalyzeActivity;
import com.lorvezo.khp.act.MainActivity;
import com.lorvezo.khp.act.ProxyListActivity;
import com.lorvezo.khp.act.ReportActivity;
import com.lorvezo.khp.act.SpeedAnimationActivity;
import com.lorvezo.khp.beans.CountryProxy;
import com.lorvezo.khp.beans.resp.ProxyInfo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import vpn.lib.core.control.VpnManager;

/**
 * The home tab against the backend stand-in and the VPN stand-in: connect (the server's port
 * answers, or no mode does), interrupt, disconnect, the report page's results, the server row, the
 * reconnect after the AI analysis page's "use", a ping round after the page is gone and the
 * first-run guide.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    static BackendServer backend;

    ActivityController<MainActivity> controller;
    MainActivity main;
    HomeFragment home;
    ServerSocket server;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("khp.api.url", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // The condition is checked before any idling, so a condition that is already met does not
        // move the looper clock the 10 ms that connect timers count.
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 1000 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            ok = done.getAsBoolean();
        }
        assertTrue(what, ok);
    }

    static void idle(int seconds) {
        // Moves the looper clock by whole seconds, which fires the connect-mode timeouts and
        // report delays without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static int state() {
        return ConnectionStateHandler.getInstance().state;
    }

    /** The app's own start: its config and its first ping round stored, then MainActivity. */
    @Before
    public void startMain() throws Exception {
        // Clearing the singletons makes each test start from a fresh connection state and VPN
        // manager, not one left by the previous test.
        ConnectionStateHandler.instance = null;
        // The VPN permission is already granted, except where a test asks for it.
        ShadowVpnService.setPrepareResult(null);
        VpnManager.instance = null;
        MyApplication app = MyApplication.instance;
        // The app's startup fetches in the background; the "SG" entry and non-null connect modes
        // show that both the server list and the config have been stored.
        waitFor("no config or server list stored", () ->
                app.getSharedPreferences("Proxy", Context.MODE_PRIVATE).getString("Proxy_List", "").contains("SG")
                        && PrefUtil.getGlobalConfig(app).getKahoConnectModes() != null);
        // The guide is enabled on every start, so the home tab shows it, as the guide test
        // expects.
        app.setFirstGuideEnabled(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Running posted work here binds the fragment's views before the test reads homeFragment.
        shadowOf(Looper.getMainLooper()).idle();
        home = main.homeFragment;
        assertNotNull(home.connectBtn);
        // With the pages laid out, frames stop: the looping connecting animation would otherwise
        // move the clock on every idle().
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void closeServer() throws Exception {
        // Disconnecting stops any VPN session the test started before the singleton is cleared for
        // the next test.
        VpnManager.getInstance().disconnect();
        if (server != null) {
            server.close();
        }
    }

    /** Listens on the first stored server's address (or the given one) and the config's first connect port. */
    void serverAnswers() throws Exception {
        serverAnswers(PrefUtil.getFirstProxy(main).getKahoVpsIp());
    }

    void serverAnswers(String ip) throws Exception {
        server = new ServerSocket();
        // Address reuse lets the next test bind the same address and port while the closed socket
        // is still lingering.
        server.setReuseAddress(true);
        int port = PrefUtil.getGlobalConfig(main).getKahoConnectModes().get(0).getKahoConfigs().get(0).getKahoVpnPort();
        // Binding to the server's own IP, not to any address, means only a connection to that
        // server succeeds; the analysis test depends on this.
        server.bind(new InetSocketAddress(InetAddress.getByName(ip), port));
    }

    /**
     * One user tap on a bound view. ButterKnife's listener lets one click through per frame and
     * re-arms by a main-thread post that stopped frames (or a previous test's looper) never run.
     */
    static void tap(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        view.performClick();
    }

    void tapConnect() throws Exception {
        tap(home.connectBtn);
        // Idling after the tap runs work the click posted, such as showing a dialog or starting
        // the permission request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    ShadowActivity.IntentForResult nextReport() throws InterruptedException {
        // Past the connected page's 10 s wait for an interstitial and its 1 s delay.
        idle(11);
        // A one-element array lets the lambda hand the consumed intent back out.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor("no report page", () -> (next[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        assertEquals(ReportActivity.class.getName(), next[0].intent.getComponent().getClassName());
        return next[0];
    }

    static String reportStatus(Intent intent) {
        // A separate ReportActivity is built from the intent to read the status text it shows.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        return report.connectStatus.getText().toString();
    }

    void connectAndWait() throws Exception {
        serverAnswers();
        tapConnect();
        waitFor("never connected", () -> state() == 1);
    }

    /** The last dialog shown, after a tap on one of its two buttons. */
    static void tapDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void connectToAnsweringServerReportsSucceeded() throws Exception {
        // The backend records requests for the whole class, so only uploads after this count
        // belong to this test.
        int uploads = backend.recorded("kaho/clientstatus").size();
        serverAnswers();
        // A non-null prepare result means VPN permission is missing, so the connect tap must first
        // request it.
        ShadowVpnService.setPrepareResult(new Intent("vpn-permission"));
        tapConnect();
        ShadowActivity.IntentForResult permission = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("vpn-permission", permission.intent.getAction());
        // Granting permission moves the state straight to connecting (3).
        shadowOf(main).receiveResult(permission.intent, Activity.RESULT_OK, null);
        assertEquals(3, state());
        waitFor("never connected", () -> state() == 1);
        // A single port entry with status 0 means the first mode succeeded.
        assertEquals(1, home.portsInfos.size());
        assertEquals(0, home.portsInfos.get(0).getKahoStatus());
        assertEquals(PrefUtil.getFirstProxy(main).getKahoVpsIp(), MyApplication.instance.connectedServerIp);
        ShadowActivity.IntentForResult report = nextReport();
        assertEquals("Connected", home.connectBtn.getText().toString());
        assertEquals(View.VISIBLE, home.connectedAnimationView.getVisibility());
        // connect_status 1 marks a report for a successful connection.
        assertEquals(1, report.intent.getIntExtra("connect_status", -1));
        assertEquals(main.getString(R.string.succeeded), reportStatus(report.intent));
        waitFor("status not uploaded", () -> backend.recorded("kaho/clientstatus").size() > uploads);
        // The entry at index uploads is the first upload from this test, and it has to name the
        // connected server's IP.
        String upload = backend.recorded("kaho/clientstatus").get(uploads);
        assertTrue(upload, upload.contains(PrefUtil.getFirstProxy(main).getKahoVpsIp()));
    }

    @Test
    public void everyModeTimingOutReportsConnectionFailed() throws Exception {
        int uploads = backend.recorded("kaho/clientstatus").size();
        int modes = PrefUtil.getGlobalConfig(main).getKahoConnectModes().size();
        tapConnect();
        // Each mode waits 6 s on the looper clock before moving on; connectIndex counts the mode
        // being tried. With two modes, for example, the loop sees indexes 1 and 2 and idles 12 s.
        for (int i = 0; i < modes; i++) {
            assertEquals(3, state());
            assertEquals(i + 1, home.connectIndex);
            idle(6);
        }
        assertEquals(0, state());
        assertEquals(modes, home.portsInfos.size());
        // One port entry is kept per tried mode, and the last one has status 1 for failure.
        assertEquals(1, home.portsInfos.get(modes - 1).getKahoStatus());
        ShadowActivity.IntentForResult report = nextReport();
        assertEquals(main.getString(R.string.connection_failed), reportStatus(report.intent));
        waitFor("status not uploaded", () -> backend.recorded("kaho/clientstatus").size() > uploads);
        assertTrue(backend.recorded("kaho/clientstatus").get(uploads).contains("\"kahoStatus\":1"));
    }

    @Test
    public void interruptCancelKeepsConnectingAndConfirmStops() throws Exception {
        tapConnect();
        // A second tap while connecting asks whether to interrupt instead of connecting again.
        tapConnect();
        tapDialog(R.id.hCancel);
        assertEquals(3, state());
        tapConnect();
        tapDialog(R.id.hConfirm);
        assertEquals(0, state());
        assertEquals(View.VISIBLE, home.disconnectAnimationView.getVisibility());
        // The 12 s idle is past the 11 s that nextReport allows, so an interrupted connect never
        // opens a report page.
        idle(12);
        assertEquals(0, state());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void disconnectCancelKeepsConnectionAndConfirmReportsThanks() throws Exception {
        connectAndWait();
        // The report for the successful connect is consumed here, so the one read later belongs to
        // the disconnect.
        nextReport();
        tapConnect();
        tapDialog(R.id.hCancel);
        assertEquals(1, state());
        tapConnect();
        tapDialog(R.id.hConfirm);
        assertEquals(0, state());
        ShadowActivity.IntentForResult report = nextReport();
        // connect_status 0 marks a report after a disconnect by the user.
        assertEquals(0, report.intent.getIntExtra("connect_status", -1));
        assertEquals(main.getString(R.string.thanks_for_using), reportStatus(report.intent));
    }

    @Test
    public void reportResultsBackOnHome() throws Exception {
        // No socket is bound here, so the connect fails and a failed report follows.
        tapConnect();
        idle(12);
        ShadowActivity.IntentForResult failed = nextReport();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, failed.intent).setup().get();
        assertTrue("a failed report shows its tool links", report.speedBtn.isShown() && report.locationBtn.isShown());
        tap(report.speedBtn);
        assertEquals(SpeedAnimationActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        report.onBackPressed();
        // Back returns result code 95270 and sets fromReport.
        assertEquals(95270, shadowOf(report).getResultCode());
        assertTrue("home shows its return ads", AdFlags.fromReport);

        // The first report has finished, so a fresh one is built from the same intent to test "try
        // again".
        report = Robolectric.buildActivity(ReportActivity.class, failed.intent).setup().get();
        tap(report.tryLayout);
        assertTrue(report.isFinishing());
        assertEquals(9526, shadowOf(report).getResultCode());
        // Feeding result 9526 back to MainActivity makes the home tab start connecting again.
        shadowOf(main).receiveResult(failed.intent, 9526, null);
        assertEquals("try again reconnects", 3, state());
    }

    @Test
    public void serverRowShowsPingResultAndTakesListResult() throws Exception {
        // The alias is cleared so the wait can only pass once the ping round has filled the row
        // again.
        home.proxyAlias.setText("");
        PingResultCollector.getInstance().collect(main, MyApplication.instance.proxyList);
        waitFor("row not filled after the ping round", () -> home.proxyAlias.getText().length() > 0);
        assertEquals(PrefUtil.getFirstProxy(main).getKahoAlias(), home.proxyAlias.getText().toString());
        assertNotNull(home.nationFlag.getDrawable());

        tap(main.findViewById(R.id.currentProxy));
        ShadowActivity.IntentForResult list = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ProxyListActivity.class.getName(), list.intent.getComponent().getClassName());
        ProxyInfo picked = null;
        // The loop keeps the last server with country "SG", which is not the first stored proxy.
        for (ProxyInfo p : MyApplication.instance.proxyList) {
            if ("SG".equals(p.getKahoCountryShortName())) picked = p;
        }
        // Result code 1002 with a "proxyInfo" extra is how the list hands back a chosen server.
        shadowOf(main).receiveResult(list.intent, 1002, new Intent().putExtra("proxyInfo", picked));
        assertEquals(picked.getKahoAlias(), home.proxyAlias.getText().toString());
        assertTrue(home.proxyPicked);

        // The list set proxyReady: back on home, the return path reconnects to the picked server.
        MyApplication.instance.proxyReady = true;
        AdFlags.proxyChanged = true;
        // Pause and resume run the return path, which must reconnect to the picked server and
        // clear proxyReady.
        controller.pause().resume();
        waitFor("no reconnect", () -> state() == 3);
        assertEquals(picked.getKahoVpsIp(), home.proxyInfo.getKahoVpsIp());
        assertFalse(MyApplication.instance.proxyReady);
    }

    @Test
    public void useOnTheAnalysisPageReconnectsToTheBestServer() throws Exception {
        // Connected to a server of the stored list that is not the best one, picked in the list.
        List<CountryProxy> groups = PrefUtil.getCountryProxies(main);
        // The first server of the last country group is picked, and the best server is the first
        // stored proxy.
        ProxyInfo picked = groups.get(groups.size() - 1).getProxyList().get(0);
        ProxyInfo best = PrefUtil.getFirstProxy(main);
        tap(main.findViewById(R.id.currentProxy));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 1002,
                new Intent().putExtra("proxyInfo", picked));
        // The positions match the picked server, so the analysis page sees a connection that is
        // not on the best server and offers "use".
        AdFlags.proxyParentPos = groups.size() - 1;
        AdFlags.proxyChildPos = 0;
        serverAnswers(picked.getKahoVpsIp());
        tapConnect();
        waitFor("never connected", () -> state() == 1);
        server.close();
        // From here only the best server's address listens.
        serverAnswers(best.getKahoVpsIp());

        AnalyzeActivity analyze = Robolectric.buildActivity(AnalyzeActivity.class).setup().get();
        tap(analyze.usingBtn);
        assertTrue(analyze.isFinishing());
        controller.pause().resume();
        waitFor("never reconnected", () -> state() == 1);
        // Only the best server listens: the reconnect contacted it.
        server.setSoTimeout(5000);
        server.accept().close();
        assertEquals(best.getKahoVpsIp(), home.proxyInfo.getKahoVpsIp());
        assertEquals(best.getKahoAlias(), home.proxyAlias.getText().toString());
    }

    @Test
    public void aPingRoundAfterMainActivityIsDestroyedThrowsNothing() {
        controller.pause().stop().destroy();
        // With MainActivity destroyed, the round and the results it posts to the looper must
        // finish without throwing; the test has no assertion beyond that.
        PingResultCollector.getInstance().runRound(MyApplication.instance, MyApplication.instance.proxyList);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guideClosesWithItsMasks() throws Exception {
        assertEquals(View.VISIBLE, home.firstGuideLayout.getVisibility());
        // Closing the guide must also hide both masks that MainActivity draws over the page.
        tap(home.closeGuideBtn);
        assertEquals(View.GONE, home.firstGuideLayout.getVisibility());
        assertEquals(View.GONE, main.guideMask.getVisibility());
        assertEquals(View.GONE, main.titleMask.getVisibility());
    }
}
