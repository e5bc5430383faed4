package app.home.callback;

import com.lorvezo.khp.fragment.HomeFragment;

import app.proxy.ping.PingResultCollector;

/**
 * Holds the fragment for ping-finish handling. FlagLoadRunnable reaches it through
 * holder.fragment.
 */
public class ProxyInfoCallback implements PingResultCollector.PingFinishListener {
    public final HomeFragment fragment;

    public ProxyInfoCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
