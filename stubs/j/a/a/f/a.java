// Stand-in for the VPN engine's server entry (j.a.a.f.a in the app's code): the address, port and
// connect type of one server that ConnectInfoBean carries to VpnManager.connect.
package j.a.a.f;

/**
 * One server to connect to: host address, port and connect type.
 */
public class a {
    public String host;
    public int port;
    public int type;

    public a(String host, int port, int type) {
        this.host = host;
        this.port = port;
        this.type = type;
    }

    @Override
    public String toString() {
        return host + ":" + port + " type " + type;
    }
}
