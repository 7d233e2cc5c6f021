/*
 * Wraps a cancelable Dialog that shows a voice search result in tv_expert. Callers construct it,
 * set the text, and then show, hide or dismiss it through pass-through methods.
 */
package com.obberex.frame.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.obberex.frame.R;

public class VoiceSearchjDialog {

    private Dialog dialog = null;
    private Context mContext = null;
    private final TextView tv_expert;

    public VoiceSearchjDialog(Context context){
        this.mContext = context;
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_voice_search);
        tv_expert = (TextView) dialog.findViewById(R.id.tv_expert);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void hide() {
        dialog.hide();
    }

    public void setContentTextValue(String content) {

        if (tv_expert != null) {
            // Empty or null content shows a fixed empty-result message; any other content is shown
            // after a result prefix.
            tv_expert.setText(TextUtils.isEmpty(content) ? "语音识别结果为空" : "语音识别结果："+content);
        }

    }




    public void show() {
        dialog.show();
    }

}
