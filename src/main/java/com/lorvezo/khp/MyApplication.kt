/*
 * Starts the app process: it sets up attribution, analytics, crash reporting, the Facebook and
 * mobile ads SDKs, points the ad loaders at one router, and launches the first network requests.
 * The global config fetch stores each result, posts splash settings and an ad-switch map on
 * EventBus, then schedules its own next run on the shared Timer, on success or failure alike. A
 * separate task on that Timer fetches the proxy list every half hour. A lifecycle callback counts
 * started and stopped activities to tell when the app returns from background and to put
 * SplashActivity in front again.
 */
package com.lorvezo.khp

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager

import app.proxy.IpInfoCallback
import app.proxy.ProxyListCallback
import app.proxy.InnerProxyTask
import app.proxy.InstallReferrerHandler
import app.ads.display.AdLoadCallback
import app.ads.display.HomeAdDisplayCallback
import app.ads.display.AdEventCallback
import app.ads.display.AdStateCallback
import app.ads.display.AdStateListener
import app.ads.display.AdRouter
import app.network.api.ApiClient
import app.network.api.BaseResponseObserver
import app.ads.nativead.InterstitialAdLoader
import app.ads.nativead.NativeAdLoader
import app.ads.nativead.ReportNativeAdLoader
import app.ads.nativead.StartInterstitialAdLoader
import app.ads.nativead.OpenAdLoader
import app.proxy2.InstanceProvider
import app.proxy2.PrefUtil

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.android.installreferrer.api.InstallReferrerClient
import com.don.aescrypt.CryptTools
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.lorvezo.khp.act.SplashActivity
import com.lorvezo.khp.beans.SplashConfigModel
import com.lorvezo.khp.beans.req.BaseRequestArgs
import com.lorvezo.khp.beans.resp.BaseResponse
import com.lorvezo.khp.beans.resp.ConfigModel
import com.lorvezo.khp.beans.resp.ProxyInfo

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus

/**
 * Lives for the whole process and is reachable statically through instance once onCreate has
 * assigned it; the timer tasks and response callbacks dereference it with !!.
 */
class MyApplication : Application() {

    var installedReferrer: String? = null
    /**
     * Set in onCreate only after the first fetchGlobalConfig call has built its request, so that
     * first config request carries null here; later requests carry the SIM country.
     */
    @JvmField var simCountry: String? = null

    /**
     * The pending config refresh; each response cancels the old task before storing a new one.
     */
    var globalConfigTask: TimerTask? = null

    @get:JvmName("isAdsLoaded") var adsLoaded = false

    /**
     * Started minus stopped activities; 0 means none is visible.
     */
    var activityCount = 0
    /**
     * When true, a SplashActivity that is the last to stop on going to background is finished.
     */
    var splashFinishRequested = false

    /**
     * Both the proxy-list task and the config refreshes run on this Timer's single background
     * thread, one after another.
     */
    var timer: Timer = Timer()

