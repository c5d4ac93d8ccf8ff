/*
 * Tests the friend picker used to create a group and to add or remove members. search types a
 * keyword and fires the keyboard's search action. openPicker opens the group's detail page and
 * taps the add or remove button. Picks come from the letter index or the search list, and the
 * right bar button submits them. The server's chatGroups, groupMembers and the group tips in the
 * conversation are checked afterwards.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.fragment.friend.SelectFriendsFra;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SelectFriendsFraTest extends GroupTestCase {

    private static void search(NaviActivity navi, String keyword) {
        EditText etSearch = navi.findViewById(R.id.et_search);
        etSearch.setText(keyword);
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Opens the group's detail page as the app does, then its add ("0") or remove ("1") list. */
    private NaviActivity openPicker(String gid, int button) {
        Bundle args = new Bundle();
        args.putString("id", gid);
        final NaviActivity detail = open(UserGroupDetailFra.class, args);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tvName)).length() > 0);
        // The button id decides which list opens; start then launches the activity that the tap
        // started.
        detail.findViewById(button).performClick();
        return start(detail, NaviActivity.class);
    }

    @Test
    public void createsAGroupFromTheIndexAndTheSearch() {
        signIn("1");
        // Befriending users 1 and 3 gives user 1 two friends, 2 and 3.
        befriend("1", "3");
        final NaviActivity navi = open(SelectFriendsFra.class, null);
        final RecyclerView rv = navi.findViewById(R.id.rv);
        waitFor(() -> names(rv).size() == 2);
        assertEquals(Arrays.asList("阿强", "小红"), names(rv));
        tap(rv, "阿强");

        search(navi, "红");
        final RecyclerView rvSearch = navi.findViewById(R.id.rvSearch);
        waitFor(() -> names(rvSearch).size() == 1);
        // One pick comes from the index list and one from the search list; the selected strip
        // shows both, in the order they were picked.
        tap(rvSearch, "小红");
        final RecyclerView strip = navi.findViewById(R.id.rcSelected);
        waitFor(() -> names(strip).equals(Arrays.asList("阿强", "小红")));

        navi.right.performClick();
        waitFor(navi::isFinishing);
        assertEquals("创建成功！", ShadowToast.getTextOfLatestToast());
        // The new group is the third entry, after the two groups already on the server.
        JsonObject group = server.state().getAsJsonArray("chatGroups").get(2).getAsJsonObject();
        String gid = group.get("gid").getAsString();
        assertEquals("1", group.get("owner").getAsString());
        // The owner is listed first, then the picks in the order they were tapped: 3, then 2.
        assertEquals(Arrays.asList("1", "3", "2"), members(gid));
        // Each added member gets one tip of type 1.
        assertEquals(Arrays.asList("1:阿强", "1:小红"), tips(gid));

        // After creating the group, the screen opens the new group's detail page, which lists the
        // owner first.
        final NaviActivity detail = start(navi, NaviActivity.class);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tvName)).length() > 0);
        assertEquals(group.get("groupName").getAsString(), ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        assertEquals(Arrays.asList("小明", "阿强", "小红"), names(detail.findViewById(R.id.rv)));
    }

    @Test
    public void aSearchResultIsPickedWhenTheListFailedToLoad() {
        signIn("1");
        // failNext makes the friend list request fail once, so the index list stays empty and a
        // server error toast is shown.
        server.failNext("friendList");
        final NaviActivity navi = open(SelectFriendsFra.class, null);
        waitFor(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
        // The search still works and its result can be picked even though the list failed to load.
        search(navi, "红");
        final RecyclerView rvSearch = navi.findViewById(R.id.rvSearch);
        waitFor(() -> names(rvSearch).size() == 1);
        tap(rvSearch, "小红");
        final RecyclerView strip = navi.findViewById(R.id.rcSelected);
        waitFor(() -> names(strip).equals(Arrays.asList("小红")));
    }

    @Test
    public void addsAFriendWhoIsNotYetAMember() {
        signIn("1");
        befriend("1", "3");
        final NaviActivity navi = openPicker("1", R.id.ivAdd);
        final RecyclerView rv = navi.findViewById(R.id.rv);
        waitFor(() -> names(rv).size() == 2);
        // 小红 (uid 2) is already in group 1, so only 阿强 is added and gets a tip.
        tap(rv, "小红");
        tap(rv, "阿强");
        navi.right.performClick();
        waitFor(navi::isFinishing);
        assertEquals(Arrays.asList("1", "2", "3"), members("1"));
        assertEquals(Collections.singletonList("1:阿强"), tips("1"));
    }

    @Test
    public void removesAMemberFoundAmongTheMembersOnly() {
        signIn("1");
        befriend("1", "3");
        final NaviActivity navi = openPicker("1", R.id.ivRemove);
        final RecyclerView rv = navi.findViewById(R.id.rv);
        waitFor(() -> names(rv).size() == 2);
        // The remove list shows the group's members, the signed-in owner 小明 among them.
        assertEquals(Arrays.asList("小红", "小明"), names(rv));

        search(navi, "强");
        // 阿强 is a friend but not a member, so the search among members finds no one.
        waitFor(() -> "未查到好友".equals(ShadowToast.getTextOfLatestToast()));
        final RecyclerView rvSearch = navi.findViewById(R.id.rvSearch);
        assertTrue(names(rvSearch).isEmpty());

        search(navi, "红");
        waitFor(() -> names(rvSearch).size() == 1);
        tap(rvSearch, "小红");
        navi.right.performClick();
        waitFor(navi::isFinishing);
        assertEquals(Collections.singletonList("1"), members("1"));
        // A removal is announced with a tip of type 3.
        assertEquals(Collections.singletonList("3:小红"), tips("1"));
    }
}
