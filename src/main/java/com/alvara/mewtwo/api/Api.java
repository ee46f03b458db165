/*
 * Builds the app's single Retrofit implementation of ApiService, using the OkHttp client that
 * setClient supplies to the base class, and hands it out through getInstance.
 */
package com.alvara.mewtwo.api;

import com.zendanex.blastoise.retrofit.BaseApi;
import com.zendanex.blastoise.retrofit.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Api extends BaseApi {

    /**
     * Holder idiom: the JVM runs these initializers once, on the first getInstance call, so the
     * client and the service are created lazily and only once.
     */
    private static class ApiHolder {
        private static Api api = new Api();
        private static final ApiService apiService = api.initRetrofit(ApiService.BASE_URL).create(ApiService.class);

    }

    public static ApiService getInstance() {

        return ApiHolder.apiService;
    }

    @Override
    protected OkHttpClient setClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor())
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }


}
