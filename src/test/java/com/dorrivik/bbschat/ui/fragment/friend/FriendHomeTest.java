/*
 * Tests a friend's home page, OtherHomeFra, and the screens it opens, against seeded server data
 * in which users 1 and 2 are friends. Most tests begin with openFriend, which waits for the loaded
 * profile before anything is tapped. friendRow reads the server's friends array, so each change
 * made through the UI is checked on the server as well as on screen. The package-visible helpers
 * bundle and text are reused by StrangerCardTest.
 */
package com.dorrivik.bbschat.ui.fragment.friend;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.fragment.other.OtherHomeFra;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A friend's home page (OtherHomeFra) and the screens it opens: friend groups and the friend's posts. */
public class FriendHomeTest extends BbsTestCase {

    /** Signs in user 1 and opens the home page of their friend, user 2, once it has loaded. */
    private NaviActivity openFriend() {
        // Stores user 1 as the current user, so the page's requests are made as that user.
        signIn("1");
        final NaviActivity navi = open(OtherHomeFra.class, bundle("id", "2"));
        // Waits for the value tvName has after loading, so later reads do not see the empty
        // layout.
        waitFor(() -> "100002".equals(text(navi, R.id.tvName)));
        return navi;
    }

    static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * A missing id or a view that is not a TextView throws here, which fails the test at that
     * lookup.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole decor view, so views in the navigation bar are found as well as content.
     */
    static String text(NaviActivity navi, int id) {
        return text(navi.getWindow().getDecorView(), id);
    }

