// Stand-in for SafeDK's NetworkBridge (ad-review instrumentation, not to be had here): b maps the
// identity hash of a request or response body to the SDK and url it belongs to.
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.utils.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkBridge {

    public static final Map<Integer, RequestInfo> b = new ConcurrentHashMap<>();

    public static void logWebviewLoadURLRequest(WebView webView, String url) {
        Logger.d("SafeDKNetwork", "WebView load url: " + url);
    }

    public static class RequestInfo {

        private final String sdk;
        private String url;

        public RequestInfo(String sdk, String url) {
            this.sdk = sdk;
            this.url = url;
        }

        public void a(String url) {
            this.url = url;
        }

        public String a() {
            return sdk;
        }

        public String b() {
            return url;
        }

        @Override
        public String toString() {
            return sdk + " " + url;
        }
    }
}
