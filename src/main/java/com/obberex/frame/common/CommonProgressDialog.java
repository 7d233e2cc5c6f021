/*
 * Builds loading dialogs from the dialog_progress_common layout in two ways. The Activity overload
 * always shows the loading string resource and gives its centered window an explicit size. The
 * Context overload takes caller text and lets the content fill match-parent layout params. Both
 * set back-key and outside-touch cancelling from the same flag, and neither shows the dialog, so
 * the caller must call show() on the result.
 */
package com.obberex.frame.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.frame.R;
import com.obberex.frame.utils.DensityUtil;

public class CommonProgressDialog {

    /**
     * 得到自定义的progressDialog
     *
     * @param context
     * @param cancelable
     * @return
     */
    public static Dialog create(Activity context, boolean cancelable) {
        // 第一步：获取LayoutInflater对象
        LayoutInflater inflater = LayoutInflater.from(context);
        // 第二步：调用inflate方法获取视图对象
        View layout = inflater.inflate(R.layout.dialog_progress_common, null);
        TextView tipTextView = (TextView) layout.findViewById(R.id.tipTextView);
        String spinnerStr = context.getString(R.string.str_loading);
        tipTextView.setText(spinnerStr);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // Outside-touch and back-key cancelling follow one flag, so the dialog is either
        // dismissible both ways or neither.
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        loadingDialog.setCancelable(cancelable);
        // 设置布局
        loadingDialog.setContentView(layout);
        Window dialogWindow = loadingDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // An Activity is required here for getWindowManager. The width is 60% of the display
        // width, so a 1080 px wide display gives 648 px, and the height is 60 dp converted to
        // pixels by DensityUtil.
        Display d = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = DensityUtil.dip2px(context, 60);
        p.width = (int) (d.getWidth() * 0.6);
        dialogWindow.setAttributes(p);
        return loadingDialog;
    }

    /**
     * 得到自定义的progressDialog
     *
     * @param context
     * @param spinnerStr
     * @param cancelable
     * @return
     */
    public static Dialog create(Context context, String spinnerStr,
                                boolean cancelable) {
        // 第一步：获取LayoutInflater对象
        LayoutInflater inflater = LayoutInflater.from(context);
        // 第二步：调用inflate方法获取视图对象
        View layout = inflater.inflate(R.layout.dialog_progress_common, null);
        TextView tipTextView = (TextView) layout.findViewById(R.id.tipTextView);

        // 第三步：为提示文本设置值
        if (!TextUtils.isEmpty(spinnerStr)) {
            tipTextView.setText(spinnerStr);
        }
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        loadingDialog.setCancelable(cancelable);
        // 设置布局
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        return loadingDialog;

    }

}
