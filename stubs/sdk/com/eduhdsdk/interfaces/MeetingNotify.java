// Stand-in for the live classroom SDK (com.eduhdsdk), a vendor SDK that no registry serves: the
// events of the classroom the student is in (see room.RoomClient).
package com.eduhdsdk.interfaces;

public interface MeetingNotify {

    void onLeftRoomComplete();

    /** The student was put out of the room: type is one of RoomVariable's Kickout_ values. */
    void onKickOut(int type, String message);

    /** 1: the camera cannot be opened (no permission), 2: no permission to record sound. */
    void onWarning(int id);

    void onClassBegin();

    void onClassDismiss();

    void onCameraDidOpenError();
}
