/*
 * Shows a practice index screen with one row per question category found in a homework, and opens
 * the answering screen for a tapped category. onCreate parses the "questions" and "busywork" JSON
 * extras, shows the rows whose classify values occur, seeds the per-category star counts from the
 * busywork "star" string, and shrinks the title to fit the screen. Tapping a row goes through
 * toWork and goWork, which either resume saved progress kept in DataApplication or fetch the
 * questions over HTTP, then start WorkBasicsActivity. Each time the screen returns, onPostResume
 * compares stored stars with the remembered ones and animates any rise through a worker thread
 * that posts to the Handler. The EventBus subscriber sends earned scores to the server.
 */
package com.xy.basics.work;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.basics.R;
import com.xy.basics.annex.EventBusManager;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.main.DataApplication;
import com.xy.basics.main.ParentActivity;
import com.xy.basics.main.event.RefushPointEvent;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公课练习
 *
 */
public class WorkIndexActivity extends ParentActivity {
    /**
     * Self reference so the anonymous handlers and runnables below can reach the activity's
     * methods and resources.
     */
    WorkIndexActivity activity = this;
    /**
     * Row views for the categories: classify 3 to 8 map to rli1 to rli6, classify 17 maps to rli7,
     * and classify 9 to 16 map to rli9 to rli16. Each stays null unless onCreate found a question
     * of its category, and onPostResume checks for null before use.
     */
    View rli1, rli2, rli3, rli4, rli5, rli6, rli7, rli9,
            rli10, rli11, rli12, rli13, rli14, rli15, rli16;
    /**
     * Distinct classify values seen in the questions, in the order first seen. Only its size is
     * read, to set the height of the scroll content in onResume.
     */
    List<Integer> count = new ArrayList<Integer>();
    /**
     * Last star count shown for each category, named by classify value, so star17 belongs to rli7.
     * onPostResume animates a row only when the stored count rises above this value, then
     * overwrites it.
     */
    int star3 = 0, star4 = 0, star5 = 0, star6 = 0,
            star7 = 0, star8 = 0, star17 = 0, star9 = 0, star10 = 0, star11 = 0, star12 = 0,
            star13 = 0, star14 = 0, star15 = 0, star16 = 0;

    boolean isFirstInit = true;
    TextView txt2;

    /**
     * Created while the activity is being built, so its messages run on the main thread and may
     * change views. Status 1 plays the star sound and status 2 sets an image to the star picture
     * numbered by "index". The worker thread in showStarFunction sends both kinds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int status = data.getInt("status");
            if (status == 1) {
                playSound(activity.getResources().getIdentifier("starsound", "raw", activity.getPackageName()));
            }
            if (status == 2) {
                int i = data.getInt("index");
                // The list put in by showStarFunction carries the target ImageView as its first
                // element.
                List<ImageView> imageView = (List<ImageView>) data.get("imageView");
                if (imageView != null) {
                    imageView.get(0).setImageResource(activity.getResources().getIdentifier("workindex_start" + i, "mipmap", activity.getPackageName()));
                }
            }
        }
    };
    private RelativeLayout svrl1, svrl11;
    private LinearLayout svll1;
    private JSONArray questions = new JSONArray();
    /**
     * Homework kind taken from busywork "type". Values 5 to 9 choose which star fields onCreate
     * seeds and which cacheType goWork sends to the server.
     */
    private int busyworkType = 1;
    private JSONObject busywork = new JSONObject();
    public DataApplication dataApp;
    /**
     * 下载中
     */
    private boolean isDownloadFlag = true;// 下载中

