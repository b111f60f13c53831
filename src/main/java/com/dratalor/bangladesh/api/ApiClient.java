package com.dratalor.bangladesh.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit clients. The base URLs are settings; they point at this machine, where
 * stubs/host/backend answers for the backend and the IP lookup.
 */
public class ApiClient {
    public static String backendUrl = "http://127.0.0.1:8080/api/";
    public static String ipUrl = "http://127.0.0.1:8080/ip/";

    public static Retrofit getDefaultClient() {
        return getBackendClient();
    }

    public static Retrofit getBackendClient() {
        return build(backendUrl);
    }

    public static Retrofit getIpClient() {
        return build(ipUrl);
    }

    static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
