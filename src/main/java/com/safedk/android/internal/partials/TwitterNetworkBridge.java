/*
 * Wraps WebView and Retrofit network calls so each is logged and noted before the real call runs.
 * The two Retrofit wrappers put a RequestInfo into NetworkBridge.b under the OkHttp request's
 * identity hash. They create one from "com.twitter" and the URL, or pass the URL to an existing
 * one. The response-body wrapper looks up NetworkBridge.b by the body's identity hash. On a hit,
 * it returns what CreativeInfoManager.a gives in place of the body's source.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Twitter network bridges
 */
public class TwitterNetworkBridge {

    /**
     * The URL is logged and passed to NetworkBridge before loading, so it is recorded even if
     * loadUrl then fails.
     */
    public static void webviewLoadUrl(WebView webview, String url){
        Logger.d("TwitterNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TwitterNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");
        Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url);
        NetworkBridge.logWebviewLoadURLRequest(webview, url);
        webview.loadUrl(url);
    }

    public static <T> Response<T> retrofitCall_execute(Call<T> call) throws IOException {
        Logger.d("TwitterNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TwitterNetworkBridge;->retrofitCall_execute(Lretrofit2/Call;)Lretrofit2/Response;");
        // All the bookkeeping sits inside a Throwable catch, so a failure there is only logged.
        // call.execute() still runs, and its own IOException goes to the caller.
        try{
            Request request = call.request();
            // The key is tied to this Request object, not to an equal request; two objects with
            // the same identity hash would share one entry.
            int requestID = System.identityHashCode(request);
            NetworkBridge.RequestInfo requestInfo = NetworkBridge.b.get(requestID);
            String url = request.url().toString();
            if (requestInfo == null) {
                requestInfo = new NetworkBridge.RequestInfo("com.twitter", url);
            } else {
                requestInfo.a(url);
            }
            NetworkBridge.b.put(requestID, requestInfo);
            Logger.d("SafeDKNetwork", "retrofitCall_execute request id:" + requestID + ", RequestInfo:" + requestInfo);
        } catch (Throwable e) {
            Logger.d("SafeDKNetwork", "retrofitCall_execute error " + e.getMessage());
        }
        return call.execute();
    }

    public static <T> void retrofitCall_enqueue(Call<T> call, Callback<T> callback){
        Logger.d("TwitterNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TwitterNetworkBridge;->retrofitCall_enqueue(Lretrofit2/Call;Lretrofit2/Callback;)V");
        // Records the request the same way as retrofitCall_execute, then queues the call with the
        // caller's callback instead of running it on this thread.
        try{
            Request request = call.request();
            int requestID = System.identityHashCode(request);
            NetworkBridge.RequestInfo requestInfo = NetworkBridge.b.get(requestID);
            String url = request.url().toString();
            if (requestInfo == null) {
                requestInfo = new NetworkBridge.RequestInfo("com.twitter", url);
            } else {
                requestInfo.a(url);
            }
            NetworkBridge.b.put(requestID, requestInfo);
            Logger.d("SafeDKNetwork", "retrofitCall_enqueue request id:" + requestID + ", RequestInfo:" + requestInfo);
        } catch (Throwable e) {
            Logger.d("SafeDKNetwork", "retrofitCall_enqueue error " + e.getMessage());
        }
        call.enqueue(callback);
    }

    public static BufferedSource retrofitExceptionCatchingRequestBody_source(ResponseBody responseBody){
        Logger.d("TwitterNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TwitterNetworkBridge;->retrofitExceptionCatchingRequestBody_source(Lokhttp3/ResponseBody;)Lokio/BufferedSource;");
        // The original source is fetched first, so it is returned unchanged when no entry matches
        // or the lookup throws.
        BufferedSource originSource =  responseBody.source();

        try {
            // This key is the response body's identity hash, while the two wrappers above store
            // entries under the request's hash.
            int responseBodyId = System.identityHashCode(responseBody);
            Logger.d("SafeDKNetwork", "retrofit|retrofitExceptionCatchingRequestBody_source bodyId " + responseBodyId +
                    " retroReq " + NetworkBridge.b);
            NetworkBridge.RequestInfo requestInfo = NetworkBridge.b.get(responseBodyId);

            if (requestInfo != null){
                originSource = CreativeInfoManager.a(requestInfo.a(), requestInfo.b(),
                        originSource, responseBodyId);
                Logger.d("SafeDKNetwork", "retrofit|retrofitExceptionCatchingRequestBody_source found responseBodyId:" + responseBodyId +
                        ", RequestInfo:" + requestInfo + ", returning Source: " + originSource);
            }
       } catch (Throwable e) {
            Logger.d("SafeDKNetwork", "retrofit|retrofitExceptionCatchingRequestBody_source error " + e.getMessage());
        }

        return originSource;
    }

}
