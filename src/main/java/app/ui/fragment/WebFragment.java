package app.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Objects;

/**
 * Passes configuration changes, refresh and destroy on to the attached delegate. Every call does
 * nothing while no delegate is set.
 */
public final class WebFragment extends e.o.b.m_2 {

    public WebFragmentDelegate delegate;

    @Override
    public void G(Bundle savedInstanceState) {
        O = true;
        if (delegate != null) {
            y().getConfiguration();
            WebViewState state = delegate.state;
            if (state != null) {
                boolean active = state.active;
                if (active) {
                    Objects.requireNonNull(state.params);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        O = true;
        if (delegate != null) {
            delegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void Q() {
        O = true;

        if (delegate != null) {
            delegate.destroy();
            // Cleared after destroy, so later callbacks see null and skip the destroyed delegate.
            delegate = null;
        }
    }

    @Override
    public void c0() {
        O = true;
        if (delegate != null) {
            delegate.refresh();
        }
    }
}
