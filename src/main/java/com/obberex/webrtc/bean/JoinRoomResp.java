/*
 * Result of joining a room, parsed from the data of a "_peers" event.
 */
package com.obberex.webrtc.bean;

import java.util.List;

public class JoinRoomResp {

    /**
     * Both fields stay null when their keys are absent.
     */
    private String you;
    private List<String> connections;

    public String getYou() {
        return you;
    }

    public void setYou(String you) {
        this.you = you;
    }

    public List<String> getConnections() {
        return connections;
    }

    public void setConnections(List<String> connections) {
        this.connections = connections;
    }

}
