/*
 * Logs the outcome of a server-status upload: the full response on success and the error text on
 * failure. Neither path retries or changes any state.
 */
package app.home.callback;

import android.util.Log;

import com.lorvezo.khp.beans.resp.BaseResponse;
import com.lorvezo.khp.fragment.HomeFragment;

import app.network.api.BaseResponseObserver;

public class ServerStatusUploadCallback implements BaseResponseObserver.Callback {
    public ServerStatusUploadCallback(HomeFragment fragment){

    }

    @Override
    public void onSuccess(BaseResponse response) {
        Log.e("KahoLog", "uploadServerStatus response:" + response.toString());
    }

    @Override
    public void onError(String e) {
        Log.e("KahoLog", "uploadServerStatus onError:" + e);
    }
}