    /**
     * Scheduled once in onCreate to run at once and then every half hour. The catch keeps an
     * exception from escaping run(), since an uncaught exception in a TimerTask cancels the whole
     * Timer and would stop the config refreshes as well.
     */
    var proxyListTask: TimerTask = object : TimerTask() {
        override fun run() {
            try {
                FirebaseAnalytics.getInstance(instance!!).logEvent("KAHO_GET_VP_LIST", null)

                // This request passes 43 directly rather than appId, and simCountry goes in the
                // seventh argument, while the config and location requests pass it in the tenth.
                val request = BaseRequestArgs(
                    packageName, 43,
                    Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID),
                    "", Build.VERSION.SDK_INT, "en", simCountry,
                    System.currentTimeMillis(), "", "",
                    true, getInstallTime()
                )

                // This task only sends the request; ProxyListCallback handles the response.
                val observer = BaseResponseObserver<Any>(ProxyListCallback(this@MyApplication))
                ApiClient.getInstance()
                    .subscribe(ApiClient.getInstance().apiService.getProxyList(request), observer)
            } catch (e: Exception) {
                e.printStackTrace()
                InstanceProvider.getInstance().e("getProxyList Exception：" + e.message)
            }
        }
    }

    @JvmField var proxyList: MutableList<ProxyInfo> = ArrayList()

    /**
     * True from the moment the last visible activity really stops until the next activity starts
     * from a count of 0.
     */
    @JvmField var inBackground = false
    fun isInBackground() = inBackground

    var lifecycleCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        // A count of 0 means no activity was visible. inBackground is only set once the app has
        // gone to background, so on a cold start or a rotation no extra splash is launched; on a
        // later return it is.
        override fun onActivityStarted(activity: Activity) {
            // The count is tested before the increment below, so this sees the state before this
            // activity became visible. Example: Home press takes the count from 1 to 0 and sets
            // inBackground; on return the first start sees 0, launches the splash and raises the
            // count to 1; the splash then starts at 1, so no second splash follows.
            if (activityCount == 0) {
                // returning from background: show the splash again, unless a splash is starting
                if (inBackground) {
                    inBackground = false
                    // The flag is cleared even when the started activity is the splash itself, so
                    // only one splash is launched per return.
                    if (activity !is SplashActivity) activity.startActivity(Intent(activity, SplashActivity::class.java))
                }
            }
            activityCount++
        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {
            InstanceProvider.getInstance().d("MyApplication onActivityPause")
        }

        override fun onActivityStopped(activity: Activity) {
            // Decremented first, so the check below sees the count left after this activity.
            activityCount--

            InstanceProvider.getInstance().d("activeCount:" + activityCount + "   " + activity.componentName.className)
            // An activity stopped to be recreated (a rotation) leaves no app in background.
            if (activityCount == 0 && !activity.isChangingConfigurations) {
                inBackground = true
                // The splash is matched by class name, not by type.
                if (activity.componentName.className.contains("SplashActivity") && splashFinishRequested) {
                    InstanceProvider.getInstance().e("finish SplashActivity")
                    activity.finish()
                }
                lastActivity = activity
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }
    }



    /**
     * Returns the first install time in milliseconds since the epoch, or 0 if the package lookup
     * throws; the version values are only printed. Every request built in this class includes it.
     */
    fun getInstallTime(): Long {
        val pm: PackageManager = packageManager
        try {
            val info = pm.getPackageInfo(packageName, 0)
            var time: Long
            time = info.firstInstallTime //获取应用第一次安装的时间戳
            val versionCode = info.versionCode //获取版本号
            val versionName = info.versionName //获取版本名
            println("firstInstallTime=$time,versionCode=$versionCode,versionName=$versionName")
            return time
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }
    /**
     * Sends the request and returns; the response arrives in the observer below, which schedules
     * the next call. The first call comes from onCreate, later calls run on the Timer thread.
     */
    fun fetchGlobalConfig() {

        InstanceProvider.getInstance().e("getGlobalConfig")

        FirebaseAnalytics.getInstance(instance!!).logEvent("KAHO_GET_GLOBAL_CONFIG", null)
        // appId is 43 unless onCreate changed it to 10050 before this first call; networkOperator
        // is the operator's numeric MCC+MNC string.
        val request = BaseRequestArgs(
            packageName, appId,
            Settings.System.getString(
                contentResolver,
                Settings.Secure.ANDROID_ID
            ), "", Build.VERSION.SDK_INT, "en", "",
            System.currentTimeMillis(),
            (getSystemService(TELEPHONY_SERVICE) as TelephonyManager).networkOperator, simCountry, true, getInstallTime()
        )
        InstanceProvider.getInstance().d("getGlobalConfig Request:" + request.toString())

        val observer = BaseResponseObserver<Any>(object : BaseResponseObserver.Callback {
            override fun onSuccess(response: BaseResponse<*>?) {
                InstanceProvider.getInstance().d("config:" + response!!.toString())

                FirebaseAnalytics.getInstance(instance!!)
                    .logEvent("KAHO_GET_GLOBAL_SUCCEED", null)
                // noVpnPackage is overwritten before the config is stored, so the saved JSON
                // always carries "1".
                val config = response.data as ConfigModel?
                config!!.noVpnPackage = "1"
                // the config's first-run guide switch (read by MainActivity and the home page)
                isFirstGuideEnabled = config.isFirst_guide_skr
                try {
                    // commit() blocks until the write is finished, so it is complete before the
                    // stored config is read back below.
                    val sharedPreferences = getSharedPreferences("Config", MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.putString("GlobalConfig", Gson().toJson(config))
                    editor.commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                InstanceProvider.getInstance()
                    .v("getGlobalConfig Response:" + Gson().toJson(config))
                // Subscribers receive the maximum start-animation time and the first-start ad
                // setting from this response.
                EventBus.getDefault().post(
                    SplashConfigModel(
                        config.kaho_start_ani_maximum_time,
                        config.kaho_first_start_ad
                    )
                )
                // ad location -> ad switch, taken from the stored global config
                val adSwitch = HashMap<Any?, Any?>()
                // If several entries share an ad location, the last one wins. With no stored
                // config or on an exception the map stays empty, but it is still posted.
                try {
                    val storedConfig = PrefUtil.getGlobalConfig(instance)
                    if (storedConfig != null) {
                        for (adConfig in storedConfig.kahoAdCfgs) {
                            adSwitch[adConfig.kahoAdLocation] = adConfig.isKahoAdSwitch
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    InstanceProvider.getInstance().e("getAdSwitch Exception:" + e.message)
                }
                EventBus.getDefault().post(adSwitch)
                if (globalConfigTask != null) {
                    globalConfigTask!!.cancel()
                    globalConfigTask = null
                }
                // A new TimerTask is built each time because a TimerTask that has already been
                // scheduled cannot be scheduled again. A gap of 0 runs the next fetch at once.
                globalConfigTask = object : TimerTask() {
                    override fun run() {
                        fetchGlobalConfig()
                    }
                }
                // Gap is in minutes, e.g. 5 gives 5 * 60 * 1000 = 300,000 ms. onError schedules the
                // next refresh on the stored config's gap.
                timer.schedule(
                    globalConfigTask!!,
                    (config.kaho_get_global_gap * 60 * 1000).toLong()
                )
            }

            // The error text is sent to analytics under the "message" key.
            override fun onError(s: String?) {
                InstanceProvider.getInstance()
                    .d("getGlobalConfig fail:$s")
                val bundle = Bundle()
                bundle.putString("message", s)
                FirebaseAnalytics.getInstance(instance!!)
                    .logEvent("KAHO_GET_GLOBAL_FAILED", bundle)
                // A failed request is tried again after the stored config's gap, 30 minutes
                // without one (or with none set), so the config keeps refreshing.
                globalConfigTask?.cancel()
                globalConfigTask = object : TimerTask() {
                    override fun run() {
                        fetchGlobalConfig()
                    }
                }
                // For example, a stored gap of 10 gives 600,000 ms, and the fallback of 30 gives
                // 1,800,000 ms.
                val gap = PrefUtil.getGlobalConfig(instance)?.kaho_get_global_gap?.takeIf { it > 0 } ?: 30
                timer.schedule(globalConfigTask!!, (gap * 60 * 1000).toLong())
            }
        })

        ApiClient.getInstance()
            .subscribe(ApiClient.getInstance().apiService.getConfig(request), observer)
    }

    /**
     * The steps after the assignment of instance depend on it, because they or their callbacks use
     * instance!!.
     */
    override fun onCreate() {
        super.onCreate()

        val config = AdjustConfig(
                this, "YOUR_ADJUST_APP_TOKEN",
                AdjustConfig.ENVIRONMENT_PRODUCTION
            )
        config.setLogLevel(LogLevel.WARN)
        Adjust.onCreate(config)
        // Registered before the app's own callbacks, so both receive every activity event.
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())

        instance = this

        val adRouter = AdRouter.getInstance()

        // All five loaders report to the same AdRouter, so every ad event passes through one
        // place.
        OpenAdLoader.getInstance().callback = AdLoadCallback(adRouter)
        StartInterstitialAdLoader.getInstance().callback = HomeAdDisplayCallback(adRouter)
        InterstitialAdLoader.getInstance().callback = AdEventCallback(adRouter)
        NativeAdLoader.getInstance().statusCallback = AdStateCallback(adRouter)
        ReportNativeAdLoader.getInstance().callback = AdStateListener(adRouter)

        registerActivityLifecycleCallbacks(lifecycleCallbacks)

        CryptTools.init(this)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val crashlytics = FirebaseCrashlytics.getInstance()
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
        crashlytics.setCrashlyticsCollectionEnabled(true)


        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID")
        // The SDK checks the client token while it initialises, so it is set first.
        FacebookSdk.setClientToken("YOUR_FACEBOOK_CLIENT_TOKEN")
        FacebookSdk.sdkInitialize(instance!!)
        AppEventsLogger.activateApp(this)
        FacebookSdk.setAutoLogAppEventsEnabled(true)

        try {
            MobileAds.initialize(instance!!, object : OnInitializationCompleteListener {
                override fun onInitializationComplete(initializationStatus: InitializationStatus) {}
            })
        } catch (e: Exception) {
            e.printStackTrace()
            InstanceProvider.getInstance().e("ad init Exception:" + e.message)
        }
        // The "Proxy" preferences are emptied on every process start, so nothing from an earlier
        // run is kept there.
        var sp = instance!!.getSharedPreferences("Proxy",
            MODE_PRIVATE
        )
        sp!!.edit().clear().commit()

        val userType = PrefUtil.getUserType(this)
        InstanceProvider.getInstance().d("userType = $userType")
        // For user type 3 an install-referrer connection is started and InstallReferrerHandler
        // receives the result. Type 2 changes appId before the first config fetch, so every config
        // request carries it. Other types keep 43.
        if (userType == 3) {


            val referrerClient: InstallReferrerClient
            referrerClient = InstallReferrerClient.newBuilder(this).build()
            referrerClient.startConnection(InstallReferrerHandler(this, referrerClient))
        } else if (userType == 2) {
            appId = 10050
        }

        fetchGlobalConfig()



        // simCountryIso is empty when no SIM country is available. The value is kept both on the
        // instance and in the static copy.
        val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        val simCountryIso = tm.simCountryIso
        simCountry = simCountryIso
        MyApplication.simCountryIso = simCountryIso


        // InnerProxyTask runs on its own thread, apart from the Timer.
        Thread(InnerProxyTask(this)).start()

        val request = BaseRequestArgs(
            packageName, 43,
            Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID),
            "", Build.VERSION.SDK_INT, "en", "",
            System.currentTimeMillis(),
            "", simCountry, true, getInstallTime()
        )
        // IpInfoCallback handles the location lookup response.
        val observer = BaseResponseObserver<Any>(IpInfoCallback(this))
        ApiClient.getInstance()
            .subscribe(ApiClient.getInstance().apiService.getLocation(request), observer)

        // No initial delay, then a period of 30 * 60 * 1000 = 1,800,000 ms.
        timer.schedule(proxyListTask, 0, 30 * 60 * 1000) // 半小时请求一次
    }

    /**
     * Backing field for needClearAds() and setNeedClearAds().
     */
    @JvmField var adsEnabled = false
    fun needClearAds() = adsEnabled
    fun setNeedClearAds(value: Boolean) { adsEnabled = value }

    var isSplashFinished = false
    @JvmField var proxyReady = false
    fun isProxyReady() = proxyReady
    var isFirstGuideEnabled = false

    /** The connected server's address, sent with each ad price upload. */
    @JvmField var connectedServerIp: String? = ""


    companion object {
        @JvmField var userIp = ""
        @JvmField @Volatile
        var instance: MyApplication? = null
        @JvmStatic fun getInstance() = instance
        // 此处只保留用于上次page恢复
        @JvmField var lastActivity: Activity? = null
        @JvmField var appId: Int = 43
        /**
         * Empty until onCreate reads the SIM country.
         */
        @JvmField var simCountryIso: String = ""
        @JvmStatic fun getSimCountryIso() = simCountryIso
    }

    /**
     * Passes only resume and pause to Adjust, so its session tracking follows the activity in the
     * foreground; all other events are ignored.
     */
    class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle
        ) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }
}
