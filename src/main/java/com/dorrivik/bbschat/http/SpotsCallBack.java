package com.dorrivik.bbschat.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows a progress dialog while the request is under way and tells the user why a request failed.
 * A request that got no answer ends in onError, as a refused one does.
 */
public abstract class SpotsCallBack<T> extends BaseCallback<T> {
    private final Context context;
    private ProgressDialog dialog;

    public SpotsCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onBeforeRequest(Request request) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.show();
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        dismiss();
        if (context != null) {
            Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
        }
        onError(null, 0, e);
    }

    @Override
    public void onResponse(Response response) {
        dismiss();
    }

    @Override
    void onRefused(Context ctx, String note) {
        if (context != null && !TextUtils.isEmpty(note)) {
            Toast.makeText(context, note, Toast.LENGTH_SHORT).show();
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone with its activity
            }
        }
        dialog = null;
    }
}
