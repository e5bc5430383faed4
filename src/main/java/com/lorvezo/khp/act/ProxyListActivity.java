/*
 * Lets the user pick a proxy server from a list grouped by country, or take the first entry as the
 * fastest choice, and returns that choice to the caller as an activity result. The list starts
 * from stored country proxies and falls back to the application's proxy list. The adapter shows
 * the previous selection, which is read from the parent and child positions in AdFlags. Each pick
 * depends on ConnectionStateHandler's state: while connected a confirmation dialog comes first,
 * while disconnected the choice applies at once, and any other state does nothing. A refresh asks
 * the API for a new list, and the data arrives later as an EventBus event that replaces the list
 * and resets the selection to the first entry.
 */
package com.lorvezo.khp.act;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.proxy.AdFlags;
import app.ads.display.MainAdUtil;
import app.proxy.list.CountryProxyAdapter;
import app.proxy.list.ProxyListAdapter;
import app.network.api.ApiClient;
import app.network.api.BaseResponseObserver;
import app.ui.activity.BaseActivity;
import app.ui.activity.ProxyListActivityCallback;
import app.proxy2.ConnectionStateHandler;
import app.proxy2.InstanceProvider;
import app.proxy2.PrefUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;
import com.lorvezo.khp.beans.CountryProxy;
import com.lorvezo.khp.beans.ToolbarArgs;
import com.lorvezo.khp.beans.req.BaseRequestArgs;
import com.lorvezo.khp.beans.resp.BaseResponse;
import com.lorvezo.khp.beans.resp.ProxyInfo;
import com.lorvezo.khp.beans.resp.ProxyListModel;
import com.lorvezo.khp.ui.LoadingView;
import com.lorvezo.khp.ui.RoundCornerDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vpn.lib.core.control.VpnManager;

