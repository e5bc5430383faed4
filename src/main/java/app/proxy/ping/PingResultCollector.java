/*
 * Runs a full ping round off the caller's thread and publishes the result to prefs,
 * MyApplication.proxyList and EventBus. collect starts one thread for runRound, which starts one
 * ProxyPinger thread per server and joins them all before sorting and grouping. The listener call
 * and the EventBus post happen on that background thread, so receivers that touch views must
 * switch to the UI thread. Each collect call starts a new round; rounds that overlap each write
 * the store, and the last to finish replaces the others.
 */
package app.proxy.ping;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import app.network.api.ApiClient;
import app.network.api.BaseResponseObserver;
import app.proxy2.InstanceProvider;

import com.google.gson.Gson;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.beans.CountryProxy;
import com.lorvezo.khp.beans.req.ServerStatus;
import com.lorvezo.khp.beans.req.UploadPingModel;
import com.lorvezo.khp.beans.resp.BaseResponse;
import com.lorvezo.khp.beans.resp.ProxyInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * One ping round over a server list: pings every server (ProxyPinger), sets its delay, groups the
 * servers by country short name fastest first, stores the groups in prefs "Proxy"/"Proxy_List"
 * and updates MyApplication.proxyList (a round with servers only), uploads the results to
 * kaho/updateping, tells the PingFinishListener and posts the List<CountryProxy> on EventBus. Runs
 * on its own thread.
 */
public class PingResultCollector {

    /**
     * volatile makes the double-checked getInstance safe to publish.
     */
    public static volatile PingResultCollector instance;

    /** Told at the end of every round (home reloads the first server's flag and alias). */
    public PingFinishListener pingFinishListener;

    public static PingResultCollector getInstance() {
        if (instance == null) {
            synchronized (PingResultCollector.class) {
                if (instance == null) {
                    instance = new PingResultCollector();
                }
            }
        }
        return instance;
    }

    public void setPingFinishListener(PingFinishListener listener) {
        this.pingFinishListener = listener;
    }

    public void collect(Context context, List<ProxyInfo> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runRound(context, list);
            }
        }).start();
    }

    /**
     * Pings all servers in parallel and waits for them; a server whose address does not resolve
     * gives no result, and a timeout (-1) leaves its delay as it was, so it ranks behind answers.
     */
    public void runRound(Context context, List<ProxyInfo> list) {
        // Synchronized because every pinger thread adds to it at the same time.
        List<ServerStatus> statuses = Collections.synchronizedList(new ArrayList<>());
        List<Thread> threads = new ArrayList<>();
        for (ProxyInfo proxy : list) {
            Thread thread = new Thread(new ProxyPinger(context, proxy, false, InetAddress.class, new ProxyPinger.PingCallback() {
                @Override
                public void onResult(long timeInMs, ProxyInfo proxyInfo, String ip) {
                    // A negative time means no answer; the status is still recorded with that
                    // value, so the upload includes failures.
                    if (timeInMs >= 0) {
                        proxyInfo.setDelay(timeInMs);
                    }
                    statuses.add(new ServerStatus(timeInMs, ip, proxyInfo.getKahoCountryShortName(), proxyInfo.getKahoAlias()));
                }
            }));
            threads.add(thread);
            thread.start();
        }
        for (Thread thread : threads) {
            try {
                // Joining every thread means the sort below sees every delay that was set.
                thread.join();
            } catch (InterruptedException e) {
                // Restoring the interrupt flag makes each later join throw at once, so an
                // interrupted round stops waiting and goes on with whatever delays are already
                // set.
                Thread.currentThread().interrupt();
            }
        }

        // Sorting a copy keeps the caller's list in its own order; the ProxyInfo objects are
        // shared, so their updated delays are used.
        List<ProxyInfo> servers = new ArrayList<>(list);
        Collections.sort(servers, new Comparator<ProxyInfo>() {
            @Override
            public int compare(ProxyInfo a, ProxyInfo b) {
                // Long.compare avoids the overflow of subtracting delays. Example: A (US, 80), B
                // (DE, 30) and C (US, 50) sort to B, C, A.
                return Long.compare(a.getDelay(), b.getDelay());
            }
        });
        // Servers are already fastest first, so each country's first server gives its delay and
        // the countries come out in the order of their fastest server.
        Map<String, CountryProxy> groups = new LinkedHashMap<>();
        // Continuing the example: DE is created first with delay 30 and [B], then US with delay 50
        // and [C, A].
        for (ProxyInfo proxy : servers) {
            CountryProxy country = groups.get(proxy.getKahoCountryShortName());
            if (country == null) {
                country = new CountryProxy(proxy.getKahoCountryShortName(), proxy.getDelay(), false, new ArrayList<>());
                groups.put(proxy.getKahoCountryShortName(), country);
            }
            country.getProxyList().add(proxy);
        }
        // LinkedHashMap keeps insertion order, so countries stays fastest first.
        List<CountryProxy> countries = new ArrayList<>(groups.values());

        // An empty round keeps the stored list and the in-memory list (the built-in server).
        if (servers.size() > 0) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Proxy", Context.MODE_PRIVATE).edit();
            editor.putString("Proxy_List", new Gson().toJson(countries));
            // commit writes synchronously, which blocks only this background thread, and the data
            // is stored before the listener and subscribers run.
            editor.commit();
            // Replaced by the sorted copy, so readers see the servers fastest first.
            MyApplication.instance.proxyList = servers;
        }
        InstanceProvider.getInstance().d("ping finished:" + countries);

        // Runs even for an empty round, sending an empty status list.
        uploadPing(context, statuses);
        if (pingFinishListener != null) {
            pingFinishListener.onPingFinished();
        }
        // Posted even when the list is empty. EventBus matches subscribers by the runtime class of
        // the list, not by its element type.
        EventBus.getDefault().post(countries);
    }

    /**
     * Sends the round's results to kaho/updateping; the reply is only logged.
     */
    public void uploadPing(Context context, List<ServerStatus> statuses) {
        // The device's ANDROID_ID is sent as the identifier in the upload.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Statuses are copied here after every pinger thread has been joined, so the copy is
        // complete.
        UploadPingModel model = new UploadPingModel(
                context.getPackageName(), 43, androidId, "",
                Build.VERSION.SDK_INT, "en", "",
                System.currentTimeMillis(), "",
                MyApplication.instance.simCountry, true,
                MyApplication.instance.getInstallTime(),
                new ArrayList<>(statuses)
        );
        // The subscription is asynchronous; runRound goes on to notify the listener without
        // waiting for the reply.
        ApiClient.getInstance().subscribe(ApiClient.getInstance().apiService.updatePing(model), new BaseResponseObserver(new BaseResponseObserver.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                InstanceProvider.getInstance().d("updatePing response:" + response);
            }

            @Override
            public void onError(String errorMsg) {
                InstanceProvider.getInstance().d("updatePing onError:" + errorMsg);
            }
        }));
    }

    /**
     * Told once a round has stored its result, on the round's thread.
     */
    public interface PingFinishListener {
        void onPingFinished();
    }
}
