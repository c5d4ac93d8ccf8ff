/*
 * Checks publishing a post through PushDtFra. The first test keeps the square feed and the user's
 * own post list open. It publishes text with two generated images returned through the image
 * selector, then checks the toast, the post stored on the test server and that an uploaded image
 * can be read back. Both lists must then show the new post first, with its two images. The second
 * test destroys the own-posts screen before publishing and checks the publish screen still
 * finishes.
 */
package com.dorrivik.bbschat.ui.fragment.square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.fragment.main.SquareFra;
import com.dorrivik.bbschat.ui.fragment.user.UserDtFra;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post with text and images picked from the gallery. */
public class PushDtFraTest extends BbsTestCase {

    private static String firstContent(Activity activity) {
        // Reads the content at adapter position 1, the first post after a leading row. It returns
        // null while that row is not laid out, so it can be polled in waitFor.
        RecyclerView.ViewHolder first = ((RecyclerView) activity.findViewById(R.id.xRecyclerView))
                .findViewHolderForAdapterPosition(1);
        return first == null ? null : ((TextView) first.itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    private static String image(int rgb) throws Exception {
        // Writes a 40 by 30 PNG with one pixel set to rgb into a temp file and returns its path.
        // Calls with different colours give distinct real image files for the selector result.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, rgb);
        File file = File.createTempFile("picked", ".png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    @Test
    public void aPostWithTextAndTwoImagesShowsFirstInTheSquareAndInMyPosts() throws Exception {
        signIn("1");
        // The square fragment is hosted in a plain FragmentActivity, so the feed stays alive while
        // other screens open.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SquareFra()).commitNow();
        NaviActivity myPosts = open(UserDtFra.class, new Bundle());
        // Both lists first show their existing newest posts, so the new post's arrival can be told
        // apart.
        waitFor(() -> "新年快乐".equals(firstContent(host)) && "第一次发动态".equals(firstContent(myPosts)));

        NaviActivity push = open(PushDtFra.class, new Bundle());
        // Publishing without text only shows the enter-content toast.
        push.right.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        push.findViewById(R.id.iv_add).performClick();
        // The add button starts the selector for a result. The test answers it itself with
        // RESULT_OK and the two paths under EXTRA_RESULT.
        ShadowActivity.IntentForResult pick = shadowOf(push).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image(0xff0000));
        paths.add(image(0x00ff00));
        shadowOf(push).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, paths));
        // Both picked images appear in the publish screen's nine grid.
        assertEquals(2, ((ViewGroup) push.findViewById(R.id.nineGrid)).getChildCount());

        ((EditText) push.findViewById(R.id.et_content)).setText("山顶的云");
        push.right.performClick();
        waitFor(push::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());

        JsonArray posts = server.state().getAsJsonArray("posts");
        // The new post is the last entry in the posts table; it holds the text, author uid 1 and
        // two image URLs.
        JsonObject post = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals("山顶的云", post.get("content").getAsString());
        assertEquals("1", post.get("uid").getAsString());
        JsonArray images = post.getAsJsonArray("imageList");
        assertEquals(2, images.size());
        // The server serves the uploaded images back.
        try (InputStream in = new URL(images.get(1).getAsString()).openStream()) {
            // At least one byte must come back from the second image's URL.
            assertTrue(in.read() != -1);
        }

        // Both open lists pick up the new post without any refresh from the test, and the square's
        // first row shows its two images.
        waitFor(() -> "山顶的云".equals(firstContent(host)) && "山顶的云".equals(firstContent(myPosts)));
        RecyclerView square = host.findViewById(R.id.xRecyclerView);
        assertEquals(2, ((ViewGroup) square.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.nineGrid))
                .getChildCount());
    }

    @Test
    public void publishingAfterMyPostsWasClosedClosesThePublishScreen() {
        signIn("1");
        // A bare Activity only serves as the starting point for ActivitySwitcher. Its started
        // intent is built into a controller, so that screen can be destroyed later.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySwitcher.startFragment(from, UserDtFra.class, new Bundle());
        ActivityController<NaviActivity> myPosts = Robolectric.buildActivity(NaviActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        waitFor(() -> "第一次发动态".equals(firstContent(myPosts.get())));
        // The own-posts screen goes through pause, stop and destroy, so the publish flow then runs
        // with that screen already gone.
        myPosts.pause().stop().destroy();

        NaviActivity push = open(PushDtFra.class, new Bundle());
        ((EditText) push.findViewById(R.id.et_content)).setText("又去看海");
        push.right.performClick();
        waitFor(push::isFinishing);
    }
}
