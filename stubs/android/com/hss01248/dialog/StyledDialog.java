// Stand-in for the StyledDialog library (com.hss01248.dialog): its iOS-style alert and bottom item
// dialog, built as android.app.AlertDialog on the activity in front.
package com.hss01248.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.util.List;

public class StyledDialog {

    private static Application app;
    private static Context context;
    // A dialog needs an activity window, so the activity in front is tracked from init on.
    private static Activity front;

    public static void init(Context ctx) {
        context = ctx;
        Context appContext = ctx.getApplicationContext();
        if (appContext instanceof Application && appContext != app) {
            app = (Application) appContext;
            front = null;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    front = activity;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (front == activity) {
                        front = null;
                    }
                }
            });
        }
    }

    public static ConfigBean buildIosAlert(CharSequence title, CharSequence msg, MyDialogListener listener) {
        return new ConfigBean(current(), title, msg, listener);
    }

    public static ConfigBean buildBottomItemDialog(List<String> items, String bottomTxt, MyItemDialogListener listener) {
        return new ConfigBean(current(), items, bottomTxt, listener);
    }

    private static Context current() {
        return front != null ? front : context;
    }
}
