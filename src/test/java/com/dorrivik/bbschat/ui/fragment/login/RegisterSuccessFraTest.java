package com.dorrivik.bbschat.ui.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.ui.activity.MainActivity;
import com.dorrivik.bbschat.ui.activity.NaviActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterSuccessFraTest {

    @Test
    public void showsTheNewNumberAndClosesOnToLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("account", "100004");
        ActivitySwitcher.startFragment(main, RegisterSuccessFra.class, bundle);
        Intent intent = shadowOf(main).getNextStartedActivity();
        NaviActivity navi = Robolectric.buildActivity(NaviActivity.class, intent).setup().visible().get();

        assertTrue(navi.findViewById(R.id.navi_bar).isShown());
        assertEquals("100004", ((TextView) navi.findViewById(R.id.tvNum)).getText().toString());

        navi.findViewById(R.id.tv_toLogin).performClick();
        assertTrue(navi.isFinishing());
    }
}
