package com.obberex.webrtc.bean;

/**
 * Data of the "__join" request: {"room":"<roomId>"}.
 */
public class JoinRoomRequest {

    private String room;

    public void setRoom(String room) {
        this.room = room;
    }
}
