/*
 * Lazily created singleton holding one mutable int; bannerMode starts at 0, so banner mode stays
 * inactive until some code sets it to 1.
 */
package app.client.core.proxy2;

/**
 * Banner display mode; 1 marks banner mode as active.
 */
public class AdConfig {

    public static volatile AdConfig instance;

    public int bannerMode;

    public static AdConfig getInstance() {
        if (instance == null) {
            synchronized (AdConfig.class) {
                if (instance == null) {
                    instance = new AdConfig();
                }
            }
        }
        return instance;
    }
}
