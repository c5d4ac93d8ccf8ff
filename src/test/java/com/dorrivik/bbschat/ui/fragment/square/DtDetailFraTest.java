/*
 * Exercises the post detail screen, DtDetailFra hosted in NaviActivity, against the test server's
 * seeded data. Helpers find the detail fragment, wait for its comments or likes child page at a
 * given size, read texts from rows, and look rows up in the server's JSON tables, so each action
 * is checked on both the screen and the server. The tests cover the post's content and video,
 * commenting, liking, paged loading after a failed request, and delete permission. They also cover
 * the reply screen opened from a comment, where an answer goes either to the comment or to one
 * reply's author.
 */
package com.dorrivik.bbschat.ui.fragment.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.activity.VideoPlayLandscapeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A post: what it shows, commenting, liking, its comments and likes pages, deleting; and the
 * replies under a comment, which its comments page opens.
 */
public class DtDetailFraTest extends BbsTestCase {

    /**
     * Every test acts as user 1. User 1 owns post 7 but not post 1, and that user's name is shown
     * on the comments and likes they add.
     */
    @Before
    public void signInXiaoMing() {
        signIn("1");
    }

    private static DtDetailFra detail(NaviActivity navi) {
        // The detail fragment is the one hosted in the navi_content container.
        return (DtDetailFra) navi.getSupportFragmentManager().findFragmentById(R.id.navi_content);
    }

    /** Opens the post and waits until it shows. */
    private NaviActivity openPost(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        NaviActivity navi = open(DtDetailFra.class, bundle);
        // The two tabs, comments and likes, appear only once the post has loaded, so their count
        // signals the screen is ready.
        waitFor(() -> detail(navi).tab.getTabCount() == 2);
        return navi;
    }

