/*
 * Tests the chat screens reached through RongIM: the chat tab's conversation list, a private chat
 * and a group chat. Each test signs in, seeds messages through RongIM.sendMessage or RongUtil,
 * then builds ConversationActivity from the intent RongIM started. It checks what the screen shows
 * and which intent each tap starts. openChat first asserts that the package manager resolves that
 * intent to ConversationActivity, so a wrong activity mapping fails at that point rather than on a
 * later lookup.
 */
package com.dorrivik.bbschat.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.rong.RongUtil;
import com.dorrivik.bbschat.ui.fragment.friend.UserChatDetail;
import com.dorrivik.bbschat.ui.fragment.group.UserGroupDetailFra;
import com.dorrivik.bbschat.ui.fragment.other.OtherHomeFra;
import com.dorrivik.bbschat.ui.fragment.user.TransferAccountsFra;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends BbsTestCase {

    /**
     * Push content and push data are empty and there is no callback; the tests rely on the message
     * being stored in the local conversation, not on a send result.
     */
    private void send(Conversation.ConversationType type, String targetId, String text) {
        RongIM.getInstance().sendMessage(type, targetId, new TextMessage(text), "", "", null);
    }

    private ConversationActivity openChat(Conversation.ConversationType type, String targetId, String title) {
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), type, targetId, title);
        // startConversation was given the application context, so the started intent is read from
        // the application's shadow, not an activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().visible().get();
    }

    @Test
    public void theChatTabListsConversationsNewestFirstAndOpensOne() throws Exception {
        signIn("1");
        send(Conversation.ConversationType.PRIVATE, "2", "早上好");
        // The sleep gives the second message a later timestamp, so the newest-first order is
        // decided: user 3's conversation must come before user 2's.
        Thread.sleep(5);
        send(Conversation.ConversationType.PRIVATE, "3", "晚上见");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();

        // The conversation ListView is the first child of the chat_list container.
        ListView list = (ListView) ((ViewGroup) main.findViewById(R.id.chat_list)).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        assertNotNull(findText(list.getChildAt(0), "晚上见"));
        assertNotNull(findText(list.getChildAt(1), "早上好"));

        // Row 1 is user 2's conversation; RongIM opens it through an intent whose URI path names
        // the type and whose targetId query names the user.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Uri data = shadowOf(main).getNextStartedActivity().getData();
        assertEquals("/conversation/private", data.getPath());
        assertEquals("2", data.getQueryParameter("targetId"));
    }

    @Test
    public void aPrivateChatSendsTextOffersTheTransferAndShowsTransfers() {
        signIn("1");
        ConversationActivity chat = openChat(Conversation.ConversationType.PRIVATE, "2", "小红");
        View root = chat.findViewById(R.id.navi_content);
        assertNotNull(findText(chat.findViewById(R.id.navi_bar), "小红"));

        EditText input = findEditText(root);
        input.setText("你好呀");
        // The kit's input views have no ids here, so the send button is found by its label.
        findText(root, "发送").performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(findText(root, "你好呀"));

        ((View) findText(root, "转账").getParent()).performClick();
        Intent transfer = shadowOf(chat).getNextStartedActivity();
        assertEquals(TransferAccountsFra.class.getName(), transfer.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertEquals("2", transfer.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("fid"));

        // The transfer message is stored first, then the chat is opened afresh so its list is
        // built with the message; the bubble shows the amount followed by the unit.
        RongUtil.sendTransportMoneyMessage("2", "100");
        chat = openChat(Conversation.ConversationType.PRIVATE, "2", "小红");
        assertNotNull(findText(chat.findViewById(R.id.navi_content), "100 秘豆"));

        findText(chat.findViewById(R.id.navi_bar), "详情").performClick();
        assertEquals(UserChatDetail.class.getName(), shadowOf(chat).getNextStartedActivity().getStringExtra(NaviActivity.EXTRA_FRAGMENT));
    }

    @Test
    public void aGroupChatShowsTipsAsCentredLinesAndOffersNoTransfer() {
        signIn("1");
        RongUtil.sendGroupMessage("1", "小红", "2", "g1");
        ConversationActivity chat = openChat(Conversation.ConversationType.GROUP, "g1", "读书会");
        View root = chat.findViewById(R.id.navi_content);

        View tip = findText(root, "加入本群");
        assertNotNull(findText(root, "小红"));
        // The gravity of the LinearLayout two levels above the tip text is masked to its
        // horizontal bits, so vertical gravity does not affect the check.
        assertEquals(Gravity.CENTER_HORIZONTAL, ((LinearLayout) tip.getParent().getParent()).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(null, findText(root, "转账"));
        // a tap on the name opens that user's page (a friend) through homepageInfo
        findText(root, "小红").performClick();
        // The user page opens only after homepageInfo answers, so the test polls until some
        // activity is started.
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(OtherHomeFra.class.getName(), page.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertEquals("2", page.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("id"));

        findText(chat.findViewById(R.id.navi_bar), "详情").performClick();
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserGroupDetailFra.class.getName(), detail.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertEquals("g1", detail.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("id"));
    }

    /**
     * Depth-first search in child order that returns the first EditText or null; the chat screen
     * has one input, so the first match is the message box.
     */
    private static EditText findEditText(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
