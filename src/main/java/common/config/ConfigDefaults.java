/*
 * Static helpers used around the app's config and assets. getDefaults builds an empty config;
 * compress and decompress gzip between streams and are each other's inverse; isSameDay compares
 * two instants by local calendar date; loadBitmap decodes an asset image and returns null on any
 * failure. None of the helpers keeps state.
 */
package common.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorvezo.khp.beans.resp.ConfigModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.proxy2.InstanceProvider;

/**
 * App helpers: the built-in default config, gzip for the wire format, the same-day check and
 * loading a bitmap from assets.
 */
public class ConfigDefaults {

    /**
     * The built-in config used while none is stored: no ad configs or connect modes, no update.
     */
    public static ConfigModel getDefaults(Context context) {
        ConfigModel config = new ConfigModel();
        config.setKahoAdCfgs(new ArrayList<>());
        config.setKahoConnectModes(new ArrayList<>());
        // UpdateConfig is an inner class of ConfigModel, so it can only be created through an
        // existing config instance.
        config.setKahoUpdateCfg(config.new UpdateConfig());
        // These two fields are set to empty strings rather than left null.
        config.setKaho_priority_countries("");
        config.setNoVpnPackage("");
        return config;
    }

    /** Gzip-compresses in into out. */
    public static void compress(InputStream in, OutputStream out) throws IOException {
        // Neither stream is closed here, so the caller keeps ownership of both.
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            gzip.write(buf, 0, n);
        }
        // finish writes the gzip trailer without closing out; without it the output would be cut
        // short and could not be read back by decompress.
        gzip.finish();
    }

    /** Gunzips in into out; throws when in is not gzip data. */
    public static void decompress(InputStream in, OutputStream out) throws IOException {
        // The constructor reads the gzip header at once, so non-gzip input throws here, before
        // anything is written to out. No stream is closed.
        GZIPInputStream gzip = new GZIPInputStream(in);
        byte[] buf = new byte[4096];
        int n;
        while ((n = gzip.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    /** True when both epoch-millisecond times fall on the same calendar day. */
    public static boolean isSameDay(long time1, long time2) {
        // Calendar.getInstance uses the default time zone, so the day is the local day: 23:30 and
        // 00:30 an hour later give different DAY_OF_YEAR values and the result is false.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // YEAR is compared too because DAY_OF_YEAR alone would match the same date in different
        // years.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** Loads an image from the assets, e.g. "PNG/US.png"; null if it cannot be read. */
    public static Bitmap loadBitmap(Context context, String path) {
        // try-with-resources closes the asset stream on both paths. BitmapFactory.decodeStream
        // returns null for data it cannot decode, so null can also come back without an exception.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // Reached when the asset is missing or cannot be opened; the failure is logged and
            // turned into a null result.
            InstanceProvider.getInstance().d("loadBitmap Exception:" + e.getMessage());
            return null;
        }
    }
}
