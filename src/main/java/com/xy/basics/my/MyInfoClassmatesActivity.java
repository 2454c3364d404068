/*
 * Shows the signed-in user's friends as a paged list with pull-to-refresh and load-more, and runs
 * a dialog flow for finding classmates by class and name and sending them friend requests. getList
 * posts the current page and size to "friends" and fills the shared items list, which
 * MyArrayAdapter reads directly to draw rows. onRefresh resets page to 1 and onLoadMore advances
 * it, and the failure paths step it back. Each row can give the friend one point through
 * sendPointRecord, which updates the cached user and reloads the list, or, on long press, confirm
 * and remove the friend. The add-friend dialog takes its class from the user record or from the
 * class picker, and searchFriend maps that text back to a class id through provinceList.
 */
package com.xy.basics.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.R;
import com.xy.basics.annex.CircleImageView;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list control calls onRefresh and onLoadMore on this activity through the IXListViewListener
 * interface, set up in onCreate.
 */
public class MyInfoClassmatesActivity extends ParentActivity implements XListView.IXListViewListener {

    /**
     * One row layout shared by the adapter constructor and by getView when it inflates a fresh
     * row.
     */
    public static int RESOURCEID = R.layout.myinfo_classmates_item;//项目item资源

    private XListView tableView;// 数据列表控件
    private MyArrayAdapter mAdapter;// 数据适配器
    private Handler mHandler;// 线程操作控件
    /**
     * Alias of the activity used inside the anonymous listeners and response handlers, where this
     * would refer to the inner object.
     */
    MyInfoClassmatesActivity activity = this;
    /**
     * 1-based page number sent with each "friends" request; onLoadMore raises it before the
     * request and the failure paths lower it again for pages above 1.
     */
    private int page = 1;
    /**
     * Rows asked for per request.
     */
    private int size = 15;
    /**
     * Total friend count reported by the server; compared with items.size() to switch load-more on
     * or off.
     */
    private int total = 0;

    private int scheduleId = 0;//课程id

    /**
     * Built anew on every tap of the add-friend icon; searchFriend dismisses it once a search
     * returns status 200.
     */
    Dialog mDialog_studentDialog001;//好友添加弹出框
    /**
     * These three point at the views of the most recently built add-friend dialog; the class
     * picker writes into school_selectbtn and searchFriend reads nameTxt and school_selectbtn.
     */
    TextView nameTxt;
    TextView school_selectbtn;
    TextView select_classmates;

    /**
     * Filled only by getOldCityAndSchool; cityList gives the city names and allSchoolList holds
     * schools tagged with a city object.
     */
    JSONArray cityList = new JSONArray();//城市列表
    JSONArray allSchoolList = new JSONArray();//所有城市和学校列表数据
    /**
     * Class objects from the "classes" request, each read for "name" and "id"; searchFriend
     * matches the chosen text against these names, so it stays empty until the class picker has
     * loaded once.
     */
    private JSONArray provinceList = new JSONArray();//获取所有班级列表
    /**
     * province holds the names of provinceList in the same order, so a picker index selects the
     * matching class; city and school feed the two wheels of the city/school picker.
     */
    String[] city, school,province;//城市、学校、班级名称列表

    private int star = 0;//星级
    private int isSolve = 0;//是否解决
    private int contactId = 0;//默认为0
    /**
     * Replaced in onCreate with the application's user record; the send-star guard reads its
     * pointrecord and sendPointRecord writes the new value back into it.
     */
    JSONObject user = new JSONObject();//用户信息
    private TextView my_point;//我的积分基计数
    private ImageView addNewFriendBtn;//添加好友图标

