package app.ui.activity;

import android.util.Log;

import com.lorvezo.khp.act.ProxyListActivity;
import com.lorvezo.khp.beans.resp.BaseResponse;
import com.lorvezo.khp.beans.resp.ProxyInfo;
import com.lorvezo.khp.beans.resp.ProxyListModel;

import java.util.concurrent.CopyOnWriteArrayList;

import app.network.api.BaseResponseObserver;
import app.proxy.ping.PingResultCollector;

public class ProxyListActivityCallback implements BaseResponseObserver.Callback {

    public final ProxyListActivity activity;

    public ProxyListActivityCallback(ProxyListActivity proxyListActivity) {
        this.activity = proxyListActivity;
    }

    @Override
    public void onSuccess(BaseResponse resp) {
        // The cast assumes the response data is a ProxyListModel.
        ProxyListModel model = (ProxyListModel) resp.getData();
        Log.d("AppLog", "getProxyList Response:");

        // Free servers come first, then pro servers. The merged list goes to the collector even
        // when empty.
        CopyOnWriteArrayList<ProxyInfo> tmpList = new CopyOnWriteArrayList<ProxyInfo>();
        tmpList.addAll(model.getKahoFreeServers());
        tmpList.addAll(model.getKahoProServers());


        PingResultCollector.getInstance().collect(activity, tmpList);

    }

    /**
     * A failed request still ends the round: the collector gets an empty list, which keeps the
     * stored list and tells the activity the refresh is over.
     */
    @Override
    public void onError(String msg) {
        PingResultCollector.getInstance().collect(activity, new CopyOnWriteArrayList<ProxyInfo>());
    }

}
