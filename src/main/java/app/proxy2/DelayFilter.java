/*
 * Predicate on ProxyInfo that passes entries whose delay exceeds the threshold by more than 20%;
 * with threshold 100, delay 121 passes and 120 does not.
 */
package app.proxy2;

import com.lorvezo.khp.beans.resp.ProxyInfo;

import java.util.function.Predicate;

public final class DelayFilter implements Predicate {
    public final long threshold;

    @Override
    public final boolean test(Object obj) {
        return ((ProxyInfo) obj).getDelay() > this.threshold * 1.2D;
    }

    public DelayFilter(long threshold) {
        this.threshold = threshold;
    }
}
