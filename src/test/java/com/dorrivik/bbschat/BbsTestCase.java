package com.dorrivik.bbschat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.http.OkHttpHelper;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.utils.SharePrefUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import bbsserver.BbsServer;
import io.rong.imkit.RongIM;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the backend stand-in, started once on a free port and set back to its
 * seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BbsTestCase {
    protected static BbsServer server;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = new BbsServer(0);
            server.start();
            System.setProperty("bbschat.server", "http://127.0.0.1:" + server.port() + "/");
            // Loads Url in this sandbox now, so that a sandbox made later, with its own server,
            // cannot point this one's app at that server.
            assertEquals(System.getProperty("bbschat.server"), Url.HOST);
        } else {
            server.reset();
        }
    }

    /** Signs in a seeded user as LoginFra leaves one: stored under the AppConsts keys, IM connected. */
    protected void signIn(String uid) {
        JsonObject user = server.user(uid);
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        SharePrefUtil.saveString(ctx, AppConsts.UID, uid);
        SharePrefUtil.saveString(ctx, AppConsts.TOKEN, uid);
        SharePrefUtil.saveString(ctx, AppConsts.USERNAME, user.get("nickName").getAsString());
        SharePrefUtil.saveString(ctx, AppConsts.USERHEAD, "");
        RongIM.connect(uid, null);
    }

    /** Opens a screen the way the app does: ActivitySwitcher into NaviActivity. */
    protected NaviActivity open(Class<? extends Fragment> cls, Bundle args) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySwitcher.startFragment(from, cls, args);
        return start(from, NaviActivity.class);
    }

    /** Builds the activity that the given one started last. */
    protected <T extends Activity> T start(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /**
     * Opens the screen and leaves it while the server holds back its answers, then hands the answers
     * to their callbacks, as when the user goes back before a slow page has loaded.
     */
    protected void leaveWhileLoading(Class<? extends Fragment> cls, Bundle args) {
        synchronized (server) {
            leave(open(cls, args));
        }
        settle();
    }

    /**
     * Scrolls to the list's end while the server fails the cmd, then scrolls to the end again, where
     * the list asks for the next page once more.
     */
    protected void loadMoreAfterAFailure(RecyclerView list, String cmd) {
        server.failNext(cmd);
        list.scrollBy(0, 100000);
        waitFor(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
    }

    /** Takes the screen's page away, which ends its view. */
    protected static void leave(NaviActivity a) {
        FragmentManager fm = a.getSupportFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            fm.beginTransaction().remove(fragment).commitNow();
        }
    }

    /** Runs the main looper until every request sent so far has been answered and its callback has run. */
    protected void settle() {
        try {
            Field field = OkHttpHelper.class.getDeclaredField("client");
            field.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) field.get(OkHttpHelper.getInstance())).dispatcher();
            waitFor(() -> dispatcher.runningCallsCount() == 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The first shown TextView under root whose text is the given one, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
