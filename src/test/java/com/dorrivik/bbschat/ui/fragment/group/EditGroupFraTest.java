/*
 * Tests renaming group 1 and replacing its photo, starting from the group detail page as user 1.
 * The edit button starts the edit screen. The name is changed through an alert dialog. The photo
 * goes through a picker result and then a crop result, both fed back with shadowed activity
 * results. The right bar button saves. The server's chatGroups entry and the detail page that is
 * still open are then checked.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EditGroupFraTest extends GroupTestCase {

    /**
     * Writes a black JPEG of the given size so that the pick and crop steps read a real image; the
     * sizes differ per step so the upload check can tell them apart.
     */
    private static File image(File file, int width, int height) throws IOException {
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    @Test
    public void renamesTheGroupAndUploadsTheCroppedPhoto() throws IOException {
        signIn("1");
        Bundle args = new Bundle();
        args.putString("id", "1");
        final NaviActivity detail = open(UserGroupDetailFra.class, args);
        // A non-empty name means the group has loaded, so the edit button can be used.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tvName)).length() > 0);
        detail.findViewById(R.id.ivEdit).performClick();
        NaviActivity navi = start(detail, NaviActivity.class);
        assertEquals("周末爬山群", ((TextView) navi.findViewById(R.id.tv_name)).getText().toString());

        navi.findViewById(R.id.ll_name).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.getCurrentFocus()).setText("山友会");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("山友会", ((TextView) navi.findViewById(R.id.tv_name)).getText().toString());

        // The permissions are granted first; otherwise the photo tap would not reach the picker
        // the next line expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        navi.findViewById(R.id.iv_head).performClick();
        Intent pick = shadowOf(navi).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        // The picked source is 800x600, so an uploaded 480x480 image shows that the cropped file,
        // not the picked one, was sent.
        picked.add(image(File.createTempFile("picked", ".jpg"), 800, 600).getPath());
        // The picker answers with a list of paths under "select_result"; the screen then starts a
        // crop activity for it.
        shadowOf(navi).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        Intent crop = shadowOf(navi).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The test writes the crop output itself: a 480x480 image at the file behind the
        // EXTRA_OUTPUT URI that the screen passed to the crop action.
        image(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 480, 480);
        shadowOf(navi).receiveResult(crop, Activity.RESULT_OK, null);
        // Waits until the latest dialog has closed, so the save below does not run while that work
        // is still open.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        navi.right.performClick();
        waitFor(navi::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        JsonObject group = server.state().getAsJsonArray("chatGroups").get(0).getAsJsonObject();
        assertEquals("山友会", group.get("groupName").getAsString());
        // groupImage is a URL; the image read back from it must have the crop size, 480 by 480.
        BufferedImage uploaded = ImageIO.read(new URL(group.get("groupImage").getAsString()));
        assertEquals(480, uploaded.getWidth());
        assertEquals(480, uploaded.getHeight());
        // The detail page below the edit screen must refresh to the new name once the edit
        // finishes.
        waitFor(() -> "山友会".equals(((TextView) detail.findViewById(R.id.tvName)).getText().toString()));
    }
}
