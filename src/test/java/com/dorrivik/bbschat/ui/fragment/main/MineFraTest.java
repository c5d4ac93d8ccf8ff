/*
 * Signs in user 1, opens the "me" tab and checks the name and BBS number. It then taps each entry
 * and checks which fragment opens. Finally, it changes the nickname in the server state and sends
 * the edit-info event, which must make the tab reload and show the new name.
 */
package com.dorrivik.bbschat.ui.fragment.main;

import android.content.Intent;
import android.widget.TextView;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.GlobalBeans;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.ui.activity.MainActivity;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.fragment.system.SettingFra;
import com.dorrivik.bbschat.ui.fragment.user.UserBitcoinFra;
import com.dorrivik.bbschat.ui.fragment.user.UserDtFra;
import com.dorrivik.bbschat.ui.fragment.user.UserHomeFra;
import com.dorrivik.bbschat.ui.fragment.user.UserTeQuanFra;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MineFraTest extends BbsTestCase {

    /**
     * Returns the fragment class name carried by the intent this click started; it throws if the
     * click started nothing.
     */
    private String opened(MainActivity main, int entry) {
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent.getStringExtra(NaviActivity.EXTRA_FRAGMENT);
    }

    @Test
    public void theMeTabShowsMyProfileOpensItsEntriesAndReloadsAfterAnEdit() {
        signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_mine).performClick();
        TextView name = main.findViewById(R.id.tv_name);
        // The profile loads asynchronously, so the name is polled before the other views are read.
        waitFor(() -> "小明".equals(name.getText().toString()));
        assertEquals("BBS号：100001", ((TextView) main.findViewById(R.id.tvAccount)).getText().toString());

        assertEquals(UserHomeFra.class.getName(), opened(main, R.id.ivHead));
        assertEquals(UserDtFra.class.getName(), opened(main, R.id.tvWdjy));
        assertEquals(UserTeQuanFra.class.getName(), opened(main, R.id.tvTq));
        assertEquals(SettingFra.class.getName(), opened(main, R.id.tvSetting));
        main.findViewById(R.id.tvWdbtb).performClick();
        Intent wallet = shadowOf(main).getNextStartedActivity();
        assertEquals(UserBitcoinFra.class.getName(), wallet.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        // The wallet entry also passes "isSet" with the value "1" in its arguments.
        assertEquals("1", wallet.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("isSet"));

        // Only the server copy changes, so the new name can appear only if the event makes the tab
        // reload from the server.
        server.user("1").addProperty("nickName", "大明");
        GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_EDITINFO);
        waitFor(() -> "大明".equals(name.getText().toString()));
    }
}
