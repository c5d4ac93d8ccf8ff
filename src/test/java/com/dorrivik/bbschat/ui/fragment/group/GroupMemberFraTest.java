/*
 * Tests the group member list and its search. The first test adds user 3 to group 1 on the server
 * and opens the group's detail page as user 1. Tapping the member count opens the member list,
 * where the owner line, the letter-ordered rows and the index bar hint are checked. It then opens
 * the member search and filters by keyword. The second test shows a group left with only its
 * owner.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.os.SystemClock;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GroupMemberFraTest extends GroupTestCase {

    @Test
    public void listsTheMembersByLetterAndSearchesAmongThem() {
        signIn("1");
        JsonObject member = new JsonObject();
        member.addProperty("gid", "1");
        member.addProperty("uid", "3");
        // With uid 3 added, group 1 has two members besides owner 1, so the list shows two rows.
        server.state().getAsJsonArray("groupMembers").add(member);
        Bundle args = new Bundle();
        args.putString("id", "1");
        final NaviActivity detail = open(UserGroupDetailFra.class, args);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tvName)).length() > 0);
        detail.findViewById(R.id.tvAllPeople).performClick();

        final NaviActivity navi = start(detail, NaviActivity.class);
        final RecyclerView rv = navi.findViewById(R.id.rv);
        waitFor(() -> names(rv).size() == 2);
        assertEquals("小明", ((TextView) navi.findViewById(R.id.tvQzName)).getText().toString());
        // The owner 小明 is shown in tvQzName, not in the list; the rows follow index letters, so 阿强
        // comes before 小红.
        assertEquals(Arrays.asList("阿强", "小红"), names(rv));
        View indexBar = navi.findViewById(R.id.indexBar);
        // A touch on the bar's bottom pixel row selects the letter there; the hint then shows "X".
        indexBar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 1, indexBar.getHeight() - 1, 0));
        assertEquals("X", ((TextView) navi.findViewById(R.id.tvSideBarHint)).getText().toString());

        navi.findViewById(R.id.et_search).performClick();
        final NaviActivity search = start(navi, NaviActivity.class);
        final RecyclerView found = search.findViewById(R.id.xRecyclerView);
        waitFor(() -> names(found).size() == 3);
        // The search list also holds the owner, in its own order: 小明, 小红, 阿强.
        assertEquals(Arrays.asList("小明", "小红", "阿强"), names(found));
        EditText etSearch = search.findViewById(R.id.et_search);
        etSearch.setText("红");
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> names(found).size() == 1);
        assertEquals(Collections.singletonList("小红"), names(found));
        etSearch.setText("无此人");
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword that matches no one empties the list instead of leaving the old rows.
        waitFor(() -> names(found).isEmpty());

        // leaving before a search's answer came is no crash
        synchronized (server) {
            etSearch.setText("红");
            etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            leave(search);
        }
        // settle runs what is still pending, so any late search answer reaches the screen that was
        // left, within this test.
        settle();
    }

    @Test
    public void aGroupOfTheOwnerAloneShowsTheOwner() {
        signIn("2");
        // Drops the fourth groupMembers entry; the check below expects group 2 to keep only its
        // owner afterwards.
        server.state().getAsJsonArray("groupMembers").remove(3);
        Bundle args = new Bundle();
        // This screen reads "gid", while the detail pages read "id".
        args.putString("gid", "2");
        final NaviActivity navi = open(GroupMemberFra.class, args);
        waitFor(() -> "小红".equals(((TextView) navi.findViewById(R.id.tvQzName)).getText().toString()));
        assertTrue(names(navi.findViewById(R.id.rv)).isEmpty());
    }
}
