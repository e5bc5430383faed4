/*
 * Reads and writes app settings kept in SharedPreferences: a user type, a native-ad click counter
 * with its timestamp, a cached proxy list, and a JSON global config that the config-driven
 * switches read through getGlobalConfig. Most methods catch any exception, log it through
 * InstanceProvider and return a fixed fallback value. getGlobalConfig substitutes ConfigDefaults
 * when nothing is stored, so its callers fall back to defaults themselves only when it failed. The
 * click count is paired with the click timestamp, so a count read on a new day comes back as zero.
 */
package app.proxy2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.beans.CountryProxy;
import com.lorvezo.khp.beans.ad.AdInfo;
import com.lorvezo.khp.beans.resp.ConfigModel;
import com.lorvezo.khp.beans.resp.ProxyInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import common.config.ConfigDefaults;

public class PrefUtil {

    /**
     * A missing preference and a failed read both yield 3.
     */
    public static int getUserType(Context context) {
        int userType = 3;
        try {
            SharedPreferences prefs = context.getSharedPreferences("UserType", Context.MODE_PRIVATE);
            userType = prefs.getInt("UserType", 3);
            return userType;
        } catch (Exception e) {
            e.printStackTrace();
            InstanceProvider.getInstance().d("getUserType Exception:" + e.getMessage());
        }
        return userType;
    }

    /**
     * True when the configured no-VPN package string contains com.google.android.gms; it is a
     * substring check, so any text containing that name counts. An exception yields true, not
     * false.
     */
    public static boolean isBlackListPackage(Context context) {
        try {
            boolean isPullBlack = false;
            ConfigModel configModel = getGlobalConfig(context);
            if (configModel == null) {
                configModel = ConfigDefaults.getDefaults(context);
            }
            String tmp = configModel.getNoVpnPackage();
            if (tmp != null && !tmp.isEmpty() && tmp.contains("com.google.android.gms")) {
                isPullBlack = true;
            }
            return isPullBlack;
        } catch (Exception e) {
            e.printStackTrace();
            InstanceProvider.getInstance().d("isPullBlackPackage Exception:" + e.getMessage());
        }
        return true;
    }

