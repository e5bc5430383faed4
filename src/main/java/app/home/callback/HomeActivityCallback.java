/*
 * Binds MainActivity's marker callback to one HomeFragment; it declares no methods of its own.
 */
package app.home.callback;

import com.lorvezo.khp.act.MainActivity;
import com.lorvezo.khp.fragment.HomeFragment;

public class HomeActivityCallback implements MainActivity.MarkerCallback {

    public final HomeFragment fragment;

    public HomeActivityCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
