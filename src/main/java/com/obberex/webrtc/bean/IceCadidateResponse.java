/*
 * Gson target for a whole incoming "_ice_candidate" message: the eventName plus a DataBean with
 * the sender's socketId, the label and the candidate text.
 */
package com.obberex.webrtc.bean;

public class IceCadidateResponse {

    private String eventName;
    private DataBean data;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only these three keys are read; missing ones leave label at 0 and the strings null.
     */
    public static class DataBean {

        private String socketId;
        private int label;
        private String candidate;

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

        public String getCandidate() {
            return candidate;
        }

        public void setCandidate(String candidate) {
            this.candidate = candidate;
        }
    }
}
