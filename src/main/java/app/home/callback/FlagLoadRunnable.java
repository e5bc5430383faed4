/*
 * Runs on the fragment's handler to load the first stored proxy into the fragment and show it.
 */
package app.home.callback;

import com.lorvezo.khp.MyApplication;

import app.proxy2.PrefUtil;

public class FlagLoadRunnable implements Runnable {
    public final ProxyInfoCallback holder;

    public FlagLoadRunnable(ProxyInfoCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.proxyInfo = PrefUtil.getFirstProxy(MyApplication.instance);
        // With no stored proxy, the display is left as it was.
        if (holder.fragment.proxyInfo != null) {
            holder.fragment.showProxy();
        }
    }
}
