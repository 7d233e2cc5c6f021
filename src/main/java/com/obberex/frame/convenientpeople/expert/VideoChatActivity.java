/*
 * Opens a video chat screen. actionStart packs the room id, user name and a state flag into the
 * intent; once the layout is set, the activity reads them back and adds a VideoChatFragment built
 * from them to the frame layout.
 */
package com.obberex.frame.convenientpeople.expert;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.convenientpeople.fragment.VideoChatFragment;

public class VideoChatActivity extends BaseActivity {

    private int state = 0;
    /**
     * Set only when this instance adds the fragment; after a recreation it stays null because of
     * the early return.
     */
    private VideoChatFragment videoChatFragment;

    public static void actionStart(Context context, String roomId, String userName, int state) {
        Intent intent = new Intent(context, VideoChatActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("userName", userName);
        intent.putExtra("state",state);
        // A state of 1 adds FLAG_ACTIVITY_NEW_TASK, which lets the call start from a context that
        // is not an activity.
        if (state == 1) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_video_chat;
    }
    @Override
    protected void onAfterSetContentView() {
        // Missing extras fall back to state 0 and null strings.
        state = getIntent().getIntExtra("state",0);
        String roomId = getIntent().getStringExtra("roomId");
        String name = getIntent().getStringExtra("userName");
        // A recreated screen gets its chat fragment back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_layout) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        videoChatFragment = VideoChatFragment.newInstance(roomId, name, state);
        // put the chat fragment into the frame layout
        transaction.add(R.id.frame_layout, videoChatFragment);
        transaction.commit();
    }

}
