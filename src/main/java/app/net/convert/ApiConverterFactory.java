/*
 * Serves as the Retrofit converter factory for the API. Every response body, whatever its type,
 * goes through ApiResponseConverter, which unwraps the server's code, message and data envelope.
 * Request bodies go to the scalars factory first and then to Gson. The envelope parser and the
 * Gson request converter share one static Gson from GsonHelper.
 */
package app.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.network2.GsonHelper;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiConverterFactory extends Converter.Factory {
    /**
     * Shared by every instance, so response parsing and Gson request encoding use the same
     * adapters and settings.
     */
    public static Gson gson = GsonHelper.getGson();
    public static ScalarsConverterFactory scalarFactory = ScalarsConverterFactory.create();
    public static GsonConverterFactory gsonFactory = GsonConverterFactory.create(gson);

    public static ApiConverterFactory create() {
        return new ApiConverterFactory();
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Converter.Factory returns null here, so Retrofit keeps its own string conversion for
        // path, query and header values.
        return super.stringConverter(type, annotations, retrofit);
    }

    @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This never returns null, so Retrofit uses this converter for any response type and no
        // later factory ever sees a response body.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ApiResponseConverter<>(gson, type, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        Converter<?, RequestBody> requestBodyConverter;
        requestBodyConverter = scalarFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        if(requestBodyConverter == null) {
            // 非基本类型时交给Gson转换
            requestBodyConverter = gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
        return requestBodyConverter;
    }
}
