/*
 * Runs on the Timer's background thread and, on each tick, posts a StatusUpdateTask to the
 * activity's UI thread, because views may only be changed there.
 */
package com.lorvezo.khp.act;

import java.util.TimerTask;

public class StatusTimerTask extends TimerTask {
    public final AnalyzeAnimationActivity activity;
    public final int[] stage;

    public StatusTimerTask(AnalyzeAnimationActivity activity, int[] stage) {
        this.activity = activity;
        this.stage = stage;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new StatusUpdateTask(StatusTimerTask.this));

    }
}
