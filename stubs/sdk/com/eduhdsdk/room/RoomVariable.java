// Stand-in for the live classroom SDK (com.eduhdsdk), a vendor SDK that no registry serves: the
// kinds of being put out of a room.
package com.eduhdsdk.room;

public class RoomVariable {

    // the teacher put the student out
    public static final int Kickout_ChairmanKickout = 0;
    // the same account entered the room elsewhere
    public static final int Kickout_Repeat = 1;
}
