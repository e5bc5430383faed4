/*
 * Advances the analysis status text on the UI thread, using the stage array it shares with its
 * timer task.
 */
package com.lorvezo.khp.act;

import com.lorvezo.khp.R;

public class StatusUpdateTask implements Runnable {
    public final StatusTimerTask timerTask;

    public StatusUpdateTask(StatusTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        // Stage 1 shows the find-server text and moves on to stage 2; stage 2 sets the success
        // text again on every later tick.
        if (timerTask.stage[0] == 1) {
            timerTask.activity.analyzeStatus.setText(timerTask.activity.getResources().getString(R.string.find_server));
            timerTask.stage[0] = 2;
        } else if (timerTask.stage[0] == 2) {
            timerTask.activity.analyzeStatus.setText(timerTask.activity.getResources().getString(R.string.success));
        }
    }
}
