/*
 * Robolectric tests of the private chat detail screen that signed-in user 1 opens for friend 2.
 * openDetail puts two text messages into the private conversation through RongIM. It then opens
 * UserChatDetail with id "2" and waits until the name is shown. The tests drive the mute switch,
 * clear history, the user row and the history search. They check the results through
 * RongIMClient's notification status, toasts and the intents that were started.
 */
package com.dorrivik.bbschat.ui.fragment.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.fragment.other.OtherHomeFra;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class UserChatDetailTest extends BbsTestCase {
    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;

    private NaviActivity openDetail() {
        signIn("1");
        // Two messages are seeded so that the search has one match for "爬山" and one miss ("好的"),
        // and so that clearing the history has something to remove.
        RongIM.getInstance().sendMessage(PRIVATE, "2", new TextMessage("周末去爬山吗"), "", "", null);
        RongIM.getInstance().sendMessage(PRIVATE, "2", new TextMessage("好的"), "", "", null);
        Bundle bundle = new Bundle();
        bundle.putString("id", "2");
        NaviActivity navi = open(UserChatDetail.class, bundle);
        // The remark I gave the friend is shown before the nick name.
        waitFor(() -> "红红".equals(((TextView) navi.findViewById(R.id.tvName)).getText().toString()));
        return navi;
    }

    /**
     * The array is read right after the call, so a value is only returned when onSuccess has run
     * before getConversationNotificationStatus returns; onError leaves null and the assertion
     * fails.
     */
    private Conversation.ConversationNotificationStatus status() {
        // A one-element array lets the anonymous callback hand its result out, because it may only
        // capture effectively final locals.
        final Conversation.ConversationNotificationStatus[] status = new Conversation.ConversationNotificationStatus[1];
        RongIMClient.getInstance().getConversationNotificationStatus(PRIVATE, "2",
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus s) {
                        status[0] = s;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return status[0];
    }

    @Test
    public void doNotDisturbClearHistoryAndTheFriendsPage() {
        NaviActivity navi = openDetail();
        Switch mute = navi.findViewById(R.id.switchBtn);
        // Switching on and then off checks both directions: checked maps to DO_NOT_DISTURB and
        // unchecked maps to NOTIFY.
        mute.setChecked(true);
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, status());
        mute.setChecked(false);
        assertEquals(Conversation.ConversationNotificationStatus.NOTIFY, status());

        navi.findViewById(R.id.tvClearJl).performClick();
        assertEquals("清除聊天记录成功", ShadowToast.getTextOfLatestToast());
        // Both the toast and the emptied message list are checked, so a toast alone without
        // clearing would fail.
        assertTrue(RongIM.getInstance().getMessages(PRIVATE, "2").isEmpty());

        navi.findViewById(R.id.llUser).performClick();
        Intent page = shadowOf(navi).getNextStartedActivity();
        // NaviActivity carries the fragment as a class name in EXTRA_FRAGMENT and its arguments in
        // EXTRA_ARGS, so the page is identified through these extras rather than the activity
        // class.
        assertEquals(OtherHomeFra.class.getName(), page.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertEquals("2", page.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("id"));
    }

    @Test
    public void findingInTheHistoryListsTheMessagesWithTheWord() {
        NaviActivity navi = openDetail();
        navi.findViewById(R.id.tvFindLtjl).performClick();
        // start launches the activity that the click asked for, which gives the search screen.
        NaviActivity search = start(navi, NaviActivity.class);

        ((EditText) search.findViewById(R.id.et_search)).setText("爬山");
        search.findViewById(R.id.ivSearch).performClick();
        // Idling the main looper runs the posted list updates before the rows are read.
        shadowOf(getMainLooper()).idle();
        assertNotNull(findText(search.findViewById(R.id.xRecyclerView), "周末去爬山吗"));
        assertEquals(null, findText(search.findViewById(R.id.xRecyclerView), "好的"));
        ((View) findText(search.findViewById(R.id.xRecyclerView), "周末去爬山吗").getParent().getParent()).performClick();
        // A tapped result opens the conversation through a URI whose targetId query parameter is
        // the friend's id.
        assertEquals("2", shadowOf(search).getNextStartedActivity().getData().getQueryParameter("targetId"));

        ((EditText) search.findViewById(R.id.et_search)).setText("火星");
        search.findViewById(R.id.ivSearch).performClick();
        // A word that appears in no message gives the no-results toast instead of rows.
        assertEquals("暂无相关信息", ShadowToast.getTextOfLatestToast());
    }
}
