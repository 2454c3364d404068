/*
 * Shows a paged list of live lessons inside a LiveHomeActivity, and from each row opens teacher
 * comments or a playback screen; it can also join a live classroom through the eduhdsdk RoomClient
 * and turn the SDK's room events into toasts and dialogs. When the view is created, initView wires
 * the adapter and listeners, then initData fetches page 1. Pull-to-refresh restarts at page 1,
 * load-more asks for the next page, and pageFailed rolls the counter back when a page does not
 * arrive. rvDataList is the one list shared by the adapter and every network callback, so rows are
 * only changed by mutating it and then notifying the adapter.
 */
package com.xy.basics.live.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eduhdsdk.interfaces.JoinmeetingCallBack;
import com.eduhdsdk.interfaces.MeetingNotify;
import com.eduhdsdk.room.RoomClient;
import com.eduhdsdk.room.RoomVariable;
import com.xy.basics.R;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.live.LiveHomeActivity;
import com.xy.basics.live.activity.LiveCommentActivity;
import com.xy.basics.live.activity.LivePlaybackActivity;
import com.xy.basics.live.adapter.LiveLessonListEndAdapter;
import com.xy.basics.live.bean.LiveLessonBean;
import com.xy.basics.main.DataApplication;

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
 * Implements both SDK interfaces so that enterRoom can register this fragment as the receiver of
 * join results and in-room notifications.
 */
