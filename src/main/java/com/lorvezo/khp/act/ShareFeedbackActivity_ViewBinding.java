/*
 * Connects ShareFeedbackActivity to its inflated layout. The constructor looks up each required
 * view under the given root, casts it into the activity's matching field, and attaches click
 * handlers for the share and feedback rows; unbind reverses all of it. The binding keeps the
 * target and both clickable views so the listeners can be detached later, and it can be unbound
 * only once.
 */
package com.lorvezo.khp.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lorvezo.khp.R;
import com.lorvezo.khp.ui.RatingBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareFeedbackActivity_ViewBinding implements Unbinder {
    public ShareFeedbackActivity target;

    public View feedbackView;
    public View shareView;

    public ShareFeedbackActivity_ViewBinding(final ShareFeedbackActivity shareFeedbackActivity, View view) {
        this.target = shareFeedbackActivity;
        // findRequiredView fails if the id is absent from the layout, and castView fails if the
        // view is not of the field's type; the quoted text names the field in those errors.
        shareFeedbackActivity.toolbar = Utils.castView(Utils.findRequiredView(view, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        shareFeedbackActivity.rateLayout = Utils.castView(Utils.findRequiredView(view, R.id.rateLayout, "field 'rateLayout'"), R.id.rateLayout, "field 'rateLayout'", LinearLayout.class);
        shareFeedbackActivity.ratingBar = Utils.castView(Utils.findRequiredView(view, R.id.ratingBar, "field 'ratingBar'"), R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        shareFeedbackActivity.nativeAdLayout = Utils.castView(Utils.findRequiredView(view, R.id.nativeAdLayout, "field 'nativeAdLayout'"), R.id.nativeAdLayout, "field 'nativeAdLayout'", FrameLayout.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.shareLayout, "method 'onClick'");
        this.shareView = findRequiredView;
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled, then passes the rest to the activity's shared onClick.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                shareFeedbackActivity.onClick(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.feedbackLayout, "method 'onClick'");
        this.feedbackView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                shareFeedbackActivity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        ShareFeedbackActivity shareFeedbackActivity = this.target;
        // A second unbind throws instead of repeating the teardown.
        if (shareFeedbackActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        shareFeedbackActivity.toolbar = null;
        shareFeedbackActivity.rateLayout = null;
        shareFeedbackActivity.ratingBar = null;
        shareFeedbackActivity.nativeAdLayout = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.feedbackView.setOnClickListener(null);
        this.feedbackView = null;
    }
}
