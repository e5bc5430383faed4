/*
 * Connection-state listener that holds the MainActivity it was built for and adds no handlers
 * itself.
 */
package app.ui.activity;

import com.lorvezo.khp.act.MainActivity;

import app.proxy2.ConnectionStateHandler;

public class MainActivityCallback implements ConnectionStateHandler.StateListener {

    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

}
