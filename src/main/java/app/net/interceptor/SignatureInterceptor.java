/*
 * Encrypts form requests and unwraps encrypted replies when the request's encryption header reads
 * true. A form body becomes a JSON object of its fields. That JSON is encrypted with AesCipher
 * under ApiConfig.encryptionKey and a fresh hex iv sent in the vx header, then sent as a single
 * param field. In the reply, a data object holding param and sign has param decrypted with sign as
 * the iv, and the result is stored under data. Other requests pass through untouched.
 */
package app.net.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.sydelor.android.okhttp.interceptor.BaseInterceptor;

import app.config.ApiConfig;
import app.util.AesCipher;
import app.util.DeviceUtils2;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureInterceptor extends BaseInterceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String encryptHeader = request.header(ApiConfig.encryptionTypeHeader);
        // Boolean.valueOf is true only for "true" in any case; a missing header (null) or any
        // other value skips all encryption.
        boolean needEncrypt  = Boolean.valueOf(encryptHeader);
        Response response;
        if (needEncrypt) {
            // 随机生成16位十六进制字符串作为本次请求的iv
            String iv = randomHexIv();

            Request original = request;
            HttpUrl originalHttpUrl = original.url();
            RequestBody body = original.body();
            // Only FormBody requests are rewritten. Other bodies are sent as they are, but the
            // reply still goes through the decryption step below.
            if (body instanceof FormBody) {
                Request.Builder builder = original.newBuilder();
                builder.header("vx", iv);
                FormBody formBody = (FormBody) body;
                JSONObject bodyObject = new JSONObject();
                for (int i = 0; i < formBody.size(); i++) {
                    try {
                        // A repeated form name keeps only its last value, since put replaces the
                        // earlier key.
                        bodyObject.put(formBody.name(i), formBody.value(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                String bodyString = bodyObject.toString();
                String encryptedBase64 = "";
                try{
                    encryptedBase64 = AesCipher.encrypt(bodyString, ApiConfig.encryptionKey, iv);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Line breaks in the Base64 output are removed so it fits one form value; if
                // encrypt threw, the empty initial string is sent as param.
                encryptedBase64 = encryptedBase64.replaceAll("\r", "");
                encryptedBase64 = encryptedBase64.replaceAll("\n", "");
                encryptedBase64 = encryptedBase64.trim();
                Log.e("request", encryptedBase64);

                FormBody encodeBody = new FormBody.Builder().add("param", encryptedBase64).build();
                // post() makes the rewritten call a POST carrying only the param field, whatever
                // method the original used.
                builder.post(encodeBody);
                request = builder.url(originalHttpUrl).build();
            }
            response = chain.proceed(request);
            needEncrypt = Boolean.valueOf(encryptHeader);
            if (needEncrypt) {
                ResponseBody responseBody =  response.body();
                // Reading the string consumes the body, so a new body is built from that string,
                // and from dataObject below once the reply is decrypted.
                String responseString = responseBody.string();
                response = response.newBuilder().body(ResponseBody.create(responseBody.contentType(), responseString)).build();
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        JSONObject apiResponse = new JSONObject(responseString);
                        String dataStr = apiResponse.getString("data");
                        JSONObject dataObject = new JSONObject(dataStr);

                        if (dataObject.has("param")) {
                            String encryptedBase64 = dataObject.getString("param");
                            String sign = dataObject.getString("sign");
                            if (!TextUtils.isEmpty(encryptedBase64)) {
                                String plainText = AesCipher.decrypt(encryptedBase64, ApiConfig.encryptionKey, sign);
                                dataObject.put("data", plainText);
                            }
                        }
                        // The new body is the data object alone, not the outer reply, with the
                        // plaintext under data. If any step throws, the body rebuilt from
                        // responseString above is kept.
                        responseBody = ResponseBody.create(responseBody.contentType(), dataObject.toString());
                        response = response.newBuilder().body(responseBody).build();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }else {
            response = chain.proceed(request);
        }
        return response;
    }

    private static String randomHexIv() {
        // Eight random bytes become 16 lowercase hex characters, two per byte. Masking with 0xff
        // keeps negative bytes positive, e.g. byte -1 formats as "ff".
        byte[] bytes = new byte[8];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder(16);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
