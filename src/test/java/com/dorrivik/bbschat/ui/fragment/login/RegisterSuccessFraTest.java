/*
 * Opens the registration-success page with a BBS number and checks three things: the navigation
 * bar is shown, the number is displayed, and "to login" closes the page.
 */
package com.dorrivik.bbschat.ui.fragment.login;

import android.os.Bundle;
import android.widget.TextView;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.NaviActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RegisterSuccessFraTest extends BbsTestCase {

    @Test
    public void showsTheNewNumberAndClosesOnToLogin() {
        Bundle bundle = new Bundle();
        bundle.putString("account", "100004");
        NaviActivity navi = open(RegisterSuccessFra.class, bundle);

        assertTrue(navi.findViewById(R.id.navi_bar).isShown());
        assertEquals("100004", ((TextView) navi.findViewById(R.id.tvNum)).getText().toString());

        // The click finishes the page synchronously, so no wait is needed before the check.
        navi.findViewById(R.id.tv_toLogin).performClick();
        assertTrue(navi.isFinishing());
    }
}
