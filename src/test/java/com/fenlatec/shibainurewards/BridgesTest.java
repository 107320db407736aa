/*
 * Checks that static bridge methods give the same results as the calls they wrap, for Retrofit
 * execute and enqueue, response body sources, WebView loads and file output streams. Network calls
 * must also leave an entry in NetworkBridge.b keyed by the identity hash code of the request. A
 * MockWebServer serves JSON price replies to an ApiInterface built with Gson against the server's
 * base URL, and it is shut down after each test.
 */
package com.fenlatec.shibainurewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fenlatec.shibainurewards.retrofit.ApiInterface;
import com.safedk.android.internal.partials.NetworkBridge;
import com.safedk.android.internal.partials.TwitterFilesBridge;
import com.safedk.android.internal.partials.TwitterNetworkBridge;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.BufferedSource;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * JUnit makes a new test instance for each test, so each test gets its own server with its own
     * queue of responses.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Each call builds a fresh Retrofit rooted at the mock server, so the getData paths resolve
     * against it.
     */
    private ApiInterface api() {
        return new Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiInterface.class);
    }

    @Test
    public void priceQueryThroughTheExecuteAndEnqueueBridges() throws Exception {
        // Replies are served in queue order: the first goes to the executed call and the second to
        // the enqueued one, so the two calls must run in that order.
        server.enqueue(new MockResponse().setBody("{\"USD\":0.00001}"));
        server.enqueue(new MockResponse().setBody("{\"USD\":0.00002}"));

        Call<Object> call = api().getData("SHIB", "USD");
        Response<Object> response = TwitterNetworkBridge.retrofitCall_execute(call);
        // Gson decodes an untyped body into a map holding Double numbers, hence the casts; a delta
        // of 0 demands an exact parse.
        assertEquals(0.00001, (Double) ((Map<?, ?>) response.body()).get("USD"), 0);
        // getData("SHIB", "USD") must produce exactly this path and query.
        assertEquals("/price?fsym=SHIB&tsyms=USD", server.takeRequest().getPath());
        // Looks up the entry stored under the identity hash code of the executed call's request
        // and checks both of its values, the second being the request's full mock-server URL.
        NetworkBridge.RequestInfo info = NetworkBridge.b.get(System.identityHashCode(call.request()));
        assertEquals("com.twitter", info.a());
        assertEquals(server.url("/price?fsym=SHIB&tsyms=USD").toString(), info.b());

        final CompletableFuture<Object> result = new CompletableFuture<>();
        Call<Object> queued = api().getData("SHIB", "EUR");
        TwitterNetworkBridge.retrofitCall_enqueue(queued, new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> c, Response<Object> r) {
                result.complete(r.body());
            }

            @Override
            public void onFailure(Call<Object> c, Throwable t) {
                result.completeExceptionally(t);
            }
        });
        // The enqueued call finishes asynchronously, so the loop idles and sleeps in 10 ms steps
        // until the future is done; the one-second get then returns at once.
        while (!result.isDone()) {
            SignedIn.idle();
            Thread.sleep(10);
        }
        assertEquals(0.00002, (Double) ((Map<?, ?>) result.get(1, TimeUnit.SECONDS)).get("USD"), 0);
        assertEquals("com.twitter", NetworkBridge.b.get(System.identityHashCode(queued.request())).a());
    }

    @Test
    public void bodySourceWebViewAndFiles() throws Exception {
        // A body with no media type and the text "price".
        ResponseBody body = ResponseBody.create(null, "price");
        BufferedSource source = TwitterNetworkBridge.retrofitExceptionCatchingRequestBody_source(body);
        // With no entry stored for this body, the bridge must hand back the body's own source
        // instance.
        assertSame(body.source(), source);
        // Stores an entry under the body's identity hash code, so the second call takes the path
        // for a known body and must still read the full "price" text.
        NetworkBridge.b.put(System.identityHashCode(body), new NetworkBridge.RequestInfo("com.twitter", "http://localhost/price"));
        assertEquals("price", TwitterNetworkBridge.retrofitExceptionCatchingRequestBody_source(body).readUtf8());

        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        TwitterNetworkBridge.webviewLoadUrl(webView, "http://localhost/page");
        // Robolectric's WebView shadow keeps the last loaded URL, which shows that the bridge
        // passed the URL through.
        assertEquals("http://localhost/page", shadowOf(webView).getLastLoadedUrl());

        File file = new File(folder.getRoot(), "tweet.txt");
        // Try-with-resources closes the stream before the file is read back.
        try (FileOutputStream out = TwitterFilesBridge.fileOutputStreamCtor(file)) {
            out.write("hi".getBytes());
        }
        assertEquals("hi", new String(Files.readAllBytes(file.toPath())));
        try {
            // The parent directory "missing" does not exist, so creating the stream must throw
            // FileNotFoundException; assertTrue(false) fails the test if it does not.
            TwitterFilesBridge.fileOutputStreamCtor(new File(folder.getRoot(), "missing/tweet.txt"));
            assertTrue(false);
        } catch (FileNotFoundException expected) {
        }
    }
}
