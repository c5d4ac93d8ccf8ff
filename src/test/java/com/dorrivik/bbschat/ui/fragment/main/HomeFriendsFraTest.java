/*
 * Robolectric tests of the friends tab in MainActivity, plus public static helpers that other
 * tests can reuse. Friend groups show as rows that expand into their friends when tapped and
 * collapse when tapped again. The list reloads both after a pull-to-refresh and after the
 * friend-deleted event. The add pop-up opens the friend-group manager and then dismisses itself.
 */
package com.dorrivik.bbschat.ui.fragment.main;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.GlobalBeans;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.ui.activity.MainActivity;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.fragment.group.ManagerGroupFra;
import com.dorrivik.bbschat.ui.fragment.other.OtherHomeFra;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friends tab: my friends by friend group, the groups opening and closing, the pop-up. */
public class HomeFriendsFraTest extends BbsTestCase {

    /** The start screen of the signed-in user with the friends tab shown. */
    public static MainActivity friendsTab() {
        // The activity is made visible so that its views get laid out and list rows can be found
        // by adapter position.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_friends).performClick();
        return main;
    }

    /** The text of the view id in the row at the adapter position, once the row is laid out. */
    public static String rowText(RecyclerView list, int position, int id) {
        // Returns null instead of throwing when the row or the view is not there yet, so it can be
        // polled inside waitFor until the data arrives.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        TextView text = holder == null ? null : holder.itemView.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    /** The first EditText under root. */
    public static EditText editText(View root) {
        // Searches depth first, visiting children in index order; a leaf that is not an EditText
        // ends its branch with null.
        if (root instanceof EditText) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A pull down on the view, as a finger makes it. Robolectric draws no frames, so the spinner's
     * animation never ends; its end, which calls the refresh listener, is played here.
     */
    static void pull(SwipeRefreshLayout view) throws Exception {
        // The finger goes down at y=50, moves to y=100, 200 and so on up to 1000, and lifts at
        // 1000, each event one step later in time, a drag of 950 px.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 1000; y += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
        // Still refreshing after the lift shows the drag passed the trigger distance; the private
        // listener is then called, as the spinner would do at the end of its animation.
        assertTrue(view.isRefreshing());
        // Reads the support library's private field by name, so renaming that field in the library
        // breaks this helper.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    @Test
    public void myFriendsShowByGroupAndAGroupOpensAndCloses() {
        signIn("1");
        MainActivity main = friendsTab();
        final RecyclerView groups = main.findViewById(R.id.rv_list);
        // Both groups start collapsed: "我的好友" holds one friend and "同学" follows it, so the adapter
        // has just these two rows.
        waitFor(() -> "同学".equals(rowText(groups, 1, R.id.tvGroupName)));
        assertEquals("我的好友", rowText(groups, 0, R.id.tvGroupName));
        assertEquals("1", rowText(groups, 0, R.id.tvNum));
        assertEquals(2, groups.getAdapter().getItemCount());

        // Expanding group 0 inserts its friend at position 1 and pushes "同学" down; tapping that
        // friend opens OtherHomeFra for uid 2.
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> "小红".equals(rowText(groups, 1, R.id.tvName)));
        groups.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent friend = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherHomeFra.class.getName(), friend.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertEquals("2", friend.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("id"));

        // A second tap collapses the group again, so the list is back to the two group rows.
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> "同学".equals(rowText(groups, 1, R.id.tvGroupName)));
        assertEquals(2, groups.getAdapter().getItemCount());
    }

    @Test
    public void aPullReloadsAndADeletedFriendLeavesTheGroups() throws Exception {
        signIn("1");
        MainActivity main = friendsTab();
        final RecyclerView groups = main.findViewById(R.id.rv_list);
        waitFor(() -> "1".equals(rowText(groups, 0, R.id.tvNum)));

        // Adds friend 3 to user 1's group "2" in the server state only; the app sees it only after
        // the pull reloads the list.
        JsonObject row = new JsonObject();
        row.addProperty("uid", "1");
        row.addProperty("fid", "3");
        row.addProperty("remark", "");
        row.addProperty("groupId", "2");
        server.state().getAsJsonArray("friends").add(row);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_ly);
        pull(swipe);
        // Waits until the second group counts one friend and the spinner has stopped, so the
        // reload has finished.
        waitFor(() -> "1".equals(rowText(groups, 1, R.id.tvNum)) && !swipe.isRefreshing());

        // OtherHomeFra announces a deletion after cmd delFriend
        JsonArray friends = server.state().getAsJsonArray("friends");
        // Drops the first stored friend row, which the wait below expects to be the one friend in
        // the first group.
        friends.remove(0);
        // No pull here: the event alone must make the tab reload and show a count of 0.
        GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_DELFRIEND);
        waitFor(() -> "0".equals(rowText(groups, 0, R.id.tvNum)));
    }

    @Test
    public void thePopUpOpensTheFriendGroupsBesideCreateGroupAndAddFriend() {
        signIn("1");
        MainActivity main = friendsTab();
        main.findViewById(R.id.ivAdd).performClick();
        // The last HomeFriendsFra found in the fragment manager is used; if none is found, tab
        // stays null and the next line throws.
        HomeFriendsFra tab = null;
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFriendsFra) {
                tab = (HomeFriendsFra) fragment;
            }
        }
        // The pop-up field is read directly, which works because the test shares the fragment's
        // package.
        View pop = tab.mPopupWindow.getContentView();
        assertEquals("添加好友", ((TextView) pop.findViewById(R.id.tvAddFriend)).getText().toString());

        pop.findViewById(R.id.tvManagerGroup).performClick();
        assertEquals(ManagerGroupFra.class.getName(),
                shadowOf(main).getNextStartedActivity().getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        // Choosing an entry must also dismiss the pop-up.
        assertEquals(false, tab.mPopupWindow.isShowing());
    }
}
