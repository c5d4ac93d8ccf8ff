/*
 * Robolectric tests of the square feed, with SquareFra added to a bare FragmentActivity and loaded
 * with five posts before each test. row maps a list index to an adapter position past the header
 * and scrolls it into view. Together the tests cover paging with a failed page, refresh, likes,
 * avatar taps and opening videos in the orientation the post names. addPost appends a post to the
 * server state and refreshes the feed until the post is on top.
 */
package com.dorrivik.bbschat.ui.fragment.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.activity.VideoPlayLandscapeActivity;
import com.dorrivik.bbschat.ui.activity.VideoPlayPortraitActivity;
import com.dorrivik.bbschat.ui.fragment.other.OtherHomeFra;
import com.dorrivik.bbschat.ui.fragment.square.DtDetailFra;
import com.dorrivik.bbschat.ui.fragment.user.UserHomeFra;
import com.google.gson.JsonObject;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The square tab, hosted in a plain activity as a main tab: the feed and what its rows open. */
public class SquareFraTest extends BbsTestCase {
    /**
     * Set anew by openSquare before each test; it records the activities started from the feed.
     */
    private FragmentActivity host;
    private SquareFra square;

    @Before
    public void openSquare() {
        signIn("1");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        square = new SquareFra();
        // commitNow creates the fragment's views at once, so its adapter and list exist before the
        // wait below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        // The first page of the feed holds five posts.
        waitFor(() -> square.adapter.getItemCount() == 5);
    }

