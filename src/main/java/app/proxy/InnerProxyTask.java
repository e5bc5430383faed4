/*
 * Each run appends one built-in proxy entry to the application's shared proxy list, with a fixed
 * host, location and port string, and marks it with setInner(true).
 */
package app.proxy;

import android.util.Log;

import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.beans.resp.ProxyInfo;


public class InnerProxyTask implements Runnable {


    public final MyApplication app;

    public InnerProxyTask(MyApplication application) {
        app = application;
    }

    @Override
    public void run() {
        Log.d("AppLog", "innerProxyIP:s.gateway.example");
        ProxyInfo innerProxy = new ProxyInfo("US New york 1", "s.gateway.example", "US", "New york", 76
                , "US New york", "5", "USA", "tcp:103,udp:383,udp:126,udp:118"
                , "", 200L, true, "", "", "");
        innerProxy.setInner(true);
        // The list is added to, not replaced, so every run adds another copy.
        app.proxyList.add(innerProxy);
    }
}
