package app.proxy.ping;

import android.app.Application;
import com.lorvezo.khp.beans.resp.ProxyInfo;
import java.net.InetAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TmpPingProbeTest {
    @Test
    public void probe() throws Exception {
        long t = System.currentTimeMillis();
        new ProxyPinger(null, new ProxyInfo("a", "127.0.0.2", "US", "", "", "", "", ""), false, InetAddress.class,
                (ms, p, ip) -> System.out.println("PROBE result " + ms + " " + ip)).run();
        System.out.println("PROBE took " + (System.currentTimeMillis() - t));
    }
}
