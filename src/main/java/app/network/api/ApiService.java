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

import r.s.o_2;

/**
 * Each argument is converted by CryptoConverterFactory into an encrypted, compressed body; paths
 * resolve under the base URL, which must end with "/".
 */
public interface ApiService {

    @o_2("kaho/config")
    l.a.d_2<BaseResponse<ConfigModel>> getConfig(@r.s.a BaseRequestArgs model);

    @o_2("kaho/vpslist")
    l.a.d_2<BaseResponse<ProxyListModel>> getProxyList(@r.s.a BaseRequestArgs model);

    @o_2("kaho/location")
    l.a.d_2<BaseResponse<LocationModel>> getLocation(@r.s.a BaseRequestArgs args);

    @o_2("kaho/clientstatus")
    l.a.d_2<BaseResponse<BaseResponse>> uploadServerStatus(@r.s.a UploadServerStatusModel model);

    @o_2("kaho/userQuestion")
    l.a.d_2<BaseResponse<BaseResponse>> submitFeedback(@r.s.a FeedbackModel model);

    @o_2("kaho/updateping")
    l.a.d_2<BaseResponse<BaseResponse>> updatePing(@r.s.a UploadPingModel model);

    /**
     * Unlike the others this path has no "kaho/" prefix, so it resolves directly under the base
     * URL root.
     */
    @o_2("YAEkx4/TeDwcqMSx")
    l.a.d_2<BaseResponse<BaseResponse>> uploadAdPrice(@r.s.a ReqUploadAdPrice model);
}
