/*
 * Connects a video chat fragment's fields to the views in its layout and routes clicks on five
 * image buttons to the fragment's single onViewClicked handler. The constructor resolves each
 * required view by id and fails with the quoted field description if a view is absent or of the
 * wrong type. It keeps the clickable views in its own fields. unbind relies on the constructor
 * having run: it nulls every view field on the fragment and detaches the five click listeners
 * through those saved views.
 */
package com.obberex.frame.convenientpeople.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment_ViewBinding;

public class VideoChatFragment_ViewBinding<T extends VideoChatFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * Kept, like the four fields below, only so unbind can remove the click listener that the
   * constructor sets on this view.
   */
  private View viewIvVoiceOptions;

  private View viewIvCameraRunning;

  private View viewIvVoiceMode;

  private View viewIvCameraOptions;

  private View viewIvStop;

  public VideoChatFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // Reused for each clickable view, in a fixed order: it is looked up, cast into the fragment's
    // field, saved here, and then given a listener.
    View view;
    target.rlVideoChatRunning = Utils.findRequiredViewAsType(source, R.id.rl_video_chat_running, "field 'rlVideoChatRunning'", RelativeLayout.class);
    target.rlWaitVideoChat = Utils.findRequiredViewAsType(source, R.id.rl_wait_video_chat, "field 'rlWaitVideoChat'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llRemoteView = Utils.findRequiredViewAsType(source, R.id.ll_remote_view, "field 'llRemoteView'", LinearLayout.class);
    target.llLocalView = Utils.findRequiredViewAsType(source, R.id.ll_local_view, "field 'llLocalView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_voice_options, "field 'ivVoiceOptions' and method 'onViewClicked'");
    target.ivVoiceOptions = Utils.castView(view, R.id.iv_voice_options, "field 'ivVoiceOptions'", ImageView.class);
    viewIvVoiceOptions = view;
    // The debouncing listener drops further clicks that arrive right after one is handled. All
    // five buttons call the same method, so onViewClicked has to tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_running, "field 'ivCameraRunning' and method 'onViewClicked'");
    target.ivCameraRunning = Utils.castView(view, R.id.iv_camera_running, "field 'ivCameraRunning'", ImageView.class);
    viewIvCameraRunning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_mode, "field 'ivVoiceMode' and method 'onViewClicked'");
    target.ivVoiceMode = Utils.castView(view, R.id.iv_voice_mode, "field 'ivVoiceMode'", ImageView.class);
    viewIvVoiceMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_options, "field 'ivCameraOptions' and method 'onViewClicked'");
    target.ivCameraOptions = Utils.castView(view, R.id.iv_camera_options, "field 'ivCameraOptions'", ImageView.class);
    viewIvCameraOptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMenuOptions = Utils.findRequiredViewAsType(source, R.id.ll_menu_options, "field 'llMenuOptions'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_stop, "field 'ivStop' and method 'onViewClicked'");
    target.ivStop = Utils.castView(view, R.id.iv_stop, "field 'ivStop'", ImageView.class);
    viewIvStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMenuRoot = Utils.findRequiredViewAsType(source, R.id.ll_menu_root, "field 'llMenuRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local before the base unbind runs, and the field clearing below works through this
    // local.
    T target = this.target;
    super.unbind();

    target.rlVideoChatRunning = null;
    target.rlWaitVideoChat = null;
    target.tvName = null;
    target.llRemoteView = null;
    target.llLocalView = null;
    target.ivVoiceOptions = null;
    target.ivCameraRunning = null;
    target.ivVoiceMode = null;
    target.ivCameraOptions = null;
    target.llMenuOptions = null;
    target.ivStop = null;
    target.llMenuRoot = null;

    // Removing the listeners drops their references to the fragment, so these views no longer call
    // into it after unbind.
    viewIvVoiceOptions.setOnClickListener(null);
    viewIvVoiceOptions = null;
    viewIvCameraRunning.setOnClickListener(null);
    viewIvCameraRunning = null;
    viewIvVoiceMode.setOnClickListener(null);
    viewIvVoiceMode = null;
    viewIvCameraOptions.setOnClickListener(null);
    viewIvCameraOptions = null;
    viewIvStop.setOnClickListener(null);
    viewIvStop = null;
  }
}
