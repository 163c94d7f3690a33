/*
 * Builds one Retrofit instance against AppUrl.HOST, with Gson decoding replies and RxJava2 call
 * adapters so service methods can return Observables. It keeps the IApiServices proxy that
 * Retrofit creates. Because getInstance is synchronized, the first caller builds the client and
 * every later caller shares the same service.
 */
package com.zenreren.llkx.net.client;

import com.zenreren.llkx.net.AppUrl;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiHttpClient {

    private static ApiHttpClient instance;

    private final IApiServices apiService;

    private ApiHttpClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppUrl.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // The proxy is created once here and handed out unchanged by getApiService.
        apiService = retrofit.create(IApiServices.class);
    }

    public static synchronized ApiHttpClient getInstance() {
        if (instance == null) {
            instance = new ApiHttpClient();
        }
        return instance;
    }

    public IApiServices getApiService() {
        return apiService;
    }
}
