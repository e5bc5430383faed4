/*
 * Shows the outcome of a proxy connection, chosen by an integer status from the launching intent,
 * and sets the result code the caller gets back. initViews reads the intent extras, starts the
 * button animations, schedules the star shake on a shared Timer and publishes a fallback ad
 * callback. initData then builds the toolbar, the rating handler and the layout for that status.
 * The exits (toolbar back, system back, retry) each set or keep a result code, clear the report ad
 * loader's listener and finish. Static ad state set here is cleared again in onStop, onDestroy and
 * those exits so that callbacks stop reaching this page.
 */
package com.lorvezo.khp.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.proxy.AdFlags;
import app.ads.display.AdRouter;
import app.ads.display.AdShowUtil;
import app.ads.display.MainAdUtil;
import app.ads.nativead.InterstitialAdLoader;
import app.ads.nativead.NativeAdLoader;
import app.ads.nativead.ReportNativeAdLoader;
import app.ui.activity.BaseActivity;
import app.proxy.core.ui.RateAnimationListener;
import common.config.ConfigDefaults;
import app.util.LogUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;
import com.lorvezo.khp.beans.ToolbarArgs;
import com.lorvezo.khp.ui.RatingBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 连接报告页面：
 * 展示连接结果（成功/失败/结束使用），提供评分以及测速、位置、分析入口，并展示广告。
 */
public class ReportActivity extends BaseActivity {

    // 保存当前实例
    public static ReportActivity instance;

    // 原生广告容器
    @BindView(R.id.nativeAdView)
    public FrameLayout nativeAdLayout;

    // 广告容器
    @BindView(R.id.adView)
    public FrameLayout adView;

    // 国家名称文本（展示连接的代理名称）
    @BindView(R.id.countryName)
    public TextView countryName;

    // 连接状态文本（连接成功/失败等）
    @BindView(R.id.status)
    public TextView connectStatus;

    // 国家旗帜图片（展示代理国家的旗帜）
    @BindView(R.id.nationFlag)
    public ImageView nationFlag;

    // 用户评分布局（仅成功时显示）
    @BindView(R.id.rateLayout)
    public LinearLayout rateLayout;

    // 评分控件
    @BindView(R.id.ratingBar)
    public RatingBar ratingBar;

    // 顶部工具栏（标题+返回按钮）
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    // 状态图标（成功/失败对应图片）
    @BindView(R.id.statusImg)
    public ImageView statusImg;

    // 位置按钮（跳转位置动画页面）
    @BindView(R.id.locationBtn)
    public TextView locationBtn;

    // 测速按钮（跳转测速动画页面）
    @BindView(R.id.speedBtn)
    public TextView speedBtn;

    // 网络状态布局
    @BindView(R.id.networkStatusLayout)
    public LinearLayout networkStatusLayout;

    // 分析布局（仅状态0时显示）
    @BindView(R.id.analyzeLayout)
    public LinearLayout analyzeLayout;

    // 加速布局
    @BindView(R.id.boostLayout)
    public LinearLayout boostLayout;

    // 分析按钮（跳转分析动画页面）
    @BindView(R.id.analyzeBtn)
    public TextView analyzeBtn;

    // 重试布局
    @BindView(R.id.tryLayout)
    public LinearLayout tryLayout;

    // 当前代理布局
    @BindView(R.id.currentProxy)
    public LinearLayout currentProxy;

    // 连接状态（-1未知，1成功，2失败，0结束使用）
    public int status = -1;

    // 是否跳转过测速/位置/分析页面
    public boolean openedAnimationPage = false;

    /**
     * Display name of the connected proxy, read from the intent. It is null when the extra is
     * absent, and setText(null) then shows empty text.
     */
    public String proxyName;

    /**
     * Country key used to build the flag asset path in initData. For example, "DE" gives
     * "PNG/DE.png".
     */
    public String proxyCountry;

    /**
     * One Timer runs both the shake task and the hide task, one after another on its single
     * background thread. Each task posts its view work back with runOnUiThread, and onDestroy
     * cancels the timer.
     */
    public Timer timer;

    // 评分控件摇晃动画任务
    public TimerTask shakeTask;

    // 是否已给出低评分
    public boolean rated = false;

    // 隐藏评分布局任务
    public TimerTask hideRateTask;

