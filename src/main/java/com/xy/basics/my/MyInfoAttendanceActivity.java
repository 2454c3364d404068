/*
 * Shows the signed-in user's attendance for one year and one class, with one row per month and up
 * to five dated slots, and lets the user change the class or the year and look up makeup-lesson
 * details for a slot. onCreate reads the user's classes from the application, binds the class tabs
 * and the year label, then calls getList. getList posts the year tag and the chosen class id and
 * fills the shared items list that MyArrayAdapter renders. Pull-to-refresh, the class tabs, the
 * year picker and a successful status edit all set page to 1 and run getList again, which replaces
 * the list. Tapping a slot icon posts makeMissLessonInfo and builds a dialog from the reply, and
 * some dialog buttons call editMakeMissLessonState, which refreshes the list when it succeeds.
 */
package com.xy.basics.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.basics.R;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.annex.list.XList.XListView;
import com.xy.basics.main.DataApplication;
import com.xy.basics.main.ParentActivity;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own XListView listener, so pull gestures arrive in onRefresh and onLoadMore
 * on this same object and share page, items and the chosen class with getList.
 */
public class MyInfoAttendanceActivity extends ParentActivity
        implements XListView.IXListViewListener {
    /**
     * Self reference for the anonymous listeners and callbacks below, where this would name the
     * inner object. It serves as the Context for requests, dialogs, inflaters and toasts.
     */
    MyInfoAttendanceActivity activity = this;
    /**
     * One adapter for the whole screen. It reads rows straight from items, so a change to items
     * shows only after notifyDataSetChanged.
     */
    private MyArrayAdapter mAdapter;
    private XListView tableView;
    /**
     * Created in onCreate. onRefresh and onLoadMore post their reload through it with a 2 ms delay
     * instead of calling getList directly.
     */
    private Handler mHandler;
    /**
     * A value of 1 marks a fresh load: getList shows the wait indicator, and its success path
     * clears items before adding the reply. Higher values come only from onLoadMore and make the
     * reply append. The request itself does not carry this value.
     */
    private int page = 1;
    private int size = 10;
    private int total = 0;
    /*全局*/
    private int scheduleId = 0;
    /**
     * Class id sent with both the attendance request and the year-list request. It starts at 0, is
     * set from classesId in onCreate when the user has a first class, and is switched by the two
     * class tabs. If the user has only a second class, the first load still sends 0.
     */
    int classesIdByChoosed = 0;
    private int star = 0;
    private int isSolve = 0;
    private int contactId = 0;
    int top = 0;
    private JSONArray schedules = new JSONArray();
    private String qimeng = "";
    private String directionStr = "";
    /**
     * Row layout given to the adapter's super constructor and inflated for each new row in
     * getView. It must contain the attendance_month, rltNN, textNN, imageNN and msgNN ids that
     * getView resolves by name.
     */
    public static int RESOURCEID = R.layout.myinfo_attendance_item;
    /**
     * Shared row list. It is passed to MyArrayAdapter's constructor and also read directly by the
     * adapter's getCount and getItem, while getList's callback clears and refills it. Each element
     * is one month object from the attendance reply.
     */
    private ArrayList<JSONObject> items = new ArrayList<JSONObject>();
    /**
     * Both are filled by the year picker from the attendanceChooseTime reply. year holds the same
     * entries as strings, so the NumberPicker can display them and the choose button can map the
     * picker index back to a year.
     */
    JSONArray allYearList = new JSONArray();
    String[] year = new String[]{};
    /**
     * The two class tabs and the year label. The label's text carries the year with a year suffix
     * for display, and its tag carries the bare year string; getList reads only the tag.
     */
    TextView classes001,classes002,myinfo_attendance_yearchoose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_attendance);
        tableView = (XListView) findViewById(R.id.tableView);
        // The adapter is built over the empty items list before any load, so the list starts empty
        // and fills when getList's callback notifies it.
        mAdapter = new MyArrayAdapter(activity, RESOURCEID, items);
        tableView.setAdapter(mAdapter);
        tableView.setXListViewListener(this);
        mHandler = new Handler();
        // The exit button only finishes the activity and sends no request.
        this.findViewById(R.id.exit_my).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.myinfo_attendance_yearchoose = (TextView) this.findViewById(R.id.myinfo_attendance_yearchoose);
        this.classes001 = (TextView) this.findViewById(R.id.classes001);
        this.classes002 = (TextView) this.findViewById(R.id.classes002);
        // The label starts at the device's current year, formatted as four digits by the yyyy
        // pattern. The text gets the year suffix, while the tag keeps only the digits that getList
        // sends. nowDateStr is captured by both tab listeners, so each tab tap resets the year to
        // this value.
        Date date = new Date();
        SimpleDateFormat sim2 = new SimpleDateFormat("yyyy");
        String nowDateStr = sim2.format(date);
        this.myinfo_attendance_yearchoose.setText(nowDateStr+"年");
        this.myinfo_attendance_yearchoose.setTag(""+nowDateStr);
        // Everything that reads the user JSON shares one try. A missing key makes getInt or
        // getString throw, the empty catch at the end swallows it, and the steps after that point
        // are skipped, including the first getList.
        try {
            // dataApp is inherited from ParentActivity. The code expects classesName and classesId
            // for the first class and classes2Name and classes2Id for the second.
            JSONObject user = dataApp.getUser_2();
            // A class counts as absent when its name is null or its id is 0. Because of the
            // short-circuit, the id is read only when the name is present. An absent tab is made
            // INVISIBLE rather than GONE, so it keeps its place in the layout.
            if(user.isNull("classesName") || user.getInt("classesId")==0) {
                this.classes001.setVisibility(View.INVISIBLE);
            }else{
                // Only the first class sets the initial selection. Neither tab gets a highlight
                // background here; the orange and gray swap happens only on a tap.
                this.classesIdByChoosed = user.getInt("classesId");
                this.classes001.setVisibility(View.VISIBLE);
                this.classes001.setText(user.getString("classesName"));
                // Tapping the first tab resets the year label to the year captured above, selects
                // classesId again from the captured user object, gives this tab the orange
                // background and the other the gray one, and reloads from page 1 so the old months
                // are replaced.
                this.classes001.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            myinfo_attendance_yearchoose.setText(nowDateStr + "年");
                            myinfo_attendance_yearchoose.setTag(""+nowDateStr);
                            classesIdByChoosed = user.getInt("classesId");
                            classes001.setBackgroundResource(R.drawable.round_attendance_orange);
                            classes002.setBackgroundResource(R.drawable.round_attendance_gray);
                            page=1;
                            getList();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
            if(user.isNull("classes2Name") || user.getInt("classes2Id")==0) {
                this.classes002.setVisibility(View.INVISIBLE);
            }else{
                this.classes002.setVisibility(View.VISIBLE);
                this.classes002.setText(user.getString("classes2Name"));
                // Mirror of the first tab's handler: it selects classes2Id and takes the orange
                // background itself. It also resets the year to the current year before reloading
                // page 1.
                this.classes002.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            myinfo_attendance_yearchoose.setText(nowDateStr+"年");
                            myinfo_attendance_yearchoose.setTag(""+nowDateStr);
                            classesIdByChoosed = user.getInt("classes2Id");
                            classes001.setBackgroundResource(R.drawable.round_attendance_gray);
                            classes002.setBackgroundResource(R.drawable.round_attendance_orange);
                            page=1;
                            getList();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
            // First load, for the current year and the class chosen above. page is still 1 here,
            // so the wait indicator shows until didLoad runs.
            getList();
        }catch (Exception e){}
    }




    //获取list
    void getList() {
        // Only a fresh load shows the wait indicator, but each of the response callbacks below
        // ends in didLoad, which calls endWait for load-more requests as well.
        if(page == 1) {
            this.beginWait();
        }
        try {
            Map map = new HashMap();
            // The year comes from the label's tag, not its text, so the suffix never reaches the
            // server. Only year and classesId are sent, both as strings; page and size are not
            // part of the request.
            map.put("year", ""+this.myinfo_attendance_yearchoose.getTag().toString());
            map.put("classesId", ""+this.classesIdByChoosed);
            // The request runs asynchronously. The success callback and each of the three failure
            // shapes end in didLoad, so the refresh header, the load-more footer and the wait
            // indicator are released on each reply.
            TwitterRestClient.post(activity, "attendance", map, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        Log.e("***",response.toString());
                        // A reply whose status is not 200 leaves items untouched and shows the
                        // server's message as a toast. A missing status or result key throws into
                        // the catch below, and didLoad still runs after it.
                        int status = response.getInt("status");
                        if(status == 200) {
                            JSONArray array = response.getJSONArray("result");
                            // page decides between replace and append. At page 1 the old months
                            // are dropped first; at higher pages the new months go after them. An
                            // empty result at page 1 therefore leaves an empty list.
                            if(page == 1) {
                                items.clear();
                            }
                            if(array.length()>0) {
                                for (int i = 0; i < array.length(); i++) {
                                    items.add(array.getJSONObject(i));
                                }
                            }

                            // Load-more is turned off after each successful reply. After the
                            // notify, the adapter is set on the list again, which makes the list
                            // rebuild its rows from items.
                            tableView.setPullLoadEnable(false);
                            mAdapter.notifyDataSetChanged();
                            tableView.setAdapter(mAdapter);
                        }else{
                            toast(response.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    didLoad();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    didLoad();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    didLoad();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String throwable, Throwable throwable1) {
                    didLoad();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared end of every getList reply: stops both the pull-down refresh and the load-more
     * animations, stamps the refresh header with the current local time in yyyy-MM-dd HH:mm:ss
     * form, and hides the wait indicator that page 1 showed.
     */
    private void didLoad()
    {
        tableView.stopRefresh();
        tableView.stopLoadMore();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
        tableView.setRefreshTime(date);

        this.endWait();
    }

    /**
     * Resets to page 1 and reloads the current year and class, so items are replaced. Besides the
     * pull gesture, the year picker's choose button and a successful status edit call this
     * directly. Those callers get the same 2 ms handler post, so the reload runs after the caller
     * returns.
     */
    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run() {
                page = 1;
                getList();

            }
        }, 2);
    }

    /**
     * Advances page so that getList's success path appends instead of replacing. The reload goes
     * through the same 2 ms handler post as onRefresh.
     */
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run() {
                page+=1;
                getList();

            }
        }, 2);
    }

    //适配器
    private class MyArrayAdapter extends ArrayAdapter {
        /**
         * The context is kept for the inflater. The constructor also casts it to Activity to reach
         * the application, so the adapter must be created with an Activity, as onCreate does.
         */
        private Context context;
        private LayoutInflater inflater;
        protected DataApplication dataApp;

        /**
         * The list given to super is the same items list that getCount and getItem read directly,
         * so the base class and these overrides see the same rows.
         */
        public MyArrayAdapter(Context context, int textViewResourceId, ArrayList objects) {
            super(context, textViewResourceId, objects);
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            dataApp = (DataApplication) ((Activity) context).getApplication();
        }

        /**
         * Counts from the outer items field, so the row count follows getList's clears and appends
         * once the adapter is notified.
         */
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View rowView, final ViewGroup parent) {
            final MyViewHolder viewHolder;
            // A recycled row keeps whatever the month it showed last put into it. For that reason
            // the branches below set or hide each slot explicitly instead of relying on layout
            // defaults. The holder is created and attached as the tag, but binding goes through
            // findViewById on each call.
            if (rowView == null) {
                rowView = inflater.inflate(RESOURCEID, parent, false);
                viewHolder = new MyViewHolder();
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (MyViewHolder) rowView.getTag();
            }
            try {
                // getItem returns the raw JSON month object. A null element falls to the else
                // branch, which clears the row.
                final JSONObject tempJSONObject2 = (JSONObject) getItem(position);
                // A row lacking month or attendanceModels gets an empty label and hidden slots, so
                // a recycled row shows nothing from its last month.
                if(null != tempJSONObject2 && !tempJSONObject2.isNull("attendanceModels") && !tempJSONObject2.isNull("month")) {
                    //设置月份
                    TextView attendance_month = (TextView) rowView.findViewById(activity.getResources().getIdentifier("attendance_month","id","com.xy.basics"));
                    // The month value is shown exactly as the server sends it, with no formatting.
                    attendance_month.setText(tempJSONObject2.getString("month"));
                    //设置每周
                    JSONArray jsonArray2 = tempJSONObject2.getJSONArray("attendanceModels");
                    // Always five slots. Entries past the fifth in attendanceModels are not shown,
                    // and slots past the array's length are hidden. For example, a month with 3
                    // entries fills slots 1 to 3 and hides rlt04 and rlt05.
                    for (int ii=0;ii<5;ii++){
                        if(ii<jsonArray2.length()){
                            // The id name is built from the slot index. ii 0 becomes rlt01,
                            // text01, image01 and msg01, and ii 4 becomes the 05 set.
                            RelativeLayout rlt = (RelativeLayout) rowView.findViewById(activity.getResources().getIdentifier("rlt0"+(ii+1),"id","com.xy.basics"));
                            TextView text = (TextView) rowView.findViewById(activity.getResources().getIdentifier("text0"+(ii+1),"id","com.xy.basics"));
                            ImageView image = (ImageView) rowView.findViewById(activity.getResources().getIdentifier("image0"+(ii+1),"id","com.xy.basics"));
                            TextView msg = (TextView) rowView.findViewById(activity.getResources().getIdentifier("msg0"+(ii+1),"id","com.xy.basics"));
                            // Shown again because a recycled row may have had this slot hidden for
                            // a shorter month.
                            rlt.setVisibility(View.VISIBLE);
                            // Captured as final, so the icon's click listener posts this day's
                            // attendanceId when it is tapped.
                            final JSONObject tempJSONObject = jsonArray2.getJSONObject(ii);
                            // A day without a date gets an empty label, so no date from a recycled
                            // row stays visible.
                            if(!tempJSONObject.isNull("date")){
                                text.setText(tempJSONObject.getString("date"));
                            }else{
                                text.setText("");
                            }
                            // type picks the icon and tap action. 1 has no tap action, 2 and 4
                            // open the makeup lookup with its choice dialogs, 3 opens a read-only
                            // detail dialog, and any other value hides the icon. A recycled slot
                            // is shown again and loses the tap action of the day it showed.
                            image.setVisibility(View.VISIBLE);
                            image.setOnClickListener(null);
                            if(!tempJSONObject.isNull("type")){
                                int type = tempJSONObject.getInt("type");
                                if(type==1){
                                    image.setImageResource(R.mipmap.atten_ico1);
                                    msg.setVisibility(View.INVISIBLE);
                                }else if(type==2 || type==4){
                                    if(type==2) {
                                        image.setImageResource(R.mipmap.atten_ico2);
                                    }else if(type==4) {
                                        image.setImageResource(R.mipmap.atten_heart);
                                    }
                                    msg.setVisibility(View.INVISIBLE);
                                    // Tapping a type 2 or 4 icon asks the server for the makeup
                                    // record tied to this day's attendanceId, then picks a dialog
                                    // from the reply. A missing attendanceId makes getInt throw
                                    // before the request, and the catch below drops the tap with
                                    // no message.
                                    image.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try{
                                                Map map = new HashMap();
                                                map.put("attendanceId",""+tempJSONObject.getInt("attendanceId"));
                                                TwitterRestClient.post(activity, "makeMissLessonInfo", map, new JsonHttpResponseHandler2() {
                                                    @Override
                                                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                                        try {
                                                            Log.e("***",response.toString());
                                                            int status = response.getInt("status");
                                                            // A non-200 reply shows the readying layout with its
                                                            // built-in message text, because attendance_msg is
                                                            // not set in this branch. It then returns before
                                                            // result is read, and both buttons only close the
                                                            // dialog.
                                                            if(status == 200) {
                                                            }else{
                                                                Dialog mDialog = new Dialog(activity, R.style.error_dialog);
                                                                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //自定义布局应用的
                                                                LayoutInflater inflater = LayoutInflater.from(activity);
                                                                View view = inflater.inflate(R.layout.myinfo_attendance_misslesson_readying, null);
                                                                TextView btn1 = (TextView)view.findViewById(R.id.btn1);
                                                                TextView btn3 = (TextView)view.findViewById(R.id.btn3);
                                                                //取消
                                                                btn1.setOnClickListener(new OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        mDialog.dismiss();
                                                                    }
                                                                });
//                                                确定
                                                                btn3.setOnClickListener(new OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        mDialog.dismiss();
                                                                    }
                                                                });
                                                                mDialog.setContentView(view);
                                                                mDialog.show();
                                                                mDialog.setCancelable(true);
                                                                return;
                                                            }
                                                            // result must exist and carry an int id. Otherwise
                                                            // getInt throws, and the outer catch ends the tap
                                                            // with no dialog. An id of 0 also shows nothing.
                                                            JSONObject result1 = response.getJSONObject("result");
                                                            final int misslesson_id = result1.getInt("id");
                                                            if(null != result1 && misslesson_id !=0){
                                                                try {
                                                                    // The record's own status picks the dialog. Values 1
                                                                    // and 5 show the readying layout with a message, 2
                                                                    // shows a detail dialog chosen by makeupType, and
                                                                    // any other value shows nothing.
                                                                    int status1 = result1.getInt("status");
                                                                    if(status1 == 1 || status1 == 5){
                                                                        Dialog mDialog = new Dialog(activity, R.style.error_dialog);
                                                                        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //自定义布局应用的
                                                                        LayoutInflater inflater = LayoutInflater.from(activity);
                                                                        View view = inflater.inflate(R.layout.myinfo_attendance_misslesson_readying, null);
                                                                        TextView btn1 = (TextView)view.findViewById(R.id.btn1);
                                                                        TextView btn3 = (TextView)view.findViewById(R.id.btn3);
                                                                        TextView attendance_msg = (TextView)view.findViewById(R.id.attendance_msg);
                                                                        // Status 1 shows the text that the makeup is being
                                                                        // arranged, and status 5 shows the text that it was
                                                                        // given up. In both cases the two buttons only close
                                                                        // the dialog.
                                                                        if(status1 == 1){
                                                                            attendance_msg.setText("补课安排中...");
                                                                        }else{
                                                                            attendance_msg.setText("补课已放弃...");
                                                                        }
                                                                        //取消
                                                                        btn1.setOnClickListener(new OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                mDialog.dismiss();
                                                                            }
                                                                        });
//                                                            确定
                                                                        btn3.setOnClickListener(new OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                mDialog.dismiss();
                                                                            }
                                                                        });
                                                                        mDialog.setContentView(view);
                                                                        mDialog.show();
                                                                        mDialog.setCancelable(true);
                                                                    }else if(status1 == 2){
                                                                        // makeupType 1 uses the detail layout with its
                                                                        // online buttons. Any other value uses the alert
                                                                        // layout, whose buttons can send a new status for
                                                                        // the record.
                                                                        if(result1.getInt("makeupType") == 1){
                                                                            try{
                                                                                Dialog mDialog = new Dialog(activity, R.style.error_dialog);
                                                                                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //自定义布局应用的
                                                                                LayoutInflater inflater = LayoutInflater.from(activity);
                                                                                View view = inflater.inflate(R.layout.myinfo_attendance_misslesson_detail, null);
                                                                                LinearLayout llt4 = (LinearLayout)view.findViewById(R.id.llt4);
                                                                                TextView makeupDate = (TextView)view.findViewById(R.id.txt01);
                                                                                TextView makeupTime = (TextView)view.findViewById(R.id.txt02);
                                                                                TextView makeupType = (TextView)view.findViewById(R.id.txt03);
                                                                                TextView makeupAddress = (TextView)view.findViewById(R.id.txt04);
                                                                                TextView makeupTeacherName = (TextView)view.findViewById(R.id.txt05);
                                                                                TextView makeupScheduleName = (TextView)view.findViewById(R.id.txt06);
                                                                                TextView btn1 = (TextView)view.findViewById(R.id.btn1);
                                                                                TextView btn2 = (TextView)view.findViewById(R.id.btn2);
                                                                                TextView btn3 = (TextView)view.findViewById(R.id.btn3);
                                                                                // Each field uses the same pattern: a null or empty
                                                                                // value, or an exception while reading it, sets the
                                                                                // view to empty so no layout placeholder shows. The
                                                                                // date is parsed as yyyy-MM-dd HH:mm:ss and shown as
                                                                                // month and day only, each followed by its unit
                                                                                // character. A value in any other shape fails to
                                                                                // parse and shows empty.
                                                                                if(!result1.isNull("makeupDate") && result1.getString("makeupDate").length()>0){
                                                                                    try{
                                                                                        String mkds = result1.getString("makeupDate");
                                                                                        Date date1 =
                                                                                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mkds);
                                                                                        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
                                                                                        makeupDate.setText(format.format(date1));
                                                                                    }catch (Exception e){
                                                                                        makeupDate.setText("");
                                                                                    }
                                                                                }else{
                                                                                    makeupDate.setText("");
                                                                                }
                                                                                if(!result1.isNull("makeupTime") && result1.getString("makeupTime").length()>0){
                                                                                    try{
                                                                                        makeupTime.setText(result1.getString("makeupTime"));
                                                                                    }catch (Exception e){
                                                                                        makeupTime.setText("");
                                                                                    }
                                                                                }else{
                                                                                    makeupTime.setText("");
                                                                                }
                                                                                // makeupType 0 shows empty, 1 shows the online
                                                                                // label, and any other nonzero value shows the
                                                                                // offline label.
                                                                                if(result1.getInt("makeupType") != 0){
                                                                                    try{
                                                                                        makeupType.setText(result1.getInt("makeupType")==1?"线上":"线下");
                                                                                    }catch (Exception e){
                                                                                        makeupType.setText("");
                                                                                    }
                                                                                }else{
                                                                                    makeupType.setText("");
                                                                                }
                                                                                if(!result1.isNull("makeupAddress") && result1.getString("makeupAddress").length()>0){
                                                                                    try{
                                                                                        makeupAddress.setText(result1.getString("makeupAddress"));
                                                                                    }catch (Exception e){
                                                                                        makeupAddress.setText("");
                                                                                    }
                                                                                }else{
                                                                                    makeupAddress.setText("");
                                                                                }
                                                                                if(!result1.isNull("teacherName") && result1.getString("teacherName").length()>0){
                                                                                    try{
                                                                                        makeupTeacherName.setText(result1.getString("teacherName"));
                                                                                    }catch (Exception e){
                                                                                        makeupTeacherName.setText("");
                                                                                    }
                                                                                }else{
                                                                                    makeupTeacherName.setText("");
                                                                                }
                                                                                if(!result1.isNull("scheduleName") && result1.getString("scheduleName").length()>0){
                                                                                    try{
                                                                                        makeupScheduleName.setText(result1.getString("scheduleName"));
                                                                                    }catch (Exception e){
                                                                                        makeupScheduleName.setText("");
                                                                                    }
                                                                                }else{
                                                                                    makeupScheduleName.setText("");
                                                                                }
                                                                                // btn1 sends status 4 for this makeup record and
                                                                                // then closes the dialog, while btn2 only closes it.
                                                                                // When the edit succeeds, editMakeMissLessonState
                                                                                // refreshes the list.
                                                                                if(result1.getInt("makeupType") == 1){//线上
                                                                                    btn1.setVisibility(View.VISIBLE);
                                                                                    btn2.setVisibility(View.VISIBLE);
                                                                                    //取消
                                                                                    btn1.setOnClickListener(new OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View v) {
                                                                                            editMakeMissLessonState(misslesson_id,4);
                                                                                            mDialog.dismiss();
                                                                                        }
                                                                                    });
//                                                            确定
                                                                                    btn2.setOnClickListener(new OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View v) {
                                                                                            mDialog.dismiss();
                                                                                        }
                                                                                    });
                                                                                }else{
                                                                                    btn1.setVisibility(View.GONE);
                                                                                    btn2.setVisibility(View.GONE);
                                                                                }
                                                                                //取消
                                                                                btn3.setOnClickListener(new OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View v) {
                                                                                        mDialog.dismiss();
                                                                                    }
                                                                                });
                                                                                // The content view is set before show.
                                                                                // setCancelable(true) also lets the back key close
                                                                                // the dialog.
                                                                                mDialog.setContentView(view);
                                                                                mDialog.show();
                                                                                mDialog.setCancelable(true);
                                                                            }catch (Exception e){
                                                                                e.printStackTrace();
                                                                            }
                                                                        }else{
                                                                            // Alert layout for a status 2 record whose
                                                                            // makeupType is not 1. It fills the same six fields
                                                                            // as the detail dialog, but its btn2 and btn3 send
                                                                            // status 3 and status 5 for the record.
                                                                            try{
                                                                                Dialog mDialog = new Dialog(activity, R.style.error_dialog);
                                                                                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //自定义布局应用的
                                                                                LayoutInflater inflater = LayoutInflater.from(activity);
                                                                                View view = inflater.inflate(R.layout.myinfo_message_misslesson_alert, null);
                                                                                TextView makeupDate = (TextView)view.findViewById(R.id.txt01);
                                                                                TextView makeupTime = (TextView)view.findViewById(R.id.txt02);
                                                                                TextView makeupType = (TextView)view.findViewById(R.id.txt03);
                                                                                TextView makeupAddress = (TextView)view.findViewById(R.id.txt04);
                                                                                TextView makeupTeacherName = (TextView)view.findViewById(R.id.txt05);
                                                                                TextView makeupScheduleName = (TextView)view.findViewById(R.id.txt06);
                                                                                TextView btn2 = (TextView)view.findViewById(R.id.btn2);
                                                                                TextView btn3 = (TextView)view.findViewById(R.id.btn3);
                                                                                if(!result1.isNull("makeupDate") && result1.getString("makeupDate").length()>0){
                                                                                    try{
                                                                                        String mkds = result1.getString("makeupDate");
                                                                                        Date date1 =
                                                                                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mkds);
                                                                                        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
                                                                                        makeupDate.setText(format.format(date1));
                                                                                    }catch (Exception e){
                                                                                        makeupDate.setText("");
                                                                                    }
                                                                                }else{
                                                                                    makeupDate.setText("");
                                                                                }
                                                                                if(!result1.isNull("makeupTime") && result1.getString("makeupTime").length()>0){
                                                                                    try{
                                                                                        makeupTime.setText(result1.getString("makeupTime"));
                                                                                    }catch (Exception e){
                                                                                        makeupTime.setText("");
                                                                                    }
                                                                                }else{
                                                                                    makeupTime.setText("");
                                                                                }
                                                                                if(result1.getInt("makeupType") != 0){
                                                                                    try{
                                                                                        makeupType.setText(result1.getInt("makeupType")==1?"线上":"线下");
                                                                                    }catch (Exception e){
                                                                                        makeupType.setText("");
                                                                                    }
                                                                                }else{
                                                                                    makeupType.setText("");
                                                                                }
                                                                                if(!result1.isNull("makeupAddress") && result1.getString("makeupAddress").length()>0){
                                                                                    try{
                                                                                        makeupAddress.setText(result1.getString("makeupAddress"));
                                                                                    }catch (Exception e){
                                                                                        makeupAddress.setText("");
                                                                                    }
                                                                                }else{
                                                                                    makeupAddress.setText("");
                                                                                }
                                                                                if(!result1.isNull("teacherName") && result1.getString("teacherName").length()>0){
                                                                                    try{
                                                                                        makeupTeacherName.setText(result1.getString("teacherName"));
                                                                                    }catch (Exception e){
                                                                                        makeupTeacherName.setText("");
                                                                                    }
                                                                                }else{
                                                                                    makeupTeacherName.setText("");
                                                                                }
                                                                                if(!result1.isNull("scheduleName") && result1.getString("scheduleName").length()>0){
                                                                                    try{
                                                                                        makeupScheduleName.setText(result1.getString("scheduleName"));
                                                                                    }catch (Exception e){
                                                                                        makeupScheduleName.setText("");
                                                                                    }
                                                                                }else{
                                                                                    makeupScheduleName.setText("");
                                                                                }
                                                                                //判断
                                                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                                // When the makeup date is already in the past, both
                                                                                // status buttons are hidden, so the dialog can only
                                                                                // show the details. A date that fails to parse here
                                                                                // throws ParseException, and the catch drops the
                                                                                // whole dialog. The display step above instead just
                                                                                // shows an empty date.
                                                                                Date nowDate = new Date(System.currentTimeMillis());
                                                                                String curTime = sdf.format(nowDate);//取到当前时间既有时分秒
                                                                                if(!result1.isNull("makeupDate") && result1.getString("makeupDate").length()>0 && sdf.parse(result1.getString("makeupDate")).getTime() < nowDate.getTime()){
                                                                                    btn2.setVisibility(View.GONE);
                                                                                    btn3.setVisibility(View.GONE);
                                                                                }
                                                                                //取消
                                                                                btn2.setOnClickListener(new OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View v) {
                                                                                        // Sends status 3 for this record, then closes the
                                                                                        // dialog. The list reloads only if the server
                                                                                        // accepts the edit.
                                                                                        editMakeMissLessonState(misslesson_id,3);
                                                                                        mDialog.dismiss();
                                                                                    }
                                                                                });
                                                                                //确定
                                                                                btn3.setOnClickListener(new OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View v) {
                                                                                        // Sends status 5 for this record, then closes the
                                                                                        // dialog. The reload depends on the same server
                                                                                        // acceptance.
                                                                                        editMakeMissLessonState(misslesson_id,5);
                                                                                        mDialog.dismiss();
                                                                                    }
                                                                                });
                                                                                mDialog.setContentView(view);
                                                                                mDialog.show();
                                                                                mDialog.setCancelable(true);
                                                                            }catch (Exception e){
                                                                                e.printStackTrace();
                                                                            }
                                                                        }
                                                                    }
                                                                }catch (Exception e){
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    // All three failure shapes show the same toast,
                                                    // which says the detail lookup failed on a weak
                                                    // connection. No dialog is shown.
                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                                        activity.toast("详情查看失败，网络连接质量不佳。");
                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                                                        activity.toast("详情查看失败，网络连接质量不佳。");
                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, String throwable, Throwable throwable1) {
                                                        activity.toast("详情查看失败，网络连接质量不佳。");
                                                    }
                                                });
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                }else if(type==3){
                                    // Type 3 looks up the same makeup record only to display it.
                                    // No button in this dialog sends a status edit.
                                    image.setImageResource(R.mipmap.atten_ico3);
                                    msg.setVisibility(View.INVISIBLE);
                                    image.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try{
                                                Map map = new HashMap();
                                                map.put("attendanceId",""+tempJSONObject.getInt("attendanceId"));
                                                TwitterRestClient.post(activity, "makeMissLessonInfo", map, new JsonHttpResponseHandler2() {
                                                    @Override
                                                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                                        try {
                                                            Log.e("makeMissLessonInfo",response.toString());
                                                            int status = response.getInt("status");
                                                            // Unlike the type 2 and 4 lookup, a non-200 reply
                                                            // here shows the server's message as a toast instead
                                                            // of a dialog.
                                                            if(status == 200) {
                                                            }else{
                                                                toast(response.getString("message"));
                                                                return;
                                                            }
                                                            JSONObject result1 = response.getJSONObject("result");
                                                            int misslesson_id = result1.getInt("id");
                                                            // Any record with a nonzero id is shown, whatever
                                                            // its status. Its fields follow the same
                                                            // empty-on-missing pattern as the other detail
                                                            // dialogs.
                                                            if(null != result1 && misslesson_id !=0){
                                                                try{
                                                                    Dialog mDialog = new Dialog(activity, R.style.error_dialog);
                                                                    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //自定义布局应用的
                                                                    LayoutInflater inflater = LayoutInflater.from(activity);
                                                                    View view = inflater.inflate(R.layout.myinfo_attendance_misslesson_detail, null);
                                                                    LinearLayout llt4 = (LinearLayout)view.findViewById(R.id.llt4);
                                                                    TextView makeupDate = (TextView)view.findViewById(R.id.txt01);
                                                                    TextView makeupTime = (TextView)view.findViewById(R.id.txt02);
                                                                    TextView makeupType = (TextView)view.findViewById(R.id.txt03);
                                                                    TextView makeupAddress = (TextView)view.findViewById(R.id.txt04);
                                                                    TextView makeupTeacherName = (TextView)view.findViewById(R.id.txt05);
                                                                    TextView makeupScheduleName = (TextView)view.findViewById(R.id.txt06);
                                                                    TextView btn1 = (TextView)view.findViewById(R.id.btn1);
                                                                    TextView btn2 = (TextView)view.findViewById(R.id.btn2);
                                                                    TextView btn3 = (TextView)view.findViewById(R.id.btn3);
                                                                    if(!result1.isNull("makeupDate") && result1.getString("makeupDate").length()>0){
                                                                        try{
                                                                            String mkds = result1.getString("makeupDate");
                                                                            Date date1 =
                                                                                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mkds);
                                                                            SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
                                                                            makeupDate.setText(format.format(date1));
                                                                        }catch (Exception e){
                                                                            makeupDate.setText("");
                                                                        }
                                                                    }else{
                                                                        makeupDate.setText("");
                                                                    }
                                                                    if(!result1.isNull("makeupTime") && result1.getString("makeupTime").length()>0){
                                                                        try{
                                                                            makeupTime.setText(result1.getString("makeupTime"));
                                                                        }catch (Exception e){
                                                                            makeupTime.setText("");
                                                                        }
                                                                    }else{
                                                                        makeupTime.setText("");
                                                                    }
                                                                    if(result1.getInt("makeupType") != 0){
                                                                        try{
                                                                            makeupType.setText(result1.getInt("makeupType")==1?"线上":"线下");
                                                                        }catch (Exception e){
                                                                            makeupType.setText("");
                                                                        }
                                                                    }else{
                                                                        makeupType.setText("");
                                                                    }
                                                                    if(!result1.isNull("makeupAddress") && result1.getString("makeupAddress").length()>0){
                                                                        try{
                                                                            makeupAddress.setText(result1.getString("makeupAddress"));
                                                                        }catch (Exception e){
                                                                            makeupAddress.setText("");
                                                                        }
                                                                    }else{
                                                                        makeupAddress.setText("");
                                                                    }
                                                                    if(!result1.isNull("teacherName") && result1.getString("teacherName").length()>0){
                                                                        try{
                                                                            makeupTeacherName.setText(result1.getString("teacherName"));
                                                                        }catch (Exception e){
                                                                            makeupTeacherName.setText("");
                                                                        }
                                                                    }else{
                                                                        makeupTeacherName.setText("");
                                                                    }
                                                                    if(!result1.isNull("scheduleName") && result1.getString("scheduleName").length()>0){
                                                                        try{
                                                                            makeupScheduleName.setText(result1.getString("scheduleName"));
                                                                        }catch (Exception e){
                                                                            makeupScheduleName.setText("");
                                                                        }
                                                                    }else{
                                                                        makeupScheduleName.setText("");
                                                                    }
                                                                    // For an online makeup both bottom buttons show, and
                                                                    // each only closes the dialog. Otherwise btn1 is
                                                                    // relabeled with the confirm text, btn2 is hidden,
                                                                    // and btn1 closes the dialog.
                                                                    if(result1.getInt("makeupType") == 1){//线上
                                                                        btn1.setVisibility(View.VISIBLE);
                                                                        btn2.setVisibility(View.VISIBLE);
                                                                        //取消
                                                                        btn1.setOnClickListener(new OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                mDialog.dismiss();
                                                                            }
                                                                        });
//                                                            确定
                                                                        btn2.setOnClickListener(new OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                mDialog.dismiss();
                                                                            }
                                                                        });
                                                                    }else{
                                                                        btn1.setVisibility(View.VISIBLE);
                                                                        btn1.setText("确定");
                                                                        btn2.setVisibility(View.GONE);
                                                                        btn1.setOnClickListener(new OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                mDialog.dismiss();
                                                                            }
                                                                        });
                                                                    }
