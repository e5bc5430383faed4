/*
 * Reacts to connection state strings delivered through a(String). RECONNECTING stops the
 * connection outright. CONNECTED cancels the port-record task and records a PortsInfo entry with
 * the elapsed connect time. It then schedules the session cap and traffic monitoring, sets the
 * shared state to 1, loads ads, saves the server IP and uploads server status. Last, it shows the
 * connected UI and the report page, either from the interstitial finish callback or at once.
 * DISCONNECTED only clears the API cache, and only when the state was 1.
 */
package app.home.callback;

import android.util.Log;
import android.view.View;

import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;
import com.lorvezo.khp.beans.req.PortsInfo;
import com.lorvezo.khp.beans.resp.ConfigModel;
import com.lorvezo.khp.fragment.HomeFragment;

import app.ads.display.AdRouter;
import app.ads.display.AdSwitches;
import app.ads.nativead.InterstitialAdLoader;
import app.network.api.ApiClient;
import app.proxy2.ConnectionStateHandler;
import app.proxy2.PrefUtil;
import j.a.a.e.b;

public class VpnStateListener implements b {

    public final HomeFragment fragment;

    public VpnStateListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final String state) {
        try {
            // A reconnect is handled as a drop: the session is stopped, not resumed.
            if ("RECONNECTING".equals(state)) {
                Log.d("KahoLog", "需要重连， 直接断开连接");
                fragment.stopConnect();
            } else if ("CONNECTED".equals(state)) {
                // connect success
                // vpn已连接上
                fragment.handler.removeCallbacks(fragment.portRecordTask);
                Log.d("KahoLog", "连接成功");
                // The API cache is cleared on entering the connected state here and on leaving it
                // below.
                ApiClient.getInstance().clearCache();
                PortsInfo pinfo = new PortsInfo();
                pinfo.setKahoPortName(fragment.connectPort);
                // Status 0 is set on this success path. kahoTimes is the time since
                // connectStartTime; a start 3200 ms ago gives 3200.
                pinfo.setKahoStatus(0);
                pinfo.setKahoTimes(System.currentTimeMillis() - fragment.connectStartTime);
                pinfo.setKahoConnetType(fragment.connectType);
                fragment.portsInfos.add(pinfo);
                ConfigModel model = PrefUtil.getGlobalConfig(MyApplication.instance);
                // The session cap comes from the global config in minutes and defaults to 60 when
                // there is no config. For example, 30 gives 30*60*1000 = 1,800,000 ms before
                // stopConnectTask runs.
                fragment.handler.postDelayed(fragment.stopConnectTask,
                        (model != null ? model.getKaho_maximum_time() : 60) * 60 * 1000);
                fragment.handler.postDelayed(fragment.trafficMonitorTask, 5000);
                // State 1 is the value BannerAdListener requires before reporting ad revenue and
                // the value the DISCONNECTED branch checks.
                ConnectionStateHandler.getInstance().updateState(1);
                AdRouter.getInstance().loadAds(MyApplication.instance);
                // Saved so revenue records built later carry this server's IP.
                MyApplication.instance.connectedServerIp = fragment.proxyInfo.getKahoVpsIp();
                // 上传服务器连接状态
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HomeFragment.uploadServerStatus(fragment);
                    }
                }).start();
                // In every mode except 2, connectedTask is posted for 10 s and the interstitial
                // finish callback removes it if it fires first. Mode 2 applies the connected UI at
                // once.
                if (AdSwitches.getInstance().adMode != 2) {
                    InterstitialAdLoader.getInstance().finishListener = new InterstitialAdLoader.AdFinishListener() {
                        @Override
                        public void onAdFinish() {
                            // Cancels the pending connectedTask so the connected handling does not
                            // run twice.
                            fragment.handler.removeCallbacks(fragment.connectedTask);
                            fragment.connectBtn.setText(fragment.requireContext().getResources().getString(R.string.connected));
                            fragment.disconnectAnimationView.setVisibility(View.GONE);
                            fragment.connectingAnimationView.setVisibility(View.GONE);
                            fragment.connectedAnimationView.setVisibility(View.VISIBLE);
                            // Starts the connected animation from frame 80 on.
                            fragment.connectedAnimationView.setMinFrame(80);
                            fragment.connectedAnimationView.playAnimation();
                            // The report page opens one second after the connected animation
                            // starts.
                            fragment.connectBtn.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fragment.jumpReportPage();
                                }
                            }, 1000);
                        }
                    };
                    fragment.handler.postDelayed(fragment.connectedTask, 10000);
                } else {
                    // The same connected UI as the interstitial path, applied at once.
                    fragment.connectBtn.setText(fragment.requireContext().getResources().getString(R.string.connected));
                    fragment.disconnectAnimationView.setVisibility(View.GONE);
                    fragment.connectingAnimationView.setVisibility(View.GONE);
                    fragment.connectedAnimationView.setVisibility(View.VISIBLE);
                    fragment.connectedAnimationView.setMinFrame(80);
                    fragment.connectedAnimationView.playAnimation();
                    fragment.connectBtn.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragment.jumpReportPage();
                        }
                    }, 1000);
                }

            } else if ("DISCONNECTED".equals(state)) {
                // A disconnect while not in state 1, such as during connecting, leaves the cache
                // as it is.
                if (ConnectionStateHandler.getInstance().state == 1) {
                    Log.d("KahoLog", "断开连接");
                    ApiClient.getInstance().clearCache();
                }
            }
        } catch (Exception exception) {
            // Exceptions are only printed, so a failure partway through leaves the rest of that
            // branch undone.
            exception.printStackTrace();
        }
    }
}
