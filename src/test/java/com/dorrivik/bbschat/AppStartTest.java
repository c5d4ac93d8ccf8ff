package com.dorrivik.bbschat;

import android.widget.TextView;

import com.dorrivik.bbschat.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void mainActivityShowsItsTabBar() {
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
