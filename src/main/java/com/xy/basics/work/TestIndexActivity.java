/*
 * Shows an assignment's index screen. Each question category found in the "questions" extra gets
 * one row with a 0–5 star image, and tapping a row opens the question screen for that category.
 * onCreate parses the "questions" and "busywork" intent extras, reveals the matching rows, records
 * the distinct categories in count, and seeds both the application's per-category star store and
 * the local starN fields from the busywork "star" string. onResume sizes the question grid from
 * count; onPostResume compares stored stars with the starN fields and animates any rise through a
 * background thread that posts sound and image messages to handler. A tap passes toWork's
 * one-second guard into goWork, which resumes saved progress from DataApplication or requests the
 * questions from the server, while ScorePointEvent messages with a non-zero star start a score
 * request whose result updates the user's point record and is rebroadcast as RefushPointEvent.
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
 * State is filled once in onCreate from the intent. The starN fields and isInit then carry star
 * values across resumes, so onPostResume can tell a new result from one already shown.
 */
public class TestIndexActivity extends ParentActivity {

    /**
     * Static, so the one-second window in isFastDoubleClick is shared by every instance of this
     * activity. It changes only when a click is accepted, never when one is rejected.
     */
    private static long lastClickTime;
    /**
     * Lets the anonymous handler, runnable and HTTP callback classes reach the activity, where a
     * bare this would name the inner object instead.
     */
    TestIndexActivity activity = this;

    /**
     * Holds the distinct classify values seen in the questions, in first-seen order. onCreate
     * checks indexOf before adding, so a category shared by many questions is stored once, and
     * onResume uses only the list's size.
     */
    List<Integer> count = new ArrayList<Integer>();
    public DataApplication dataApp;
    /**
     * One row per classify value. Each stays null unless some question has that classify, and
     * onPostResume uses both the null check and the visibility to decide which stars to refresh.
     */
    View classify3Row, classify4Row, classify5Row, classify6Row, classify7Row, classify8Row, classify17Row,
            classify9Row, classify10Row, classify11Row, classify12Row, classify13Row, classify14Row, classify15Row, classify16Row;

    /**
     * Holds the last star count shown for each classify, seeded from the busywork star string in
     * onCreate and overwritten in onPostResume. A stored value above it on a later resume is what
     * triggers the animation. Example: star7 is 2 and the store now holds 4, so the stars are
     * animated up to 4 and star7 becomes 4.
     */
    int star3 = 0;
    int star4 = 0;
    int star5 = 0;
    int star6 = 0;
    int star7 = 0;
    int star8 = 0;
    int star17 = 0;
    int star9 = 0;
    int star10 = 0;
    int star11 = 0;
    int star12 = 0;
    int star13 = 0;
    int star14 = 0;
    int star15 = 0;
    int star16 = 0;
    boolean isFirstInit = true;

