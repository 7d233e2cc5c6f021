/*
 * Builds the customer-service dialog once in the constructor and shows it on demand. The displayed
 * number drops a leading tel: prefix, while the dial intent uses the constant unchanged as its
 * URI.
 */
package com.obberex.frame.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import toast.ToastHelper;

/**
 * Offers to call customer service. It shows the number of Constant.CUSTOMERSERVICETEL; 拨打 opens
 * the dialer with that number filled in (nothing is dialled without the user), 取消 closes it.
 */
public class TelephoneDialog {

    private final Context mContext;
    private final AlertDialog dialog;

    public TelephoneDialog(Context context) {
        this.mContext = context;
        // Example: a constant of tel:12345 is shown as 12345; a number without the prefix is shown
        // as it is.
        String number = Constant.CUSTOMERSERVICETEL.startsWith("tel:")
                ? Constant.CUSTOMERSERVICETEL.substring("tel:".length())
                : Constant.CUSTOMERSERVICETEL;
        dialog = new AlertDialog.Builder(context)
                .setTitle("客服电话")
                .setMessage(number)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        call();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.setCanceledOnTouchOutside(true);
    }

    private void call() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(Constant.CUSTOMERSERVICETEL));
        // A context that is not an Activity cannot start an activity outside a task, so the
        // new-task flag is added.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.show("无法拨打电话");
        }
    }

    public void show() {
        dialog.show();
    }
}