    /**
     * 是否已经初始化
     */
    private boolean isInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_index);
        //注册绑定
        EventBusManager.register(this);
        //布局
        svrl1 = (RelativeLayout) findViewById(R.id.svrl1);
        svrl11 = (RelativeLayout) findViewById(R.id.svrl11);
        svll1 = (LinearLayout) findViewById(R.id.svll1);
        //标题
        txt2 = (TextView) findViewById(R.id.txt2);
        // Application object used here to store and read star counts per homework and category,
        // saved answering progress, and the user object.
        dataApp = (DataApplication) getApplication();
        try {
            Intent intent = getIntent();
            // Both extras must hold valid JSON. A missing or malformed one throws, and the catch
            // at the end skips everything below, so every row stays hidden and the title keeps its
            // layout text.
            questions = new JSONArray(intent.getStringExtra("questions"));
            busywork = new JSONObject(intent.getStringExtra("busywork"));
            busyworkType = busywork.getInt("type");
            // A category row is shown once at least one question has its classify, and unknown
            // classify values are ignored. For classify values 3, 3, 9, rows rli1 and rli9 become
            // visible and count ends as [3, 9].
            for (int j = 0; j < questions.length(); j++) {
                int classify = questions.getJSONObject(j).getInt("classify");
                switch (classify) {
                    case 3:
                        rli1 = findViewById(R.id.rli1);
                        rli1.setVisibility(View.VISIBLE);
                        if (count.indexOf(3) == -1) {
                            count.add(3);
                        }
                        break;
                    case 4:
                        rli2 = findViewById(R.id.rli2);
                        rli2.setVisibility(View.VISIBLE);
                        if (count.indexOf(4) == -1) {
                            count.add(4);
                        }
                        break;
                    case 5:
                        rli3 = findViewById(R.id.rli3);
                        rli3.setVisibility(View.VISIBLE);
                        if (count.indexOf(5) == -1) {
                            count.add(5);
                        }
                        break;
                    case 6:
                        rli4 = findViewById(R.id.rli4);
                        rli4.setVisibility(View.VISIBLE);
                        if (count.indexOf(6) == -1) {
                            count.add(6);
                        }
                        break;
                    case 7:
                        rli5 = findViewById(R.id.rli5);
                        rli5.setVisibility(View.VISIBLE);
                        if (count.indexOf(7) == -1) {
                            count.add(7);
                        }
                        break;
                    case 8:
                        rli6 = findViewById(R.id.rli6);
                        rli6.setVisibility(View.VISIBLE);
                        if (count.indexOf(8) == -1) {
                            count.add(8);
                        }
                        break;
                    case 9:
                        rli9 = findViewById(R.id.rli9);
                        rli9.setVisibility(View.VISIBLE);
                        if (count.indexOf(9) == -1) {
                            count.add(9);
                        }
                        break;
                    case 10:
                        rli10 = findViewById(R.id.rli10);
                        rli10.setVisibility(View.VISIBLE);
                        if (count.indexOf(10) == -1) {
                            count.add(10);
                        }
                        break;
                    case 11:
                        rli11 = findViewById(R.id.rli11);
                        rli11.setVisibility(View.VISIBLE);
                        if (count.indexOf(11) == -1) {
                            count.add(11);
                        }
                        break;
                    case 12:
                        rli12 = findViewById(R.id.rli12);
                        rli12.setVisibility(View.VISIBLE);
                        if (count.indexOf(12) == -1) {
                            count.add(12);
                        }
                        break;
                    case 13:
                        rli13 = findViewById(R.id.rli13);
                        rli13.setVisibility(View.VISIBLE);
                        if (count.indexOf(13) == -1) {
                            count.add(13);
                        }
                        break;
                    case 14:
                        rli14 = findViewById(R.id.rli14);
                        rli14.setVisibility(View.VISIBLE);
                        if (count.indexOf(14) == -1) {
                            count.add(14);
                        }
                        break;
                    case 15:
                        rli15 = findViewById(R.id.rli15);
                        rli15.setVisibility(View.VISIBLE);
                        if (count.indexOf(15) == -1) {
                            count.add(15);
                        }
                        break;
                    case 16:
                        rli16 = findViewById(R.id.rli16);
                        rli16.setVisibility(View.VISIBLE);
                        if (count.indexOf(16) == -1) {
                            count.add(16);
                        }
                        break;

                    case 17:
                        rli7 = findViewById(R.id.rli7);
                        rli7.setVisibility(View.VISIBLE);
                        if (count.indexOf(17) == -1) {
                            count.add(17);
                        }
                        break;
                    default:
                        break;
                }
            }

            // The "star" string is comma separated, and elements 1 to 3 are read by position. For
            // type 5 with "0,3,2,1" this gives star3 = 3, star4 = 2 and star5 = 1. Type 8 reads
            // only elements 1 and 2.
            String[] a = busywork.getString("star").split(",");
            int id = busywork.getInt("id");
            if (busyworkType == 5) {
                // Each value goes both to DataApplication, keyed by busywork id and classify, and
                // to the matching field. On the first onPostResume pass the field already holds
                // the starting value, and isInit is still false, so the stars are drawn without
                // animation.
                dataApp.setStar(id, 3, Integer.valueOf(a[1]));
                dataApp.setStar(id, 4, Integer.valueOf(a[2]));
                dataApp.setStar(id, 5, Integer.valueOf(a[3]));
                star3 = Integer.parseInt(a[1]);
                star4 = Integer.parseInt(a[2]);
                star5 = Integer.parseInt(a[3]);
            }
            else if (busyworkType == 6) {
                dataApp.setStar(id, 6, Integer.valueOf(a[1]));
                dataApp.setStar(id, 7, Integer.valueOf(a[2]));
                dataApp.setStar(id, 8, Integer.valueOf(a[3]));
                star6 = Integer.parseInt(a[1]);
                star7 = Integer.parseInt(a[2]);
                star8 = Integer.parseInt(a[3]);
            }
            else if (busyworkType == 7) {
                dataApp.setStar(id, 9, Integer.valueOf(a[1]));
                dataApp.setStar(id, 10, Integer.valueOf(a[2]));
                dataApp.setStar(id, 11, Integer.valueOf(a[3]));
                star9 = Integer.parseInt(a[1]);
                star10 = Integer.parseInt(a[2]);
                star11 = Integer.parseInt(a[3]);
            } else if (busyworkType == 8) {
                dataApp.setStar(id, 12, Integer.valueOf(a[1]));
                dataApp.setStar(id, 13, Integer.valueOf(a[2]));

                star12 = Integer.parseInt(a[1]);
                star13 = Integer.parseInt(a[2]);
            } else if (busyworkType == 9) {
                dataApp.setStar(id, 14, Integer.valueOf(a[1]));
                dataApp.setStar(id, 15, Integer.valueOf(a[2]));
                dataApp.setStar(id, 16, Integer.valueOf(a[3]));
                star14 = Integer.parseInt(a[1]);
                star15 = Integer.parseInt(a[2]);
                star16 = Integer.parseInt(a[3]);
            }

            // Runs for every type, so the string needs at least three elements. With fewer, the
            // index error is caught below and the title is never set.
            dataApp.setStar(id, 17, Integer.valueOf(a[2]));
            star17 = Integer.parseInt(a[2]);
            //给标题设置内容
            if (busywork != null
                    && !busywork.isNull("schedule")
                    && !busywork.getJSONObject("schedule").isNull("name")
                    && busywork.getJSONObject("schedule").getString("name").length() > 0) {
                txt2.setText(busywork.getJSONObject("schedule").getString("name"));
                //设置标题自适应
                txt2.post(new Runnable() {
                    @Override
                    public void run() {
                        //获取手机屏幕宽度
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int width = metrics.widthPixels;
                        // Shrinks the text by 2 px per round until the text width plus 80 dp of
                        // margin fits within the screen width. Example: on a 1080 px screen at
                        // density 3, 80 dp is 240 px, so a title measuring 900 px keeps shrinking
                        // until it measures at most 840 px.
                        while (width < txt2.getPaint().measureText(txt2.getText().toString()) + dip2px(activity, 80)) {
                            int textSize = (int) txt2.getTextSize();
                            textSize = textSize - 2;// 我这里就做减2用
                            txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        }
                        Log.d("dawn", "自适应字体的最终大小：" + txt2.getTextSize() + " pix");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any wait indicator left on from goWork before the screen shows again.
        endWait();
        curSchedule();

        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) svrl11.getLayoutParams();
        // Scales a 1650 dp height, sized for six categories, by the number of distinct categories,
        // multiplying before dividing to keep precision. With 3 categories this gives the pixel
        // height of 825 dp.
        rp.height = (dip2px(this, 1650) * count.size()) / 6;
        svrl11.setLayoutParams(rp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering to an activity that is gone.
        EventBusManager.unregister(this);
    }

    /**
     * Click handler for the category rows. The tapped view's tag must hold its classify value as
     * text, because goWork parses it.
     */
    public void toWork(View view) {
        if (!isFastDoubleClick()) {
            goWork(view);
        }
    }

    /**
     * 上次点击时间
     */
    private static long lastClickTime;

    /**
     * 点击频率限制（防双击、防重复点击）
     */
    public static boolean isFastDoubleClick() {
        // lastClickTime is static, so the one-second window is shared by every instance and every
        // caller. A click 500 ms after an accepted one returns true and leaves the window where it
        // was. The next click is accepted only when it comes at least 1000 ms after the last
        // accepted one. A difference of exactly 0 also counts as a new click.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private void goWork(View v) {
        try {
            // The wait indicator started here is cleared when the answering screen starts or when
            // a failure is reported.
            beginWait();
            // A tag that is not a number throws here, and the catch at the end of the method
            // handles it.
            int classify = Integer.parseInt(v.getTag().toString());
            String ids = "";
            // Builds a comma-terminated list of the ids of every question in the tapped category,
            // for example "12,15," for two matches.
            for (int i = 0; i < questions.length(); i++) {
                if (questions.getJSONObject(i).getInt("classify") == classify) {
                    ids += questions.getJSONObject(i).getString("id") + ",";
                }
            }
            // No question in the category leads to the "获取失败" toast.
            if (ids.length() > 0) {
                String cacheType = "";
                // cacheType names the homework kind for the server. Type values outside 5 to 9
                // leave it empty, so only the schedule part remains below.
                if (busyworkType == 5) cacheType = "sentence";
                else if (busyworkType == 6) cacheType = "text";
                else if (busyworkType == 7) cacheType = "selfAssembling";
                else if (busyworkType == 8) cacheType = "aWord";
                else if (busyworkType == 9) cacheType = "subject";

                // Removing the commas catches a list made only of empty ids, which counts as
                // having no questions.
                String temp = ids.replaceAll(",", "");
                if (temp.isEmpty()) {
                    toast("没有题目");
                } else {
                    if (ids != null && !ids.trim().equals("")) {
                        isDownloadFlag = true;
                        // Saved progress for this homework and category lets the student resume
                        // without a network request. It supplies the question list, the wrong
                        // answers, the position, type, classProperty and the temporary recording
                        // paths.
                        JSONObject questionsData2 = dataApp.getUnfinishedBasics(busywork.getInt("id"), classify);
                        if (questionsData2 != null) {
                            Log.e("questionsData2", questionsData2.toString());
                            Intent intent = new Intent(activity, WorkBasicsActivity.class);
                            intent.putExtra("questions", questionsData2.getJSONArray("questions").toString());
                            intent.putExtra("errorQuestions", questionsData2.getJSONArray("errorQuestions").toString());
                            intent.putExtra("busyworkId", busywork.getInt("id"));
                            intent.putExtra("busyworkType", busyworkType);
                            intent.putExtra("classAge", busywork.getInt("classAge"));
                            intent.putExtra("submit", true);
                            intent.putExtra("workTypeStatus", 1);
                            JSONArray questionsJsonArray = new JSONArray(questionsData2.getJSONArray("questions").toString());

                            // A saved index past the last question restarts at the first one. For
                            // example, index 7 with 5 questions becomes 0.
                            int tempIndex = questionsData2.getInt("questionIndex");
                            if (tempIndex > questionsJsonArray.length() - 1) {
                                tempIndex = 0;
                            }
                            intent.putExtra("questionIndex", tempIndex);

                            intent.putExtra("type", questionsData2.getInt("type"));
                            intent.putExtra("classProperty", questionsData2.getInt("classProperty"));
                            intent.putExtra("showScore", true);
                            intent.putExtra("classify", classify);
                            intent.putExtra("studentSoundsTempPathList", questionsData2.getString("studentSoundsTempPathList"));
                            //作业名称
                            intent.putExtra("scheduleName", busywork.getJSONObject("schedule").getString("name"));

                            intent.putExtra("busyworkId", busywork.getInt("id"));

                            int busyworkId = busywork.getInt("id");

                            // Creates a per-phone directory under external storage, then a
                            // per-homework subdirectory inside it, before the answering screen
                            // starts. The phone number comes from the user object in
                            // DataApplication.
                            String internalSdCardPath = Environment.getExternalStorageDirectory()
                                    + "/zuoyebao/telephone" + dataApp.getUser_2().getString("telephone") + "/";

                            File screenShotPath = new File(internalSdCardPath);
                            if (!screenShotPath.exists()) {
                                screenShotPath.mkdirs();
                            }

                            internalSdCardPath = Environment.getExternalStorageDirectory()
                                    + "/zuoyebao/telephone" + dataApp.getUser_2().getString("telephone")
                                    + "/busyworkId" + busyworkId + "/";

                            screenShotPath = new File(internalSdCardPath);
                            if (!screenShotPath.exists()) {
                                screenShotPath.mkdirs();
                            }
                            startActivity(intent);
                            endWait();
                        } else {
                            // Without saved progress the ids go to the "questions" endpoint.
                            // cacheType joins the kind and the schedule id, so type 5 with
                            // schedule id 42 gives "sentence_42", and a busywork without a
                            // schedule gives "sentence_".
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("ids", ids);
                            params.put("cacheType", cacheType + "_"
                                    + (busywork.isNull("schedule") ? "" : busywork.getJSONObject("schedule").getInt("id")));

                            TwitterRestClient.post(activity, "questions", params,
                                    new JsonHttpResponseHandler2() {
                                        public void onSuccess(int statusCode, Header[] headers,
                                                              JSONObject response) {
                                            try {
                                                // Only a body status of 200 counts as success. Its
                                                // "result" string is passed on unchanged as the
                                                // question list.
                                                if (response.getInt("status") == 200) {
                                                    Intent intent = new Intent(activity,
                                                            WorkBasicsActivity.class);
                                                    intent.putExtra("questions",
                                                            response.getString("result"));

                                                    Log.e("questionsData", response.toString());
                                                    intent.putExtra("busyworkId", busywork.getInt("id"));
                                                    intent.putExtra("busyworkType", busyworkType);
                                                    intent.putExtra("classAge", busywork.getInt("classAge"));
                                                    intent.putExtra("submit", true);
                                                    intent.putExtra("showScore", true);
                                                    intent.putExtra("classify", classify);
                                                    // On this path type and classProperty come from
                                                    // busywork, while the resume path takes them from
                                                    // the saved progress.
                                                    intent.putExtra("type", busywork.getInt("type"));
                                                    intent.putExtra("classProperty", busywork.getInt("classProperty"));
                                                    intent.putExtra("workTypeStatus", 1);
                                                    //作业名称
                                                    intent.putExtra("scheduleName", busywork.isNull("schedule") ? "" : busywork.getJSONObject("schedule").getString("name"));

                                                    String questions = response.getString("result");

                                                    intent.putExtra("busyworkId", busywork.getInt("id"));

                                                    int busyworkId = busywork.getInt("id");

                                                    // Creates the same two directories as the resume
                                                    // path, for the same phone number and homework id.
                                                    String internalSdCardPath = Environment.getExternalStorageDirectory()
                                                            + "/zuoyebao/telephone" + dataApp.getUser_2().getString("telephone") + "/";

                                                    File screenShotPath = new File(internalSdCardPath);
                                                    if (!screenShotPath.exists()) {
                                                        screenShotPath.mkdirs();
                                                    }

                                                    internalSdCardPath = Environment.getExternalStorageDirectory()
                                                            + "/zuoyebao/telephone" + dataApp.getUser_2().getString("telephone")
                                                            + "/busyworkId" + busyworkId + "/";

                                                    screenShotPath = new File(internalSdCardPath);
                                                    if (!screenShotPath.exists()) {
                                                        screenShotPath.mkdirs();
                                                    }
                                                    startActivity(intent);
                                                    endWait();
                                                } else {
                                                    // Any other status shows the message sent by the
                                                    // server.
                                                    toast(response.getString("message"));
                                                    endWait();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // All three failure variants of the response handler show
                                        // the same network message and clear the wait indicator.
                                        public void onFailure(int statusCode, Header[] headers,
                                                              Throwable t, JSONObject response) {
                                            toast("当前网络连接质量不佳，请稍候再继续答题。");
                                            endWait();
                                        }

                                        public void onFailure(int statusCode, Header[] headers,
                                                              Throwable t, JSONArray response) {
                                            toast("当前网络连接质量不佳，请稍候再继续答题。");
                                            endWait();
                                        }

                                        public void onFailure(int statusCode, Header[] headers,
                                                              String res, Throwable t) {
                                            toast("当前网络连接质量不佳，请稍候再继续答题。");
                                            endWait();
                                        }
                                    });
                        }
                    } else {
                        toast("没有题目");
                    }
                }
            } else {
                toast("获取失败");
                endWait();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after onResume each time the screen becomes active, including the return from
     * WorkBasicsActivity, so rises in stars earned there show up here.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        try {
            // Each visible row follows the same steps. It reads the stored star count for its
            // classify and ignores values outside 0 to 5. When the count rose and this is not the
            // first pass, it calls getScorePoint and animates; otherwise it draws the count
            // directly. It then remembers the count. Example: star4 is 2 and the stored value is
            // now 4, so the startimg2 image counts up to 4 and star4 becomes 4. isInit turns true
            // only after the first pass, so counts present at startup never animate.
            int id = busywork.getInt("id");
            if (rli1 != null && rli1.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(id, 3);
                if (star >= 0 && star <= 5) {
                    ImageView img1 = (ImageView) findViewById(R.id.startimg1);
                    if (star > star3 && isInit) {

                        getScorePoint(star);
                        showStarFunction(img1, star, false);
                    } else {
                        showStarFunction(img1, star, true);
                    }
                    star3 = star;
                }

            }
            if (rli2 != null && rli2.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(id, 4);
                if (star >= 0 && star <= 5) {
                    ImageView img2 = (ImageView) findViewById(R.id.startimg2);
                    if (star > star4 && isInit) {

                        getScorePoint(star);
                        showStarFunction(img2, star, false);
                    } else {
                        showStarFunction(img2, star, true);
                    }
                    star4 = star;
                }

            }
            if (rli3 != null && rli3.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(id, 5);
                if (star >= 0 && star <= 5) {
                    ImageView img3 = (ImageView) findViewById(R.id.startimg3);
                    if (star > star5 && isInit) {

                        getScorePoint(star);
                        showStarFunction(img3, star, false);
                    } else {
                        showStarFunction(img3, star, true);
                    }
                    star5 = star;
                }

            }
            if (rli4 != null && rli4.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(id, 6);
                if (star >= 0 && star <= 5) {
                    ImageView img4 = (ImageView) findViewById(R.id.startimg4);
                    if (star > star6 && isInit) {

                        getScorePoint(star);
                        showStarFunction(img4, star, false);
                    } else {
                        showStarFunction(img4, star, true);
                    }
                    star6 = star;
                }

            }
            if (rli5 != null && rli5.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(id, 7);
                if (star >= 0 && star <= 5) {
                    ImageView img5 = (ImageView) findViewById(R.id.startimg5);
                    if (star > star7 && isInit) {

                        getScorePoint(star);
                        showStarFunction(img5, star, false);
                    } else {
                        showStarFunction(img5, star, true);
                    }
                    star7 = star;
                }

            }
            if (rli6 != null && rli6.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(id, 8);
                if (star >= 0 && star <= 5) {
                    ImageView img6 = (ImageView) findViewById(R.id.startimg6);
                    if (star > star8 && isInit) {

                        getScorePoint(star);
                        showStarFunction(img6, star, false);
                    } else {
                        showStarFunction(img6, star, true);
                    }
                    star8 = star;
                }

            }

            // rli7 pairs with classify 17, image startimg7 and field star17.
            if (rli7 != null && rli7.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(id, 17);
                if (star >= 0 && star <= 5) {
                    ImageView img11 = (ImageView) findViewById(R.id.startimg7);
                    if (star > star17 && isInit) {

                        getScorePoint(star);
                        showStarFunction(img11, star, false);
                    } else {
                        showStarFunction(img11, star, true);
                    }
                    star17 = star;
                }

            }
            // From here on the rows use classify 9 to 16, each with the image and field carrying
            // the same number.
            if (rli9 != null && rli9.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(id, 9);
                if (star >= 0 && star <= 5) {
                    ImageView img11 = (ImageView) findViewById(R.id.startimg9);
                    if (star > star9 && isInit) {

                        getScorePoint(star);
                        showStarFunction(img11, star, false);
                    } else {
                        showStarFunction(img11, star, true);
                    }
                    star9 = star;
                }

            }

            if (rli10 != null && rli10.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(id, 10);
                if (star >= 0 && star <= 5) {
                    ImageView img11 = (ImageView) findViewById(R.id.startimg10);
                    if (star > star10 && isInit) {

                        getScorePoint(star);
                        showStarFunction(img11, star, false);
                    } else {
                        showStarFunction(img11, star, true);
                    }
                    star10 = star;
                }

            }

            if (rli11 != null && rli11.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(id, 11);
                if (star >= 0 && star <= 5) {
                    ImageView img11 = (ImageView) findViewById(R.id.startimg11);
                    if (star > star11 && isInit) {

                        getScorePoint(star);
                        showStarFunction(img11, star, false);
                    } else {
                        showStarFunction(img11, star, true);
                    }
                    star11 = star;
                }

            }

            if (rli12 != null && rli12.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(id, 12);
                if (star >= 0 && star <= 5) {
                    ImageView img11 = (ImageView) findViewById(R.id.startimg12);
                    if (star > star12 && isInit) {

                        getScorePoint(star);
                        showStarFunction(img11, star, false);
                    } else {
                        showStarFunction(img11, star, true);
                    }
                    star12 = star;
                }

            }

            if (rli13 != null && rli13.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(id, 13);
                if (star >= 0 && star <= 5) {
                    ImageView img11 = (ImageView) findViewById(R.id.startimg13);
                    if (star > star13 && isInit) {

                        getScorePoint(star);
                        showStarFunction(img11, star, false);
                    } else {
                        showStarFunction(img11, star, true);
                    }
                    star13 = star;
                }

            }

            if (rli14 != null && rli14.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(id, 14);
                if (star >= 0 && star <= 5) {
                    ImageView img11 = (ImageView) findViewById(R.id.startimg14);
                    if (star > star14 && isInit) {

                        getScorePoint(star);
                        showStarFunction(img11, star, false);
                    } else {
                        showStarFunction(img11, star, true);
                    }
                    star14 = star;
                }

            }

            if (rli15 != null && rli15.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(id, 15);
                if (star >= 0 && star <= 5) {
                    ImageView img11 = (ImageView) findViewById(R.id.startimg15);
                    if (star > star15 && isInit) {

                        getScorePoint(star);
                        showStarFunction(img11, star, false);
                    } else {
                        showStarFunction(img11, star, true);
                    }
                    star15 = star;
                }

            }

            if (rli16 != null && rli16.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(id, 16);
                if (star >= 0 && star <= 5) {
                    ImageView img11 = (ImageView) findViewById(R.id.startimg16);
                    if (star > star16 && isInit) {

                        getScorePoint(star);
                        showStarFunction(img11, star, false);
                    } else {
                        showStarFunction(img11, star, true);
                    }
                    star16 = star;
                }

            }

            //初始化完毕
            isInit = true;
        } catch (JSONException e) {
            // A missing busywork id skips every row and leaves isInit false, so the next pass is
            // again treated as the first.
            e.printStackTrace();
        }
    }

    /**
     * With isShow true, the final image is drawn at once. With false, a worker thread counts from
     * 0 up to star, one step every 500 ms, playing the sound before each step from 1 on. For star
     * 3 that gives images 0, 1, 2 and 3 and three sounds over about two seconds. Star 0 shows only
     * image 0.
     */
    public void showStarFunction(final ImageView imageView, final int star, final boolean isShow) {
        try {
            if (isShow) {
                imageView.setImageResource(activity.getResources().getIdentifier("workindex_start" + star, "mipmap", activity.getPackageName()));
            } else {
                //进行每个星星变化
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i <= 5; i++) {
                            try {
                                // Stops once the count passes the target, so no step goes beyond
                                // star even though the loop allows up to 5.
                                if (i > star) break;
                                if (i != 0) {
                                    Message msg = new Message();
                                    Bundle data = msg.getData();
                                    data.putInt("status", 1);//播放声音
                                    msg.setData(data);
                                    handler.sendMessage(msg);
                                }
                                Message msg = new Message();
                                Bundle data = msg.getData();
                                data.putInt("status", 2);
                                // 图片控件只在本进程的消息中传递
                                ArrayList l = new ArrayList();
                                l.add(imageView);
                                data.putCharSequenceArrayList("imageView", l);
                                data.putInt("index", i);
                                msg.setData(data);
                                handler.sendMessage(msg);
                                Thread.sleep(500);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // An interrupt or other error stops the count at the image reached
                                // so far.
                                break;
                            }
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus 接收到做了页面做了答案的结果
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScorePointEvent(ScorePointEvent event) {
        // EventBus delivers this on the main thread while the activity is registered, between
        // onCreate and onDestroy. A star count of 0 sends no request.
        int star = event.getStar();
        if (star != 0) {
            getScorePoint_new(star);
        }
    }

    /**
     * 当前课程
     */
    void curSchedule() {
    }

    public void getScorePoint(final int score) {
    }

    /**
     * Sends the earned score and the homework id to "addScoreByWork". On success, the returned
     * total replaces "pointrecord" in the user object, is saved to DataApplication, and is
     * broadcast as a RefushPointEvent for other subscribers.
     */
    public void getScorePoint_new(final int score) {
        activity.beginWait();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("score", score + "");
            // A busywork without an id throws here, the catch below only logs it, and no request
            // is sent.
            params.put("busyworkId", busywork.getInt("id") + "");
            TwitterRestClient.post(activity, "addScoreByWork", params, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        Log.e("getScorePoint", response.toString());
                        if (response.getInt("status") == 200) {
                            activity.toast("积分领取成功");
                            activity.endWait();
                            // "result" must be an integer point total, since it is stored as
                            // pointrecord and also carried by the event.
                            user.put("pointrecord", response.getInt("result"));
                            dataApp.setUser(user);
                            EventBus.getDefault().post(new RefushPointEvent(response.getInt("result")));
                        } else {
                            // A status other than 200 shows the server's message, and no points
                            // are recorded.
                            activity.toast(response.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after both branches and after a caught parsing error, so every success
                    // response clears the wait indicator.
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable t,
                                      JSONObject response) {
                    // All three failure variants show the same message and clear the wait
                    // indicator, and the user's points stay as they were.
                    activity.toast("积分领取失败，请稍候重新尝试。");
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable t,
                                      JSONArray response) {
                    activity.toast("积分领取失败，请稍候重新尝试。");
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res,
                                      Throwable t) {
                    activity.toast("积分领取失败，请稍候重新尝试。");
                    activity.endWait();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
