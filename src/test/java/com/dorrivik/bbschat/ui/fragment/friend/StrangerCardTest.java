/*
 * Tests ApplyAddFriendFra, the card of a user who is not yet a friend, opened with that user's id
 * in "fid". As user 2 the card offers a friend request. The request is made in a second
 * NaviActivity that demands a verification message and appends a row to the server's applications.
 * As user 1 the card offers to accept user 3's seeded request with a remark. friends checks a
 * one-way friend row and, when a remark is given, its remark.
 */
package com.dorrivik.bbschat.ui.fragment.friend;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dorrivik.bbschat.ui.fragment.friend.FriendHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A stranger's card (ApplyAddFriendFra): ask to be friends, or accept their request. */
public class StrangerCardTest extends BbsTestCase {

    /**
     * Returns false when no row matches; a null remark accepts any remark.
     */
    private boolean friends(String uid, String fid, String remark) {
        for (JsonElement e : server.state().getAsJsonArray("friends")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("uid").getAsString().equals(uid) && row.get("fid").getAsString().equals(fid)) {
                return remark == null || remark.equals(row.get("remark").getAsString());
            }
        }
        return false;
    }

    @Test
    public void aFriendRequestGoesOutWithItsVerificationMessage() {
        signIn("2");
        final NaviActivity card = open(ApplyAddFriendFra.class, FriendHomeTest.bundle("fid", "3"));
        waitFor(() -> "100003".equals(text(card, R.id.tvName)));
        assertEquals("加好友", text(card, R.id.tvAgree));
        // No request has come in from user 3, so the reason line stays hidden.
        assertEquals(View.GONE, card.findViewById(R.id.tvRemark).getVisibility());

        card.findViewById(R.id.tvAgree).performClick();
        final NaviActivity send = start(card, NaviActivity.class);
        // The first tap with empty content only toasts and the screen stays open.
        send.right.performClick();
        assertEquals("输入验证信息", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.etContent)).setText("我是小红");
        send.right.performClick();
        waitFor(() -> send.isFinishing());
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());

        // The new application is appended after the seeded one, at index 1.
        JsonObject application = server.state().getAsJsonArray("applications").get(1).getAsJsonObject();
        assertEquals("2", application.get("uid").getAsString());
        assertEquals("3", application.get("fid").getAsString());
        assertEquals("我是小红", application.get("reason").getAsString());
        assertEquals("0", application.get("checkStatus").getAsString());
        // the card hears EVT_APPLYFRIEND and loads again
        waitFor(() -> "已申请".equals(text(card, R.id.tvAgree)));
    }

    @Test
    public void aTapBeforeTheCardCameAndLeavingBeforeItCameAreNoCrash() {
        signIn("2");
        // Holding the server's lock keeps the card's request unanswered. The tap therefore lands
        // before the card has data and must start nothing; settle later runs the held callbacks
        // after the page is gone.
        synchronized (server) {
            NaviActivity card = open(ApplyAddFriendFra.class, FriendHomeTest.bundle("fid", "3"));
            card.findViewById(R.id.tvAgree).performClick();
            assertNull(shadowOf(card).getNextStartedActivity());
            leave(card);
        }
        settle();
    }

    @Test
    public void anIncomingRequestIsAcceptedWithARemark() {
        signIn("1");
        Bundle args = FriendHomeTest.bundle("fid", "3");
        // This reason must be ignored in favour of the one the server returns.
        args.putString("reason", "new friends list text");
        final NaviActivity card = open(ApplyAddFriendFra.class, args);
        waitFor(() -> "通过验证".equals(text(card, R.id.tvAgree)));
        // the server's reason, not the one the opener passed
        assertEquals("我是阿强，一起打球", text(card, R.id.tvRemark));

        card.findViewById(R.id.tvAgree).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("强哥");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> card.findViewById(R.id.tvAgree).getVisibility() == View.GONE);

        JsonObject application = server.state().getAsJsonArray("applications").get(0).getAsJsonObject();
        assertEquals("1", application.get("checkStatus").getAsString());
        assertTrue(friends("1", "3", "强哥"));
        assertTrue(friends("3", "1", null));
        // Accepting creates rows only between users 1 and 3.
        assertFalse(friends("2", "3", null));
    }
}
