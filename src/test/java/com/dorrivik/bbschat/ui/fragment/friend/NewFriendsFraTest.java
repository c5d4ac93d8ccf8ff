/*
 * Tests the new friends screen against the server's applications array, whose seeded row is user
 * 3's request to user 1. Signed in as user 1, the row offers accept. Accepting asks for a remark
 * in a dialog; the test then checks the row's tag, both friend rows on the server and the group
 * count on a friends tab kept open beside the screen. Signed in as user 3, the screen lists the
 * sent request and shows its new state after the test edits the server row and refreshes.
 */
package com.dorrivik.bbschat.ui.fragment.friend;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.MainActivity;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.dorrivik.bbschat.ui.fragment.main.HomeFriendsFraTest.editText;
import static com.dorrivik.bbschat.ui.fragment.main.HomeFriendsFraTest.friendsTab;
import static com.dorrivik.bbschat.ui.fragment.main.HomeFriendsFraTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New friends: the requests I received, answered with a remark, and those I sent with their state. */
public class NewFriendsFraTest extends BbsTestCase {

    /**
     * Returns the first row matching uid and fid in that order, or null.
     */
    private JsonObject friendRow(String uid, String fid) {
        for (JsonElement e : server.state().getAsJsonArray("friends")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("uid").getAsString().equals(uid) && row.get("fid").getAsString().equals(fid)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aReceivedRequestIsAcceptedWithARemarkAndTheFriendShowsOnTheTab() {
        signIn("1");
        // The tab's activity stays alive, so its group count can be watched changing after the
        // acceptance.
        MainActivity main = friendsTab();
        final RecyclerView groups = main.findViewById(R.id.rv_list);
        waitFor(() -> "1".equals(rowText(groups, 0, R.id.tvNum)));

        NaviActivity navi = open(NewFriendsFra.class, new Bundle());
        final RecyclerView list = navi.findViewById(R.id.xRecyclerView);
        // the refresh header is row 0
        waitFor(() -> "阿强".equals(rowText(list, 1, R.id.tvName)));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("我是阿强，一起打球", rowText(list, 1, R.id.tv_content));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvAccept).getVisibility());

        row.findViewById(R.id.tvAccept).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's remark field is found by searching its decor view.
        editText(dialog.getWindow().getDecorView()).setText("强哥");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已添加".equals(rowText(list, 1, R.id.tvTag)));
        // The server marks the application accepted and adds one friend row per direction, with
        // the remark only on user 1's row.
        assertEquals("1", server.state().getAsJsonArray("applications").get(0).getAsJsonObject().get("checkStatus").getAsString());
        assertEquals("强哥", friendRow("1", "3").get("remark").getAsString());
        assertTrue(friendRow("3", "1") != null);
        // The open friends tab reloads, and its first group's count goes from 1 to 2.
        waitFor(() -> "2".equals(rowText(groups, 0, R.id.tvNum)));

        // an added friend's row opens the chat with them
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent chat = shadowOf(navi).getNextStartedActivity();
        assertEquals("/conversation/private", chat.getData().getPath());
        assertEquals("3", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void aFailedPageOfRequestsIsAskedForAgainAndLeavingBeforeItCameIsNoCrash() {
        // Copies the seeded application under ids 2 to 11, so the server holds more rows than the
        // first load brings and a load more has rows to fetch.
        for (int i = 2; i <= 11; i++) {
            JsonObject row = server.state().getAsJsonArray("applications").get(0).getAsJsonObject().deepCopy();
            row.addProperty("id", String.valueOf(i));
            server.state().getAsJsonArray("applications").add(row);
        }
        signIn("1");
        NaviActivity navi = open(NewFriendsFra.class, new Bundle());
        final RecyclerView list = navi.findViewById(R.id.xRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        loadMoreAfterAFailure(list, "applyFriendList");
        // The adapter count also includes the list's own extra rows; it grows by one when the
        // retried page arrives.
        waitFor(() -> list.getAdapter().getItemCount() == 13);

        // A fresh screen is left before its first page arrives, and the held callbacks must not
        // crash.
        leaveWhileLoading(NewFriendsFra.class, new Bundle());
    }

    @Test
    public void theRequestsISentShowTheirState() {
        // User 3 sent the seeded request, so the list shows it from the sender's side, without
        // accept.
        signIn("3");
        NaviActivity navi = open(NewFriendsFra.class, new Bundle());
        final RecyclerView list = navi.findViewById(R.id.xRecyclerView);
        waitFor(() -> "小明".equals(rowText(list, 1, R.id.tvName)));
        assertEquals("等待验证", rowText(list, 1, R.id.tvTag));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvAccept).getVisibility());

        // Only the server row is changed; refresh reloads the first page, and the tag follows the
        // new checkStatus.
        server.state().getAsJsonArray("applications").get(0).getAsJsonObject().addProperty("checkStatus", "2");
        ((com.jcodecraeer.xrecyclerview.XRecyclerView) list).refresh();
        waitFor(() -> "被拒绝".equals(rowText(list, 1, R.id.tvTag)));

        // a request not accepted opens the card of the one I asked
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent card = shadowOf(navi).getNextStartedActivity();
        assertEquals(ApplyAddFriendFra.class.getName(), card.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertEquals("1", card.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("fid"));
    }
}