    /**
     * Parses the cached JSON list; an empty string makes Gson return null, which leads to the
     * in-memory fallback below.
     */
    public static List<CountryProxy> getCountryProxies(Context context) {
        List<CountryProxy> proxyList = new ArrayList<>();
        try {
            SharedPreferences spfs = context.getSharedPreferences("Proxy", Context.MODE_PRIVATE);
            String listStr = spfs.getString("Proxy_List", "");
            Gson serializer = new Gson();
            proxyList = serializer.fromJson(listStr, new TypeToken<ArrayList<CountryProxy>>() {
            }.getType());
            if (proxyList != null && proxyList.size() > 0) {
                // On API 24 and up, each country's server list is trimmed in place to the servers
                // whose delay equals that country's delay; below API 24 the lists come back
                // untouched. Nothing is written back to preferences.
                for (CountryProxy countryProxy : proxyList) {
                    long delay = countryProxy.getDelay();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        countryProxy.getProxyList().removeIf(new Predicate<ProxyInfo>() {
                            @Override
                            public boolean test(ProxyInfo proxyInfo) {
                                return proxyInfo.getDelay() != delay;
                            }
                        });
                    }
                }
                return proxyList;
            } else {
                proxyList = new ArrayList<>();
            }
            // Builds one CountryProxy named after the first in-memory server's country short name,
            // holding the whole in-memory list; if that list is empty the result stays an empty
            // list.
            if (MyApplication.instance.proxyList != null && MyApplication.instance.proxyList.size() > 0) {
                proxyList.add(new CountryProxy(MyApplication.instance.proxyList.get(0).getKahoCountryShortName(), 120, false, MyApplication.instance.proxyList));
            }
        } catch (Exception e) {
            e.printStackTrace();
            InstanceProvider.getInstance().d("SpUtil queryProxyList Exception:" + e.getMessage());
        }
        return proxyList;

    }

    /**
     * The count is reported as 0 when ConfigDefaults.isSameDay rejects the pair of last-click time and now. The
     * stored value is not cleared here.
     */
    public static int getClickNativeAdCount(Context context) {
        int count = 0;
        try {
            SharedPreferences prefs = context.getSharedPreferences("ClickNativeAdCount", Context.MODE_PRIVATE);
            count = prefs.getInt("ClickNativeAdCount", 0);
            long lastTime = getClickNativeAdTimestamp(context);
            if (!ConfigDefaults.isSameDay(lastTime, System.currentTimeMillis())) {
                count = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            InstanceProvider.getInstance().d("getClickNativeAdCount Exception:" + e.getMessage());
            return 0;
        }
        return count;
    }

    public static long getClickNativeAdTimestamp(Context context) {
        long time = 0;
        try {
            SharedPreferences prefs = context.getSharedPreferences("ClickNativeAdTimestamp", Context.MODE_PRIVATE);
            time = prefs.getLong("ClickNativeAdTimestamp", 0);
        } catch (Exception e) {
            e.printStackTrace();
            InstanceProvider.getInstance().d("getClickNativeAdTimestamp Exception:" + e.getMessage());
        }
        return time;
    }

    public static void incrementClickNativeAdCount(Context context) {
        try {
            // Reading through getClickNativeAdCount resets the count on a new day: a stored 5 with
            // yesterday's timestamp reads 0 and is saved as 1. The count is committed before the
            // timestamp is refreshed.
            int count = getClickNativeAdCount(context);
            SharedPreferences prefs = context.getSharedPreferences("ClickNativeAdCount", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putInt("ClickNativeAdCount", count + 1);
            // commit writes synchronously on the calling thread and its boolean result is ignored.
            ed.commit();
            saveClickNativeAdTimestamp(context);
        } catch (Exception e) {
            e.printStackTrace();
            InstanceProvider.getInstance().d("setClickNativeAdTime Exception:" + e.getMessage());
        }
    }

    public static void saveClickNativeAdTimestamp(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("ClickNativeAdTimestamp", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putLong("ClickNativeAdTimestamp", System.currentTimeMillis());
            ed.commit();
        } catch (Exception e) {
            e.printStackTrace();
            InstanceProvider.getInstance().d("setClickNativeAdTimestamp Exception:" + e.getMessage());
        }
    }

    public static boolean getFragmentNativeSwitch(Context context) {
        boolean fragmentNativeAdOpen = false;
        try {
            ConfigModel configModel = getGlobalConfig(context);
            // A config is missing only when getGlobalConfig failed; any exception here returns
            // false.
            if (configModel == null) configModel = ConfigDefaults.getDefaults(context);
            fragmentNativeAdOpen = configModel.isTabNavAd();
        } catch (Exception e) {
            e.printStackTrace();
            InstanceProvider.getInstance().d("getFragmentNativeSwitch Exception:" + e.getMessage());
        }
        return fragmentNativeAdOpen;
    }
    public static boolean getHomeAdditionalAdSwitch(Context context) {
        try {
            ConfigModel configModel = getGlobalConfig(context);
            if(configModel != null){
                return configModel.getHomeadditionaladswitch();
            }else {
                // Reached only when getGlobalConfig threw, since it otherwise substitutes defaults
                // itself.
                configModel = ConfigDefaults.getDefaults(context);
                return configModel.getHomeadditionaladswitch();
            }
        } catch (Exception e) {
            e.printStackTrace();
            InstanceProvider.getInstance().d("getHomeExtraFunctionIntoAdSwitch Exception:" + e.getMessage());
        }
        return false;
    }


    public static boolean getNavigationBarAdSwitch(Context context) {
        try {
            ConfigModel configModel = getGlobalConfig(context);
            if(configModel != null){
                return configModel.getNavigationBaradSwitch();
            }else {
                // Same as in getHomeAdditionalAdSwitch: defaults are read here only after
                // getGlobalConfig failed.
                configModel = ConfigDefaults.getDefaults(context);
                return configModel.getNavigationBaradSwitch();
            }
        } catch (Exception e) {
            e.printStackTrace();
            InstanceProvider.getInstance().d("getHomeBarFunctionIntoAdSwitch Exception:" + e.getMessage());
        }
        return false;
    }
    /**
     * Empty or missing "GlobalConfig" JSON makes Gson return null, which is replaced by
     * ConfigDefaults.getDefaults. Null comes back only when parsing or that fallback throws.
     */
    public static ConfigModel getGlobalConfig(Context context) {
        ConfigModel configModel = null;
        try {
            SharedPreferences prefs = context.getSharedPreferences("Config", Context.MODE_PRIVATE);
            String jsonStr = prefs.getString("GlobalConfig", "");
            Gson gson = new Gson();
            // A new Gson and TypeToken are built on every call, and each config getter calls this,
            // so every switch read re-parses the stored JSON.
            Type objectType = new TypeToken<ConfigModel>() {
            }.getType();
            configModel = gson.fromJson(jsonStr, objectType);
            if (configModel == null) {
                configModel = ConfigDefaults.getDefaults(context);
            }
            return configModel;
        } catch (Exception e) {
            e.printStackTrace();
            InstanceProvider.getInstance().d("getGlobalConfig Exception:" + e.getMessage());
        }
        return null;
    }


    /**
     * No try block: an exception from the config getter reaches the caller. A null config, which
     * only follows a failure in getGlobalConfig, gives an empty string.
     */
    public static String getPriorityCountries(Context context) {
        ConfigModel configModel = getGlobalConfig(context);
        if (configModel != null) {
            return configModel.getKaho_priority_countries();
        }
        return "";
    }

    /**
     * 3 is used only when the config is null or reading it throws; a loaded config supplies its
     * own value, even 0.
     */
    public static int getMaxNativeAdClickTimes(Context context) {
        try {
            ConfigModel configModel = getGlobalConfig(context);
            if (configModel != null) {
                return configModel.getKaho_native_clicks_rang();
            }
        } catch (Exception e) {
            e.printStackTrace();
            InstanceProvider.getInstance().d("getMaxNativeAdClickTime Exception:" + e.getMessage());
        }
        return 3;
    }

    /**
     * Finds the first AdConfig whose location equals the argument, with TextUtils.equals treating
     * two nulls as equal. No match, an empty source list or a thrown exception (e.g. a null list)
     * give null.
     */
    public static AdInfo getAdInfo(Context context, String location) {
        try {
            ConfigModel configModel = getGlobalConfig(context);
            if (configModel != null) {
                List<ConfigModel.AdConfig> adCfgs = configModel.getKahoAdCfgs();
                for (ConfigModel.AdConfig config : adCfgs) {
                    String kahoAdLocationStr = config.getKahoAdLocation();
                    if (TextUtils.equals(kahoAdLocationStr, location)) {
                        List<ConfigModel.AdSource> ads = config.getKahoAdSource();
                        for (ConfigModel.AdSource ad : ads) {
                            // Returns on the first iteration, so only the first AdSource of the
                            // matching config is used.
                            return new AdInfo(ad.getKahoAdUnitId(), ad.getKahoAdType(), ad.getKahoAdWeight(), config.isKahoAdSwitch());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            InstanceProvider.getInstance().d("getAdInfo Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * The app has no ad-free purchase, so no user is ad-free.
     */
    public static boolean isAdFree(Context context) {
        return false;
    }

    /**
     * Takes the first server of the first country from getCountryProxies, already trimmed by delay
     * there; null when that country has no servers.
     */
    public static ProxyInfo getFirstProxy(Context context) {
        List<CountryProxy> proxyList = getCountryProxies(context);
        List<ProxyInfo> serverList = new ArrayList<>();
        if (proxyList != null && proxyList.size() > 0) {
            CountryProxy countryProxy = proxyList.get(0);
            if (countryProxy.getProxyList() != null && countryProxy.getProxyList().size() > 0) {
                serverList = proxyList.get(0).getProxyList();
            } else {
                return null;
            }
        } else {
            // An empty country list falls back to the in-memory server list; if that is empty too
            // the result is null.
            if (MyApplication.instance.proxyList != null && MyApplication.instance.proxyList.size() > 0) {
                serverList = MyApplication.instance.proxyList;
            } else {
                return null;
            }
        }
        return serverList.get(0);
    }

}