public class ProxyListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    @BindView(R.id.countryProxyRv)
    public RecyclerView countryProxyRv;

    @BindView(R.id.fastestView)
    public LinearLayout fastestView;

    @BindView(R.id.fastestIcon)
    public ImageView fastestIcon;

    @BindView(R.id.radioBtn)
    public ImageView fastestRadioBtn;

    @BindView(R.id.signal)
    public ImageView signal;

    @BindView(R.id.refreshAnimationLayout)
    public RelativeLayout refreshAnimationLayout;

    @BindView(R.id.refreshBtn)
    public ImageView refreshBtn;

    @BindView(R.id.tvRefresh)
    public TextView tvRefresh;

    @BindView(R.id.loadingView)
    public LoadingView loadingView;

    /**
     * Index of the default or fastest entry. It is used as the country index for the signal icon,
     * and as both the country and proxy index when a refresh finishes.
     */
    public static final int defaultIndex = 0;

    /**
     * The same instance is handed to the adapter as its countries, so a refresh changes it in
     * place with clear and addAll instead of replacing it. That keeps the activity and the adapter
     * reading the same data.
     */
    public List<CountryProxy> countryProxies;

    /**
     * Position of the selected country group, -1 until initViews copies it from AdFlags. Together
     * with selectedChildPos, the pair (0,0) means the fastest or auto selection rather than a
     * specific group and child.
     */
    public int selectedParentPos = -1;

    public int selectedChildPos = -1;

    public CountryProxyAdapter proxyAdapter;

    /**
     * Creating the list here means the null check in initViews only matters if the field is
     * cleared later.
     */
    public ProxyListActivity() {
        countryProxies = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_proxylist;
    }

    @Override
    public void initViews() {
        // Registers this activity on the default EventBus so onRefreshFinishEvent can receive
        // refreshed lists. onDestroy unregisters it, and the two calls must stay paired.
        MainAdUtil.resetReturnFlags();
        FirebaseAnalytics.getInstance(this).logEvent("KAHO_VPLIST_PAGE_SHOW", null);
        EventBus.getDefault().register(this);

        // The saved positions come from AdFlags, which every confirmed pick below writes back
        // before finish.
        selectedParentPos = AdFlags.proxyParentPos;
        selectedChildPos = AdFlags.proxyChildPos;

        if (countryProxies == null)
            countryProxies = new ArrayList<>();
        // addAll appends in the stored order, so group positions match the order that PrefUtil
        // returns.
        countryProxies.addAll(PrefUtil.getCountryProxies(this));

        // Fall back to the application's proxy list when nothing was stored
        if (
                countryProxies.size()==0 &&
                MyApplication.instance.proxyList!=null && MyApplication.instance.proxyList.size()>0
        ){
            // Wraps the whole application list in a single group named after the country short
            // name of its first proxy. The group then sits at position 0, where the fastest option
            // looks.
            countryProxies.add(new CountryProxy(
                    MyApplication.instance.proxyList.get(0).getKahoCountryShortName(), 200, false,
                    MyApplication.instance.proxyList
            ));
        }
    }

    @Override
    public void initData() {

        // The toolbar back arrow does what onBackPressed does: result 6868, proxyChanged raised,
        // then finish. Both exits therefore report the same way.
        ToolbarArgs args = new ToolbarArgs(
                getResources().getString(R.string.change_serve),
                R.mipmap.icon_back2,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InstanceProvider.getInstance().printLog("click proxyList page back button");
                        setResult(6868);
                        AdFlags.proxyChanged = true;
                        finish();
                    }
                }
        );

        toolbar.setTitle(args.getTitle());
        toolbar.setNavigationIcon(args.getIcon());
        toolbar.setNavigationOnClickListener(args.getOnClickListener());

        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // A swipe goes through confirmRefresh, like the refresh button, so a connected tunnel is
        // never dropped without the dialog.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                confirmRefresh();
            }
        });

        // The signal icon reflects only the delay of the first group. For example, a delay of 300
        // fails the test against 260 but passes the test against 400, so it shows medium, and 400
        // or more shows weak. The icon is left unchanged when the list is empty.
        if (countryProxies != null && countryProxies.size() > 0) {
            if (countryProxies.get(defaultIndex).getDelay() < 260) {   //信号强
                signal.setImageResource(R.mipmap.icon_signal_strong);
            } else if (countryProxies.get(defaultIndex).getDelay() < 400){
                signal.setImageResource(R.mipmap.icon_signal_medium);
            } else {
                signal.setImageResource(R.mipmap.icon_signal_weak);
            }
        }

        Glide.with(getApplicationContext())
                .load(getResources().getDrawable(R.mipmap.icon_fastest))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(fastestIcon);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        countryProxyRv.setLayoutManager(layoutManager);

        proxyAdapter = new CountryProxyAdapter(this);
        // The adapter gets this list by reference, not a copy.
        proxyAdapter.countries = countryProxies;

        countryProxyRv.setAdapter(proxyAdapter);

        // The pair (0,0) is shown as the fastest row selected with the adapter's autoSelect flag.
        // Any other pair, including the initial -1 and -1, goes to the adapter as the selected
        // group and child.
        if (selectedParentPos == 0 && selectedChildPos==0) {
            proxyAdapter.autoSelect = true;
            fastestRadioBtn.setImageResource(R.mipmap.icon_selected);
        } else {
            proxyAdapter.selectedGroup = selectedParentPos;
            proxyAdapter.selectedChild = selectedChildPos;
            fastestRadioBtn.setImageResource(R.mipmap.icon_normal);
        }

        // The adapter calls this for a tap on a proxy. A null childRadioBtn sends the tap to
        // onProxyClicked with the country row's list and expand icon, otherwise onChildSelected
        // updates the child's radio button.
        proxyAdapter.listener = new CountryProxyAdapter.CountryClickListener() {
            @Override
            public void onProxyClick(
                    ProxyListAdapter adapter,
                    ProxyInfo proxy,
                    int parentPos,
                    ImageView parentRadioBtn,
                    int childPos,
                    ImageView childRadioBtn,
                    CountryProxy countryProxy,
                    RecyclerView countryRv,
                    ImageView expandIcon
            ) {
                // connection state: 1 = connected, 0 = disconnected
                if (ConnectionStateHandler.getInstance().state==1) {
                    // While connected, tapping the pair that is already selected just closes the
                    // screen. Any other pair opens a switch dialog naming the old country (from
                    // the position held since the page opened) and the new one.
                    String oldCountryName = countryProxies.get(selectedParentPos).getCountryName();
                    String newCountryName = proxy.getKahoCountryShortName();
                    if (parentPos==selectedParentPos && childPos==selectedChildPos) {
                        AdFlags.proxyChanged = true;
                        finish();
                    } else {
                        RoundCornerDialog dialog = new RoundCornerDialog(ProxyListActivity.this);
                        dialog.showDialog(
                                false,
                                "",
                                String.format(getResources().getString(R.string.sure_switch_vpn), oldCountryName, newCountryName),
                                getResources().getString(R.string.cancel),
                                getResources().getString(R.string.reconnect),
                                true,
                                false
                        );
                        dialog.cancelListener = new RoundCornerDialog.CancelListener() {
                            @Override
                            public void onCancel() {
                                // Cancel only closes the dialog, so the selection, AdFlags and the
                                // result stay as they were.
                                dialog.dismiss();
                            }
                        };
                        dialog.confirmListener = new RoundCornerDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                dialog.dismiss();

                                // The adapter's highlight is updated only after confirmation, so
                                // cancelling leaves the list showing the old choice.
                                if (childRadioBtn!=null) {
                                    proxyAdapter.onChildSelected(
                                            adapter,
                                            parentPos, childPos,
                                            parentRadioBtn, childRadioBtn
                                    );
                                } else {
                                    proxyAdapter.onProxyClicked(
                                            adapter,
                                            countryProxy,
                                            countryRv,
                                            expandIcon,
                                            parentPos,
                                            parentRadioBtn
                                    );
                                }

                                // Same (0,0) rule as in initData, so picking the first child of
                                // the first group also lights the fastest row.
                                if (parentPos==0 && childPos==0) {
                                    proxyAdapter.autoSelect = true;
                                    fastestRadioBtn.setImageResource(R.mipmap.icon_selected);
                                } else {
                                    proxyAdapter.selectedGroup = parentPos;
                                    proxyAdapter.selectedChild = childPos;
                                    fastestRadioBtn.setImageResource(R.mipmap.icon_normal);
                                }

                                // The result carries both positions and the chosen ProxyInfo under
                                // result code 1003. The disconnected branch below sends the same
                                // extras with 1002.
                                Intent intent = new Intent();
                                intent.putExtra("proxyParentPos", parentPos);
                                intent.putExtra("proxyChildPos", childPos);
                                intent.putExtra("proxyInfo", proxy);
                                setResult(1003, intent);

                                // proxyReady and the AdFlags positions are set before finish,
                                // because the next open of this page reads its selection from
                                // AdFlags.
                                MyApplication.instance.proxyReady = true;
                                AdFlags.proxyParentPos = parentPos;
                                AdFlags.proxyChildPos = childPos;
                                AdFlags.proxyChanged = true;

                                finish();
                            }
                        };
                    }
                } else if (ConnectionStateHandler.getInstance().state==0) {

                    // Disconnected: the pick applies immediately, with no dialog.
                    if (childRadioBtn!=null) {
                        proxyAdapter.onChildSelected(
                                adapter,
                                parentPos, childPos,
                                parentRadioBtn, childRadioBtn
                        );
                    } else {
                        proxyAdapter.onProxyClicked(
                                adapter,
                                countryProxy,
                                countryRv,
                                expandIcon,
                                parentPos,
                                parentRadioBtn
                        );
                    }

                    InstanceProvider.getInstance().printLog("select proxy:"+proxy.getKahoAlias());
                    Intent intent = new Intent();
                    intent.putExtra("proxyParentPos", parentPos);
                    intent.putExtra("proxyChildPos", childPos);
                    intent.putExtra("proxyInfo", proxy);
                    setResult(1002, intent);

                    MyApplication.instance.proxyReady = true;
                    AdFlags.proxyParentPos = parentPos;
                    AdFlags.proxyChildPos = childPos;
                    AdFlags.proxyChanged = true;
                    finish();
                }
            }
        };
    }

    /**
     * The fastest row and its radio button share one path, and every fastest outcome reports
     * positions (0,0) with the first proxy of the first group. The refresh button only delegates
     * to confirmRefresh.
     */
    @OnClick({R.id.fastestView, R.id.refreshBtn, R.id.radioBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fastestView:
            case R.id.radioBtn:
                // Not yet auto-selected: when disconnected the switch happens at once with result
                // 1005, and when connected a dialog asks first and confirmation gives result 1006.
                // Any other state returns with nothing changed.
                if (!proxyAdapter.autoSelect) {
                    if (ConnectionStateHandler.getInstance().state==0) {
                        fastestRadioBtn.setImageResource(R.mipmap.icon_selected);
                        proxyAdapter.autoSelect = true;
                        proxyAdapter.notifyDataSetChanged();
                        InstanceProvider.getInstance().printLog("select proxy:" + countryProxies.get(0).getProxyList().get(0));
                        Intent intent = new Intent();
                        intent.putExtra("proxyParentPos", 0);
                        intent.putExtra("proxyChildPos", 0);
                        intent.putExtra("proxyInfo", countryProxies.get(0).getProxyList().get(0));
                        setResult(1005, intent);

                        MyApplication.instance.proxyReady = true;
                    } else if (ConnectionStateHandler.getInstance().state==1) {
                        // The old country name uses selectedParentPos, which still holds the
                        // position read when the page opened.
                        String oldCountryName = countryProxies.get(selectedParentPos).getCountryName();
                        String newCountryName = countryProxies.get(0).getCountryName();
                        RoundCornerDialog dialog = new RoundCornerDialog(this);
                        dialog.showDialog(
                                false,
                                "",
                                String.format(getResources().getString(R.string.sure_switch_vpn), oldCountryName, newCountryName),
                                getResources().getString(R.string.cancel),
                                getResources().getString(R.string.reconnect),
                                true,
                                false
                        );
                        dialog.cancelListener = new RoundCornerDialog.CancelListener() {
                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        };
                        dialog.confirmListener = new RoundCornerDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The radio button and adapter are updated only on confirm, so
                                // cancelling keeps the previous highlight.
                                fastestRadioBtn.setImageResource(R.mipmap.icon_selected);
                                proxyAdapter.autoSelect = true;
                                proxyAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                                InstanceProvider.getInstance().printLog("select proxy:" + countryProxies.get(0).getProxyList().get(0));
                                Intent intent = new Intent();
                                intent.putExtra("proxyParentPos", 0);
                                intent.putExtra("proxyChildPos", 0);
                                intent.putExtra("proxyInfo", countryProxies.get(0).getProxyList().get(0));
                                setResult(1006, intent);

                                MyApplication.instance.proxyReady = true;
                                AdFlags.proxyParentPos = 0;
                                AdFlags.proxyChildPos = 0;
                                AdFlags.proxyChanged = true;
                                finish();
                            }
                        };
                        // Returning right after the dialog opens skips the shared AdFlags update
                        // and finish at the end of the case, which would otherwise close the page
                        // before the user answers.
                        return;
                    } else {
                        return;
                    }
                } else {
                    // Already auto-selected: choosing it again only reports the same first proxy,
                    // 1001 when disconnected and 1004 when connected. Only the disconnected path
                    // raises proxyReady.
                    if (ConnectionStateHandler.getInstance().state==0) {
                        InstanceProvider.getInstance().printLog("select proxy:" + countryProxies.get(0).getProxyList().get(0));
                        Intent intent = new Intent();
                        intent.putExtra("proxyParentPos", 0);
                        intent.putExtra("proxyChildPos", 0);
                        intent.putExtra("proxyInfo", countryProxies.get(0).getProxyList().get(0));
                        setResult(1001, intent);

                        MyApplication.instance.proxyReady = true;
                    } else if (ConnectionStateHandler.getInstance().state==1) {
                        InstanceProvider.getInstance().printLog("select proxy:" + countryProxies.get(0).getProxyList().get(0));
                        Intent intent = new Intent();
                        intent.putExtra("proxyParentPos", 0);
                        intent.putExtra("proxyChildPos", 0);
                        intent.putExtra("proxyInfo", countryProxies.get(0).getProxyList().get(0));
                        setResult(1004, intent);
                    } else {
                        return;
                    }
                }
                // Reached from the immediate disconnected switch and both already-selected
                // branches. It records (0,0) in AdFlags and closes the page.
                AdFlags.proxyParentPos = 0;
                AdFlags.proxyChildPos = 0;
                AdFlags.proxyChanged = true;
                finish();
                break;
            case R.id.refreshBtn:
                confirmRefresh();
                break;
        }
    }

    /**
     * Refreshing while connected disconnects the VPN, so it asks first. Refreshing in any other
     * state starts at once.
     */
    public final void confirmRefresh() {
        if (ConnectionStateHandler.getInstance().state==1) {
            RoundCornerDialog dialog = new RoundCornerDialog(this);
            dialog.showDialog(
                    false,
                    "",
                    getResources().getString(R.string.sure_refresh_vpn),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.refresh),
                    true,
                    false
            );
            dialog.cancelListener = new RoundCornerDialog.CancelListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                    // Cancel must stop the swipe spinner, because a swipe sets it running before
                    // this dialog appears.
                    refreshLayout.setRefreshing(false);
                }
            };
            dialog.confirmListener = new RoundCornerDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // On confirm the request starts, the state is forced to 0 and the VPN
                    // disconnects. Taps made after the refresh then take the disconnected
                    // branches.
                    startRefresh();

                    ConnectionStateHandler.getInstance().updateState(0);
                    VpnManager.getInstance().disconnect();

                    dialog.dismiss();
                }
            };
        } else {
            startRefresh();
        }
    }

    /**
     * The refresh button keeps spinning and the list stays hidden behind the loading view until
     * onRefreshFinishEvent reverses both. No other method here stops the animation.
     */
    public final void startRefresh() {
        refreshBtn.setImageResource(R.mipmap.icon_loading);
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
        // One full turn per 1000 ms, restarting endlessly, with fillAfter keeping the last frame.
        rotateAnimation.setDuration(1000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        refreshBtn.startAnimation(rotateAnimation);

        ContentResolver contentResolver = getContentResolver();
        // The device's ANDROID_ID is read through the System settings table and sent with the
        // request.
        String androidId = Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID);
        // The request carries the package name, device id, SDK level, current time in
        // milliseconds, SIM country and install time. The other values are passed exactly as
        // written.
        BaseRequestArgs baseRequestArgs = new BaseRequestArgs(
                getPackageName(), 43, androidId, "",
                Build.VERSION.SDK_INT, "en", "",
                System.currentTimeMillis(), "",
                MyApplication.instance.simCountry, true,
                MyApplication.instance.getInstallTime()
        );

        // ProxyListActivityCallback receives the response with a reference to this activity.
        // ApiClient.subscribe sends the request and hands the response to this observer.
        BaseResponseObserver<BaseResponse<ProxyListModel>> observer = new BaseResponseObserver<>(new ProxyListActivityCallback(ProxyListActivity.this));
        Observable<BaseResponse<ProxyListModel>> ob = ApiClient.getInstance()
                .apiService
                .getProxyList(baseRequestArgs);

        ApiClient.getInstance().subscribe(ob, observer);

        // The swipe layout is hidden while the loading view shows, so no second swipe can start
        // during a request.
        refreshLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the main thread because it touches views, and any List<CountryProxy> posted on the
     * default bus arrives here. A null or empty list keeps the old entries, but the selection is
     * still reset to fastest. The result reads the first proxy of the first group, so the list
     * must hold at least one group with one proxy by this point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFinishEvent(List<CountryProxy> countryProxies) {
        InstanceProvider.getInstance().printLog("刷新完成");

        refreshBtn.clearAnimation();
        refreshBtn.setImageResource(R.mipmap.i_refresh);

        if (countryProxies != null && countryProxies.size() > 0) {
            // clear then addAll keeps the instance shared with the adapter, so
            // notifyDataSetChanged below shows the new data.
            this.countryProxies.clear();
            this.countryProxies.addAll(countryProxies);
        }
        // After a refresh the selection always becomes the fastest entry, and result 1007 reports
        // it. The page stays open, so the user can still pick another server.
        proxyAdapter.autoSelect = true;
        fastestRadioBtn.setImageResource(R.mipmap.icon_selected);

        Intent intent = new Intent();
        intent.putExtra("proxyParentPos", 0);
        intent.putExtra("proxyChildPos", 0);
        intent.putExtra("proxyInfo", this.countryProxies.get(defaultIndex).getProxyList().get(defaultIndex));
        setResult(1007, intent);
        proxyAdapter.notifyDataSetChanged();

        // Clears the swipe spinner and brings the list back in place of the loading view that
        // startRefresh showed.
        refreshLayout.setRefreshing(false);
        refreshLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // System back reports the same 6868 result as the toolbar arrow and raises proxyChanged
        // before closing.
        setResult(6868);
        AdFlags.proxyChanged = true;
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs the page-back event and unregisters from the bus, which pairs with the register
        // call in initViews.
        FirebaseAnalytics.getInstance(this).logEvent("KAHO_VPLIST_PAGE_BACK", null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
