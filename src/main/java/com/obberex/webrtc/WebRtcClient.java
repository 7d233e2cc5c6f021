/*
 * Runs a multi-party video call on Android. The constructor builds the local camera and microphone
 * stream and then opens a WebSocket signalling connection, whose room events come back through the
 * listener methods. Every remote peer is keyed by its socket id. One PeerConnection, PCObserver
 * and SDPObserver per id is kept in maps and created on first use by createPeerConnections and
 * createSdpObserver. On joining, the client sends an offer to each peer already in the room and
 * answers offers from peers that come later. Before every create or set call, the per-peer
 * SDPObserver's type is overwritten, so its callback knows which step of the offer/answer exchange
 * comes next.
 */
package com.obberex.webrtc;

import android.content.Context;
import android.opengl.EGLContext;
import android.util.Log;

import com.obberex.webrtc.bean.IceCadidateResponse;
import com.obberex.webrtc.bean.JoinRoomResp;
import com.obberex.webrtc.bean.MoreBody;
import com.obberex.webrtc.bean.NewPeer;
import com.obberex.webrtc.bean.RoomOffer;

import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoCapturerAndroid;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * Registers itself as the room listener of its own WebSocketClient, so signalling callbacks and
 * the PeerConnection observer callbacks all read and write the same maps and video fields.
 */
public class WebRtcClient implements WebSocketClient.OnRoomListener {

    /**
     * Step tags read by SDPObserver: Create_Offer, Create_Answer and Send_Answer route
     * onCreateSuccess, while Set_Offer, Set_Answer and Send_None route onSetSuccess; nothing in
     * this class passes Create_Answer.
     */
    public enum Type {
        Create_Offer,
        Set_Offer,
        Create_Answer,
        Set_Answer,
        Send_Answer,
        Send_None,        //不发送Answer
    }

    private final static String TAG = WebRtcClient.class.getCanonicalName();
    /**
     * Keyed by the remote peer's socket id; the same keys are used in pcObservers and
     * sdpObservers.
     */
    private LinkedHashMap<String, PeerConnection> peerConnections = new LinkedHashMap<String, PeerConnection>();//多人通话会用到，1V1的情况只有一个peerConnection
    private LinkedHashMap<String, PCObserver> pcObservers = new LinkedHashMap<>();
    /**
     * One observer per peer is reused across steps, and its type is overwritten on each reuse, so
     * a callback reads whichever step was set most recently.
     */
    private LinkedHashMap<String, SDPObserver> sdpObservers = new LinkedHashMap<>();
    private LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<>();
    private MediaConstraints pcConstraints = new MediaConstraints();
    /**
     * Passed to both createOffer and createAnswer.
     */
    private MediaConstraints sdpMediaConstraints;
    /**
     * Used as the enabled state of both the local and the remote video track.
     */
    private boolean vedioRender = true;
    private boolean isEnableRemoteAudio = false;
    private boolean isEnableLocalAudio = false;
    private boolean isFrontCamera = true;
    /**
     * Tracks whether videoSource is running, so start and stopVideoSource only call through when
     * the state actually changes.
     */
    private boolean isVideoSourceStart = false;
    private AudioSource audioSource;
    private MediaStream localMS;
    private VideoSource videoSource;
    private PeerConnectionParameters pcParams;
    private PeerConnectionFactory factory;
    private VideoTrack localVideoTrack;
    private AudioTrack audioTrack;
    private final EGLContext mEGLcontext;
    private VideoTrack remoteVideoTrack;
    private VideoRenderer.Callbacks remoteVideoRenderer;
    private VideoRenderer.Callbacks localVideoRenderer;
    private VideoCapturerAndroid videoCapturer;
    private VideoRenderer mRemote;
    private VideoRenderer mLocal;
    private MediaConstraints videoConstraints;
    private WebSocketClient client;
    private final Context context;
    private String roomId;
    private final boolean isCaller;
    private String socketId;
    private HashMap<String, List<IceCandidate>> iceCandidateMaps = new HashMap<String, List<IceCandidate>>();

