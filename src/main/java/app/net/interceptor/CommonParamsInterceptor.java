package app.net.interceptor;

import android.text.TextUtils;

import com.sydelor.android.MMDApplication;
import com.sydelor.android.okhttp.interceptor.BaseInterceptor;

import app.util.DeviceUtils2;
import app.util.UserPrefs;

import java.io.IOException;

import o.Interceptor;
import o.Request;
import o.Response;

public class CommonParamsInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // uid and token are read from UserPrefs on every request, so a change takes effect on the
        // next call.
        Request modifiedRequest = addCommonParams(request);

        Response response = chain.a(modifiedRequest);


        response = checkResponse(response);
        return response;
    }

    private Response checkResponse(Response response) {
        if(response!=null){
            response.a("test");
        }
        return response;
    }

    private Request addCommonParams(Request request) {
        // A null request is returned unchanged.
        if (request != null) {
            String channel = DeviceUtils2.getChannel();
            // 秒
            String time = System.currentTimeMillis() / 1000 + "";

            // 版本号
            String version = DeviceUtils2.getVersionName();
            String device = DeviceUtils2.getModel();
            String dviceid2 = DeviceUtils2.getDeviceId2();
            // channel falls back to "sampleapp" when empty, and mmdx to the pseudo device id when
            // MMDApplication.deviceToken is empty. time is whole seconds, e.g. 12345678 ms gives
            // "12345".
            request = request.l().a("uid", UserPrefs.getUid(MMDApplication.getInstance()))
                    .a("token", UserPrefs.getToken(MMDApplication.getInstance()))
                    .a("time", time)
                    .a("platform", "Android")
                    .a("version", version)
                    .a("vcode", DeviceUtils2.getVersionCode() + "")
                    .a("imei", DeviceUtils2.getUniqueId())
                    .a("device_id", DeviceUtils2.getDeviceId2())
                    .a("os", DeviceUtils2.getOsVersion())
                    .a("device", device)
                    .a("channel", TextUtils.isEmpty(channel) ? "sampleapp" : channel)
                    .a("equipmentid", DeviceUtils2.getPseudoDeviceId())
                    .a("appid", "cdd")
                    .a("mmdx", TextUtils.isEmpty(MMDApplication.deviceToken) ? DeviceUtils2.getPseudoDeviceId() : MMDApplication.deviceToken)
                    .a();
        }
        return request;
    }
}
