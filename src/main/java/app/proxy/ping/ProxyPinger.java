package app.proxy.ping;

import android.content.Context;

import com.lorvezo.khp.beans.resp.ProxyInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves the proxy's IP, runs a Pinger and passes each result on together with the resolved
 * address text.
 */
public class ProxyPinger implements Runnable{
    public final Class<? extends InetAddress> addressType;
    public PingCallback callback;
    public ProxyInfo proxy;
    public ProxyPinger(Context context,ProxyInfo proxy, boolean isUdp, Class<? extends InetAddress> addressType, PingCallback callback) {
        this.proxy = proxy;
        this.addressType = addressType;
        this.callback = callback;
    }

    /**
     * The runtime class must equal addressType exactly, for example Inet4Address.class. Throws
     * UnknownHostException when no resolved address has that class.
     */
    public static InetAddress resolveAddress(String host, Class<? extends InetAddress> addressType) throws UnknownHostException {
        // Resolve the address manually because we need to know the address type
        InetAddress[] addresses = InetAddress.getAllByName(host);

        // Find the desired address type, from the list given
        for(InetAddress address : addresses) {
            if(addressType.equals(address.getClass())) {
                return address;
            }
        }

        // We didn't find any address with the given type
        throw new UnknownHostException("Could not find IP address of type " + addressType.getSimpleName());
    }

    @Override
    public void run() {
        InetAddress address;
        try {
            // Resolve the address
            if(addressType == InetAddress.class) {
                address = InetAddress.getByName(proxy.getKahoVpsIp());
            } else {
                address = resolveAddress(proxy.getKahoVpsIp(), addressType);
            }

            // Create the Pinger
            Pinger pinger = new Pinger(proxy,address,new Pinger.PingListener() {
                @Override
                public void onResult(long timeInMs,int sequence,ProxyInfo proxy) {
                    // The ping sequence number is not passed on to the callback.
                    callback.onResult(timeInMs,proxy,address.getHostAddress());
                }
            });

            // Run it
            pinger.run();
        } catch (UnknownHostException ignored) {
            // that's ok, skip this address
        }
    }


    public interface PingCallback {
        void onResult(long timeInMs, ProxyInfo proxyInfo,String ip);
    }
}
