/*
 * Installs itself as the process-wide default uncaught-exception handler and remembers the handler
 * it replaced. On a crash it logs the thread name and stack trace, then passes the exception to
 * that earlier handler so the normal crash path still runs.
 */
package com.dorrivik.bbschat.biz;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception before the default handler ends the app.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The check keeps a second init from saving this object as its own previous handler, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