    /**
     * Bound to the thread that creates the activity, so the animation thread started in
     * showStarFunction changes views only by sending messages here. Status 1 plays the star sound
     * and status 2 sets one star image; both may arrive for the same step.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int status = bundle.getInt("status");
            if (status == 1) {
                // The sound is looked up by resource name at run time, and playSound receives the
                // resolved raw id.
                int soundId = getResources().getIdentifier("starsound", "raw", getPackageName());
                playSound(soundId);
            }
            if (status == 2) {
                int index = bundle.getInt("index");
                // The ImageView arrives inside a one-item list that showStarFunction put in the
                // message bundle. It is read back with the untyped get and cast, and the first
                // element is the view to change.
                List<ImageView> list = (List<ImageView>) bundle.get("imageView");
                if (list != null) {
                    // The image is chosen by name from the step index, so index 3 resolves the
                    // mipmap named workindex_start3; a name with no resource gives id 0.
                    int id = getResources().getIdentifier("workindex_start" + index, "mipmap", getPackageName());
                    list.get(0).setImageResource(id);//设置图片文件（传递过来的第一个参数）
                }
            }
        }
    };

    private RelativeLayout topRelativeLayout;
    private RelativeLayout questionGridLayout;
    private LinearLayout scoreLinearLayout;

    TextView txt2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_index);
        // Registered here and unregistered in onDestroy, so onScorePointEvent receives events for
        // the whole life of the activity.
        EventBusManager.register(this);
        topRelativeLayout = (RelativeLayout) findViewById(R.id.svrl1);
        questionGridLayout = (RelativeLayout) findViewById(R.id.svrl11);
        scoreLinearLayout = (LinearLayout) findViewById(R.id.svll1);
        txt2 = (TextView) findViewById(R.id.txt2);

        // dataApp is the shared store for star counts, unfinished progress and the user record,
        // all used below and in goWork and onPostResume.
        dataApp = (DataApplication) getApplication();
        // Every parse and lookup below shares this one catch. A failure at any point, such as a
        // missing extra, a non-numeric star entry or a star string with too few entries, skips
        // everything after it, including the title setup.
        try {
            Intent intent = getIntent();
            questions = new JSONArray(intent.getStringExtra("questions"));
            busywork = new JSONObject(intent.getStringExtra("busywork"));
            // busyworkType decides both which star entries are seeded below and which cacheType
            // goWork sends to the server.
            busyworkType = busywork.getInt("type");

            // Each question reveals the row for its classify, and a classify outside 3–17 matches
            // no case and reveals nothing. Row ids do not follow the classify number: classify 3–8
            // use rli1–rli6, 17 uses rli7, and 9–16 use rli9–rli16.
            for (int i = 0; i < questions.length(); i++) {
                switch (questions.getJSONObject(i).getInt("classify")) {
                    case 3:
                        classify3Row = findViewById(R.id.rli1);
                        classify3Row.setVisibility(View.VISIBLE);
                        if (count.indexOf(3) == -1)
                            count.add(3);
                        break;

                    case 4:
                        classify4Row = findViewById(R.id.rli2);
                        classify4Row.setVisibility(View.VISIBLE);
                        if (count.indexOf(4) == -1)
                            count.add(4);
                        break;

                    case 5:
                        classify5Row = findViewById(R.id.rli3);
                        classify5Row.setVisibility(View.VISIBLE);
                        if (count.indexOf(5) == -1)
                            count.add(5);
                        break;

                    case 6:
                        classify6Row = findViewById(R.id.rli4);
                        classify6Row.setVisibility(View.VISIBLE);
                        if (count.indexOf(6) == -1)
                            count.add(6);
                        break;

                    case 7:
                        classify7Row = findViewById(R.id.rli5);
                        classify7Row.setVisibility(View.VISIBLE);
                        if (count.indexOf(7) == -1)
                            count.add(7);
                        break;

                    case 8:
                        classify8Row = findViewById(R.id.rli6);
                        classify8Row.setVisibility(View.VISIBLE);
                        if (count.indexOf(8) == -1)
                            count.add(8);
                        break;

                    case 9:
                        classify9Row = findViewById(R.id.rli9);
                        classify9Row.setVisibility(View.VISIBLE);
                        if (count.indexOf(9) == -1)
                            count.add(9);
                        break;

                    case 10:
                        classify10Row = findViewById(R.id.rli10);
                        classify10Row.setVisibility(View.VISIBLE);
                        if (count.indexOf(10) == -1)
                            count.add(10);
                        break;

                    case 11:
                        classify11Row = findViewById(R.id.rli11);
                        classify11Row.setVisibility(View.VISIBLE);
                        if (count.indexOf(11) == -1)
                            count.add(11);
                        break;

                    case 12:
                        classify12Row = findViewById(R.id.rli12);
                        classify12Row.setVisibility(View.VISIBLE);
                        if (count.indexOf(12) == -1)
                            count.add(12);
                        break;

                    case 13:
                        classify13Row = findViewById(R.id.rli13);
                        classify13Row.setVisibility(View.VISIBLE);
                        if (count.indexOf(13) == -1)
                            count.add(13);
                        break;

                    case 14:
                        classify14Row = findViewById(R.id.rli14);
                        classify14Row.setVisibility(View.VISIBLE);
                        if (count.indexOf(14) == -1)
                            count.add(14);
                        break;

                    case 15:
                        classify15Row = findViewById(R.id.rli15);
                        classify15Row.setVisibility(View.VISIBLE);
                        if (count.indexOf(15) == -1)
                            count.add(15);
                        break;

                    case 16:
                        classify16Row = findViewById(R.id.rli16);
                        classify16Row.setVisibility(View.VISIBLE);
                        if (count.indexOf(16) == -1)
                            count.add(16);
                        break;

                    case 17:
                        classify17Row = findViewById(R.id.rli7);
                        classify17Row.setVisibility(View.VISIBLE);
                        if (count.indexOf(17) == -1)
                            count.add(17);
                        break;
                }
            }

            //初始化本地保存星星的数目（每张试卷的星星数量）
            String[] starss = busywork.getString("star").split(",");
            // The star string is split on commas and entry 0 is never read. Entries 1 to 3 go, in
            // order, to the categories belonging to the busywork type. Example: type 5 with
            // "0,2,4,1" stores 2 for classify 3, 4 for classify 4 and 1 for classify 5, both in
            // dataApp and in star3–star5.
            int busyworkId = busywork.getInt("id");
            if (busyworkType == 5) {
                dataApp.setStar(busyworkId, 3, Integer.valueOf(starss[1]));
                dataApp.setStar(busyworkId, 4, Integer.valueOf(starss[2]));
                dataApp.setStar(busyworkId, 5, Integer.valueOf(starss[3]));
                star3 = Integer.parseInt(starss[1]);
                star4 = Integer.parseInt(starss[2]);
                star5 = Integer.parseInt(starss[3]);
            } else if (busyworkType == 6) {
                dataApp.setStar(busyworkId, 6, Integer.valueOf(starss[1]));
                dataApp.setStar(busyworkId, 7, Integer.valueOf(starss[2]));
                dataApp.setStar(busyworkId, 8, Integer.valueOf(starss[3]));
                star6 = Integer.parseInt(starss[1]);
                star7 = Integer.parseInt(starss[2]);
                star8 = Integer.parseInt(starss[3]);
            } else if (busyworkType == 7) {
                dataApp.setStar(busyworkId, 9, Integer.valueOf(starss[1]));
                dataApp.setStar(busyworkId, 10, Integer.valueOf(starss[2]));
                dataApp.setStar(busyworkId, 11, Integer.valueOf(starss[3]));
                star9 = Integer.parseInt(starss[1]);
                star10 = Integer.parseInt(starss[2]);
                star11 = Integer.parseInt(starss[3]);
            } else if (busyworkType == 8) {
                // Type 8 has only two categories, so only entries 1 and 2 are read, and a
                // two-entry string after index 0 is enough here.
                dataApp.setStar(busyworkId, 12, Integer.valueOf(starss[1]));
                dataApp.setStar(busyworkId, 13, Integer.valueOf(starss[2]));
                star12 = Integer.parseInt(starss[1]);
                star13 = Integer.parseInt(starss[2]);
            } else if (busyworkType == 9) {
                dataApp.setStar(busyworkId, 14, Integer.valueOf(starss[1]));
                dataApp.setStar(busyworkId, 15, Integer.valueOf(starss[2]));
                dataApp.setStar(busyworkId, 16, Integer.valueOf(starss[3]));
                star14 = Integer.parseInt(starss[1]);
                star15 = Integer.parseInt(starss[2]);
                star16 = Integer.parseInt(starss[3]);
            }
            // Classify 17 takes entry 2 for every busywork type, including types that match no
            // branch above. With "0,2,4,1" it gets 4.
            dataApp.setStar(busyworkId, 17, Integer.valueOf(starss[2]));
            star17 = Integer.parseInt(starss[2]);
            // The title is replaced only when the busywork has a schedule whose name is present
            // and non-empty; otherwise txt2 keeps its layout text.
            if (busywork != null && !busywork.isNull("schedule") && !busywork.getJSONObject("schedule").isNull("name") && busywork.getJSONObject("schedule").getString("name").length() > 0) {
                txt2.setText(busywork.getJSONObject("schedule").getString("name"));
                // Posted so the size check runs after the new text is set, queued behind work
                // already waiting on the view's message queue.
                txt2.post(new Runnable() {
                    @Override
                    public void run() {
                        //获取屏幕宽度
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int tvWidth = dm.widthPixels;
                        //内容宽度超过可用宽度时，将textSize的值逐步减2，直到放得下为止
                        while (txt2.getPaint().measureText(txt2.getText().toString()) > tvWidth - dip2px(activity, 80)) {
                            int textSize = (int) txt2.getTextSize();
                            textSize = textSize - 2;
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
        endWait();
        // Runs on every resume, before the grid height is set from the categories counted in
        // onCreate.
        curSchedule();
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) questionGridLayout.getLayoutParams();
        // The height grows with the number of distinct categories, and the multiplication comes
        // before the division so integer division loses less. Example: 3 categories give
        // dip2px(this, 1650) × 3 / 6, half of the converted value, while no categories give 0.
        linearParams.height = dip2px(this, 1650) * count.size() / 6;
        questionGridLayout.setLayoutParams(linearParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * 防止快速点击
     *
     * @param view
     */
    public void toWork(View view) {
        // Drops the tap if another was accepted less than a second ago. Otherwise goWork reads the
        // classify number from the tapped view's tag.
        if (!isFastDoubleClick()) {
            goWork(view);
        }
    }

