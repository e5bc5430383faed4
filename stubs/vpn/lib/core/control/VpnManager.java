// Stand-in for the VPN engine's VpnManager (vpn.lib.core.control), with the members the app calls.
// No tunnel is built: a connect counts as CONNECTED when the server's address and port answer a TCP
// connect within the timeout; otherwise nothing is reported and the app's own timeout path runs.
package vpn.lib.core.control;

import android.os.Handler;
import android.os.Looper;

import java.net.InetSocketAddress;
import java.net.Socket;

import j.a.a.e.b;
import j.a.a.f.a;

/**
 * Connects to one server at a time and tells the state listener on the main thread.
 */
public class VpnManager {

    public static volatile VpnManager instance;

    public b stateListener;

    /**
     * Counts connect and disconnect calls, so a probe that answers after a newer call is dropped.
     */
    public int attempt;

    public boolean connected;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static VpnManager getInstance() {
        if (instance == null) {
            synchronized (VpnManager.class) {
                if (instance == null) {
                    instance = new VpnManager();
                }
            }
        }
        return instance;
    }

    public void setStateListener(b listener) {
        stateListener = listener;
    }

    /**
     * Tries a TCP connect to the server's host and port for at most timeoutSeconds, off the main
     * thread; on success the listener is told "CONNECTED".
     */
    public synchronized void connect(final a server, final int timeoutSeconds) {
        final int current = ++attempt;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(server.host, server.port), timeoutSeconds * 1000);
                } catch (Exception e) {
                    return;
                }
                synchronized (VpnManager.this) {
                    if (current != attempt) {
                        return;
                    }
                    connected = true;
                }
                report("CONNECTED");
            }
        }).start();
    }

    /**
     * Drops any connect in progress; a live connection reports "DISCONNECTED".
     */
    public synchronized void disconnect() {
        attempt++;
        if (connected) {
            connected = false;
            report("DISCONNECTED");
        }
    }

    public void report(final String state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.a(state);
                }
            }
        });
    }
}
