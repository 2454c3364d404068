// Stand-in for the live classroom SDK (com.eduhdsdk), a vendor SDK that no registry serves. It opens
// no classroom and reaches no classroom server: joinRoom checks the join parameters and answers
// through the registered callbacks, on the main thread as the SDK does. Whoever drives it (a test, a
// demo) gives the room's answer to the next join and raises the classroom's events.
package com.eduhdsdk.room;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.eduhdsdk.interfaces.JoinmeetingCallBack;
import com.eduhdsdk.interfaces.MeetingNotify;

import java.util.HashMap;
import java.util.Map;

public class RoomClient {

    // the room's answer when the join names no room
    public static final int ROOM_NOT_FOUND = 4007;

    private static RoomClient instance;

    private MeetingNotify notify;
    private JoinmeetingCallBack callBack;
    private Map<String, Object> joinParams;
    private int nextAnswer = 0;

    public static synchronized RoomClient getInstance() {
        if (instance == null) {
            instance = new RoomClient();
        }
        return instance;
    }

    public void regiestInterface(MeetingNotify notify, JoinmeetingCallBack callBack) {
        this.notify = notify;
        this.callBack = callBack;
    }

    /**
     * Joins the room named by the parameters (host, port, serial, nickname, password, userid,
     * clientType, userrole; all Strings). The answer comes through callBack, then
     * joinRoomComplete when the student is in.
     */
    public void joinRoom(Activity activity, Map<String, Object> params) {
        joinParams = new HashMap<String, Object>(params);
        final int answer = TextUtils.isEmpty((CharSequence) params.get("serial")) ? ROOM_NOT_FOUND : nextAnswer;
        nextAnswer = 0;
        final JoinmeetingCallBack target = callBack;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.callBack(answer);
                if (answer == 0) {
                    target.joinRoomComplete();
                }
            }
        });
    }

    // ---- for whoever drives the stand-in classroom

    /** The parameters of the last join. */
    public Map<String, Object> getJoinParams() {
        return joinParams;
    }

    /** The room's answer to the next join (0 lets the student in). */
    public void setNextAnswer(int code) {
        nextAnswer = code;
    }

    public void classBegin() {
        notify.onClassBegin();
    }

    public void classDismiss() {
        notify.onClassDismiss();
    }

    public void kickOut(int type) {
        notify.onKickOut(type, "");
    }

    public void warning(int id) {
        notify.onWarning(id);
    }
}
