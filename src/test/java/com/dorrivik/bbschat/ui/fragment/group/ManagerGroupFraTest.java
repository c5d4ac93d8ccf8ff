/*
 * Drives the friend-group manager for user 1 against the server state. openGroups signs in, opens
 * ManagerGroupFra and waits until the expected number of rows are bound. answer clicks a view,
 * types into the latest alert dialog when a name is given, and confirms. group looks up a saved
 * group by name, so each step is checked on the server; row texts come through HomeFriendsFraTest
 * helpers.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dorrivik.bbschat.ui.fragment.main.HomeFriendsFraTest.editText;
import static com.dorrivik.bbschat.ui.fragment.main.HomeFriendsFraTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Managing my friend groups: add, rename, delete, and the order saved after a drag. */
public class ManagerGroupFraTest extends BbsTestCase {

    /** User 1's friend group of the name, or null. */
    private JsonObject group(String groupName) {
        // Only rows with uid "1" count, and the first row with a matching name wins.
        for (JsonElement e : server.state().getAsJsonArray("memberGroups")) {
            JsonObject group = e.getAsJsonObject();
            if (group.get("uid").getAsString().equals("1") && group.get("groupName").getAsString().equals(groupName)) {
                return e.getAsJsonObject();
            }
        }
        // null means user 1 has no group of this name, which the rename and delete checks rely on.
        return null;
    }

    /** Opens the dialog of the view, types the name (when it asks for one) and confirms. */
    private void answer(View opener, String name) {
        opener.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Delete confirmations have no text field, so callers pass null to skip typing.
        if (name != null) {
            editText(dialog.getWindow().getDecorView()).setText(name);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private NaviActivity openGroups(final int rows) {
        signIn("1");
        NaviActivity navi = open(ManagerGroupFra.class, new Bundle());
        final RecyclerView list = navi.findViewById(R.id.main_recyclerView);
        // Both conditions are needed: the item count, and a bound holder for the last row, because
        // the tests reach into rows by position.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(rows - 1) != null);
        return navi;
    }

    @Test
    public void aGroupIsAddedRenamedAndDeletedWithItsFriendsMoved() {
        NaviActivity navi = openGroups(2);
        final RecyclerView list = navi.findViewById(R.id.main_recyclerView);
        assertEquals("我的好友", rowText(list, 0, R.id.tvGroupName));

        // A name of one space is refused like an empty one, with a toast.
        answer(navi.findViewById(R.id.llAddGroup), " ");
        waitFor(() -> "请输入分组名称".equals(ShadowToast.getTextOfLatestToast()));
        answer(navi.findViewById(R.id.llAddGroup), "家人");
        waitFor(() -> "家人".equals(rowText(list, 2, R.id.tvGroupName)));
        // The new group follows the two existing ones, so its saved sort is "2".
        assertEquals("2", group("家人").get("sort").getAsString());

        answer(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvRename), "亲人");
        waitFor(() -> "亲人".equals(rowText(list, 2, R.id.tvGroupName)));
        // The rename replaces the name on the server, so the old name no longer exists.
        assertNull(group("家人"));

        // 小红 is in 我的好友 and moves to the first group left
        answer(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDelete), null);
        // After the delete, 同学 moves up to row 0 and two rows remain.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && "同学".equals(rowText(list, 0, R.id.tvGroupName)));
        assertNull(group("我的好友"));
        // The first friend row's groupId now points to the group that is left.
        assertEquals("2", server.state().getAsJsonArray("friends").get(0).getAsJsonObject().get("groupId").getAsString());
    }

    @Test
    public void theLastGroupStays() {
        NaviActivity navi = openGroups(2);
        final RecyclerView list = navi.findViewById(R.id.main_recyclerView);
        // Deleting row 1 leaves one group; deleting that one must be refused.
        answer(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvDelete), null);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        answer(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDelete), null);
        waitFor(() -> "至少保留一个分组".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the list unchanged at one row.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aDraggedOrderIsSavedOnDone() {
        NaviActivity navi = openGroups(2);
        RecyclerView list = navi.findViewById(R.id.main_recyclerView);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        View handle = second.findViewById(R.id.ivDrag);
        // The touch x is the middle of the drag handle, so the drag starts on ivDrag; y is the
        // middle of the second row.
        float x = handle.getWidth() / 2f;
        float y = second.getTop() + second.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of a fifth of the row height each carry the touch two rows up, past the first
        // row, so the two rows swap.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - i * second.getHeight() / 5f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 2 * second.getHeight(), 0));
        // The fragment's mList is reordered at once, but nothing is saved until done is tapped.
        assertEquals("同学", ((ManagerGroupFra) navi.getSupportFragmentManager().findFragmentById(R.id.navi_content)).mList.get(0).groupName);

        // Done writes the dragged order as sort values: 同学 becomes "0" and 我的好友 becomes "1".
        navi.right.performClick();
        waitFor(() -> navi.isFinishing());
        assertEquals("1", group("我的好友").get("sort").getAsString());
        assertEquals("0", group("同学").get("sort").getAsString());
    }
}
