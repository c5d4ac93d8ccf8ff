/*
 * Drives MainActivity under Robolectric to check where the app goes at start. With no stored user
 * it finishes and hands off to NaviActivity hosting LoginFra. After signIn it shows four tabs; the
 * second test visits chat, friends, square and mine, then returns to friends, polling the looper
 * for each tab's list. It checks that hidden tabs are not shown, that the status bar colour
 * follows the tab and that the friends list keeps its expanded group.
 */
package com.dorrivik.bbschat;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dorrivik.bbschat.ui.activity.MainActivity;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.fragment.login.LoginFra;
import com.dorrivik.bbschat.ui.fragment.main.HomeFriendsFraTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends BbsTestCase {

    @Test
    public void withNoStoredUserTheLoginScreenOpens() {
        // No signIn ran, so no UID is stored and MainActivity finishes during setup instead of
        // building tabs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NaviActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LoginFra.class.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
    }

    @Test
    public void signedInTheFourTabsShowTheirListsAndKeepTheirState() {
        signIn("1");
        // Sent before MainActivity is built, so the chat tab's list already holds this
        // conversation when it first draws.
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "2", new TextMessage("早"), "", "", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Taken once and indexed 0 to 3 as chat, friends, square and mine; later steps need the
        // same instances kept across tab switches.
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tab_chat).isSelected());
        assertNotNull(findText(tabs.get(0).getView(), "早"));

        main.findViewById(R.id.tab_friends).performClick();
        RecyclerView groups = tabs.get(1).getView().findViewById(R.id.rv_list);
        // Groups come from the server asynchronously, so the test polls until row 0 holds the
        // group name.
        waitFor(() -> "我的好友".equals(HomeFriendsFraTest.rowText(groups, 0, R.id.tvGroupName)));
        // Expanding the group puts its first member at position 1, under the header.
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> "小红".equals(HomeFriendsFraTest.rowText(groups, 1, R.id.tvName)));
        assertFalse(tabs.get(0).getView().isShown());

        main.findViewById(R.id.tab_square).performClick();
        waitFor(() -> findText(tabs.get(2).getView(), "新年快乐") != null);
        main.findViewById(R.id.tab_mine).performClick();
        waitFor(() -> findText(tabs.get(3).getView(), "小明") != null);
        assertFalse(tabs.get(1).getView().isShown());

        // Read while mine shows, then compared after switching back, so the assertions prove the
        // colour changed on the switch.
        int mineBar = main.getWindow().getStatusBarColor();
        main.findViewById(R.id.tab_friends).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(tabs.get(1).getView().isShown());
        // each tab sets its own status bar again when it shows
        assertEquals(main.getResources().getColor(R.color.main_color), mineBar);
        assertEquals(main.getResources().getColor(R.color.white), main.getWindow().getStatusBarColor());
        // The group expanded earlier is still open, so the friends fragment was hidden rather than
        // rebuilt.
        assertEquals("小红", HomeFriendsFraTest.rowText(groups, 1, R.id.tvName));
    }
}
