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
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import l.a.m.e.b.h_2;

import o.c0;
import o.s;
import o.t;
import o.w;
import o.z;

import r.k_2;
import r.n_2;
import r.o_2;
import r.r.a.g_2;

public class ApiClient {
    /**
     * volatile is needed for the double-checked locking in getInstance().
     */
    public static volatile ApiClient instance = null;
    public w.b_2 clientBuilder = null;
    public w client = null;
    public ApiService apiService = null;
    public o_2 retrofit;
    /**
     * Builds the HTTP client, converter chain and ApiService proxy; getInstance() keeps one shared
     * instance.
     */
    public ApiClient() {
        clientBuilder = new w.b_2();

        // 为每个请求添加通用请求头
        t headerInterceptor = new t() {
            @Override
            public c0 a(t.a chain) {
                // Cast to the concrete chain type to reach its request and hand its other fields
                // on unchanged.
                o.h0.g.f_2 realChain = (o.h0.g.f_2) chain;
                z original = realChain.f;
                z.a requestBuilder = new z.a(original);
                // Each header is both set and appended to a_4 as a name then value pair; the pairs
                // must keep that order.
                requestBuilder.c.c("Accept-Encoding", "gzip");
                requestBuilder.c.a_4.add("Accept-Encoding");
                requestBuilder.c.a_4.add("gzip");
                requestBuilder.c.c("Accept", "application/json");
                requestBuilder.c.a_4.add("Accept");
                requestBuilder.c.a_4.add("application/json");
                requestBuilder.c.c("Content-Type", "application/json; charset=utf-8");
                requestBuilder.c.a_4.add("Content-Type");
                requestBuilder.c.a_4.add("application/json; charset=utf-8");
                requestBuilder.d(original.b_4, original.d);
                z request = requestBuilder.b();
                return realChain.b(request, realChain.b_4, realChain.c, realChain.d);
            }
        };
        clientBuilder.d.add(headerInterceptor);

        // 三项超时均为 120 秒
        clientBuilder.s = w.b_2.a("timeout", 120L, TimeUnit.SECONDS);
        clientBuilder.t = w.b_2.a("timeout", 120L, TimeUnit.SECONDS);
        clientBuilder.u = w.b_2.a("timeout", 120L, TimeUnit.SECONDS);
        clientBuilder.r = true;
        client = new w(clientBuilder);

        // Platform 用于下面创建 CallAdapter.Factory 和回调方法的执行器 Executor
        k_2 platform = k_2.a;

        List<r.d_2.a> converterFactories = new ArrayList<>();
        List callAdapterFactories = new ArrayList<>();

        // CryptoConverterFactory accepts every type, so any factory meant to handle a type must be
        // added before it.
        converterFactories.add(new r.a());
        Objects.requireNonNull(client, "client == null");
        //部分字段为空返回“”
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new StringAdapterFactory()).create();
        converterFactories.add(new CryptoConverterFactory(gson));
        callAdapterFactories.add(new g_2(null,false));

        // 解析基础地址，返回 1 表示解析成功
        s.a urlBuilder = new s.a();
        s baseurl;
        if (urlBuilder.e(null, "https://service.vpnapp.example/") == 1) {
            baseurl = urlBuilder.a();
        } else {
            baseurl = null;
        }
        if (baseurl == null) {
            throw new IllegalArgumentException("Illegal URL: https://service.vpnapp.example/");
        }
        List<String> pathSegments = baseurl.g;
        // The last path segment is empty only when the URL ends in "/"; relative paths like
        // "kaho/config" then resolve under it.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseurl);
        }
        // 确定回调方法执行器Executor的实例
        Executor callbackExecutor = platform.b();

        List callAdapterFactories2 = new ArrayList<>(callAdapterFactories);
        // Added last, so the factory added above is consulted first.
        callAdapterFactories2.add(platform.a(callbackExecutor)); // 平台默认的 CallAdapter 工厂添加到集合

        List<r.d_2.a> converterFactories2 = new ArrayList<>(converterFactories);

        this.retrofit = new o_2(client,baseurl, converterFactories2, callAdapterFactories2,
                callbackExecutor,false);

        Class<ApiService> service = ApiService.class;
        // Only a plain interface is accepted, since it becomes a dynamic proxy below.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        Class<?>[] interfaces = service.getInterfaces();
        if (interfaces.length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }

        if (retrofit.g) {
            for (Method method : service.getDeclaredMethods()) {
                if (!platform.d(method)) {
                    retrofit.b(method);
                }
            }
        }

        // 动态代理中返回供调用retrofit接口方法的 InvocationHandler 对象
        n_2 invocationHandler = new n_2(retrofit, service);
        apiService = (ApiService) Proxy.newProxyInstance(
                service.getClassLoader(),
                new Class<?>[] {service},
                invocationHandler);
    }

    /**
     * The unlocked read skips the lock once the instance exists; the second check stops two
     * threads from both constructing it.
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

    /**
     * Failures are only logged, so a failed clear never reaches the caller.
     */
    public void clearCache() {
        try {
            client.B.a();
        } catch (Exception e) {
            e.printStackTrace();
            InstanceProvider.getInstance().d("AppLog","clearConnectCache Exception:" + e.getMessage());
        }
    }

    public <T> void subscribe(l.a.d_2<BaseResponse<T>> call, BaseResponseObserver observer) {
        l.a.g_2 subscribeScheduler = l.a.o.a.a_4;
        Objects.requireNonNull(subscribeScheduler, "scheduler is null");
        l.a.m.e.b.g_2 subscribed = new l.a.m.e.b.g_2<>(call, subscribeScheduler);
        h_2 scheduled = new h_2<>(subscribed, subscribeScheduler);
        l.a.g_2 observeScheduler = l.a.i.a.a.a_4;
        Objects.requireNonNull(observeScheduler, "scheduler == null");
        int bufferSize = l.a.b_2.a;
        l.a.m.b.b_2.a(bufferSize, "bufferSize");
        l.a.m.e.b.c_2 observed = new l.a.m.e.b.c_2<>(scheduled, observeScheduler, false, bufferSize);
        // 重试次数为 0
        long times = 0;
        l.a.l.b_2 retryPredicate = l.a.m.b.a.c;
        // With times fixed at 0 this guard never throws.
        if (times < 0L) {
            throw new IllegalArgumentException("times >= 0 required but it was 0");
        }
        Objects.requireNonNull(observer, "observer is null");
        try {
            l.a.m.a.e_2 disposable = new l.a.m.a.e_2();
            // The observer gets the disposable before the chain starts, so it can cancel from its
            // first callback.
            observer.c(disposable);
            new l.a.m.e.b.d_2<>(observer, times, retryPredicate, disposable, observed).b();
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            j.a.a.b_2.C(e);
            j.a.a.b_2.u(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    public class StringAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Only exact String types are handled; returning null lets Gson fall back to its other
            // adapters.
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }

            return (TypeAdapter<T>) new StringNullAdapter();
        }
    }

    /**
     * Reads JSON null as "" so parsed String fields are never null; writing is unchanged, so a
     * null String is still written as null.
     */
    public class StringNullAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            writer.value(value);
        }
    }
}
