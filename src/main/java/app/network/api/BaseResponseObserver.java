/*
 * Adapts an RxJava observer to a two-method Callback: a BaseResponse with code 200 is success, and
 * any other code or stream error becomes a failure message. ApiClient.subscribe delivers to it on
 * the main thread, so callback methods run there.
 */
package app.network.api;

import app.proxy2.InstanceProvider;

import com.lorvezo.khp.beans.resp.BaseResponse;

import io.reactivex.observers.DisposableObserver;

public class BaseResponseObserver<T> extends DisposableObserver<T> {
    public Callback callback;

    public BaseResponseObserver(Callback callback) {
        this.callback = callback;
    }

    /**
     * Only code 200 reaches onSuccess; any other code is logged and reaches onError.
     */
    @Override
    public void onNext(T json) {
        // The cast assumes each item is a BaseResponse; any other type fails here with
        // ClassCastException.
        BaseResponse response = (BaseResponse)json;
        if (response.getCode() != 200) { //check response
            InstanceProvider.getInstance().d("AppLog","response code:" + response.getCode());
            callback.onError("response code:" + response.getCode() + " " + response.getMsg());
        } else {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only the message text is passed on; the exception type and stack trace are dropped.
        callback.onError("OkHttpCallback onError:" + e.getMessage());
    }

    @Override public void onComplete() {}

    public interface Callback{
        void onSuccess(BaseResponse json);
        void onError(String errorMsg);
    }
}
