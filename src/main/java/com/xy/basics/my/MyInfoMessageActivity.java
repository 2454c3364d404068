/*
 * Loads one type's notices from the noticeList call, 15 a page, into items, which the inner
 * adapter draws. Pull-to-refresh resets page to 1 and load-more advances it, and both go through
 * getList, whose every response path ends in didLoad. Tapping a row posts for its detail in
 * showDetail, chosen by the notice's type; a long press asks for confirmation and posts
 * removeNotice. The answer helper posts each action and, on status 200, reloads from page 1, so
 * the list follows the server after each change.
 */
package com.xy.basics.my;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.xy.basics.R;
import com.xy.basics.annex.JsonHttpResponseHandler2;
import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.annex.list.XList.XListView;
import com.xy.basics.main.ParentActivity;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The student's notices of one type (MessageTypeName, also the title), paged through
 * pull-to-refresh. Tapping a notice with a detail opens its dialog through one of the five
 * response handlers, which answer through the owner methods; a long press deletes the notice.
 */
public class MyInfoMessageActivity extends ParentActivity implements XListView.IXListViewListener {

    /**
     * Row layout given both to the ArrayAdapter super constructor and to the inflate call in
     * getView.
     */
    public static int RESOURCEID = R.layout.myinfo_message_item;

    MyInfoMessageActivity activity = this;
    private XListView tableView;
    private MyArrayAdapter mAdapter;
    private Handler mHandler;
    /**
     * 1-based page number sent to noticeList; onLoadMore raises it before a request and the
     * failure paths lower it again.
     */
    private int page = 1;
    private int size = 15;
    /**
     * Count the server reports for this type; compared with items.size() to decide whether
     * load-more stays on.
     */
    private int total = 0;
    private String messageTypeName;
    /**
     * Shared with MyArrayAdapter, which reads it directly for its count and its items.
     */
    private ArrayList<JSONObject> items = new ArrayList<JSONObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_message);
        // The title and the typeName sent to noticeList both come from this one extra.
        messageTypeName = getIntent().getStringExtra("MessageTypeName");
        ((TextView) findViewById(R.id.message_title)).setText(messageTypeName);
        tableView = (XListView) findViewById(R.id.tableView);
        mAdapter = new MyArrayAdapter(this, RESOURCEID, items);
        tableView.setAdapter(mAdapter);
        tableView.setXListViewListener(this);
        mHandler = new Handler();
        findViewById(R.id.exit_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first load, page 1, starts once the views are wired.
        getList();
    }

    void getList() {
        // Balanced by endWait in didLoad, which every response path of this request reaches.
        beginWait();
        HashMap<String, String> postDic = new HashMap<String, String>();
        // The + "" turns a null name into the text "null" rather than a null value.
        postDic.put("typeName", messageTypeName + "");
        postDic.put("page", page + "");
        postDic.put("size", size + "");
        TwitterRestClient.post(activity, "noticeList", postDic, new JsonHttpResponseHandler2() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
                try {
                    if (responseJson.getInt("status") == 200) {
                        JSONArray result = responseJson.getJSONArray("result");
                        // Page 1 replaces the list, later pages are appended.
                        if (page == 1) {
                            items.clear();
                        }
                        for (int i = 0; i < result.length(); i++) {
                            items.add(result.getJSONObject(i));
                        }
                        total = responseJson.getInt("total");
                        // Example: with total 40, after page 1 items holds 15, so load-more stays
                        // enabled; after page 3 it holds 40 and load-more turns off.
                        tableView.setPullLoadEnable(items.size() != total);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A rejected page is taken back, so the next load-more asks for it again;
                        // page 1 never drops below 1.
                        if (page > 1) page--;
                        toast(responseJson.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try even when parsing throws, so the list's indicators stop in
                // every success case.
                didLoad();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The same roll-back as for a rejected page, in each of the three failure forms;
                // no message is shown.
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
    }

    /**
     * Ends a load: it stops both pull indicators, stamps the refresh time shown on the list and
     * ends the wait state.
     */
    private void didLoad() {
        tableView.stopRefresh();
        tableView.stopLoadMore();
        tableView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
        endWait();
    }

    @Override
    public void onRefresh() {
        // Posted to the handler with a 2 ms delay rather than run inline, so the reload starts
        // after the list's callback has returned.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Going back to page 1 makes getList clear items before adding the result.
                page = 1;
                getList();
            }
        }, 2);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advanced before the request; getList's failure paths undo it.
                page++;
                getList();
            }
        }, 2);
    }

    /**
     * Posts an answer; the server's message is shown, and the list reloads once it is taken.
     */
    private void answer(String method, HashMap<String, String> postDic) {
        // The reply's message is shown whatever its status; only status 200 reloads the list.
        TwitterRestClient.post(activity, method, postDic, new JsonHttpResponseHandler2() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
                try {
                    toast(responseJson.getString("message"));
                    if (responseJson.getInt("status") == 200) {
                        // onRefresh reloads from page 1, so a changed or deleted notice shows its
                        // new state.
                        onRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Every failure form shows the same fixed text.
                activity.toast("\u7f51\u7edc\u8fde\u63a5\u8d28\u91cf\u4e0d\u4f73\u3002");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                activity.toast("\u7f51\u7edc\u8fde\u63a5\u8d28\u91cf\u4e0d\u4f73\u3002");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                activity.toast("\u7f51\u7edc\u8fde\u63a5\u8d28\u91cf\u4e0d\u4f73\u3002");
            }
        });
    }

    /**
     * Builds a post map from alternating keys and values; for example, params("id", "7", "flag",
     * "1") gives {id=7, flag=1}. Callers here always pass whole pairs, since an odd count would
     * read past the array.
     */
    private static HashMap<String, String> params(String... keysAndValues) {
        HashMap<String, String> postDic = new HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            postDic.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return postDic;
    }

    //同意好友申请
    public void agreedAddFriends(int id) {
        // Each of these public actions posts one server method with the given ids through answer,
        // so its message is toasted and the list reloads on success.
        answer("agreedAddFriends", params("id", id + ""));
    }

    //拒绝好友申请
    public void refuseFriends(int id) {
        answer("refuseFriends", params("id", id + ""));
    }

    //确认插补
    public void isMakeAudition(int id, int flag) {
        answer("isMakeAudition", params("id", id + "", "flag", flag + ""));
    }

    //确认补课
    public void isMaleMissLessons(int id, int flag) {
        answer("isMakeMissLessons", params("id", id + "", "flag", flag + ""));
    }

    //编辑补课信息
    public void editMakeMissLessonState(int id, int status) {
        answer("editMakeMissLessonState", params("id", id + "", "status", status + ""));
    }

    //删除一条消息
    public void deleteMassage(int noticeId) {
        // noticeId is the notice's own id field, taken on the long press, not its refId.
        answer("removeNotice", params("noticeId", noticeId + ""));
    }

    /**
     * Asks whether to delete the notice.
     */
    private void getSelectK(final int noticeId) {
        // The dialog is built by hand, with the error_dialog style and no title bar.
        final Dialog mDialog = new Dialog(activity, R.style.error_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = LayoutInflater.from(activity).inflate(R.layout.myinfo_message_delete_alert, null);
        ((TextView) layout.findViewById(R.id.deleteAlear_message)).setText("\u662f\u5426\u5220\u9664\u8be5\u6761\u6d88\u606f");
        layout.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deletion is posted before the dialog closes; the list reloads only when
                // answer gets status 200.
                deleteMassage(noticeId);
                mDialog.dismiss();
            }
        });
        layout.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(layout);
        mDialog.show();
        // Set after show, this lets the back key dismiss the dialog just as btn2 does.
        mDialog.setCancelable(true);
    }

    /**
     * Posts for the detail of a notice of a type that has one, with the handler that shows it;
     * notices of other types show all they have in the list.
     */
    void showDetail(JSONObject info) {
        // optInt yields 0 for a missing field, so a notice without a type reaches the final else
        // and nothing is posted; a missing refId is sent as "0".
        int type = info.optInt("type");
        String refId = info.optInt("refId") + "";
        JsonHttpResponseHandler2 handler;
        HashMap<String, String> postDic;
        String method;
        // Types 14 and 18 also hand the notice itself to their handler; the others get only the
        // adapter.
        if (type == 14) {//申请加好友通知
            method = "addFriendsMessage";
            postDic = params("id", refId);
            handler = new AddFriendsResponseHandler(mAdapter, info);
        } else if (type == 13) {//好友发起对战通知
            method = "friendInfo";
            postDic = params("studentId", refId);
            handler = new FriendInfoResponseHandler(mAdapter);
        } else if (type == 22) {//插补消息通知
            method = "makeAuditionMessage";
            postDic = params("id", refId);
            handler = new MakeAuditionResponseHandler(mAdapter);
        } else if (type == 18) {//补课确认通知
            method = "makeMissLessonMessage";
            postDic = params("id", refId);
            handler = new MakeMissLessonResponseHandler(mAdapter, info);
        } else if (type == 4 || type == 5) {//补课通知、补课记录通知: the missed lesson's make-up
            method = "makeMissLessonInfo";
            // Types 4 and 5 send refId as attendanceId, type 13 as studentId and the rest as id.
            postDic = params("attendanceId", refId);
            handler = new MissLessonResponseHandler(mAdapter);
        } else {
            // Types without a detail return here, before any request.
            return;
        }
        TwitterRestClient.post(activity, method, postDic, handler);
    }

    //适配器
    class MyArrayAdapter extends ArrayAdapter {
        /**
         * Lets code that holds only the adapter reach the activity.
         */
        final MyInfoMessageActivity owner = MyInfoMessageActivity.this;
        private LayoutInflater inflater;

        MyArrayAdapter(Context context, int resource, ArrayList objects) {
            super(context, resource, objects);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reads items directly, the same list given to the super constructor, so
            // notifyDataSetChanged after items changes redraws the rows.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever the list reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; only new ones are inflated.
            if (convertView == null) {
                convertView = inflater.inflate(RESOURCEID, parent, false);
            }
            final JSONObject info = (JSONObject) getItem(position);
            ((TextView) convertView.findViewById(R.id.message_item_title)).setText(info.optString("title"));
            ((TextView) convertView.findViewById(R.id.message_item_content)).setText(info.optString("content"));
            ((TextView) convertView.findViewById(R.id.message_item_time)).setText(info.optString("createTime"));
            // Listeners are set anew on every bind, so a recycled row acts on the notice it now
            // shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDetail(info);
                }
            });
            //长按弹出删除消息确认框
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    getSelectK(info.optInt("id"));
                    // Returning true consumes the long press, so the click that opens the detail
                    // does not fire as well.
                    return true;
                }
            });
            return convertView;
        }
    }
}
