/*
 * Shows a toolbar over a Lottie loading animation, and when the animation ends, opens
 * LocationResultActivity and finishes. Setup is split across BaseActivity's hooks. getLayoutId
 * supplies the layout and initViews attaches the end listener. initData configures the toolbar and
 * then calls onToolbarReady.
 */
package com.lorvezo.khp.act;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.ui.activity.BaseActivity;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvezo.khp.R;
import com.lorvezo.khp.beans.ToolbarArgs;

/**
 * 线路分析时的动画，结束后跳转到 LocationResultActivity
 */

public class LocationAnimationActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.locationAnimation)
    public LottieAnimationView locationAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Back is ignored, so the screen is left when the animation ends or by the toolbar's arrow.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_loading;
    }

    @Override
    public void initViews() {
        // Only the end event acts; the start, cancel and repeat callbacks are empty. Calling
        // finish after startActivity removes this screen, so going back from the result screen
        // does not return here.
        locationAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Intent intent = new Intent(LocationAnimationActivity.this, LocationResultActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }


            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    public void initData() {
        // The toolbar shows the report title and a back icon that finishes the screen; apart from
        // the animation ending, this is the only way out, since Back is ignored.
        ToolbarArgs toolbarArgs = new ToolbarArgs(getResources().getString(R.string.report),
                R.mipmap.icon_back2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle(toolbarArgs.getTitle());
        toolbar.setNavigationIcon(toolbarArgs.getIcon());
        toolbar.setNavigationOnClickListener(toolbarArgs.getOnClickListener());
        onToolbarReady();
    }

    /**
     * Empty hook called once the toolbar is configured; a subclass can override it to add its own
     * toolbar setup.
     */
    public void onToolbarReady() {
    }

}
