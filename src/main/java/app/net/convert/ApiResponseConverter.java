/*
 * Turns a response body shaped as a JSON object with code, message and data into the requested
 * result type. convert reads the body as text and pulls out the three fields. handleEnvelope then
 * either returns data parsed as T or throws ApiException with the code, the message and whatever
 * data could be parsed. parsePrimitive handles String and the primitive types from the raw text,
 * and the factory's Gson adapter handles every other type.
 */
package app.net.convert;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.sydelor.android.okhttp.exception.ApiException;

import app.network2.BusinessCode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 返回数据处理转换器
 */
public class ApiResponseConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;
    public final Type type;

    public ApiResponseConverter(Gson gson, Type type, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.type = type;
        this.adapter = adapter;
    }


    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body into memory and closes it.
        String bodyString = value.string();
        try {
            // A body that is not a JSON object, or one missing the code, message or data key,
            // raises JSONException and ends in the JsonParseException below; the JSONException is
            // not attached to it.
            JSONObject bodyObject = new JSONObject(bodyString);
            int code = bodyObject.getInt("code");
            String message = bodyObject.getString("message");
            // On Android, getString turns an object or array value into its JSON text, and
            // handleEnvelope parses that text a second time.
            String data = bodyObject.getString("data");
            return handleEnvelope(code, message, data);
        } catch (JSONException e) {
            throw new JsonParseException("Response body parse fail,maybe response body is not json format");
        }
    }


    private T handleEnvelope(int code, String message, String data) throws IOException {
        boolean primitive = isPrimitiveType();
        // Only code 10000 yields a value; any other code throws ApiException carrying the message
        // and the parsed data, or null data when it does not parse.
        if (code == BusinessCode.CODE_SUCCESS) {
            if (primitive) {
                // The unchecked cast holds because parsePrimitive returns the boxed type matching
                // this.type; e.g. type Integer.TYPE and data "42" give Integer 42. A
                // NumberFormatException on this path is not caught and propagates out of convert.
                return (T) parsePrimitive(data);
            } else {
                JsonReader jsonReader = gson.newJsonReader(new InputStreamReader(new ByteArrayInputStream(data.getBytes("UTF-8"))));
                return adapter.read(jsonReader);
            }
        } else {
            // Data that does not parse as the result type, e.g. empty, is left out, so the code
            // and message still reach the subscriber.
            Object errorData = null;
            try {
                if (primitive) {
                    errorData = parsePrimitive(data);
                } else {
                    JsonReader jsonReader = gson.newJsonReader(new InputStreamReader(new ByteArrayInputStream(data.getBytes("UTF-8"))));
                    errorData = adapter.read(jsonReader);
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            throw new ApiException(code, message, errorData);
        }
    }

    /**
     * True for String and for each of the eight primitive types, boxed or unboxed. Only exact
     * Class matches count, so a ParameterizedType such as List<String> yields false and goes to
     * Gson.
     */
    private boolean isPrimitiveType() {
        return this.type == String.class || this.type == Boolean.class || this.type == Boolean.TYPE || Byte.class == this.type || Byte.TYPE == this.type || this.type == Character.class || Character.TYPE == this.type
                || Double.class == this.type || Double.TYPE == this.type || Float.class == this.type || Float.TYPE == this.type || this.type == Integer.class || this.type == Integer.TYPE || this.type == Long.class || this.type == Long.TYPE
                || this.type == Short.class || this.type == Short.TYPE;
    }

    /**
     * The final null is reached only for types that isPrimitiveType rejects, and handleEnvelope
     * never passes those here.
     */
    private Object parsePrimitive(String data) throws IOException {
        if (String.class == this.type) {
            return data;
        } else if (this.type == Boolean.class || this.type == Boolean.TYPE) {
            // Boolean.valueOf yields true only for "true" in any case; any other text, e.g. "1",
            // gives false rather than an error.
            return Boolean.valueOf(data);
        } else if (Byte.class == this.type || Byte.TYPE == this.type) {
            return Byte.valueOf(data);
        } else if (this.type == Character.class || Character.TYPE == this.type) {
            // e.g. data "ab" raises IOException with length 2. On the success path that leaves
            // convert; on the error path it only drops the data.
            if (data.length() != 1) {
                throw new IOException("Expected body of length 1 for Character conversion but was " + data.length());
            }
            return data.charAt(0);
        } else if (Double.class == this.type || Double.TYPE == this.type) {
            return Double.valueOf(data);
        } else if (Float.class == this.type || Float.TYPE == this.type) {
            return Float.valueOf(data);
        } else if (this.type == Integer.class || this.type == Integer.TYPE) {
            return Integer.valueOf(data);
        } else if (this.type == Long.class || this.type == Long.TYPE) {
            return Long.valueOf(data);
        } else if (this.type == Short.class || this.type == Short.TYPE) {
            return Short.valueOf(data);
        }
        return null;
    }
}
