/*
 * Runs a two-page homework screen inside ExaminationActivity. One page holds current homework, one
 * item per pager page, and past homework grouped by volume, six per page. The other page holds two
 * collapsible error-rate lists. onCreateView wires the views, opens the work page and requests
 * history. onResume requests current homework whenever the work page is showing, and switching to
 * the error page requests both error lists. Each request is a POST with an empty map whose
 * callback checks status 200 and reads the "result" array. The pager setup methods rebuild their
 * adapters over the dataList and dataListNewWork fields, so those fields must be replaced before
 * the methods are called.
 */
package com.xy.basics.examination;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.basics.R;
import com.xy.basics.annex.CustomDialog;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.Network;
import com.xy.basics.annex.ObservableScrollView;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.main.ErrorWorkCounticoView;
import com.xy.basics.main.ErrorWorkDanyuanView;
import com.xy.basics.main.ErrorWorkTixingView;
import com.xy.basics.main.ExaminationActivity;
import com.xy.basics.main.NewWorkView;
import com.xy.basics.pagehelputil.PageIndicatorView;
import com.xy.basics.pagehelputil.PageRecyclerView;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose `page` field records the visible page. The two pager-setup methods bind adapters
 * to fields that the network callbacks reassign. inspectionDevices and myHandler can run any
 * public no-argument method of this class by name.
 */
public class ExaminationFragment extends Fragment {

    /**
     * Groups of schedule classPropertyId values that initData uses to sort history items into six
     * volume buckets, in order from 四 to 九. No id appears in two groups. The arrays are boxed
     * Integer so that Arrays.asList gives a List<Integer> whose contains() matches an autoboxed
     * int; an int[] would become a single-element List<int[]>.
     */
    Integer[] fourClassPropertyIds = {29,30,37,38,42,43,46};
    Integer[] fiveClassPropertyIds = {31,32,33,44,45,47};
    Integer[] sixClassPropertyIds = {34,35,36,48};
    Integer[] sevenClassPropertyIds = {39};
    Integer[] eightClassPropertyIds = {40};
    Integer[] nineClassPropertyIds = {41};

    /**
     * Root inflated in onCreateView; nearly every later lookup of header buttons, pagers and lists
     * goes through it, so none of those methods may run before onCreateView.
     */
    private View view;
    private ExaminationActivity activity;
    private LinearLayout newWorkLl;
    private LinearLayout historyWorkLl;
    private ObservableScrollView newWorkScrollView;
    private ObservableScrollView hisWorkScrollView;
    private ImageButton btn1, btn2;
    private ScrollView pageMyWork;
    private RelativeLayout pageMyError;
    private TextView danyuan, tixing,txt_1;
    private LinearLayout danyuanllt, tixingllt;
    private ImageView danyuanbtnico, tixingbtnico;
    /**
     * Comes from the hosting activity's dataApp; every request method returns without posting when
     * it is null.
     */
    private JSONObject user;

