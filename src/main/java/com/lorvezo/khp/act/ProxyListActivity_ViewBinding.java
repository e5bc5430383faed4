/*
 * Wires the proxy list screen's views into its activity and sends clicks from four of them to the
 * activity's single onClick handler, which tells them apart by view id. The constructor looks up
 * each view by id in the given root, casts it to the field's declared type and stores it on the
 * target. The ButterKnife helpers throw at bind time if an id is missing or a view has another
 * type. The four clickable views are also kept here so that unbind can detach their listeners.
 * unbind may run only once, and every bound field is null afterwards.
 */
package com.lorvezo.khp.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvezo.khp.R;
import com.lorvezo.khp.ui.LoadingView;

/**
 * 代理列表页面的View绑定类：绑定控件和点击事件，解绑时清理引用和监听。
 */
public class ProxyListActivity_ViewBinding implements Unbinder {

    // 绑定目标Activity实例
    public ProxyListActivity target;

    // 设置了点击监听的控件引用（解绑时清理监听）
    public View fastestViewRef;
    /**
     * Raw views held only so that unbind can remove their listeners. The constructor always sets
     * them and unbind nulls them.
     */
    public View fastestRadioBtnRef;
    public View refreshBtnRef;
    public View loadingViewRef;

    /**
     * 构造方法：初始化View绑定
     * @param target 绑定的Activity实例
     * @param source 页面根布局View
     */
    public ProxyListActivity_ViewBinding(ProxyListActivity target, View source) {
        // Besides giving unbind the activity, a non-null target marks the binding as still live.
        this.target = target;

        // 1. 绑定工具栏
        View view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        // 2. 绑定最快代理布局
        view = Utils.findRequiredView(source, R.id.fastestView, "field 'fastestView' and method 'onClick'");
        // The lookup description names both the field and the click method, so a missing view is
        // reported against both.
        target.fastestView = Utils.castView(view, R.id.fastestView, "field 'fastestView'", LinearLayout.class);
        // The raw view is kept, not the typed field, so unbind can still reach it after it has
        // nulled target.fastestView.
        fastestViewRef = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        // 3. 绑定最快代理图标
        view = Utils.findRequiredView(source, R.id.fastestIcon, "field 'fastestIcon'");
        target.fastestIcon = Utils.castView(view, R.id.fastestIcon, "field 'fastestIcon'", ImageView.class);

        // 4. 绑定国家代理列表
        view = Utils.findRequiredView(source, R.id.countryProxyRv, "field 'countryProxyRv'");
        target.countryProxyRv = Utils.castView(view, R.id.countryProxyRv, "field 'countryProxyRv'", RecyclerView.class);

        // 5. 绑定最快代理单选按钮
        view = Utils.findRequiredView(source, R.id.radioBtn, "field 'fastestRadioBtn' and method 'onClick'");
        // The field is named fastestRadioBtn but the layout id is radioBtn, so a rename must keep
        // both this id and the description string in step.
        target.fastestRadioBtn = Utils.castView(view, R.id.radioBtn, "field 'fastestRadioBtn'", ImageView.class);
        fastestRadioBtnRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        // 6. 绑定信号图标
        view = Utils.findRequiredView(source, R.id.signal, "field 'signal'");
        target.signal = Utils.castView(view, R.id.signal, "field 'signal'", ImageView.class);

        // 7. 绑定下拉刷新布局
        view = Utils.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = Utils.castView(view, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);

        // 8. 绑定刷新按钮
        view = Utils.findRequiredView(source, R.id.refreshBtn, "field 'refreshBtn' and method 'onClick'");
        target.refreshBtn = Utils.castView(view, R.id.refreshBtn, "field 'refreshBtn'", ImageView.class);
        refreshBtnRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        // 9. 绑定刷新动画布局
        view = Utils.findRequiredView(source, R.id.refreshAnimationLayout, "field 'refreshAnimationLayout'");
        target.refreshAnimationLayout = Utils.castView(view, R.id.refreshAnimationLayout, "field 'refreshAnimationLayout'", RelativeLayout.class);

        // 10. 绑定刷新文本
        view = Utils.findRequiredView(source, R.id.tvRefresh, "field 'tvRefresh'");
        target.tvRefresh = Utils.castView(view, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);

        // 11. 绑定加载视图
        view = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView' and method 'onClick'");
        target.loadingView = Utils.castView(view, R.id.loadingView, "field 'loadingView'", LoadingView.class);
        loadingViewRef = view;
        // Clicks on the loading view reach the same onClick as the buttons, with the loading view
        // as the source.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    /**
     * 清理绑定资源（避免内存泄漏）
     */
    @Override
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after the member is
        // nulled.
        ProxyListActivity target = this.target;
        // A second unbind throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the member first is what makes any later unbind fail the check above.
        this.target = null;

        // 清空所有控件引用
        target.toolbar = null;
        target.fastestView = null;
        target.fastestIcon = null;
        target.countryProxyRv = null;
        target.fastestRadioBtn = null;
        target.signal = null;
        target.refreshLayout = null;
        target.refreshBtn = null;
        target.refreshAnimationLayout = null;
        target.tvRefresh = null;
        target.loadingView = null;

        // 清空控件点击监听
        fastestViewRef.setOnClickListener(null);
        // Listeners are detached before each ref is dropped. Each anonymous listener captures the
        // activity, so removing it breaks the link from the view back to the activity.
        fastestViewRef = null;
        fastestRadioBtnRef.setOnClickListener(null);
        fastestRadioBtnRef = null;
        refreshBtnRef.setOnClickListener(null);
        refreshBtnRef = null;
        loadingViewRef.setOnClickListener(null);
        loadingViewRef = null;
    }
}
