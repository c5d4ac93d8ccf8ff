// Stand-in for the VersionCheckLib library (com.allenliu.versionchecklib): shows the update dialog
// and, on confirm, downloads the file at the URL with OkHttp into the app's cache dir.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class DownloadBuilder {

    private final UIData uiData;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public void executeMission(final Context context) {
        // A plain AlertDialog asks before downloading; the library shows its prompt in its own
        // dialog activity.
        new AlertDialog.Builder(context)
                .setTitle(uiData.title)
                .setMessage(uiData.content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(context.getApplicationContext());
                    }
                })
                .show();
    }

    private void download(final Context context) {
        HttpUrl url = uiData.downloadUrl == null ? null : HttpUrl.parse(uiData.downloadUrl);
        if (url == null) {
            toast(context, "下载失败：地址无效");
            return;
        }
        List<String> segments = url.pathSegments();
        String name = segments.get(segments.size() - 1);
        final File file = new File(context.getCacheDir(), name.isEmpty() ? "update.apk" : name);
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toast(context, "下载失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    try {
                        sink.writeAll(response.body().source());
                    } finally {
                        sink.close();
                    }
                    // The finished file is only announced in a toast; the library goes on to ask
                    // the system to install the downloaded APK.
                    toast(context, "下载完成：" + file.getPath());
                } catch (IOException e) {
                    file.delete();
                    toast(context, "下载失败：" + e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void toast(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
