/*
 * Hosts four pages in a view pager, driven by a row of tab views, and moves fragment ad listeners
 * so that only the page in view can hold one, with none on settings. Tab clicks and onResume both
 * block the tabs, call selectTab, move the listeners and then set the pager item, so indices 0 to
 * 3 must match the fragment order built in onCreate. The newest instance is kept in a static field
 * and wired to the shared connection state handler. onResume can also jump to the speed or home
 * page based on application flags, and it shows an upgrade dialog once each time the splash flag
 * is raised.
 */
package com.lorvezo.khp.act;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.display.MainAdUtil;
import app.proxy.list.ProxyFragmentAdapter;
import app.proxy2.ConnectionStateHandler;
import app.proxy2.InstanceProvider;
import app.proxy2.PrefUtil;
import app.ui.activity.MainActivityCallback;
import app.util.LogUtil;

import com.gyf.immersionbar.ImmersionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;
import com.lorvezo.khp.beans.resp.ConfigModel;
import com.lorvezo.khp.fragment.HomeFragment;
import com.lorvezo.khp.fragment.LocationFragment;
import com.lorvezo.khp.fragment.SettingFragment;
import com.lorvezo.khp.fragment.SpeedFragment;
import com.lorvezo.khp.ui.NoScrollViewPager;
import com.lorvezo.khp.ui.RoundCornerDialog;
import com.lorvezo.khp.ui.UpgradeDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity {

    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.homeTab)
    public TextView homeTab;
    @BindView(R.id.speedTab)
    public TextView speedTab;
    @BindView(R.id.locationTab)
    public TextView locationTab;
    @BindView(R.id.settingTab)
    public TextView settingTab;
    @BindView(R.id.headLayout)
    public RelativeLayout headLayout;
    @BindView(R.id.titleMask)
    public View titleMask;
    @BindView(R.id.guideMask)
    public View guideMask;

    /**
     * Filled in onCreate in tab order; the pager adapter gets its own titles array in the same
     * order.
     */
    public String[] tabTitles = new String[4];
    public int[] tabIconIds = new int[4];
    public View[] tabIndicators = new View[4];
    /**
     * One fragment per tab, created with the activity. The same instances go to the adapter and
     * receive the ad listener calls, so replacing one means updating both places.
     */
    public HomeFragment homeFragment = new HomeFragment();
    public SpeedFragment speedFragment = new SpeedFragment();
    public LocationFragment locationFragment = new LocationFragment();
    public SettingFragment settingFragment = new SettingFragment();
    /**
     * Created the first time onResume needs it and reused afterwards.
     */
    public UpgradeDialog upgradeDialog;
    public MarkerCallback homeCallback;
    /**
     * Points at the most recently created instance. It is set in onCreate and cleared in onDestroy
     * while it is still this one.
     */
    public static MainActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before ButterKnife.bind, which looks up the annotated views
        // in it.
        setContentView(R.layout.activity_main);
        MainActivity.instance = this;
        MyApplication.getInstance().setSplashFinishRequested(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ButterKnife.bind(this);

        ImmersionBar systemBars = ImmersionBar.with(this);
        systemBars.statusBarColor(R.color.status_bar_color);
        systemBars.statusBarDarkFont(true, 0.2F);
        systemBars.navigationBarColor(R.color.status_bar_color);
        systemBars.navigationBarDarkIcon(true, 0.2F);
        // init applies the settings gathered on the ImmersionBar builder.
        systemBars.init();

        // Both masks are shown here only when the config's first-run guide switch is on. onResume
        // hides them again on the home tab if it is off.
        if(MyApplication.getInstance().isFirstGuideEnabled()) {
            titleMask.setVisibility(View.VISIBLE);
            guideMask.setVisibility(View.VISIBLE);
        }

        // Reset on every creation. With the guide on, the first resume on the home page only sets
        // this flag back to true, and later resumes add the home ad listener.
        MyApplication.getInstance().setAdsLoaded(false);
        // A SIM country code of cn in either case shows the dialog. The dialog does not block, so
        // the rest of onCreate still runs. Confirming it stops the package and kills this process.
        if ("CN".equals(MyApplication.getSimCountryIso().toUpperCase())) {
            RoundCornerDialog roundCornerDialog = new RoundCornerDialog(this);
            roundCornerDialog.showDialog(true, getResources().getString(R.string.attention),
                    getResources().getString(R.string.cn_policy_us) + getResources().getString(
                            R.string.cn_policy_zh), "", "", false, true);
            roundCornerDialog.setConfirmListener(() -> {
                ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).restartPackage(getPackageName());
                android.os.Process.killProcess(android.os.Process.myPid());
            });

        }

        tabTitles[0] = getResources().getString(R.string.vpn);
        tabTitles[1] = getResources().getString(R.string.speed_test);
        tabTitles[2] = getResources().getString(R.string.location);
        tabTitles[3] = getResources().getString(R.string.setting);

        tabIconIds[0] = R.drawable.home_tab_switcher;
        tabIconIds[1] = R.drawable.speed_tab_switcher;
        tabIconIds[2] = R.drawable.location_tab_switcher;
        tabIconIds[3] = R.drawable.setting_tab_switcher;

        // The order here fixes the page index of each tab: 0 home, 1 speed, 2 location, 3
        // settings. selectTab and onResume use the same indices.
        final ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(homeFragment);
        fragmentList.add(speedFragment);
        fragmentList.add(locationFragment);
        fragmentList.add(settingFragment);

        final String[] titles = {
                getResources().getString(R.string.vpn),
                getResources().getString(R.string.speed_test),
                getResources().getString(R.string.location),
                getResources().getString(R.string.setting)
        };
        final ProxyFragmentAdapter adapter = new ProxyFragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(adapter);

        // With four pages, a limit of 4 keeps every page alive once it has been created, instead
        // of destroying pages away from the current one.
        viewPager.setOffscreenPageLimit(4);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        // Only the home tab view is marked as selected here. selectTab is not called, so
        // MainAdUtil's pending flag is not set on first show.
        homeTab.setSelected(true);

        // The listener wraps this activity. Because onDestroy clears it only for the newest
        // instance, an older page destroyed later does not remove a newer page's listener.
        ConnectionStateHandler.getInstance().setListener(new MainActivityCallback(MainActivity.this));

    }

    @OnClick({R.id.shareBtn, R.id.analyzeBtn,  R.id.homeTab, R.id.speedTab, R.id.locationTab, R.id.settingTab})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareBtn -> {
                // Share and analyze open their screens unless the connection handler's state is 3,
                // in which case a toast is shown instead.
                if (ConnectionStateHandler.getInstance().state != 3) {
                    Intent intent = new Intent(this, ShareFeedbackActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.connecting_wait),
                            Toast.LENGTH_SHORT).show();
                }
            }
            case R.id.analyzeBtn -> {
                if (ConnectionStateHandler.getInstance().state != 3) {
                    Intent intent = new Intent(this, AnalyzeAnimationActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.connecting_wait),
                            Toast.LENGTH_SHORT).show();
                }
            }


            // Each tab case blocks tab taps for 500 ms, updates the tab views, and removes the
            // other pages' ad listeners before adding the new one. Only then does it move the
            // pager.
            case R.id.homeTab -> {
                disableTabClicks();
                selectTab(0);
                speedFragment.removeAdListener();
                locationFragment.removeAdListener();
                homeFragment.addAdListener(this);
                viewPager.setCurrentItem(0);
            }
            case R.id.speedTab -> {
                disableTabClicks();
                selectTab(1);
                homeFragment.removeAdListener();
                locationFragment.removeAdListener();
                speedFragment.addAdListener();
                viewPager.setCurrentItem(1);
            }
            case R.id.locationTab -> {
                disableTabClicks();
                selectTab(2);
                homeFragment.removeAdListener();
                speedFragment.removeAdListener();
                locationFragment.addAdListener();
                viewPager.setCurrentItem(2);
            }
            // The settings page has no ad listener, so all three are removed.
            case R.id.settingTab -> {
                disableTabClicks();
                selectTab(3);
                homeFragment.removeAdListener();
                speedFragment.removeAdListener();
                locationFragment.removeAdListener();
                viewPager.setCurrentItem(3);
            }
        }
    }

    /**
     * The newest page lets go of the static instance and of the connection state listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
            ConnectionStateHandler.getInstance().setListener(null);
        }
    }

    /**
     * Marks exactly one tab view as selected and hides the header only on settings. Every call
     * sets MainAdUtil's pending return flag, even a position outside 0 to 3, where no case
     * matches.
     */
    public final void selectTab(int position) {
        MainAdUtil.setPendingReturn(true);
        InstanceProvider.getInstance().printLog("tabLayout onTabSelected");
        switch (position) {
            case 0 -> {
                homeTab.setSelected(true);
                speedTab.setSelected(false);
                locationTab.setSelected(false);
                settingTab.setSelected(false);
                headLayout.setVisibility(View.VISIBLE);
            }
            case 1 -> {
                homeTab.setSelected(false);
                speedTab.setSelected(true);
                locationTab.setSelected(false);
                settingTab.setSelected(false);
                headLayout.setVisibility(View.VISIBLE);
            }
            case 2 -> {
                homeTab.setSelected(false);
                speedTab.setSelected(false);
                locationTab.setSelected(true);
                settingTab.setSelected(false);
                headLayout.setVisibility(View.VISIBLE);
            }
            case 3 -> {
                homeTab.setSelected(false);
                speedTab.setSelected(false);
                locationTab.setSelected(false);
                settingTab.setSelected(true);
                headLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        LogUtil.logInfo("KahoLog", "MainActivity onResume");
        super.onResume();
        InstanceProvider.getInstance().printLog("MainActivity onResume   MyApplication.getInstance().isNeedConnectNewVpn:"+
                MyApplication.getInstance().isProxyReady());
        // The order of these two checks matters: with both flags set, the page first moves to
        // speed and then to home, so home wins. For example, from the location page with
        // needClearAds and isProxyReady both true, it ends on index 0 with needClearAds cleared.
        if (MyApplication.getInstance().needClearAds() && viewPager.getCurrentItem() != 1) {
            MyApplication.getInstance().setNeedClearAds(false);
            disableTabClicks();
            selectTab(1);
            homeFragment.removeAdListener();
            locationFragment.removeAdListener();
            speedFragment.addAdListener();
            viewPager.setCurrentItem(1);
        }
        // isProxyReady is not cleared here, so every resume returns to the home page while it
        // stays true.
        if(MyApplication.getInstance().isProxyReady() && viewPager.getCurrentItem() != 0) {
            disableTabClicks();
            selectTab(0);
            speedFragment.removeAdListener();
            locationFragment.removeAdListener();
            homeFragment.addAdListener(this);
            viewPager.setCurrentItem(0);
        }
        // Runs after any jump above and sets the listeners for whichever page is now current,
        // including a page that no flag moved.
        if (viewPager.getCurrentItem() == 0) {
            speedFragment.removeAdListener();
            locationFragment.removeAdListener();
            // On the home page only the fallback listener is registered here; the guide branch
            // below decides whether the regular listener is added as well.
            homeFragment.registerFallbackListener(this);
            InstanceProvider.getInstance().printLog("first launch guide switch :"+ MyApplication.getInstance().isFirstGuideEnabled());
            if (!MyApplication.getInstance().isFirstGuideEnabled()) {
                guideMask.setVisibility(View.GONE);
                titleMask.setVisibility(View.GONE);
            }else {
                // With the guide on, the first resume after onCreate just records that ads are
                // loaded, and every later resume adds the home ad listener.
                if(!MyApplication.getInstance().isAdsLoaded()) {
                    MyApplication.getInstance().setAdsLoaded(true);
                } else {
                    homeFragment.addAdListener(this);
                }

            }
        } else if (viewPager.getCurrentItem() == 1) {
            homeFragment.removeAdListener();
            locationFragment.removeAdListener();
            speedFragment.addAdListener();
        } else if (viewPager.getCurrentItem() == 2) {
            homeFragment.removeAdListener();
            speedFragment.removeAdListener();
            locationFragment.addAdListener();
        } else {
            homeFragment.removeAdListener();
            speedFragment.removeAdListener();
            locationFragment.removeAdListener();
        }
        // The splash flag is consumed here, so the upgrade check runs once per time the flag is
        // raised.
        if (MyApplication.getInstance().isSplashFinished()) {
            MyApplication.getInstance().setSplashFinished(false);
            ConfigModel.UpdateConfig upgradeConfig = PrefUtil.getGlobalConfig(this).getKahoUpdateCfg();
            if (upgradeDialog == null) {
                upgradeDialog = new UpgradeDialog(this);
            }
            // The dialog appears only when the config's end version is above 43; for example, 44
            // shows it and 43 does not.
            if (upgradeConfig.getKahoEndVersion() > 43) {
                upgradeDialog.show();
                // Not cancelable, so the back key and taps outside do not close it, and the cancel
                // button is hidden when the config marks the update as forced.
                upgradeDialog.setCancelable(false);
                upgradeDialog.cancel.setVisibility(
                        !upgradeConfig.isKahoIsForce() ? View.VISIBLE : View.GONE);
                upgradeDialog.title.setText(upgradeConfig.getKahoUpdateTitle());
                upgradeDialog.content.setText(upgradeConfig.getKahoUpdateMsg());
                upgradeDialog.setListener(new UpgradeDialog.UpgradeListener() {
                    @Override
                    public void onUpgrade() {
                        // Opens the store page for the package name taken from the config, through
                        // any app that handles the view intent.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "http://play.google.com/store/apps/details?id=" + upgradeConfig.getKahoPkgName())));
                    }
                });
            }
        }

    }

    /**
     * Blocks all four tab views for 500 ms. Overlapping calls each post their own re-enable, so
     * the earliest one wins: calls at 0 ms and 300 ms make the tabs clickable again at 500 ms, not
     * 800 ms.
     */
    public final void disableTabClicks() {
        homeTab.setClickable(false);
        speedTab.setClickable(false);
        locationTab.setClickable(false);
        settingTab.setClickable(false);
        // Posted on the pager, so the re-enable runs on the UI thread.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                homeTab.setClickable(true);
                speedTab.setClickable(true);
                locationTab.setClickable(true);
                settingTab.setClickable(true);
            }
        }, 500);

    }

    public interface MarkerCallback {
    }

    /**
     * Back is consumed without calling super, so the key leaves this activity open.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * super is not called, so the framework does not write view or fragment state into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

}