    /**
     * Main-thread handler that schedules the polling runnable; onPause removes that runnable from
     * it.
     */
    Handler handler = new Handler();
    /**
     * Receives the deferred call queued by inspectionDevices once the user confirms the dialog;
     * only what == 0 is acted on.
     */
    Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==0){
                try {
                    // Reads the method name from the Bundle in msg.obj and invokes it with no
                    // arguments on this fragment; getMethod finds only public methods, so a
                    // private or parameterised name ends in NoSuchMethodException, which is just
                    // printed.
                    ExaminationFragment.class.getMethod(((Bundle)msg.obj).getString("methodName")).invoke(ExaminationFragment.this);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 0 before any page is chosen, 1 while the error page shows, 2 while the work page shows; the
     * show methods return early when asked for the page already set.
     */
    private Integer page = 0;
    /**
     * Walks the string from its last character to its first and fails on the first non-digit; an
     * empty string returns true because the loop never runs, and Character.isDigit also accepts
     * non-ASCII digits.
     */
    public static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            // 如果不是数字，则返回false
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset because a recreated view would otherwise keep page == 2 from before, and
        // showPageMyWork below would return without wiring the new views.
        page = 0;
        view = inflater.inflate(R.layout.examination, container, false);
        btn1 = (ImageButton) view.findViewById(R.id.btn1);
        btn2 = (ImageButton) view.findViewById(R.id.btn2);
        pageMyWork = (ScrollView) view.findViewById(R.id.pageMyWork);
        pageMyError = (RelativeLayout) view.findViewById(R.id.pageMyError);
        txt_1 = (TextView) view.findViewById(R.id.txt_1);
        // btn1 opens the error page and btn2 the work page; each show method resizes both buttons
        // so the selected one is drawn larger.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageMyEoor();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageMyWork();
            }
        });

        danyuan = (TextView) view.findViewById(R.id.danyuan);
        tixing = (TextView) view.findViewById(R.id.tixing);
        danyuanllt = (LinearLayout) view.findViewById(R.id.danyuanllt);
        tixingllt = (LinearLayout) view.findViewById(R.id.tixingllt);
        danyuanbtnico = (ImageView) view.findViewById(R.id.danyuanbtnico);
        tixingbtnico = (ImageView) view.findViewById(R.id.tixingbtnico);
        history_title_text = (TextView) view.findViewById(R.id.history_title_text);;
        publish_image = (ImageView) view.findViewById(R.id.publish_image);
        nowork_image = (ImageView) view.findViewById(R.id.nowork_image);
        // Accordion behaviour: tapping the unit header collapses its list if open; otherwise it
        // opens it and collapses the question-type list, with the triangle icons following each
        // list's state.
        danyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (danyuanllt.getVisibility() == View.VISIBLE) {
                    danyuanllt.setVisibility(View.GONE);
                    danyuanbtnico.setImageResource(R.mipmap.error_triangleup);
                } else {
                    danyuanllt.setVisibility(View.VISIBLE);
                    danyuanbtnico.setImageResource(R.mipmap.error_triangledown);
                    tixingllt.setVisibility(View.GONE);
                    tixingbtnico.setImageResource(R.mipmap.error_triangleup);
                }
            }
        });
        // The unit triangle icon repeats the unit header's toggle so either target opens or closes
        // the same list.
        danyuanbtnico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (danyuanllt.getVisibility() == View.VISIBLE) {
                    danyuanllt.setVisibility(View.GONE);
                    danyuanbtnico.setImageResource(R.mipmap.error_triangleup);
                } else {
                    danyuanllt.setVisibility(View.VISIBLE);
                    danyuanbtnico.setImageResource(R.mipmap.error_triangledown);
                    tixingllt.setVisibility(View.GONE);
                    tixingbtnico.setImageResource(R.mipmap.error_triangleup);
                }
            }
        });
        // Mirror of the unit toggle for the question-type list: opening it closes the unit list.
        tixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tixingllt.getVisibility() == View.VISIBLE) {
                    tixingllt.setVisibility(View.GONE);
                    tixingbtnico.setImageResource(R.mipmap.error_triangleup);
                } else {
                    tixingllt.setVisibility(View.VISIBLE);
                    tixingbtnico.setImageResource(R.mipmap.error_triangledown);
                    danyuanllt.setVisibility(View.GONE);
                    danyuanbtnico.setImageResource(R.mipmap.error_triangleup);
                }
            }
        });

        // The question-type triangle icon repeats the header's toggle.
        tixingbtnico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tixingllt.getVisibility() == View.VISIBLE) {
                    tixingllt.setVisibility(View.GONE);
                    tixingbtnico.setImageResource(R.mipmap.error_triangleup);
                } else {
                    tixingllt.setVisibility(View.VISIBLE);
                    tixingbtnico.setImageResource(R.mipmap.error_triangledown);
                    danyuanllt.setVisibility(View.GONE);
                    danyuanbtnico.setImageResource(R.mipmap.error_triangleup);
                }
            }
        });

        // The cast requires the host to be ExaminationActivity; the user object and header setup
        // both come from it.
        activity = (ExaminationActivity) getActivity();
        user = activity.dataApp.getUser_2();
        activity.initHeader(view, user);

        // Order matters: showPageMyWork looks up historyWorkLl and the pagers, which initData uses
        // immediately, and the title and image views found above must already be set because the
        // pager setup reads them.
        showPageMyWork();
        initData(); // 已结束数据
        // Starts with the "no new homework" image shown; initDataNewWork hides it once results
        // arrive.
        publish_image.setVisibility(View.VISIBLE);
        txt_1.setText("");
        // The four arrow buttons start hidden; the same buttons are handed to the two pagers in
        // their setup methods.
        view.findViewById(R.id.right_btn).setVisibility(View.GONE);
        view.findViewById(R.id.left_btn).setVisibility(View.GONE);
        view.findViewById(R.id.right_btn_l).setVisibility(View.GONE);
        view.findViewById(R.id.left_btn_l).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any pending repost of the 30-second polling runnable so it does not keep firing
        // while the fragment is paused.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Switches to the error page. Both lists are collapsed and emptied before the two requests go
     * out, so rows from an earlier visit are never shown alongside fresh ones.
     */
    public void showPageMyEoor() {
        if (page == 1) return;
        page = 1;
        pageMyWork.setVisibility(View.GONE);
        pageMyError.setVisibility(View.VISIBLE);

        // Selected button gets 80x70 dp and the other 60x50 dp; showPageMyWork applies the reverse
        // sizes.
        ViewGroup.LayoutParams layoutParams = btn1.getLayoutParams();// 取控件当前的布局参数
        layoutParams.height = dip2px(view.getContext(), 70f);// 控件的高强制设成70
        layoutParams.width = dip2px(view.getContext(), 80f);// 控件的宽强制设成80

        ViewGroup.LayoutParams layoutParams2 = btn2.getLayoutParams();// 取控件当前的布局参数
        layoutParams2.height = dip2px(view.getContext(), 50f);// 控件的高强制设成50
        layoutParams2.width = dip2px(view.getContext(), 60f);// 控件的宽强制设成60

        btn1.setLayoutParams(layoutParams);
        btn2.setLayoutParams(layoutParams2);
        danyuanllt.setVisibility(View.GONE);
        danyuanbtnico.setImageResource(R.mipmap.error_triangleup);
        tixingllt.setVisibility(View.GONE);
        tixingbtnico.setImageResource(R.mipmap.error_triangleup);
        // Clearing here also empties the lists while the requests are in flight; each callback
        // clears again before adding rows.
        danyuanllt.removeAllViews();
        tixingllt.removeAllViews();
        getDanyuanDataByRequestInterface();
        getTixingDataByRequestInterface();
    }

    /**
     * Switches to the work page, looks up its containers and arrow handlers, and rebuilds both
     * pagers from whatever data is currently held.
     */
    public void showPageMyWork() {
        if (page == 2) return;
        page = 2;
        pageMyWork.setVisibility(View.VISIBLE);
        pageMyError.setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = btn1.getLayoutParams();// 取控件当前的布局参数
        layoutParams.height = dip2px(view.getContext(), 50f);// 控件的高强制设成50
        layoutParams.width = dip2px(view.getContext(), 60f);// 控件的宽强制设成60

        ViewGroup.LayoutParams layoutParams2 = btn2.getLayoutParams();// 取控件当前的布局参数
        layoutParams2.height = dip2px(view.getContext(), 70f);// 控件的高强制设成70
        layoutParams2.width = dip2px(view.getContext(), 80f);// 控件的宽强制设成80

        btn1.setLayoutParams(layoutParams);
        btn2.setLayoutParams(layoutParams2);
        // These lookups happen here rather than in onCreateView; initData and the pager setup
        // methods depend on historyWorkLl and newWorkLl being set by this point.
        newWorkScrollView = view.findViewById(R.id.newWorkScrollView);
        hisWorkScrollView = view.findViewById(R.id.hisWorkScrollView);
        historyWorkLl = view.findViewById(R.id.historyWorkLl);
        newWorkLl = view.findViewById(R.id.newWorkLl);
        // left_btn and right_btn page the current-homework pager; the _l variants page the history
        // pager. The listeners read the pager fields at click time, so they follow whichever pager
        // was built last.
        view.findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerViewNewWork.lastpage();
            }
        });
        view.findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerViewNewWork.nextPage();
            }
        });

        view.findViewById(R.id.left_btn_l).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.lastpage();
            }
        });
        view.findViewById(R.id.right_btn_l).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.nextPage();
            }
        });
        // Builds both pagers over the current arrays, which are empty on the first call; the
        // network callbacks call these setup methods again once data arrives.
        newworkPageHelp();
        histioryPageHelp();
    }

    /**
     * Converts dp to pixels, rounding to nearest for positive input: with density 2.0, 70 dp gives
     * 70*2.0+0.5 = 140.5, truncated to 140; with density 1.5, 70 dp gives 105.5, truncated to 105.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Posts "unitErrorRate" with no parameters and fills the unit list. An exception thrown while
     * building or sending the request is caught and printed.
     */
    public void getDanyuanDataByRequestInterface()
    {
        try {
            if (user == null) return;
            HashMap<String, String> map = new HashMap<>();

            TwitterRestClient.post(activity, "unitErrorRate", map, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        Log.e("---", response.toString());
                        JSONObject resultjson = response;
                        // Rows are built only for status 200; any other status leaves the list as
                        // showPageMyEoor left it, empty.
                        if (resultjson.getInt("status") == 200) {
                            danyuanllt.removeAllViews();
                            JSONArray result = resultjson.getJSONArray("result");
                            // A single header row is added only when there is at least one entry,
                            // so an empty result shows nothing at all.
                            if (result.length()>0){
                                ErrorWorkCounticoView errorWorkCounticoView = new ErrorWorkCounticoView(activity);
                                danyuanllt.addView(errorWorkCounticoView);
                            }
                            // One ErrorWorkDanyuanView per result object, in server order; a
                            // malformed entry throws and stops the loop, keeping the rows already
                            // added.
                            for (int i = 0; i < result.length(); i++) {
                                ErrorWorkDanyuanView errorWorkDanyuanView = new ErrorWorkDanyuanView(activity);
                                errorWorkDanyuanView.init(result.getJSONObject(i));
                                danyuanllt.addView(errorWorkDanyuanView);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the unit list, but posts "questionErrorRate" and fills the question-type list
     * with ErrorWorkTixingView rows.
     */
    public void getTixingDataByRequestInterface()
    {
        try {
            if (user == null) return;
            HashMap<String, String> map = new HashMap<>();

            TwitterRestClient.post(activity, "questionErrorRate", map, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        Log.e("---", response.toString());
                        JSONObject resultjson = response;
                        if (resultjson.getInt("status") == 200) {
                            // Clears before adding, so the list shows only this response's rows.
                            tixingllt.removeAllViews();
                            JSONArray result = resultjson.getJSONArray("result");
                            if (result.length()>0){
                                ErrorWorkCounticoView errorWorkCounticoView = new ErrorWorkCounticoView(activity);
                                tixingllt.addView(errorWorkCounticoView);
                            }
                            for (int i = 0; i < result.length(); i++) {
                                ErrorWorkTixingView errorWorkTixingView = new ErrorWorkTixingView(activity);
                                errorWorkTixingView.init(result.getJSONObject(i));
                                tixingllt.addView(errorWorkTixingView);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the history list, sorts it into volume buckets, pads each bucket to full pages, and
     * rebuilds the history pager. It needs historyWorkLl, so it must run after showPageMyWork.
     */
    private void initData() {
        try {
            if (user == null) return;
            // Until the response arrives the page indicator is hidden and the "no homework" image
            // shows; a failed or non-200 response keeps that image visible.
            historyWorkLl.findViewById(R.id.indicator).setVisibility(View.GONE);
            nowork_image.setVisibility(View.VISIBLE);
            HashMap<String, String> map = new HashMap<>();
            TwitterRestClient.post(activity, "history", map, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        Log.e("---", response.toString());
                        JSONObject resultjson = response;
                        if (resultjson.getInt("status") == 200) {
                            // Built but not used by the code below.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            JSONArray result = resultjson.getJSONArray("result");
                            JSONArray temp;

                            // An empty result also sets the title to 暂无 ("none yet").
                            if (result.length() > 0) {
                                nowork_image.setVisibility(View.GONE);
                            } else {
                                nowork_image.setVisibility(View.VISIBLE);
                                history_title_text.setText("暂无");
                            }

                            JSONArray jsonArray4 = new JSONArray();
                            JSONArray jsonArray5 = new JSONArray();
                            JSONArray jsonArray6 = new JSONArray();
                            JSONArray jsonArray7 = new JSONArray();
                            JSONArray jsonArray8 = new JSONArray();
                            JSONArray jsonArray9 = new JSONArray();

                            // Each item must carry a schedule object with an integer
                            // classPropertyId; a missing key throws and lands in the catch below,
                            // showing the empty image and skipping the pager rebuild.
                            for (int i = 0; i < result.length(); ++i) {
                                temp = result;
                                JSONObject jso = temp.getJSONObject(i);
                                JSONObject scheduleJso = jso.getJSONObject("schedule");
                                int classPropertyId = scheduleJso.getInt("classPropertyId");
                                // The title ends up naming the volume of the last item, until
                                // histioryPageHelp names the first page's. Items whose
                                // classPropertyId is in no array are dropped from the list.
                                history_title_text.setText("");
                                // The first matching group wins. With ids 29, 31, 39 the items go
                                // to volumes 四, 五 and 七 in turn, and the title ends as 第七册.
                                if (Arrays.asList(fourClassPropertyIds).contains(classPropertyId)){
                                    history_title_text.setText("第四册");
                                    jsonArray4.put(result.getJSONObject(i));
                                }else if (Arrays.asList(fiveClassPropertyIds).contains(classPropertyId)){
                                    history_title_text.setText("第五册");
                                    jsonArray5.put(result.getJSONObject(i));
                                }else if (Arrays.asList(sixClassPropertyIds).contains(classPropertyId)){
                                    history_title_text.setText("第六册");
                                    jsonArray6.put(result.getJSONObject(i));
                                }else if (Arrays.asList(sevenClassPropertyIds).contains(classPropertyId)){
                                    history_title_text.setText("第七册");
                                    jsonArray7.put(result.getJSONObject(i));
                                }else if (Arrays.asList(eightClassPropertyIds).contains(classPropertyId)){
                                    history_title_text.setText("第八册");
                                    jsonArray8.put(result.getJSONObject(i));
                                }else if (Arrays.asList(nineClassPropertyIds).contains(classPropertyId)){
                                    history_title_text.setText("第九册");
                                    jsonArray9.put(result.getJSONObject(i));
                                }
                            }

                            // Pads each bucket separately so every volume fills whole 2x3 pages
                            // and the next volume starts on a fresh page. Example: 8 items in
                            // volume 四 become 12, so volume 五 starts at page 3.
                            addAllJsonArrayByNull(jsonArray4);
                            addAllJsonArrayByNull(jsonArray5);
                            addAllJsonArrayByNull(jsonArray6);
                            addAllJsonArrayByNull(jsonArray7);
                            addAllJsonArrayByNull(jsonArray8);
                            addAllJsonArrayByNull(jsonArray9);

                            // A new array is concatenated in volume order 四 to 九 and replaces
                            // dataList; the history adapter reads this field by position, so it
                            // must be replaced before histioryPageHelp rebuilds the adapter.
                            dataList = new JSONArray();
                            addAllJsonArrayByNull(jsonArray4,dataList);
                            addAllJsonArrayByNull(jsonArray5,dataList);
                            addAllJsonArrayByNull(jsonArray6,dataList);
                            addAllJsonArrayByNull(jsonArray7,dataList);
                            addAllJsonArrayByNull(jsonArray8,dataList);
                            addAllJsonArrayByNull(jsonArray9,dataList);
                            histioryPageHelp();

                        } else {
                            // A non-200 status leaves dataList and the pager as they were and only
                            // shows the empty image.
                            nowork_image.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        nowork_image.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 用占位项补满最后一页（每页6项）
    public void addAllJsonArrayByNull(JSONArray jsonArray){
        // An empty bucket stays empty. Otherwise it adds 6 minus (length mod 6) placeholders: 7
        // items gives 7%6 = 1, so 5 are added to reach 12; 12 items gives remainder 0, so nothing
        // is added. Each placeholder is {"schedule":"noValue"}, which the history binder shows as
        // an invisible cell.
        if (jsonArray.length()==0) return;
        int i = jsonArray.length() %6;
        if (i == 0) return;
        for (int j = 0; j < 6-i; j++) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("schedule","noValue");
                jsonArray.put(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends every object of jsonArray to temp in order; a null or empty source is skipped, while
     * temp must be non-null. An element that is not a JSONObject is printed and skipped.
     */
    public void addAllJsonArrayByNull(JSONArray jsonArray,JSONArray temp ){
        if (jsonArray==null||jsonArray.length()<=0) return;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                temp.put(jsonArray.getJSONObject(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Last result of curSchedule, replaced wholesale on each status-200 response.
     */
    private JSONArray busyworks = new JSONArray();

    /**
     * Self-rescheduling: each run calls curSchedule and posts itself again 30000 ms later on the
     * same handler, so it repeats until onPause removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            curSchedule(); //定期刷新实时数据
            handler.postDelayed(this, 30000);
        }
    };

    /**
     * Backing arrays for the two pagers; the adapters index these fields directly, so each must be
     * the array that was passed when the adapter was built.
     */
    private JSONArray dataList = new JSONArray();//历史作业
    private JSONArray dataListNewWork = new JSONArray();//新作业

    /**
     * Rebuilt by histioryPageHelp and newworkPageHelp; the arrow listeners and adapter callbacks
     * read these fields at call time.
     */
    private PageRecyclerView mRecyclerView = null;
    private PageRecyclerView mRecyclerViewNewWork = null;
    private PageRecyclerView.PageAdapter myAdapter = null;
    private PageRecyclerView.PageAdapter myAdapterNewWork = null;

    /**
     * Found in onCreateView. history_title_text is also handed to the history pager, and
     * publish_image and nowork_image are the empty-state pictures for current and past homework.
     */
    private TextView history_title_text = null;//历史作业
    private ImageView publish_image = null;//新作业
    private ImageView nowork_image = null;

    private ArrayList<JSONObject> items = new ArrayList<>();
    // 标记是否已经初始化
    private boolean isInitFlag = false;

    /**
     * Builds the history pager over dataList with a fresh adapter each call. Unlike the
     * current-homework pager, it does not restore the page index, so the pager starts from its own
     * default position.
     */
    public void histioryPageHelp() {
        mRecyclerView = (PageRecyclerView) historyWorkLl.findViewById(R.id.cusom_swipe_view);
        mRecyclerView.setLeftBtn( (ImageButton) view.findViewById(R.id.left_btn_l));
        mRecyclerView.setRightBtn((ImageButton) view.findViewById(R.id.right_btn_l));
        mRecyclerView.setHistory_title_text(history_title_text);
        mRecyclerView.setIndicator((PageIndicatorView) historyWorkLl.findViewById(R.id.indicator));
        // 2 rows by 3 columns gives 6 cells per page, the same 6 that addAllJsonArrayByNull pads
        // each volume to.
        mRecyclerView.setPageSize(2, 3); //每页显示2行，3列
        mRecyclerView.setPageMargin(30);
        // The callback reads dataList by position rather than the array captured by the adapter,
        // so dataList must not be reassigned without calling this method again.
        myAdapter = mRecyclerView.new PageAdapter(dataList, new PageRecyclerView.CallBack() {
            @Override
            public PageRecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from((historyWorkLl).getContext()).inflate(R.layout.endworkview, parent, false);
                return new MyHolder(view);
            }

            @Override
            public void onBindViewHolder(PageRecyclerView.ViewHolder mHolder, int position) {
                try {
                    final JSONObject scheduleJso = dataList.getJSONObject(position);
                    // Padding cells are hidden with INVISIBLE rather than GONE so they still take
                    // up their grid slot and the page layout stays aligned. Real items hold a
                    // schedule object, whose string form never equals "noValue".
                    if (scheduleJso.isNull("schedule") || scheduleJso.getString("schedule").equals("noValue")){
                        ((MyHolder) mHolder).end_history_view.setVisibility(View.INVISIBLE);
                    } else {
                        ((MyHolder) mHolder).end_history_view.setVisibility(View.VISIBLE);
                        ((MyHolder) mHolder).index_img_2_end.setImageResource(R.mipmap.index_unit1);

                        // Starts from the unit1 icon and swaps it for types 6 to 9; any other type
                        // keeps unit1. A missing "type" key throws and skips the rest of the
                        // binding.
                        if (scheduleJso.getInt("type") == 6) {
                            ((MyHolder) mHolder).index_img_2_end.setImageResource(R.mipmap.index_unit2);
                        } else if (scheduleJso.getInt("type") == 7) {
                            ((MyHolder) mHolder).index_img_2_end.setImageResource(R.mipmap.index_zipin);
                        } else if (scheduleJso.getInt("type") == 8) {
                            ((MyHolder) mHolder).index_img_2_end.setImageResource(R.mipmap.index_danziju);
                        } else if (scheduleJso.getInt("type") == 9) {
                            ((MyHolder) mHolder).index_img_2_end.setImageResource(R.mipmap.index_zhuti);
                        }


                        ((MyHolder) mHolder).index_img_2_end.setTag(scheduleJso.toString());

                        // Takes the first comma-separated field of "star" as the star count, for
                        // example "3,..." gives 3. A missing key or non-numeric field is caught
                        // and leaves 0.
                        int finalCompletionNumber = 0;
                        try {
                            String star = scheduleJso.getString("star");
                            if (star != null) {
                                String[] auditstudentIdstemp1 = star.split(",");
                                finalCompletionNumber = Integer.valueOf(auditstudentIdstemp1[0]);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ((MyHolder) mHolder).index_img_1_end.setImageResource(R.mipmap.index_star0);
                        // Counts 1 to 5 pick a matching image; 0 and any other value keep the
                        // empty star0 image set just above.
                        switch (finalCompletionNumber) {
                            case 1:
                                ((MyHolder) mHolder).index_img_1_end.setImageResource(R.mipmap.index_star1);
                                break;
                            case 2:
                                ((MyHolder) mHolder).index_img_1_end.setImageResource(R.mipmap.index_star2);
                                break;
                            case 3:
                                ((MyHolder) mHolder).index_img_1_end.setImageResource(R.mipmap.index_star3);
                                break;
                            case 4:
                                ((MyHolder) mHolder).index_img_1_end.setImageResource(R.mipmap.index_star4);
                                break;
                            case 5:
                                ((MyHolder) mHolder).index_img_1_end.setImageResource(R.mipmap.index_star5);
                                break;
                        }

                        // Shows the part of schedule.name after the first full-width "）"; if that
                        // part contains 阅读 ("reading"), the read icon replaces the type icon and
                        // the word is removed. Example: "（一）阅读课文" becomes "阅读课文", shown as "课文". A
                        // name without "）" clears the label.
                        if (scheduleJso.has("schedule") && scheduleJso.getJSONObject("schedule").has("name")) {
                            String scheduleName = scheduleJso.getJSONObject("schedule").getString("name");
                            if (scheduleName != null && scheduleName.length() != 0 && scheduleName.indexOf("）") != -1) {
                                scheduleName = scheduleName.substring(scheduleName.indexOf("）") + 1, scheduleName.length());
                                if (scheduleName.indexOf("阅读") != -1) {
                                    ((MyHolder) mHolder).index_img_2_end.setImageResource(R.mipmap.index_read);
                                    ((MyHolder) mHolder).index_txt_0_end.setText(scheduleName.replaceAll("阅读", ""));
                                } else {
                                    ((MyHolder) mHolder).index_txt_0_end.setText(scheduleName);
                                }
                            } else {
                                ((MyHolder) mHolder).index_txt_0_end.setText("");
                            }
                        }
                        // Hides the history page indicator on each real-item bind.
                        historyWorkLl.findViewById(R.id.indicator).setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }


            // Tapping an item only logs its JSON.
            @Override
            public void onItemClickListener(View v, int pos) {
                try {
                    final JSONObject scheduleJso = dataList.getJSONObject(pos);
                    Log.e("dawn","------------------------->"+scheduleJso);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            // A long press logs the item and then calls the adapter's remove for that position,
            // even when the lookup failed.
            @Override
            public void onItemLongClickListener(View v, int pos) {
                JSONObject scheduleJso = null;
                try {
                    scheduleJso = dataList.getJSONObject(pos);
                    Log.e("dawn","------------------------->"+scheduleJso);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                myAdapter.remove(pos);
            }
        });
        mRecyclerView.setAdapter(myAdapter);
    }


    /**
     * Requests "curScheduleExamination" and rebuilds the current-homework pager with the result.
     * Called from onResume only while the work page shows.
     */
    private void initDataNewWork() {
        try {
            if (user == null) return;
            HashMap<String, String> map = new HashMap<>();
            TwitterRestClient.post(activity, "curScheduleExamination", map, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        // txt_1 is made visible first and hidden again on every empty, non-200 or
                        // failed path below.
                        txt_1.setVisibility(View.VISIBLE);
                        Log.e("---", response.toString());
                        JSONObject resultjson = response;
                        if (resultjson.getInt("status") == 200) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            // Replaced before newworkPageHelp so the new adapter and its callbacks
                            // index the same array.
                            dataListNewWork = resultjson.getJSONArray("result");

                            // An empty result keeps the "nothing published" image and hides txt_1,
                            // but still rebuilds the pager so it shows no stale items.
                            if (dataListNewWork.length() > 0) {
                                publish_image.setVisibility(View.GONE);
                            } else {
                                publish_image.setVisibility(View.VISIBLE);
                                txt_1.setVisibility(View.INVISIBLE);
                            }

                            newworkPageHelp();
                        } else {
                            publish_image.setVisibility(View.VISIBLE);
                            txt_1.setVisibility(View.INVISIBLE);
                        }

                    } catch (Exception e) {
                        publish_image.setVisibility(View.VISIBLE);
                        txt_1.setVisibility(View.INVISIBLE);
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the current-homework pager over dataListNewWork, one item per page, and returns the
     * user to the page they were on before the rebuild.
     */
    public void newworkPageHelp() {
        mRecyclerViewNewWork = (PageRecyclerView) newWorkLl.findViewById(R.id.cusom_swipe_view_newWork);
        // Read before the new adapter is set, then reapplied by toPage at the end, so a refresh
        // from onResume keeps the user's position.
        int CurPage = mRecyclerViewNewWork.getCurrentPage();

        mRecyclerViewNewWork.setLeftBtn((ImageButton) view.findViewById(R.id.left_btn));
        mRecyclerViewNewWork.setRightBtn((ImageButton) view.findViewById(R.id.right_btn));
        mRecyclerViewNewWork.setIndicator((PageIndicatorView) newWorkLl.findViewById(R.id.indicator_newWork));
        mRecyclerViewNewWork.setPageSize(1, 1); //每页显示1行，1列
        mRecyclerViewNewWork.setPageMargin(1);
        myAdapterNewWork = mRecyclerViewNewWork.new PageAdapter(dataListNewWork, new PageRecyclerView.CallBack() {
            @Override
            public PageRecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from((newWorkLl).getContext()).inflate(R.layout.newworkview, parent, false);
                return new MyHolderNewWork(view);
            }

            @Override
            public void onBindViewHolder(PageRecyclerView.ViewHolder mHolder, int position) {
                try {
                    final JSONObject scheduleJso = dataListNewWork.getJSONObject(position);
                    // Turns a "yyyy-MM-ddTHH:mm:ss" string into "yyyy/MM/dd HH:mm" by swapping
                    // every '-' for '/' and 'T' for a space, then keeping 16 characters; shorter
                    // strings are shown whole.
                    if (scheduleJso.has("beginTime") && scheduleJso.getString("beginTime") != null) {
                        String beginTime = scheduleJso.getString("beginTime");
                        beginTime = beginTime.replace("-", "/");
                        beginTime = beginTime.replace("T", " ");
                        ((MyHolderNewWork) mHolder).index_txt_2.setText("开始时间：" + (beginTime.length() > 16 ? beginTime.substring(0, 16) : beginTime));
                    }
                    if (scheduleJso.has("endTime") && scheduleJso.getString("endTime") != null) {
                        String endTime = scheduleJso.getString("endTime");
                        endTime = endTime.replace("-", "/");
                        endTime = endTime.replace("T", " ");
                        ((MyHolderNewWork) mHolder).index_txt_3.setText("截止时间：" + (endTime.length() > 16 ? endTime.substring(0, 16) : endTime));
                    }

                    ((MyHolderNewWork) mHolder).index_img_2.setImageResource(R.mipmap.index_unit1);

                    // Same type-to-icon mapping as the history cells, with type 11 also using the
                    // zhuti icon.
                    if (scheduleJso.getInt("type") == 6) {
                        ((MyHolderNewWork) mHolder).index_img_2.setImageResource(R.mipmap.index_unit2);
                    } else if (scheduleJso.getInt("type") == 7) {
                        ((MyHolderNewWork) mHolder).index_img_2.setImageResource(R.mipmap.index_zipin);
                    } else if (scheduleJso.getInt("type") == 8) {
                        ((MyHolderNewWork) mHolder).index_img_2.setImageResource(R.mipmap.index_danziju);
                    } else if (scheduleJso.getInt("type") == 9) {
                        ((MyHolderNewWork) mHolder).index_img_2.setImageResource(R.mipmap.index_zhuti);
                    }else if(scheduleJso.getInt("type") == 11){
                        ((MyHolderNewWork) mHolder).index_img_2.setImageResource(R.mipmap.index_zhuti);
                    }

                    Log.e("sfd", scheduleJso.toString());

                    ((MyHolderNewWork) mHolder).index_img_2.setTag(scheduleJso.toString());

                    // The star count reuses finalCompletionNumber for parsing; the variable is
                    // overwritten with completionNumber after the star image is chosen.
                    int finalCompletionNumber = 0;
                    int finalNumber = 0;
                    try {
                        String star = scheduleJso.getString("star");
                        if (star != null) {
                            String[] auditstudentIdstemp1 = star.split(",");
                            finalCompletionNumber = Integer.valueOf(auditstudentIdstemp1[0]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    android.util.Log.e(String.valueOf(finalCompletionNumber), "onBindViewHolder: ");

                    ((MyHolderNewWork) mHolder).index_img_1.setImageResource(R.mipmap.index_star0);
                    switch (finalCompletionNumber) {
                        case 1:
                            ((MyHolderNewWork) mHolder).index_img_1.setImageResource(R.mipmap.index_star1);
                            break;
                        case 2:
                            ((MyHolderNewWork) mHolder).index_img_1.setImageResource(R.mipmap.index_star2);
                            break;
                        case 3:
                            ((MyHolderNewWork) mHolder).index_img_1.setImageResource(R.mipmap.index_star3);
                            break;
                        case 4:
                            ((MyHolderNewWork) mHolder).index_img_1.setImageResource(R.mipmap.index_star4);
                            break;
                        case 5:
                            ((MyHolderNewWork) mHolder).index_img_1.setImageResource(R.mipmap.index_star5);
                            break;
                    }

                    // A missing "completionNumber" throws JSONException, which ends this bind and
                    // leaves the progress bar unset.
                    finalCompletionNumber = scheduleJso.getInt("completionNumber");
                    ((MyHolderNewWork) mHolder).index_txt_5.setText("" + finalCompletionNumber);
                    String classStudentIds = null;
                    // The class size is the number of comma-separated ids, so "a,b,c" counts 3; an
                    // empty string still splits into one element and counts 1. Without the key,
                    // finalNumber stays 0 and the count label is left unchanged.
                    if (scheduleJso.has("studentIds")) {
                        classStudentIds = scheduleJso.getString("studentIds");
                        String[] auditstudentIdstemp = classStudentIds.split(",");
                        finalNumber = auditstudentIdstemp.length;
                        ((MyHolderNewWork) mHolder).index_txt_6.setText("" + finalNumber + "人");
                    }

                    if (scheduleJso.has("schedule") && scheduleJso.getJSONObject("schedule").has("name")) {
                        String scheduleName = scheduleJso.getJSONObject("schedule").getString("name");
                        if (scheduleName != null && scheduleName.length() != 0 && scheduleName.indexOf("）") != -1) {
                            scheduleName = scheduleName.substring(scheduleName.indexOf("）") + 1, scheduleName.length());
                            if (scheduleName.indexOf("阅读") != -1) {
                                ((MyHolderNewWork) mHolder).index_img_2.setImageResource(R.mipmap.index_read);
                                ((MyHolderNewWork) mHolder).index_txt_0.setText(scheduleName.replaceAll("阅读", ""));
                            } else {
                                ((MyHolderNewWork) mHolder).index_txt_0.setText(scheduleName);
                            }
                        } else {
                            ((MyHolderNewWork) mHolder).index_txt_0.setText("");
                        }
                    }


                    // Copied into new variables because the originals are reassigned above and so
                    // cannot be captured by the anonymous Runnable.
                    int finalCompletionNumber1 = finalCompletionNumber;
                    int finalNumber1 = finalNumber;
                    // 布局测量完成后按完成比例设置进度条宽度
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((MyHolderNewWork) mHolder).index_rl_1l_2.getLayoutParams();
                            // Fill width is completed/total times the measured track width: 3 of 6
                            // students with a 400 px track gives 200 px. The 0 check returns 0
                            // when no student ids were counted instead of dividing by zero.
                            layoutParams.width = finalNumber1 == 0 ? 0 : (int) ((1.0f * finalCompletionNumber1) / (1.0f * finalNumber1) * (1.0f * ((MyHolderNewWork) mHolder).index_rl_1l_1.getMeasuredWidth()));
                            ((MyHolderNewWork) mHolder).index_rl_1l_2.setLayoutParams(layoutParams);
                        }
                    }, 500);

                    // Hides the current-homework page indicator on every bind.
                    newWorkLl.findViewById(R.id.indicator_newWork).setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            // Tapping or long-pressing a current item only logs its JSON.
            @Override
            public void onItemClickListener(View v, int pos) {
                try {
                    final JSONObject scheduleJso = dataListNewWork.getJSONObject(pos);
                    Log.e("dawn","------------------------->"+scheduleJso);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClickListener(View v, int pos) {
                try {
                    final JSONObject scheduleJso = dataListNewWork.getJSONObject(pos);
                    Log.e("dawn","------------------------->"+scheduleJso);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mRecyclerViewNewWork.setAdapter(myAdapterNewWork);
        // Returns to the page index read before the rebuild.
        mRecyclerViewNewWork.toPage(CurPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onCreateView always has page == 2, because onCreateView opens the
        // work page, so current homework loads on entry and again on every return.
        if (page == 2) {// 展示“我的作业”
            initDataNewWork();
        }
    }

    /**
     * Requests "curSchedule" and rebuilds newWorkLl with one NewWorkView per result object. It is
     * reached through the polling runnable and may also be run through inspectionDevices.
     */
    public void curSchedule() //当前需要完成的作业
    {
        try {
            if (user == null) return;
            HashMap<String, String> map = new HashMap<>();
            TwitterRestClient.post(activity, "curSchedule", map, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        Log.e("---", response.toString());
                        JSONObject resultjson = response;
                        if (resultjson.getInt("status") == 200) {
                            // Each added view gets wrap-content width and match-parent height.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            busyworks = resultjson.getJSONArray("result");
                            // Clearing first keeps repeated polls from stacking duplicate views in
                            // newWorkLl.
                            newWorkLl.removeAllViews();
                            for (int i = 0; i < busyworks.length(); ++i) {
                                NewWorkView newworkview = new NewWorkView(activity);
                                newworkview.init(busyworks.getJSONObject(i));
                                newworkview.setLayoutParams(layoutParams);
                                newWorkLl.addView(newworkview);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a public no-argument method of this fragment, given by name. When the connection type
     * is anything other than 1, the user must confirm a dialog first, and the call is then routed
     * through myHandler; otherwise it runs at once.
     */
    public void inspectionDevices(final String methodName) {
        if (Network.getConnectedType(activity.getApplicationContext()) != 1) {
            //非wifi网络下获取数据，流量提醒
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setMessage("当前使用的是移动网络,会产生流量费用,是否继续？");
            builder.setPositiveButton("是", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新获取数据
                    Message message = myHandler.obtainMessage();
                    // what = 0 is the only code myHandler acts on.
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("methodName",methodName);
                    message.setData(bundle);
                    // myHandler reads the Bundle from obj; the copy set through setData is not
                    // read there.
                    message.obj = bundle;
                    myHandler.sendMessage(message);
                }
            }).setNegativeButton("否");
            builder.createTwoButtonDialog().show();
        } else {
            try {
                // Uses the runtime class, so a public method declared on a subclass can also be
                // found; failures are only printed.
                ExaminationFragment.this.getClass().getMethod(methodName).invoke(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Caches the views of one current-homework card. index_rl_1l_1 is the progress track whose
     * measured width is read, and index_rl_1l_2 is the fill whose width is set from the completion
     * ratio.
     */
    public class MyHolderNewWork extends RecyclerView.ViewHolder {
        //新作业
        private TextView index_txt_0, index_txt_2, index_txt_3, index_txt_5, index_txt_6;
        private ImageView index_img_1;
        private ImageButton index_img_2;
        private RelativeLayout index_rl_1l_1, index_rl_1l_2;

        public MyHolderNewWork(View mView) {
            super(mView);

            index_txt_0 = (TextView) mView.findViewById(R.id.index_txt_0);
            index_txt_2 = (TextView) mView.findViewById(R.id.index_txt_2);
            index_txt_3 = (TextView) mView.findViewById(R.id.index_txt_3);
            index_txt_5 = (TextView) mView.findViewById(R.id.index_txt_5);
            index_txt_6 = (TextView) mView.findViewById(R.id.index_txt_6);
            index_img_1 = (ImageView) mView.findViewById(R.id.index_img_1);
            index_img_2 = (ImageButton) mView.findViewById(R.id.index_img_2);


            index_rl_1l_1 = (RelativeLayout) mView.findViewById(R.id.index_rl_1l_1);
            index_rl_1l_2 = (RelativeLayout) mView.findViewById(R.id.index_rl_1l_2);
        }
    }

    /**
     * Caches the views of one history cell; end_history_view is the cell root that padding
     * placeholders make invisible.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        //历史作业
        public TextView index_txt_0_end;
        public ImageView index_img_1_end;
        public ImageButton index_img_2_end;
        public RelativeLayout end_history_view;

        public MyHolder(View mView) {
            super(mView);
            end_history_view = (RelativeLayout) mView.findViewById(R.id.end_history_view);
            index_txt_0_end = (TextView) mView.findViewById(R.id.index_txt_0_end);
            index_img_1_end = (ImageView) mView.findViewById(R.id.index_img_1_end);
            index_img_2_end = (ImageButton) mView.findViewById(R.id.index_img_2_end);
        }
    }
}
