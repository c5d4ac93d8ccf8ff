/*
 * Robolectric tests of the login page. A good phone and password finish the page, store the user's
 * id, name, BBS number and an accounts list in shared preferences, and start MainActivity. A wrong
 * password keeps the page open, stores nothing and shows the server's message as a toast. The
 * register link starts the registration page.
 */
package com.dorrivik.bbschat.ui.fragment.login;

import android.os.Bundle;
import android.widget.EditText;

import com.dorrivik.bbschat.AppConsts;
import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.MainActivity;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.utils.SharePrefUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginFraTest extends BbsTestCase {

    /**
     * Fills both fields and taps login, but does not wait; each caller waits for the outcome it
     * expects, either finishing or a toast.
     */
    private NaviActivity login(String account, String password) {
        NaviActivity navi = open(LoginFra.class, new Bundle());
        ((EditText) navi.findViewById(R.id.et_account)).setText(account);
        ((EditText) navi.findViewById(R.id.et_password)).setText(password);
        navi.findViewById(R.id.tv_login).performClick();
        return navi;
    }

    @Test
    public void aSeededAccountSignsInAndTheMainScreenOpens() {
        final NaviActivity navi = login("13800000002", "123456");
        // Finishing is the sign of a successful login; the preference checks are valid only after
        // it.
        waitFor(() -> navi.isFinishing());

        assertEquals("2", SharePrefUtil.getString(navi, AppConsts.UID, ""));
        assertEquals("小红", SharePrefUtil.getString(navi, AppConsts.USERNAME, ""));
        assertEquals("100002", SharePrefUtil.getString(navi, AppConsts.BBSACCOUNT, ""));
        // ACCOUNTS holds a JSON array, and its first entry must be the user who just signed in.
        JsonArray accounts = new JsonParser().parse(SharePrefUtil.getString(navi, AppConsts.ACCOUNTS, "")).getAsJsonArray();
        assertEquals("2", accounts.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(MainActivity.class.getName(), shadowOf(navi).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersNote() {
        // Signs in with a BBS number rather than a phone number, with the wrong password.
        final NaviActivity navi = login("100001", "654321");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(navi.isFinishing());
        // The empty default is returned, which shows that no UID was written on failure.
        assertEquals("", SharePrefUtil.getString(navi, AppConsts.UID, ""));
    }

    @Test
    public void theRegisterLinkOpensRegistration() {
        NaviActivity navi = open(LoginFra.class, new Bundle());
        // Registration opens as a NaviActivity whose EXTRA_FRAGMENT names RegistFra.
        navi.findViewById(R.id.tv_register).performClick();
        assertEquals(RegistFra.class.getName(),
                shadowOf(navi).getNextStartedActivity().getStringExtra(NaviActivity.EXTRA_FRAGMENT));
    }
}
