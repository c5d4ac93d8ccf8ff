/*
 * Robolectric tests of registration. fillForm requests a code for an unused phone number, reads
 * that code back from the server state, fills the form and submits it. The tests then check what
 * the server stored and which page opens next. A registered account can also sign in and open
 * every main tab, and without the agreement box ticked no user is created.
 */
package com.dorrivik.bbschat.ui.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.MainActivity;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.utils.Md5;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistFraTest extends BbsTestCase {
    /**
     * No seeded user has this phone number, so userByPhone finds a user only after a successful
     * registration.
     */
    private static final String PHONE = "13900000009";

    /**
     * The code field can be filled only after the "code sent" toast, because the server writes the
     * code into its codes list while handling that request. The form is submitted without waiting
     * for the result.
     */
    private NaviActivity fillForm(boolean agree) {
        final NaviActivity navi = open(RegistFra.class, new Bundle());
        ((EditText) navi.findViewById(R.id.et_account)).setText(PHONE);
        navi.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = null;
        // The loop keeps the last matching entry, so if several codes went to PHONE, the one
        // appended last is used. If there is none, code stays null.
        for (JsonElement e : server.state().getAsJsonArray("codes")) {
            if (PHONE.equals(e.getAsJsonObject().get("phone").getAsString())) {
                code = e.getAsJsonObject().get("code").getAsString();
            }
        }
        ((EditText) navi.findViewById(R.id.et_nickName)).setText("新人");
        ((EditText) navi.findViewById(R.id.et_code)).setText(code);
        ((EditText) navi.findViewById(R.id.et_password)).setText("abc123");
        ((CheckBox) navi.findViewById(R.id.cb_check)).setChecked(agree);
        navi.findViewById(R.id.tv_register).performClick();
        return navi;
    }

    /**
     * Returns the first stored user with PHONE, or null if there is none.
     */
    private JsonObject userByPhone() {
        for (JsonElement e : server.state().getAsJsonArray("users")) {
            if (PHONE.equals(e.getAsJsonObject().get("phone").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void registeringShowsTheNewNumber() {
        final NaviActivity navi = fillForm(true);
        waitFor(() -> navi.isFinishing());

        JsonObject user = userByPhone();
        // The server stores the Md5 of the password, not the password itself.
        assertEquals(Md5.encode("abc123"), user.get("password").getAsString());
        Intent next = shadowOf(navi).getNextStartedActivity();
        assertEquals(RegisterSuccessFra.class.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        // The success page is handed the BBS number that the server assigned, under the "account"
        // key.
        assertEquals(user.get("bbsAccount").getAsString(),
                next.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("account"));
    }

    @Test
    public void theNewAccountSignsInAndEveryTabOpens() {
        NaviActivity registered = fillForm(true);
        waitFor(registered::isFinishing);
        NaviActivity login = open(LoginFra.class, new Bundle());
        ((EditText) login.findViewById(R.id.et_account)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);

        // Clicks every tab once, so a tab that fails on a brand-new account with no data would
        // throw here. The profile name then confirms that the new user's data loaded.
        MainActivity main = start(login, MainActivity.class);
        for (int tab : new int[]{R.id.tab_friends, R.id.tab_square, R.id.tab_mine}) {
            main.findViewById(tab).performClick();
        }
        TextView name = main.findViewById(R.id.tv_name);
        waitFor(() -> "新人".equals(name.getText().toString()));
    }

    @Test
    public void withoutTheAgreementNothingIsRegistered() {
        NaviActivity navi = fillForm(false);
        // The toast is read without waiting, because the agreement check refuses the form before
        // any request is sent.
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        assertFalse(navi.isFinishing());
        assertNull(userByPhone());
    }
}
