/*
 * Drives user 1's own home page and the profile editor through their views under Robolectric, and
 * checks both what the screens show and what the server's record of the user holds, which field
 * reads. Each test but the crash test starts from openEditor. openEditor keeps the home page in
 * home, so that after each edit a test can wait for that page to reload as well as the editor.
 * Edits are made by clicking the editor's rows and answering the dialog or the next page it opens,
 * and waitFor polls until the server's answer reaches the views. The avatar test plays both
 * gallery and cropper itself, answering their result requests by hand.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.GlobalBeans;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.ui.activity.NaviActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My home page (UserHomeFra) and the profile editor it opens (UserInfoFra and its pickers). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserProfileTest extends BbsTestCase {
    /**
     * Set only by openEditor, so a test must call it before reading home; the home page stays open
     * under the editor, which lets a test see it reload after an edit.
     */
    private NaviActivity home;

    /**
     * The id must name a TextView (or subclass) on that activity; a missing view makes getText
     * throw a NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the saved value from user 1's record on the server, so a check proves the edit was
     * stored and not just shown.
     */
    private String field(String key) {
        return server.user("1").get(key).getAsString();
    }

    /** Signs in user 1, opens my home page as the me tab does and, from its "edit", the editor. */
    private NaviActivity openEditor() {
        signIn("1");
        home = open(UserHomeFra.class, new Bundle());
        // Waiting for the nickname means the profile has loaded before edit is clicked, so the
        // first test can read the home page's other fields without waiting again.
        waitFor(() -> "网名：小明".equals(text(home, R.id.tvNickName)));
        // right is the title bar's right button, which on this page opens the editor.
        home.right.performClick();
        // Returns the NaviActivity that the click launched, which is the editor.
        return start(home, NaviActivity.class);
    }

    @Test
    public void myHomePageShowsMyProfileAndEditOpensTheEditor() {
        NaviActivity info = openEditor();
        assertEquals("100001", text(home, R.id.tvName));
        assertEquals("今天也要开心", text(home, R.id.tvSignText));
        assertEquals("星座：白羊座", text(home, R.id.tvXz));
        assertEquals("地区：中国北京海淀", text(home, R.id.tvAddress));

        assertEquals("个人资料", text(info, R.id.navi_title));
        assertEquals("小明", text(info, R.id.tv_name));
        assertEquals("1995-03-25", text(info, R.id.tv_birthday));
        assertEquals("今天也要开心", text(info, R.id.tvQm));
        assertEquals("中国北京海淀", text(info, R.id.tvAddress));
    }

    @Test
    public void leavingBeforeAnAnswerCrashesNeitherPage() {
        signIn("1");
        // The home page is left before its answer arrives; the test passes if nothing throws when
        // that answer lands.
        leaveWhileLoading(UserHomeFra.class, new Bundle());
        NaviActivity info = openEditor();
        // The edit event, which asks pages to reload, and leaving the editor both happen under the
        // server's lock; settle then runs what is still pending against pages that are gone.
        synchronized (server) {
            GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_EDITINFO);
            leave(info);
        }
        settle();
    }

    @Test
    public void nicknameAndSexAreSavedAndTheHomePageReloads() {
        NaviActivity info = openEditor();
        info.findViewById(R.id.ll_name).performClick();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(input).getView()).getChildAt(0)).setText("明明");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving makes the home page below reload; the answer comes back asynchronously, so it is
        // waited for rather than asserted at once.
        waitFor(() -> "网名：明明".equals(text(home, R.id.tvNickName)));
        assertEquals("明明", field("nickName"));
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.ll_sex).performClick();
        // Item 0 is 男, which is stored as "0", as the next two checks show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // the editor's reload after the nickname may answer late, so both views are waited for
        waitFor(() -> "性别：男".equals(text(home, R.id.tvSex)) && "男".equals(text(info, R.id.tv_sex)));
        assertEquals("0", field("sex"));
    }

    @Test
    public void theConstellationFollowsTheBirthday() {
        NaviActivity info = openEditor();
        info.findViewById(R.id.ll_birthday).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker sets its button colours in an on-show listener, so the dialog must be showing
        // before the colour is read.
        waitFor(() -> picker.isShowing());
        // the cancel text has the colour txt_lv1, not its resource id
        assertEquals(0xFF222222, picker.getButton(DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());
        // Child 0 of the dialog's view is the DatePicker, the first view the picker builder adds
        // to its content.
        DatePicker date = (DatePicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
        // The month is 0-based, so this is 20 January 1990, stored as "1990-01-20"; that is the
        // first day of 水瓶座 (Aquarius), so the sign must switch at the boundary and not stay 摩羯座.
        date.updateDate(1990, 0, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> "星座：水瓶座".equals(text(home, R.id.tvXz)));
        assertEquals("1990-01-20", field("birthday"));
        assertEquals("水瓶座", field("constellation"));
        assertEquals("水瓶座", text(info, R.id.tvConstellation));
    }

    /**
     * Each step of the area choice is a new NaviActivity started from the previous page; row is
     * the position clicked in its lvCountry list.
     */
    private NaviActivity pickArea(NaviActivity from, int row) {
        NaviActivity next = start(from, NaviActivity.class);
        ListView list = next.findViewById(R.id.lvCountry);
        shadowOf(list).performItemClick(row);
        return next;
    }

    private Class<?> fragmentOf(NaviActivity navi) {
        // Names the fragment a page hosts, which tells which kind of list (country, state or city)
        // that page is.
        return navi.getSupportFragmentManager().findFragmentById(R.id.navi_content).getClass();
    }

    @Test
    public void theAreaIsPickedByCountryStateAndCity() {
        NaviActivity info = openEditor();
        info.findViewById(R.id.llAddress).performClick();
        NaviActivity country = pickArea(info, 0);        // 中国, with several states
        NaviActivity state = pickArea(country, 1);       // 广东
        NaviActivity city = pickArea(state, 1);          // 深圳
        // Choosing a city closes the whole chain of area pages, leaving the editor on top.
        assertTrue(city.isFinishing() && state.isFinishing() && country.isFinishing());
        assertEquals("中国广东深圳", text(info, R.id.tvAddress));
        waitFor(() -> "地区：中国广东深圳".equals(text(home, R.id.tvAddress)));
        // The state is stored under "province".
        assertEquals("广东", field("province"));

        // a country with a single state goes straight to its cities
        info.findViewById(R.id.llAddress).performClick();
        country = pickArea(info, 1);                     // 冰岛
        city = pickArea(country, 0);                     // 雷克雅未克
        // The page after a single-state country already hosts the city list, so no state page was
        // shown.
        assertEquals(ChooseCityFra.class, fragmentOf(city));
        waitFor(() -> "地区：冰岛雷克雅未克".equals(text(home, R.id.tvAddress)));

        // a country without states is the whole choice, and no old state or city stays with it
        info.findViewById(R.id.llAddress).performClick();
        country = pickArea(info, 2);                     // 摩纳哥
        // A stateless country ends the choice on its own page, which closes without opening
        // another.
        assertTrue(country.isFinishing());
        waitFor(() -> "地区：摩纳哥".equals(text(home, R.id.tvAddress)));
        assertEquals("", field("city"));
    }

    @Test
    public void theSignatureIsEditedOnItsOwnPage() {
        NaviActivity info = openEditor();
        info.findViewById(R.id.ll_qm).performClick();
        // The signature page opens with the current signature already in etQm.
        NaviActivity qm = start(info, NaviActivity.class);
        EditText etQm = qm.findViewById(R.id.etQm);
        assertEquals("今天也要开心", etQm.getText().toString());
        etQm.setText("好好学习");
        qm.right.performClick();
        // Its right button saves, and the page closes once the server has answered.
        waitFor(() -> qm.isFinishing());
        assertEquals("好好学习", field("signature"));
        waitFor(() -> "好好学习".equals(text(info, R.id.tvQm)) && "好好学习".equals(text(home, R.id.tvSignText)));
    }

    /**
     * Writes a blank width x height bitmap as a JPEG at quality 90 and returns the file, standing
     * in for a photo or a crop of known size.
     */
    private static File image(File dir, String name, int width, int height) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Picks the photo in the gallery stand-in's place; answers the crop that follows. */
    private ShadowActivity.IntentForResult pick(NaviActivity info, File photo) {
        // Clicking the avatar starts the gallery for a result; the answer lists one path under
        // "select_result".
        info.findViewById(R.id.iv_head).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // Picking a photo starts a crop; its intent is returned so the caller can answer it as OK
        // or cancelled.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        return crop;
    }

    @Test
    public void theCroppedAvatarIsUploadedAndShown() throws IOException {
        // The storage and camera permissions are granted up front, so clicking the avatar goes to
        // the gallery and the crop.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        NaviActivity info = openEditor();
        File photo = image(info.getCacheDir(), "photo.jpg", 300, 200);

        // a cancelled crop uploads nothing
        ShadowActivity.IntentForResult crop = pick(info, photo);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        // Gives pending work one turn, so an upload, had one started, could show up before the
        // check below.
        waitFor(() -> true);
        assertEquals("", field("userIcon"));

        crop = pick(info, photo);
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop intent names where the result goes (EXTRA_OUTPUT); the test writes a 48x48 JPEG
        // there as the cropper would.
        image(new File(output.getPath()).getParentFile(), new File(output.getPath()).getName(), 48, 48);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The stored icon becomes a URL under /files/ once the upload is done.
        waitFor(() -> field("userIcon").contains("/files/"));

        try (InputStream in = new URL(field("userIcon")).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            // A width of 48, not 300, shows that the cropped file was uploaded rather than the
            // picked photo.
            assertEquals(48, served.getWidth());
        }
    }
}