    /**
     * 初始化页面（埋点记录页面打开，读取参数，准备广告）
     */
    @Override
    public void initViews() {
        MainAdUtil.resetReturnFlags();

        // 埋点统计：记录连接报告页面被打开
        FirebaseAnalytics.getInstance(this).logEvent("KAHO_CONNECT_REPORT_PAGE_SHOW", null);

        // 获取上一页面传递的参数（连接状态、代理名称等）
        Intent intent = getIntent();
        // A missing extra leaves status at -1. That value matches no branch in initData, so every
        // layout keeps its XML visibility.
        status = intent.getIntExtra("connect_status", -1);  // 连接状态
        proxyName = intent.getStringExtra("connect_proxy_name");  // 连接的代理名称
        proxyCountry = intent.getStringExtra("connect_proxy_country");  // 连接的代理国家

        // 为测速、位置按钮添加缩放动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_scale);
        // One Animation object drives both buttons, so they scale in step.
        speedBtn.startAnimation(animation);
        locationBtn.startAnimation(animation);

        // 初始化定时任务（评分控件摇晃动画）
        if (timer == null) {
            // Created only once; later runs reuse this timer and the same shakeTask.
            timer = new Timer();
        }
        if (shakeTask == null) {
            shakeTask = new TimerTask() {
                @Override
                public void run() {
                    // 在主线程更新UI（播放摇晃动画）
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 播放摇晃动画（评分控件最后一个星星）
                            RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(ReportActivity.this, R.anim.shake);
                            // The last star keeps shaking until its animation is cleared.
                            rotateAnimation.setRepeatCount(Animation.INFINITE);  // 无限循环
                            // This runs inside runOnUiThread because the Timer thread must not
                            // touch views.
                            ratingBar.getLastStar().startAnimation(rotateAnimation);
                        }
                    });
                }
            };
        }
        timer.schedule(shakeTask, 1000L);  // 延迟1秒启动摇晃动画

        // 回退广告：广告加载完成后在本页面展示
        AdShowUtil.FallbackAd callBack = new AdShowUtil.FallbackAd() {
            @Override
            public void handle() {
                // 原生广告加载完成的监听
                NativeAdLoader.getInstance().setLoadFinishListener(new NativeAdLoader.LoadFinishListener() {
                    @Override
                    public void onLoadFinished(boolean isLoadSuccess) {
                        // On success the shared fallback and the report loader's listener are
                        // cleared before the ad is shown, so the report listener cannot also fire
                        // into these containers. This path uses the home ad layout.
                        if (isLoadSuccess) {
                            AdShowUtil.fallbackAd = null;
                            ReportNativeAdLoader.getInstance().loadFinishListener = null;
                            AdShowUtil.showHomeAd(ReportActivity.this, nativeAdLayout, adView);
                        }
                    }
                });
                // Loader加载完成后的监听
                ReportNativeAdLoader.getInstance().loadFinishListener = new ReportNativeAdLoader.LoadFinishListener() {
                    @Override
                    public void onLoadFinished(boolean loadSuccess) {
                        // The report loader's path clears the same shared state but shows the
                        // report ad layout. A failed load leaves the listeners registered for a
                        // later attempt.
                        if (loadSuccess) {
                            AdShowUtil.fallbackAd = null;
                            ReportNativeAdLoader.getInstance().loadFinishListener = null;
                            AdShowUtil.showReportAd(ReportActivity.this, nativeAdLayout, adView);
                        }
                    }
                };
            }
        };
        // Publishes the callback through a static field. In this class, either success path above
        // clears it, and so does onStop when the app is in the background.
        AdShowUtil.fallbackAd = callBack;

        // 设置广告视图参数
        AdRouter.getInstance().routeType = 4;
        // The router is filled in before showDefaultAd is called below, and it then holds this
        // activity and both ad containers.
        AdRouter.getInstance().activity = this;
        AdRouter.getInstance().adContainer = nativeAdLayout;
        AdRouter.getInstance().bannerContainer = adView;
        // 展示广告
        AdShowUtil.showDefaultAd(this);
    }

    /**
     * 初始化数据（工具栏、评分、状态展示）
     */
    @Override
    public void initData() {
        // 1. 初始化工具栏（标题+返回按钮）
        ToolbarArgs toolbarArgs = new ToolbarArgs(getResources().getString(R.string.report), R.mipmap.icon_back2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 根据代理连接状态，处理不同返回结果
                if (status == 2) {
                    // With status 2 this replaces the 95271 set in initData with 95270. The last
                    // setResult before finish is the code the caller receives.
                    setResult(95270);
                } else if (status == 1) {
                    // On this exit, only a successful connection turns ads back on for the app.
                    MyApplication.instance.adsEnabled = true;
                }
                // 清理监听
                ReportNativeAdLoader.getInstance().loadFinishListener = null;
                // Set on every toolbar exit, whatever the status.
                AdFlags.fromReport = true;
                // 结束当前页面
                finish();
            }
        });
        toolbar.setTitle(toolbarArgs.getTitle());
        toolbar.setNavigationIcon(toolbarArgs.getIcon());
        toolbar.setNavigationOnClickListener(toolbarArgs.getOnClickListener());
        // The margin is in pixels, so its visible size depends on screen density.
        toolbar.setTitleMarginStart(15);

        // 2. 评分控件监听：>=4星跳转Google Play；<4星隐藏评分布局
        ratingBar.setOnRatingListener(new RatingBar.RatingListener() {
            @Override
            public void onRating(int rating) {
                // For example, a first rating of 3 schedules the hide, and a later 2 is ignored
                // because rated is already true. A 5 still opens the store page.
                if (rating < 4) {
                    if (!rated) {
                        rated = true;
                        if (hideRateTask != null) {
                            hideRateTask = null;
                        }
                        hideRateTask = new TimerTask() {
                            @Override
                            public void run() {
                                // 在主线程更新UI（隐藏评分布局）
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Logs the positions of the rate layout and the ad
                                        // container before the slide starts.
                                        StringBuilder sb = new StringBuilder();
                                        sb.append("x:").append(rateLayout.getX()).append("   y:").append(rateLayout.getY());
                                        Log.d("KahoLog", sb.toString());
                                        StringBuilder sb2 = new StringBuilder();
                                        sb2.append("x2:").append(adView.getX()).append("   y2:").append(adView.getY());
                                        Log.d("KahoLog", sb2.toString());

                                        // 平移隐藏评分布局
                                        // This slides the layout right by its own width with no
                                        // vertical move. A 300 px wide layout moves 300 px over
                                        // 500 ms.
                                        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                                        translateAnimation.setDuration(500L);
                                        rateLayout.startAnimation(translateAnimation);
                                        rateLayout.setVisibility(View.INVISIBLE);
                                        // 动画执行完毕的监听
                                        translateAnimation.setAnimationListener(new RateAnimationListener(ReportActivity.this));
                                    }
                                });
                            }
                        };
                        // The task runs on the timer's thread 300 ms after the low rating and then
                        // moves to the UI thread.
                        timer.schedule(hideRateTask, 300L);  // 延迟300毫秒执行
                    }
                } else {
                    // 评分>=4星，跳转到Google Play应用详情页
                    String uriTag = "http://play.google.com/store/apps/details?id=" + getPackageName();
                    // Every rating of 4 or more opens the page again, because this path has no
                    // once-only flag. Whatever app handles the http URI opens it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uriTag)));
                }
            }
        });

        // 3. 根据连接状态，显示不同的UI样式
        StringBuilder sb = new StringBuilder();
        sb.append("status:").append(status);
        Log.d("KahoLog", sb.toString());
        // 状态1：连接成功（显示评分+代理信息）
        if (status == 1) {
            LogUtil.w("KahoLog", "111");
            analyzeLayout.setVisibility(View.GONE);
            tryLayout.setVisibility(View.GONE);
            rateLayout.setVisibility(View.VISIBLE);  // 显示评分布局
            networkStatusLayout.setVisibility(View.VISIBLE);  // 显示网络状态布局
            // 设置状态文本、图标、代理信息
            connectStatus.setText(getResources().getString(R.string.succeeded));
            statusImg.setImageResource(R.mipmap.img_succeed);
            // The asset path is built from the country extra, so a null country gives
            // "PNG/null.png".
            Bitmap flagBitmap = ConfigDefaults.loadBitmap(this, "PNG/" + proxyCountry + ".png");
            nationFlag.setImageBitmap(flagBitmap);
            countryName.setText(proxyName);

        } else if (status == 2) {
            // 状态2：连接失败
            Log.d("KahoLog", "222");
            // Set while the failure page is being set up. Any exit that calls setResult later,
            // such as retry or system back, replaces it.
            setResult(95271);
            analyzeLayout.setVisibility(View.GONE);
            currentProxy.setVisibility(View.GONE);
            rateLayout.setVisibility(View.GONE);
            networkStatusLayout.setVisibility(View.GONE);
            // 设置失败状态文本、图标
            connectStatus.setText(getResources().getString(R.string.connection_failed));
            statusImg.setImageResource(R.mipmap.img_failed);

        } else if (status == 0) {
            // 状态0：结束使用（显示分析入口）
            LogUtil.w("KahoLog", "333");
            analyzeLayout.setVisibility(View.VISIBLE);  // 显示分析布局
            // Leaving by the toolbar keeps 95272, since that path sets a result only for status 2.
            // System back replaces it with 95270.
            setResult(95272);
            currentProxy.setVisibility(View.GONE);
            tryLayout.setVisibility(View.GONE);
            networkStatusLayout.setVisibility(View.GONE);
            boostLayout.setVisibility(View.GONE);
            rateLayout.setVisibility(View.GONE);
            // 设置状态文本、图标
            connectStatus.setText(getResources().getString(R.string.thanks_for_using));
            statusImg.setImageResource(R.mipmap.img_succeed);
        }
    }

    /**
     * 重写返回键逻辑（根据代理连接状态处理）
     */
    @Override
    public void onBackPressed() {
        // Unlike the toolbar path, system back sets 95270 whatever the status is.
        setResult(95270);

        // 成功状态返回，启用广告
        if (status == 1) {
            MyApplication.instance.adsEnabled = true;
        }
        // 清理监听
        ReportNativeAdLoader.getInstance().loadFinishListener = null;
        AdFlags.fromReport = true;
        finish();
    }

    /**
     * 控件点击事件处理
     * @param source 点击的控件
     */
    @OnClick({R.id.tryLayout, R.id.speedBtn, R.id.locationBtn, R.id.analyzeBtn})
    public void onClick(View source) {
        // Retry and analyze return early. Only speed and location fall through to the listener
        // cleanup after the switch.
        switch (source.getId()) {
            case R.id.tryLayout:
                // 点击重试，返回上一页面
                setResult(9526);
                // Retry closes the page with 9526, replacing any code set in initData.
                ReportNativeAdLoader.getInstance().loadFinishListener = null;
                finish();
                return;
            case R.id.speedBtn:
                // 点击"测速"，跳转测速动画页面
                openedAnimationPage = true;
                Intent speedIntent = new Intent(this, SpeedAnimationActivity.class);
                startActivity(speedIntent);
                break;
            case R.id.locationBtn:
                // 点击"位置"，跳转位置动画页面
                openedAnimationPage = true;
                Intent locationIntent = new Intent(this, LocationAnimationActivity.class);
                startActivity(locationIntent);
                break;
            case R.id.analyzeBtn:
                // 点击"分析"，跳转分析动画页面
                openedAnimationPage = true;
                Intent analyzeIntent = new Intent(this, AnalyzeAnimationActivity.class);
                startActivity(analyzeIntent);
                return;
            default:
                return;
        }
        // 测速/位置跳转后，清理广告监听
        ReportNativeAdLoader.getInstance().loadFinishListener = null;
    }

    /**
     * 获取当前页面的布局ID
     * @return 布局资源ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    /**
     * 生命周期：页面创建（初始化标识、记录实例）
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重置跳转标识
        openedAnimationPage = false;
        InterstitialAdLoader.getInstance().finishListener = null;
        // 记录当前实例
        instance = this;
    }

    /**
     * 生命周期：页面销毁（清理监听、埋点统计）
     */
    @Override
    public void onDestroy() {
        // 清理监听，避免内存泄漏
        ReportNativeAdLoader.getInstance().loadFinishListener = null;
        super.onDestroy();

        // 埋点统计：记录离开连接报告页面
        FirebaseAnalytics.getInstance(this).logEvent("KAHO_CONNECT_REPORT_PAGE_BACK", null);
        // The page's timer and its pending tasks end with it, and the instance is let go.
        if (timer != null) {
            timer.cancel();
        }
        // A newer ReportActivity may already have replaced the static reference. The identity
        // check keeps that reference when an older page is destroyed.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 生命周期：页面停止（后台时清理广告回调）
     */
    @Override
    public void onStop() {
        // Ad callbacks are dropped only when the whole app is in the background. If another screen
        // of the app covers this page, they are kept.
        if (MyApplication.instance.inBackground) {
            AdShowUtil.fallbackAd = null;
            ReportNativeAdLoader.getInstance().loadFinishListener = null;
        }
        super.onStop();
    }

    /**
     * 生命周期：页面可见（渲染广告、重置广告标识）
     */
    @Override
    public void onResume() {
        super.onResume();
        // 若从测速/位置/分析页面返回，展示原生广告
        if (openedAnimationPage) {
            // Cleared first, so the extra native ad shows once per trip to an animation page.
            openedAnimationPage = false;
            AdShowUtil.showExtraNativeAd(this, nativeAdLayout);
        }
        // 重置广告相关标识
        AdFlags.adShowing = false;
        // These shared ad flags are reset on every resume, after any extra ad above has been
        // requested.
        AdFlags.adPending = false;
        AdFlags.adLoading = false;
    }
}
