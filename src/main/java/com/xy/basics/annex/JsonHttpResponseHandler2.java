package com.xy.basics.annex;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.basics.main.DataApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handler of every call made after login: when the server answers that the account has
 * logged in on another device, it reopens the login screen.
 */
public class JsonHttpResponseHandler2 extends JsonHttpResponseHandler {

    // The status the server answers with once another login has taken over the session.
    public static final int ANOTHER_LOGIN = 409;

    @Override
    protected Object parseResponse(byte[] responseBody) throws JSONException {
        Object response = super.parseResponse(responseBody);
        if (response instanceof JSONObject && ((JSONObject) response).optInt("status") == ANOTHER_LOGIN) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    DataApplication.getInstance().anotherLogin();
                }
            });
        }
        return response;
    }
}
