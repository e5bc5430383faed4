/*
 * Plays the analysis animation, then opens AnalyzeActivity and closes itself. Meanwhile a Timer
 * ticks every 800 ms, starting 800 ms in. On each tick, StatusTimerTask and StatusUpdateTask
 * change the status text through a shared one-element stage array: first to the find-server
 * string, then to the success string.
 */
package com.lorvezo.khp.act;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvezo.khp.R;

import java.util.Timer;

public class AnalyzeAnimationActivity extends Activity {
    @BindView(R.id.analyzeAnimation)
    public LottieAnimationView analyzeAnimation;
    @BindView(R.id.analyzeStatus)
    public TextView analyzeStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_analyze_animation);
        ButterKnife.bind(this, getWindow().getDecorView());
        analyzeAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the end event moves on; the start, cancel and repeat callbacks do nothing.
                startActivity(new Intent(AnalyzeAnimationActivity.this, AnalyzeActivity.class));
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        Timer timer = new Timer();
        //数组方式，达到共享的目的
        int status[] = {1};
        // The first tick at 800 ms shows the find-server text and sets stage 2; every tick from
        // 1600 ms on sets the success text again.
        timer.schedule(new StatusTimerTask(this, status), 800, 800);

    }

    /**
     * Back is ignored, so the screen ends only when the animation finishes.
     */
    @Override
    public void onBackPressed() {

    }

}
