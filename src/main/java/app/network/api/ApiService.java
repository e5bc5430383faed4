/*
 * Declares the server endpoints as a Retrofit interface; ApiClient turns it into a proxy whose
 * calls return cold Observables that send nothing until subscribed. Every method is a POST with
 * one body, so each request passes through EncryptedRequestBodyConverter and each response through
 * DecryptedResponseBodyConverter.
 */
package app.network.api;

import com.lorvezo.khp.beans.req.BaseRequestArgs;
import com.lorvezo.khp.beans.req.FeedbackModel;
import com.lorvezo.khp.beans.req.ReqUploadAdPrice;
import com.lorvezo.khp.beans.req.UploadPingModel;
import com.lorvezo.khp.beans.req.UploadServerStatusModel;
import com.lorvezo.khp.beans.resp.BaseResponse;
import com.lorvezo.khp.beans.resp.ConfigModel;
import com.lorvezo.khp.beans.resp.LocationModel;
import com.lorvezo.khp.beans.resp.ProxyListModel;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("kaho/config")
    Observable<BaseResponse<ConfigModel>> getConfig(@Body BaseRequestArgs model);

    @POST("kaho/vpslist")
    Observable<BaseResponse<ProxyListModel>> getProxyList(@Body BaseRequestArgs model);

    @POST("kaho/location")
    Observable<BaseResponse<LocationModel>> getLocation(@Body BaseRequestArgs args);

    @POST("kaho/clientstatus")
    Observable<BaseResponse<BaseResponse>> uploadServerStatus(@Body UploadServerStatusModel model);

    @POST("kaho/userQuestion")
    Observable<BaseResponse<BaseResponse>> submitFeedback(@Body FeedbackModel model);

    @POST("kaho/updateping")
    Observable<BaseResponse<BaseResponse>> updatePing(@Body UploadPingModel model);

    @POST("YAEkx4/TeDwcqMSx")
    Observable<BaseResponse<BaseResponse>> uploadAdPrice(@Body ReqUploadAdPrice model);
}
