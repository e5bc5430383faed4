/*
 * Builds one shared Retrofit stack: an OkHttp client with fixed headers and timeouts, a Gson that
 * reads JSON null strings as empty, the crypto converter factory and an RxJava2 call adapter, then
 * exposes the generated ApiService proxy. Callers take getInstance().apiService, call an endpoint
 * to get an Observable, and pass it with a BaseResponseObserver to subscribe. subscribe moves the
 * work to the io scheduler and the result to the main thread. clearCache acts on the same client
 * that every request shares.
 */
package app.network.api;

import app.proxy2.InstanceProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorvezo.khp.beans.resp.BaseResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {
    /**
     * Set through double-checked locking in getInstance; volatile makes the fully built client
     * visible to threads that read it without taking the lock.
     */
    public static volatile ApiClient instance = null;
    public OkHttpClient.Builder clientBuilder = null;
    /**
     * This one client is used both by Retrofit and by clearCache, whose connection pool it
     * empties.
     */
    public OkHttpClient client = null;
    public ApiService apiService = null;
    public Retrofit retrofit;
    /**
     * Builds the HTTP client, converter chain and ApiService proxy; getInstance() keeps one shared
     * instance. The base URL is the system property khp.api.url when set.
     */
    public ApiClient() {
        clientBuilder = new OkHttpClient.Builder();

        // 为每个请求添加通用请求头
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Runs for every call and rebuilds it from the original, so URL and other headers
                // carry over. Because Accept-Encoding is set by hand, OkHttp does not unzip the
                // response itself, and the body reaches the converter as the server sent it.
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();
                // Each header replaces any earlier value of the same name.
                requestBuilder.header("Accept-Encoding", "gzip");
                requestBuilder.header("Accept", "application/json");
                requestBuilder.header("Content-Type", "application/json; charset=utf-8");
                requestBuilder.method(original.method(), original.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };
        clientBuilder.addInterceptor(headerInterceptor);

        // 三项超时均为 120 秒
        clientBuilder.connectTimeout(120L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(120L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(120L, TimeUnit.SECONDS);
        // Lets OkHttp try another route or connection after certain connection failures; this is
        // separate from the zero Rx retries in subscribe.
        clientBuilder.retryOnConnectionFailure(true);
        client = clientBuilder.build();

        List<Converter.Factory> converterFactories = new ArrayList<>();

        // CryptoConverterFactory accepts every type, so any factory meant to handle a type must be
        // added before it; Retrofit adds its built-in converters first.
        Objects.requireNonNull(client, "client == null");
        //部分字段为空返回“”
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new StringAdapterFactory()).create();
        // The same Gson also writes request bodies, but its String adapter keeps nulls when
        // writing, so the null-to-empty rule only affects reading.
        converterFactories.add(new CryptoConverterFactory(gson));

        // 解析基础地址
        String url = System.getProperty("khp.api.url", "https://service.vpnapp.example/");
        // parse returns null instead of throwing for text that is not an http or https URL, so the
        // check below turns that into an exception.
        HttpUrl baseurl = HttpUrl.parse(url);
        if (baseurl == null) {
            throw new IllegalArgumentException("Illegal URL: " + url);
        }
        List<String> pathSegments = baseurl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseurl);
        }

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().client(client).baseUrl(baseurl);
        for (Converter.Factory factory : converterFactories) {
            retrofitBuilder.addConverterFactory(factory);
        }
        // The RxJava2 adapter is what lets ApiService methods return Observable.
        this.retrofit = retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

        Class<ApiService> service = ApiService.class;
        // These checks fail the constructor, and with it the first getInstance call, before create
        // builds the proxy.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        Class<?>[] interfaces = service.getInterfaces();
        if (interfaces.length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }

        // 动态代理，供调用retrofit接口方法
        apiService = retrofit.create(service);
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner one stops two
     * threads that both saw null from building two clients.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized(ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public void clearCache() {
        try {
            // evictAll closes and removes idle pooled connections, leaving ones in use by running
            // calls; any failure is logged, not thrown.
            client.connectionPool().evictAll();
        } catch (Exception e) {
            e.printStackTrace();
            InstanceProvider.getInstance().d("AppLog","clearConnectCache Exception:" + e.getMessage());
        }
    }

    /**
     * Runs the call on the io scheduler and delivers to the observer on the main thread, with no
     * retry; the observer gets onSubscribe before the chain starts.
     */
    public <T> void subscribe(Observable<BaseResponse<T>> call, BaseResponseObserver observer) {
        Objects.requireNonNull(observer, "observer is null");
        // 重试次数为 0
        call.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(0)
                .subscribe(observer);
    }

    /**
     * Being an inner class, it needs an ApiClient instance, as the constructor provides. Returning
     * null for non-String types makes Gson fall through to its other adapters.
     */
    public class StringAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }

            return (TypeAdapter<T>) new StringNullAdapter();
        }
    }

    public class StringNullAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            // A field present as JSON null becomes "", while an absent field keeps its default
            // value.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            // nextString also accepts a JSON number and returns its text, so 42 becomes "42";
            // booleans, objects and arrays throw IllegalStateException.
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            writer.value(value);
        }
    }
}
