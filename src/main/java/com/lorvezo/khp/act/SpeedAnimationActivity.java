/*
 * Plays a full-screen Lottie animation and, when it ends, replaces itself with
 * SpeedResultActivity. Views are bound by ButterKnife against the decor view after setContentView,
 * so the layout must be set first. The back key is swallowed, so the page moves on only when the
 * animation ends.
 */
package com.lorvezo.khp.act;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;

import java.util.Objects;

public class SpeedAnimationActivity extends Activity {

    @BindView(R.id.speedAnimation)
    public LottieAnimationView speedAnimation;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_speed_animation);
        // The light status bar flag asks for dark status bar icons over a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ButterKnife.bind(this, getWindow().getDecorView());
        speedAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Throws before navigating if the application instance is not set.
                Objects.requireNonNull(MyApplication.instance);
                Intent intent = new Intent(SpeedAnimationActivity.this, SpeedResultActivity.class);
                SpeedAnimationActivity.this.startActivity(intent);
                // Finishing right after starting the result page keeps this page out of the back
                // stack.
                SpeedAnimationActivity.this.finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    @Override
    public void onBackPressed() {
    }
}
