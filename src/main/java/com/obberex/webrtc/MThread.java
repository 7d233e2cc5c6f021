/*
 * Runs a WebRtcClient on a dedicated looper thread. run() prepares the looper, creates the handler
 * and posts an init message, so the client is built on this thread; onResume, onPasue and
 * onDestroy post messages that the handler maps to the client's lifecycle calls. Until run() has
 * created the handler those three calls are ignored, and the destroy message also quits the
 * looper, ending the thread. The audio, camera and query methods call the client directly on the
 * caller's thread.
 */
package com.obberex.webrtc;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MThread extends Thread {

    public static final int MSG_Init = 1;
    public static final int MSG_Resume = 2;
    public static final int MSG_Pause = 3;
    public static final int MSG_Destory = 4;

    private final Context context;
    private final PeerConnectionParameters params;
    private final EGLContext mEGLcontext;
    private final String roomId;
    private final boolean isCaller;
    private WebRtcClient webRtcClient;
    private MHandler handler;

    public MThread(Context context, PeerConnectionParameters params, EGLContext mEGLcontext, String roomId, boolean isCaller) {
        this.context = context;
        this.params = params;
        this.mEGLcontext = mEGLcontext;
        this.roomId = roomId;
        this.isCaller = isCaller;
    }

    /**
     * Holds the thread weakly and dispatches each message code to the matching private step;
     * messages that arrive after the thread has been collected are dropped.
     */
    public static class MHandler extends Handler {

        private WeakReference<MThread> mThreadWeakReference;

        public MHandler(MThread mThread) {
            mThreadWeakReference = new WeakReference<MThread>(mThread);
        }

        @Override
        public void handleMessage(Message msg) {

            if (mThreadWeakReference == null || mThreadWeakReference.get() == null) {
                return;
            }
            MThread mThread = mThreadWeakReference.get();
            switch (msg.what) {
                case MSG_Init:
                    mThread.init();
                    break;
                case MSG_Resume:
                    mThread.onMResume();
                    break;
                case MSG_Pause:
                    mThread.onMPause();
                    break;
                case MSG_Destory:
                    mThread.onMDestroy();
                    break;
            }

            super.handleMessage(msg);
        }
    }

    private void init() {
        // The guard keeps a repeated init message from creating a second client.
        if (null == webRtcClient) {
            webRtcClient = new WebRtcClient(context, params, mEGLcontext, roomId, isCaller);
        }
    }


    private void onMDestroy() {
        if (null != webRtcClient) {
            webRtcClient.onDestroy();
        }
        // This runs on the handler's thread, so quitting its looper makes Looper.loop() in run()
        // return and the thread finish after the client is torn down.
        Looper.myLooper().quit();
    }


    private void onMPause() {
        if (null != webRtcClient) {
            webRtcClient.onPause();
        }
    }


    private void onMResume() {

        if (null != webRtcClient) {
            webRtcClient.onResume();
        }
    }


    //开麦克风
    public void audioLocalEnable() {
        if (null != webRtcClient) {
            webRtcClient.audioLocalEnable();
        }
    }

    //是否麦克风可用状态
    public boolean isEnableLocalAudio() {
        // Reports true while no client exists yet, as isFrontCamera does too.
        return null != webRtcClient ? webRtcClient.isEnableLocalAudio() : true;
    }

    //是否前置摄像头
    public boolean isFrontCamera() {
        return webRtcClient != null ? webRtcClient.isFrontCamera() : true;
    }

    public void onDestroy() {
        if (null != handler) {
            handler.sendEmptyMessage(MSG_Destory);

        }
    }

    public void onPasue() {
        if (null != handler) {
            handler.sendEmptyMessage(MSG_Pause);
        }
    }

    public void onResume() {
        if (null != handler) {
            handler.sendEmptyMessage(MSG_Resume);
        }
    }

    @Override
    public void run() {
        super.run();
        // The handler must be created after Looper.prepare() so it binds to this thread's looper;
        // MSG_Init is queued before the loop starts and is handled first.
        Looper.prepare();
        handler = new MHandler(this);
        handler.sendEmptyMessage(MSG_Init);
        Looper.loop();
    }

    //切换摄像头
    public void switchCamera() {
        if (webRtcClient != null) {
            webRtcClient.switchCamera();
        }
    }
}
