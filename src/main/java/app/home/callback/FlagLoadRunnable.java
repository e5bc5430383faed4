package app.home.callback;

import com.lorvezo.khp.MyApplication;

import app.proxy2.PrefUtil;
import common.config.ConfigDefaults;

/**
 * Reloads the first saved proxy and shows its flag and alias on the fragment.
 */
public class FlagLoadRunnable implements Runnable {
    public final ProxyInfoCallback holder;

    public FlagLoadRunnable(ProxyInfoCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.proxyInfo = PrefUtil.getFirstProxy(MyApplication.instance);
        // With no saved proxy, the flag and alias keep their current values.
        if (holder.fragment.proxyInfo != null) {
            // The path is built from the short name, e.g. "US" gives PNG/US.png.
            holder.fragment.nationFlag.setImageBitmap(ConfigDefaults.loadBitmap(MyApplication.instance, "PNG/" + holder.fragment.proxyInfo.getKahoCountryShortName() + ".png"));
            holder.fragment.proxyAlias.setText(holder.fragment.proxyInfo.getKahoAlias());
        }
    }
}
