/*
 * Robolectric test for UserPraise, whose pager holds two PraiseListFra pages: likes received and
 * likes given. The test seeds userLikes with six likes on user 1 on alternating days from users 2
 * and 3, plus one like from user 1 to user 3, then checks ordering, paging, the opening of a liked
 * user's home, and that rebuilding the view keeps both pages. like only appends rows to the server
 * state, and name reads tv_name of item row at adapter position row + 1.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.fragment.other.OtherHomeFra;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The likes page (UserPraise): who liked me and whom I liked, page by page. */
public class UserPraiseTest extends BbsTestCase {

    private void like(String uid, String fid, String adtime) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("fid", fid);
        row.addProperty("adtime", adtime);
        server.state().getAsJsonArray("userLikes").add(row);
    }

    private static String name(PraiseListFra page, int row) {
        return ((TextView) page.xRecyclerView.findViewHolderForAdapterPosition(row + 1).itemView
                .findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void whoLikedMeAndWhomILikedComePageByPage() {
        // Even days come from user 2 and odd days from user 3, so day 6, the newest, is from 小红
        // and day 1, the oldest, is from 阿强.
        for (int day = 1; day <= 6; day++) {
            like(day % 2 == 0 ? "2" : "3", "1", "2026-02-0" + day + " 09:00:00");
        }
        like("1", "3", "2026-02-07 09:00:00");
        signIn("1");
        NaviActivity navi = open(UserPraise.class, new Bundle());
        ViewPager pager = navi.findViewById(R.id.viewPager);
        MFragmentStatePagerAdapter pages = (MFragmentStatePagerAdapter) pager.getAdapter();
        final PraiseListFra likedMe = (PraiseListFra) pages.getItem(0);
        // The first page must hold at least five likes before the first row is read.
        waitFor(() -> likedMe.adapter.getItemCount() >= 5);
        assertEquals("小红", name(likedMe, 0));       // the newest like, on the 6th
        assertEquals("谁赞过我", pages.getPageTitle(0));

        // the sixth like, the oldest, comes with the second page at the end of the list
        likedMe.xRecyclerView.scrollBy(0, 10000);
        waitFor(() -> likedMe.adapter.getItemCount() == 6 && likedMe.xRecyclerView.findViewHolderForAdapterPosition(6) != null);
        assertEquals("阿强", name(likedMe, 5));

        // The second page's adapter may not exist until that page is shown, hence the null check
        // in the wait.
        pager.setCurrentItem(1);
        final PraiseListFra iLiked = (PraiseListFra) pages.getItem(1);
        waitFor(() -> iLiked.adapter != null && iLiked.adapter.getItemCount() == 1);
        assertEquals("阿强", name(iLiked, 0));

        // Clicking the only like given opens OtherHomeFra on user 3.
        iLiked.xRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(navi).getNextStartedActivity();
        assertEquals(OtherHomeFra.class.getName(), opened.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertEquals("3", opened.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("id"));

        // the page's view made again still holds the two pages
        FragmentManager fm = navi.getSupportFragmentManager();
        Fragment praise = fm.findFragmentById(R.id.navi_content);
        // Detaching and attaching destroys and rebuilds the fragment's view while keeping the
        // fragment, so the new ViewPager must get an adapter with both pages.
        fm.beginTransaction().detach(praise).commitNow();
        fm.beginTransaction().attach(praise).commitNow();
        assertEquals(2, ((ViewPager) navi.findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
