package com.obberex.webrtc.bean;

/**
 * Data of the "_new_peer" and "_remove_peer" events: {"socketId":"…"}.
 */
public class NewPeer {

    private String socketId;

    public String getSocketId() {
        return socketId;
    }

    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }
}
