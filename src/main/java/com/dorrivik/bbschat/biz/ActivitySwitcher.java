/*
 * Starts screens: startFragment packs a fragment class name and its arguments into an intent for
 * NaviActivity, and every launch goes through start().
 */
package com.dorrivik.bbschat.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorrivik.bbschat.ui.activity.NaviActivity;

/**
 * Opens screens: a fragment inside NaviActivity, or any intent.
 */
public class ActivitySwitcher {

    public static void startFragment(Context ctx, Class<? extends Fragment> cls) {
        startFragment(ctx, cls, new Bundle());
    }

    public static void startFragment(Context ctx, Class<? extends Fragment> cls, Bundle bundle) {
        Intent intent = new Intent(ctx, NaviActivity.class);
        intent.putExtra(NaviActivity.EXTRA_FRAGMENT, cls.getName());
        // A null bundle becomes an empty one, so NaviActivity finds EXTRA_ARGS on every launch
        // made from here.
        intent.putExtra(NaviActivity.EXTRA_ARGS, bundle == null ? new Bundle() : bundle);
        start(ctx, intent);
    }

    public static void start(Context ctx, Intent intent) {
        // Android refuses startActivity from a non-Activity context, such as the application
        // context, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(ctx instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
