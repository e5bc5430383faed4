package app.network.api;

import app.proxy2.InstanceProvider;

import com.lorvezo.khp.beans.resp.BaseResponse;

public class BaseResponseObserver extends l.a.n.a {
    public Callback callback;

    public BaseResponseObserver(Callback callback) {
        this.callback = callback;
    }

    /**
     * Only code 200 reaches onSuccess; any other code is logged with an empty message and the
     * callback is not called.
     */
    @Override
    public void g(Object json) {
        BaseResponse response = (BaseResponse)json;
        if (response.getCode() != 200) { //check response
            InstanceProvider.getInstance().d("AppLog","");
        } else {
            callback.onSuccess((BaseResponse) json);
        }
    }

    /**
     * The callback gets the message text only, not the Throwable.
     */
    @Override
    public void f(Throwable e) {
        callback.onError("OkHttpCallback onError:" + e.getMessage());
    }

    @Override public void a() {}

    public interface Callback{
        void onSuccess(BaseResponse json);
        void onError(String errorMsg);
    }
}
