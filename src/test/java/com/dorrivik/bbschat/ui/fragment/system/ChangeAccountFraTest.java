/*
 * Tests the account-switching screen, ChangeAccountFra, with two saved accounts. Tapping the
 * second account saves its uid and name in shared preferences, starts MainActivity, and finishes
 * the old main screen, the settings screen and itself. Logging in a new account through the add
 * button finishes the same screens. In edit mode another account can be deleted after a confirm
 * dialog, while the current account's delete control stays invisible.
 */
package com.dorrivik.bbschat.ui.fragment.system;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivik.bbschat.AppConsts;
import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.AccountBean;
import com.dorrivik.bbschat.rong.RongUtil;
import com.dorrivik.bbschat.ui.activity.MainActivity;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.utils.SharePrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChangeAccountFraTest extends BbsTestCase {

    /**
     * Saves accounts 1 and 2, each named user plus its id with a token equal to its id, and signs
     * in as 1. The main looper is then idled so the list rows are laid out before tests read them.
     */
    private NaviActivity openWithTwoAccounts() {
        Context ctx = RuntimeEnvironment.getApplication();
        for (String id : new String[]{"1", "2"}) {
            AccountBean bean = new AccountBean();
            bean.id = id;
            bean.name = "user" + id;
            bean.token = id;
            RongUtil.saveAccount(ctx, bean);
        }
        signIn("1");
        NaviActivity navi = open(ChangeAccountFra.class, new Bundle());
        shadowOf(getMainLooper()).idle();
        return navi;
    }

    @Test
    public void aTapOnAnotherAccountSignsItInAndReopensTheMainScreen() {
        NaviActivity navi = openWithTwoAccounts();
        // An older MainActivity and a settings screen are opened first, so the test can see that
        // switching finishes them too.
        MainActivity oldMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        NaviActivity settings = open(SettingFra.class, new Bundle());
        ListView list = navi.findViewById(R.id.listView);
        // Only row 0, the signed-in account, shows the chosen mark.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ivChoose).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ivChoose).getVisibility());

        // Tapping row 1 switches to user 2; its uid and name are checked at once, with no waitFor.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals("2", SharePrefUtil.getString(navi, AppConsts.UID, ""));
        assertEquals("user2", SharePrefUtil.getString(navi, AppConsts.USERNAME, ""));
        assertEquals(MainActivity.class.getName(), shadowOf(navi).getNextStartedActivity().getComponent().getClassName());
        assertTrue(oldMain.isFinishing());
        assertTrue(settings.isFinishing());
        assertTrue(navi.isFinishing());
    }

    @Test
    public void signingInAnAddedAccountClosesThePreviousAccountsScreens() {
        NaviActivity navi = openWithTwoAccounts();
        MainActivity oldMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        NaviActivity settings = open(SettingFra.class, new Bundle());
        // The add button opens a login screen in a new NaviActivity, and logging in with account
        // 100003 signs in user 3.
        navi.findViewById(R.id.tvAddAccount).performClick();
        NaviActivity login = start(navi, NaviActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("100003");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("3", SharePrefUtil.getString(navi, AppConsts.UID, ""));
        assertTrue(oldMain.isFinishing());
        assertTrue(settings.isFinishing());
        assertTrue(navi.isFinishing());
    }

    @Test
    public void editModeDeletesAnotherAccountButNotTheCurrentOne() {
        NaviActivity navi = openWithTwoAccounts();
        // The right button enters edit mode. The current account's delete control is INVISIBLE
        // rather than GONE, so it still takes its space.
        navi.right.performClick();
        shadowOf(getMainLooper()).idle();
        ListView list = navi.findViewById(R.id.listView);
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.tvDelete).getVisibility());

        list.getChildAt(1).findViewById(R.id.tvDelete).performClick();
        // Confirming the dialog removes account 2 from the JSON saved under ACCOUNTS and from the
        // list, leaving only account 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        String saved = SharePrefUtil.getString(navi, AppConsts.ACCOUNTS, "");
        assertTrue(saved.contains("\"id\":\"1\""));
        assertFalse(saved.contains("\"id\":\"2\""));
        assertEquals(1, list.getAdapter().getCount());
    }
}