public class ForeignLessonLiveItemFragment1 extends BaseTimeFragment implements JoinmeetingCallBack, MeetingNotify {
    /**
     * Built over rvDataList itself, so adding to or clearing that list followed by
     * notifyDataSetChanged is what redraws the rows.
     */
    private LiveLessonListEndAdapter liveLessonListAdapter;
    private RecyclerView mForeignLiveRv;
    /**
     * Holds every loaded row in server order; click handlers index into it by adapter position, so
     * it must stay in step with what the adapter shows.
     */
    private List<LiveLessonBean.ResultBean> rvDataList = new ArrayList<>();
    /**
     * Last page number asked for, starting at 1; changed only by the refresh and load-more
     * handlers and rolled back by pageFailed.
     */
    private int page = 1;
    /**
     * Rows asked for per page, sent with every list request.
     */
    private int size = 15;
    /**
     * Host activity taken from the parent fragment; used as the context for requests, toasts,
     * dialogs and the wait indicator.
     */
    private LiveHomeActivity activity;
    private EasyRefreshLayout live_refresh;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        View inflate = inflater.inflate(R.layout.foreignlessonliveitem_fragmentlayout,container,false);
        // The cast requires the parent fragment to live in a LiveHomeActivity; any other host
        // throws ClassCastException here before the list is built.
        activity = (LiveHomeActivity) getParentFragment().getActivity();
        // Must run before initData, since the list callbacks use the adapter and the refresh
        // layout that initView assigns.
        initView(inflate);
        // Loads the first page as soon as the view exists, with page still at its starting value
        // of 1.
        initData(page,size);
        return inflate;
    }

    /**
     * Connects the RecyclerView to the shared list and routes row-button taps and refresh gestures
     * to the request methods below.
     */
    private void initView(View inflate) {
        mForeignLiveRv = (RecyclerView) inflate.findViewById(R.id.foreignLive_rv);
        live_refresh = (EasyRefreshLayout) inflate.findViewById(R.id.live_refresh);

        liveLessonListAdapter = new LiveLessonListEndAdapter(R.layout.livelessonenditem, rvDataList);
        mForeignLiveRv.setAdapter(liveLessonListAdapter);
        mForeignLiveRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Child clicks are routed by the id of the tapped view, so one listener serves both
        // buttons on every row; taps on other child views do nothing.
        liveLessonListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.livelesson_comment) {
                    // The numeric class id is turned into a string by concatenation because the
                    // request parameters are all strings.
                    getCommentData(rvDataList.get(position).getClassId()+"");
                } else if (view.getId() == R.id.livelesson_playback) {
                    // Only the position is passed. The row at that index is taken when the request
                    // is sent, so the reply uses the clicked row's teacher name and attendance.
                    getPlaybackData(rvDataList.get(position).getClassId()+"",position);
                }
            }
        });

        live_refresh.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request is sent. An empty reply leaves
                // it advanced; a failed page takes it back (pageFailed).
                page++;
                initData(page, size);
            }
            // A refresh always goes back to page 1, and the page-1 branch of the reply replaces
            // the list instead of appending to it.
            @Override
            public void onRefreshing() {
                page = 1;
                initData(page, size);
            }
        });
    }

    /**
     * 获取直播列表
     */
    private void initData(int page,int size) {
        // Every list request carries the same two fixed filters plus the page and size being asked
        // for.
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put("courseType","0");
        objectObjectHashMap.put("finished","0");
        objectObjectHashMap.put("page",page+"");
        objectObjectHashMap.put("size",size+"");
        // The callbacks below read the method parameter page, which hides the field, so each reply
        // is handled with the page number it was asked for even if the field has moved on since.
        TwitterRestClient.post(activity, "courses", objectObjectHashMap, new JsonHttpResponseHandler2() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Logs the whole reply body at error level under the tag courses.
                Log.e("courses",response.toString());
                try {
                    // Success is judged by the status field in the JSON body, not by the HTTP
                    // code; any other value counts as a failed page and the server's message is
                    // shown.
                    if (response.getInt("status")==200) {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
                        // The reply is parsed a second time with fastjson so the result array can
                        // be mapped straight onto LiveLessonBean.ResultBean objects.
                        List<LiveLessonBean.ResultBean> result = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getJSONArray("result").toJSONString(), LiveLessonBean.ResultBean.class);
                        // Page 1 replaces the whole list, for the first load and for a refresh,
                        // while later pages are appended; for example page 2 with 15 rows grows a
                        // 15-row list to 30.
                        if (page == 1) {
                            rvDataList.clear();
                            rvDataList.addAll(result);
                            live_refresh.refreshComplete();
                        } else {
                            // An empty later page only shows the no-more toast, and the rows
                            // already loaded stay as they are.
                            if (result.size() == 0) {
                                Toast.makeText(activity, "没有更多啦", Toast.LENGTH_SHORT).show();
                            }
                            rvDataList.addAll(result);
                            liveLessonListAdapter.notifyDataSetChanged();
                            live_refresh.loadMoreComplete();
                        }
                        liveLessonListAdapter.notifyDataSetChanged();
                    } else {
                        // The failure is recorded before the toast, so the refresh or load-more
                        // indicator stops even if reading message then throws.
                        pageFailed(page);
                        Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A body without a readable status or message is treated like a failed page.
                    pageFailed(page);
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // All three failure overloads end the same way, so the indicator stops whatever
                // form the failed reply takes.
                pageFailed(page);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                pageFailed(page);
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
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
        // Page 1 belongs to the first load or a refresh, so there is no counter to roll back. For
        // example, with page 2 loaded, load-more sets page to 3; if that fails, page goes back to
        // 2 and the next load-more asks for 3 again.
        if (page == 1) {
            live_refresh.refreshComplete();
        } else {
            this.page = page - 1;
            live_refresh.loadMoreComplete();
        }
    }

    /**
     * @desc 获取老师评价所需数据
     * @param courseId
     */
    private void getCommentData(String courseId) {
        // Starts the host's wait indicator; every success and failure path below calls endWait, so
        // it is never left running once the request ends.
        activity.beginWait();
        HashMap<String, String> courseId1 = new HashMap<>();
        courseId1.put("courseId",courseId+"");
        TwitterRestClient.post(activity, "courseReviews", courseId1, new JsonHttpResponseHandler2() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("courseReviews",response.toString());
                // endWait runs before the body is read, so a JSONException further down still
                // leaves the indicator stopped.
                activity.endWait();
                try {
                    if (response.getInt("status")==200) {
                        // The whole reply is passed on as a string extra, so LiveCommentActivity
                        // does its own parsing of the review data.
                        startActivity(new Intent(activity,LiveCommentActivity.class).putExtra("commentResponse",response.toString()));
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

    /**
     * @desc 获取回放所需数据
     * @param courseId
     * @param position
     */
    private void getPlaybackData(String courseId, int position) {
        // Paired with endWait in each callback, as in getCommentData.
        activity.beginWait();
        final LiveLessonBean.ResultBean rowBean = rvDataList.get(position);
        HashMap<String, String> courseId1 = new HashMap<>();
        courseId1.put("courseId",courseId+"");
        TwitterRestClient.post(activity, "courseReplay", courseId1, new JsonHttpResponseHandler2() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("courseReplay",response.toString());
                activity.endWait();
                try {
                    if (response.getInt("status")==200) {
                        // Along with the raw reply, the clicked row's teacher name and attendance
                        // go in as extras for the playback screen.
                        startActivity(new Intent(activity,LivePlaybackActivity.class)
                                .putExtra("playbackResponse",response.toString())
                                .putExtra("teacherName",rowBean.getTeacherName())
                                .putExtra("attendance",rowBean.getAttendance())
                        );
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

    /**
     * @desc 获取上课所需数据
     * @param position
     */
    private void getLiveData(int position) {
        // Asks the server for the classroom entry data of the row at position and, on success,
        // joins that room.
        HashMap<String, String> classId = new HashMap<>();
        classId.put("classId",+rvDataList.get(position).getClassId()+"");
        TwitterRestClient.post(activity, "entranceParameters", classId, new JsonHttpResponseHandler2() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // the response carries the room password, so only the status is logged
                Log.e("entranceParameters","status: "+response.optInt("status"));
                try {
                    if (response.getInt("status")==200) {
                        JSONObject result = response.getJSONObject("result");
                        // Maps the reply's field names onto the keys that joinRoom reads: roomId
                        // becomes serial, nickName becomes nickname and uid becomes userid, while
                        // clientType and userrole are fixed at 2.
                        Map<String, Object> roomParams2 = new HashMap<String, Object>();
                        roomParams2.put("host", result.getString("host")+"");
                        roomParams2.put("port", result.getString("port")+"");
                        roomParams2.put("serial", result.getString("roomId")+"");
                        roomParams2.put("nickname", result.getString("nickName")+"");
                        roomParams2.put("password", result.getString("password")+"");
                        roomParams2.put("userid", result.getString("uid")+"");
                        roomParams2.put("clientType", "2");
                        roomParams2.put("userrole", "2");
                        // Joining starts only after all six fields have been read; if any is
                        // missing, getString throws and no join is tried.
                        enterRoom(roomParams2);
                    } else {
                        Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Failures of this request produce no message and no join attempt.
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

    /**
     * @desc 进入直播教室
     * @param roomParams2
     */
    private void enterRoom(Map<String, Object> roomParams2) {
        // A null host means there is no context to join with, so nothing is registered or joined.
        if (activity == null) {
            return;
        }
        // Registration has to come before joinRoom so that callBack and the MeetingNotify methods
        // receive the result of this join.
        RoomClient.getInstance().regiestInterface(this, this);
        RoomClient.getInstance().joinRoom(activity, roomParams2);
    }

    /**
     * Replaces the list with twelve entries that are all the same bean instance, so an edit
     * through any row shows up in all twelve.
     */
    private void initFalseData() {
        rvDataList.clear();
        LiveLessonBean.ResultBean resultBean = new LiveLessonBean.ResultBean();
        resultBean.setClassesName("");
        resultBean.setClassId(12273143);
        resultBean.setCourseName("调试设备");
        resultBean.setContent("2020-04-09 13:25:00");
        resultBean.setTeacherName("教材测试");
        for (int i = 0; i < 12; i++) {
            rvDataList.add(resultBean);
        }
        liveLessonListAdapter.notifyDataSetChanged();
    }

    private void getCreatLesson() {
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        // Reads the signed-in user from the application object, which therefore must be a
        // DataApplication.
        DataApplication dataApplication = (DataApplication) getActivity().getApplication();
        try {
            // If the stored user has no id, the exception is caught and the request goes out
            // without studentId.
            objectObjectHashMap.put("studentId", dataApplication.getUser_2().getInt("id") + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Formats the device's current local time as the start time in year-month-day
        // hour:minute:second form.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
        objectObjectHashMap.put("startTime", simpleDateFormat.format(new Date()) + "");
        TwitterRestClient.post(getActivity(), "createTempClass", objectObjectHashMap, new JsonHttpResponseHandler2() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("createTempClass", response.toString());
                try {
                    if (response.getInt("status") == 200) {
                        // On success the raw reply is shown in a toast and nothing else is done
                        // with it.
                        Toast.makeText(getActivity(), "" + response.toString(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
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

    /**
     * Left empty; join errors reach the user only through the codes handled in callBack.
     */
    @Override
    public void onEnterRoomFailed(int errorType, String errorMsg) {

    }

    @Override
    public void joinRoomComplete() {

    }

    /**
     * Receives the join result code from RoomClient and shows at most one dialog for it.
     */
    @Override
    public void callBack(int error_code) {
        // Codes 0 and 100 produce no dialog; neither do 4008, 4110 or 4012 below.
        if (error_code == 0 || error_code == 100) {

        } else {
            if (error_code == 101) {
                // Code 101 is shown with the text of the 5005 string resource, not one named for
                // 101.
                errorTipDialog(R.string.checkmeeting_error_5005);
            } else if (error_code == 4008 || error_code == 4110) {

            } else if (error_code == 4007) {
                errorTipDialog(R.string.checkmeeting_error_4007);
            } else if (error_code == 3001) {
                errorTipDialog(R.string.checkmeeting_error_3001);
            } else if (error_code == 3002) {
                errorTipDialog(R.string.checkmeeting_error_3002);
            } else if (error_code == 3003) {
                errorTipDialog(R.string.checkmeeting_error_3003);
            } else if (error_code == 4109) {
                errorTipDialog(R.string.checkmeeting_error_4109);
            } else if (error_code == 4103) {
                errorTipDialog(R.string.checkmeeting_error_4103);
            } else if (error_code == 4012) {

            } else {
                // Any code not listed above falls back to the WaitingForNetwork message.
                errorTipDialog(R.string.WaitingForNetwork);
            }
        }
    }

    @Override
    public void onLeftRoomComplete() {

    }

    /**
     * Only the duplicate-login and chairman kick-out codes show a toast; other codes are ignored.
     */
    @Override
    public void onKickOut(int code, String message) {
        if (activity == null) {
            return;
        }
        // The two checks are separate ifs, not else-if, but a single code can match at most one of
        // them as long as the two constants differ.
        if (code == RoomVariable.Kickout_Repeat) {
            Toast.makeText(getActivity(), R.string.kick_out_tip, Toast.LENGTH_LONG).show();
        }
        if (code == RoomVariable.Kickout_ChairmanKickout) {
            Toast.makeText(getActivity(), R.string.chairman_kick_out, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onWarning(int id) {
        // Warning 1 concerns opening the camera and 2 the audio permission; any other id shows
        // nothing.
        if (id == 1) {
            errorTipDialog("视频打开失败请前往设置权限");
        } else if (id == 2) {
            errorTipDialog("没有音频权限");
        }
    }

    @Override
    public void onClassBegin() {
        if (activity == null) {
            return;
        }
        // The text is looked up through getActivity(), while the toast itself uses the stored host
        // activity.
        Toast.makeText(activity, getActivity().getString(R.string.class_started), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClassDismiss() {
        if (activity == null) {
            return;
        }

        // Same pattern as onClassBegin, with the class-ended text.
        Toast.makeText(activity, getActivity().getString(R.string.class_closeed), Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a one-button dialog with the given message; the OK button only dismisses it.
     */
    public void errorTipDialog(String string) {
        // The dialog is skipped when the host is missing, finishing or destroyed, since a dialog
        // cannot be shown on a window that is going away.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            new AlertDialog.Builder(activity).setMessage(string)
                    .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Resolves the resource through the host activity and hands the text to the String overload,
     * which makes the liveness checks.
     */
    public void errorTipDialog(@StringRes int stringId) {
        if (activity == null) {
            return;
        }
        String string = activity.getString(stringId);
        errorTipDialog(string);
    }

    /**
     * Left empty; camera failures are reported through onWarning id 1 instead.
     */
    @Override
    public void onCameraDidOpenError() {

    }
}
