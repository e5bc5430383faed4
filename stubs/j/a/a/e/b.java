// Stand-in for the VPN engine's state listener (j.a.a.e.b in the app's code): told the engine's
// state names "CONNECTED", "DISCONNECTED" and "RECONNECTING".
package j.a.a.e;

/**
 * Receives each VPN state change on the main thread.
 */
public interface b {
    void a(String state);
}
