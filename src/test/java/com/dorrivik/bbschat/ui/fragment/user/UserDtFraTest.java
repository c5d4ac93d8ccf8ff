/*
 * Robolectric tests for UserDtFra, the list of the signed-in user's posts. Six posts by user 1 are
 * added to the server's posts, the first page is expected to hold five, a failed load more is
 * retried, and the list then holds seven: the six added plus one older seeded post. Rows are
 * reached through row, which scrolls and idles the main looper before reading a view holder at
 * adapter position index + 1, and content reads a row's tv_content.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.fragment.square.DtDetailFra;
import com.dorrivik.bbschat.ui.fragment.square.PushDtFra;
import com.google.gson.JsonObject;

import org.junit.Test;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My posts: only the signed-in user's, page by page, each opening the post. */
public class UserDtFraTest extends BbsTestCase {

    @Test
    public void myPostsComePageByPageAndEachOpensThePost() {
        signIn("1");
        for (int i = 1; i <= 6; i++) {
            JsonObject post = new JsonObject();
            post.addProperty("id", "20" + i);
            post.addProperty("uid", "1");
            post.addProperty("content", "第" + i + "篇");
            // Dates 2026-02-01 to 2026-02-06 make 第6篇 the newest post and so the first row.
            post.addProperty("adtime", "2026-02-0" + i + " 10:00:00");
            server.state().getAsJsonArray("posts").add(post);
        }
        NaviActivity navi = open(UserDtFra.class, new Bundle());
        UserDtFra fra = (UserDtFra) navi.getSupportFragmentManager().findFragmentById(R.id.navi_content);
        waitFor(() -> fra.adapter.getItemCount() == 5);
        assertEquals("第6篇", content(fra, 0));

        // a failed page is asked for again by the next load more
        loadMoreAfterAFailure(fra.xRecyclerView, "homeDynamicList");
        waitFor(() -> fra.adapter.getItemCount() == 7);
        // The seeded post of user 1 is the oldest; nobody else's is listed.
        assertEquals("第一次发动态", content(fra, 6));

        row(fra, 6).performClick();
        Intent intent = shadowOf(navi).getNextStartedActivity();
        assertEquals(DtDetailFra.class.getName(), intent.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        // The seeded post has id 7, and its row opens DtDetailFra with that id.
        assertEquals("7", intent.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("id"));

        navi.findViewById(R.id.navi_right_img).performClick();
        // The title bar's right image opens PushDtFra.
        assertEquals(PushDtFra.class.getName(), shadowOf(navi).getNextStartedActivity().getStringExtra(NaviActivity.EXTRA_FRAGMENT));
    }

    @Test
    public void leavingBeforeThePostsCameIsNoCrash() {
        signIn("1");
        leaveWhileLoading(UserDtFra.class, new Bundle());
    }

    private View row(UserDtFra fra, int index) {
        // Item index i sits at adapter position i + 1; scrolling and then idling the main looper
        // lays out the row, so its view holder is not null.
        fra.xRecyclerView.scrollToPosition(index + 1);
        shadowOf(getMainLooper()).idle();
        return fra.xRecyclerView.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    private String content(UserDtFra fra, int index) {
        return ((TextView) row(fra, index).findViewById(R.id.tv_content)).getText().toString();
    }
}
