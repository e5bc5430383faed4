package app.home.callback;

import com.lorvezo.khp.fragment.HomeFragment;

import app.proxy.ping.PingResultCollector;
import app.proxy2.ConnectionStateHandler;

/**
 * Holds the fragment for ping-finish handling. FlagLoadRunnable reaches it through
 * holder.fragment.
 */
public class ProxyInfoCallback implements PingResultCollector.PingFinishListener {
    public final HomeFragment fragment;

    public ProxyInfoCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the first stored server on the main thread, unless the user picked a server or a
     * connection is up or under way.
     */
    @Override
    public void onPingFinished() {
        if (!fragment.proxyPicked && ConnectionStateHandler.getInstance().state == 0) {
            fragment.handler.post(new FlagLoadRunnable(this));
        }
    }
}
