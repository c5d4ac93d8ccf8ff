package com.dorrivik.bbschat.http;

import android.content.Context;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * What a request reports back, on the main thread. T is the type the answer's JSON is read into.
 */
public abstract class BaseCallback<T> {
    Type mType;

    public BaseCallback() {
        Type superclass = getClass().getGenericSuperclass();
        mType = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    public abstract void onBeforeRequest(Request request);

    public abstract void onFailure(Request request, Exception e);

    public abstract void onResponse(Response response);

    public abstract void onSuccess(Response response, T t);

    public abstract void onError(Response response, int code, Exception e);

    /**
     * The server answered with result "0"; onError follows.
     */
    void onRefused(Context context, String note) {
    }
}
