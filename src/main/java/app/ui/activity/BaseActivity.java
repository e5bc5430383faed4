/*
 * Base activity that sets a light status bar and records each live instance in a shared static
 * list, removed again in onDestroy. It then sets the subclass layout, binds views with
 * ButterKnife, and calls initViews before initData.
 */
package app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity {

    public static List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activities.add(this);
        // Binding must come after setContentView so the layout's views already exist.
        setContentView(getLayoutId());
        ButterKnife.bind(this, getWindow().getDecorView());
        initViews();
        initData();
    }

    public abstract void initViews();

    public abstract int getLayoutId();

    public abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        activities.remove(this);
    }
}
