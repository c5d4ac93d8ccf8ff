package com.dorrivik.bbschat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part of starting the app: builds the manifest's launcher activity (with the
 * application class), lets it run for a few seconds against the server at bbschat.server (the
 * activities it starts come to the front), and writes what the screen shows to
 * target/app-start.png. Run it with
 * mvn test -Dtest=AppLauncher; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Intent start = getLaunchIntent();
        Activity activity = Robolectric.buildActivity(
                Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start)
                .setup().visible().get();
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(100);
            // As the phone does, the activity that a finishing one started comes to the front.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && activity.isFinishing()) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().visible().get();
            }
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/app-start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen written to " + out.getAbsolutePath());
    }

    private static Intent getLaunchIntent() {
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        android.content.pm.ResolveInfo info = ctx.getPackageManager().queryIntentActivities(intent, 0).get(0);
        return intent.setClassName(ctx, info.activityInfo.name);
    }
}
