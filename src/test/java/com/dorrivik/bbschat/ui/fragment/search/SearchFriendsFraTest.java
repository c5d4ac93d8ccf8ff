/*
 * Checks the add-friend search screen, whose pager has a people page and a groups page sharing one
 * search box. A blank keyword raises a toast. A real keyword fills the page being read, and a
 * tapped row starts NaviActivity with ApplyAddFriendFra or GroupDetailFra and the matching id. The
 * static page helper is also used by HomeSearchTest. Leaving the screen must unregister both pages
 * from the default EventBus.
 */
package com.dorrivik.bbschat.ui.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.fragment.friend.ApplyAddFriendFra;
import com.dorrivik.bbschat.ui.fragment.group.GroupDetailFra;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.dorrivik.bbschat.ui.fragment.main.HomeFriendsFraTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Adding a friend: people and groups that are not mine, searched by keyword. */
public class SearchFriendsFraTest extends BbsTestCase {

    /** The list of the pager's page. */
    static RecyclerView page(ViewPager pager, int position) {
        // Every page is expected to lay out its list under R.id.xRecyclerView. getView is null
        // until the page's fragment has created its view, so callers first wait for the pager to
        // hold its children.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView()
                .findViewById(R.id.xRecyclerView);
    }

    /**
     * Sets the box and fires the keyboard's search action, the same path a user's Enter takes.
     */
    private static void search(EditText etSearch, String keyword) {
        etSearch.setText(keyword);
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void peopleAndGroupsAreFoundByKeywordAndOpenTheirPages() {
        signIn("1");
        NaviActivity navi = open(SearchFriendsFra.class, new Bundle());
        EditText etSearch = navi.findViewById(R.id.et_search);
        final ViewPager pager = navi.findViewById(R.id.viewPager);
        // Both pages must exist before page can read either one.
        waitFor(() -> pager.getChildCount() == 2);

        // A single space counts as empty and is refused with the toast.
        search(etSearch, " ");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        // 小红 is a friend already; 阿强 is not
        search(etSearch, "100");
        final RecyclerView people = page(pager, 0);
        waitFor(() -> "阿强".equals(rowText(people, 1, R.id.tvName)));
        // One person once the two extra rows are taken off, so the friend who also matches 100 is
        // not listed.
        assertEquals(1, people.getAdapter().getItemCount() - 2);
        people.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent card = shadowOf(navi).getNextStartedActivity();
        assertEquals(ApplyAddFriendFra.class.getName(), card.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        // The stranger's row opens the add-friend request with fid 3, that user's id.
        assertEquals("3", card.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("fid"));

        pager.setCurrentItem(1);
        // The keyword is searched after switching to page 1, and the group results are read from
        // that page.
        search(etSearch, "读书");
        final RecyclerView groups = page(pager, 1);
        waitFor(() -> "读书会".equals(rowText(groups, 1, R.id.tvName)));
        groups.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent group = shadowOf(navi).getNextStartedActivity();
        assertEquals(GroupDetailFra.class.getName(), group.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        // GroupDetailFra receives the group's id under the key id.
        assertEquals("2", group.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("id"));

        // leaving the search stops both pages hearing later searches
        leave(navi);
        for (int i = 0; i < 2; i++) {
            assertFalse(EventBus.getDefault().isRegistered(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i)));
        }
    }
}
