/*
 * Tests the page a user sees for a group, with user 1 viewing group 2 (not a member) and group 1
 * (a member). openGroup opens GroupDetailFra with the gid under "id" and waits for the name to
 * load. The tests check the shown fields, the required reason, the join request saved on the
 * server, and the refusal for a member.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GroupDetailFraTest extends GroupTestCase {

    private NaviActivity openGroup(String gid) {
        Bundle args = new Bundle();
        args.putString("id", gid);
        final NaviActivity navi = open(GroupDetailFra.class, args);
        // A non-empty name means the group's details have arrived.
        waitFor(() -> ((TextView) navi.findViewById(R.id.tvName)).length() > 0);
        return navi;
    }

    @Test
    public void showsTheGroupAndSendsTheRequestToJoin() {
        signIn("1");
        final NaviActivity navi = openGroup("2");
        // The navigation bar is hidden on this page.
        assertFalse(navi.findViewById(R.id.navi_bar).isShown());
        assertEquals("群名：读书会", ((TextView) navi.findViewById(R.id.tvName)).getText().toString());
        assertEquals("群号：200002", ((TextView) navi.findViewById(R.id.tvNumber)).getText().toString());
        assertEquals("共2人", ((TextView) navi.findViewById(R.id.tvAllPeople)).getText().toString());
        assertEquals("2026-01-03 09:00:00", ((TextView) navi.findViewById(R.id.tvTime)).getText().toString());

        navi.findViewById(R.id.tvApply).performClick();
        // An empty reason is stopped by a toast; the page stays open.
        assertEquals("请输入申请理由", ShadowToast.getTextOfLatestToast());

        ((EditText) navi.findViewById(R.id.etReason)).setText("我也喜欢读书");
        navi.findViewById(R.id.tvApply).performClick();
        // After a successful request the page finishes itself.
        waitFor(navi::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        JsonArray applications = server.state().getAsJsonArray("groupApplications");
        assertEquals(1, applications.size());
        JsonObject application = applications.get(0).getAsJsonObject();
        assertEquals("2", application.get("gid").getAsString());
        assertEquals("1", application.get("uid").getAsString());
        assertEquals("我也喜欢读书", application.get("reason").getAsString());
        // A new request is saved with checkStatus "0", stored as a string.
        assertEquals("0", application.get("checkStatus").getAsString());
    }

    @Test
    public void aMemberCannotAskToJoin() {
        signIn("1");
        // User 1 already belongs to group 1, so this application must be refused.
        final NaviActivity navi = openGroup("1");
        ((EditText) navi.findViewById(R.id.etReason)).setText("加我");
        navi.findViewById(R.id.tvApply).performClick();
        // The refusal toast is waited for, not read at once; the page stays open and no request is
        // saved.
        waitFor(() -> "你已在该群中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(navi.isFinishing());
        // The server state may lack groupApplications or hold an empty array; both count as
        // nothing saved.
        assertTrue(server.state().getAsJsonArray("groupApplications") == null
                || server.state().getAsJsonArray("groupApplications").size() == 0);
    }
}
