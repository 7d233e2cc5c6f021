/*
 * Connects to a signalling server over a WebSocket, joins one room when the socket opens, and
 * exchanges WebRTC offers, answers, ICE candidates and departures with peers as JSON. Each
 * outgoing message is built from the bean classes, serialized with one shared Gson and passed
 * through the overriding send(String), which drops it while the socket is not open. Incoming text
 * is parsed first as a VideoChatBase envelope to read its event name, then parsed again into that
 * event's bean and handed to the single registered OnRoomListener, if any.
 */
package com.obberex.webrtc;

import android.text.TextUtils;
import android.util.Log;

import com.obberex.webrtc.bean.IceCadidateRequest;
import com.obberex.webrtc.bean.IceCadidateResponse;
import com.obberex.webrtc.bean.JoinRoomRequest;
import com.obberex.webrtc.bean.JoinRoomResp;
import com.obberex.webrtc.bean.MoreBody;
import com.obberex.webrtc.bean.NewPeer;
import com.obberex.webrtc.bean.RoomOffer;
import com.obberex.webrtc.bean.VideoChatBase;
import com.google.gson.Gson;

import java.net.URI;
import java.util.Iterator;

import org.java_websocket.handshake.ServerHandshake;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class WebSocketClient extends org.java_websocket.client.WebSocketClient {

    private final String TAG = WebSocketClient.class.getName();

    private Gson gson;

    /**
     * Set true in onOpen and false in onClose. While it is false, send() drops every message.
     */
    private boolean isOpen = false;
    private final String roomId;//房间id

    /**
     * Only stores the room id; the join request is sent from onOpen, once the base client has
     * connected.
     */
    public WebSocketClient(URI serverUri, String roomId) {
        super(serverUri);

        this.roomId = roomId;
        gson = new Gson();
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // From here on send() drops messages, as before the socket opened.
        isOpen = false;
    }

    @Override
    public void onError(Exception e) {
        Log.e(TAG, "异常" + e);
        e.printStackTrace();
    }

    @Override
    public void onMessage(String message) {
        Log.e(TAG, "接收到消息：" + message);
        // The first parse reads only the envelope: eventName plus data as an untyped Object, whose
        // string form is reparsed below for some events.
        VideoChatBase videoChatBase = gson.fromJson(message, VideoChatBase.class);
        String message_data = videoChatBase.getData().toString();
        // Messages whose data renders as empty text are ignored before any dispatch.
        if (TextUtils.isEmpty(message_data))
            return;

        // Event names not listed here fall through with no effect, including every
        // double-underscore name.
        switch (videoChatBase.getEventName()) {
            case VideoChatBase.JOIN_ROOM_SUCESS://成功加入房间"_peers"
                Log.e(TAG, "成功加入房间");
                // The first three events parse only the data part; the later ones parse the whole
                // message into a bean that carries eventName and data itself.
                JoinRoomResp joinRoomResp = gson.fromJson(message_data, JoinRoomResp.class);
                if (onRoomListener != null)
                    onRoomListener.onConnectRoom(joinRoomResp);
                break;
            case VideoChatBase.JOIN_ROOM_NEW_SUCESS://新人加入房间"_new_peer"
                Log.e(TAG, "新人加入房间");
                NewPeer newPeer = gson.fromJson(message_data, NewPeer.class);
                if (onRoomListener != null)
                    onRoomListener.onNewPersonJoinRoom(newPeer);
                break;
            case VideoChatBase.REMOVE_ROOM_SUCESS://离开房间"_remove_peer"
                Log.e(TAG, "离开房间");
                NewPeer leavePeer = gson.fromJson(message_data, NewPeer.class);
                if (onRoomListener != null)
                    onRoomListener.onNewPersonLeaveRoom(leavePeer);
                break;
            case VideoChatBase.ROOM_OFFER://这个新加入的人发了个offer"_offer"
                Log.e(TAG, "这个新加入的人发了个offer");
                // Offers and answers both map onto RoomOffer; the event name, not the sdp type
                // inside, decides which callback runs.
                RoomOffer roomOffer = gson.fromJson(message, RoomOffer.class);
                if (onRoomListener != null)
                    onRoomListener.onOffer(roomOffer);
                break;
            case VideoChatBase.ROOM_ANSWER://收到别人的offer，而回复answer"_answer"
                Log.e(TAG, "收到别人的offer，而回复answer");
                RoomOffer roomAnswer = gson.fromJson(message, RoomOffer.class);
                if (onRoomListener != null)
                    onRoomListener.onAnswer(roomAnswer);
                break;
            case VideoChatBase.ICE_CANDIDATE://接收到新加入的人发了ICE候选，（即经过ICEServer而获取到的地址）"_ice_candidate"
                Log.e(TAG, "接收到新加入的人发了ICE候选，（即经过ICEServer而获取到的地址）");
                // IceCadidateResponse has no id field, so an id key in the incoming data is not
                // kept.
                IceCadidateResponse iceCadidateResponse = gson.fromJson(message, IceCadidateResponse.class);
                if (onRoomListener != null)
                    onRoomListener.onIceCandidate(iceCadidateResponse);
                break;
            case VideoChatBase.More_Body:
                Log.e(TAG, " More_Body ");
                MoreBody moreBody = gson.fromJson(message, MoreBody.class);
                if (onRoomListener != null)
                    onRoomListener.onMoreBody(moreBody);
                break;
        }
    }


    @Override
    public void onOpen(ServerHandshake handshake) {
        // Set before the join request below, which send(String) would otherwise drop.
        isOpen = true;
        Log.e(TAG, "握手...");
        Iterator<String> it = handshake.iterateHttpFields();
        while (it.hasNext()) {
            String key = it.next();
            Log.e(TAG, key + ":" + handshake.getFieldValue(key));
        }
        // Builds the join envelope: eventName "__join" with a JoinRoomRequest carrying roomId as
        // data; onMessage handles "_peers" as the join result.
        VideoChatBase videoChatBase = new VideoChatBase();
        videoChatBase.setEventName(VideoChatBase.JOIN_ROOM_REQ);
        JoinRoomRequest joinRoomRequest = new JoinRoomRequest();
        joinRoomRequest.setRoom(roomId);
        videoChatBase.setData(joinRoomRequest);
        send(gson.toJson(videoChatBase));
    }

    /**
     * Every message from this class goes through here, so isOpen gates them all; dropped messages
     * are only logged, never queued or retried.
     */
    @Override
    public void send(String text) {
        if (!isOpen) {
            Log.e(TAG, "发送消息失败 --->" + text);
        } else {
            Log.e(TAG, "发送的消息--->>" + text);
            super.send(text);
        }
    }

    /**
     * 1、发送ICE候选，向其他客户端
     */
    public void send(IceCandidate iceCandidate, String socketId) {
        // For sdpMLineIndex 0, sdpMid "audio" and socketId "abc" this sends
        // {"eventName":"__ice_candidate","data":{"label":0,"id":"audio","candidate":"...","socketId":"abc"}}.
        VideoChatBase videoChatBase = new VideoChatBase();
        videoChatBase.setEventName(VideoChatBase.ICE_CANDIDATE_REQEST);
        IceCadidateRequest iceCandidateBean = new IceCadidateRequest();
        // Renames the WebRTC fields for the wire: sdpMid becomes id, sdp becomes candidate,
        // sdpMLineIndex becomes label.
        iceCandidateBean.setId(iceCandidate.sdpMid);
        iceCandidateBean.setCandidate(iceCandidate.sdp);
        iceCandidateBean.setLabel(iceCandidate.sdpMLineIndex);
        iceCandidateBean.setSocketId(socketId);
        videoChatBase.setData(iceCandidateBean);
        send(gson.toJson(videoChatBase));
    }

    /**
     * 2、发送answer的sdp信息，向其他客户端
     */
    public void sendAnswer(SessionDescription sessionDescription, String socketId) {
        // Offer and answer share one shape: RoomOffer holds SdpC, which pairs the target socketId
        // with an SdpBean of description text and type.
        RoomOffer roomAnswer = new RoomOffer();
        RoomOffer.SdpC sdpC = new RoomOffer.SdpC();
        RoomOffer.SdpC.SdpBean sdp = new RoomOffer.SdpC.SdpBean();
        sdp.setSdp(sessionDescription.description);
        sdp.setType(SessionDescription.Type.ANSWER.canonicalForm());
        sdpC.setSdp(sdp);
        sdpC.setSocketId(socketId);
        roomAnswer.setData(sdpC);
        roomAnswer.setEventName(VideoChatBase.ROOM_ANSWER_REQEST);
        send(gson.toJson(roomAnswer));
    }

    /**
     * 3、发送offer对等连接，向其他客户端
     */
    public void sendOffer(SessionDescription sessionDescription, String socketId) {
        RoomOffer roomOffer = new RoomOffer();
        RoomOffer.SdpC sdpC = new RoomOffer.SdpC();
        RoomOffer.SdpC.SdpBean sdp = new RoomOffer.SdpC.SdpBean();
        sdp.setSdp(sessionDescription.description);
        // Same build as sendAnswer, but the type is fixed to offer and the event is "__offer".
        sdp.setType(SessionDescription.Type.OFFER.canonicalForm());
        sdpC.setSdp(sdp);
        sdpC.setSocketId(socketId);
        roomOffer.setData(sdpC);
        roomOffer.setEventName(VideoChatBase.ROOM_OFFER_REQUEST);
        send(gson.toJson(roomOffer));
    }

    /**
     * 4、离开房间
     */
    public void sendRemoveRoom(String socketId) {
        // Uses "_remove_peer", the same name onMessage dispatches to onNewPersonLeaveRoom.
        NewPeer newPeer = new NewPeer();
        VideoChatBase videoChatBase = new VideoChatBase();
        videoChatBase.setEventName(VideoChatBase.REMOVE_ROOM_SUCESS);
        newPeer.setSocketId(socketId);
        videoChatBase.setData(newPeer);
        send(gson.toJson(videoChatBase));
    }

    /**
     * 以下是房间连接成功的结果
     */
    private OnRoomListener onRoomListener;

    /**
     * Each callback gets the bean parsed for one incoming event and runs synchronously inside
     * onMessage.
     */
    public interface OnRoomListener {
        /**
         * 初始化成功。
         */
        void onConnectRoom(JoinRoomResp joinRoomResp);

        /**
         * 新用户加入房间。
         */
        void onNewPersonJoinRoom(NewPeer newPeer);

        /**
         * 离开房间。
         */
        void onNewPersonLeaveRoom(NewPeer newPeer);

        /**
         * 接收offer对等连接。
         */
        void onOffer(RoomOffer roomOffer);

        /**
         * 创建answer回应。
         */
        void onAnswer(RoomOffer roomOffer);

        /**
         * 更新ice代理。
         */
        void onIceCandidate(IceCadidateResponse iceCandidateBean);

        /**
         * more_Body。
         */
        void onMoreBody(MoreBody moreBody);
    }

    /**
     * Replaces any earlier listener; with null, messages are still parsed and logged but dispatch
     * stops.
     */
    public void setOnRoomListener(OnRoomListener onRoomListener) {
        this.onRoomListener = onRoomListener;
    }

}
