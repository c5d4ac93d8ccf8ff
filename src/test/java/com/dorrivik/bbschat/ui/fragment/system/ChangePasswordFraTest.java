/*
 * Checks the change-password form for user 1. Each test fills the old, new and confirm fields
 * through change and taps confirm, then reads the Md5 digest stored on the test server to see
 * whether the password changed. A matching new pair replaces it. A wrong old password is refused
 * with a toast while the screen stays open. Mismatched new entries are refused at once, with no
 * waitFor.
 */
package com.dorrivik.bbschat.ui.fragment.system;

import android.os.Bundle;
import android.widget.EditText;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.utils.Md5;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ChangePasswordFraTest extends BbsTestCase {

    /**
     * Signs in, opens the form, fills all three fields and taps confirm; the caller checks the
     * outcome.
     */
    private NaviActivity change(String old, String psw, String again) {
        signIn("1");
        NaviActivity navi = open(ChangePasswordFra.class, new Bundle());
        ((EditText) navi.findViewById(R.id.et_oldPassword)).setText(old);
        ((EditText) navi.findViewById(R.id.et_password)).setText(psw);
        ((EditText) navi.findViewById(R.id.et_qrPassword)).setText(again);
        navi.findViewById(R.id.tv_sure).performClick();
        return navi;
    }

    private String password() {
        // Reads user 1's stored password field from the test server, which tests compare with
        // Md5.encode of the expected text.
        return server.user("1").get("password").getAsString();
    }

    @Test
    public void theNewPasswordReplacesTheOld() {
        NaviActivity navi = change("123456", "new888", "new888");
        waitFor(() -> navi.isFinishing());
        assertEquals(Md5.encode("new888"), password());
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        NaviActivity navi = change("000000", "new888", "new888");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open and the stored digest is unchanged.
        assertFalse(navi.isFinishing());
        assertEquals(Md5.encode("123456"), password());
    }

    @Test
    public void twoDifferentNewEntriesAreRefusedBeforeTheServer() {
        change("123456", "new888", "new889");
        // The mismatch toast appears with no waiting, and the stored password stays as seeded.
        assertEquals("新密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(Md5.encode("123456"), password());
    }
}
