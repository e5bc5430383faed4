/*
 * The connect flow runs through handler tasks and callback classes that all read and write this
 * fragment's public fields. prepareConnect resets the attempt and flattens every connect mode's
 * configs into connectConfigs; NextStrategyRunnable walks that list with startConnect. When a
 * mode's timeout passes, portRecordTask records the failed port and moves on.
 * ConnectionStateHandler's state decides what a tap does: 0 disconnected, 3 connecting, 1
 * connected, as this code uses them. The view is inflated once and kept across tab switches, and
 * the fragment installs itself as the listener of VpnManager, PingResultCollector and the ad
 * helpers.
 */
package com.lorvezo.khp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ads.display.AdShowUtil;
import app.ads.display.MainAdUtil;
import app.ads.nativead.InterstitialAdLoader;
import app.ads.nativead.NativeAdLoader;
import app.home.callback.DisconnectCancelListener;
import app.home.callback.DisconnectConfirmListener;
import app.home.callback.DismissLoadingDialogListener;
import app.home.callback.FlagLoadRunnable;
import app.home.callback.HomeActivityCallback;
import app.home.callback.NextStrategyRunnable;
import app.home.callback.ProxyInfoCallback;
import app.home.callback.RetryConnectCallback;
import app.home.callback.RoundCornerDismissListener;
import app.home.callback.ServerStatusUploadCallback;
import app.home.callback.VpnStateListener;
import app.network.api.ApiClient;
import app.network.api.BaseResponseObserver;
import app.proxy.AdFlags;
import app.proxy.ping.PingResultCollector;
import app.proxy2.ConnectionStateHandler;
import app.proxy2.InstanceProvider;
import app.proxy2.PrefUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;
import com.lorvezo.khp.act.MainActivity;
import com.lorvezo.khp.act.ProxyListActivity;
import com.lorvezo.khp.act.ReportActivity;
import com.lorvezo.khp.beans.ConnectInfoBean;
import com.lorvezo.khp.beans.req.PortsInfo;
import com.lorvezo.khp.beans.req.ServerInfo;
import com.lorvezo.khp.beans.req.UploadServerStatusModel;
import com.lorvezo.khp.beans.resp.ConfigModel;
import com.lorvezo.khp.beans.resp.ProxyInfo;
import com.lorvezo.khp.ui.RoundCornerDialog;

import java.util.ArrayList;
import java.util.List;

import j.a.a.f.a;
import vpn.lib.core.control.VpnManager;

/**
 * Home tab: the connect button and animations, the current server row, the first-run guide and the
 * home ad slots. A connect tries the config's connect modes in turn on the current server, then
 * opens the report page with the outcome.
 */
public class HomeFragment extends Fragment {

    /**
     * Request codes for startActivityForResult; onActivityResult tells the three results apart by
     * these values.
     */
    public static final int REQUEST_VPN = 9524;
    public static final int REQUEST_REPORT = 9525;
    public static final int REQUEST_PROXY_LIST = 1000;

    public View rootView;
    public Unbinder unbinder;

    @BindView(R.id.arrow)
    public ImageView arrow;
    @BindView(R.id.nationFlag)
    public ImageView nationFlag;
    @BindView(R.id.proxyAlias)
    public TextView proxyAlias;
    @BindView(R.id.nativeAdView)
    public FrameLayout nativeAdLayout;
    @BindView(R.id.bannerAdview)
    public FrameLayout bannerAdView;
    @BindView(R.id.disconnectView)
    public LottieAnimationView disconnectAnimationView;
    @BindView(R.id.connectingView)
    public LottieAnimationView connectingAnimationView;
    @BindView(R.id.connectedView)
    public LottieAnimationView connectedAnimationView;
    @BindView(R.id.connectBtn)
    public TextView connectBtn;
    @BindView(R.id.firstGuideLayout)
    public RelativeLayout firstGuideLayout;
    @BindView(R.id.closeGuideBtn)
    public ImageView closeGuideBtn;

    /** Confirm stops the attempt in progress; cancel keeps it. */
    public RoundCornerDialog interruptDialog;
    /** Confirm stops the VPN and opens the report; cancel keeps the connection. */
    public RoundCornerDialog disconnectDialog;

    /**
     * Main-looper handler for all four tasks; stopConnect empties it completely with
     * removeCallbacksAndMessages(null).
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /** Runs when a connect mode's timeout passes without CONNECTED: records the failed port. */
    public Runnable portRecordTask;
    /** Ends the connection after kaho_maximum_time minutes. */
    public Runnable stopConnectTask;
    /** Ends the connection once the traffic since connecting passes kaho_maximum_traffic MB. */
    public Runnable trafficMonitorTask;
    /** Shows the connected result when no interstitial finishes within 10 s. */
    public Runnable connectedTask;

