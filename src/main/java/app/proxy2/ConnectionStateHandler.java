/*
 * Keeps the current connection state in a lazily created singleton and pushes each change into the
 * main activity's UI. updateState stores the value, then, when a listener is set, treats it as the
 * main activity callback. It switches the home fragment's button text and animation views for
 * states 0, 3 and 1, and disables the four tabs while the state is 3. All work runs on the
 * caller's thread, so updateState must be called where Android allows touching views.
 */
package app.proxy2;

import android.util.Log;
import android.view.View;

import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;

import app.home.callback.HomeActivityCallback;
import app.ui.activity.MainActivityCallback;

public class ConnectionStateHandler {

    /**
     * Marker with no methods; updateState casts any listener to MainActivityCallback, so any other
     * implementation would throw ClassCastException.
     */
    public interface StateListener {

    }

    public static volatile ConnectionStateHandler instance;

    public StateListener listener;

    /**
     * Connection state code; updateState reacts to 0, 1 and 3, and any other value only re-enables
     * the tabs.
     */
    public int state = 0;

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * The state is recorded even with no listener, so later readers of the singleton see it; the
     * UI changes only when a listener is set.
     */
    public void updateState(int state) {
        this.state = state;

        if (listener != null) {
            MainActivityCallback activityCallback = (MainActivityCallback) listener;
            if (activityCallback.activity.homeCallback != null) {
                // The branches below read the singleton's state rather than the argument; the two
                // agree when updateState is called on the singleton.
                HomeActivityCallback homeActivityCallback = (HomeActivityCallback) activityCallback.activity.homeCallback;

                // 显示home页为断开
                if (ConnectionStateHandler.getInstance().state == 0) {
                    // State 0 starts the button animation and shows only the disconnect view; each
                    // view is null-checked because a null view would otherwise throw.
                    homeActivityCallback.fragment.startButtonAnimation();
                    if (homeActivityCallback.fragment.connectBtn != null) {
                        homeActivityCallback.fragment.connectBtn.setText(MyApplication.instance.getResources().getString(R.string.disconnect));
                    }
                    if (homeActivityCallback.fragment.disconnectAnimationView != null) {
                        homeActivityCallback.fragment.disconnectAnimationView.setVisibility(View.VISIBLE);
                    }
                    if (homeActivityCallback.fragment.connectingAnimationView != null) {
                        homeActivityCallback.fragment.connectingAnimationView.setVisibility(View.GONE);
                    }
                    if (homeActivityCallback.fragment.connectedAnimationView != null) {
                        homeActivityCallback.fragment.connectedAnimationView.setVisibility(View.GONE);
                    }

                    // 显示连接中
                } else if (ConnectionStateHandler.getInstance().state == 3) {
                    homeActivityCallback.fragment.stopButtonAnimation();
                    if (homeActivityCallback.fragment.connectBtn != null) {
                        // requireContext throws IllegalStateException when the fragment is not
                        // attached, unlike the application resources used for state 0.
                        homeActivityCallback.fragment.connectBtn.setText(homeActivityCallback.fragment.requireContext().getResources().getString(R.string.connecting));
                    }

                    if (homeActivityCallback.fragment.disconnectAnimationView != null) {
                        homeActivityCallback.fragment.disconnectAnimationView.setVisibility(View.GONE);
                    }
                    if (homeActivityCallback.fragment.connectingAnimationView != null) {
                        homeActivityCallback.fragment.connectingAnimationView.setVisibility(View.VISIBLE);
                        // The connecting animation loops over frames 0 to 80 only.
                        homeActivityCallback.fragment.connectingAnimationView.setMinFrame(0);
                        homeActivityCallback.fragment.connectingAnimationView.setMaxFrame(80);
                        homeActivityCallback.fragment.connectingAnimationView.loop(true);
                        homeActivityCallback.fragment.connectingAnimationView.playAnimation();
                    }
                    if (homeActivityCallback.fragment.connectedAnimationView != null) {
                        homeActivityCallback.fragment.connectedAnimationView.setVisibility(View.GONE);
                    }

                } else if (ConnectionStateHandler.getInstance().state == 1) {
                    // State 1 only stops the button animation and leaves the views as they were.
                    homeActivityCallback.fragment.stopButtonAnimation();
                }
            }

            // Tab enabling uses the argument and runs whether or not the home callback exists;
            // every state except 3 re-enables all four tabs.
            if (state == 3) {
                Log.d("AppLog", "设置不可点击");
                activityCallback.activity.homeTab.setEnabled(false);
                activityCallback.activity.homeTab.setClickable(false);
                activityCallback.activity.speedTab.setEnabled(false);
                activityCallback.activity.speedTab.setClickable(false);
                activityCallback.activity.locationTab.setEnabled(false);
                activityCallback.activity.locationTab.setClickable(false);
                activityCallback.activity.settingTab.setEnabled(false);
                activityCallback.activity.settingTab.setClickable(false);
            } else {
                activityCallback.activity.homeTab.setEnabled(true);
                activityCallback.activity.homeTab.setClickable(true);
                activityCallback.activity.speedTab.setEnabled(true);
                activityCallback.activity.speedTab.setClickable(true);
                activityCallback.activity.locationTab.setEnabled(true);
                activityCallback.activity.locationTab.setClickable(true);
                activityCallback.activity.settingTab.setEnabled(true);
                activityCallback.activity.settingTab.setClickable(true);
            }

        }

    }

    /**
     * Double-checked locking: the volatile field lets the second null check under the lock see an
     * instance set by another thread, so only one is created.
     */
    public static ConnectionStateHandler getInstance() {
        if (instance == null) {
            synchronized (ConnectionStateHandler.class) {
                if (instance == null) {
                    instance = new ConnectionStateHandler();
                }
            }
        }
        return instance;
    }
}
