/*
 * Thin wrappers over android.util.Log at debug, info, warning and error level, plus two string
 * helpers; every method is static and nothing keeps state.
 */
package app.util;

import android.util.Log;

import app.proxy2.InstanceProvider;

/**
 * Small logging and string helpers shared by the app.
 */
public class LogUtil {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * Logs the message with the exception's message appended.
     */
    public static void logException(Exception e, StringBuilder message, InstanceProvider logger, String tag) {
        // The builder is appended to in place, so the caller's builder keeps the exception text
        // afterwards; a null exception message appends "null".
        Log.e(tag, message.append(e.getMessage()).toString());
    }
}
