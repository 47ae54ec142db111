/*
 * Stamps every outgoing request with one set of identity headers: user id and token from
 * UserPrefs, a time in seconds, app version and code, device ids, OS, model, channel and app id.
 * The response goes back to the caller unchanged.
 */
package app.net.interceptor;

import android.text.TextUtils;

import com.sydelor.android.MMDApplication;
import com.sydelor.android.okhttp.interceptor.BaseInterceptor;

import app.util.DeviceUtils2;
import app.util.UserPrefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamsInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request modifiedRequest = addCommonParams(request);

        Response response = chain.proceed(modifiedRequest);


        response = checkResponse(response);
        return response;
    }

    private Response checkResponse(Response response) {
        if(response!=null){
            response.header("test");
        }
        return response;
    }

    private Request addCommonParams(Request request) {
        if (request != null) {
            String channel = DeviceUtils2.getChannel();
            // 秒
            String time = System.currentTimeMillis() / 1000 + "";

            // 版本号
            String version = DeviceUtils2.getVersionName();
            String device = DeviceUtils2.getModel();
            // header() replaces any value of the same name already on the request, so these values
            // win over ones a call sets itself. Time is whole seconds, e.g. 1234567 ms gives
            // "1234". channel falls back to "sampleapp", and mmdx to the pseudo device id, when
            // empty or null.
            request = request.newBuilder().header("uid", UserPrefs.getUid(MMDApplication.getInstance()))
                    .header("token", UserPrefs.getToken(MMDApplication.getInstance()))
                    .header("time", time)
                    .header("platform", "Android")
                    .header("version", version)
                    .header("vcode", DeviceUtils2.getVersionCode() + "")
                    .header("imei", DeviceUtils2.getUniqueId())
                    .header("device_id", DeviceUtils2.getAndroidId())
                    .header("os", DeviceUtils2.getOsVersion())
                    .header("device", device)
                    .header("channel", TextUtils.isEmpty(channel) ? "sampleapp" : channel)
                    .header("equipmentid", DeviceUtils2.getPseudoDeviceId())
                    .header("appid", "cdd")
                    .header("mmdx", TextUtils.isEmpty(MMDApplication.deviceToken) ? DeviceUtils2.getPseudoDeviceId() : MMDApplication.deviceToken)
                    .build();
        }
        return request;
    }
}
