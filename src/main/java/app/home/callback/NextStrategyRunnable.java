/*
 * Tries the next connection strategy while connectIndex is below the number of connectConfigs.
 * Once every strategy has been used, it uploads server status on a background thread, stops the
 * connection and opens the report page.
 */
package app.home.callback;

import android.util.Log;

import com.lorvezo.khp.fragment.HomeFragment;

public class NextStrategyRunnable implements Runnable {
    public final HomeFragment fragment;

    public NextStrategyRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.connectIndex < fragment.connectConfigs.size()) {
            // 使用下一个连接策略进行连接
            Log.d("KahoLog","使用下一个连接策略进行连接");
            fragment.startConnect();
        } else {
            // 所有连接策略已使用完毕，为连接成功，结果为连接失败
            Log.d("KahoLog","所有连接策略已使用完毕，为连接成功，结果为连接失败");
            // Status upload runs on its own thread, so this runnable does not wait for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HomeFragment.uploadServerStatus(fragment);
                }
            }).start();
            fragment.stopConnect();
            fragment.jumpReportPage();
        }
    }
}
