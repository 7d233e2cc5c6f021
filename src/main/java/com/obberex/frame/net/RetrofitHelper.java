/*
 * Builds Retrofit services for ApiService that call the host in R.string.server_host on port
 * 10010, decode JSON with Gson and return RxJava observables. Each ServiceManager factory derives
 * an OkHttp client from the shared BASE_CLIENT and passes it to create, which builds a new
 * Retrofit instance on every call. getBaseService and getBaseImageService add TokenInterceptor,
 * which looks up the stored token as each request goes out; getBaseServiceNoToken sends requests
 * unchanged.
 */
package com.obberex.frame.net;

import android.content.Context;

import com.obberex.frame.R;
import com.obberex.frame.utils.PreferenceUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService the screens call. The server address is R.string.server_host, port 10010.
 */
public class RetrofitHelper {

    private static final int PORT = 10010;
    /**
     * Every client here is built from this one. newBuilder copies share its connection pool and
     * dispatcher, while timeouts and interceptors changed on a copy leave this instance untouched.
     */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * The trailing slash is required: Retrofit rejects a base URL whose path does not end in '/'.
     */
    static String getBaseUrl(Context context) {
        return "http://" + context.getString(R.string.server_host) + ":" + PORT + "/";
    }

    private static ApiService create(Context context, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl(context))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Adds the signed-in user's access_token, read at request time, as a query parameter.
     */
    private static class TokenInterceptor implements Interceptor {
        private final Context context;

        TokenInterceptor(Context context) {
            // Keeping the application context stops a long-lived client from holding on to an
            // activity.
            this.context = context.getApplicationContext();
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read for each request, not when the interceptor is built, so signing in or out takes
            // effect on the next call.
            String token = PreferenceUtils.getAccessToken(context);
            // Only null skips the parameter; an empty token would still be sent as access_token=.
            if (token == null) {
                return chain.proceed(request);
            }
            HttpUrl url = request.url().newBuilder()
                    .addQueryParameter("access_token", token)
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }

    public static class ServiceManager {

        /**
         * Every request carries access_token.
         */
        public static ApiService getBaseService(Context context) {
            // A fresh client per call, so the token interceptor is never added to BASE_CLIENT
            // itself.
            OkHttpClient client = BASE_CLIENT.newBuilder()
                    .addInterceptor(new TokenInterceptor(context))
                    .build();
            return create(context, client);
        }

        public static ApiService getBaseServiceNoToken(Context context) {
            return create(context, BASE_CLIENT);
        }

        /**
         * Like getBaseService, with longer timeouts for multipart uploads.
         */
        public static ApiService getBaseImageService(Context context) {
            // Longer limits than BASE_CLIENT's 15 s connect and 20 s read and write, which gives a
            // large multipart body time to upload and the server time to answer.
            OkHttpClient client = BASE_CLIENT.newBuilder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .addInterceptor(new TokenInterceptor(context))
                    .build();
            return create(context, client);
        }
    }
}
