/*
 * Binds the report page's views to the fields of ReportActivity and forwards clicks from the retry
 * layout and the speed, location and analyze buttons to its onClick. That handler tells the
 * sources apart by view id. Each lookup throws if the id is missing or the view has another type.
 * initViews and initData read these fields, so they are usable only after this constructor has run
 * and before unbind nulls them. unbind may run only once.
 */
package com.lorvezo.khp.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvezo.khp.R;
import com.lorvezo.khp.ui.RatingBar;

/**
 * 连接报告页面的View绑定类：绑定控件和点击事件，解绑时清理引用和监听。
 */
public class ReportActivity_ViewBinding implements Unbinder {

    // 绑定目标Activity实例
    public ReportActivity target;

    // 设置了点击监听的控件引用（解绑时清理监听）
    public View tryLayoutRef;      // 重试布局
    /**
     * Raw views kept only for detaching listeners in unbind, because unbind nulls the typed fields
     * before it reaches these.
     */
    public View speedBtnRef;       // 测速按钮
    public View locationBtnRef;    // 位置按钮
    public View analyzeBtnRef;     // 分析按钮

    /**
     * 构造方法：初始化View绑定
     * @param target 绑定的Activity实例
     * @param source 页面根布局View
     */
    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        // Besides giving unbind the activity, a non-null target marks the binding as still live.
        this.target = target;

        // 1. 绑定工具栏
        View view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        // 2. 绑定状态图标
        view = Utils.findRequiredView(source, R.id.statusImg, "field 'statusImg'");
        target.statusImg = Utils.castView(view, R.id.statusImg, "field 'statusImg'", ImageView.class);

        // 3. 绑定评分布局
        view = Utils.findRequiredView(source, R.id.rateLayout, "field 'rateLayout'");
        target.rateLayout = Utils.castView(view, R.id.rateLayout, "field 'rateLayout'", LinearLayout.class);

        // 4. 绑定评分控件
        view = Utils.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
        target.ratingBar = Utils.castView(view, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);

        // 5. 绑定广告容器
        view = Utils.findRequiredView(source, R.id.adView, "field 'adView'");
        target.adView = Utils.castView(view, R.id.adView, "field 'adView'", FrameLayout.class);

        // 6. 绑定当前代理布局
        view = Utils.findRequiredView(source, R.id.currentProxy, "field 'currentProxy'");
        target.currentProxy = Utils.castView(view, R.id.currentProxy, "field 'currentProxy'", LinearLayout.class);

        // 7. 绑定重试布局
        view = Utils.findRequiredView(source, R.id.tryLayout, "field 'tryLayout' and method 'onClick'");
        // tryLayout is both a bound field and a click source. initData hides it for status 0 and
        // 1, but its listener stays attached.
        target.tryLayout = Utils.castView(view, R.id.tryLayout, "field 'tryLayout'", LinearLayout.class);
        tryLayoutRef = view;
        // The debouncer drops a click that arrives before the previous one was handled, so a fast
        // double tap on retry finishes the page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        // 8. 绑定连接状态文本
        view = Utils.findRequiredView(source, R.id.status, "field 'connectStatus'");
        // The field connectStatus is bound from the id status. The names differ, so a rename must
        // update both the id and this description string.
        target.connectStatus = Utils.castView(view, R.id.status, "field 'connectStatus'", TextView.class);

        // 9. 绑定国家旗帜图标
        view = Utils.findRequiredView(source, R.id.nationFlag, "field 'nationFlag'");
        target.nationFlag = Utils.castView(view, R.id.nationFlag, "field 'nationFlag'", ImageView.class);

        // 10. 绑定国家名称文字
        view = Utils.findRequiredView(source, R.id.countryName, "field 'countryName'");
        target.countryName = Utils.castView(view, R.id.countryName, "field 'countryName'", TextView.class);

        // 11. 绑定网络状态布局
        view = Utils.findRequiredView(source, R.id.networkStatusLayout, "field 'networkStatusLayout'");
        target.networkStatusLayout = Utils.castView(view, R.id.networkStatusLayout, "field 'networkStatusLayout'", LinearLayout.class);

        // 12. 绑定原生广告布局
        view = Utils.findRequiredView(source, R.id.nativeAdView, "field 'nativeAdLayout'");
        // nativeAdLayout is bound from the id nativeAdView. ReportActivity passes this container
        // to its ad calls.
        target.nativeAdLayout = Utils.castView(view, R.id.nativeAdView, "field 'nativeAdLayout'", FrameLayout.class);

        // 13. 绑定「测速」按钮
        view = Utils.findRequiredView(source, R.id.speedBtn, "field 'speedBtn' and method 'onClick'");
        target.speedBtn = Utils.castView(view, R.id.speedBtn, "field 'speedBtn'", TextView.class);
        speedBtnRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        // 14. 绑定「位置」按钮
        view = Utils.findRequiredView(source, R.id.locationBtn, "field 'locationBtn' and method 'onClick'");
        target.locationBtn = Utils.castView(view, R.id.locationBtn, "field 'locationBtn'", TextView.class);
        locationBtnRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        // 15. 绑定分析布局
        view = Utils.findRequiredView(source, R.id.analyzeLayout, "field 'analyzeLayout'");
        target.analyzeLayout = Utils.castView(view, R.id.analyzeLayout, "field 'analyzeLayout'", LinearLayout.class);

        // 16. 绑定加速布局
        view = Utils.findRequiredView(source, R.id.boostLayout, "field 'boostLayout'");
        target.boostLayout = Utils.castView(view, R.id.boostLayout, "field 'boostLayout'", LinearLayout.class);

        // 17. 绑定「分析」按钮
        view = Utils.findRequiredView(source, R.id.analyzeBtn, "field 'analyzeBtn' and method 'onClick'");
        target.analyzeBtn = Utils.castView(view, R.id.analyzeBtn, "field 'analyzeBtn'", TextView.class);
        analyzeBtnRef = view;
        // Analyze clicks reach onClick, which opens the analysis page and returns without clearing
        // the report ad listener.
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
        ReportActivity target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // 清空目标引用
        this.target = null;

        // 清空所有控件引用
        target.toolbar = null;
        target.statusImg = null;
        target.rateLayout = null;
        target.ratingBar = null;
        target.adView = null;
        target.currentProxy = null;
        target.tryLayout = null;
        target.connectStatus = null;
        target.nationFlag = null;
        target.countryName = null;
        target.networkStatusLayout = null;
        target.nativeAdLayout = null;
        target.speedBtn = null;
        target.locationBtn = null;
        target.analyzeLayout = null;
        target.boostLayout = null;
        target.analyzeBtn = null;

        // 清空控件点击监听
        tryLayoutRef.setOnClickListener(null);
        // Listeners are detached before each ref is dropped. Each anonymous listener captures the
        // activity, so removing it breaks the link from the view back to the activity.
        tryLayoutRef = null;
        speedBtnRef.setOnClickListener(null);
        speedBtnRef = null;
        locationBtnRef.setOnClickListener(null);
        locationBtnRef = null;
        analyzeBtnRef.setOnClickListener(null);
        analyzeBtnRef = null;
    }
}