    int top = 0;
    private JSONArray schedules = new JSONArray();
    private String qimeng = "";
    private String directionStr = "";
    /**
     * Backing list for the friend rows; the adapter's getCount and getItem read this list
     * directly, so rows change by editing it and then calling notifyDataSetChanged.
     */
    private ArrayList<JSONObject> items = new ArrayList<JSONObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_classmates);
        // The adapter and listener are attached before the first getList call at the end of
        // onCreate, so the first response has a list to fill.
        tableView = (XListView) findViewById(R.id.tableView);
        mAdapter = new MyArrayAdapter(this, RESOURCEID, items );
        tableView.setAdapter(mAdapter);
        tableView.setXListViewListener(this);

        mHandler = new Handler();
        //返回
        findViewById(R.id.exit_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInfoClassmatesActivity.this.finish();
            }
        });

        // If the stored user has no "pointrecord", getInt throws, the trace is printed and the
        // label keeps its layout text; the rest of onCreate still runs.
        try {
            user = dataApp.getUser_2();
            my_point = (TextView) findViewById(R.id.my_point);
            my_point.setText("" + user.getInt("pointrecord"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //添加新好友
        addNewFriendBtn = (ImageView) findViewById(R.id.addNewFriendBtn);
        addNewFriendBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // A fresh dialog and layout per tap, so the name field and class text start
                    // from scratch each time the dialog opens.
                    mDialog_studentDialog001 = new Dialog(activity, R.style.error_dialog);
                    mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflaterDl001 = LayoutInflater.from(activity);
                    View layout001 = inflaterDl001.inflate(R.layout.myinfo_classmates_filter, null);
                    nameTxt = (TextView) layout001.findViewById(R.id.nameTxt);
                    school_selectbtn = (TextView) layout001.findViewById(R.id.school_selectbtn);
                    select_classmates = (TextView) layout001.findViewById(R.id.select_classmates);

                    // The class label is pre-filled only when the user record has both a class
                    // name and a nonzero class id; otherwise it keeps the layout's own text.
                    if (!user.isNull("classesName") && !user.isNull("classesId") && user.getInt("classesId") != 0) {
                        school_selectbtn.setText(user.getString("classesName"));
                        // The id is kept as a string tag, but searchFriend resolves the class from
                        // the label text, not from this tag.
                        school_selectbtn.setTag(user.getInt("classesId") + "");
                    }

                    school_selectbtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The view argument is not used by showCityView, so null is passed.
                            showCityView(null);
                        }
                    });
                    select_classmates.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Validation and the request both happen in searchFriend; this dialog
                            // stays open until that search returns status 200.
                            searchFriend();
                        }
                    });
                    mDialog_studentDialog001.setContentView(layout001);
                    mDialog_studentDialog001.show();
                    mDialog_studentDialog001.setCancelable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Loads the first page with page still at its initial value of 1.
        getList();//好友列表
    }

    /**
     * Opens the game rank screen; the View parameter is not read, and a failure to start the
     * activity is only printed.
     */
    public void goGameRankActivity(View v) {
        try {
            startActivity(new Intent(activity, MyInfoGameRankActivity.class));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 列表数据
     */
    void getList() {
        // Shows the wait state; each response callback of the request below ends it through
        // didLoad.
        beginWait();
        try {
            HashMap<String, String> postDic = new HashMap<String, String>();
            // Both values go as strings, for example page 2 and size 15 ask for the second block
            // of 15 friends.
            postDic.put("page", page + "");
            postDic.put("size", size + "");
            TwitterRestClient.post(activity, "friends", postDic, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
                    try {
                        Log.e("***", responseJson.toString());
                        if (responseJson.getInt("status") == 200) {
                            JSONArray result = responseJson.getJSONArray("result");
                            // Page 1 means a fresh load or a refresh, so the old rows are dropped
                            // and replaced; later pages are appended to what is already shown.
                            if (page == 1) {
                                items.clear();
                            }
                            if (result.length() > 0) {
                                for (int i = 0; i < result.length(); i++) {
                                    items.add(result.getJSONObject(i));
                                }
                            }
                            // Load-more stays on until the row count equals the server total.
                            // Example with total 20 and size 15: page 1 gives 15 rows, 15 != 20,
                            // so it is enabled; page 2 adds 5, 20 == 20, so it is disabled.
                            total = responseJson.getInt("total");
                            if (items.size() == total) {
                                tableView.setPullLoadEnable(false);
                            } else {
                                tableView.setPullLoadEnable(true);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A non-200 answer for a later page is stepped back so the next
                            // load-more asks for that page again; page 1 is never lowered.
                            if (page > 1) page--;
                            toast(responseJson.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after success, after a non-200 status and after a parse error alike, so
                    // the list never stays in its refreshing or loading state.
                    didLoad();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Network failures also end the loading state. A failed later page is stepped
                    // back so the next load-more requests it again.
                    if (page > 1) page--;
                    didLoad();

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    if (page > 1) page--;
                    didLoad();

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (page > 1) page--;
                    didLoad();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 数据加载完成
     */
    private void didLoad() {
        // Both the header and footer animations are stopped whichever one started the load, since
        // didLoad does not know which gesture triggered it.
        tableView.stopRefresh();
        tableView.stopLoadMore();
        // The refresh time shown in the list header is the moment the response arrived, in
        // year-month-day hour:minute:second form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        tableView.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
        endWait();
    }

    @Override
    public void onRefresh() {//下拉刷新
        // The reset and reload are posted through the handler created on the UI thread, with a 2
        // ms delay, so they run after the list's callback returns.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back to the first page, so getList clears items and reloads from the start.
                page = 1;
                getList();
            }
        }, 2);
    }

    @Override
    public void onLoadMore() {//上拉加载更多
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Raised before the request; if the request fails or returns a non-200 status,
                // getList lowers it again.
                page++;
                getList();
            }
        }, 2);
    }

    /***
     * 删除一条消息
     */
    public void deleteMassage(int contactId) {
        // Posts the given id as "noticeId" to "removeNotice"; status 200 shows a toast and reloads
        // the list from page 1, any other status shows the server message.
        try {
            HashMap<String, String> postDic = new HashMap<String, String>();
            postDic.put("noticeId", contactId + "");
            TwitterRestClient.post(activity, "removeNotice", postDic, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
                    try {
                        Log.e("***", responseJson.toString());
                        if (responseJson.getInt("status") == 200) {
                            toast("成功删除该条消息！");
                            onRefresh();
                        } else {
                            toast(responseJson.getString("message"));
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
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    activity.toast("网络连接质量不佳。");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 送积分给好友
     */
    public void sendPointRecord(int studentId) {
        // Posts the friend's id as "sendStudentId"; the row has already switched to its sent state
        // before this call.
        try {
            HashMap<String, String> postDic = new HashMap<String, String>();
            postDic.put("sendStudentId", studentId + "");
            TwitterRestClient.post(activity, "sendPointRecord", postDic, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
                    try {
                        Log.e("***", responseJson.toString());
                        if (responseJson.getInt("status") == 200) {
                            // The server returns the user's new point balance; it is stored in the
                            // cached user and in the application so the send-star guard and other
                            // screens see the new value.
                            user.put("pointrecord", responseJson.getInt("pointrecord"));

                            dataApp.setUser(user);

                            my_point.setText("" + user.getInt("pointrecord"));
                            // Reloads from page 1 so each row's sendRecord comes from the server
                            // again.
                            onRefresh();
                        } else {
                            // Redraws rows from the unchanged items, so a row whose sendRecord is
                            // still 0 goes back to the active star and enabled state after the
                            // click had changed it.
                            mAdapter.notifyDataSetChanged();
                            toast(responseJson.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // The same redraw on network failure returns the clicked star to its active
                    // state, since items was not changed.
                    mAdapter.notifyDataSetChanged();
                    activity.toast("网络连接质量不佳。");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    mAdapter.notifyDataSetChanged();
                    activity.toast("网络连接质量不佳。");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    mAdapter.notifyDataSetChanged();
                    activity.toast("网络连接质量不佳。");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 所有班级选择框
     * @param view
     */
    public void showCityView(View view) {
        // The view argument is ignored; the class list is fetched from the server on every open.
        getSelectByClasses();
    }

    /***
     * 获取所有班级信息
     */
    private void getSelectByClasses() {
        // Sends no parameters; the picker dialog is built only after a status 200 answer,
        // otherwise the server message is shown.
        HashMap<String, String> postDic = new HashMap<String, String>();
        TwitterRestClient.post(activity, "classes", postDic, new JsonHttpResponseHandler2() {
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
                try {
                    if (responseJson.getInt("status") == 200) {
                        final Dialog dialog = new Dialog(activity, R.style.error_dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        View layout = LayoutInflater.from(activity).inflate(R.layout.myinfo_classnates_classselect, null);

                        // Replacing provinceList here is what lets searchFriend later turn the
                        // chosen class name back into an id.
                        provinceList = responseJson.getJSONArray("result");
                        // Builds the display names in server order, so picker value i is the name
                        // of provinceList entry i.
                        province = new String[provinceList.length()];
                        for (int i = 0; i < provinceList.length(); i++) {

                            province[i] = provinceList.getJSONObject(i).getString("name");
                        }

                        Button studentset_classSelect_cancel = (Button) layout.findViewById(R.id.studentset_classSelect_cancel);
                        Button studentset_classSelect_choose = (Button) layout.findViewById(R.id.studentset_classSelect_choose);
                        final NumberPicker provincePic = (NumberPicker) layout.findViewById(R.id.classPic);
                        provincePic.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                        // Clearing the old names first lets the range be changed without clashing
                        // with a previously set array, which NumberPicker checks against the
                        // range.
                        provincePic.setDisplayedValues(null);
                        provincePic.setMinValue(0);
                        // The wheel runs from 0 to the last index, for example 4 classes give
                        // values 0 to 3.
                        provincePic.setMaxValue(province.length - 1);
                        provincePic.setDisplayedValues(province);
                        provincePic.setWrapSelectorWheel(false);

                        studentset_classSelect_cancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        studentset_classSelect_choose.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Only the name is written; searchFriend finds the matching id by
                                // comparing this text with provinceList names.
                                school_selectbtn.setText(province[provincePic.getValue()]);
                                dialog.dismiss();
                            }
                        });
                        dialog.setContentView(layout);

                        // The dialog window is stretched to full width with content height and its
                        // decor padding removed.
                        Window dialogWindow = dialog.getWindow();
                        dialogWindow.setGravity(0x50);
                        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        dialogWindow.setAttributes(lp);
                        dialog.show();
                        dialog.setCancelable(true);
                    } else {
                        toast(responseJson.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /***
     *获取旧的城市和学校信息
     */
    private void getOldCityAndSchool() {
        // Fetches cities and schools in one request and shows a two-wheel picker where the school
        // wheel lists only the schools of the selected city.
        try {
            HashMap<String, String> postDic = new HashMap<String, String>();
            TwitterRestClient.post(activity, "citySchool", postDic, new JsonHttpResponseHandler2() {
                public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
                    try {
                        if (responseJson.getInt("status") == 200) {
                            final Dialog dialog = new Dialog(activity, R.style.error_dialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            View layout = LayoutInflater.from(activity).inflate(R.layout.myinfo_classnates_schoolselect, null);

                            cityList = responseJson.getJSONArray("cityList");
                            allSchoolList = responseJson.getJSONArray("schoolList");
                            city = new String[cityList.length()];
                            // Starts with the first city's name when the list is not empty (it is
                            // set from city[0] on each pass), or stays "" when it is empty.
                            String cityName = "";
                            for (int i = 0; i < cityList.length(); i++) {

                                city[i] = cityList.getJSONObject(i).getString("name");
                                cityName = city[0];
                            }
                            List<String> schoolsList = new ArrayList<String>();
                            for (int i = 0; i < allSchoolList.length(); i++) {
                                // A school is kept only if it has a city object with a name equal
                                // to the selected city; schools without a city are never listed.
                                if (!allSchoolList.getJSONObject(i).isNull("city") && !allSchoolList.getJSONObject(i).getJSONObject("city").isNull("name") && allSchoolList.getJSONObject(i).getJSONObject("city").getString("name").equals(cityName)) {
                                    schoolsList.add(allSchoolList.getJSONObject(i).getString("name"));
                                }
                            }
                            // The school names become an array for the wheel, for example 3
                            // matching schools give values 0 to 2.
                            school = new String[schoolsList.size()];
                            schoolsList.toArray(school);
                            Button studentset_schoolselect_cancel = (Button) layout.findViewById(R.id.studentset_schoolselect_cancel);
                            Button studentset_schoolselect_choose = (Button) layout.findViewById(R.id.studentset_schoolselect_choose);
                            NumberPicker cityPic = (NumberPicker) layout.findViewById(R.id.cityPic);
                            final NumberPicker schoolPic = (NumberPicker) layout.findViewById(R.id.schoolPic);
                            cityPic.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                            schoolPic.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                            cityPic.setDisplayedValues(null);
                            cityPic.setMinValue(0);
                            cityPic.setMaxValue(city.length - 1);
                            cityPic.setDisplayedValues(city);
                            cityPic.setWrapSelectorWheel(false);
                            schoolPic.setDisplayedValues(null);
                            schoolPic.setMinValue(0);
                            schoolPic.setMaxValue(school.length - 1);
                            schoolPic.setDisplayedValues(school);
                            schoolPic.setWrapSelectorWheel(false);

                            // Changing the city rebuilds the school list from allSchoolList and
                            // resets the school wheel to the new names.
                            cityPic.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                                    try {
                                        String cityName = city[newVal];
                                        List<String> schoolsList = new ArrayList<String>();
                                        for (int i = 0; i < allSchoolList.length(); i++) {
                                            if (!allSchoolList.getJSONObject(i).isNull("city") && !allSchoolList.getJSONObject(i).getJSONObject("city").isNull("name") && allSchoolList.getJSONObject(i).getJSONObject("city").getString("name").equals(cityName)) {
                                                schoolsList.add(allSchoolList.getJSONObject(i).getString("name"));
                                            }
                                        }
                                        // The shared school array is replaced so the choose button
                                        // reads names from the current city's list.
                                        school = new String[schoolsList.size()];
                                        schoolsList.toArray(school);
                                        // Display values are cleared before the range changes
                                        // because the new list can be shorter than the old one.
                                        schoolPic.setDisplayedValues(null);
                                        schoolPic.setMinValue(0);
                                        schoolPic.setMaxValue(school.length - 1);
                                        schoolPic.setDisplayedValues(school);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            studentset_schoolselect_cancel.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            studentset_schoolselect_choose.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Writes the picked school name into the class label of the
                                    // add-friend dialog.
                                    school_selectbtn.setText(school[schoolPic.getValue()]);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setContentView(layout);

                            // Same window setup as the class picker: full width, content height,
                            // no decor padding.
                            Window dialogWindow = dialog.getWindow();
                            dialogWindow.setGravity(0x50);
                            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

                            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            dialogWindow.setAttributes(lp);
                            dialog.show();
                            dialog.setCancelable(true);
                        } else {
                            toast(responseJson.getString("message"));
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


    /***
     * 查找符合条件的好友
     */
    private void searchFriend() {

        // 0 stands for no class chosen and stops the search below.
        int classId = 0;

        String schoolName = school_selectbtn.getText().toString();
        // The first class whose name equals the label text wins; with duplicate names the earlier
        // entry's id is used.
        for (int i = 0; i < provinceList.length(); i++) {
            try {
                if (schoolName.equals(provinceList.getJSONObject(i).getString("name"))) {
                    classId = provinceList.getJSONObject(i).getInt("id");
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // When the class picker was never loaded, the only known class is the user's own, so
            // the label must equal the user's class name to use its id. Example: classesName
            // "Class 3" with classesId 42 and an untouched label gives classId 42.
            if (provinceList.length() == 0) {
                if (schoolName.equals(user.getString("classesName"))) {
                    classId = user.getInt("classesId");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Covers both no match in provinceList and no usable fallback, for example a loaded picker
        // list that lacks the label text.
        if (classId == 0) {
            toast("请选择班级");
            return;
        }
        String userName = nameTxt.getText().toString();
        // An empty name field stops the search with a prompt.
        if (userName != null && userName.length() == 0) {
            toast("请输入好友姓名");
            return;
        }

        HashMap<String, String> postDic = new HashMap<String, String>();
        // Sends the typed name and the resolved class id as strings.
        postDic.put("userName", userName + "");
        postDic.put("classesId", classId + "");

        TwitterRestClient.post(activity, "searchFriend", postDic, new JsonHttpResponseHandler2() {
            public void onSuccess(int statusCode, Header[] headers, final JSONObject responseJson) {
                try {
                    Log.e("searchFriend", responseJson.toString());
                    if (responseJson.getInt("status") == 200) {
                        JSONArray result = responseJson.getJSONArray("result");
                        // Student ids the user has ticked, in tick order; the confirm button sends
                        // them.
                        final List<Integer> addfriendList = new ArrayList<Integer>();
                        // The add-friend dialog is closed on any status 200 answer, before the
                        // empty-result check, so an empty result closes it and only shows a toast.
                        mDialog_studentDialog001.dismiss();
                        final Dialog mDialog_studentDialog002 = new Dialog(activity, R.style.error_dialog);
                        mDialog_studentDialog002.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater inflaterDl002 = LayoutInflater.from(activity);
                        View layout002;
                        // One match uses the single-result layout and several use the list layout;
                        // both are expected to hold the same confirm, cancel and container ids.
                        if (result.length() == 1) {
                            layout002 = inflaterDl002.inflate(R.layout.myinfo_classmates_select2, null);

                        } else if (result.length() == 0) {
                            toast("该班级暂无此好友");
                            // Leaving here skips the didLoad call at the end of this handler.
                            return;
                        } else {
                            layout002 = inflaterDl002.inflate(R.layout.myinfo_classmates_select, null);
                        }

                        final TextView select_classmates2_confirm = (TextView) layout002.findViewById(R.id.select_classmates2_confirm);
                        TextView select_classmates2_cancel = (TextView) layout002.findViewById(R.id.select_classmates2_cancel);

                        ScrollView sll = (ScrollView) layout002.findViewById(R.id.sll);
                        LinearLayout llt = (LinearLayout) layout002.findViewById(R.id.llt);
                        // The container is emptied before the result rows are added.
                        llt.removeAllViews();
                        for (int i = 0; i < result.length(); i++) {
                            View classmatesItemLay = inflaterDl002.inflate(R.layout.myinfo_classmates_select_item, null);
                            final JSONObject info = (JSONObject) result.get(i);
                            // Entries without a nonzero studentId still get a row added below, but
                            // it is left unfilled and has no tick handler.
                            if (info != null && !info.isNull("studentId") && info.getInt("studentId") != 0) {

                                CircleImageView faceImg = (CircleImageView) classmatesItemLay.findViewById(R.id.faceImg);
                                TextView firend_studentname = (TextView) classmatesItemLay.findViewById(R.id.firend_studentname);
                                TextView firend_schoolname = (TextView) classmatesItemLay.findViewById(R.id.firend_schoolname);
                                TextView firend_intefralname = (TextView) classmatesItemLay.findViewById(R.id.firend_intefralname);
                                TextView firend_rankname = (TextView) classmatesItemLay.findViewById(R.id.firend_rankname);
                                final ImageView choose_addfriend_box = (ImageView) classmatesItemLay.findViewById(R.id.choose_addfriend_box);

                                choose_addfriend_box.setImageResource(R.mipmap.homework_check);
                                // The tag holds the tick state as a Boolean; every row starts
                                // unticked.
                                choose_addfriend_box.setTag(false);

                                choose_addfriend_box.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        try {
                                            if ((Boolean) v.getTag()) {//如果选中  去掉打勾状态
                                                choose_addfriend_box.setTag(false);
                                                choose_addfriend_box.setImageResource(R.mipmap.homework_check);
                                                // indexOf returns a position and remove(int) drops
                                                // by position. Example: list [7, 9], unticking 9
                                                // gives index 1 and leaves [7].
                                                int studentId = addfriendList.indexOf(info.getInt("studentId"));
                                                addfriendList.remove(studentId);

                                            } else {//如果未选中  添加打勾状态
                                                choose_addfriend_box.setTag(true);
                                                choose_addfriend_box.setImageResource(R.mipmap.homework_check1);
                                                addfriendList.add(info.getInt("studentId"));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                if (!info.isNull("name") && info.getString("name").length() > 0) {
                                    firend_studentname.setText(info.getString("name"));
                                } else {
                                    firend_studentname.setText("");
                                }
                                if (!info.isNull("schoolName") && info.getString("schoolName").length() > 0) {
                                    firend_schoolname.setText(info.getString("schoolName"));
                                } else {
                                    firend_schoolname.setText("");
                                }
                                // The field is tested as a non-empty string and then shown as an
                                // int, so a non-numeric value throws and stops the loop.
                                if (!info.isNull("pointRecord") && info.getString("pointRecord").length() > 0) {
                                    firend_intefralname.setText(info.getInt("pointRecord") + "");
                                } else {
                                    firend_intefralname.setText("");
                                }
                                if (!info.isNull("dan") && info.getString("dan").length() > 0) {
                                    firend_rankname.setText("段位：" + info.getString("dan"));
                                } else {
                                    firend_rankname.setText("段位：");
                                }
                                // The avatar is loaded only when a head image URL is given, using
                                // the activity's display options; otherwise the layout's image
                                // stays.
                                if (!info.isNull("ossHead") && info.getString("ossHead").length() > 0) {
                                    String head = info.getString("ossHead");
                                    ImageLoader.getInstance().displayImage(head, faceImg, activity.options, null);
                                }
                            }
                            llt.addView(classmatesItemLay);
                            // 找到ScrollView的子控件，LinearLayout，并向LinearLayout中添加很多内容

                        }

                        select_classmates2_confirm.setOnClickListener(new View.OnClickListener() {//确定按钮
                            public void onClick(View v) {
                                HashMap<String, String> postDic = new HashMap<String, String>();
                                // Joins the ticked ids with commas, for example [7, 9, 12] gives
                                // "7,9,12"; with nothing ticked the string is empty.
                                String studentIdsStr = "";
                                for (int i = 0; i < addfriendList.size(); i++) {
                                    studentIdsStr += addfriendList.get(i);
                                    if (i != addfriendList.size() - 1) {
                                        studentIdsStr += ",";
                                    }
                                }
                                postDic.put("studentIdsStr", studentIdsStr + "");

                                TwitterRestClient.post(activity, "addFriends", postDic, new JsonHttpResponseHandler2() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
                                        try {
                                            Log.e("***", responseJson.toString());
                                            if (responseJson.getInt("status") == 200) {

                                                toast("已成功发送好友申请");
                                            } else {
                                                toast(responseJson.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Ends the wait state whether or not the server accepted
                                        // the request.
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
                                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                        didLoad();

                                    }
                                });

                                // The result dialog closes right after the request is sent,
                                // without waiting for the answer.
                                mDialog_studentDialog002.dismiss();
                            }
                        });
                        select_classmates2_cancel.setOnClickListener(new View.OnClickListener() {//取消按钮
                            public void onClick(View v) {
                                mDialog_studentDialog002.dismiss();
                            }
                        });
                        mDialog_studentDialog002.setContentView(layout002);
                        mDialog_studentDialog002.show();
                        mDialog_studentDialog002.setCancelable(true);

                    } else {
                        toast(responseJson.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Ends the wait state after a status 200 result with rows, after a non-200 status
                // and after any parse error.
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                didLoad();

            }

        });
    }

    /**
     * 是否删除
     *
     * @param studentId
     */
    private void getSelectK(final int studentId) {
        // Confirmation dialog for removing a friend: btn1 removes and closes, btn2 only closes.
        final Dialog mDialog = new Dialog(activity, R.style.error_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflaterDl = LayoutInflater.from(activity);
        View layout = inflaterDl.inflate(R.layout.myinfo_message_delete_alert, null);

        TextView deleteAlear_message = (TextView) layout.findViewById(R.id.deleteAlear_message);
        deleteAlear_message.setText("是否删除该好友");
        TextView btn1 = (TextView) layout.findViewById(R.id.btn1);
        TextView btn2 = (TextView) layout.findViewById(R.id.btn2);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFriend(studentId);
                mDialog.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(layout);

        mDialog.show();
        mDialog.setCancelable(true);

    }

    /***
     * 删除好友
     */

    public void deleteFriend(int studentId) {
        // Posts the friend id to "removeFriend"; status 200 shows a toast and reloads the list
        // from page 1, any other status shows the server message.
        try {
            HashMap<String, String> postDic = new HashMap<String, String>();
            postDic.put("studentId", studentId + "");
            TwitterRestClient.post(activity, "removeFriend", postDic, new JsonHttpResponseHandler2() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
                    try {
                        Log.e("***", responseJson.toString());
                        if (responseJson.getInt("status") == 200) {
                            toast("成功删除该好友！");
                            onRefresh();
                        } else {
                            toast(responseJson.getString("message"));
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
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    activity.toast("网络连接质量不佳。");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 列表设配
     */
    private class MyArrayAdapter extends ArrayAdapter {
        private Context context;
        private LayoutInflater inflater;
        protected DataApplication dataApp;

        public MyArrayAdapter(Context context, int resoruce, ArrayList items) {
            super(context, resoruce, items);

            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.dataApp = (DataApplication) ((Activity) context).getApplication();
        }

        @Override
        public int getCount() {
            // Count and items come straight from the outer items list, so getList's changes show
            // after notifyDataSetChanged.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MyViewHolder holder;
            // A new row gets its views found once and kept in a holder; a reused row takes the
            // holder from its tag.
            if (convertView == null) {
                convertView = inflater.inflate(RESOURCEID, parent, false);
                holder = new MyViewHolder();
                holder.faceImg = (CircleImageView) convertView.findViewById(R.id.faceImg);
                holder.firend_studentname = (TextView) convertView.findViewById(R.id.firend_studentname);
                holder.firend_schoolname = (TextView) convertView.findViewById(R.id.firend_schoolname);
                holder.firend_intefralname = (TextView) convertView.findViewById(R.id.firend_intefralname);
                holder.firend_rankname = (TextView) convertView.findViewById(R.id.firend_rankname);
                holder.send_star_add1 = (TextView) convertView.findViewById(R.id.send_star_add1);
                holder.send_star = (ImageView) convertView.findViewById(R.id.send_star);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            try {
                final JSONObject info = (JSONObject) getItem(position);
                // Only entries with a nonzero studentId get their text, long-press handler and
                // star bound.
                if (info != null && !info.isNull("studentId") && info.getInt("studentId") != 0) {
                    //长按弹出删除好友确认框
                    convertView.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            try {
                                getSelectK(info.getInt("studentId"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Returning false leaves the long press unconsumed, so other
                            // long-press handling can still run after the dialog opens.
                            return false;
                        }
                    });

                    // The +1 hint is hidden on every bind, since a reused row may still be showing
                    // it.
                    holder.send_star_add1.setVisibility(View.INVISIBLE);

                    if (!info.isNull("name") && info.getString("name").length() > 0) {
                        holder.firend_studentname.setText(info.getString("name"));
                    } else {
                        holder.firend_studentname.setText("");
                    }
                    if (!info.isNull("schoolName") && info.getString("schoolName").length() > 0) {
                        holder.firend_schoolname.setText(info.getString("schoolName"));
                    } else {
                        holder.firend_schoolname.setText("");
                    }
                    if (!info.isNull("pointRecord") && info.getString("pointRecord").length() > 0) {
                        holder.firend_intefralname.setText(info.getInt("pointRecord") + "");
                    } else {
                        holder.firend_intefralname.setText("");
                    }
                    if (!info.isNull("dan") && info.getString("dan").length() > 0) {
                        holder.firend_rankname.setText("段位：" + info.getString("dan"));
                    } else {
                        holder.firend_rankname.setText("段位：");
                    }
                    if (!info.isNull("ossHead") && info.getString("ossHead").length() > 0) {
                        String head = info.getString("ossHead");
                        ImageLoader.getInstance().displayImage(head, holder.faceImg, activity.options, null);
                    }

                    // A sendRecord of 0 shows the active star with a send handler. Any other value
                    // shows the already-sent star, without the handler a recycled row may hold.
                    if (info.getInt("sendRecord") == 0) {

                        holder.send_star.setImageResource(R.mipmap.friend_star2);
                        // Re-enabled here because a click disables the star and the view may be
                        // reused for another row.
                        holder.send_star.setEnabled(true);
                        final MyViewHolder finalHolder = holder;
                        holder.send_star.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    // Uses the cached point balance; with 0 points a toast is
                                    // shown and nothing is sent or changed.
                                    if (user.getInt("pointrecord") < 1) {
                                        toast("你的积分不足，无法给好友赠送积分");
                                        return;
                                    }
                                    // The row switches to its sent state before the request;
                                    // sendPointRecord reloads or redraws the list to set the final
                                    // state.
                                    finalHolder.send_star.setEnabled(false);
                                    finalHolder.send_star.setImageResource(R.mipmap.friend_star);
                                    finalHolder.send_star_add1.setVisibility(View.VISIBLE);
                                    // 一秒后隐藏 +1 提示
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                finalHolder.send_star_add1.setVisibility(View.INVISIBLE);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 1000);
                                    // The friend's id is read again from the row's data when the
                                    // request is made.
                                    sendPointRecord(info.getInt("studentId"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {//已赠送
                        holder.send_star.setImageResource(R.mipmap.friend_star);
                        holder.send_star.setOnClickListener(null);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }

    /**
     * Holds the row views found once per inflated row so rebinding a reused row skips the
     * findViewById lookups.
     */
    static class MyViewHolder {
        CircleImageView faceImg;
        TextView firend_studentname;
        TextView firend_schoolname;
        TextView firend_intefralname;
        TextView firend_rankname;
        TextView send_star_add1;
        ImageView send_star;
    }
}
