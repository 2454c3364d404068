/*
 * Shows a paged list of lessons fetched from the "courses" endpoint and acts on a tapped lesson.
 * initView wires the adapter and pull-to-refresh, initData loads a page into the shared
 * rvDataList, and pageFailed rolls the page counter back when a load fails. A tap either opens
 * course materials (getMaterials) or fetches room entry parameters (getLiveData), which enterRoom
 * hands to RoomClient. Room events then come back through the JoinmeetingCallBack and
 * MeetingNotify methods below, which turn codes into toasts or dialogs.
 */
package com.xy.basics.live.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.eduhdsdk.interfaces.JoinmeetingCallBack;
import com.eduhdsdk.interfaces.MeetingNotify;
import com.eduhdsdk.room.RoomClient;
import com.eduhdsdk.room.RoomVariable;
import com.xy.basics.R;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.live.LiveHomeActivity;
import com.xy.basics.live.activity.MaterialsActivity;
import com.xy.basics.live.adapter.LiveLessonListAdapter;
import com.xy.basics.live.bean.LiveLessonBean;
import com.xy.basics.main.DataApplication;
import com.xy.basics.webview.WebActivity;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with RoomClient as both of its callback interfaces in enterRoom, so join results and
 * in-room events from the SDK are delivered here.
 */
