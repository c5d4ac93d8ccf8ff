package com.dorrivik.bbschat;

import android.content.Intent;
import android.widget.TextView;

import com.dorrivik.bbschat.ui.activity.MainActivity;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.fragment.login.LoginFra;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends BbsTestCase {

    @Test
    public void withNoStoredUserTheLoginScreenOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NaviActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LoginFra.class.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
    }

    @Test
    public void withAStoredUserTheTabsShow() {
        signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TextView chat = main.findViewById(R.id.tab_chat);
        TextView mine = main.findViewById(R.id.tab_mine);
        assertEquals("消息", chat.getText().toString());
        assertTrue(chat.isShown() && chat.isSelected());

        mine.performClick();
        assertTrue(mine.isSelected());
        assertFalse(chat.isSelected());
    }
}
