/*
 * Wires MainActivity's layout views into its fields and routes clicks from eight views to its
 * single onClick method, using ButterKnife's Utils lookups. The constructor finds each view in
 * source and stores it on the target. Each clickable view is also kept in one of this class's view
 * fields, so unbind can later detach its listener. unbind clears the target's fields, removes
 * every click listener and nulls the references; a second call throws.
 */
package com.lorvezo.khp.act;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvezo.khp.R;
import com.lorvezo.khp.ui.NoScrollViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    public MainActivity target;

    /**
     * Clickable views are kept here, apart from the target's fields, so unbind can remove their
     * listeners; analyzeBtn and shareBtn have no target field and are reachable only through
     * viewAnalyzeBtn and viewShareBtn.
     */
    public View viewTitleMask;
    public View viewGuideMask;
    public View viewHomeTab;
    public View viewSpeedTab;
    public View viewLocationTab;
    public View viewSettingTab;
    public View viewAnalyzeBtn;
    public View viewShareBtn;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and castView throws if the view
        // is not a RelativeLayout, so a layout mismatch fails here at bind time rather than later.
        target.headLayout = Utils.castView(Utils.findRequiredView(source, R.id.headLayout, "field 'headLayout'"), R.id.headLayout, "field 'headLayout'", RelativeLayout.class);
        target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
        // The description string is only used in the error message when the view is missing; it
        // names both the field and the method because this view gets both.
        view = Utils.findRequiredView(source, R.id.titleMask, "field 'titleMask' and method 'onClick'");
        target.titleMask = view;
        viewTitleMask = view;
        // DebouncingOnClickListener ignores a click that closely follows an accepted one, so rapid
        // taps reach target.onClick once; each listener passes the clicked view so onClick can
        // tell the sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClick(view2);
            }
        });
        view = Utils.findRequiredView(source, R.id.guideMask, "field 'guideMask' and method 'onClick'");
        target.guideMask = view;
        viewGuideMask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClick(view2);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeTab, "field 'homeTab' and method 'onClick'");
        // The raw view goes to viewHomeTab and the cast TextView to the field; both refer to the
        // same object.
        target.homeTab = Utils.castView(view, R.id.homeTab, "field 'homeTab'", TextView.class);
        viewHomeTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClick(view2);
            }
        });
        view = Utils.findRequiredView(source, R.id.speedTab, "field 'speedTab' and method 'onClick'");
        target.speedTab = Utils.castView(view, R.id.speedTab, "field 'speedTab'", TextView.class);
        viewSpeedTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClick(view2);
            }
        });
        view = Utils.findRequiredView(source, R.id.locationTab, "field 'locationTab' and method 'onClick'");
        target.locationTab = Utils.castView(view, R.id.locationTab, "field 'locationTab'", TextView.class);
        viewLocationTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClick(view2);
            }
        });
        view = Utils.findRequiredView(source, R.id.settingTab, "field 'settingTab' and method 'onClick'");
        target.settingTab = Utils.castView(view, R.id.settingTab, "field 'settingTab'", TextView.class);
        viewSettingTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClick(view2);
            }
        });
        // Only a listener is bound here; the activity gets no field for this button.
        view = Utils.findRequiredView(source, R.id.analyzeBtn, "method 'onClick'");
        viewAnalyzeBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClick(view2);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareBtn, "method 'onClick'");
        viewShareBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local lets the null check and the clearing below work on the same
        // instance after this.target is nulled.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the rest of the work so any later call hits the exception above.
        this.target = null;

        target.headLayout = null;
        target.viewPager = null;
        target.titleMask = null;
        target.guideMask = null;
        target.homeTab = null;
        target.speedTab = null;
        target.locationTab = null;
        target.settingTab = null;

        // Removing each listener stops the view from holding the anonymous listener, which
        // captures target.
        viewTitleMask.setOnClickListener(null);
        viewTitleMask = null;
        viewGuideMask.setOnClickListener(null);
        viewGuideMask = null;
        viewHomeTab.setOnClickListener(null);
        viewHomeTab = null;
        viewSpeedTab.setOnClickListener(null);
        viewSpeedTab = null;
        viewLocationTab.setOnClickListener(null);
        viewLocationTab = null;
        viewSettingTab.setOnClickListener(null);
        viewSettingTab = null;
        viewAnalyzeBtn.setOnClickListener(null);
        viewAnalyzeBtn = null;
        viewShareBtn.setOnClickListener(null);
        viewShareBtn = null;
    }
}
