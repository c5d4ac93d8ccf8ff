/*
 * Robolectric tests for UserDetailFra, opened on user 3 by user 2. The first test waits for the
 * profile, checks the name, the star sign and an age of the form 年龄：N岁, follows the level row to a
 * screen with the same nickname, then sends a friend request and finds its record in the server's
 * applications array. The second checks only that leaving during the load does not throw.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.os.Bundle;
import android.widget.EditText;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import static com.dorrivik.bbschat.ui.fragment.user.UserProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Another user's detail page (UserDetailFra with "fid"). */
public class UserDetailTest extends BbsTestCase {

    @Test
    public void theProfileTheLevelRowAndAFriendRequest() {
        signIn("2");
        Bundle args = new Bundle();
        args.putString("fid", "3");
        NaviActivity navi = open(UserDetailFra.class, args);
        waitFor(() -> "网名：阿强".equals(text(navi, R.id.tvNickName)));
        assertEquals("阿强", text(navi, R.id.tvName));
        assertEquals("星座：狮子座", text(navi, R.id.tvXz));
        // Any whole number of years passes.
        assertTrue(text(navi, R.id.tvAge).matches("年龄：\\d+岁"));

        navi.findViewById(R.id.llDj).performClick();
        NaviActivity level = start(navi, NaviActivity.class);
        assertEquals("网名：阿强", text(level, R.id.tvNickName));

        navi.findViewById(R.id.tvAddFriend).performClick();
        NaviActivity request = start(navi, NaviActivity.class);
        ((EditText) request.findViewById(R.id.etContent)).setText("我是小红");
        // Clicking request.right submits the typed reason, and the screen finishing marks that it
        // was sent.
        request.right.performClick();
        waitFor(() -> request.isFinishing());
        JsonObject application = null;
        // The loop keeps the last application whose uid is 2; if there is none, application stays
        // null.
        for (JsonElement e : server.state().getAsJsonArray("applications")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals("2")) {
                application = e.getAsJsonObject();
            }
        }
        assertEquals("3", application.get("fid").getAsString());
        assertEquals("我是小红", application.get("reason").getAsString());
    }

    @Test
    public void leavingBeforeTheProfileCameIsNoCrash() {
        signIn("2");
        Bundle args = new Bundle();
        args.putString("fid", "3");
        leaveWhileLoading(UserDetailFra.class, args);
    }
}