    /**
     * Returns the first row whose uid and fid match in that order, or null; the tests check (1,2)
     * and (2,1) as separate rows.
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
    public void theProfileShowsAndALikeCountsOnceADay() {
        final NaviActivity navi = openFriend();
        assertEquals("备注：红红", text(navi, R.id.tvBz));
        assertEquals("分组：我的好友", text(navi, R.id.tvGroupName));
        assertEquals("网名：小红", text(navi, R.id.tvNickName));
        assertEquals("vip2", text(navi, R.id.tvVip));
        assertEquals("Lv3", text(navi, R.id.tvLvHong));
        // grade 10 completes the diamond tier: five zuanshi
        ImageView last = navi.findViewById(R.id.ivDJ5);
        assertEquals(View.VISIBLE, last.getVisibility());
        assertEquals(R.mipmap.zuanshi, shadowOf(last.getDrawable()).getCreatedFromResId());
        assertEquals("1", text(navi, R.id.tv_zanNum));

        navi.findViewById(R.id.tv_zanNum).performClick();
        // The first tap raises the count from 1 to 2 once the server answers. A second tap the
        // same day only toasts, and the server then holds two like rows.
        waitFor(() -> "2".equals(text(navi, R.id.tv_zanNum)));
        navi.findViewById(R.id.tv_zanNum).performClick();
        waitFor(() -> "今天已经赞过了，明天再来吧！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", text(navi, R.id.tv_zanNum));
        assertEquals(2, server.state().getAsJsonArray("userLikes").size());
    }

    @Test
    public void aRemarkIsSavedOnDone() {
        final NaviActivity navi = openFriend();
        EditText etRemark = navi.findViewById(R.id.etRemark);
        etRemark.setText("小红同学");
        // The remark is saved on the IME done action. After saving, the field is cleared and both
        // the server row and the IM user info carry the new name.
        etRemark.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "备注：小红同学".equals(text(navi, R.id.tvBz)));

        assertEquals("小红同学", friendRow("1", "2").get("remark").getAsString());
        assertEquals("小红同学", RongIM.getInstance().getUserInfo("2").getName());
        assertEquals("", etRemark.getText().toString());
    }

    @Test
    public void aRemarkSavedBeforeTheProfileCameIsKept() {
        signIn("1");
        // The next homepageInfo fails, so the page has no profile, yet the remark must still save
        // and show.
        server.failNext("homepageInfo");
        final NaviActivity navi = open(OtherHomeFra.class, bundle("id", "2"));
        waitFor(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
        EditText etRemark = navi.findViewById(R.id.etRemark);
        etRemark.setText("小红同学");
        etRemark.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "备注：小红同学".equals(text(navi, R.id.tvBz)));
        assertEquals("小红同学", RongIM.getInstance().getUserInfo("2").getName());
    }

    @Test
    public void leavingBeforeTheProfileCameIsNoCrash() {
        signIn("1");
        // The server's answers are held until the page is gone; the test passes if the late
        // callbacks throw nothing.
        leaveWhileLoading(OtherHomeFra.class, bundle("id", "2"));
        // FriendHomeFra takes the friend's id under "fid", not "id".
        leaveWhileLoading(FriendHomeFra.class, bundle("fid", "2"));
    }

    @Test
    public void deletingAFriendAsksFirst() {
        final NaviActivity navi = openFriend();
        // The bar's right button asks through a dialog, and the friendship stays until the
        // positive button is tapped.
        navi.right.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除好友？", shadowOf(dialog).getMessage().toString());
        assertTrue(friendRow("1", "2") != null);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // On success the page finishes itself and both directions of the friendship are removed.
        waitFor(() -> navi.isFinishing());
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertNull(friendRow("1", "2"));
        assertNull(friendRow("2", "1"));
    }

    @Test
    public void sendMessageOpensTheConversation() {
        NaviActivity navi = openFriend();
        navi.findViewById(R.id.btnSendMessage).performClick();

        // Only the started intent is checked: a rong ACTION_VIEW URI for user 2's private
        // conversation.
        Intent intent = shadowOf(navi).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("rong", intent.getData().getScheme());
        assertEquals("/conversation/private", intent.getData().getPath());
        assertEquals("2", intent.getData().getQueryParameter("targetId"));
    }

    @Test
    public void theFriendMovesToAnotherGroup() {
        NaviActivity navi = openFriend();
        navi.findViewById(R.id.llGroup).performClick();
        // Group selection opens in another NaviActivity, built from the intent the page started.
        final NaviActivity select = start(navi, NaviActivity.class);
        final ListView groups = select.findViewById(R.id.lvGroups);
        waitFor(() -> groups.getChildCount() == 2);
        assertEquals("我的好友", text(groups.getChildAt(0), R.id.tvName));
        // The friend's current group comes first and is the only row with ivChoose shown.
        assertEquals(View.VISIBLE, groups.getChildAt(0).findViewById(R.id.ivChoose).getVisibility());
        assertEquals(View.GONE, groups.getChildAt(1).findViewById(R.id.ivChoose).getVisibility());

        // Choosing row 1 moves the friend, changes the server row's groupId and closes the screen.
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        waitFor(() -> select.isFinishing());
        assertEquals("成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("2", friendRow("1", "2").get("groupId").getAsString());
    }

    @Test
    public void theFriendsPostsComePageByPage() {
        NaviActivity navi = openFriend();
        navi.findViewById(R.id.btnLookJy).performClick();
        NaviActivity posts = start(navi, NaviActivity.class);
        final FriendHomeFra fra = (FriendHomeFra) posts.getSupportFragmentManager().findFragmentById(R.id.navi_content);
        final XRecyclerView list = posts.findViewById(R.id.xRecyclerView);
        // fra.adapter counts posts only, five on the first page; the list's positions are one
        // higher because of the header, so post n sits at position n.
        waitFor(() -> fra.adapter.getItemCount() == 5);
        // the refresh header comes first, then the newest post
        assertEquals("新年快乐", text(list.getChildAt(1), R.id.tv_content));

        // an image post (third) shows the grid, the video post (fourth) the player
        list.scrollToPosition(4);
        // Positions 3 and 4 get holders only after the scroll and a layout pass, so the test polls
        // for both.
        waitFor(() -> list.findViewHolderForAdapterPosition(3) != null && list.findViewHolderForAdapterPosition(4) != null);
        View video = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("海边的日落", text(video, R.id.tv_content));
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoPlayer).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.nineGrid).getVisibility());
        View images = list.findViewHolderForAdapterPosition(3).itemView;
        // The nine-grid has one child per image: one here and two on the oldest post.
        assertEquals(1, ((ViewGroup) images.findViewById(R.id.nineGrid)).getChildCount());

        // a failed page is asked for again by the next load more
        loadMoreAfterAFailure(list, "homeDynamicList");
        waitFor(() -> fra.adapter.getItemCount() == 6);
        // Scrolls further, so position 6 is bound.
        list.scrollBy(0, 10000);
        waitFor(() -> list.findViewHolderForAdapterPosition(6) != null);
        View oldest = list.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("周末去爬山", text(oldest, R.id.tv_content));
        assertEquals(2, ((ViewGroup) oldest.findViewById(R.id.nineGrid)).getChildCount());
    }
}