    /** The row of the list's index, scrolled into view (row 0 of the RecyclerView is the header). */
    private View row(int index) {
        // The index is shifted by one, so row(6) is adapter position 7. Idling the main looper
        // runs the layout pass, so the holder exists; a row that still has no holder throws.
        square.xRecyclerView.scrollToPosition(index + 1);
        shadowOf(getMainLooper()).idle();
        return square.xRecyclerView.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent, so each call sees the intent from the latest click.
     */
    private String startedFragment() {
        return shadowOf(host).getNextStartedActivity().getStringExtra(NaviActivity.EXTRA_FRAGMENT);
    }

    @Test
    public void postsComePageByPageNewestFirstAndRefreshShowsNewOnes() {
        // Newest first: row 0 is the most recent post.
        assertEquals("新年快乐", text(row(0), R.id.tv_content));
        // a failed page is asked for again by the next load more
        loadMoreAfterAFailure(square.xRecyclerView, "homeDynamicList");
        // The second page adds two posts, giving seven items in all.
        waitFor(() -> square.adapter.getItemCount() == 7);
        // The oldest post comes last, at index 6.
        assertEquals("周末去爬山", text(row(6), R.id.tv_content));
        // The first post's two images are in its grid.
        assertEquals(2, ((ViewGroup) row(6).findViewById(R.id.nineGrid)).getChildCount());

        addPost("100", "刚刚发的", null);
        // A refresh keeps only the first page, so the count drops from seven to five even though a
        // post was added.
        assertEquals(5, square.adapter.getItemCount());
        assertEquals("阿强", text(row(0), R.id.tv_name));

        // Tapping the row body opens the post detail with the post's id.
        row(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DtDetailFra.class.getName(), detail.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertEquals("100", detail.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("id"));
    }

    /** Adds a newest post of user 3 (with a video that isHorizontal names) and refreshes the feed. */
    private void addPost(String id, String content, String isHorizontal) {
        JsonObject post = new JsonObject();
        // The adtime far in the future makes this the newest post, so the refresh puts it at row
        // 0.
        post.addProperty("id", id);
        post.addProperty("uid", "3");
        post.addProperty("content", content);
        post.addProperty("adtime", "2099-01-01 00:00:00");
        if (isHorizontal != null) {
            // A video is attached only when isHorizontal is given; its file name is the post id
            // plus ".mp4".
            post.addProperty("video", id + ".mp4");
            post.addProperty("isHorizontal", isHorizontal);
        }
        server.state().getAsJsonArray("posts").add(post);
        // A pull to refresh starts at the top of the list.
        square.xRecyclerView.scrollToPosition(0);
        // The poll in waitFor calls row(0) again each time, so it re-reads row 0 until the
        // refreshed content arrives.
        square.xRecyclerView.refresh();
        waitFor(() -> content.equals(text(row(0), R.id.tv_content)));
    }

    @Test
    public void aLikeFromTheListGoesOffAndOn() {
        // Post 6, first in the feed, is liked by the signed-in user and one other.
        assertEquals("2", text(row(0), R.id.tv_zanNum));
        // The signed-in user already likes post 6, so the first tap takes the like away (2 to 1)
        // and the second tap gives it back.
        row(0).findViewById(R.id.iv_zan).performClick();
        waitFor(() -> "1".equals(text(row(0), R.id.tv_zanNum)));
        assertEquals(1, likes("6"));

        row(0).findViewById(R.id.iv_zan).performClick();
        waitFor(() -> "2".equals(text(row(0), R.id.tv_zanNum)));
        assertEquals(2, likes("6"));
    }

    /**
     * Counts the server's like rows whose did equals the post id.
     */
    private int likes(String did) {
        int n = 0;
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray("likes")) {
            n += did.equals(e.getAsJsonObject().get("did").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aHeadOpensThatUsersPageAndMyOwnOpensMyHome() {
        // Post 6 belongs to user 2, so its avatar opens OtherHomeFra with id "2".
        row(0).findViewById(R.id.iv_head).performClick();
        Intent other = shadowOf(host).getNextStartedActivity();
        assertEquals(OtherHomeFra.class.getName(), other.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertEquals("2", other.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("id"));

        // Post 7 is the signed-in user's own.
        assertEquals("第一次发动态", text(row(4), R.id.tv_content));
        row(4).findViewById(R.id.iv_head).performClick();
        assertEquals(UserHomeFra.class.getName(), startedFragment());
    }

    @Test
    public void aVideoCoverOpensTheFullScreenPlayerInItsOrientation() throws Exception {
        // Post 3 is a horizontal video.
        View row = row(3);
        // The player view is shown only for rows whose post has a video.
        assertEquals(View.VISIBLE, row.findViewById(R.id.videoPlayer).getVisibility());
        startButton(row).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayLandscapeActivity.class.getName(), intent.getComponent().getClassName());
        // The video address is built from the local server's port and the file path.
        assertEquals("http://127.0.0.1:" + server.port() + "/files/seed_sea.mp4", intent.getStringExtra("videoUrl"));
        // The player activity is built from the same intent that the feed started.
        VideoPlayLandscapeActivity player = Robolectric.buildActivity(VideoPlayLandscapeActivity.class, intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, orientation(player));
        // The player's content view has a NiceVideoPlayer as its first child.
        assertTrue(((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0) instanceof NiceVideoPlayer);

        // An isHorizontal value of "0" makes the feed start the portrait player instead.
        addPost("101", "竖着拍的", "0");
        startButton(row(0)).performClick();
        intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayPortraitActivity.class.getName(), intent.getComponent().getClassName());
        VideoPlayPortraitActivity portrait = Robolectric.buildActivity(VideoPlayPortraitActivity.class, intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, orientation(portrait));
        assertFalse(portrait.isFinishing());
    }

    /**
     * Reads the controller's private start button by reflection. The player's first child must be
     * a TxVideoPlayerController, otherwise the field read throws.
     */
    private View startButton(View row) throws Exception {
        ViewGroup player = row.findViewById(R.id.videoPlayer);
        Field start = TxVideoPlayerController.class.getDeclaredField("mCenterStart");
        start.setAccessible(true);
        return (View) start.get(player.getChildAt(0));
    }

    private int orientation(android.app.Activity activity) throws Exception {
        // Reads the orientation registered for the activity's component in its ActivityInfo.
        return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation;
    }
}
