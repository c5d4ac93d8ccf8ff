/*
 * Robolectric tests for the level page, UserLevelFra, and the privileges page, UserTeQuanFra. The
 * first test reaches the level page from the ApplyAddFriendFra card for user 1 and checks that
 * both screens show five matching level icons, the grade label and the rules URL. The other two
 * open VIP: with enough balance the price is taken from the balance, and the level page, which
 * listens for the event, shows a doubled growth rate; with a balance of zero the purchase is
 * refused and no level row is written.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.fragment.friend.ApplyAddFriendFra;
import com.dorrivik.bbschat.view.MyWebView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The level page (UserLevelFra) and the privileges page (UserTeQuanFra) that opens VIP. */
public class UserLevelFraTest extends BbsTestCase {

    private static String text(NaviActivity navi, int id) {
        return ((android.widget.TextView) navi.findViewById(id)).getText().toString();
    }

    /**
     * Checks that all five level icons are visible and each was created from the same mipmap
     * resource.
     */
    private static void assertFiveIcons(NaviActivity navi, int mipmap) {
        for (int id : new int[]{R.id.ivDJ1, R.id.ivDJ2, R.id.ivDJ3, R.id.ivDJ4, R.id.ivDJ5}) {
            ImageView icon = navi.findViewById(id);
            assertEquals(View.VISIBLE, icon.getVisibility());
            assertEquals(mipmap, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void theIconsAgreeWithTheLabel() {
        // user 1 has 27 days online: grade 5, the last of the stars
        signIn("1");
        Bundle args = new Bundle();
        args.putString("fid", "1");
        final NaviActivity card = open(ApplyAddFriendFra.class, args);
        // The card is loaded once tvName shows 100001 for user 1.
        waitFor(() -> "100001".equals(text(card, R.id.tvName)));
        assertFiveIcons(card, R.mipmap.xin);

        card.findViewById(R.id.llDj).performClick();
        NaviActivity level = start(card, NaviActivity.class);
        assertEquals("网名：小明", text(level, R.id.tvNickName));
        assertEquals("当前等级(五星):", text(level, R.id.tvDj));
        assertFiveIcons(level, R.mipmap.xin);
        assertEquals("3", text(level, R.id.tvEndScore));
        // The level page loads Url.DJGZ into its web view.
        assertEquals(Url.DJGZ, shadowOf(((MyWebView) level.findViewById(R.id.webView)).getWebView()).getLastLoadedUrl());
    }

    @Test
    public void vipIsPaidFromTheBalanceAndTheLevelPageReloads() {
        signIn("1");
        final NaviActivity level = open(UserLevelFra.class, new Bundle());
        level.findViewById(R.id.tvOpenVip).performClick();
        final NaviActivity tq = start(level, NaviActivity.class);
        // Before paying, tvVip reads 未开通.
        waitFor(() -> "未开通".equals(text(tq, R.id.tvVip)));

        tq.findViewById(R.id.tvOpenVip).performClick();
        waitFor(() -> "vip1".equals(text(tq, R.id.tvVip)));
        assertEquals("开通成功！", ShadowToast.getTextOfLatestToast());
        // Balance 1000 minus the VIP price of 30 leaves 970.
        assertEquals("970", server.user("1").get("balance").getAsString());
        // Opening VIP leaves SVIP unopened.
        assertEquals("未开通", text(tq, R.id.tvSvip));
        // the level page heard EVT_OPENVIP: VIP doubles the growth
        waitFor(() -> "成长加速：2倍".equals(text(level, R.id.tvCzjs)));
        // The grade label is unchanged by VIP.
        assertEquals("当前等级(五星):", text(level, R.id.tvDj));
    }

    @Test
    public void vipIsRefusedWhenTheBalanceIsTooLow() {
        signIn("3");
        final NaviActivity tq = open(UserTeQuanFra.class, new Bundle());
        waitFor(() -> "未开通".equals(text(tq, R.id.tvSvip)));
        tq.findViewById(R.id.tvOpenSvip).performClick();
        waitFor(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));

        // After the refusal, user 3's balance is still 0 and the levels array holds no row for uid
        // 3.
        assertEquals("0", server.user("3").get("balance").getAsString());
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray("levels")) {
            assertFalse("3".equals(((JsonObject) e).get("uid").getAsString()));
        }
        assertEquals("未开通", text(tq, R.id.tvSvip));
    }
}
