/*
 * Sends POST requests through one shared OkHttp client and turns each answer into callback calls
 * on the main thread. request calls onBeforeRequest on the caller's thread and enqueues the call.
 * OkHttp's thread reads the body text, and deliver, posted to the main thread, parses it into the
 * callback's type and chooses success, refusal or error. The calls come in the order
 * onBeforeRequest, then either onFailure alone or onResponse followed by onSuccess or onError,
 * with onRefused just before onError on a refusal.
 */
package com.dorrivik.bbschat.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts requests to the server and hands the answers, read from JSON, to the callback on the
 * main thread. Every answer carries "result" ("1" success) and "resultNote".
 */
public class OkHttpHelper {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpHelper instance;

    private final OkHttpClient client;
    private final Gson gson = new Gson();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OkHttpHelper() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls share one
     * client.
     */
    public static synchronized OkHttpHelper getInstance() {
        if (instance == null) {
            instance = new OkHttpHelper();
        }
        return instance;
    }

    public void post_json(Context ctx, String url, Map<String, Object> params, BaseCallback callback) {
        // Gson writes the whole map as one JSON object, e.g. a map of uid to 5 becomes {"uid":5}.
        RequestBody body = RequestBody.create(JSON, gson.toJson(params));
        request(ctx, new Request.Builder().url(url).post(body).build(), callback);
    }

    public void post_json_file(Context ctx, String url, Map<String, Object> params,
                               Map<String, List<File>> files, BaseCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Counts every added part, e.g. two params and one key holding three files give five
        // parts.
        int parts = 0;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Each value is sent as its String.valueOf text, so a null value goes as "null".
            builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            parts++;
        }
        for (Map.Entry<String, List<File>> entry : files.entrySet()) {
            for (File file : entry.getValue()) {
                builder.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file));
                parts++;
            }
        }
        // A multipart body needs a part; with none the request still goes, empty.
        RequestBody body = parts > 0 ? builder.build() : new FormBody.Builder().build();
        request(ctx, new Request.Builder().url(url).post(body).build(), callback);
    }

    private void request(final Context ctx, final Request request, final BaseCallback callback) {
        callback.onBeforeRequest(request);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String text = null;
                Exception error = null;
                try {
                    // The body is read here on OkHttp's thread because reading it can block. A
                    // read failure is kept and passed on instead of thrown.
                    text = response.body().string();
                } catch (IOException e) {
                    error = e;
                }
                final String json = text;
                final Exception readError = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(ctx, response, json, readError, callback);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(Context ctx, Response response, String json, Exception error, BaseCallback callback) {
        // onResponse comes first on every answered call; SpotsCallBack closes its progress dialog
        // there before the outcome arrives.
        callback.onResponse(response);
        // An HTTP status outside 200–299, or a body that could not be read, ends in onError with
        // the status code. For a bad status the exception is null.
        if (error != null || !response.isSuccessful()) {
            callback.onError(response, response.code(), error);
            return;
        }
        Object bean;
        JsonObject envelope;
        try {
            // A body that is not a JSON object, or does not fit mType, throws here and ends in
            // onError. The bean is read from the whole envelope, so mType's fields match its
            // top-level keys.
            envelope = new JsonParser().parse(json).getAsJsonObject();
            bean = gson.fromJson(envelope, callback.mType);
        } catch (RuntimeException e) {
            callback.onError(response, response.code(), e);
            return;
        }
        // Only a result of "1" counts as success. For example {"result":"0","resultNote":"x"}
        // calls onRefused(ctx, "x") and then onError with the HTTP code and a null exception; a
        // missing result takes the same path with an empty note.
        if (envelope.has("result") && "1".equals(envelope.get("result").getAsString())) {
            callback.onSuccess(response, bean);
        } else {
            String note = envelope.has("resultNote") ? envelope.get("resultNote").getAsString() : "";
            callback.onRefused(ctx, note);
            callback.onError(response, response.code(), null);
        }
    }
}
