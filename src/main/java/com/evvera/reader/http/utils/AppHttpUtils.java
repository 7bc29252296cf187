/*
 * Builds a Retrofit client with a Gson converter for a fixed base URL, creates the caller's
 * service interface from it and sends an asynchronous GET. The caller supplies the relative path
 * and a map of query values, and the result goes to an optional callback.
 */
package com.evvera.reader.http.utils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class AppHttpUtils<T> {


    public static <T,B extends BaseCall<T>> void GetMap(String path, Map<Object, Object> options, Class<B> call, final Callback<T> listener) {

        // A new Retrofit instance is built on every call, so no client or converter is shared
        // between requests.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.books.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        B b = retrofit.create(call);
        Call<T> ofMap = b.getOfMap(path, options);
        ofMap.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A null listener is allowed; the outcome is then dropped.
                if (listener != null)
                    listener.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (listener != null)
                    listener.onFailure(call, t);

            }
        });

    }






    public interface BaseCall<T> {
        @GET("{path}")
        Call<T> getOfQuery(@Path("path") String path, @Query("data") String data);


        /**
         * The path fills the relative URL after the base URL, and each map entry becomes one query
         * parameter.
         */
        @GET("{path}")
        Call<T> getOfMap(@Path("path") String path, @QueryMap Map<Object, Object> options);

    }
}
