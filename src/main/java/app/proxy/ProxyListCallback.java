/*
 * Handles the proxy-list response. On success it logs an analytics event, puts the free servers
 * and then the pro servers into one list, and passes it to the ping collector. On failure it logs
 * the message and passes the collector an empty list.
 */
package app.proxy;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.beans.resp.BaseResponse;
import com.lorvezo.khp.beans.resp.ProxyInfo;
import com.lorvezo.khp.beans.resp.ProxyListModel;

import java.util.concurrent.CopyOnWriteArrayList;

import app.network.api.BaseResponseObserver;
import app.proxy2.PrefUtil;
import app.proxy.ping.PingResultCollector;

public class ProxyListCallback implements BaseResponseObserver.Callback {

    public final MyApplication app;


    public ProxyListCallback(MyApplication application) {

        app = application;

    }

    @Override
    public void onSuccess(BaseResponse resp) {
        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent("KAHO_GET_VP_LIST_SUCCEED", null);

        ProxyListModel model = (ProxyListModel) resp.getData();

        CopyOnWriteArrayList<ProxyInfo> tmpList = new CopyOnWriteArrayList<ProxyInfo>();
        tmpList.addAll(model.getKahoFreeServers());
        tmpList.addAll(model.getKahoProServers());

        PrefUtil.getPriorityCountries(MyApplication.instance);
        // A non-empty list goes to the collector with this callback's app; otherwise the static
        // MyApplication.instance is used.
        if (tmpList.size() > 0) {
            PingResultCollector.getInstance().collect(app, tmpList);
        } else {
            // This list is filled from itself while still empty, so it stays empty.
            CopyOnWriteArrayList<ProxyInfo> tmpList2 = new CopyOnWriteArrayList<ProxyInfo>();
            tmpList2.addAll(tmpList2);
            PingResultCollector.getInstance().collect(MyApplication.instance, tmpList2);
        }
    }

    @Override
    public void onError(String msg) {
        Bundle params = new Bundle();
        params.putString("message", msg);
        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent("KAHO_GET_VP_LIST_FAILED", params);
        // Both paths end in a collect call, so the collector runs even when the request fails.
        CopyOnWriteArrayList<ProxyInfo> tmpList2 = new CopyOnWriteArrayList<ProxyInfo>();
        tmpList2.addAll(tmpList2);
        PingResultCollector.getInstance().collect(MyApplication.instance, tmpList2);
    }
}
