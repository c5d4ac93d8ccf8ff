/*
 * Robolectric tests of the group detail page, driven through the GroupTestCase helpers: each test
 * signs in a seeded user, opens the page for group "1" and checks its texts, member list and
 * buttons against who is signed in. After each action, the tests read the result back from RongIM
 * or from the server state. The owner (user 1) can toggle do-not-disturb, clear the history and
 * disband the group, while a member (user 2) can only leave it. The last test destroys the page
 * before a group event arrives and passes if draining the main looper afterwards throws nothing.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.dorrivik.bbschat.GlobalBeans;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.ui.activity.NaviActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserGroupDetailFraTest extends GroupTestCase {

    /**
     * Passes the group id under the "id" key, then blocks until tvName has text, because the page
     * fills its header only after an asynchronous load; callers can read the views at once.
     */
    private NaviActivity openGroup(String gid) {
        Bundle args = new Bundle();
        args.putString("id", gid);
        final NaviActivity navi = open(UserGroupDetailFra.class, args);
        waitFor(() -> ((TextView) navi.findViewById(R.id.tvName)).length() > 0);
        return navi;
    }

    /**
     * The one-element array lets the anonymous callback write the result. The value is returned
     * right after the call, so it is non-null only if onSuccess ran before
     * getConversationNotificationStatus returned; onError leaves it null.
     */
    private static Conversation.ConversationNotificationStatus status(String gid) {
        final Conversation.ConversationNotificationStatus[] status = {null};
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, gid,
                new io.rong.imlib.RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus s) {
                        status[0] = s;
                    }

                    @Override
                    public void onError(io.rong.imlib.RongIMClient.ErrorCode errorCode) {
                    }
                });
        return status[0];
    }

    @Test
    public void showsTheGroupSwitchesDoNotDisturbAndClearsTheHistory() {
        signIn("1");
        // Sends one message into group 1 first, so that clearing the history below has something
        // to remove.
        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, "1", new TextMessage("周六见"), "", "", null);
        NaviActivity navi = openGroup("1");
        assertEquals("聊天详情", ((TextView) navi.findViewById(R.id.navi_title)).getText().toString());
        assertEquals("周末爬山群", ((TextView) navi.findViewById(R.id.tvName)).getText().toString());
        assertEquals("群号：200001", ((TextView) navi.findViewById(R.id.tvNumber)).getText().toString());
        assertEquals(Arrays.asList("小明", "小红"), names(navi.findViewById(R.id.rv)));
        assertEquals("解散该群", ((TextView) navi.findViewById(R.id.tvBtn)).getText().toString());
        // The remove icon is shown for the owner; compare the member's case, where it is GONE.
        assertEquals(View.VISIBLE, navi.findViewById(R.id.ivRemove).getVisibility());

        Switch switchBtn = navi.findViewById(R.id.switchBtn);
        // Each click flips the setting: the first click turns do-not-disturb on, and the second
        // click restores NOTIFY.
        switchBtn.performClick();
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, status("1"));
        switchBtn.performClick();
        assertEquals(Conversation.ConversationNotificationStatus.NOTIFY, status("1"));

        navi.findViewById(R.id.tvClearJl).performClick();
        assertEquals("清除聊天记录成功", ShadowToast.getTextOfLatestToast());
        // A success toast alone is not enough; the stored messages of the group must also be gone.
        assertTrue(RongIM.getInstance().getMessages(Conversation.ConversationType.GROUP, "1").isEmpty());
    }

    @Test
    public void aMemberLeavesTheGroup() {
        // User 2 is a member but not the owner, so the same button reads as leaving rather than
        // disbanding.
        signIn("2");
        NaviActivity navi = openGroup("1");
        assertEquals("退出该群", ((TextView) navi.findViewById(R.id.tvBtn)).getText().toString());
        assertEquals(View.GONE, navi.findViewById(R.id.ivRemove).getVisibility());

        navi.findViewById(R.id.tvBtn).performClick();
        // The page finishes once the server has accepted the leave; only then are the server lists
        // read.
        waitFor(navi::isFinishing);
        assertEquals(Collections.singletonList("1"), members("1"));
        assertEquals(Collections.singletonList("2:小红"), tips("1"));
    }

    @Test
    public void theOwnerDisbandsTheGroup() {
        signIn("1");
        NaviActivity navi = openGroup("1");
        navi.findViewById(R.id.tvBtn).performClick();
        waitFor(navi::isFinishing);
        // Disbanding deletes group 1 from chatGroups, so of the seeded groups only gid "2" is
        // left, and group 1 keeps no members.
        assertEquals(1, server.state().getAsJsonArray("chatGroups").size());
        assertEquals("2", server.state().getAsJsonArray("chatGroups").get(0).getAsJsonObject().get("gid").getAsString());
        assertTrue(members("1").isEmpty());
        assertEquals(Collections.singletonList("4:小明"), tips("1"));
    }

    @Test
    public void aClosedGroupPageNoLongerFollowsGroupChanges() throws Exception {
        signIn("1");
        Bundle args = new Bundle();
        args.putString("id", "1");
        // The page is started through ActivitySwitcher from a bare activity, and NaviActivity is
        // then built from the recorded intent, so the test holds the controller and can drive the
        // page to destroy.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySwitcher.startFragment(from, UserGroupDetailFra.class, args);
        ActivityController<NaviActivity> page = Robolectric.buildActivity(NaviActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        waitFor(() -> ((TextView) page.get().findViewById(R.id.tvName)).length() > 0);
        // The page is torn down before the event is sent, so any listener the page left registered
        // would run against a destroyed page.
        page.pause().stop().destroy();

        GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_DOGROUP);
        // Twenty rounds of idling with 25 ms sleeps give background work started by the event
        // about half a second to post back to the main thread; the test has no assertion and fails
        // only if something throws.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