    /**
     * Flat list of every mode's configs in config order; connectIndex points at the next one to
     * try.
     */
    public List<ConfigModel.Config> connectConfigs = new ArrayList<>();
    public int connectIndex;
    public int connectPort;
    /**
     * connectPort, connectType and connectStartTime describe the current attempt and go into the
     * PortsInfo recorded when it times out.
     */
    public int connectType;
    public long connectStartTime;
    /** The port being tried; empty once the attempt is over, so portRecordTask does nothing. */
    public String lastPort = "";
    /**
     * One entry per port tried; jumpReportPage treats status 0 as connected. The list is cleared
     * by each prepareConnect and copied into the upload.
     */
    public List<PortsInfo> portsInfos = new ArrayList<>();
    /** The current server. */
    public ProxyInfo proxyInfo;
    /** True once the user picked a server in the list rather than the fastest one. */
    public boolean proxyPicked;
    /** Traffic of this app when the attempt started, for trafficMonitorTask. */
    public long trafficAtConnect;

    public ProxyInfoCallback proxyInfoCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept: bindings, tasks, listeners and dialogs are set up only on the first
        // inflate.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initTasks();

            ((MainActivity) requireActivity()).homeCallback = new HomeActivityCallback(this);
            AdShowUtil.callback = new RetryConnectCallback(this);
            VpnManager.getInstance().setStateListener(new VpnStateListener(this));
            proxyInfoCallback = new ProxyInfoCallback(this);
            PingResultCollector.getInstance().setPingFinishListener(proxyInfoCallback);

            interruptDialog = new RoundCornerDialog(requireActivity());
            interruptDialog.confirmListener = new DisconnectCancelListener(this);
            interruptDialog.cancelListener = new RoundCornerDismissListener(this);
            disconnectDialog = new RoundCornerDialog(requireActivity());
            disconnectDialog.confirmListener = new DisconnectConfirmListener(this);
            disconnectDialog.cancelListener = new DismissLoadingDialogListener(this);