public class ForeignLessonLiveItemFragment2 extends BaseTimeFragment implements JoinmeetingCallBack, MeetingNotify {
    private RecyclerView mForeignLiveRv;
    /**
     * The same list instance is handed to the adapter in initView, so every clear/add here must be
     * followed by notifyDataSetChanged for the list on screen to match.
     */
    private List<LiveLessonBean.ResultBean> rvDataList = new ArrayList<LiveLessonBean.ResultBean>();
    private LiveLessonListAdapter liveLessonListAdapter;
    private EasyRefreshLayout live_refresh;
    /**
     * Holds the page currently being loaded, starting at 1; onLoadMore raises it, onRefreshing
     * resets it, and pageFailed lowers it again.
     */
    private int page = 1;
    private int size = 15;
    private LiveHomeActivity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.foreignlessonliveitem_fragmentlayout, container, false);
        // Taken from the parent fragment's activity and cast, so this fragment only works nested
        // in a fragment hosted by LiveHomeActivity; the cast throws otherwise.
        activity = (LiveHomeActivity) getParentFragment().getActivity();
        initView(view);
        // The first page is requested as soon as the view exists, before any pull-to-refresh.
        initData(page,size);
        return view;
    }

    private void initView(View view) {
        mForeignLiveRv = view.findViewById(R.id.foreignLive_rv);
        live_refresh = view.findViewById(R.id.live_refresh);
        liveLessonListAdapter = new LiveLessonListAdapter(R.layout.livelessonitem,rvDataList);
        mForeignLiveRv.setAdapter(liveLessonListAdapter);
        mForeignLiveRv.setLayoutManager(new LinearLayoutManager(activity));
        liveLessonListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // When the base class comparison of the current date string with the lesson's end time
            // returns 1, only a toast is shown and no request is made.
            if (getTimeCompareSize(getCurrentDateString(null),rvDataList.get(position).getEndTime())==1) {
                Toast.makeText(activity, "课程已结束", Toast.LENGTH_SHORT).show();
                return;
            }
            // The adapter's status for the start/end pair picks the action: status 0 opens the
            // course materials for the class id, and any other status fetches entry parameters and
            // joins the live room.
            if (liveLessonListAdapter.getStatusname(rvDataList.get(position).getStartTime(),
                    rvDataList.get(position).getEndTime()) == 0) {
                getMaterials(rvDataList.get(position).getClassId()+"");

            } else {
                getLiveData(position);
            }
        });
        live_refresh.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request is made, so the field already
                // holds the page being loaded; a failed page takes it back (pageFailed).
                page++;
                initData(page, size);
            }
            @Override
            public void onRefreshing() {
                // A refresh always starts over at page 1, and the page-1 branch in initData
                // replaces the whole list instead of appending.
                page = 1;
                initData(page, size);
            }
        });
    }

    /**
     * The parameters shadow the fields, so the response handler reads the page number this request
     * was made with even if the field changes before it returns.
     */
    private void initData(int page,int size) {
        HashMap<String,String> map = new HashMap<>();
        map.put("courseType","0");
        map.put("finished","1");
        map.put("page",page+"");
        map.put("size",size+"");
        // The reply arrives asynchronously; each outcome ends with exactly one of refreshComplete
        // or loadMoreComplete, either directly or through pageFailed, so the refresh layout is
        // never left spinning.
        TwitterRestClient.post(activity, "courses", map, new JsonHttpResponseHandler2() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("courses",response.toString());
                try {
                    if (response.getInt("status") == 200) {
                        // The org.json response is turned back into text and re-parsed with
                        // fastjson so that the "result" array maps straight onto ResultBean
                        // objects.
                        List<LiveLessonBean.ResultBean> list = com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.parseObject(
                                response.toString()).getJSONArray("result").toJSONString(),
                                LiveLessonBean.ResultBean.class);
                        // Page 1 replaces the list and later pages append. For example, with size
                        // 15, after pages 1 and 2 each return 15 items the list holds 30.
                        if (page == 1) {
                            rvDataList.clear();
                            rvDataList.addAll(list);
                            // Stops the pull-to-refresh indicator; a failed first page stops it in
                            // pageFailed.
                            live_refresh.refreshComplete();
                        } else {
                            // An empty later page still ends the load-more; the counter stays on
                            // that page, so the next load-more asks for the following one.
                            if (list.size()==0) {
                                Toast.makeText(activity, "没有更多啦", Toast.LENGTH_SHORT).show();
                            }
                            rvDataList.addAll(list);
                            liveLessonListAdapter.notifyDataSetChanged();
                            live_refresh.loadMoreComplete();
                        }
                        liveLessonListAdapter.notifyDataSetChanged();
                    } else {
                        // A non-200 status is treated like a network failure for paging, and the
                        // server's "message" is shown.
                        pageFailed(page);
                        Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A missing "status" or a parse error also rolls the page back, but no toast
                    // is shown.
                    pageFailed(page);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // All three failure overloads do the same thing, so whichever body type the HTTP
                // layer reports, the page is rolled back the same way.
                pageFailed(page);
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                pageFailed(page);
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                pageFailed(page);
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A page that failed ends its refresh or load-more, and a load-more asks for it again next
     * time.
     */
    private void pageFailed(int page) {
        if (page == 1) {
            live_refresh.refreshComplete();
        } else {
            // Example: a load-more raises the field from 2 to 3; if page 3 fails the field drops
            // back to 2, and the next load-more asks for 3 again.
            this.page = page - 1;
            live_refresh.loadMoreComplete();
        }
    }

    private void getMaterials(String courseId) {
        // The wait indicator started here is ended first thing in every callback, including
        // success, so a JSON error in parsing cannot leave it showing.
        activity.beginWait();
        HashMap<String,String> map = new HashMap<>();
        map.put("courseId",""+courseId);
        TwitterRestClient.post(activity, "materials", map, new JsonHttpResponseHandler2() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("materials", response.toString());
                activity.endWait();
                try {
                    if (response.getInt("status") == 200) {
                        JSONObject jsonObject = response.getJSONObject("result");
                        // Type 0 passes the whole raw response to MaterialsActivity; type 1 opens
                        // previewUrl in a web page only when it is non-empty; any other type, or
                        // type 1 without a URL, does nothing.
                        if (jsonObject.getInt("type") == 0) {
                            MaterialsActivity.actionStart(activity, response.toString());
                        }else if (jsonObject.getInt("type") == 1 && !TextUtils.isEmpty(jsonObject.getString("previewUrl"))) {
                            WebActivity.actionStart(activity,jsonObject.getString("previewUrl"),"课件");
                        }

                    } else {
                        Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                activity.endWait();
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                activity.endWait();
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                activity.endWait();
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getLiveData(int position) {
        HashMap<String, String> map = new HashMap<>();
        // The class id of the tapped row is read when the request is built, so later changes to
        // the list do not affect which class is entered.
        map.put("classId", "" + rvDataList.get(position).getClassId());
        TwitterRestClient.post(activity, "entranceParameters", map, new JsonHttpResponseHandler2() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // the response carries the room password, so only the status is logged
                Log.e("entranceParameters", "status: " + response.optInt("status"));
                try {
                    if (response.getInt("status") == 200) {
                        JSONObject jsonObject = response.getJSONObject("result");
                        Map<String, Object> loginMap = new HashMap<>();
                        // Each value is read with getString, so a missing key throws JSONException
                        // and the room is not joined; the catch only prints the stack trace, with
                        // no toast.
                        loginMap.put("host", "" + jsonObject.getString("host"));
                        loginMap.put("port", "" + jsonObject.getString("port"));
                        loginMap.put("serial", "" + jsonObject.getString("roomId"));//房间号
                        loginMap.put("nickname", "" + jsonObject.getString("nickName"));//nickName 名字
                        loginMap.put("password", "" + jsonObject.getString("password"));//密码
                        loginMap.put("userid", "" + jsonObject.getString("uid"));//ID
                        loginMap.put("clientType", "2");
                        // The map keys host, port, serial, nickname, password, userid and
                        // clientType are what enterRoom passes unchanged to RoomClient.joinRoom.
                        enterRoom(loginMap);
                    } else {
                        Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void enterRoom(Map<String, Object> map) {
        if (activity == null) {
            return;
        }
        // Registration has to come before joinRoom so that join results and room events reach this
        // fragment's callbacks.
        RoomClient.getInstance().regiestInterface(this, this);
        // 接口验证成功后,可以进入房间
        RoomClient.getInstance().joinRoom(activity, map);
    }

    /**
     * Fills the list with 12 references to one bean object, so a change to any row's bean shows in
     * all of them.
     */
    private void initFalseData() {
        rvDataList.clear();
        LiveLessonBean.ResultBean bean = new LiveLessonBean.ResultBean();
        bean.setClassesName("");
        bean.setClassId(12273143);
        bean.setCourseName("调试设备");
        bean.setContent("2020-04-09 13:25:00");
        bean.setTeacherName("教材测试");
        for (int i = 0; i < 12; i++) {
            rvDataList.add(bean);
        }
        liveLessonListAdapter.notifyDataSetChanged();

    }

    //新建课程
    private void getCreatLesson() {
        HashMap<String, String> map = new HashMap<>();
        DataApplication dataApplication = (DataApplication)activity.getApplication();
        try {
            // If the user JSON has no "id", the exception is printed and the request is still sent
            // without a studentId.
            map.put("studentId", "" + dataApplication.getUser_2().getInt("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdfTime = new SimpleDateFormat();
        sdfTime.applyPattern("yyyy-MM-dd HH:mm:ss");
        Date currentTime = new Date();
        map.put("startTime","2020-04-27 15:30:00");
        // Only a success is shown, as a toast with the raw response; the failure overloads have
        // empty bodies, so network errors show nothing.
        TwitterRestClient.post(activity, "createTempClass", map, new JsonHttpResponseHandler2() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("createTempClass",response.toString());
                try {
                    if (response.getInt("status") == 200) {
                        Toast.makeText(activity, ""+response.toString(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    @Override
    public void joinRoomComplete() {

    }

    @Override
    public void callBack(int which) {
        // 0 and 100 show nothing; each code listed below maps to its own string resource, and any
        // code not listed shows the WaitingForNetwork text.
        if (which != 0 && which != 100) {
            if (which == 101) {
                // Code 101 is shown with the checkmeeting_error_5005 resource, not a resource
                // named after 101.
                errorTipDialog(R.string.checkmeeting_error_5005);
            } else if (which == 4008 || which == 4110) {
                // no dialog for these codes
            } else if (which == 4007) {
                errorTipDialog(R.string.checkmeeting_error_4007);
            } else if (which == 3001) {
                errorTipDialog(R.string.checkmeeting_error_3001);
            } else if (which == 3002) {
                errorTipDialog(R.string.checkmeeting_error_3002);
            } else if (which == 3003) {
                errorTipDialog(R.string.checkmeeting_error_3003);
            } else if (which == 4109) {
                errorTipDialog(R.string.checkmeeting_error_4109);
            } else if (which == 4103) {
                errorTipDialog(R.string.checkmeeting_error_4103);
            } else if (which == 4012) {
                // no dialog for this code
            } else {
                errorTipDialog(R.string.WaitingForNetwork);
            }
        }
    }

    /**
     * 错误提示
     *
     * @param msgId
     */
    public void errorTipDialog(@StringRes int msgId) {
        // The resource id is resolved to text here and shown through the String overload, which
        // does the remaining lifecycle checks.
        if (getActivity() == null) {
            return;
        }
        errorTipDialog(getActivity().getString(msgId));
    }

    /**
     * 错误提示
     *
     * @param errorTip
     */
    public void errorTipDialog(String errorTip) {
        // Building a dialog on a finishing or destroyed activity fails when the window is shown,
        // so such calls are dropped silently.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(getActivity()).setMessage(errorTip)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onCameraDidOpenError() {

    }

    @Override
    public void onEnterRoomFailed(int arg0, String arg1) {

    }

    @Override
    public void onKickOut(int kickoutType, String classBeginTime) {
        if (getActivity() == null) {
            return;
        }

        // Two separate checks: Kickout_Repeat and Kickout_ChairmanKickout each get their own long
        // toast, and any other kick-out type shows nothing.
        if (kickoutType == RoomVariable.Kickout_Repeat) {
            Toast.makeText(getActivity(), R.string.kick_out_tip, Toast.LENGTH_LONG).show();
        }

        if (kickoutType == RoomVariable.Kickout_ChairmanKickout) {
            Toast.makeText(getActivity(), R.string.chairman_kick_out, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLeftRoomComplete() {

    }

    @Override
    public void onWarning(int which) {
        // Only warnings 1 and 2 show a dialog, for the video and audio cases; other values are
        // ignored.
        if (which == 1) {
            errorTipDialog("视频打开失败请前往设置设置权限");
        } else if (which == 2) {
            errorTipDialog("没有音频权限");
        }
    }

    @Override
    public void onClassBegin() {
        // Room events can arrive after the fragment is detached, and then getActivity() is null,
        // so the toast is skipped.
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), getActivity().getString(R.string.class_started),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClassDismiss() {
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), getActivity().getString(R.string.class_closeed),
                Toast.LENGTH_LONG).show();;
    }
}
