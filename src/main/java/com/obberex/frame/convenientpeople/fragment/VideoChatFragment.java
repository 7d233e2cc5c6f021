/*
 * Runs one side of a WebRTC video call in a room given through the fragment's arguments. With
 * state 1 the call starts at once. Otherwise a push request naming this user and the room is sent
 * first, and the call starts only when the reply's success is 0. Starting the call turns on the
 * speakerphone, adds a GLSurfaceView for the remote picture, hands that view to VideoRendererGui
 * and starts an MThread for the room. Lifecycle callbacks pass pause, resume and destroy on to the
 * view and the MThread, and the menu buttons toggle mute, speaker and camera or close the screen.
 */
package com.obberex.frame.convenientpeople.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.net.RetrofitHelper;
import com.obberex.frame.utils.PreferenceUtils;
import com.obberex.webrtc.MThread;
import com.obberex.webrtc.PeerConnectionParameters;

import org.webrtc.VideoRendererGui;

import rx.Observer;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import toast.ToastHelper;

/**
 * 视频通话
 */

public class VideoChatFragment extends BaseFragment {

    private final String TAG = VideoChatFragment.class.getName();

    @BindView(R.id.iv_voice_options)
    ImageView ivVoiceOptions;
    @BindView(R.id.iv_voice_mode)
    ImageView ivVoiceMode;
    @BindView(R.id.iv_stop)
    ImageView ivStop;
    @BindView(R.id.iv_camera_options)
    ImageView ivCameraOptions;
    @BindView(R.id.ll_menu_options)
    LinearLayout llMenuOptions;
    @BindView(R.id.iv_camera_running)
    ImageView ivCameraRunning;
    @BindView(R.id.ll_local_view)
    LinearLayout llLocalView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_wait_video_chat)
    RelativeLayout rlWaitVideoChat;
    @BindView(R.id.ll_remote_view)
    LinearLayout llRemoteView;
    @BindView(R.id.rl_video_chat_running)
    RelativeLayout rlVideoChatRunning;
    @BindView(R.id.ll_menu_root)
    RelativeLayout llMenuRoot;

    private Activity mActivity;
    /**
     * Null until init runs; while it is null, button clicks are ignored.
     */
    private MThread client;
    private Scheduler scheduler;
    /**
     * Created in init and null before then, so the lifecycle methods check it first.
     */
    private GLSurfaceView mRemoteView;
    private String roomId;
    /**
     * Call role from the arguments: 1 starts the call directly, and MThread is told whether the
     * value is 0.
     */
    private int state;
    private String userName;
    private String userId;
    Unbinder unbinder;

    private VideoRendererGui.ScalingType scalingType = VideoRendererGui.ScalingType.SCALE_ASPECT_FILL;

    private static final int LOCAL_X_CONNECTING = 0;
    private static final int LOCAL_Y_CONNECTING = 0;
    private static final int LOCAL_WIDTH_CONNECTING = 100;
    private static final int LOCAL_HEIGHT_CONNECTING = 100;
    // Local preview screen position after call is connected.
    private static final int LOCAL_X_CONNECTED = 72;
    private static final int LOCAL_Y_CONNECTED = 72;
    private static final int LOCAL_WIDTH_CONNECTED = 25;
    private static final int LOCAL_HEIGHT_CONNECTED = 25;
    // Remote video screen position
    private static final int REMOTE_X = 0;
    private static final int REMOTE_Y = 0;
    private static final int REMOTE_WIDTH = 100;
    private static final int REMOTE_HEIGHT = 100;


    /**
     * Codec names passed to PeerConnectionParameters in init.
     */
    private static final String VIDEO_CODEC_VP9 = "VP9";
    private static final String AUDIO_CODEC_OPUS = "opus";

    /**
     * Set in init and null before then, so setPlayMode does nothing until the call starts.
     */
    private AudioManager audioManager;

    private void init() {

        scheduler = Schedulers.newThread();

        audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // The call starts on the speaker, which matches speakerphoneOn starting as true.
            audioManager.setSpeakerphoneOn(true);
        }

        mRemoteView = new GLSurfaceView(mActivity);
        llRemoteView.addView(mRemoteView);

        // 设置glSurfaceView
        VideoRendererGui.setView(mRemoteView, null);
        Point realDisplaySize = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(realDisplaySize);
        final PeerConnectionParameters peerConnectionParameters = new PeerConnectionParameters(true,
                false,
                640, 480, 30, 1, VIDEO_CODEC_VP9, true,
                1,
                AUDIO_CODEC_OPUS, true);
        // setView has already run, and the EGL context it provides is passed to MThread along with
        // the room and whether state is 0.
        client = new MThread(getContext(), peerConnectionParameters,
                VideoRendererGui.getEGLContext(), roomId, state == 0);
        client.start();

    }

    private void loadData() {
        // userId and roomId are parsed as ints, so both must be numeric strings or the call throws
        // before any request is made.
        mSubscriptions.add(RetrofitHelper.ServiceManager.getBaseServiceNoToken(mActivity.getApplicationContext())
                .pushVideoMessage(Integer.parseInt(userId), Integer.parseInt(roomId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastHelper.showToast("网络异常");
                    }

                    @Override
                    public void onNext(BaseResult<Object> result) {
                        // Only success 0 starts the call; any other reply is neither shown nor
                        // logged.
                        if (result.success == 0) {
                            Log.e(TAG, result.toString());
                            init();
                        }
                    }
                }));
    }

    /**
     * Stores the room, user name and role in the arguments, which onAfterActivityCreated reads
     * back.
     */
    public static VideoChatFragment newInstance(String roomID, String userName, int state) {

        Bundle args = new Bundle();
        args.putString("roomId", roomID);
        args.putString("userName", userName);
        args.putInt("state", state);

        VideoChatFragment fragment = new VideoChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setData(String roomId, String userName, int state) {
        this.roomId = roomId;
        this.userName = userName;
        this.state = state;
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.fragment_video_chat;
    }

    @Override
    protected void onAfterActivityCreated() {
        // The call's data comes from the arguments, which survive a recreated screen. mActivity and
        // userId are set first because init and loadData read them. A null or empty userName shows
        // as blank.
        setData(getArguments().getString("roomId"), getArguments().getString("userName"), getArguments().getInt("state"));
        mActivity = getActivity();
        tvName.setText(TextUtils.isEmpty(userName) ? "" : userName);
        userId = PreferenceUtils.getUserId(mActivity);
        if (state == 1) {
            init();
        } else {
            loadData();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // client exists only after init, and it is shut down before the fragment's own teardown.
        if (client != null) {
            client.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRemoteView != null) {
            // Rendering and the call are paused together; onResume resumes them in the same order.
            mRemoteView.onPause();
        }
        if (client != null) {
            client.onPasue();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRemoteView != null) {
            mRemoteView.onResume();
        }
        if (client != null) {
            client.onResume();
        }
    }

    @OnClick({R.id.iv_voice_options, R.id.iv_voice_mode, R.id.iv_camera_options, R.id.iv_stop, R.id.iv_camera_running})
    public void onViewClicked(View view) {
        if (client == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_voice_options:
                // After the call, the icon follows isEnableLocalAudio and is highlighted when it
                // returns true.
                client.audioLocalEnable();
                if (client.isEnableLocalAudio()) {
                    ivVoiceOptions.setImageResource(R.drawable.silence_highlight);
                } else {
                    ivVoiceOptions.setImageResource(R.drawable.silence_normal);
                }
                break;
            case R.id.iv_voice_mode: {
                // Flips the speaker flag and applies it; the icon is highlighted while the speaker
                // is on.
                speakerphoneOn = !speakerphoneOn;
                setPlayMode();
                if (!speakerphoneOn) {
                    ivVoiceMode.setImageResource(R.drawable.speaker_normal);
                } else {
                    ivVoiceMode.setImageResource(R.drawable.speaker_highlight);
                }
            }
            break;
            case R.id.iv_camera_options:
                // 前后摄像头切换
                client.switchCamera();
                // The icon is plain for the front camera and highlighted for the other one.
                if (client.isFrontCamera()) {
                    ivCameraOptions.setImageResource(R.drawable.camera_switch_normal);
                } else {
                    ivCameraOptions.setImageResource(R.drawable.camera_switch_highlight);
                }
                break;
            case R.id.iv_stop:
                // Finishing the activity ends the call through this fragment's onDestroy.
                mActivity.finish();
                break;
        }
    }

    /**
     * Starts as true to match the speakerphone that init turns on.
     */
    boolean speakerphoneOn = true;

    /**
     * Applies speakerphoneOn to the AudioManager after each toggle: off switches to
     * MODE_IN_COMMUNICATION, and on goes back to MODE_NORMAL.
     */
    public void setPlayMode() {
        if (audioManager != null) {
            if (!speakerphoneOn) {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
            }
        }
    }
}
