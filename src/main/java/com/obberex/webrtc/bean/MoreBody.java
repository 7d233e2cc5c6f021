/*
 * Gson target for a whole "_morebody" message, passed as is to onMoreBody.
 */
package com.obberex.webrtc.bean;

public class MoreBody {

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
     * Pairs a socketId with a msg string; unlike the other incoming beans it carries free text
     * rather than session data.
     */
    public static class DataBean {

        private String socketId;
        private String msg;

        public String getSocketId() {
            return socketId;
        }

        public void setSocketId(String socketId) {
            this.socketId = socketId;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
