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
import com.xy.basics.work.StudentSoundsTempPath;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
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
    // Queued error logs whose upload has not been answered yet.
    private final List<LogDTO> uploadingLogs = new ArrayList<LogDTO>();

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
            sent.removeAll(uploadingLogs);
            if (sent.isEmpty()) {
                continue;
            }
            uploadingLogs.addAll(sent);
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

                @Override
                public void onFinish() {
                    uploadingLogs.removeAll(sent);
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

    // ---- The store per work (busyworkId) and section (classify), kept in the preferences so that
    // a section left unfinished resumes after a restart.

    /**
     * The stars (0 to 5) of a section; 0 when none are stored.
     */
    public int getStar(int busyworkId, int classify) {
        return preferences.getInt("star_" + busyworkId + "_" + classify, 0);
    }

    public void setStar(int busyworkId, int classify, int star) {
        preferences.edit().putInt("star_" + busyworkId + "_" + classify, star).apply();
    }

    public boolean getFinished(int busyworkId, int classify) {
        return preferences.getBoolean("finished_" + busyworkId + "_" + classify, false);
    }

    public void setFinished(int busyworkId, int classify) {
        preferences.edit().putBoolean("finished_" + busyworkId + "_" + classify, true).apply();
    }

    /**
     * The state of a section as its question screen last saved it (questions with their answers,
     * questionIndex, errorQuestions, the recordings as text, type, classProperty, starSum), or
     * null when it was never opened.
     */
    public JSONObject getUnfinishedBasics(int busyworkId, int classify) {
        return stored("unfinished_" + busyworkId + "_" + classify);
    }

    public void setUnfinishedBasics(int busyworkId, JSONArray questions, int questionIndex, JSONArray errorQuestions,
                                    List<StudentSoundsTempPath> studentSoundsTempPathList, Integer classify, Integer type,
                                    Integer classProperty, Integer starSum) {
        try {
            JSONObject unfinished = new JSONObject();
            unfinished.put("questions", questions);
            unfinished.put("questionIndex", questionIndex);
            unfinished.put("errorQuestions", errorQuestions);
            unfinished.put("studentSoundsTempPathList", studentSoundsTempPathList == null ? "" : JSON.toJSONString(studentSoundsTempPathList));
            unfinished.put("classify", classify);
            unfinished.put("type", type);
            unfinished.put("classProperty", classProperty);
            unfinished.put("starSum", starSum);
            preferences.edit().putString("unfinished_" + busyworkId + "_" + classify, unfinished.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A finished section as it is submitted: its saved state with the section's stars (avgStar)
     * and the sum of its questions' stars; null when it was never finished.
     */
    public JSONObject getUnfinishedBasicsJS(int busyworkId, int classify) {
        return stored("unfinishedJS_" + busyworkId + "_" + classify);
    }

    public void setUnfinishedBasicsJS(int busyworkId, Integer classify, JSONObject unfinishedBasics, Integer avgStar, Integer starSum) {
        if (unfinishedBasics == null) {
            return;
        }
        try {
            unfinishedBasics.put("avgStar", avgStar);
            unfinishedBasics.put("starSum", starSum);
            preferences.edit().putString("unfinishedJS_" + busyworkId + "_" + classify, unfinishedBasics.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether the work was already submitted once.
     */
    public boolean getIsFirstCommit(int busyworkId) {
        return preferences.getBoolean("firstCommit_" + busyworkId, false);
    }

    public void setIsFirstCommit(int busyworkId, boolean isFirstCommit) {
        preferences.edit().putBoolean("firstCommit_" + busyworkId, isFirstCommit).apply();
    }

    /**
     * Adds a recording to the list of every recording made.
     */
    public void setStudentSoundsTempPathListData(StudentSoundsTempPath studentSoundsTempPath) {
        List<StudentSoundsTempPath> all = new ArrayList<StudentSoundsTempPath>();
        String saved = preferences.getString("studentSoundsTempPathListData", null);
        if (saved != null) {
            all.addAll(JSON.parseArray(saved, StudentSoundsTempPath.class));
        }
        all.add(studentSoundsTempPath);
        preferences.edit().putString("studentSoundsTempPathListData", JSON.toJSONString(all)).apply();
    }

    private JSONObject stored(String key) {
        String saved = preferences.getString(key, null);
        try {
            return saved == null ? null : new JSONObject(saved);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
