/*
 * Shows an HTML page bundled in the app's assets, with a toolbar whose back icon closes the
 * screen.
 */
package com.lorvezo.khp.act;

import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import app.ui.activity.BaseActivity;
import app.ui.activity.WebCloseListener;
import app.ads.display.MainAdUtil;

import butterknife.BindView;

import com.lorvezo.khp.R;
import com.lorvezo.khp.beans.ToolbarArgs;

public class WebActivity extends BaseActivity {
    /**
     * 标题
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * 网页
     */
    @BindView(R.id.webView)
    public WebView webView;

    /**
     * url
     */
    public String url = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * 根据 intent 拼出要打开的本地网页地址
     */
    @Override
    public void initViews() {
        url = "file:///android_asset/" + getIntent().getStringExtra("target") + ".html";
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Empty title; the back icon and a WebCloseListener for this activity go on the toolbar's
        // navigation button.
        ToolbarArgs args = new ToolbarArgs("", R.mipmap.icon_back2, new WebCloseListener(this));
        toolbar.setNavigationIcon(args.getIcon());
        toolbar.setNavigationOnClickListener(args.getOnClickListener());
        // Uses the url built in initViews, so that must already have run.
        webView.loadUrl(url);
        MainAdUtil.resetReturnFlags();
    }

}
