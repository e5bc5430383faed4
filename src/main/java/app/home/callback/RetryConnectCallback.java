/*
 * When an ad action finishes, stops the current connection. Then, 200 ms later on the fragment's
 * handler, it calls prepareConnect to start a fresh attempt.
 */
package app.home.callback;

import com.lorvezo.khp.fragment.HomeFragment;

import app.ads.display.AdShowUtil;

public class RetryConnectCallback implements AdShowUtil.AdActionCallback {
    public final HomeFragment fragment;

    public RetryConnectCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onConnectFinished() {
        fragment.stopConnect();
        // prepareConnect runs in a later handler message, not in the same call as stopConnect.
        fragment.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.prepareConnect();
            }
        }, 200);
    }
}
