/*
 * Click listener that finishes the WebActivity it was given, closing that screen when the bound
 * view is tapped.
 */
package app.ui.activity;

import android.view.View;

import com.lorvezo.khp.act.WebActivity;

public final class WebCloseListener implements View.OnClickListener {

    public final WebActivity activity;

    public WebCloseListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.finish();
    }
}
