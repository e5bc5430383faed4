/*
 * Plain static fields with no synchronization; they keep their values until code changes them or
 * the process restarts.
 */
package app.proxy;

/**
 * Static flags shared by the pages and the return-to-home ad logic: which page the user comes back
 * from (read and cleared by MainAdUtil), the selected server position, and the report page's ad
 * state.
 */
public class AdFlags {

    public static boolean fromSplash;
    public static boolean fromAiAnalysis;
    public static boolean fromShareFeedback;
    public static boolean proxyChanged;
    public static boolean fromReport;
    public static boolean fromSpeedTestResult;
    public static boolean fromLocationResult;

    /** Selected server: index of its country group and of the server inside it. */
    public static int proxyParentPos;
    public static int proxyChildPos;

    public static boolean adShowing;
    public static boolean adPending;
    public static boolean adLoading;
}
