/*
 * Keeps one client per base URL in a static map. Each client wraps the shared OkHttp client plus a
 * token authenticator, and the map is cleared whenever the base URL changes, so later calls build
 * new clients. Every send method serialises its request with the application's Gson, escapes
 * colons in the method name, passes this instance's header map and subscribes on the io scheduler.
 */
package com.evvera.reader.core.http;

import android.content.Context;

import com.evvera.reader.app.MyApplication;
import com.evvera.reader.constant.CustomerLogTypeEnum;
import com.evvera.reader.core.http.okhttp.MyOkHttpBuilder;
import com.evvera.reader.core.http.okhttp.TokenAuthenticator;
import com.evvera.reader.http.services.ApiService;
import com.evvera.reader.utils.TokenUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Sends API calls: the request object goes as JSON in "data" (GET query, or POST form with "key").
 * Results arrive on the main thread, except for getOnBackground.
 */
public class RetrofitClient {

    /**
     * getInstance(Context) reads this on every call, so a change made through setBaseUrl affects
     * every later lookup.
     */
    private static String baseUrl = ApiService.BASE_URL;
    /** Replaces the log endpoint's own base when set. */
    private static String logBaseUrl;
    /**
     * Cache keyed by base URL, guarded by the class lock in client and setBaseUrl.
     */
    private static final Map<String, RetrofitClient> clients = new HashMap<>();

    private final ApiService apiService;
    private final Map<String, String> headers = new HashMap<>();

    private RetrofitClient(String url) {
        // The authenticator is added only to a derived builder, so the shared OkHttp client itself
        // stays without one, as MyOkHttpBuilder requires.
        apiService = new Retrofit.Builder()
                .client(MyOkHttpBuilder.getOkHttpClient().newBuilder().authenticator(new TokenAuthenticator()).build())
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /** Points the app (API and log endpoint) at another server, e.g. the local stub. */
    public static synchronized void setBaseUrl(String url) {
        // Both bases are replaced and the cache is emptied. Instances already handed out keep
        // their old URL, but new lookups get the new one.
        baseUrl = url;
        logBaseUrl = url;
        clients.clear();
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static RetrofitClient getInstance(Context context) {
        // The context is not used; the instance depends only on the current base URL.
        return client(baseUrl);
    }

    public static RetrofitClient getInstance(Context context, String url) {
        // Once setBaseUrl has run, the override takes precedence and the url passed in is ignored.
        return client(logBaseUrl != null ? logBaseUrl : url);
    }

    /**
     * Creates and caches lazily under the class lock, so two threads asking for the same URL share
     * one instance.
     */
    private static synchronized RetrofitClient client(String url) {
        RetrofitClient client = clients.get(url);
        if (client == null) {
            client = new RetrofitClient(url);
            clients.put(url, client);
        }
        return client;
    }

    private static String json(Object request) {
        // A null request passes null as the data instead of the JSON text "null".
        return request == null ? null : MyApplication.gson.toJson(request);
    }

    public void get(String url, Object request, MyObserver<ResponseBody> observer) {
        // Colons are percent-encoded before the method name is handed to ApiService, so "a:b"
        // becomes "a%3Ab".
        onMain(apiService.executeGet(url.replace(":", "%3A"), headers, json(request)), observer);
    }

    public void post(String url, Object request, MyObserver<ResponseBody> observer) {
        // POST also passes the current token as a separate argument.
        onMain(apiService.executePost(url.replace(":", "%3A"), headers, json(request), TokenUtils.getToken()), observer);
    }

    public void getOnBackground(String url, Object request, MyObserver<ResponseBody> observer) {
        // There is no observeOn here, so the observer runs on the io thread and must not touch
        // views.
        apiService.executeGet(url.replace(":", "%3A"), headers, json(request)).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    public void writeLog(CustomerLogTypeEnum logType, byte[] bytes, MyObserver<ResponseBody> observer) {
        // A null payload is sent as an empty protobuf body instead of failing.
        RequestBody body = RequestBody.create(MediaType.parse("application/x-protobuf"), bytes == null ? new byte[0] : bytes);
        // The endpoint name is "log." followed by the type's numeric value, so READ_TIME gives
        // "log.4".
        onMain(apiService.writeLog("log." + logType.getValue(), headers, body), observer);
    }

    private void onMain(Observable<ResponseBody> observable, MyObserver<ResponseBody> observer) {
        // Network work runs on io and results are delivered on the main thread, as they are for
        // every call except getOnBackground.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