    /** The comments ("0") or likes ("1") page under the post, once it holds the given count. */
    private JyCommentFra page(DtDetailFra detail, String type, int count) {
        // A one-element array lets the lambda hand its result out. waitFor keeps polling until an
        // added page of that type holds exactly count items, so a caller waiting for a new row
        // passes the new total. If several pages match, the last one in fragment order wins.
        JyCommentFra[] found = new JyCommentFra[1];
        waitFor(() -> {
            for (Fragment f : detail.getChildFragmentManager().getFragments()) {
                if (f instanceof JyCommentFra && type.equals(f.getArguments().getString("type"))
                        && f.isAdded() && ((JyCommentFra) f).adapter.getItemCount() == count) {
                    found[0] = (JyCommentFra) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(NaviActivity navi, int id) {
        // Searches the whole window's decor view, not just the fragment, so header and input views
        // are found too.
        return text(navi.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Throws NullPointerException if the id is absent and ClassCastException if it is not a
        // TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(JyCommentFra page, int index) {
        // The row must be laid out; otherwise findViewHolderForAdapterPosition returns null and
        // this throws.
        return page.xRecyclerView.findViewHolderForAdapterPosition(index).itemView;
    }

    private String tab(NaviActivity navi, int index) {
        // Tab titles carry the current count, for example 2 comments and 0 likes on post 1, so
        // tests wait on a title to see a change arrive.
        return detail(navi).tab.getTabAt(index).getText().toString();
    }

    /**
     * Scans one server table in order, comparing the string form of key, and returns the first
     * match or null. A row lacking key throws.
     */
    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : server.state().getAsJsonArray(table)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void showsItsTextImagesAndVideo() throws Exception {
        NaviActivity navi = openPost("1");
        assertEquals("周末去爬山", text(navi, R.id.tv_content));
        assertEquals("小红", text(navi, R.id.tv_name));
        // Post 1 has two images in its nine grid and no video.
        assertEquals(2, ((ViewGroup) navi.findViewById(R.id.nineGrid)).getChildCount());
        assertEquals(View.GONE, navi.findViewById(R.id.videoPlayer).getVisibility());
        assertEquals("评论(2)", tab(navi, 0));
        assertEquals("赞(0)", tab(navi, 1));

        // Post 3 is a horizontal video: its start button opens the landscape player.
        NaviActivity video = openPost("3");
        ViewGroup player = video.findViewById(R.id.videoPlayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The controller's start button is a non-public field, read by reflection from the
        // controller, which is the player's first child.
        Field start = TxVideoPlayerController.class.getDeclaredField("mCenterStart");
        start.setAccessible(true);
        ((View) start.get(player.getChildAt(0))).performClick();
        Intent intent = shadowOf(video).getNextStartedActivity();
        assertEquals(VideoPlayLandscapeActivity.class.getName(), intent.getComponent().getClassName());
        // The landscape player receives the post's cover image URL, built on the test server's
        // port.
        assertEquals("http://127.0.0.1:" + server.port() + "/files/seed_sea.jpg", intent.getStringExtra("imageUrl"));
    }

    @Test
    public void aCommentGoesOnTheCommentsPageAndAnEmptyOneIsRefused() {
        NaviActivity navi = openPost("1");
        // Rows run newest first, since the new comment later lands at position 0.
        JyCommentFra comments = page(detail(navi), "0", 2);
        assertEquals("下次叫上我", text(row(comments, 0), R.id.tv_content));

        // Sending with an empty box only shows the enter-comment toast.
        navi.findViewById(R.id.tv_comment).performClick();
        assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());

        ((EditText) navi.findViewById(R.id.et_comment)).setText("真好看");
        navi.findViewById(R.id.tv_comment).performClick();
        // The comments tab moving to 3 marks that the server stored the comment, which carries the
        // post as did and the author as uid.
        waitFor(() -> "评论(3)".equals(tab(navi, 0)));
        JsonObject comment = find("comments", "content", "真好看");
        assertEquals("1", comment.get("did").getAsString());
        assertEquals("1", comment.get("uid").getAsString());
        // Waiting for three items confirms the page reloaded. Row 0 then shows the new comment
        // with the signed-in user's name and a visible reply link.
        comments = page(detail(navi), "0", 3);
        assertEquals("真好看", text(row(comments, 0), R.id.tv_content));
        assertEquals("小明", text(row(comments, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, row(comments, 0).findViewById(R.id.tv_reply).getVisibility());
    }

    @Test
    public void aLikeGoesOnTheLikesPage() {
        NaviActivity navi = openPost("1");
        // Liking moves the likes tab to 1 and adds a likes row linking user 1 to post 1. The likes
        // page is a JyCommentFra of type 1, where the content text is hidden.
        navi.findViewById(R.id.iv_zan).performClick();
        waitFor(() -> "赞(1)".equals(tab(navi, 1)));
        JsonObject like = find("likes", "did", "1");
        assertEquals("1", like.get("uid").getAsString());
        JyCommentFra likes = page(detail(navi), "1", 1);
        assertEquals("小明", text(row(likes, 0), R.id.tv_name));
        assertEquals(View.GONE, row(likes, 0).findViewById(R.id.tv_content).getVisibility());
    }

    @Test
    @Config(qualifiers = "h1600dp") // the first page of five fits on the screen
    public void anUpwardDragAtTheEndOfAShortPageLoadsTheNextOne() {
        // Four comments by user 2 on post 1 join the two seeded ones, making six, one more than
        // the first page of five. Their ids run from 10 to 13 and their hours from 10 to 13.
        for (int i = 0; i < 4; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("id", String.valueOf(10 + i));
            comment.addProperty("did", "1");
            comment.addProperty("uid", "2");
            comment.addProperty("content", "第" + i + "条");
            comment.addProperty("adtime", "2026-01-02 1" + i + ":00:00");
            server.state().getAsJsonArray("comments").add(comment);
        }
        NaviActivity navi = openPost("1");
        JyCommentFra comments = page(detail(navi), "0", 5);
        // The next getCommentList request fails, so the first drag shows the server-error toast
        // and adds nothing.
        server.failNext("getCommentList");
        dragUp(comments.bgRefreshLayout);
        waitFor(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
        // a failed page is asked for again by the next load more
        dragUp(comments.bgRefreshLayout);
        // Reaching six items means the sixth comment arrived on the second drag.
        page(detail(navi), "0", 6);
    }

    /**
     * Sends a down, a move 200 pixels up and an up at the view's centre, 50 ms apart, straight
     * through dispatchTouchEvent. The view must already be laid out; with zero width and height
     * the gesture starts at 0,0.
     */
    private static void dragUp(View list) {
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    @Test
    public void myOwnPostCanBeDeletedAndAnothersCannot() {
        NaviActivity other = openPost("1");
        // On another user's post the delete button is hidden, and calling onRightClicked directly
        // still only shows the no-permission toast.
        assertEquals(View.GONE, other.right.getVisibility());
        detail(other).onRightClicked(other.right);
        assertEquals("没有删除权限！", ShadowToast.getTextOfLatestToast());

        NaviActivity mine = openPost("7");
        assertEquals(View.VISIBLE, mine.right.getVisibility());
        // Deleting post 7 finishes its screen and removes it from the posts table, while post 1
        // and its screen remain.
        mine.right.performClick();
        waitFor(mine::isFinishing);
        assertNull(find("posts", "id", "7"));
        assertNotNull(find("posts", "id", "1"));
        assertFalse(other.isFinishing());
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentsRepliesAreListedAndAnsweredAsCommentAndAsReplyAndTheirCountFollows() {
        NaviActivity navi = openPost("1");
        // The second comment, by 阿强, has one reply.
        JyCommentFra comments = page(detail(navi), "0", 2);
        // Row 1 is the comment that has a reply; its reply link shows the count.
        View comment = row(comments, 1);
        assertEquals("1条回复", text(comment, R.id.tv_reply));
        // The reply link starts another NaviActivity. It is built from the captured intent with
        // start, so both screens stay alive.
        comment.findViewById(R.id.tv_reply).performClick();
        Intent intent = shadowOf(navi).getNextStartedActivity();

        NaviActivity replies = start(intent);
        // The reply screen's title carries the count, and its header repeats the comment's text.
        assertEquals("1条回复", text(replies, R.id.navi_title));
        assertEquals("风景真好", text(replies, R.id.tv_content));
        RecyclerView list = replies.findViewById(R.id.xRecyclerView);
        // Three items: the one reply at position 1 plus two rows that are not replies.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View reply = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("谢谢", text(reply, R.id.tv_content));
        assertEquals("小红", text(reply, R.id.tv_name));

        replies.findViewById(R.id.tv_comment).performClick();
        // Sending an empty reply only shows the enter-reply toast.
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        // The send button takes one tap per frame.
        shadowOf(getMainLooper()).idle();
        ((EditText) replies.findViewById(R.id.et_reply)).setText("我也想去");
        replies.findViewById(R.id.tv_comment).performClick();
        waitFor(replies::isFinishing);
        JsonObject toComment = find("comments", "content", "我也想去");
        // With no reply picked, the answer goes to the comment: cid is comment 1 and toUid is
        // empty.
        assertEquals("1", toComment.get("cid").getAsString());
        assertEquals("", toComment.get("toUid").getAsString());

        // the comments page reloads, and the reply screen opened again takes the new count
        waitFor(() -> "2条回复".equals(text(row(comments, 1), R.id.tv_reply)));
        row(comments, 1).findViewById(R.id.tv_reply).performClick();
        // Reopening from a fresh intent shows two replies in both the title and the list.
        NaviActivity again = start(shadowOf(navi).getNextStartedActivity());
        assertEquals("2条回复", text(again, R.id.navi_title));
        RecyclerView againList = again.findViewById(R.id.xRecyclerView);
        waitFor(() -> againList.getAdapter().getItemCount() == 4);
        // Tapping the first reply, by user 2, turns the next message into an answer to that reply,
        // as the input hint shows.
        againList.findViewHolderForAdapterPosition(1).itemView.performClick();
        EditText input = again.findViewById(R.id.et_reply);
        assertEquals("回复：小红", input.getHint().toString());
        input.setText("好的");
        again.findViewById(R.id.tv_comment).performClick();
        waitFor(again::isFinishing);
        JsonObject toReply = find("comments", "content", "好的");
        // This answer keeps cid 1, with toUid 2 for the replied-to author and uid 1 for the
        // sender.
        assertEquals("1", toReply.get("cid").getAsString());
        assertEquals("2", toReply.get("toUid").getAsString());
        assertEquals("1", toReply.get("uid").getAsString());
    }

    private NaviActivity start(Intent intent) {
        // Builds and shows a NaviActivity from an intent that another screen started, instead of
        // going through open.
        return org.robolectric.Robolectric.buildActivity(NaviActivity.class, intent).setup().visible().get();
    }
}
