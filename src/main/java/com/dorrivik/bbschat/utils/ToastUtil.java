package com.dorrivik.bbschat.utils;

import android.widget.Toast;

import com.dorrivik.bbschat.HcbApp;

/**
 * Short messages to the user, through the application's context.
 */
public class ToastUtil {
    public static void show(String text) {
        Toast.makeText(HcbApp.self, text, Toast.LENGTH_SHORT).show();
    }
}
