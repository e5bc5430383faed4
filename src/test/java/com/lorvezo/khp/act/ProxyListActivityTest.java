/*
 * Tests the server list page against a BackendServer on a free port, using the list the app's own
 * start-up round stores under Proxy_List in the Proxy preferences. Before each test it waits,
 * through a short-lived EventBus subscriber, for that round to post its country list. It then
 * resets the static selected positions, so each test starts on the first country. shownCountries
 * measures and lays out the country RecyclerView at a fixed size, so every row binds and its name
 * can be read. Picking tests open a country row and click its first server, then read the result
 * the page finishes with. Refresh tests first shrink the stored list to one country, so a refetch
 * visibly restores five.
 */
package com.lorvezo.khp.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.proxy.AdFlags;
import app.proxy.list.ProxyListAdapter;
import app.proxy2.ConnectionStateHandler;

import com.google.gson.Gson;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;
import com.lorvezo.khp.beans.CountryProxy;
import com.lorvezo.khp.beans.resp.ProxyInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The server list page against the backend stand-in: every country listed, picking a server,
 * refresh by button and by swipe.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ProxyListActivityTest {

    static BackendServer backend;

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
        // At most 1000 rounds of 10 ms looper time and 10 ms real sleep, stopping as soon as the
        // condition holds; what is the failure message if it never does.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(what, done.getAsBoolean());
    }

    static String stored() {
        // Gives an empty string when nothing is stored, so the contains checks fail instead of
        // throwing.
        return MyApplication.instance.getSharedPreferences("Proxy", Context.MODE_PRIVATE).getString("Proxy_List", "");
    }

    /** Country names shown by the list's rows, top to bottom. */
    static List<String> shownCountries(ProxyListActivity page) {
        RecyclerView rv = page.countryProxyRv;
        // A 3000 px height binds all six adapter rows at once; Robolectric draws no frames, so
        // without this layout the list would have no children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.countryName);
            // Rows without a country name, such as the ad row, are skipped, so six rows give five
            // names.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** Sees a round's posted list on the posting thread. */
    public static class RoundEnd {
        /**
         * volatile because it is set on the posting thread and read on the test thread inside
         * waitFor.
         */
        public volatile boolean done;

        /**
         * POSTING delivers on whatever thread posts, so done is set without the main looper being
         * idled.
         */
        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onList(List<CountryProxy> list) {
            done = true;
        }
    }

    @Before
    public void waitForAppRound() throws InterruptedException {
        // MyApplication's first ping round over the served list, through to its post.
        RoundEnd end = new RoundEnd();
        // Registered only for this wait and unregistered right after, so later posts are not
        // counted.
        EventBus.getDefault().register(end);
        waitFor("no round finished", () -> end.done);
        EventBus.getDefault().unregister(end);
        // Every page below reads its list from these preferences, so it must hold the served
        // countries first.
        assertTrue(stored().contains("SG"));
        // Positions left by an earlier pick would otherwise preselect another country.
        AdFlags.proxyParentPos = 0;
        AdFlags.proxyChildPos = 0;
    }

    @After
    public void disconnect() {
        // A test that sets state 1 would otherwise send the next page's picks down the
        // reconnect-dialog path.
        ConnectionStateHandler.getInstance().state = 0;
    }

    @Test
    public void pageListsEveryCountryWithTheAdInRowTwo() {
        ProxyListActivity page = Robolectric.buildActivity(ProxyListActivity.class).setup().get();
        List<String> names = shownCountries(page);
        assertEquals(new HashSet<>(Arrays.asList("US", "GB", "DE", "JP", "SG")), new HashSet<>(names));
        assertEquals(5, names.size());
        // Row 2 holds the ad, with view type 2, so the adapter counts six rows for five countries.
        assertEquals(2, page.proxyAdapter.getItemViewType(2));
        assertEquals(6, page.proxyAdapter.getItemCount());
    }

    @Test
    public void fastestSelectionComesBackOnTheFirstCountryInAnyHolder() {
        // Positions (0, 0): the page selects the fastest server, the first country's first one.
        ProxyListActivity page = Robolectric.buildActivity(ProxyListActivity.class).setup().get();
        RecyclerView rv = page.countryProxyRv;
        // The first layout binds every row once before the swap.
        shownCountries(page);
        // Every row is recycled and bound again, the first country possibly in another row's holder.
        rv.swapAdapter(page.proxyAdapter, true);
        // Each selected icon is checked by adapter position, not child index, so an icon left over
        // in a reused holder would count as a second selection.
        shownCountries(page);
        int selected = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            ImageView radio = rv.getChildAt(i).findViewById(R.id.radioBtn);
            // getCreatedFromResId tells which drawable resource the radio is showing.
            if (radio != null && shadowOf(radio.getDrawable()).getCreatedFromResId() == R.mipmap.icon_selected) {
                selected++;
                assertEquals(0, rv.getChildAdapterPosition(rv.getChildAt(i)));
            }
        }
        assertEquals(1, selected);
        // The first country's own server list keeps index 0 selected.
        RecyclerView servers = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.proxyRv);
        assertEquals(0, ((ProxyListAdapter) servers.getAdapter()).selectedIndex);
    }

    /** Opens the country in adapter row 3 (country index 2, after the ad) and clicks its first server. */
    static ProxyInfo pickThirdCountrysServer(ProxyListActivity page) {
        shownCountries(page);
        View row = page.countryProxyRv.findViewHolderForAdapterPosition(3).itemView;
        // Clicking the country view opens its server list, which is then laid out by hand to get a
        // child to click.
        row.findViewById(R.id.countryView).performClick();
        RecyclerView servers = row.findViewById(R.id.proxyRv);
        servers.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        servers.layout(0, 0, 1000, 1000);
        servers.getChildAt(0).findViewById(R.id.layout).performClick();
        // Returns the page's own model of that server, so callers can compare aliases with what
        // the page returns.
        return page.countryProxies.get(2).getProxyList().get(0);
    }

    @Test
    public void pickingAServerReturnsItToHome() {
        ProxyListActivity page = Robolectric.buildActivity(ProxyListActivity.class).setup().get();
        ProxyInfo picked = pickThirdCountrysServer(page);
        assertTrue(page.isFinishing());
        // A direct pick finishes with 1002; the reconnect path below gives 1003 and a refresh
        // gives 1007.
        assertEquals(1002, shadowOf(page).getResultCode());
        ProxyInfo returned = (ProxyInfo) shadowOf(page).getResultIntent().getSerializableExtra("proxyInfo");
        assertEquals(picked.getKahoAlias(), returned.getKahoAlias());
        // The picked country's index, 2, is kept in the static parent position.
        assertEquals(2, AdFlags.proxyParentPos);
        assertTrue(MyApplication.instance.proxyReady);
    }

    @Test
    public void pickingWhileConnectedWaitsForTheReconnectDialog() {
        // With state 1, a pick opens a dialog instead of finishing at once.
        ConnectionStateHandler.getInstance().state = 1;
        // Cleared so the later assert shows that the confirm, not the pick, sets it.
        MyApplication.instance.proxyReady = false;
        ProxyListActivity page = Robolectric.buildActivity(ProxyListActivity.class).setup().get();
        ProxyInfo picked = pickThirdCountrysServer(page);
        assertFalse(page.isFinishing());
        assertFalse(MyApplication.instance.proxyReady);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // hConfirm is the confirm button of the dialog the pick opened.
        dialog.findViewById(R.id.hConfirm).performClick();
        assertTrue(page.isFinishing());
        assertEquals(1003, shadowOf(page).getResultCode());
        assertEquals(picked.getKahoAlias(), ((ProxyInfo) shadowOf(page).getResultIntent().getSerializableExtra("proxyInfo")).getKahoAlias());
        assertTrue(MyApplication.instance.proxyReady);
    }

    /** Stores a one-country list, so a refresh visibly brings the other countries back. */
    static ProxyListActivity pageWithOneCountry() {
        // Parses the list stored by the app's round and writes back only its first country, with
        // commit so the page built next reads it.
        List<CountryProxy> all = new Gson().fromJson(stored(), new com.google.gson.reflect.TypeToken<List<CountryProxy>>() {
        }.getType());
        MyApplication.instance.getSharedPreferences("Proxy", Context.MODE_PRIVATE).edit()
                .putString("Proxy_List", new Gson().toJson(all.subList(0, 1))).commit();
        ProxyListActivity page = Robolectric.buildActivity(ProxyListActivity.class).setup().get();
        assertEquals(1, shownCountries(page).size());
        return page;
    }

    @Test
    public void refreshButtonRefetchesAndRedraws() throws Exception {
        ProxyListActivity page = pageWithOneCountry();
        // The loading view shows at once, before any reply, and hides once the refetched list is
        // drawn.
        page.refreshBtn.performClick();
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        waitFor("list not redrawn", () -> page.loadingView.getVisibility() == View.GONE);
        assertEquals(5, shownCountries(page).size());
        // A finished refresh also sets the page's result to 1007.
        assertEquals(1007, shadowOf(page).getResultCode());
    }

    @Test
    public void swipeRefetchesAndRedraws() throws Exception {
        ProxyListActivity page = pageWithOneCountry();
        // Robolectric draws no frames, so the spinner animation whose end tells the listener after a
        // pull never ends; the page's listener is called as that end would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout, so reflection reads the listener the page
        // set on it.
        listener.setAccessible(true);
        // Puts the layout in the refreshing state a pull leaves it in, so the final check shows
        // the page turns it off.
        page.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.refreshLayout)).onRefresh();
        // Waits on the result code the page sets once its refresh is done.
        waitFor("swipe did not refresh", () -> shadowOf(page).getResultCode() == 1007);
        assertEquals(View.GONE, page.loadingView.getVisibility());
        assertEquals(5, shownCountries(page).size());
        assertFalse(page.refreshLayout.isRefreshing());
    }
}
