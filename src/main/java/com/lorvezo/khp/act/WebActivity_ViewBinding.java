/*
 * Assigns the toolbar and web view found in the given view hierarchy to a WebActivity's fields,
 * and clears them again on unbind.
 */
package com.lorvezo.khp.act;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvezo.khp.R;

public class WebActivity_ViewBinding implements Unbinder {
    public WebActivity target;

    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;

        // A missing id or wrong view type makes the lookup fail with the quoted field name.
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.webView = Utils.castView(Utils.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebActivity bound = target;
        // A second unbind throws, since target is already null.
        if (bound == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        bound.toolbar = null;
        bound.webView = null;
    }
}
