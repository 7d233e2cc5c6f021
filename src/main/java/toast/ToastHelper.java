package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short toasts without a Context at the call site. The application context is stored once
 * by App.onCreate through init(Context); before that, or for an empty message, nothing is shown.
 * Calls from a background thread are posted to the main thread.
 */
public class ToastHelper {

    private static Context sContext;
    private static Handler sHandler;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static void show(String msg) {
        showToast(msg);
    }

    public static void showToast(final String msg) {
        if (sContext == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeToast(msg);
        } else {
            if (sHandler == null) {
                sHandler = new Handler(Looper.getMainLooper());
            }
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    makeToast(msg);
                }
            });
        }
    }

    private static void makeToast(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }
}
