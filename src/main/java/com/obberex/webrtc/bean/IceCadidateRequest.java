/*
 * Holds the data of an outgoing ICE candidate message; Gson writes these field names as the JSON
 * keys.
 */
package com.obberex.webrtc.bean;

public class IceCadidateRequest {

    /**
     * Carries sdpMLineIndex; id carries sdpMid, and socketId names the peer that should receive
     * it.
     */
    private int label;
    private String id;
    private String candidate;
    private String socketId;

    public String getSocketId() {
        return socketId;
    }

    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCandidate() {
        return candidate;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }
}
