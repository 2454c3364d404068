package com.xy.basics.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.login.LoginActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application: the logged-in user, the preferences, and the queue of error logs waiting to
 * be uploaded.
 */
public class DataApplication extends Application {

    private static DataApplication instance;

    private SharedPreferences preferences;
    private JSONObject user;
    private boolean backFromRegist = false;
    // Error logs not yet accepted by the server, grouped by their logMapKey.
    private final Map<String, List<LogDTO>> uploadServerLogs = new LinkedHashMap<String, List<LogDTO>>();

    public static DataApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("basics", Context.MODE_PRIVATE);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        TwitterRestClient.setCookieStore(this);
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public JSONObject getUser_2() {
        if (user == null && preferences.getString("user", null) != null) {
            try {
                user = new JSONObject(preferences.getString("user", null));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    public void setUser(JSONObject user) {
        this.user = user;
        preferences.edit().putString("user", user == null ? null : user.toString()).apply();
    }

    public String getSharedPreferencesValue(String key) {
        return preferences.getString(key, null);
    }

    public void setSharedPreferencesValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBackFromRegist() {
        return backFromRegist;
    }

    public void setBackFromRegist(boolean backFromRegist) {
        this.backFromRegist = backFromRegist;
    }

    /**
     * Queues an error log and uploads every queued one; what the server does not accept stays
     * queued for the next call.
     */
    public void setUploadServerLogs(LogDTO logDTO) {
        List<LogDTO> logs = uploadServerLogs.get(logDTO.getLogMapKey());
        if (logs == null) {
            logs = new ArrayList<LogDTO>();
            uploadServerLogs.put(logDTO.getLogMapKey(), logs);
        }
        logs.add(logDTO);
        for (final String logMapKey : new ArrayList<String>(uploadServerLogs.keySet())) {
            final List<LogDTO> sent = new ArrayList<LogDTO>(uploadServerLogs.get(logMapKey));
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("logMapKey", logMapKey);
            params.put("logs", JSON.toJSONString(sent));
            TwitterRestClient.post(this, "uploadServerLogs", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response.optInt("status") == 200 && uploadServerLogs.containsKey(logMapKey)) {
                        uploadServerLogs.get(logMapKey).removeAll(sent);
                        if (uploadServerLogs.get(logMapKey).isEmpty())
                            uploadServerLogs.remove(logMapKey);
                    }
                }
            });
        }
    }

    /**
     * The server ended this session because the account logged in on another device: forget the
     * password, so that the login screen does not log straight back in, and reopen it.
     */
    public void anotherLogin() {
        setSharedPreferencesValue("pwd", null);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("AnotherLogin", "1");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
