/*
 * Robolectric tests for the system-message screen, reached by clicking tvSystemMessage on
 * MainActivity, which starts a NaviActivity hosting MessageFra. Each test first seeds
 * server.state() with notices or a group join request, so the rows it reads come from that data.
 * The paging test adds twelve notices and one join request, expects ten items on the first page,
 * retries a failed load more, and checks that a friend-request row starts NewFriendsFra. The two
 * join-request tests share answerTheJoinRequest, then read the server's groupApplications and
 * groupMembers arrays to see whether the answer took effect.
 */
package com.dorrivik.bbschat.ui.fragment.system;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.MainActivity;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.fragment.friend.NewFriendsFra;
import com.dorrivik.bbschat.ui.fragment.user.UserDetailFra;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.dorrivik.bbschat.ui.fragment.main.HomeFriendsFraTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System messages, opened from the chat tab: page by page, each kind opening what answers it. */
public class MessageFraTest extends BbsTestCase {

    /**
     * Every test here goes through this path, so each relies on the returned NaviActivity already
     * holding MessageFra in navi_content.
     */
    private NaviActivity openMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tvSystemMessage).performClick();
        return start(main, NaviActivity.class);
    }

    @Test
    public void messagesComePageByPageAndAFriendRequestOpensNewFriends() {
        signIn("1");
        // Twelve notices, days 10 to 21, which is more than the ten items the first page is
        // expected to hold, so a second page is needed; starting at 10 keeps the day two digits,
        // e.g. 2025-12-10 08:00:00.
        for (int i = 10; i < 22; i++) {
            JsonObject notice = new JsonObject();
            notice.addProperty("uid", "1");
            notice.addProperty("type", "1");
            notice.addProperty("content", "通知" + i);
            notice.addProperty("adtime", "2025-12-" + i + " 08:00:00");
            server.state().getAsJsonArray("notices").add(notice);
        }
        joinRequest();
        NaviActivity navi = openMessages();
        final MessageFra fra = (MessageFra) navi.getSupportFragmentManager().findFragmentById(R.id.navi_content);
        final RecyclerView list = navi.findViewById(R.id.xRecyclerView);
        // The ten-item count must be reached, and row 2 must be laid out, before its text can be
        // read.
        waitFor(() -> fra.adapter.getItemCount() == 10 && list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("好友请求", rowText(list, 2, R.id.tvTitle));
        assertEquals("阿强 请求添加你为好友：我是阿强，一起打球", rowText(list, 2, R.id.tv_content));

        // a failed page is asked for again by the next load more
        loadMoreAfterAFailure(list, "messageaList");
        waitFor(() -> fra.adapter.getItemCount() > 10);
        list.scrollBy(0, 10000);
        // The last row must show 通知10, the oldest of the seeded notices, so notices come newest
        // first.
        waitFor(() -> "通知10".equals(rowText(list, fra.adapter.getItemCount(), R.id.tv_content)));

        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        // Back at the top, row 2 has to be laid out again before it can be clicked.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(navi).getNextStartedActivity();
        assertEquals(NewFriendsFra.class.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
    }

    @Test
    public void leavingBeforeTheMessagesCameIsNoCrash() {
        signIn("1");
        // The synchronized block holds server's monitor across opening and leaving, so any server
        // code that needs the same lock waits until after leave; settle then runs what was
        // pending, and the test passes if nothing throws.
        synchronized (server) {
            leave(openMessages());
        }
        settle();
    }

    /** 阿强 asks to join user 1's group, as GroupDetailFra asks through cmd applyGroup. */
    private void joinRequest() {
        JsonObject request = new JsonObject();
        request.addProperty("id", "1");
        request.addProperty("gid", "1");
        request.addProperty("uid", "3");
        request.addProperty("reason", "我也喜欢爬山");
        // checkStatus starts at 0; after answering, the agree test expects 1 and the refuse test
        // expects 2.
        request.addProperty("checkStatus", "0");
        request.addProperty("adtime", "2026-01-06 10:00:00");
        // This replaces any existing groupApplications array with a fresh one, so the request
        // added here is at index 0, which requestStatus reads.
        server.state().add("groupApplications", new JsonArray());
        server.state().getAsJsonArray("groupApplications").add(request);
    }

    /** Opens user 1's join request from 阿强 and answers it with the button. */
    private void answerTheJoinRequest(int button) {
        signIn("1");
        joinRequest();
        NaviActivity navi = openMessages();
        final RecyclerView list = navi.findViewById(R.id.xRecyclerView);
        // Row 1 is the join request; its content joins the applicant's nickname for uid 3 with the
        // group name for gid 1.
        waitFor(() -> "群聊邀请".equals(rowText(list, 1, R.id.tvTitle)));
        assertEquals("阿强 申请加入群聊 周末爬山群", rowText(list, 1, R.id.tv_content));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        NaviActivity request = start(navi, NaviActivity.class);
        assertEquals("阿强", ((TextView) request.findViewById(R.id.tvName)).getText().toString());
        assertEquals("周末爬山群", ((TextView) request.findViewById(R.id.tvGroupName)).getText().toString());
        assertEquals("我也喜欢爬山", ((TextView) request.findViewById(R.id.tvApplyReason)).getText().toString());

        // Before answering, the applicant row must open UserDetailFra with fid set to the
        // applicant's uid, 3.
        request.findViewById(R.id.llInfo).performClick();
        Intent applicant = shadowOf(request).getNextStartedActivity();
        assertEquals(UserDetailFra.class.getName(), applicant.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertEquals("3", applicant.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("fid"));

        // The screen finishing is the sign that the answer was sent, and the caller then checks
        // the server state.
        request.findViewById(button).performClick();
        waitFor(() -> request.isFinishing());
    }

    /**
     * Linear scan that returns true on the first row whose gid and uid both match, e.g. gid 1 and
     * uid 3 after an agreed request.
     */
    private boolean isMember(String gid, String uid) {
        for (JsonElement e : server.state().getAsJsonArray("groupMembers")) {
            JsonObject member = e.getAsJsonObject();
            if (member.get("gid").getAsString().equals(gid) && member.get("uid").getAsString().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads checkStatus of the first application, which joinRequest placed there by replacing the
     * array.
     */
    private String requestStatus() {
        return server.state().getAsJsonArray("groupApplications").get(0).getAsJsonObject().get("checkStatus").getAsString();
    }

    @Test
    public void aJoinRequestIsAgreed() {
        answerTheJoinRequest(R.id.tvAgree);
        assertEquals("1", requestStatus());
        assertTrue(isMember("1", "3"));
    }

    @Test
    public void aJoinRequestIsRefused() {
        answerTheJoinRequest(R.id.tvRefuse);
        assertEquals("2", requestStatus());
        assertFalse(isMember("1", "3"));
    }
}
