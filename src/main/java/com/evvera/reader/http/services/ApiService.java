/*
 * Declares Retrofit endpoints returning RxJava Observables of raw ResponseBody, leaving parsing to
 * callers: a download by absolute URL, form POST and query GET by relative path, and a protobuf
 * log POST.
 */
package com.evvera.reader.http.services;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * service root url
     */
    String BASE_URL = "https://api.books.example/api/";

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * With encoded = true the path is inserted as given, so slashes in url stay path separators.
     */
    @POST("{url}")
    @FormUrlEncoded
    @Headers("Content-type:application/x-www-form-urlencoded")
    Observable<ResponseBody> executePost(@Path(value = "url", encoded = true) String url, @HeaderMap Map<String, String> headers, @Field("data") String data, @Field("key") String key);

    @GET("{url}")
    Observable<ResponseBody> executeGet(@Path(value = "url", encoded = true) String url, @HeaderMap Map<String, String> headers, @Query("data") String data);

    /**
     * Without encoded, characters such as slashes in url are percent-encoded into a single path
     * segment.
     */
    @POST("{url}")
    @Headers("Content-type:application/x-protobuf")
    Observable<ResponseBody> writeLog(@Path(value = "url") String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

}
