/*
 * On a successful location response, copies the user's IP and country short name into static
 * fields on MyApplication, where any other code can read them. On an error those fields keep their
 * earlier values.
 */
package app.proxy;

import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.beans.resp.BaseResponse;
import com.lorvezo.khp.beans.resp.LocationModel;

import app.network.api.BaseResponseObserver;

public class IpInfoCallback implements BaseResponseObserver.Callback {

    public IpInfoCallback(MyApplication app) {

    }

    @Override
    public void onSuccess(BaseResponse resp) {
        LocationModel locationModel = (LocationModel) resp.getData();
        MyApplication.userIp = locationModel.getKahoIp();
        MyApplication.simCountryIso = locationModel.getKahoCountryShortName();
    }


    @Override
    public void onError(String msg) {
    }
}
