/*
 * Generic envelope of every signalling message, an eventName plus untyped data, with the event
 * names both sides use. The double-underscore names appear only on outgoing messages; onMessage
 * switches on the single-underscore ones.
 */
package com.obberex.webrtc.bean;

public class VideoChatBase {

    /**
     * 1、连接房间 上报给服务器
     */
    public static final String JOIN_ROOM_REQ = "__join";
    /**
     * 2、连接房间成功，初始化成功 回调给本地的
     */
    public static final String JOIN_ROOM_SUCESS = "_peers";
    /**
     * 新用户加入房间
     */
    public static final String JOIN_ROOM_NEW_SUCESS = "_new_peer";
    /**
     * 新用户离开房间
     */
    public static final String REMOVE_ROOM_SUCESS = "_remove_peer";

    /**
     * 1、发送SDP的SessionDescription.Type.OFFER
     */
    public static final String ROOM_OFFER_REQUEST = "__offer";
    /**
     * 2、接收offer对等连接
     */
    public static final String ROOM_OFFER = "_offer";

    /**
     * 1、发送SDP的SessionDescription.Type.ANSWER
     */
    public static final String ROOM_ANSWER_REQEST = "__answer";
    /**
     * 2、创建answer回应
     */
    public static final String ROOM_ANSWER = "_answer";

    /**
     * 1、发送ICE候选，向其他客户端
     */
    public static final String ICE_CANDIDATE_REQEST = "__ice_candidate";
    /**
     * 2、接收ICE候选，即经过ICEServer而获取到的地址
     */
    public static final String ICE_CANDIDATE = "_ice_candidate";

    /**
     * Handled in onMessage but has no outgoing counterpart among these constants.
     */
    public static final String More_Body = "_morebody";

    private String eventName;
    /**
     * Typed as Object so one class wraps any payload: on send Gson serializes the bean set here,
     * on receive Gson fills it with a generic map or list whose string form onMessage reparses.
     */
    private Object data;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }


}