    /** 防止重复快速点击 */
    public static boolean isFastDoubleClick() {
        // The gap from the last accepted click must lie strictly between 0 and 1000 ms to count as
        // a double click, so an equal timestamp or a clock moved backwards is accepted. Example:
        // after a click accepted at 10 000 ms, a tap at 10 600 is rejected, while one at 11 000 is
        // accepted and becomes the new reference.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Replaced in onCreate by the intent's question list, which goWork filters by classify on each
     * tap.
     */
    private JSONArray questions = new JSONArray();
    /**
     * Stays 3 until onCreate reads the real type. The value 3 matches none of the star or
     * cacheType branches.
     */
    private int busyworkType = 3;
    private JSONObject busywork = new JSONObject();
    private boolean isDownloadFlag = true;

    /**
     * Begins a wait and collects the ids of questions whose classify equals the tapped view's tag.
     * It then opens WorkBasicsActivity, either from saved unfinished progress or after a server
     * request.
     */
    private void goWork(View v) {
        try {
            beginWait();
            // A tag that is missing or not an integer throws here, and the method ends in the
            // outer catch.
            int type = Integer.parseInt(v.getTag().toString());
            String ids = "";
            // Ids are joined with a trailing comma, so ids 11 and 12 give "11,12,". An empty
            // result means no question has this classify.
            for (int i = 0; i < questions.length(); i++) {
                if (questions.getJSONObject(i).getInt("classify") == type) {
                    ids += questions.getJSONObject(i).getString("id") + ",";
                }
            }

            if (ids.length() > 0) {
                // cacheType names the question kind for the request's cache key. Any busyworkType
                // outside the listed branches leaves it empty, so the key becomes an underscore
                // followed by the schedule id.
                String cacheType = "";
                if (busyworkType == 5) {
                    cacheType = "sentence";
                } else if (busyworkType == 6) {
                    cacheType = "text";
                } else if (busyworkType == 7) {
                    cacheType = "selfAssembling";
                } else if (busyworkType == 8) {
                    cacheType = "aWord";
                } else if (busyworkType == 9) {
                    cacheType = "subject";
                } else if (busyworkType == 11) {
                    cacheType = "test";
                }
                if (ids.replaceAll(",", "").isEmpty()) {
                    toast("没有题目");
                    return;
                }
                if (ids == null || ids.trim().equals("")) {
                    toast("没有题目");
                    return;
                }

                isDownloadFlag = true;
                // Saved progress for this busywork and classify takes priority. The question list
                // is requested from the server only when none exists.
                JSONObject questionsData = dataApp.getUnfinishedBasics(busywork.getInt("id"), type);
                if (questionsData != null) {
                    Log.e("questionsData2", questionsData.toString());
                    Intent intent = new Intent(activity, WorkBasicsActivity.class);
                    intent.putExtra("questions", questionsData.getJSONArray("questions").toString());
                    intent.putExtra("errorQuestions", questionsData.getJSONArray("errorQuestions").toString());
                    intent.putExtra("busyworkId", busywork.getInt("id"));
                    intent.putExtra("busyworkType", busyworkType);
                    intent.putExtra("classAge", busywork.getInt("classAge"));
                    intent.putExtra("submit", true);
                    intent.putExtra("workTypeStatus", 1);
                    JSONArray array = questionsData.getJSONArray("questions");
                    int questionIndex = questionsData.getInt("questionIndex");
                    // A saved index past the end restarts at the first question. Example: with 5
                    // questions a saved index of 7 becomes 0, while 4 is kept.
                    intent.putExtra("questionIndex", questionIndex > array.length() - 1 ? 0 : questionIndex);
                    intent.putExtra("type", questionsData.getInt("type"));
                    intent.putExtra("classProperty", questionsData.getInt("classProperty"));
                    intent.putExtra("showScore", true);
                    intent.putExtra("classify", type);
                    intent.putExtra("studentSoundsTempPathList", questionsData.getString("studentSoundsTempPathList"));
                    intent.putExtra("scheduleName", busywork.getJSONObject("schedule").getString("name"));
                    intent.putExtra("busyworkId", busywork.getInt("id"));
                    int busyworkId = busywork.getInt("id");
                    // Creates the per-user folder on external storage, and the per-busywork folder
                    // inside it, before the question screen opens. Both paths are keyed on the
                    // telephone field of the stored user.
                    String savePath1 = Environment.getExternalStorageDirectory() + "/zuoyebao/telephone" + this.dataApp.getUser_2().getString("telephone") + "/";
                    File jj = new File(savePath1);
                    if (!jj.exists()) jj.mkdirs();
                    String savePath = Environment.getExternalStorageDirectory() + "/zuoyebao/telephone" + this.dataApp.getUser_2().getString("telephone") + "/busyworkId" + busyworkId + "/";
                    File j = new File(savePath);
                    if (!j.exists()) j.mkdirs();
                    boolean isDownload = isDownloadFlag;
                    startActivity(intent);
                    endWait();
                } else {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("ids", ids);
                    // The cache key is cacheType, an underscore and the schedule id, with nothing
                    // after the underscore when the busywork has no schedule. Example: type 5 with
                    // schedule 8 sends "sentence_8".
                    params.put("cacheType", cacheType + "_" + (busywork.isNull("schedule") ? "" : busywork.getJSONObject("schedule").getInt("id")));
                    TwitterRestClient.post(activity, "questions", params, new JsonHttpResponseHandler2() {
                        @Override
                        public void onSuccess(int i, Header[] headers, JSONObject json) {
                            try {
                                if (json.getInt("status") == 200) {
                                    Intent intent = new Intent(activity, WorkBasicsActivity.class);
                                    intent.putExtra("questions", json.getString("result"));
                                    Log.e("questionsData", json.toString());
                                    intent.putExtra("busyworkId", busywork.getInt("id"));
                                    intent.putExtra("busyworkType", busyworkType);
                                    intent.putExtra("classAge", busywork.getInt("classAge"));
                                    intent.putExtra("submit", true);
                                    intent.putExtra("showScore", true);
                                    intent.putExtra("classify", type);
                                    intent.putExtra("type", busywork.getInt("type"));
                                    intent.putExtra("classProperty", busywork.getInt("classProperty"));
                                    intent.putExtra("workTypeStatus", 1);
                                    // Here a missing schedule gives an empty scheduleName, whereas
                                    // the saved-progress branch reads the schedule name directly.
                                    intent.putExtra("scheduleName", busywork.isNull("schedule") ? "" : busywork.getJSONObject("schedule").getString("name"));
                                    json.getString("result");
                                    intent.putExtra("busyworkId", busywork.getInt("id"));
                                    int busyworkId = busywork.getInt("id");
                                    String savePath1 = Environment.getExternalStorageDirectory() + "/zuoyebao/telephone" + dataApp.getUser_2().getString("telephone") + "/";
                                    File jj = new File(savePath1);
                                    if (!jj.exists()) jj.mkdirs();
                                    String savePath = Environment.getExternalStorageDirectory() + "/zuoyebao/telephone" + dataApp.getUser_2().getString("telephone") + "/busyworkId" + busyworkId + "/";
                                    File j = new File(savePath);
                                    if (!j.exists()) j.mkdirs();
                                    boolean isDownload = isDownloadFlag;
                                    startActivity(intent);
                                    endWait();
                                } else {
                                    // Any other status shows the server's message and ends the
                                    // wait without opening the question screen.
                                    toast(json.getString("message"));
                                    endWait();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            toast("当前网络连接质量不佳，请稍候再继续答题。");
                            endWait();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray arr) {
                            toast("当前网络连接质量不佳，请稍候再继续答题。");
                            endWait();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String result, Throwable throwable) {
                            toast("当前网络连接质量不佳，请稍候再继续答题。");
                            endWait();
                        }
                    });
                }
            } else {
                // Reached when no question has the tapped classify.
                toast("获取失败");
                endWait();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean isInit = false;

    /**
     * Runs after each resume. For every visible row it reads the stored star from dataApp and
     * refreshes that row's image; values outside 0–5 are ignored and leave the cached starN
     * unchanged.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        try {
            int busyworkId = busywork.getInt("id");
            // A rise is animated only when isInit is true, so the first pass after onCreate shows
            // stored values at once, even those above the seeded ones. Later passes call
            // getScorePoint and animate when the store has a higher value. The cached value then
            // follows the store, so a lower value is shown at once without animation.
            if (classify3Row != null && classify3Row.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(busyworkId, 3);
                if (star >= 0 && star <= 5) {
                    ImageView imageView = (ImageView) findViewById(R.id.startimg1);
                    if (star > star3 && isInit) {
                        getScorePoint(star);
                        showStarFunction(imageView, star, false);
                    } else {
                        showStarFunction(imageView, star, true);
                    }
                    star3 = star;
                }
            }
            if (classify4Row != null && classify4Row.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(busyworkId, 4);
                if (star >= 0 && star <= 5) {
                    ImageView imageView = (ImageView) findViewById(R.id.startimg2);
                    if (star > star4 && isInit) {
                        getScorePoint(star);
                        showStarFunction(imageView, star, false);
                    } else {
                        showStarFunction(imageView, star, true);
                    }
                    star4 = star;
                }
            }
            if (classify5Row != null && classify5Row.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(busyworkId, 5);
                if (star >= 0 && star <= 5) {
                    ImageView imageView = (ImageView) findViewById(R.id.startimg3);
                    if (star > star5 && isInit) {
                        getScorePoint(star);
                        showStarFunction(imageView, star, false);
                    } else {
                        showStarFunction(imageView, star, true);
                    }
                    star5 = star;
                }
            }
            if (classify6Row != null && classify6Row.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(busyworkId, 6);
                if (star >= 0 && star <= 5) {
                    ImageView imageView = (ImageView) findViewById(R.id.startimg4);
                    if (star > star6 && isInit) {
                        getScorePoint(star);
                        showStarFunction(imageView, star, false);
                    } else {
                        showStarFunction(imageView, star, true);
                    }
                    star6 = star;
                }
            }
            if (classify7Row != null && classify7Row.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(busyworkId, 7);
                if (star >= 0 && star <= 5) {
                    ImageView imageView = (ImageView) findViewById(R.id.startimg5);
                    if (star > star7 && isInit) {
                        getScorePoint(star);
                        showStarFunction(imageView, star, false);
                    } else {
                        showStarFunction(imageView, star, true);
                    }
                    star7 = star;
                }
            }
            if (classify8Row != null && classify8Row.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(busyworkId, 8);
                if (star >= 0 && star <= 5) {
                    ImageView imageView = (ImageView) findViewById(R.id.startimg6);
                    if (star > star8 && isInit) {
                        getScorePoint(star);
                        showStarFunction(imageView, star, false);
                    } else {
                        showStarFunction(imageView, star, true);
                    }
                    star8 = star;
                }
            }
            // Star image ids follow the same order as the row ids: classify 17 uses startimg7, and
            // 9–16 use startimg9–startimg16.
            if (classify17Row != null && classify17Row.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(busyworkId, 17);
                if (star >= 0 && star <= 5) {
                    ImageView imageView = (ImageView) findViewById(R.id.startimg7);
                    if (star > star17 && isInit) {
                        getScorePoint(star);
                        showStarFunction(imageView, star, false);
                    } else {
                        showStarFunction(imageView, star, true);
                    }
                    star17 = star;
                }
            }

            if (classify9Row != null && classify9Row.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(busyworkId, 9);
                if (star >= 0 && star <= 5) {
                    ImageView imageView = (ImageView) findViewById(R.id.startimg9);
                    if (star > star9 && isInit) {
                        getScorePoint(star);
                        showStarFunction(imageView, star, false);
                    } else {
                        showStarFunction(imageView, star, true);
                    }
                    star9 = star;
                }
            }
            if (classify10Row != null && classify10Row.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(busyworkId, 10);
                if (star >= 0 && star <= 5) {
                    ImageView imageView = (ImageView) findViewById(R.id.startimg10);
                    if (star > star10 && isInit) {
                        getScorePoint(star);
                        showStarFunction(imageView, star, false);
                    } else {
                        showStarFunction(imageView, star, true);
                    }
                    star10 = star;
                }
            }
            if (classify11Row != null && classify11Row.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(busyworkId, 11);
                if (star >= 0 && star <= 5) {
                    ImageView imageView = (ImageView) findViewById(R.id.startimg11);
                    if (star > star11 && isInit) {
                        getScorePoint(star);
                        showStarFunction(imageView, star, false);
                    } else {
                        showStarFunction(imageView, star, true);
                    }
                    star11 = star;
                }
            }

            if (classify12Row != null && classify12Row.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(busyworkId, 12);
                if (star >= 0 && star <= 5) {
                    ImageView imageView = (ImageView) findViewById(R.id.startimg12);
                    if (star > star12 && isInit) {
                        getScorePoint(star);
                        showStarFunction(imageView, star, false);
                    } else {
                        showStarFunction(imageView, star, true);
                    }
                    star12 = star;
                }
            }
            if (classify13Row != null && classify13Row.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(busyworkId, 13);
                if (star >= 0 && star <= 5) {
                    ImageView imageView = (ImageView) findViewById(R.id.startimg13);
                    if (star > star13 && isInit) {
                        getScorePoint(star);
                        showStarFunction(imageView, star, false);
                    } else {
                        showStarFunction(imageView, star, true);
                    }
                    star13 = star;
                }
            }
            if (classify14Row != null && classify14Row.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(busyworkId, 14);
                if (star >= 0 && star <= 5) {
                    ImageView imageView = (ImageView) findViewById(R.id.startimg14);
                    if (star > star14 && isInit) {
                        getScorePoint(star);
                        showStarFunction(imageView, star, false);
                    } else {
                        showStarFunction(imageView, star, true);
                    }
                    star14 = star;
                }
            }
            if (classify15Row != null && classify15Row.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(busyworkId, 15);
                if (star >= 0 && star <= 5) {
                    ImageView imageView = (ImageView) findViewById(R.id.startimg15);
                    if (star > star15 && isInit) {
                        getScorePoint(star);
                        showStarFunction(imageView, star, false);
                    } else {
                        showStarFunction(imageView, star, true);
                    }
                    star15 = star;
                }
            }
            if (classify16Row != null && classify16Row.getVisibility() == View.VISIBLE) {
                int star = dataApp.getStar(busyworkId, 16);
                if (star >= 0 && star <= 5) {
                    ImageView imageView = (ImageView) findViewById(R.id.startimg16);
                    if (star > star16 && isInit) {
                        getScorePoint(star);
                        showStarFunction(imageView, star, false);
                    } else {
                        showStarFunction(imageView, star, true);
                    }
                    star16 = star;
                }
            }
            // Set only after a full pass without a JSONException. If busywork has no id, getInt
            // throws first on every resume, and isInit stays false.
            isInit = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With ifnow, the final image is set at once on the calling thread. Otherwise a new thread
     * steps the image from 0 up to star through handler messages, one step every 500 ms.
     */
    public void showStarFunction(final ImageView imageView, final int star, boolean ifnow) {
        try {
            if (ifnow) {
                int id = getResources().getIdentifier("workindex_start" + star, "mipmap", getPackageName());
                imageView.setImageResource(id);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Steps 0 through star, and every step after 0 sends a sound message
                            // before its image. Example: star 3 sends images 0, 1, 2 and 3 with
                            // three sounds, over about two seconds, and star 0 sends one image
                            // with no sound.
                            for (int i = 0; i <= 5; i++) {
                                if (i <= star) {
                                    if (i != 0) {
                                        Message msg = new Message();
                                        Bundle data = msg.getData();
                                        data.putInt("status", 1);
                                        msg.setData(data);
                                        handler.sendMessage(msg);
                                    }
                                    Message msg = new Message();
                                    Bundle data = msg.getData();
                                    data.putInt("status", 2);
                                    ArrayList list = new ArrayList<>();
                                    list.add(imageView);
                                    // The view goes into the bundle inside a raw list set through
                                    // the CharSequence-list setter. The handler reads it from the
                                    // same key and casts it back to a list of ImageView.
                                    data.putCharSequenceArrayList("imageView", list);
                                    data.putInt("index", i);
                                    msg.setData(data);
                                    handler.sendMessage(msg);
                                    // Sleeps only after steps that sent an image, so a run takes
                                    // about (star + 1) × 500 ms, and indexes above star pass
                                    // without waiting.
                                    Thread.sleep(500);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread. A star of 0 is ignored, so no score request is made for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onScorePointEvent(ScorePointEvent event) {
        if (event.getStar() != 0)
            getScorePoint_new(event.getStar());
    }

    /**
     * Posts the score and busyworkId to addScoreByWork while a wait is shown. On status 200 the
     * result becomes the user's new pointrecord, is saved through dataApp, and is posted as a
     * RefushPointEvent for other subscribers.
     */
    public void getScorePoint_new(int score) {
        activity.beginWait();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("score", "" + score);
            // A busywork without an id throws here and is caught below, so no request is sent.
            params.put("busyworkId", "" + busywork.getInt("id"));
            TwitterRestClient.post(activity, "addScoreByWork", params, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(int status, Header[] headers, JSONObject json) {
                    try {
                        Log.e("getScorePoint", json.toString());
                        // On any other status only the server's message is shown. The endWait
                        // after the try runs on both outcomes.
                        if (json.getInt("status") == 200) {
                            activity.toast("积分领取成功");
                            activity.endWait();
                            user.put("pointrecord", json.getInt("result"));
                            dataApp.setUser(user);
                            EventBus.getDefault().post(new RefushPointEvent(json.getInt("result")));
                        } else {
                            activity.toast(json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    activity.toast("积分领取失败，请稍候重新尝试。");
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray arr) {
                    activity.toast("积分领取失败，请稍候重新尝试。");
                    activity.endWait();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String result, Throwable throwable) {
                    activity.toast("积分领取失败，请稍候重新尝试。");
                    activity.endWait();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getScorePoint(int score) {}

    void curSchedule() {}
}
