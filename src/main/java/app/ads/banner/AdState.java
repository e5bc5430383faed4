/*
 * Shared banner-load flag, reachable through a volatile static instance slot.
 */
package app.ads.banner;

public class AdState {
    public boolean loading = false;

    public static volatile AdState instance;
}
