/*
 * Sends a single ad price record to the backend three seconds after it is requested, through a
 * lazily created shared instance whose Handler runs the upload. The delayed Runnable reads the
 * device's ANDROID_ID, wraps the record in a one-element list inside a ReqUploadAdPrice and
 * subscribes a BaseResponseObserver. The observer's callbacks only log the outcome.
 */
package app.proxy2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import app.network.api.ApiClient;
import app.network.api.BaseResponseObserver;

import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.beans.ad.AdPriceInfo;
import com.lorvezo.khp.beans.req.ReqUploadAdPrice;
import com.lorvezo.khp.beans.resp.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class AdPriceUploader {
    public volatile static AdPriceUploader INSTANCE;
    public Handler handler;

    /**
     * The no-argument Handler binds to the calling thread's Looper, so the first getInstance call
     * needs a thread that has one; every later delayed upload runs on that thread.
     */
    public AdPriceUploader() {
        handler = new Handler();
    }

    /**
     * Double-checked locking; INSTANCE is volatile, so a thread that sees it non-null also sees
     * the constructed handler.
     */
    public static AdPriceUploader getInstance() {
        if (INSTANCE == null) {
            synchronized (AdPriceUploader.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdPriceUploader();
                }
            }
        }
        return INSTANCE;
    }
    public void uploadAdPrice(Context context, AdPriceInfo adPriceInfo) {
        InstanceProvider.getInstance().d("uploadAdPrice1");
        // The context and adPriceInfo are captured by the Runnable and read only when it fires
        // 3000 ms later; nothing here cancels a pending upload.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InstanceProvider.getInstance().d("uploadAdPrice2");
                String android_id = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
                List<AdPriceInfo> priceInfoList = new ArrayList<>();
                priceInfoList.add(adPriceInfo);
                ReqUploadAdPrice reqUploadAdPrice = new ReqUploadAdPrice(context.getPackageName(), 43, android_id, "", Build.VERSION.SDK_INT, "en", "", System.currentTimeMillis(), "", MyApplication.instance.simCountry, true, MyApplication.instance.getInstallTime(), priceInfoList);
                BaseResponseObserver.Callback callback = new BaseResponseObserver.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        InstanceProvider.getInstance().d("uploadAdPrice result:" + response.toString());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        InstanceProvider.getInstance().d("uploadAdPrice errorMsg:" + errorMsg);
                    }

                };
                BaseResponseObserver requestObserver = new BaseResponseObserver(callback);
                Observable<BaseResponse<BaseResponse>> call = ApiClient.getInstance().apiService.uploadAdPrice(reqUploadAdPrice);
                ApiClient.getInstance().subscribe(call, requestObserver);
            }
        }, 3000);
    }

}
