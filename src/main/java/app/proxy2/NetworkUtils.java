/*
 * Static network helpers that find the device's local IPv4 address as a string and format a byte
 * count in binary units. The public static traffic counters are plain shared fields that nothing
 * here reads or writes.
 */
package app.proxy2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;

public class NetworkUtils {
    public static long uploadBytes;
    public static long downloadBytes;
    public static long totalRxBytes;
    public static long totalTxBytes;

    public static long lastRxBytes;
    public static long lastTxBytes;

    public static long lastUploadTime;
    public static long lastDownloadTime;

    public static long lastUploadTotal;
    public static long lastDownloadTotal;

    /**
     * Checks mobile data before Wi-Fi and returns an empty string when neither is connected or no
     * usable address is found.
     */
    public static String getLocalIp(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        String localIp = "";

        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            // mobile
            try {
                // Returns the first non-loopback IPv4 address on any interface, not only the
                // cellular one; a SocketException is printed and falls through to the empty
                // result.
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                            return address.getHostAddress();
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }

        } else if (wifiNetwork != null && wifiNetwork.isConnected()) {
            // wifi
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipInt = wifiInfo.getIpAddress();
            // the int holds the address with its first byte lowest
            localIp = (ipInt & 0xff) + "." + (ipInt >> 8 & 0xff) + "." + (ipInt >> 16 & 0xff) + "." + (ipInt >> 24 & 0xff);
        }


        return localIp;
    }

    /**
     * Steps by 1024: under 1024 stays in bytes, 1536 gives 1.50KB, and 1048576 gives 1.00MB. It
     * uses two decimals with the default locale's separator, and a negative count returns a
     * message string instead of throwing.
     */
    public static String formatBytes(long bytes) {
        if (bytes < 0) {
            return "shouldn't be less than zero!";
        } else if (bytes < 1024) {
            return String.format(Locale.getDefault(), "%.2fB", Double.valueOf((double) bytes));
        } else if (bytes < 1048576) {
            return String.format(Locale.getDefault(), "%.2fKB", Double.valueOf((double) bytes / 1024L));
        } else {
            return bytes < 1073741824 ? String.format(Locale.getDefault(), "%.2fMB", Double.valueOf((double) bytes / 1048576L)) : String.format(Locale.getDefault(), "%.2fGB", Double.valueOf((double) bytes / 1073741824L));
        }
    }
}
