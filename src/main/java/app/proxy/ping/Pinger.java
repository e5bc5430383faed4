/*
 * Measures the round trip to one address with a single ICMP echo, and always reports the outcome
 * to the listener on whatever thread runs it. run picks ICMP or ICMPv6 from the address's type and
 * sends the packet IcmpPacket builds over a datagram socket. It then polls for a reply for up to
 * TIMEOUT_MS and closes the socket. Only then does it call back with the time, the packet's
 * sequence number and the proxy it was asked about.
 */
package app.proxy.ping;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructPollfd;

import app.proxy2.InstanceProvider;

import com.lorvezo.khp.beans.resp.ProxyInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.nio.ByteBuffer;

/**
 * Sends one ICMP echo request (built by IcmpPacket) to the address over an ICMP datagram socket
 * and reports the round trip in ms, or -1 when no reply comes within the timeout or the echo
 * cannot be sent at all.
 */
public class Pinger implements Runnable {
    /**
     * Poll wait for the reply, in milliseconds; a reply later than this counts as none and leaves
     * the time at -1.
     */
    public static final int TIMEOUT_MS = 1000;
    public final ProxyInfo proxy;
    public final InetAddress address;
    public final PingListener listener;

    public Pinger(ProxyInfo proxy, InetAddress address, PingListener listener) {
        this.proxy = proxy;
        this.address = address;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Echo request type is 8 for ICMP and 128 for ICMPv6.
        boolean v6 = address instanceof Inet6Address;
        IcmpPacket packet = new IcmpPacket((byte) (v6 ? 128 : 8), null);
        ByteBuffer request = packet.build();
        long timeInMs = -1;
        FileDescriptor fd = null;
        try {
            fd = Os.socket(v6 ? OsConstants.AF_INET6 : OsConstants.AF_INET, OsConstants.SOCK_DGRAM,
                    v6 ? OsConstants.IPPROTO_ICMPV6 : OsConstants.IPPROTO_ICMP);
            // Timing starts just before sendto, so the result covers the send and the wait but not
            // the socket setup.
            long start = System.nanoTime();
            Os.sendto(fd, request, 0, address, 0);
            StructPollfd pollFd = new StructPollfd();
            pollFd.fd = fd;
            pollFd.events = (short) OsConstants.POLLIN;
            // poll returns how many descriptors are ready; 0 means the wait ran out, so timeInMs
            // keeps -1.
            if (Os.poll(new StructPollfd[]{pollFd}, TIMEOUT_MS) > 0) {
                // The reply is only drained here; the time counts from whichever datagram arrives
                // first.
                Os.recvfrom(fd, ByteBuffer.allocate(1024), 0, null);
                // Nanoseconds to whole milliseconds, rounded down: 1,500,000 ns gives 1.
                timeInMs = (System.nanoTime() - start) / 1000000;
            }
        } catch (ErrnoException | IOException | UnsatisfiedLinkError e) {
            // No ICMP socket here (no rights or no native support): reported like a timeout.
            InstanceProvider.getInstance().d("ping " + address.getHostAddress() + " failed:" + e);
        } finally {
            // fd is still null when socket creation itself threw, and then there is nothing to
            // close.
            if (fd != null) {
                try {
                    Os.close(fd);
                } catch (ErrnoException ignored) {
                }
            }
        }
        // Runs on every path, failure included, so each Pinger calls the listener exactly once.
        listener.onResult(timeInMs, packet.sequenceNumber, proxy);
    }

    public interface PingListener {
        void onResult(long timeInMs, int sequence, ProxyInfo proxy);
    }
}
