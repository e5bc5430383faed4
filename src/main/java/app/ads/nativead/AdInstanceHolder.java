/*
 * Holds a shared volatile static instance slot and has an empty constructor.
 */
package app.ads.nativead;

public class AdInstanceHolder {

    public static volatile AdInstanceHolder instance;


    public AdInstanceHolder() {

    }
}