            // The guide shows under the same switch as MainActivity's masks.
            firstGuideLayout.setVisibility(MyApplication.getInstance().isFirstGuideEnabled() ? View.VISIBLE : View.GONE);
            // The row shows the stored first server until a ping round or the list changes it.
            new FlagLoadRunnable(proxyInfoCallback).run();
            startButtonAnimation();
        } else {
            // A kept view is still attached to its old parent, so it is detached before the
            // container adds it again, which would otherwise throw because a child already has a
            // parent.
            ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A ping round that ends after the views are gone must not reach them.
        if (PingResultCollector.getInstance().pingFinishListener == proxyInfoCallback) {
            PingResultCollector.getInstance().setPingFinishListener(null);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Creates the four tasks the handler runs.
     */
    public void initTasks() {
        portRecordTask = new Runnable() {
            @Override
            public void run() {
                // An empty lastPort means the attempt is already over or stopped, so a late run
                // does nothing.
                if (!TextUtils.isEmpty(lastPort)) {
                    Log.d("KahoLog", "连接超时: " + lastPort);
                    // Status 1 marks this timed-out port. The elapsed time runs from startConnect,
                    // e.g. a 10 s timeout records about 10000 ms.
                    PortsInfo pinfo = new PortsInfo(connectPort, 1, System.currentTimeMillis() - connectStartTime, connectType);
                    portsInfos.add(pinfo);
                    // Cleared before moving on, so a repeated run for this port records nothing
                    // more.
                    lastPort = "";
                    VpnManager.getInstance().disconnect();
                    // Posted rather than run, so the disconnect call returns before the next mode
                    // starts.
                    handler.post(new NextStrategyRunnable(HomeFragment.this));
                }
            }
        };
        stopConnectTask = new Runnable() {
            @Override
            public void run() {
                Log.d("KahoLog", "连接时长已到，断开连接");
                stopConnect();
                // The report opens after stopConnect has set state 0, so its status is 0 or 2,
                // from the ports recorded.
                jumpReportPage();
            }
        };
        trafficMonitorTask = new Runnable() {
            @Override
            public void run() {
                ConfigModel model = PrefUtil.getGlobalConfig(MyApplication.instance);
                // Bytes received plus sent by every socket of this app's uid since the baseline
                // taken in startConnect.
                long used = TrafficStats.getUidRxBytes(Process.myUid()) + TrafficStats.getUidTxBytes(Process.myUid()) - trafficAtConnect;
                // Example: kaho_maximum_traffic 500 gives a limit of 524,288,000 bytes. A limit of
                // 0 or less turns the check off, and the task then re-posts itself every 5 s.
                if (model != null && model.getKaho_maximum_traffic() > 0
                        && used > model.getKaho_maximum_traffic() * 1024L * 1024L) {
                    // Takes the same stop-and-report path as the time limit.
                    stopConnectTask.run();
                } else {
                    handler.postDelayed(trafficMonitorTask, 5000);
                }
            }
        };
        connectedTask = new Runnable() {
            @Override
            public void run() {
                // The same as the interstitial finishing; the listener is dropped so it runs once.
                InterstitialAdLoader.AdFinishListener listener = InterstitialAdLoader.getInstance().finishListener;
                InterstitialAdLoader.getInstance().finishListener = null;
                if (listener != null) {
                    listener.onAdFinish();
                }
            }
        };
    }

    @OnClick({R.id.connectBtn, R.id.firstGuideLayout, R.id.closeGuideBtn, R.id.connectView, R.id.currentProxy})
    public void onClick(View v) {
        // Read once per tap. 0 starts a connect, 3 offers to interrupt, 1 offers to disconnect;
        // any other state does nothing.
        int state = ConnectionStateHandler.getInstance().state;
        switch (v.getId()) {
            case R.id.connectBtn:
            case R.id.connectView:
                if (state == 0) {
                    prepareConnect();
                } else if (state == 3) {
                    interruptDialog.showDialog(false, "", getString(R.string.sure_interrupt_connect),
                            getString(R.string.cancel), getString(R.string.interrupt), true, false);
                } else if (state == 1) {
                    disconnectDialog.showDialog(false, "", getString(R.string.sure_disconnect),
                            getString(R.string.cancel), getString(R.string.confirm_disconnect), true, false);
                }
                break;
            case R.id.firstGuideLayout:
            case R.id.closeGuideBtn:
                // Closing the guide also hides MainActivity's two masks; the cast requires this
                // fragment to sit in MainActivity.
                firstGuideLayout.setVisibility(View.GONE);
                ((MainActivity) requireActivity()).titleMask.setVisibility(View.GONE);
                ((MainActivity) requireActivity()).guideMask.setVisibility(View.GONE);
                break;
            case R.id.currentProxy:
                // The server cannot change while an attempt is running.
                if (state == 3) {
                    Toast.makeText(getContext(), getString(R.string.connecting_wait), Toast.LENGTH_SHORT).show();
                } else {
                    startActivityForResult(new Intent(getActivity(), ProxyListActivity.class), REQUEST_PROXY_LIST);
                }
                break;
        }
    }

    /**
     * Takes the current server (the first stored one unless the user picked one), lists the
     * connect modes of the config, asks for the VPN permission when needed, then starts with the
     * first mode.
     */
    public void prepareConnect() {
        // A server already picked or used is kept; only a null one falls back to the stored first
        // server.
        if (proxyInfo == null) {
            proxyInfo = PrefUtil.getFirstProxy(MyApplication.instance);
        }
        if (proxyInfo == null) {
            InstanceProvider.getInstance().d("prepareConnect: no server");
            return;
        }
        // addAdListener switches server only while proxyReady is true, so it stays off for this
        // attempt until something sets the flag again.
        MyApplication.instance.proxyReady = false;
        connectIndex = 0;
        portsInfos.clear();
        lastPort = "";
        connectConfigs = new ArrayList<>();
        ConfigModel model = PrefUtil.getGlobalConfig(MyApplication.instance);
        // With no config or no modes, connectConfigs stays empty.
        if (model != null && model.getKahoConnectModes() != null) {
            for (ConfigModel.ConnectMode mode : model.getKahoConnectModes()) {
                connectConfigs.addAll(mode.getKahoConfigs());
            }
        }
        // VpnService.prepare returns null when the app already holds VPN consent, so the first
        // mode starts directly; otherwise the system dialog's answer arrives in onActivityResult.
        Intent intent = VpnService.prepare(requireContext());
        if (intent != null) {
            startActivityForResult(intent, REQUEST_VPN);
        } else {
            new NextStrategyRunnable(this).run();
        }
    }

    /**
     * Connects to the current server with the next connect mode; portRecordTask runs when the
     * mode's timeout (seconds) passes without CONNECTED.
     */
    public void startConnect() {
        // The caller must keep connectIndex below connectConfigs' size; get throws
        // IndexOutOfBoundsException past the end.
        ConfigModel.Config config = connectConfigs.get(connectIndex);
        connectIndex++;
        connectPort = config.getKahoVpnPort();
        connectType = config.getKahoConnectType();
        lastPort = String.valueOf(connectPort);
        connectStartTime = System.currentTimeMillis();
        // Baseline for trafficMonitorTask, taken again for each mode, so each attempt's traffic
        // counts from zero.
        trafficAtConnect = TrafficStats.getUidRxBytes(Process.myUid()) + TrafficStats.getUidTxBytes(Process.myUid());
        ConnectionStateHandler.getInstance().updateState(3);
        // A port counts as encrypted when its text appears in the server's encryptPort string,
        // e.g. port 443 with "443,1194" gives true.
        boolean isEncrypt = proxyInfo.getEncryptPort() != null && proxyInfo.getEncryptPort().contains(lastPort);
        ConnectInfoBean connectInfo = new ConnectInfoBean(new a(proxyInfo.getKahoVpsIp(), connectPort, connectType),
                isEncrypt, proxyInfo.getUserName(), proxyInfo.getPassWord(), config.getKahoTimeOut());
        Log.d("KahoLog", "startConnect " + connectInfo);
        VpnManager.getInstance().connect(connectInfo.getOpenVpnServer(), connectInfo.getConnectTimeout());
        // The timeout is in seconds, e.g. 15 posts portRecordTask 15000 ms later; by then it does
        // nothing if lastPort has been emptied.
        handler.postDelayed(portRecordTask, connectInfo.getConnectTimeout() * 1000L);
    }

    /**
     * Cancels every pending task, stops the VPN and shows the disconnected state.
     */
    public void stopConnect() {
        // Removes all four tasks and anything else queued on this handler, including a pending
        // portRecordTask or traffic check.
        handler.removeCallbacksAndMessages(null);
        lastPort = "";
        VpnManager.getInstance().disconnect();
        ConnectionStateHandler.getInstance().updateState(0);
        // Null-checked because unbinding clears the bound views, and this can run from a task
        // after onDestroy.
        if (connectBtn != null) {
            connectBtn.setBackgroundResource(R.drawable.bg_disconnect_btn);
        }
    }

    /**
     * Opens the report page with the outcome: 1 while connected (succeeded), 0 after a connection
     * that was up has ended (thanks for using), 2 when no mode connected (connection failed).
     */
    public void jumpReportPage() {
        if (getActivity() == null || proxyInfo == null) {
            return;
        }
        // Example: ports recorded with statuses 1 and 0 give 0; only status 1 entries give 2;
        // state 1 gives 1 whatever the list holds.
        int status = 2;
        if (ConnectionStateHandler.getInstance().state == 1) {
            status = 1;
        } else {
            for (PortsInfo info : portsInfos) {
                if (info.getKahoStatus() == 0) {
                    status = 0;
                }
            }
        }
        Intent intent = new Intent(getActivity(), ReportActivity.class);
        intent.putExtra("connect_status", status);
        intent.putExtra("connect_proxy_name", proxyInfo.getKahoAlias());
        intent.putExtra("connect_proxy_country", proxyInfo.getKahoCountryShortName());
        startActivityForResult(intent, REQUEST_REPORT);
    }

    /**
     * Uploads the current server and the result of every port tried to kaho/clientstatus.
     */
    public static void uploadServerStatus(HomeFragment f) {
        MyApplication app = MyApplication.instance;
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        // proxyPicked becomes 1 or 0 and the delay is cast to int; the ports list is copied, so
        // later attempts do not change this upload.
        ServerInfo serverInfo = new ServerInfo(f.proxyPicked ? 1 : 0, (int) f.proxyInfo.getDelay(), f.proxyInfo.getKahoVpsIp(),
                f.proxyInfo.getKahoCountryShortName(), f.proxyInfo.getKahoAlias(), new ArrayList<>(f.portsInfos));
        UploadServerStatusModel model = new UploadServerStatusModel(app.getPackageName(), 43, androidId, "",
                android.os.Build.VERSION.SDK_INT, "en", "", System.currentTimeMillis(), "",
                app.simCountry, true, app.getInstallTime(), MyApplication.userIp, serverInfo);
        // ServerStatusUploadCallback gets the fragment, so the reply is handled against its fields
        // as they are when it arrives.
        ApiClient.getInstance().subscribe(ApiClient.getInstance().apiService.uploadServerStatus(model),
                new BaseResponseObserver(new ServerStatusUploadCallback(f)));
    }

    public void startButtonAnimation() {
        if (connectBtn != null && getContext() != null) {
            // Starts anim_scale on the button; stopButtonAnimation clears it. Both skip a view
            // that is not bound.
            connectBtn.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale));
        }
    }

    public void stopButtonAnimation() {
        if (connectBtn != null) {
            connectBtn.clearAnimation();
        }
    }

    /**
     * Shows the home ads by the page the user came back from (MainAdUtil), after installing the
     * fallback.
     */
    public void addAdListener(MainActivity activity) {
        if (getActivity() == null || nativeAdLayout == null) {
            return;
        }
        // The fallback goes in first, so MainAdUtil can call it when no home ad is cached.
        registerFallbackListener(activity);
        // "use" on the AI analysis page selects a server of the stored list: the reconnect takes it.
        if (AdFlags.fromAiAnalysis && MyApplication.instance.proxyReady) {
            // proxyParentPos picks the country group in the stored list, and proxyChildPos picks
            // the server inside it.
            proxyInfo = PrefUtil.getCountryProxies(activity).get(AdFlags.proxyParentPos).getProxyList().get(AdFlags.proxyChildPos);
            // A server taken from the AI page counts as not picked by the user, so the upload
            // reports 0.
            proxyPicked = false;
            showProxy();
        }
        MainAdUtil.onReturnToHome(activity, nativeAdLayout, bannerAdView, 0);
    }

    /**
     * Installs the fallback for when no home ad is cached: the next home native load is shown here.
     */
    public void registerFallbackListener(final MainActivity activity) {
        if (getActivity() == null || nativeAdLayout == null) {
            return;
        }
        AdShowUtil.fallbackAd = new AdShowUtil.FallbackAd() {
            @Override
            public void handle() {
                // Replaces any earlier load listener; only a successful load while the slot still
                // exists shows the ad.
                NativeAdLoader.getInstance().setLoadFinishListener(new NativeAdLoader.LoadFinishListener() {
                    @Override
                    public void onLoadFinished(boolean success) {
                        if (success && nativeAdLayout != null) {
                            // Both hooks are cleared before showing, so one load fills the slot
                            // only once.
                            AdShowUtil.fallbackAd = null;
                            NativeAdLoader.getInstance().loadFinishListener = null;
                            AdShowUtil.showHomeAd(activity, nativeAdLayout, bannerAdView);
                        }
                    }
                });
            }
        };
    }

    /**
     * Destroys the shown native ad, empties both slots and drops the fallback.
     */
    public void removeAdListener() {
        if (nativeAdLayout != null && nativeAdLayout.getChildCount() > 0) {
            ((NativeAdView) nativeAdLayout.getChildAt(0)).destroy();
            nativeAdLayout.removeAllViews();
        }
        if (bannerAdView != null) {
            bannerAdView.removeAllViews();
        }
        AdShowUtil.fallbackAd = null;
        NativeAdLoader.getInstance().loadFinishListener = null;
    }

    /**
     * VPN permission: granted goes on connecting. Report: "try again" reconnects. Server list: the
     * returned server becomes the current one (the reconnect follows from proxyReady).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VPN) {
            if (resultCode == Activity.RESULT_OK) {
                new NextStrategyRunnable(this).run();
            }
        } else if (requestCode == REQUEST_REPORT) {
            // Only this result code restarts the connect, through prepareConnect with a fresh port
            // list and mode index.
            if (resultCode == 9526) {
                prepareConnect();
            }
        } else if (requestCode == REQUEST_PROXY_LIST) {
            if (data != null && data.getSerializableExtra("proxyInfo") != null) {
                proxyInfo = (ProxyInfo) data.getSerializableExtra("proxyInfo");
                // Any other result code that returns a server still replaces the current one but
                // counts as not picked.
                proxyPicked = resultCode == 1002 || resultCode == 1003;
                showProxy();
            }
        }
    }

    /**
     * Shows the current server's flag and name in the server row. The flag path is built from the
     * short name, e.g. "US" gives PNG/US.png.
     */
    public void showProxy() {
        nationFlag.setImageBitmap(common.config.ConfigDefaults.loadBitmap(MyApplication.instance,
                "PNG/" + proxyInfo.getKahoCountryShortName() + ".png"));
        proxyAlias.setText(proxyInfo.getKahoAlias());
    }
}
