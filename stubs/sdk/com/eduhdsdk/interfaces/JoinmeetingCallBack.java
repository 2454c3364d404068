// Stand-in for the live classroom SDK (com.eduhdsdk), a vendor SDK that no registry serves: the
// answers to a join (see room.RoomClient).
package com.eduhdsdk.interfaces;

public interface JoinmeetingCallBack {

    /** The room's answer to a join: 0 when it let the student in, else the room's error code. */
    void callBack(int code);

    void onEnterRoomFailed(int errorType, String errorMsg);

    void joinRoomComplete();
}
