/*
 * Shows the device's public IP, country, region, city and coordinates from an HTTP lookup, shows
 * either the network kind or the SIM operator, and places an ad in a container. On setup it starts
 * the lookup, fills the provider field from getNetworkType, installs a static fallback ad hook,
 * and then shows either an interstitial or a report ad. The refresh button sets every field to "-
 * -" and repeats the lookup and provider steps. Both ways out, the toolbar arrow and the back key,
 * set a shared static flag before finishing. onStop drops the fallback hook when the application
 * reports being in the background.
 */
package com.lorvezo.khp.act;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ads.display.AdRouter;
import app.ads.display.AdShowUtil;
import app.ads.display.MainAdUtil;
import app.ads.nativead.NativeAdLoader;
import app.ads.nativead.ReportNativeAdLoader;
import app.proxy.AdFlags;
import app.proxy2.InstanceProvider;
import app.proxy2.PrefUtil;
import app.ui.activity.BaseActivity;
import app.util.LogUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;
import com.lorvezo.khp.beans.ToolbarArgs;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class LocationResultActivity extends BaseActivity {

    /**
     * The view fields are assigned by LocationResultActivity_ViewBinding and set back to null by
     * its unbind, so they are only usable between those two points.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.nativeAdView)
    public FrameLayout adView;
    @BindView(R.id.showIp)
    public TextView showIp;
    @BindView(R.id.showProvider)
    public TextView showProvider;
    @BindView(R.id.showCountry)
    public TextView showCountry;
    @BindView(R.id.showArea)
    public TextView showArea;
    @BindView(R.id.showCity)
    public TextView showCity;
    @BindView(R.id.showLatitude)
    public TextView showLatitude;
    @BindView(R.id.showLongitude)
    public TextView showLongitude;

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_result;
    }

    @Override
    public void initViews() {
        MainAdUtil.resetReturnFlags();
        // The lookup runs asynchronously, so the provider field below is filled before any
        // location text arrives.
        requestLocation();
        String networkType = getNetworkType();
        // Only a known mobile generation shows the SIM operator name. For example, an LTE link
        // gives "4G" and the field shows the carrier. Wi-Fi, no connection ("- -") or an unlisted
        // mobile subtype put that label itself into the field.
        if ("2G".equals(networkType) || "3G".equals(networkType) ||
                "4G".equals(networkType) || "5G".equals(networkType)) {
            showSimProvider();
        } else {
            showProvider.setText(networkType);
        }

        // The hook is a static field on AdShowUtil, so it holds this activity until a successful
        // load or onStop clears it. Its handle() only registers load listeners and shows nothing
        // by itself.
        AdShowUtil.fallbackAd = new AdShowUtil.FallbackAd() {
            @Override
            public void handle() {
                // A successful load from either loader clears the hook and fills adView with that
                // loader's kind of ad. A failed load leaves the hook in place.
                NativeAdLoader.getInstance().setLoadFinishListener(new NativeAdLoader.LoadFinishListener() {
                    @Override
                    public void onLoadFinished(boolean isSuccess) {
                        if (isSuccess) {
                            AdShowUtil.fallbackAd = null;
                            AdShowUtil.showHomeAd(LocationResultActivity.this, adView, null);
                        }
                    }
                });
                ReportNativeAdLoader.getInstance().setLoadFinishListener(new ReportNativeAdLoader.LoadFinishListener() {
                    @Override
                    public void onLoadFinished(boolean isSuccess) {
                        if (isSuccess) {
                            AdShowUtil.fallbackAd = null;
                            AdShowUtil.showReportAd(LocationResultActivity.this, adView, null);
                        }
                    }
                });
            }
        };
        // When the preference switch is on, the AdRouter singleton is given a route type, this
        // activity and the ad container before the interstitial is requested. Otherwise the report
        // ad goes straight into adView.
        if (PrefUtil.getHomeAdditionalAdSwitch(this)) {
            AdRouter.getInstance().routeType = 5;
            AdRouter.getInstance().activity = this;
            AdRouter.getInstance().adContainer = adView;
            AdShowUtil.showInterstitialAd(this);
        } else {
            AdShowUtil.showReportAd(this, adView, null);
        }
    }

    @Override
    public void initData() {
        // The toolbar arrow repeats the steps of onBackPressed, so both ways out leave
        // AdFlags.fromLocationResult true before finish.
        ToolbarArgs toolbarArgs = new ToolbarArgs("Location", R.mipmap.icon_back2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdFlags.fromLocationResult = true;
                finish();
            }
        });
        toolbar.setTitle(toolbarArgs.getTitle());
        toolbar.setNavigationIcon(toolbarArgs.getIcon());
        toolbar.setNavigationOnClickListener(toolbarArgs.getOnClickListener());
        toolbar.setTitleMarginStart(15);
    }

    /**
     * Each call starts a separate asynchronous request. If a refresh happens while a request is
     * pending, both responses write the fields and the last one to arrive wins. The lookup URL is
     * the system property khp.ip.url, by default http://ipwho.is/.
     */
    public final void requestLocation() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(System.getProperty("khp.ip.url", "http://ipwho.is/"))
                .get()
                .build();

        // enqueue returns at once, and both callbacks run on an OkHttp worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, so the fields keep whatever text they had,
                // which is "- -" right after a refresh.
                InstanceProvider.getInstance().printLog("getLocation error:" + e.getMessage());
            }

            // An HTTP error status still arrives here rather than in onFailure, and its body goes
            // through the same JSON parse.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp delivers this callback off the main thread, where the body is read (and
                // the response closed). Views may only be changed on the UI thread, so the parsed
                // values are set inside the posted runnable.
                final String str = response.body().string();
                InstanceProvider.getInstance().printLog("getLocation str:" + str);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing key or a non-numeric coordinate jumps to the catch. Fields set
                        // before the failure keep their new values; the rest keep their earlier
                        // text.
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            showIp.setText(jsonObject.getString("ip"));
                            showCountry.setText(jsonObject.getString("country"));
                            showArea.setText(jsonObject.getString("region"));
                            showCity.setText(jsonObject.getString("city"));
                            // The number is turned into text through String.valueOf, so a latitude
                            // of 51.5 is shown as "51.5", with no rounding or unit.
                            showLatitude.setText(String.valueOf(jsonObject.getDouble("latitude")));
                            showLongitude.setText(String.valueOf(jsonObject.getDouble("longitude")));
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.logException(e, new StringBuilder("MyApp getLocation onResponse Exception:"),
                                    InstanceProvider.getInstance(), "KahoLog");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onStop() {
        // The hook is dropped only when MyApplication reports the app as in the background;
        // otherwise it survives this stop.
        if (MyApplication.getInstance().isInBackground()) {
            AdShowUtil.fallbackAd = null;
        }
        super.onStop();
    }

    /**
     * Returns a display label rather than a code. It gives "- -" for a missing or unconnected
     * network and for types other than Wi-Fi and mobile, "Wi-Fi" for Wi-Fi, a generation label for
     * listed mobile subtypes, and a fixed text for any other mobile subtype. Callers compare the
     * result against the four generation labels, so those strings must stay exactly as written.
     */
    public String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, hence the null check
        // before isConnected.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo == null || !networkInfo.isConnected()) {
            return "- -";
        }

        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "Wi-Fi";

            case ConnectivityManager.TYPE_MOBILE:
                // The subtype is read only for mobile links. For example, NETWORK_TYPE_HSPAP falls
                // in the "3G" group and NETWORK_TYPE_NR gives "5G".
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return "2G";

                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return "3G";

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";

                    case TelephonyManager.NETWORK_TYPE_NR:
                        return "5G";

                    default:
                        // This label is not one of the four generation labels, so callers show it
                        // in the provider field instead of the SIM operator.
                        return "未知的移动网络类型";
                }
        }
        // Reached for connected networks that are neither Wi-Fi nor mobile, such as Ethernet.
        return "- -";
    }

    /**
     * Any exception while getting the telephony service or the operator name is printed, and the
     * provider field then keeps its previous text.
     */
    public final void showSimProvider() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            showProvider.setText(telephonyManager.getSimOperatorName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called instead of super, after setting the same shared flag as the toolbar
        // arrow.
        AdFlags.fromLocationResult = true;
        finish();
    }

    /**
     * Bound through the debouncing listener set up in LocationResultActivity_ViewBinding; the
     * switch handles only the refresh button.
     */
    @OnClick(R.id.refreshBtn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refreshBtn -> {
                // Every field is cleared first, so a failed lookup shows "- -" rather than the
                // earlier values. The provider field is filled again right below from the network
                // type.
                showIp.setText("- -");
                showProvider.setText("- -");
                showCountry.setText("- -");
                showArea.setText("- -");
                showCity.setText("- -");
                showLatitude.setText("- -");
                showLongitude.setText("- -");
                requestLocation();
                String networkType = getNetworkType();
                if ("2G".equals(networkType) || "3G".equals(networkType) ||
                        "4G".equals(networkType) || "5G".equals(networkType)) {
                    showSimProvider();
                } else {
                    showProvider.setText(networkType);
                }
            }
        }
    }

}
