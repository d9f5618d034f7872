/*
 * Lazily builds one Retrofit-backed ApiInterface and caches it in a static field, so every later
 * call returns the same instance whatever Context is passed.
 */
package com.drabelia.viteinscrit.api;

import static com.drabelia.viteinscrit.constants.Constants.TIMEOUT_SEC;

import android.content.Context;

import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static ApiInterface apiInterface = null;

    private ApiClient() {
    }

    public static ApiInterface getApiClient(Context context) {
        if (apiInterface == null) {

            // The base URL comes from the viteinscrit.server system property, falling back to its
            // default; responses are parsed with Gson.
            Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("viteinscrit.server", "https://events.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClient())
                .build();
            apiInterface = retrofit.create(ApiInterface.class);
        }

        return apiInterface;
    }

    private static OkHttpClient getOkHttpClient() {

        // The logging interceptor is built with loggable(false), and connect, read and write each
        // time out after TIMEOUT_SEC seconds.
        return new OkHttpClient.Builder()
            .addInterceptor(
                new LoggingInterceptor.Builder().loggable(false).setLevel(Level.BASIC).log(4).build())
            .connectTimeout(TIMEOUT_SEC, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SEC, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SEC, TimeUnit.SECONDS).build();

    }
}