    /**
     * The order matters: globals are initialised before the factory exists, and every source,
     * track and stream is made from that factory before the socket connects, so the local stream
     * is ready before any peer event can arrive.
     */
    public WebRtcClient(final Context context, final PeerConnectionParameters params, final EGLContext mEGLcontext, String roomId, boolean isCaller) {
        this.context = context;
        this.pcParams = params;
        this.mEGLcontext = mEGLcontext;
        this.roomId = roomId;
        this.isCaller = isCaller;
        //初始化工厂类
        PeerConnectionFactory.initializeAndroidGlobals(context, true, true, params.videoCodecHwAcceleration, mEGLcontext);
        factory = new PeerConnectionFactory();
        //添加stun服务器
        iceServers.add(new PeerConnection.IceServer("stun:203.0.113.10:3478"));
        iceServers.add(new PeerConnection.IceServer("stun:203.0.113.10"));

        //设置线路连接属性，音视频接收情况
        pcConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        pcConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        //设置sdp属性，音视频接收情况
        sdpMediaConstraints = new MediaConstraints();
        sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        //创建一个AudioSource,其包含音频媒体的输入数据源
        audioSource = factory.createAudioSource(new MediaConstraints());
        //通过Source创建一个AudioTrack,每个track相当于一个流的数据
        audioTrack = factory.createAudioTrack("ARDAMSa0", audioSource);
        //创建视屏Render
        remoteVideoRenderer = VideoRendererGui.create(0, 0, 100, 100, VideoRendererGui.ScalingType.SCALE_ASPECT_FILL, true);
        // Renderer geometry is in percent of the GL surface: the remote view fills 0..100 on both
        // axes, and the local preview spans x 55..85 and y 10..25.
        localVideoRenderer = VideoRendererGui.create(55, 10, 30, 15, VideoRendererGui.ScalingType.SCALE_ASPECT_FILL, false);
        //设置视频的媒体约束
        videoConstraints = new MediaConstraints();
        // Caps come from the parameters while the minimum frame rate is fixed; for example,
        // 640x480 at 30 fps yields at most 640x480 with a frame rate between 20 and 30.
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("maxHeight", Integer.toString(pcParams.videoHeight)));
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("maxWidth", Integer.toString(pcParams.videoWidth)));
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("maxFrameRate", Integer.toString(pcParams.videoFps)));
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("minFrameRate", Integer.toString(20)));

        //前置摄像头
        videoCapturer = getVideoCapture(true);
        // With no front camera capturer the constructor stops here, so videoSource, localMS and
        // client stay null and no room connection is made.
        if (videoCapturer == null) {
            Log.e(TAG, "videoCapturer == NULL ");
            return;
        }
        //创建一个video数据源
        videoSource = factory.createVideoSource(videoCapturer, videoConstraints);
        //通过videoSource创建一个VideoTrack
        localVideoTrack = factory.createVideoTrack("ARDAMSv0", videoSource);
        //是否可用
        localVideoTrack.setEnabled(vedioRender);
        mLocal = new VideoRenderer(localVideoRenderer);
        //加载显示视屏
        localVideoTrack.addRenderer(mLocal);

        //创建本地媒体流
        localMS = factory.createLocalMediaStream("ARDAMS");
        localMS.addTrack(localVideoTrack);
        localMS.addTrack(audioTrack);

        //连接房间
        client = new WebSocketClient(URI.create("ws://" + context.getString(com.obberex.frame.R.string.server_host) + ":3000"), roomId);
        client.setOnRoomListener(this);
        client.connect();

    }


    /**
     * Get-or-create lookup used throughout as the only way to reach a peer's connection. Any
     * message naming an unknown socket id, even an ICE candidate, creates a new connection. The
     * observer is stored and built first because createPeerConnection needs it, and localMS is
     * added so that each new peer receives the local audio and video.
     */
    private PeerConnection createPeerConnections(String socketId) {
        int size = peerConnections.values().size();
        Log.e(TAG, "peerConnection size == " + size);
        PeerConnection pc = null;
        if (peerConnections.containsKey(socketId)) {
            pc = peerConnections.get(socketId);
        } else {
            //创建PeerConnection连接器,注意，这里的查找数组找的是socketid
            PCObserver pcObserver = new PCObserver(socketId);
            pcObservers.put(socketId, pcObserver);
            //创建PeerConnection连接器，真正的把音视屏发出去发出去
            pc = factory.createPeerConnection(iceServers, pcConstraints, pcObserver);
            peerConnections.put(socketId, pc);
            //将本地的音视屏流添加到 PeerConnection连接器
            pc.addStream(localMS);
        }
        return pc;
    }


    /**
     * Returns the peer's existing observer with its type replaced, or a new one stored under the
     * socket id, so exactly one SDPObserver exists per peer.
     */
    private SdpObserver createSdpObserver(String socketId, Type type) {
        SDPObserver sdpObserver = null;
        if (sdpObservers.containsKey(socketId)) {
            sdpObservers.get(socketId).type = type;
            sdpObserver = sdpObservers.get(socketId);
        } else {
            sdpObserver = new SDPObserver(socketId, type);
            sdpObservers.put(socketId, sdpObserver);
        }
        return sdpObserver;
    }

    /**
     * Both branches differ only in which camera name they look up; a null result from create is
     * logged and returned as null.
     */
    private VideoCapturerAndroid getVideoCapture(boolean isFront) {
        VideoCapturerAndroid videoCapturer = null;
        if (isFront) {
            String cameraName = VideoCapturerAndroid.getNameOfFrontFacingDevice();
            Log.e("CameraName", "CameraName: " + cameraName);
            videoCapturer = VideoCapturerAndroid.create(cameraName);
            if (videoCapturer == null) {
                Log.e("open", "fail to open camera");
                return null;
            }
        } else {
            String cameraName = VideoCapturerAndroid.getNameOfBackFacingDevice();
            Log.e("CameraName", "CameraName: " + cameraName);
            videoCapturer = VideoCapturerAndroid.create(cameraName);
            if (videoCapturer == null) {
                Log.e("open", "fail to open camera");
                return null;
            }
        }
        return videoCapturer;
    }


    /**
     * Uses restart rather than a first start; it runs only when the flag says the source is
     * stopped.
     */
    private void start() {
        if (!isVideoSourceStart && videoSource != null) {
            isVideoSourceStart = true;
            videoSource.restart();
        }
    }

    private void stopVideoSource() {
        if (isVideoSourceStart && videoSource != null) {
            isVideoSourceStart = false;
            videoSource.stop();
        }
    }


    //从peerconnection对象接收到offer后，会触发该处理流程，首先将一些必要的sdp信息设置到peerconnection
    //然后创建answer后，将设置成功的answer发送给offer方
    @Override
    public void onOffer(RoomOffer offer) {
        // Sets the remote offer tagged Set_Answer. When that succeeds, onSetSuccess finds no local
        // description yet and creates the answer, so the answering chain starts here.
        if (offer != null) {
            String socketId = offer.getData().getSocketId();
            SessionDescription sdp = new SessionDescription(SessionDescription.Type.OFFER, offer.getData().getSdp().getSdp());
            PeerConnection peerConnection = createPeerConnections(socketId);
            peerConnection.setRemoteDescription(createSdpObserver(socketId, Type.Set_Answer), sdp);
        }
    }

    // 作为offer方，将收到的answer sdp设置为peerconnection的远端描述
    @Override
    public void onAnswer(RoomOffer offer) {
        // Tagged Send_None, so a successful set only logs; the offerer's exchange ends here.
        if (offer != null) {
            String socketId = offer.getData().getSocketId();
            SessionDescription sdp = new SessionDescription(SessionDescription.Type.ANSWER, offer.getData().getSdp().getSdp());
            PeerConnection peerConnection = createPeerConnections(socketId);
            peerConnection.setRemoteDescription(createSdpObserver(socketId, Type.Send_None), sdp);
        }
    }

    @Override
    public void onIceCandidate(IceCadidateResponse iceCadidateResponse) {
        if (iceCadidateResponse != null) {
            IceCadidateResponse.DataBean iceCadidate = iceCadidateResponse.getData();
            // The candidate is built with sdpMid fixed to "audio" and its m-line index taken from
            // the message label, then added to that peer's connection, which is created if it is
            // unknown.
            IceCandidate iceCandidate = new IceCandidate("audio", iceCadidate.getLabel(), iceCadidate.getCandidate());
            PeerConnection peerConnection = createPeerConnections(iceCadidateResponse.getData().getSocketId());
            peerConnection.addIceCandidate(iceCandidate);
        }
    }

    @Override
    public void onNewPersonJoinRoom(NewPeer newPeer) {

    }

    @Override
    public void onNewPersonLeaveRoom(NewPeer newPeer) {
        // Closes and forgets the peer's connection and observer. The peer's sdpObservers entry is
        // kept, so a later peer with the same id reuses it.
        PeerConnection peerConnection = peerConnections.get(newPeer.getSocketId());
        if (peerConnection != null) {
            peerConnection.removeStream(localMS);
            peerConnection.close();
        }
        peerConnections.remove(newPeer.getSocketId());
        pcObservers.remove(newPeer.getSocketId());
    }

    @Override
    public void onMoreBody(MoreBody moreBody) {

    }

    @Override
    public void onConnectRoom(JoinRoomResp resp) {
        // Records this client's own socket id and offers to each peer already in the room. With an
        // empty list no offer is made, and the client waits for offers from peers who join later.
        this.socketId = resp.getYou();
        List<String> connections = resp.getConnections();
        for (String socket : connections) {
            PeerConnection peerConnection = createPeerConnections(socket);
            //创建一个offer
            peerConnection.createOffer(createSdpObserver(socket, Type.Create_Offer), sdpMediaConstraints);
        }
    }


    //系统创建创建offer等信息
    public class SDPObserver implements SdpObserver {
        /**
         * Socket id of the remote peer this observer serves; it is used both to find its
         * PeerConnection and as the signalling target.
         */
        String send_id;
        Type type;

        public SDPObserver(String send, Type type) {
            this.send_id = send;
            this.type = type;
        }

        @Override
        public void onCreateSuccess(final SessionDescription sdp) {
            // Each branch installs the new description as the local one and re-tags the same
            // observer, so its onSetSuccess continues the chain: Set_Offer sends the offer and
            // Set_Answer sends the answer.
            if (Type.Create_Offer == type) {
                //将获取到的本地sdp信息作为offer设置到peerconnection，此时会引发IceCandidate回调
                createPeerConnections(send_id).setLocalDescription(createSdpObserver(send_id, Type.Set_Offer), sdp);
                Log.e(TAG, "onCreateSuccess Create_Offer");
            } else if (Type.Create_Answer == type) {
                //将获取到的本地sdp信息作为answer设置到peerconnection，同时向对端发起answer
                createPeerConnections(send_id).setLocalDescription(createSdpObserver(send_id, Type.Set_Answer), sdp);
                Log.e(TAG, "onCreateSuccess Create_Answer");
            } else if (Type.Send_Answer == type) {
                Log.e(TAG, "onCreateSuccess Send_Answer");
                //将获取到的本地sdp信息作为answer设置到peerconnection，同时向对端发起answer
                createPeerConnections(send_id).setLocalDescription(createSdpObserver(send_id, Type.Set_Answer), sdp);
            }
        }

        @Override
        public void onSetSuccess() {
            Log.e(TAG, "onSetSuccess");
            // On the answering side Set_Answer is reached twice. The first time, after the remote
            // offer is set, the local description is null, so an answer is created with
            // Send_Answer. The second time, after that answer is set locally, the local
            // description exists and is sent to the peer.
            if (type == Type.Set_Offer) {
                //将设置成功的sdp发送给对端
                Log.e(TAG, "onSetSuccess Set_Offer");
                client.sendOffer(createPeerConnections(send_id).getLocalDescription(), send_id);
            } else if (type == Type.Set_Answer) {
                Log.e(TAG, "onSetSuccess Set_Answer");
                if (createPeerConnections(send_id).getLocalDescription() == null) {
                    createPeerConnections(send_id).createAnswer(createSdpObserver(send_id, Type.Send_Answer), sdpMediaConstraints);
                } else {
                    client.sendAnswer(createPeerConnections(send_id).getLocalDescription(), send_id);
                }
            } else if (Type.Send_None == type) {
                Log.e(TAG, "收到了Answer setRemoteDescription Success");
            }
        }

        /**
         * Failures are only logged, so the exchange for that peer stops at the failed step.
         */
        @Override
        public void onCreateFailure(String error) {
            Log.e(TAG, "onCreateFailure  " + error);
        }

        @Override
        public void onSetFailure(String error) {
            Log.e(TAG, "onSetFailure" + error);
        }
    }

    // PCObserver is our event handler for PeerConnection events
    private class PCObserver implements PeerConnection.Observer {

        private String socketID;

        public PCObserver(String socketID) {
            this.socketID = socketID;
        }

        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            Log.e(TAG, "PCObserver  onIceCandidate" + candidate.toString());
            client.send(candidate, socketID);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
            // State changes are only logged; no state triggers a reconnect or cleanup.
            switch (state) {
                case CLOSED: {
                    Log.e(TAG, "onIceConnectionChange CLOSED");
                    break;
                }
                case NEW: {
                    Log.e(TAG, "onIceConnectionChange NEW");
                    break;
                }
                case FAILED: {
                    Log.e(TAG, "onIceConnectionChange FAILED");
                    break;
                }
                case CHECKING: {
                    Log.e(TAG, "onIceConnectionChange CHECKING");
                    break;
                }
                case COMPLETED: {
                    Log.e(TAG, "onIceConnectionChange COMPLETED");
                    break;
                }
                case DISCONNECTED: {
                    Log.e(TAG, "onIceConnectionChange DISCONNECTED");
                    break;
                }
                case CONNECTED: {
                    Log.e(TAG, "onIceConnectionChange CONNECTED");
                    break;
                }
            }


        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
            Log.e(TAG, "PCObserver onIceGatheringChange " + state);

        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState state) {
            Log.e(TAG, "onSignalingChange  " + state);
        }

        @Override
        public void onAddStream(final MediaStream stream) {
            Log.e(TAG, "PCObserver onAddStream");
            // A stream with more than one video or audio track is ignored entirely.
            if (stream.videoTracks.size() > 1 || stream.audioTracks.size() > 1) {
                Log.e("onAddStream", "size > 1");
                return;
            }
            // A single remote video track is attached to the shared remote renderer, which then
            // fills the screen. The local preview is resized to 40 by 20 percent with aspect-fit.
            // The remote fields are overwritten on each call, so with several peers the most
            // recent stream is the one shown.
            if (stream.videoTracks.size() == 1) {
                remoteVideoTrack = stream.videoTracks.get(0);
                remoteVideoTrack.setEnabled(vedioRender);
                mRemote = new VideoRenderer(remoteVideoRenderer);
                remoteVideoTrack.addRenderer(mRemote);
                VideoRendererGui.update(remoteVideoRenderer, 0, 0, 100, 100, VideoRendererGui.ScalingType.SCALE_ASPECT_FILL);
                VideoRendererGui.update(localVideoRenderer, 55, 10, 40, 20, VideoRendererGui.ScalingType.SCALE_ASPECT_FIT);
            }
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
            Log.e(TAG, "PCObserver onRemoveStream");
            // A video track is disposed only when the stream has exactly one.
            if (stream != null && stream.videoTracks != null) {
                if (stream.videoTracks.size() == 1) {
                    stream.videoTracks.get(0).dispose();
                }
            }

        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
            Log.e(TAG, "PCObserver onDataChannel");
        }

        @Override
        public void onRenegotiationNeeded() {
            Log.e(TAG, " PCObserver onRenegotiationNeeded");
        }
    }


    public boolean isEnableLocalAudio() {
        return isEnableLocalAudio;
    }


    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    /**
     * The flag is flipped only when a capturer exists and assumes each switch alternates between
     * two cameras.
     */
    public void switchCamera() {
        if (videoCapturer != null) {
            videoCapturer.switchCamera();
            isFrontCamera = !isFrontCamera;
        }
    }

    /**
     * Pausing and resuming map to stopping and restarting the camera source through the
     * isVideoSourceStart guard.
     */
    public void onPause() {
        stopVideoSource();
    }

    public void onResume() {
        start();
    }

    /**
     * Ends the whole process instead of closing the peer connections or the socket one by one.
     */
    public void onDestroy() {
        // 界面被销毁时结束整个进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    // 切换本地音频开关
    public void audioLocalEnable() {
        // The flag is flipped and the track's enabled state is set to its opposite. Starting from
        // false, the first call makes the flag true and disables the track, and the second call
        // makes it false and enables the track.
        if (audioTrack != null) {
            isEnableLocalAudio = !isEnableLocalAudio;
            audioTrack.setEnabled(!isEnableLocalAudio);
        }
    }

}
