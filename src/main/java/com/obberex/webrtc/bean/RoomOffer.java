/*
 * Shared bean for offers and answers in both directions: WebSocketClient builds it to send
 * "__offer" and "__answer", and Gson fills it from incoming "_offer" and "_answer" messages.
 */
package com.obberex.webrtc.bean;

public class RoomOffer {

    private String eventName;
    private SdpC data;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public SdpC getData() {
        return data;
    }

    public void setData(SdpC data) {
        this.data = data;
    }

    /**
     * On send, socketId is the target peer passed to sendOffer or sendAnswer.
     */
    public static class SdpC {

        private SdpBean sdp;
        private String socketId;

        public SdpBean getSdp() {
            return sdp;
        }

        public void setSdp(SdpBean sdp) {
            this.sdp = sdp;
        }

        public String getSocketId() {
            return socketId;
        }

        public void setSocketId(String socketId) {
            this.socketId = socketId;
        }

        /**
         * sdp holds the description text and type WebRTC's canonical name for its kind; the
         * sending methods set type from which method runs, not from the SessionDescription.
         */
        public static class SdpBean {

            private String sdp;
            private String type;

            public String getSdp() {
                return sdp;
            }

            public void setSdp(String sdp) {
                this.sdp = sdp;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
