package app.proxy2;

public class InstanceProvider {

    /**
     * Volatile keeps the double-checked locking from publishing a half-built instance.
     */
    public static volatile InstanceProvider instance;

    public static InstanceProvider getInstance() {
        if (instance == null) {
            synchronized (InstanceProvider.class) {
                if (instance == null) {
                    instance = new InstanceProvider();
                }
            }
        }
        return instance;
    }
}
