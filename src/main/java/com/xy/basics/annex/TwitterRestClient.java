package com.xy.basics.annex;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's HTTP client: every server method is posted as form parameters to a base URL plus its
 * name. The session is the cookie the server sets at login.
 */
public class TwitterRestClient {

    // Server settings: they point at this machine, where the stand-in server listens by default.
    public static String BASE_URL = "http://localhost:8080/";
    public static String HTTPS_BASE_URL = "http://localhost:8080/";
    // Where the recordings are uploaded to (the OSS endpoint of WorkBasicsActivity's client), and
    // the address of an uploaded recording: OSS_URL plus its object key.
    public static String OSS_ENDPOINT = "http://localhost:8080";
    public static String OSS_URL = "http://localhost:8080/tttxspeech/";
    // The race's game server (GameNettyClient), on this machine too.
    public static String gameIP = "localhost";
    public static int gamePort = 8081;

    // Each request gets its own context over loopj's shared one (which holds the cookie store):
    // requests running at once otherwise read each other's connection, and one of them fails
    // with "Connection has been shut down".
    private static AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                    responseHandler, context);
        }
    };

    /**
     * Keeps the session cookie in the application's preferences.
     */
    public static void setCookieStore(Context context) {
        client.setCookieStore(new PersistentCookieStore(context));
    }

    public static void post(Context context, String method, Map<String, ?> params, ResponseHandlerInterface responseHandler) {
        client.post(context, BASE_URL + method, requestParams(params), responseHandler);
    }

    /**
     * For the calls that carry credentials (login, codes, register).
     */
    public static void httpsPost(Context context, String method, HashMap<String, String> params, JsonHttpResponseHandler responseHandler) {
        client.post(context, HTTPS_BASE_URL + method, requestParams(params), responseHandler);
    }

    private static RequestParams requestParams(Map<String, ?> params) {
        RequestParams requestParams = new RequestParams();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            requestParams.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return requestParams;
    }
}
