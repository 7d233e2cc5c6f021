/*
 * Bottom-anchored dialog, as wide as the screen, offering camera, gallery and cancel. A video
 * option is shown only when the callback also implements ImageOrVideoCallback. The constructor
 * routes every option to the single onClick, which calls the callback first and then dismisses.
 * Callers open it through showDialog, which only calls show.
 */
package com.obberex.frame.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obberex.frame.R;
import com.obberex.frame.utils.ScreenUtils;

public class PopChoosePhotoDialog extends Dialog implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_camera:
                mCallback.onCamera();
                dismiss();
                break;
            case R.id.tv_gallery:
                mCallback.onGallery();
                dismiss();
                break;
            case R.id.tv_video:
                // This type check matches the constructor's, so the cast runs only for callbacks
                // that support video.
                if (mCallback instanceof ImageOrVideoCallback) {
                    ((ImageOrVideoCallback) mCallback).onRecodeVideo();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    private Window window = null;
    private Context mContext = null;
    private ImageChooseCallback mCallback;

    /******
     * @param context
     * @param mCallback
     *            回调 弹窗图片选择
     */
    public PopChoosePhotoDialog(Context context,
                                ImageChooseCallback mCallback) {
        super(context, R.style.loading_dialog);
        this.mContext = context;
        this.mCallback = mCallback;
        setContentView(R.layout.dialog_image_choose);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_gallery).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        TextView tv_video = ((TextView) findViewById(R.id.tv_video));
        tv_video.setOnClickListener(this);
        // The video option and the view_line view are shown or hidden together, and only the
        // callback's type decides which.
        if (mCallback instanceof ImageOrVideoCallback) {
            tv_video.setVisibility(View.VISIBLE);
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        } else {
            tv_video.setVisibility(View.GONE);
            findViewById(R.id.view_line).setVisibility(View.GONE);
        }
        window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // 透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is taken from ScreenUtils.getScreenWidth, and with BOTTOM gravity the dialog
        // spans the bottom edge.
        params.width = ScreenUtils.getScreenWidth(mContext);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 显示
     */
    public void showDialog() {
        show();
    }

    public  interface ImageChooseCallback {
        void onCamera();

        void onGallery();
    }

    /**
     * A callback implementing this extended interface turns on the video option, and its
     * onRecodeVideo runs when tv_video is clicked.
     */
    public  interface  ImageOrVideoCallback extends ImageChooseCallback{
        void onRecodeVideo();
    }

}
