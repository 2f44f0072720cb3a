/*
 * Holds one shared loading dialog for the whole process, plus logging helpers that run only in
 * debug. show builds the dialog for the given activity, reuses it while the activity stays the
 * same and rebuilds it for a new one, then posts the show to the UI thread. dismiss hides it, and
 * Destroy drops both static references so the next show starts over. Each d, v, w, i and e method
 * writes under the tag SHLog, and only when SdkConstants.debug is true.
 */
package com.dornebex.progress;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.TextView;

import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SdkConstants;

public class LoadingDialog {

    /**
     * Shared across all calls and tied to the activity in the field below.
     */
    static Dialog progressDialog;
    /**
     * Activity the current dialog was built for; show compares the caller's activity with it by
     * reference.
     */
    private static Activity activity;
   
    public static void d(String msg) {
        if (SdkConstants.debug) {
            Log.d("SHLog", buildMessage(msg));
        }
    }

    public static void d(String msg, Throwable t) {
        if (SdkConstants.debug) {
            Log.d("SHLog", buildMessage(msg), t);
        }
    }

    public static void v(String msg) {
        if (SdkConstants.debug)
            Log.v("SHLog", buildMessage(msg));
    }

    public static void v(String msg, Throwable t) {
        if (SdkConstants.debug)
            Log.v("SHLog", buildMessage(msg), t);
    }

    public static void w(String msg) {
        if (SdkConstants.debug) {
            Log.w("SHLog", buildMessage(msg));
        }
    }

    /**
     * Logs only the throwable, with no caller prefix.
     */
    public static void w(Throwable t) {
        if (SdkConstants.debug) {
            Log.w("SHLog", t);
        }
    }

    public static void w(String msg, Throwable t) {
        if (SdkConstants.debug) {
            Log.w("SHLog", buildMessage(msg), t);
        }
    }

    public static void i(String msg) {
        if (SdkConstants.debug) {
            Log.i("SHLog", buildMessage(msg));
        }
    }

    public static void i(String msg, Throwable t) {
        if (SdkConstants.debug) {
            Log.i("SHLog", buildMessage(msg), t);
        }
    }

    public static void e(String msg) {
        if (SdkConstants.debug) {
            Log.e("SHLog", buildMessage(msg));
        }
    }

    public static void e(String msg, Throwable t) {
        if (SdkConstants.debug) {
            Log.e("SHLog", buildMessage(msg), t);
        }
    }

    /**
     * Prefixes the message with the class and method that called the logging helper.
     */
    public static String buildMessage(String msg) {
        // index 2 is the code that called the logging method
        StackTraceElement caller = new Throwable().fillInStackTrace()
                .getStackTrace()[2];

        // Stack frame 0 is buildMessage and frame 1 is the log method, so a call to d from Foo.bar
        // gives "Foo.bar(): msg". Calling buildMessage directly moves the reported frame one level
        // further up.
        return caller.getClassName() + "." + caller.getMethodName() + "(): "
                + msg;
    }

    public static void show(final Activity activity, String message) {

        // The parameter activity shadows the static field, so LoadingDialog.activity names the
        // stored one. A dialog built for another activity is dismissed before it is replaced.
        if (progressDialog != null && activity != LoadingDialog.activity) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        // A new dialog cannot be cancelled and has a transparent window background.
        if (progressDialog == null || activity != LoadingDialog.activity) {

            LoadingDialog.activity = activity;
            progressDialog = new Dialog(activity,
                    ResourceUtil.getStyleId(activity, "progress_dialog"));
            progressDialog.setContentView(ResourceUtil.getLayoutId(activity,
                    "sh_dialog_progress"));
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            TextView tv_loadingmsg = (TextView) progressDialog
                    .findViewById(ResourceUtil.getId(activity,
                            "id_tv_loadingmsg"));
            tv_loadingmsg.setText(message);
        }
        // After a rebuild the activity now matches, so this block also runs and sets the same
        // message again. When the dialog is reused, this is the only place the message changes.
        if (progressDialog != null && activity == LoadingDialog.activity) {

            TextView tv_loadingmsg = (TextView) progressDialog
                    .findViewById(ResourceUtil.getId(activity,
                            "id_tv_loadingmsg"));
            tv_loadingmsg.setText(message);
        }
        // Only the show itself is posted to the activity's UI thread; the build and text update
        // above run on the calling thread.
        activity.runOnUiThread(new Runnable() {

            public void run() {
                progressDialog.show();

            }
        });
    }

    public static void dismiss() {
        // Does nothing before the first show or after Destroy.
        if (progressDialog != null && activity != null) {
            progressDialog.dismiss();
        }
    }
    
    public static void Destroy() {
    	// After this, dismiss does nothing and the next show builds a new dialog.
    	progressDialog = null;
    	activity = null;
    }
}