//                                                        确定
                                                                    btn3.setOnClickListener(new OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            mDialog.dismiss();
                                                                        }
                                                                    });
                                                                    mDialog.setContentView(view);
                                                                    mDialog.show();
                                                                    mDialog.setCancelable(true);
                                                                }catch (Exception e){
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                                        activity.toast("详情查看失败，网络连接质量不佳。");
                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                                                        activity.toast("详情查看失败，网络连接质量不佳。");
                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, String throwable, Throwable throwable1) {
                                                        activity.toast("详情查看失败，网络连接质量不佳。");
                                                    }
                                                });
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                }else{
                                    // Unknown type values hide the icon. With a null type none of
                                    // these branches runs, so the icon stays visible with whatever
                                    // image the recycled view held and has no tap action.
                                    image.setVisibility(View.INVISIBLE);
                                    msg.setVisibility(View.INVISIBLE);
                                }
                            }
                        }else{
                            // Slots past the end of attendanceModels are made INVISIBLE rather
                            // than GONE, so the slots that do show keep their positions.
                            RelativeLayout rlt = (RelativeLayout) rowView.findViewById(activity.getResources().getIdentifier("rlt0"+(ii+1),"id","com.xy.basics"));
                            rlt.setVisibility(View.INVISIBLE);
                        }
                    }
                }else{
                    ((TextView) rowView.findViewById(activity.getResources().getIdentifier("attendance_month","id","com.xy.basics"))).setText("");
                    for (int ii=0;ii<5;ii++){
                        rowView.findViewById(activity.getResources().getIdentifier("rlt0"+(ii+1),"id","com.xy.basics")).setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                // An error while binding is printed and the row is returned as bound so far. A bad
                // entry can therefore leave later slots showing recycled content.
                e.printStackTrace();
            }
            return rowView;
        }
    }

    /**
     * Named fields for the month label and the five rlt, text and image views. getView creates and
     * tags one holder for each new row.
     */
    static class MyViewHolder {
        public TextView attendance_month;
        public RelativeLayout rlt01;
        public RelativeLayout rlt02;
        public RelativeLayout rlt03;
        public RelativeLayout rlt04;
        public RelativeLayout rlt05;
        public TextView text01;
        public TextView text02;
        public TextView text03;
        public TextView text04;
        public TextView text05;
        public ImageView image01;
        public ImageView image02;
        public ImageView image03;
        public ImageView image04;
        public ImageView image05;

        public MyViewHolder() {

        }
    }

    /**
     * Three int fields that start at zero, with no behavior of their own.
     */
    static class DataTeacherCall {
        int start = 0;
        int isSolve= 0;
        int contactId = 0;
    }


    //编辑补课信息
    public void editMakeMissLessonState(int id, int status){
        // Posts the record id and the new status, both as strings. Callers are the dialog buttons
        // above, which pass 3, 4 or 5. A 200 reply toasts that the makeup status was submitted and
        // calls onRefresh, so page 1 of the current year and class reloads. Any other status shows
        // the server's message and leaves the list as it is. Network failures show a generic
        // weak-connection toast.
        try{
            Map map = new HashMap();
            map.put("id",""+id);
            map.put("status",""+status);
            TwitterRestClient.post(activity, "editMakeMissLessonState", map, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        Log.e("***",response.toString());
                        int status = response.getInt("status");
                        if(status == 200) {
                            toast("已提交补课状态！");
                            onRefresh();
                        }else{
                            toast(response.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    activity.toast("网络连接质量不佳。");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    activity.toast("网络连接质量不佳。");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String throwable, Throwable throwable1) {
                    activity.toast("网络连接质量不佳。");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //选择年份
    public void initMyinfoAttendanceYearchoose(final View v) {
        // Fetches the years available for the chosen class and shows them in a picker pinned to
        // the bottom of the screen; choosing a year updates the label and reloads. Only the
        // success callback is overridden, so a failed request shows nothing from this code. The
        // View argument is not read.
        try{
            Map map = new HashMap();
            map.put("classesId", ""+this.classesIdByChoosed);
            TwitterRestClient.post(activity, "attendanceChooseTime", map, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        int status = response.getInt("status");
                        if(status == 200) {
                            // 自定义弹出框
                            final Dialog mDialog = new Dialog(activity, R.style.myinfo_dialog);
                            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //自定义布局应用的
                            LayoutInflater inflater = LayoutInflater.from(activity);
                            View view = inflater.inflate(R.layout.myinfo_attendance_yearselect, null);
                            // Both fields are replaced each time the picker opens, so the choose
                            // button indexes this reply's list. Each entry is read as a string.
                            // For example, a reply with three years gives year a length of 3 and a
                            // picker range of 0 to 2.
                            allYearList = response.getJSONArray("result");
                            year = new String[allYearList.length()];
                            for(int i=0;i<allYearList.length();i++) {
                                year[i]= allYearList.getString(i);
                            }
                            Button cancel = (Button) view.findViewById(R.id.studentset_schoolselect_cancel);
                            Button choose = (Button) view.findViewById(R.id.studentset_schoolselect_choose);
                            final NumberPicker yearPic = (NumberPicker) view.findViewById(R.id.yearPic);
                            // Blocks focus on the picker's inner edit field, so values can only be
                            // scrolled, not typed.
                            yearPic.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                            // The displayed values are cleared before the range is set and
                            // supplied only after it. setDisplayedValues rejects an array shorter
                            // than the picker's current range, so this order keeps the range and
                            // the array the same size.
                            yearPic.setDisplayedValues(null);
                            yearPic.setMinValue(0);
                            // An empty year list gives a max of -1, which NumberPicker rejects
                            // with an exception. The catch below swallows it and no dialog
                            // appears.
                            yearPic.setMaxValue(year.length-1);
                            yearPic.setDisplayedValues(year);
                            cancel.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                }
                            });
                            choose.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The picked index maps back into year. The label gets the
                                    // suffix for display and the tag gets the bare string for
                                    // getList. onRefresh then reloads page 1 for the same class.
                                    myinfo_attendance_yearchoose.setText(year[yearPic.getValue()]+"年");
                                    myinfo_attendance_yearchoose.setTag(year[yearPic.getValue()]+"");
                                    onRefresh();
                                    mDialog.dismiss();
                                }
                            });
                            mDialog.setContentView(view);
                            // Pins the dialog to the bottom edge at full width with no decor
                            // padding. The height wraps the picker and the two buttons.
                            Window dialogWindow = mDialog.getWindow();
                            dialogWindow.setGravity(Gravity.BOTTOM);
                            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            dialogWindow.setAttributes(lp);
                            mDialog.show();
                            mDialog.setCancelable(true);
                        }else{
                            // A non-200 reply opens no picker and shows the server's message as a
                            // toast.
                            toast(response.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
