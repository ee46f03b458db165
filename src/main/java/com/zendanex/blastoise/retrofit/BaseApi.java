/*
 * Builds a Retrofit instance for a base URL on the OkHttp client that each subclass supplies
 * through setClient.
 */
package com.zendanex.blastoise.retrofit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseApi {

    /**
     * Gson reads the bodies and every call is an RxJava 2 Observable.
     */
    public Retrofit initRetrofit(String baseUrl) {
        // Retrofit rejects a baseUrl whose path does not end in a slash. setClient is asked again
        // on every call.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(setClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    protected abstract OkHttpClient setClient();
}
