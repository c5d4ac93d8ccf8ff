/*
 * Drives the home search from the friends tab's search icon into a NaviActivity. A blank keyword
 * only raises a toast, while a keyword with surrounding spaces opens HomeSearchResultFra with the
 * trimmed keyword. The test then works through the result screen's three pager pages: messages,
 * friends and groups. Each page is read through the shared helpers page and rowText, rows are
 * clicked, and the next started intent is reduced by opened to a fragment class plus one argument.
 * The last step leaves the screen and checks that no page is still registered on the default
 * EventBus.
 */
package com.dorrivik.bbschat.ui.fragment.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.MainActivity;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.fragment.friend.ApplyAddFriendFra;
import com.dorrivik.bbschat.ui.fragment.group.GroupDetailFra;
import com.dorrivik.bbschat.ui.fragment.other.OtherHomeFra;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static com.dorrivik.bbschat.ui.fragment.main.HomeFriendsFraTest.friendsTab;
import static com.dorrivik.bbschat.ui.fragment.main.HomeFriendsFraTest.rowText;
import static com.dorrivik.bbschat.ui.fragment.search.SearchFriendsFraTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home search: its entry, and the messages, friends and groups found for one keyword. */
public class HomeSearchTest extends BbsTestCase {

    /**
     * Takes the next started intent and joins its EXTRA_FRAGMENT class name, a space and the
     * EXTRA_ARGS value under key, so one string assertion covers both. For example, the result
     * screen opened for 0000 gives its class name followed by " 0000". A missing intent or args
     * bundle throws NullPointerException instead of failing an assertion.
     */
    private static String opened(NaviActivity navi, String key) {
        Intent intent = shadowOf(navi).getNextStartedActivity();
        return intent.getStringExtra(NaviActivity.EXTRA_FRAGMENT) + " " + intent.getBundleExtra(NaviActivity.EXTRA_ARGS).getString(key);
    }

    @Test
    public void anEmptyKeywordIsRefusedAndAKeywordOpensTheResults() {
        signIn("1");
        MainActivity main = friendsTab();
        main.findViewById(R.id.ivSearch).performClick();
        NaviActivity navi = start(main, NaviActivity.class);
        // The search screen is shown without the NaviActivity bar.
        assertEquals(View.GONE, navi.findViewById(R.id.navi_bar).getVisibility());
        EditText etSearch = navi.findViewById(R.id.et_search);
        // Two spaces count as empty: the search action shows the toast and starts nothing, which
        // the null next intent proves.
        etSearch.setText("  ");
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(navi).getNextStartedActivity());

        // The spaces around the keyword are trimmed before the result screen opens, and the search
        // icon takes the same path as the keyboard's search action.
        etSearch.setText(" 0000 ");
        navi.findViewById(R.id.ivSearch).performClick();
        assertEquals(HomeSearchResultFra.class.getName() + " 0000", opened(navi, "keywords"));
    }

    @Test
    public void messagesFriendsAndGroupsAreFoundForOneKeywordAndOpened() {
        signIn("1");
        // Seeds three messages from user 1. The private one to user 2 and the second group message
        // to group 1 both contain 0000, while the first group message matches only the later
        // keyword.
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "2", new TextMessage("我的新号码是13800000009"), "", "", null);
        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, "1", new TextMessage("今天不去了"), "", "", null);
        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, "1", new TextMessage("集合地点在20000号门"), "", "", null);
        Bundle args = new Bundle();
        args.putString("keywords", "0000");
        NaviActivity navi = open(HomeSearchResultFra.class, args);
        final ViewPager pager = navi.findViewById(R.id.viewPager);
        // Two children means the pager has created its current page and one neighbour, so the
        // first page's view exists.
        waitFor(() -> pager.getChildCount() == 2);

        // messages: the group's conversation is the newer one
        final RecyclerView messages = page(pager, 0);
        // Position 0 holds a row that is not a result, so the two matches sit at 1 and 2. Waiting
        // on row 2 covers the whole list having loaded.
        waitFor(() -> "我的新号码是13800000009".equals(rowText(messages, 2, R.id.tv_content)));
        assertEquals("集合地点在20000号门", rowText(messages, 1, R.id.tv_content));
        // Tapping the private message opens a conversation URI whose path and targetId point at
        // the chat with user 2.
        messages.findViewHolderForAdapterPosition(2).itemView.performClick();
        Uri chat = shadowOf(navi).getNextStartedActivity().getData();
        assertEquals("/conversation/private", chat.getPath());
        assertEquals("2", chat.getQueryParameter("targetId"));

        EditText etSearch = navi.findViewById(R.id.et_search);
        // A new keyword typed on the results screen refreshes the messages page that is already
        // shown.
        etSearch.setText("今天");
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> "今天不去了".equals(rowText(messages, 1, R.id.tv_content)));
        // Item count minus the one extra row leaves exactly one match.
        assertEquals(1, messages.getAdapter().getItemCount() - 1);

        // friends: 小红 is a friend, 阿强 is not
        pager.setCurrentItem(1);
        // The friends page holds two ListViews rather than an xRecyclerView, so it is fetched from
        // the adapter directly instead of through page.
        View friends = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        final ListView friendLv = friends.findViewById(R.id.friendLv);
        final ListView userLv = friends.findViewById(R.id.userLv);
        // friendLv lists matches who are already friends and userLv lists other users; each holds
        // one row for 0000.
        waitFor(() -> friendLv.getChildCount() == 1 && userLv.getChildCount() == 1);
        // A friend's row opens OtherHomeFra with id 2, while a stranger's row opens
        // ApplyAddFriendFra with fid 3.
        friendLv.performItemClick(friendLv.getChildAt(0), 0, 0);
        assertEquals(OtherHomeFra.class.getName() + " 2", opened(navi, "id"));
        userLv.performItemClick(userLv.getChildAt(0), 0, 0);
        assertEquals(ApplyAddFriendFra.class.getName() + " 3", opened(navi, "fid"));

        // groups: 读书会 (number 200002), which user 1 is not in
        pager.setCurrentItem(2);
        final RecyclerView groups = page(pager, 2);
        waitFor(() -> "读书会".equals(rowText(groups, 1, R.id.tvName)));
        // Two rows are not results, one of them before the single match at position 1.
        assertEquals(1, groups.getAdapter().getItemCount() - 2);
        groups.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The group row passes the group's id, 2, not its number.
        assertEquals(GroupDetailFra.class.getName() + " 2", opened(navi, "id"));

        // leaving the results stops every page hearing later searches
        leave(navi);
        // All three pages are checked by index, including the ones not on screen.
        for (int i = 0; i < 3; i++) {
            assertFalse(EventBus.getDefault().isRegistered(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i)));
        }
    }
}
